/*
 * Shows a full-screen dialog with one go-home button, which reports through
 * OnClickListener.onCancelAuto and then dismisses. The handler is attached in onStart, after
 * onCreateView has produced the view, because initData dereferences that view. show adds the
 * fragment with a commit that tolerates state loss and ignores IllegalStateException.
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

class AutoCancelDialog : DialogFragment() {
    /**
     * Should be assigned before the go-home button is tapped. The button calls it only once it has
     * been assigned.
     */
    lateinit var onClickListener: OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.dialog_auto_cancel, container, false)
    }

    /**
     * Runs on every onStart and replaces the previous click handler instead of adding another.
     */
    fun initData() {
        view!!.findViewById<Button>(R.id.btn_go_home).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (this@AutoCancelDialog::onClickListener.isInitialized) {
                    onClickListener.onCancelAuto()
                }
                // Dismisses even when no listener was assigned.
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

    interface OnClickListener {
        fun onCancelAuto()
    }
}
