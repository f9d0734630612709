/*
 * Shows web content in a WebView. The factories store a "type" and, when needed, a url or a
 * serialized NewsResponse in the arguments. onCreateView sets up the WebView and then either
 * renders the notification's HTML directly or builds a URL for the type and loads it. The loading
 * overlay is shown before a URL load and hidden by the WebViewClient. That client uses the
 * loadingFinished and redirect fields so that redirects do not hide the overlay too early.
 */
package vn.galvevik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ps.mpos.lib.util.Utils;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;
import vn.galvevik.responses.NewsResponse;
import vn.galvevik.utils.BuildConfig;
import vn.galvevik.utils.Config;

@SuppressLint("SetJavaScriptEnabled")
public class WebFragment extends BaseFragment {

    public String tag = "WebFragment";

    public String typeLoad;
    public WebView webView;
    public NewsResponse notifyItem;
    public DataStoreApp dataApp;
    public static final String TYPE_QUICK_LOAN = "QUICK";
    public static final String TYPE_URL = "url";
    public static final String TYPE_DETAIL_NOTIFY = "detail_notify";
    public static final String TYPE_POINT_POLICY = "point_policy";
    public static final String TYPE_SOTAY = "sotay";
    public static final String TYPE_BUY_INSURANCE = "buy_insurance";
    public static final String TYPE_POLICY = "policy";
    public static final String TYPE_GUIDE = "guide";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_DELI_HEYU_HISTORY = "BIKE_DELI_HEYU_HISTORY";

    public LinearLayout llLoading;

    public View rootView4;

    /**
     * The "url" argument is read only when type is TYPE_URL; other types build their own address.
     */
    public static WebFragment newInstance(String type, String url){
        WebFragment f = new WebFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("url", url);
        f.setArguments(b);
        return f;
    }

