/*
 * Displays one news item as a banner. newInstance stores the item in the arguments, onCreate
 * restores it, and onCreateView binds the views and calls init. init sizes the image, loads it
 * with Glide and wires two taps: tapping the text calls the expand listener with true, and tapping
 * the image opens RegisterActivity for the item.
 */
package vn.galvevik.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import vn.galvevik.activity.R;
import vn.galvevik.activity.login.RegisterActivity;
import vn.galvevik.adapter.HomeAdapter;
import vn.galvevik.delegate.Singleton;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.responses.NewsResponse;

public class HomeNewsFragment extends BaseFragment {

    @BindView(R.id.tvForYou)
    public TextView tvForYou;

    @BindView(R.id.home_news_info_imgEvent)
    public RoundedImageView imgEvent;

    public AppCompatActivity appCompatActivity;
    public NewsResponse newsResponse = null;
    public HomeAdapter.ExpandListener expandListener;

    public static HomeNewsFragment newInstance(HomeAdapter.ExpandListener listener, NewsResponse newsResponse) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_DATA", newsResponse);
        HomeNewsFragment fragment = new HomeNewsFragment();
        // The listener is kept only on this instance, not in the arguments, so a fragment
        // recreated from its arguments has none. init checks for null before calling it.
        fragment.expandListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appCompatActivity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The item is read in onCreate, before onCreateView calls init, which needs it.
            newsResponse = (NewsResponse) bundle.getSerializable("EXTRA_DATA");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home_news_info, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }



    private void init() {
        ViewGroup.LayoutParams params = imgEvent.getLayoutParams();
        // The image is half as tall as the screen width, for example 540 on a width of 1080.
        params.height = Singleton.getInstance().getWidthScreen()/2;
        imgEvent.setLayoutParams(params);
        Glide.with(context).load(newsResponse.getImage()).into(imgEvent);
        tvForYou.setOnClickListener(v -> {
            if (expandListener != null) {
                expandListener.onClick(true);
            }
        });
        imgEvent.setOnClickListener(v -> {
            context.startActivity(RegisterActivity.newIntentWithNotify(context, newsResponse));
        });
    }
}
