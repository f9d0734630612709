/*
 * Shows news items in a RecyclerView as item_list_notify rows with a title, description and
 * thumbnail. onCreateViewHolder inflates the row, and the holder binds its views. onBindViewHolder
 * copies the item's text, loads its image through the shared ImageLoader with options built on
 * first use, and wires a click that hands the holder's item to the listener. swapItems replaces
 * the list and redraws every row.
 */
package vn.galvevik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.responses.NewsResponse;

/**
 * {@link RecyclerView.Adapter} that can display a {@link NewsResponse} and makes a call to the
 * specified {@link OnListNotifyListener}.
 */
public class NotifyRecyclerViewAdapter extends RecyclerView.Adapter<NotifyRecyclerViewAdapter.ViewHolder> {

    public List<NewsResponse> mValues;
    /**
     * May be null, in which case clicks are ignored.
     */
    public final OnListNotifyListener mListener;
    public DisplayImageOptions imageOptions;

    public NotifyRecyclerViewAdapter(List<NewsResponse> items, OnListNotifyListener listener) {
        mValues = items;
        mListener = listener;
    }

    public interface OnListNotifyListener {
        void onListItemNotifyInteraction(NewsResponse response);
    }

    /**
     * Created on the first bind and reused afterwards. Caching is off, and the default avatar
     * shows while loading, for an empty image address and on failure.
     */
    private void initOptionsImage() {
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(false)
                    .showStubImage(R.drawable.ic_avatar_default)
                    .showImageForEmptyUri(R.drawable.ic_avatar_default).showImageOnFail(R.drawable.ic_avatar_default).build();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_notify, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so swapItems(null) empties the view without any bind being
        // attempted.
        return mValues == null ? 0 : mValues.size();
    }

    public void swapItems(List<NewsResponse> items) {
        this.mValues = items;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Storing the item on the holder lets the click handler read the holder's current item at
        // click time, rather than a position that may have shifted.
        holder.news = mValues.get(position);
        holder.tvTitle.setText(mValues.get(position).getTitle());
        holder.tvInfo.setText(mValues.get(position).getDescription());
        initOptionsImage();
        ImageLoader.getInstance().displayImage(mValues.get(position).getImage(), holder.imvThumb, imageOptions);

        // The listener is replaced on each bind, and nothing is reported when mListener is null.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListItemNotifyInteraction(holder.news);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title)
        public TextView tvTitle;
        @BindView(R.id.tv_info)
        public TextView tvInfo;
        @BindView(R.id.imv_thumb)
        public ImageView imvThumb;
        public final View rootView;
        public NewsResponse news;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            // Appends the current description text to the default holder string, so that a printed
            // holder shows which row it holds.
            return super.toString() + " '" + tvInfo.getText() + "'";
        }
    }
}
