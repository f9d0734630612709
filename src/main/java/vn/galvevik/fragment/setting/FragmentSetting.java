/*
 * Shows one setting, whether route sound is on, as a toggle and saves each change. onCreateView
 * binds the views and loads the stored value into the toggle. onClickView then writes the toggle's
 * new state back through DataStoreApp, so the store created in onCreateView must exist before any
 * click arrives.
 */
package vn.galvevik.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;

public class FragmentSetting extends BaseFragment {

    @BindView(R.id.toggleButton_sound_of_route) ToggleButton tglSoundOfRoute;
    private DataStoreApp dataStore;

    public FragmentSetting() {
    }

    public static FragmentSetting newInstance() {
        Bundle fragmentBundle = new Bundle();
        FragmentSetting fragment = new FragmentSetting();
        fragment.setArguments(fragmentBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding fills tglSoundOfRoute and attaches the click handler, so it must come before the
        // toggle is read below.
        ButterKnife.bind(this, rootView);

        dataStore = new DataStoreApp(context);
        tglSoundOfRoute.setChecked(dataStore.isEnableSoundOfRoute());
        return rootView;
    }

    @OnClick({R.id.toggleButton_sound_of_route})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.toggleButton_sound_of_route:
                // A ToggleButton flips its state before click listeners run, so isChecked already
                // gives the new value to store.
                dataStore.createSoundOfRoute(tglSoundOfRoute.isChecked());
                break;
        }
    }
}
