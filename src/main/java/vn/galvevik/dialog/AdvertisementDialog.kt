/*
 * Shows a full-screen dialog that the user cannot cancel and that renders the HTML content of a
 * NewsResponse passed in its arguments under "ADS_EXTRA". onCreate reads that object and
 * onCreateView inflates the layout. onStart runs once the view exists, sets up the WebView, loads
 * the content and wires the two controls. The close button only dismisses, while the detail text
 * notifies the OnDismissListener first, so a caller hears only about detail taps. show adds the
 * fragment through a commit that tolerates state loss.
 */
package vn.galvevik.dialog

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import vn.galvevik.activity.R
import vn.galvevik.responses.NewsResponse

class AdvertisementDialog : DialogFragment() {
    /**
     * Filled in onCreate from the arguments, and reading it before then throws, since it is
     * lateinit.
     */
    lateinit var newsResponse: NewsResponse
    /**
     * Called only from the detail tap and never from the close button. When it is null, the detail
     * tap just dismisses.
     */
    private var onDismissListener: OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // Back presses and outside touches do not close it, so only the two controls wired in
        // onStart dismiss it.
        isCancelable = false

        val arguments = arguments
        // The cast throws if the stored value is not a NewsResponse.
        newsResponse = arguments.getSerializable("ADS_EXTRA") as NewsResponse
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.advertisement_dialog,
                container, false)
        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()

        // Load data view web
        val webSetting = view!!.findViewById<WebView>(R.id.wvAds).settings
        webSetting.javaScriptEnabled = true
        view!!.findViewById<WebView>(R.id.wvAds).setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        view!!.findViewById<WebView>(R.id.wvAds).isScrollbarFadingEnabled = false
        view!!.findViewById<WebView>(R.id.wvAds).isVerticalScrollBarEnabled = true
        // With a null base URL and a null history URL, the content string is treated as UTF-8
        // text/html.
        view!!.findViewById<WebView>(R.id.wvAds).loadDataWithBaseURL(null, newsResponse.getContent(), "text/html", "UTF-8", null)

        // Set click Button Close
        view!!.findViewById<Button>(R.id.btnClose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
            }
        })

        // Set click Button Detail
        view!!.findViewById<TextView>(R.id.tvDetail).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (onDismissListener != null) {
                    onDismissListener!!.onDismiss()
                }
                dismiss()
            }
        })
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        onDismissListener = listener
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the host saved its state. Any
     * IllegalStateException thrown here is swallowed, and the dialog is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ignore: IllegalStateException) {
        }
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * Simple class name, usable as the tag argument to show.
         */
        val TAG = AdvertisementDialog::class.java.simpleName
    }
}
