/*
 * A progress dialog with a custom theme and layout that the user cannot cancel, so only code
 * dismisses it.
 */
package vn.galvevik.dialog

import android.app.Dialog
import android.content.Context
import vn.galvevik.activity.R

class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_CustomProgressDialog) {

    init {
        setContentView(R.layout.dialog_custom_progress)
        setCancelable(false)
    }

}
