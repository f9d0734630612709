/*
 * Renders one page of the guide. newInstance stores the page index in the arguments, and onCreate
 * reads it back. onCreateView picks a layout by index: index 6 gets a separate layout with no
 * binding. Every other index binds the title, info and image views and fills them from a Guide
 * built for that index. Guide maps indexes 0–5 to string and drawable resources, with empty texts
 * and the launcher icon as the fallback.
 */
package vn.galvevik.activity.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.R;
import vn.galvevik.fragment.BaseFragment;

public class FragmentGuide extends BaseFragment {

    @BindView(R.id.imv_content)
    public ImageView imvContent;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    /**
     * Stays 0 when there are no arguments, so a fragment created without newInstance shows the
     * first page.
     */
    public int index = 0;

    /**
     * Requires bound views, so it is called only from onCreateView after ButterKnife.bind.
     */
    private void fillDataToView() {
        Guide guide = new Guide(index);
        tvTitle.setText(guide.title);
        tvInfo.setText(guide.info);
        // The picture is set as the view's background, not as its image content.
        imvContent.setBackgroundResource(guide.imageRes);
    }

    public static FragmentGuide newInstance(int index) {
        Bundle args = new Bundle();
        // The index travels in the arguments bundle so it survives the system recreating the
        // fragment, which would reset plain fields.
        args.putInt("index", index);
        FragmentGuide fragment = new FragmentGuide();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Index 6 is the adapter's seventh and last page. Because bind is skipped for it,
        // imvContent, tvTitle and tvInfo stay null on that page.
        if (index == 6) {
            //the last page has its own layout
            view = inflater.inflate(R.layout.layout_item_guide_2, container, false);
        } else {
            view = inflater.inflate(R.layout.layout_item_guide, container, false);
            ButterKnife.bind(this, view);
            fillDataToView();
        }

        return view;
    }

    /**
     * Non-static so it can read strings through the enclosing fragment's getString, which needs
     * the fragment to be attached.
     */
    public class Guide {
        public String title;
        public String info;
        public int imageRes;

        public Guide(int index) {
            switch (index) {
                case 0:
                    title = FragmentGuide.this.getString(R.string.g_t_1);
                    info = FragmentGuide.this.getString(R.string.g_i_1);
                    imageRes = R.drawable.img_guide_1;
                    break;
                case 1:
                    title = FragmentGuide.this.getString(R.string.g_t_2);
                    info = FragmentGuide.this.getString(R.string.g_i_2);
                    imageRes = R.drawable.img_guide_2;
                    break;
                case 2:
                    title = FragmentGuide.this.getString(R.string.g_t_3);
                    info = FragmentGuide.this.getString(R.string.g_i_3);
                    imageRes = R.drawable.img_guide_3;
                    break;
                case 3:
                    title = FragmentGuide.this.getString(R.string.g_t_4);
                    info = FragmentGuide.this.getString(R.string.g_i_4);
                    imageRes = R.drawable.img_guide_4;
                    break;
                case 4:
                    title = FragmentGuide.this.getString(R.string.g_t_5);
                    info = FragmentGuide.this.getString(R.string.g_i_5);
                    imageRes = R.drawable.img_guide_5;
                    break;
                case 5:
                    title = FragmentGuide.this.getString(R.string.g_t_6);
                    info = FragmentGuide.this.getString(R.string.g_i_6);
                    imageRes = R.drawable.img_guide_6;
                    break;
                // Reached for any index outside 0–5, for example 7 or -1. Index 6 never builds a
                // Guide.
                default:
                    title = "";
                    info = "";
                    imageRes = R.mipmap.ic_launcher;
                    break;
            }
        }
    }
}
