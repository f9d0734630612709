/*
 * Base dialog fragment that keeps the Context it was attached to in a public field for subclasses.
 */
package vn.galvevik.custom.view;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
