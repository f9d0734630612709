/*
 * Support screen with a toolbar, a hotline button and a zalo contact area. onCreateView binds the
 * views, creates the DataStoreApp and calls initView, which sets up the toolbar and shows the
 * stored hotline number on the button. Clicking the button dials the stored number through
 * BbUtils. The zalo area is hidden when the stored country code is VN.
 */
package vn.galvevik.fragment.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.utils.BbUtils;

public class FragmentSupport extends BaseFragment {

    @BindView(R.id.btn_hotline) Button btnHotLine;
    @BindView(R.id.zaloLayout) LinearLayout zaloLayout;
    private DataStoreApp dataStore;
    private View rootView8;


    /**
     * Depends on binding and on dataStore, because it writes the hotline number into btnHotLine.
     */
    private void initView() {
        ViewToolBar viewToolBar = new ViewToolBar(getActivity(), rootView8);
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(getString(R.string.txt_menu_call_support));
        btnHotLine.setText(dataStore.getHotlineCountry());
    }

    /**
     * The return type is the base Fragment, and the arguments bundle is left empty.
     */
    public static Fragment newInstance() {
        FragmentSupport fragment = new FragmentSupport();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView8 = inflater.inflate(R.layout.fragment_support, container, false);
        ButterKnife.bind(this, rootView8);

        dataStore = new DataStoreApp(context);

        // Runs only after ButterKnife.bind and the DataStoreApp creation above, both of which
        // initView needs.
        initView();
        // Hide zalo layout with domestic countries
        if (!TextUtils.isEmpty(dataStore.getCountryCode()) && dataStore.getCountryCode().toUpperCase().equals("VN")) {
            // Reached when the upper-cased country code equals "VN", so "vn" matches too; a null
            // or empty code leaves the layout visible.
            zaloLayout.setVisibility(View.GONE);
        }
        return rootView8;
    }

    @OnClick({R.id.btn_hotline})
    public void onClickCallHotline() {
        new BbUtils();
        // The number is read again at click time, so it is whatever the store holds now, not the
        // text set on the button earlier.
        BbUtils.callToPhone(context, dataStore.getHotlineCountry());
    }
}
