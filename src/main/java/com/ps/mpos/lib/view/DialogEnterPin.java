/*
 * Full-screen translucent dialog that runs a PIN entry web page and reports success or failure.
 * The URL arrives through the fragment arguments and is loaded in a WebView with JavaScript on and
 * a bridge object named Android. The page signals completion by calling Done, which is accepted
 * only while the loaded page keeps the same scheme, host and port as the original URL. Back press
 * and the cancel confirmation lead to failure. Both outcomes notify the callback and then dismiss
 * the dialog.
 */
package com.ps.mpos.lib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ps.mpos.lib.core.R;

public class DialogEnterPin extends DialogFragment{

    public interface ItfResultInputPin{
        void onSuccessInputPin();
        void onFailureInputPin();
    }

    public WebView wv;
    public Context activity;
    public ItfResultInputPin callback;

    /**
     * Written on the main thread by onCreateView and the WebViewClient, and read on the JavaScript
     * bridge thread in Done, hence volatile.
     */
    private volatile String pinPageUrl;
    private volatile String currentPageUrl;

    /**
     * The URL is kept in the arguments bundle so the fragment can be recreated with it.
     */
    public static DialogEnterPin newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        DialogEnterPin fragment = new DialogEnterPin();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Kept for confirmCancel's AlertDialog and for the bridge object created in onCreateView.
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus a translucent theme lets the page fill the screen over the activity.
        int style = DialogFragment.STYLE_NO_FRAME, theme = android.R.style.Theme_Translucent;
        setStyle(style, theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create the Dialog here
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                confirmCancel();
            }

        };

        return dialog;
    }

    /**
     * The callback is notified before dismiss, and this method must run on the main thread because
     * it dismisses the fragment.
     */
    public void notifyPinSuccess(){
        if(callback != null){
            callback.onSuccessInputPin();
        }
        dismiss();
    }

    public void notifyPinFailed(){
        if(callback != null){
            callback.onFailureInputPin();
        }
        dismiss();
    }

    private static boolean isSameOrigin(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    public class WebAppInterface {
        public Context mContext;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context c) {
            mContext = c;
        }


        /** Called from the page's JavaScript when PIN entry is done */
        @JavascriptInterface
        public void Done() {
            // A page that has navigated to another origin cannot report success, because
            // currentPageUrl is updated as each page starts and finishes.
            if (isSameOrigin(pinPageUrl, currentPageUrl)) {
                // This runs on the WebView's bridge thread; the result and dismiss go to the main
                // thread.
                wv.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyPinSuccess();
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // If the key is absent getString returns null, and then pinPageUrl is null and every Done
        // call is rejected.
        String url = "";

        if(bundle != null){
            url = bundle.getString("url");
        }
        pinPageUrl = url;

        final View view = inflater.inflate(R.layout.view_enter_pin, container);

        wv = (WebView) view.findViewById(R.id.webView1);
        wv.getSettings().setJavaScriptEnabled(true);
        // "Android" is the JavaScript global name the page uses to reach Done.
        wv.addJavascriptInterface(new WebAppInterface(activity), "Android");

        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String url) {
                // The progress bar is hidden once the first page finishes; any failure doing so is
                // ignored.
                currentPageUrl = url;
                try{
                    view.findViewById(R.id.progressBar1).setVisibility(View.GONE);
                }catch (Exception e){
                }

                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated as soon as a load starts so that Done is checked against the page now
                // loading.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        return view;
    }

    /**
     * OK reports failure and dismisses; No only closes the alert, leaving PIN entry open.
     */
    public void confirmCancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.ALERT_PAYMENT_CANCEL_TRANSACTION_MSG))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ALERT_BTN_OK), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        notifyPinFailed();
                    }
                })
                .setNegativeButton(getString(R.string.ALERT_BTN_NO), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    public void setCallback(ItfResultInputPin callback) {
        this.callback = callback;
    }
}
