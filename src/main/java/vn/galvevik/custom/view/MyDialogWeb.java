/*
 * A dialog that shows a web page with a loading overlay and a close button. setContentCustom
 * builds the content once and registers a layout listener, which resizes the window to fit the
 * screen on the first layout pass. loadUrl installs a WebViewClient whose callbacks share the
 * loadingFinished and redirect flags. These flags keep the overlay up through redirects and hide
 * it when the final page finishes, and any load error dismisses the dialog.
 */
package vn.galvevik.custom.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ps.mpos.lib.util.Utils;

import vn.galvevik.activity.R;

@SuppressWarnings("unused")
public class MyDialogWeb extends Dialog {

    public String tag = "MyDialogWeb";
    public boolean setContentCustom = false;
    /**
     * Every WebViewClient that loadUrl installs shares these flags. They start as finished with no
     * redirect until the first page starts.
     */
    public boolean loadingFinished = true;
    public boolean redirect = false;

    public MyDialogWeb(Context context) {
        super(context);
    }

    public MyDialogWeb(Context context, int theme) {
        super(context, theme);
    }
    /**
     * adjustDialog sets this, so the layout listener, which is never removed, resizes the window
     * only once.
     */
    public boolean adjusted = false;

    private void adjustDialog() {
        Utils.LOGD(tag, "adjustDialog: ");
        adjusted = true;
        // configure window's gravity
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // now, get window's layout's width and height
        int w = window.getDecorView().getWidth();
        int h = window.getDecorView().getHeight();


        WindowManager.LayoutParams params = window.getAttributes();
        // limit the dialog to 80% of screen width and 70% of screen height
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();


        // The caps come from the display, not the window. On a 1080 px wide screen the cap is 864,
        // so a 1000 px decor is cut to 864 while a 700 px one keeps its width.
        int newWidth = (int) (metrics.widthPixels * 0.8);
        int newHeight = (int) (metrics.heightPixels * 0.7);

        if (w > newWidth) {
            params.width = newWidth;
        }
        if (h > newHeight) {
            params.height = newHeight;
        }
        // The changed params only take effect on the window once they are set back here.
        window.setAttributes(params);

    }

    private void setContentCustom() {
        if (setContentCustom)
            return;
        setContentCustom = true;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_web);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The decor's size is only known after layout, so sizing waits for the first global layout
        // pass instead of running here.
        this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (!adjusted) {
                    adjustDialog();
                }
            }


        });

        // default set - the button will cancel dialog
        Button ok = (Button) findViewById(R.id.ok);
        ok.setText(getContext().getString(R.string.btn_close));
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public boolean loadUrl(String url) {
        // A null or empty URL returns false without building the content.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        setContentCustom();
        final LinearLayout loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        WebView webView = (WebView) findViewById(R.id.webView1);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Utils.LOGD(tag, "Finished loading URL: " + url);
                // Trace: page A starts and finished becomes false. A redirect to B arrives while A
                // is still loading and sets redirect. A's finish then only clears redirect and
                // keeps the overlay. B starts and finishes with no redirect, so finished becomes
                // true and the overlay hides.
                if (!redirect) {
                    loadingFinished = true;
                }
                if (loadingFinished && !redirect) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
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
                loadingLayout.setVisibility(View.GONE);
                // Any reported load error hides the overlay and closes the dialog.
                dismiss();
                Utils.LOGD(tag, "Error: " + description);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                loadingLayout.setVisibility(View.GONE);
                dismiss();
                Utils.LOGD(tag, "Error: ---<<<<");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                Utils.LOGD(tag, "Processing webview url click...");
                // A URL change that arrives before the current page has finished counts as a
                // redirect.
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;
                view.loadUrl(urlNewString);
                // This loads the new URL in the same WebView and returns true so the framework
                // does not handle the URL itself.
                return true;
            }
        });
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentCustom();
    }

}
