/*
 * A footer tab item. Each constructor inflates one fixed layout into this LinearLayout and caches
 * its icon and title views. createIdDrawableAndName stores two drawable ids and sets the title.
 * setSelected then switches the icon and title colour between the selected and unselected looks,
 * so the ids must be set before the first setSelected call.
 */
package vn.galvevik.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.galvevik.activity.R;

public class FooterButton extends LinearLayout {

    public static final String TAG = "FooterButton";
    /**
     * Both drawable ids stay 0 until createIdDrawableAndName runs.
     */
    public int mNonSelectedDrawableId;
    public int mSelectedDrawableId;
    public ImageView imgIcon;
    public TextView tvTitle;

    public FooterButton(Context context) {
        super(context);
        initializeViews(context);
    }


    public FooterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public FooterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    private View initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated content to this view, and the returned
        // view is this layout, so the lookups below search its new children.
        View view = inflater.inflate(getLayoutId(), this);

        imgIcon = (ImageView) view.findViewById(R.id.iv_footer);
        tvTitle = (TextView) view.findViewById(R.id.tv_footer);

        return view;
    }

    /**
     * A subclass can override this to inflate another layout, which must still contain the
     * iv_footer and tv_footer ids.
     */
    public int getLayoutId() {
        return R.layout.view_item_footer_button;
    }

    public void createIdDrawableAndName(int selectedDrawableId, int nonSelectedDrawableId, String name) {
        mSelectedDrawableId = selectedDrawableId;
        mNonSelectedDrawableId = nonSelectedDrawableId;
        tvTitle.setText(name);
    }


    @Override
    public void setSelected(boolean selected) {
        tvTitle.setSelected(selected);
        if (selected) {
            imgIcon.setImageDrawable(getContext().getResources().getDrawable(mSelectedDrawableId));
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.app_bg));
        } else {
            imgIcon.setImageDrawable(getContext().getResources().getDrawable(mNonSelectedDrawableId));
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.gray_2));
        }
    }


}
