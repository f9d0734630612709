/*
 * Shows a numbered list of picture slots in a RecyclerView, each backed by a
 * FragmentPicture.PictureItem. onCreateViewHolder inflates a cell and binds its views through
 * ButterKnife. onBindViewHolder titles the cell by its one-based number and shows the item's
 * bitmap, otherwise loads its url. It also sets the three vAdd views according to whether the item
 * has either. Tapping a cell reports the item and its current adapter position to the
 * IClickItemChild given in the constructor.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.activity.paperCer.FragmentPicture;
import vn.galvevik.utils.ScreenUtils;

public class PictureItemAdapter extends RecyclerView.Adapter<PictureItemAdapter.ViewHolder> {
    public ArrayList<FragmentPicture.PictureItem> arrItemChild;
    public Context context;
    public IClickItemChild iClickItemChildVov;
    public String tag = "PictureItemAdapter";

    public PictureItemAdapter(Context context, ArrayList<FragmentPicture.PictureItem> arrItem,IClickItemChild iClickItemChildVov) {
        this.arrItemChild = arrItem;
        this.context = context;
        this.iClickItemChildVov = iClickItemChildVov;
    }

    public interface IClickItemChild {
        void clickItem(FragmentPicture.PictureItem pictureItem,int position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return arrItemChild == null ? 0 : arrItemChild.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FragmentPicture.PictureItem pictureItem = arrItemChild.get(position);
        // Titles count from 1, so position 0 formats picture_number with 1.
        holder.tvName.setText(context.getString(R.string.picture_number,(position+1)));
        Utils.LOGD(tag,"onBindViewHolder: --->");
        // A bitmap in memory wins over the url. ScreenUtils.SHOW gets true for the vAdd views only
        // when both are missing. Every other branch passes false, so a reused cell does not keep
        // the setting from an earlier item.
        if (pictureItem.bitmap != null) {
            Utils.LOGD(tag,"onBindViewHolder: have bitmap");
            ButterKnife.apply(holder.vAdd, ScreenUtils.SHOW, false);
            holder.imvBg.setImageBitmap(pictureItem.bitmap);
        } else {
            if (TextUtils.isEmpty(pictureItem.url)) {
                ButterKnife.apply(holder.vAdd, ScreenUtils.SHOW, true);
                Utils.LOGD(tag,"onBindViewHolder: empty url");
            } else {
                Utils.LOGD(tag,"onBindViewHolder: have url:"+pictureItem.url);
                ButterKnife.apply(holder.vAdd, ScreenUtils.SHOW, false);
                vn.galvevik.utils.Utils.displayImage(context,holder.imvBg,pictureItem.url);
            }
        }
        // Each bind replaces the previous listener. The item is captured, but the position is read
        // from the holder at click time, so it reflects moves since binding.
        holder.vRootItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getClickListener(PictureItemAdapter.this) != null) {
                    getClickListener(PictureItemAdapter.this).clickItem(pictureItem,holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Static accessor for the listener field. The click handler checks it for null, so taps do
     * nothing when no listener was given.
     */
    public static IClickItemChild getClickListener(PictureItemAdapter pictureItemAdapter) {
        return pictureItemAdapter.iClickItemChildVov;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_picture, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_root_item) public View vRootItem;
        @BindView(R.id.imv_bg) public ImageView imvBg;
        @BindView(R.id.tv_title) public TextView tvName;
        @BindViews({R.id.textView37, R.id.imageView9, R.id.imv_none}) public List<View> vAdd;

        public ViewHolder(View vRoot) {
            super(vRoot);
            ButterKnife.bind(this, vRoot);
        }
    }
}
