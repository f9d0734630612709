/*
 * Shows a full-screen dialog with a title, a message and a text input, and passes the typed text
 * to OnClickListener.onConfirm when the confirm button is tapped. newInstance stores the title and
 * message in the arguments, onViewCreated copies them into the two text views, and onStart wires
 * the button. A confirm tap dismisses the dialog whether or not a listener was assigned. show
 * commits with state loss allowed and ignores IllegalStateException.
 */
package vn.galvevik.dialog

import android.app.DialogFragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import vn.galvevik.activity.R

class Fastschooltripdialog : DialogFragment() {

    /**
     * Optional: the confirm handler checks isInitialized first, so leaving it unset only skips the
     * callback.
     */
    lateinit var onClickListener: OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.dialog_fastschool_trip, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the arguments that newInstance sets. A missing key yields null, which leaves the
        // text view empty.
        this.view!!.findViewById<TextView>(R.id.dialog_trip_tv_title).text = arguments.getString("title")
        this.view!!.findViewById<TextView>(R.id.dialog_trip_tv_message).text = arguments.getString("message")
    }

    fun initData() {
        view!!.findViewById<Button>(R.id.fastschool_btn_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads the input at tap time, so the callback gets whatever is typed at that
                // moment, possibly an empty string.
                if (this@Fastschooltripdialog::onClickListener.isInitialized) onClickListener.onConfirm(view!!.findViewById<AppCompatEditText>(R.id.fastschool_input_confirm).getText().toString())
                dismiss()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        initData()
    }

    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ignore: IllegalStateException) {
        }
    }

    companion object {
        /**
         * Either value may be null, and a null is stored as is and later shows as empty text.
         */
        fun newInstance(title: String?, message: String?): Fastschooltripdialog {
            val fastschooltrip = Fastschooltripdialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            fastschooltrip.setArguments(args)
            return fastschooltrip
        }
    }

    interface OnClickListener {
        fun onConfirm(inputText: String?)
    }
}