    public static WebFragment newInstance(String type){
        WebFragment f = new WebFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    /**
     * The item is stored as Serializable and read back under the same "op.it.content" key in
     * onCreateView.
     */
    public static WebFragment newInstanceNotify(NewsResponse content){
        WebFragment f = new WebFragment();
        Bundle b = new Bundle();
        b.putString("type", TYPE_DETAIL_NOTIFY);
        b.putSerializable("op.it.content", content);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView4 = inflater.inflate(R.layout.fragment_web, container, false);
        initView();
        dataApp = new DataStoreApp(context);
        // Assumes the fragment was created through one of the factories; without arguments this
        // would fail on a null Bundle.
        Bundle bundle = getArguments();
        typeLoad = bundle.getString("type");
        Utils.LOGD(tag, "type: "+typeLoad);
        // Notification content is rendered from memory; every other type goes through loadUrl.
        if (TYPE_DETAIL_NOTIFY.equals(typeLoad)){
            notifyItem = (NewsResponse) bundle.getSerializable("op.it.content");
            loadContent();
        } else {
            loadUrl();
        }


        return rootView4;
    }

    private void initView() {
        webView = (WebView) rootView4.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The back key steps back through the page history while there is one; otherwise returning
        // false lets the host handle Back as usual.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        WebView w = (WebView) v;
                        if (w.canGoBack()) {
                            w.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        llLoading = (LinearLayout) rootView4.findViewById(R.id.ll_loading);
    }

    private String buildUrlWithLanguage(String url) {
        // When no cid is stored, the SIM's country ISO code is used instead; this needs the
        // fragment to be attached to an activity.
        if (TextUtils.isEmpty(dataApp.getCid())) {
            TelephonyManager tel = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountry = tel.getSimCountryIso();
            return buildUrlWithLanguage(url, networkCountry, MyApplication.localeManager.getLanguage());
        }
        return buildUrlWithLanguage(url, dataApp.getCid(), MyApplication.localeManager.getLanguage());
    }

    private String buildUrlWithLanguage(String url, String cid, String lang) {
        // For example, url "X", cid "vn" and lang "en" give "X?country=vn&lang=en"; a "?" is
        // always added, so the base url must not already contain a query.
        return String.format("%s?country=%s&lang=%s", url, cid, lang);
    }


    private void loadUrl() {
        String url = "";
        if (TYPE_GUIDE.equals(typeLoad)) {
            url = buildUrlWithLanguage(Config.ML_GUIDE);
        } else if (TYPE_POLICY.equals(typeLoad))   {
            url = buildUrlWithLanguage(Config.ML_POLICY);
        } else if (TYPE_REGISTER.equals(typeLoad))  {
           url = buildUrlWithLanguage(Config.ML_REGISTER);
        } else if (TYPE_QUICK_LOAN.equals(typeLoad)){
            DataStoreApp dataStoreApp = new DataStoreApp(context);
            // Config.ML_QUICK_LOAN is used as a format string, filled with the stored name and
            // mobile in that order.
            url = String.format(Config.ML_QUICK_LOAN, dataStoreApp.getName(), dataStoreApp.getMobile());
        } else if (TYPE_POINT_POLICY.equals(typeLoad)) {
            url = buildUrlWithLanguage(Config.ML_POINT_POLICY);
        } else if (TYPE_SOTAY.equals(typeLoad))   {
            // The language URL is encoded with Uri.encode so its own "?" and "&" stay inside the
            // single url parameter passed to the viewer.
            url = BuildConfig.HOST + "/viewer?embedded=true&url=" + Uri.encode(buildUrlWithLanguage(Config.ML_SOTAY));
        } else if (TYPE_BUY_INSURANCE.equals(typeLoad)) {
            // The access token goes into the path without its "Bearer " prefix, and the
            // country/language query is then appended to the whole address.
            url = BuildConfig.BASE_URL_ML + "/fastgodr/ins-home/" + MyApplication.getInstance().getDataStoreApp().getAccessToken().replaceAll("Bearer ", "");
            url = buildUrlWithLanguage(url);
        }
        else if (TYPE_URL.equals(typeLoad))   {
            if (getArguments() != null)
                url = getArguments().getString("url");
        }else if(TYPE_DELI_HEYU_HISTORY.equals(typeLoad)){
            url = BuildConfig.BASE_URL_ML + "/heyu/bikedelivery/order-history/" + MyApplication.getInstance().getDataStoreApp().getAccessToken().replaceAll("Bearer ", "");
            url = buildUrlWithLanguage(url);
        }

        Utils.LOGD(tag, "loadUrl: " + url);
        // The overlay is hidden again either in onPageFinished or in onReceivedError.
        llLoading.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Utils.LOGD(tag, "Finished loading URL: " + url);
                // A finish that follows a redirect keeps the overlay visible and only clears the
                // flag. For example, a redirect during a load sets redirect; that load's finish
                // resets it, and the next finish hides the overlay.
                if (!redirect){
                    loadingFinished = true;
                }
                if(loadingFinished && !redirect){
                    llLoading.setVisibility(View.GONE);
                } else{
                    redirect = false;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Utils.LOGD(tag, "---onPageStarted: " + url);
                loadingFinished = false;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                llLoading.setVisibility(View.GONE);
                Utils.LOGD(tag, "Error: " + description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                Utils.LOGD(tag, "Processing webview url click...");
                // A navigation that starts while a page is still loading is treated as a redirect.
                if (!loadingFinished) {
                    redirect = true;
                }

                loadingFinished = false;
                // Every link is loaded inside this WebView rather than handed to another app;
                // returning true tells the WebView the load is handled here.
                view.loadUrl(urlNewString);
                return true;
            }

        });

        webView.loadUrl(url);
    }

    /**
     * These flags are shared across the WebViewClient callbacks and start in the "nothing pending"
     * state.
     */
    public boolean loadingFinished = true;
    public boolean redirect = false;

    private void loadContent(){
        // With a null base URL, the HTML is rendered with no base address for relative links.
        webView.loadDataWithBaseURL(null, notifyItem.getContent(), "text/html", "utf-8", null);
    }


}
