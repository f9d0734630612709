/*
 * Base for the app's dialogs. It sets a frameless full-screen style in onCreate and shows itself
 * by adding to a fragment transaction committed with commitAllowingStateLoss.
 */
package vn.galvevik.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.galvevik.activity.R;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets show run after the host has saved its state, where commit would
        // throw, but then the added dialog may not be restored.
        ft.commitAllowingStateLoss();
    }
}
