/*
 * Shows a full-screen warning that the user cannot cancel, with continue and cancel-ride buttons
 * that report to OnClickListener.onContinue and onCancelRide. The buttons are wired in onStart,
 * once the view exists. Neither handler dismisses the dialog, so the listener decides when to
 * close it. show adds the fragment with a commit that tolerates state loss and ignores
 * IllegalStateException.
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
import vn.galvevik.activity.R

class PaymentWarningDialog : DialogFragment() {
    /**
     * Must be assigned before either button is tapped, because the handlers read it directly and
     * reading an unassigned lateinit throws.
     */
    lateinit var onClickListener: OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // Back presses and outside touches are blocked, so the dialog stays until code dismisses
        // it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.payment_warning_dialog, container, false)
    }

    fun initData() {
        view!!.findViewById<Button>(R.id.btnContinue).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (onClickListener != null) {
                    onClickListener.onContinue()
                }
            }
        })

        view!!.findViewById<Button>(R.id.btnCancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (onClickListener != null) {
                    onClickListener.onCancelRide()
                }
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


    interface OnClickListener {
        fun onCancelRide()

        fun onContinue()
    }

    companion object {
        /**
         * Simple class name, usable as the tag argument to show.
         */
        val TAG = PaymentWarningDialog::class.java.simpleName
    }
}
