/*
 * Keeps one shared loading dialog so any screen can show or hide a busy indicator. Showing reuses
 * the stored dialog, even one built with another context, and dismissing a visible dialog clears
 * the reference so the next show builds a new one.
 */
package vn.galvevik.utils

import android.app.Activity
import android.content.Context
import vn.galvevik.dialog.LoadingDialog

object ProgressDialogUtils {
    @JvmField
    var mLoadingDialog: LoadingDialog? = null

    fun dismissProgressDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.dismiss()
                mLoadingDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showProgressDialog(context: Context?) {
        if (context is Activity && context.isFinishing)
            return
        if (context == null)
            return
        try {
            if (mLoadingDialog != null) {
                if (!mLoadingDialog!!.isShowing)
                    mLoadingDialog!!.show()
            } else {
                mLoadingDialog = LoadingDialog(context)
                mLoadingDialog!!.show()
            }
        } catch (e: Exception) {
            // If showing fails, the old dialog is dropped and one fresh attempt is made; a second
            // failure leaves the field null.
            e.printStackTrace()
            mLoadingDialog = null
            try {
                mLoadingDialog = LoadingDialog(context)
                mLoadingDialog!!.show()
            } catch (e2: Exception) {
                e2.printStackTrace()
                mLoadingDialog = null
            }
        }

    }
}
