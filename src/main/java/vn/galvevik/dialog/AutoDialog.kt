/*
 * Shows a frameless dialog whose text comes from a string passed through newInstance, turned into
 * a display name by MLUtils.getNameSeatByType. The text is filled in onActivityCreated, after the
 * view exists, and the close area is wired in onStart. A tap on the close area only dismisses. Any
 * dismissal of the dialog ends in onDismiss, which calls OnClickListener.onCancelAuto if one was
 * assigned. show commits with state loss allowed and ignores IllegalStateException.
 */
package vn.galvevik.dialog

import android.app.DialogFragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import vn.galvevik.activity.R
import vn.galvevik.utils.MLUtils

class AutoDialog : DialogFragment() {
    /**
     * Should be assigned before the dialog is dismissed. onDismiss calls it only once it has been
     * assigned.
     */
    lateinit var onClickListener: OnClickListener
    var onResult: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.dialog_auto, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val extras = arguments
        // With no arguments or no stored value, info is null, and that null is passed on to
        // getNameSeatByType.
        val info = extras?.getString(EXTRA_INFO)
        view!!.findViewById<TextView>(R.id.txt_auto).text = MLUtils.getNameSeatByType(activity, info)
    }

    /**
     * The listener is notified only after super.onDismiss has handled the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        if (this::onClickListener.isInitialized) {
            onClickListener.onCancelAuto()
        }
    }

    /**
     * A tap only dismisses, and the notification comes from onDismiss.
     */
    fun initData() {
        view!!.findViewById<LinearLayout>(R.id.closeAutoDialog).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }

        })
    }

    override fun onStart() {
        super.onStart()
        val view = this.view!!.findViewById<LinearLayout>(R.id.closeAutoDialog)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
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

    interface OnClickListener {
        fun onCancelAuto()
    }

    companion object {

        /**
         * Argument key shared by newInstance and onActivityCreated.
         */
        const val EXTRA_INFO = "info"

        /**
         * Stores requestCarInfo under EXTRA_INFO so that it survives the fragment being
         * re-created. Build the dialog here rather than with the bare constructor, or the text
         * lookup receives null.
         */
        fun newInstance(requestCarInfo: String): AutoDialog {
            val autoDialog = AutoDialog()
            val data = Bundle()
            data.putString(EXTRA_INFO, requestCarInfo)
            autoDialog.arguments = data
            return autoDialog
        }
    }

}
