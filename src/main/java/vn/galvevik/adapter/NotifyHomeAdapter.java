/*
 * Shows news items as image-only rows from item_list_notify_home in a RecyclerView. Each bind
 * loads the item's image through the shared ImageLoader with options built on first use. It also
 * sets a click listener that passes the item stored on the holder to the listener given at
 * construction. swapItems replaces the list and redraws all rows.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.responses.NewsResponse;

public class NotifyHomeAdapter extends RecyclerView.Adapter<NotifyHomeAdapter.ViewHolder> {

    public ArrayList<NewsResponse> mValues;
    public final OnListNotifyListener mListener;
    public DisplayImageOptions imageOptions;

    public NotifyHomeAdapter(Context context, ArrayList<NewsResponse> items, OnListNotifyListener listener) {
        mValues = items;
        mListener = listener;
    }

    public interface OnListNotifyListener {
        void onListItemNotifyInteraction(NewsResponse response);
    }

    /**
     * Built once and kept in the field, so every bind shares one options object. Memory and disk
     * caching are both off, and the same placeholder shows while loading, for an empty address and
     * on failure.
     */
    private void initOptionsImage() {
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(false)
                    .showStubImage(R.drawable.fake_image)
                    .showImageForEmptyUri(R.drawable.fake_image).showImageOnFail(R.drawable.fake_image).build();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_notify_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void swapItems(ArrayList<NewsResponse> items) {
        this.mValues = items;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is kept on the holder so that a click reports the item from that holder's
        // latest bind.
        holder.news = mValues.get(position);
        initOptionsImage();
        ImageLoader.getInstance().displayImage(mValues.get(position).getImage(), holder.imvThumb, imageOptions);

        // A fresh listener is set on each bind. It does nothing when no listener was supplied.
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
        @BindView(R.id.imv_thumb)
        public ImageView imvThumb;
        public final View rootView;
        public NewsResponse news;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }
}
