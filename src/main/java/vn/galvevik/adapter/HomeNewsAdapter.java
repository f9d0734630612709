/*
 * Lists news items as cover images followed by one footer row holding a logout button, and reports
 * clicks from both through one ItemListeners callback. getItemCount and getItemViewType agree that
 * the last position is the footer. onCreateViewHolder picks the holder from the view type, and
 * onBindViewHolder branches on the holder's class. HomeNewsHolder loads each cover with Glide and
 * hides its progress bar once the load ends, whether it succeeded or failed.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.listeners.ItemListeners;
import vn.galvevik.responses.NewsResponse;

public class HomeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer type; news rows take the default type 0 from super.getItemViewType, so the two values
     * must differ.
     */
    public static final int FOOTER_VIEW = 1;

    public Context context;
    public List<NewsResponse> listNewsResponse;
    public ItemListeners itemListeners;

    public HomeNewsAdapter(Context context, List<NewsResponse> listNewsResponse, ItemListeners itemListeners) {
        this.context = context;
        this.listNewsResponse = listNewsResponse;
        this.itemListeners = itemListeners;
    }

    @Override
    public int getItemCount() {
        if (null != listNewsResponse) {
            // One extra row for the footer: three news items give 4 rows, a null list gives only
            // the footer.
            return 1 + listNewsResponse.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the index just past the news items; with three items, positions 0 to 2 are
        // news and 3 is the footer. A null list makes every position a footer.
        if (null == listNewsResponse || position == listNewsResponse.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeNewsHolder) {
            HomeNewsHolder homeNewsHolder = (HomeNewsHolder) holder;
            // Reads the item by the bind position, which matches the data the row is bound for.
            NewsResponse response = listNewsResponse.get(position);
            homeNewsHolder.bindNews(response);
            // The click reports the adapter position at click time together with the response
            // captured at bind time.
            homeNewsHolder.imgNewsCover.setOnClickListener(view ->
                    itemListeners.onClick(holder.getAdapterPosition(), response));
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer reports its adapter position plus one with a null response; with three
            // news items the footer at 3 reports 4.
            footerHolder.btnLogout.setOnClickListener(view ->
                    itemListeners.onClick(holder.getAdapterPosition() + 1, null));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer is inflated without the parent, so no layout params from the parent are
        // applied to its root.
        if (viewType == FOOTER_VIEW) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_home_news, null, false);
            return new FooterHolder(footerView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_news, parent, false);
        return new HomeNewsHolder(view);
    }

    public class FooterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.footer_home_news_btn_logout) public Button btnLogout;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HomeNewsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_home_news_progress) public ProgressBar progressBar;
        @BindView(R.id.item_home_news_img_cover) public AppCompatImageView imgNewsCover;

        public HomeNewsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Loads the item's image into the cover and hides the progress bar on either outcome, so
         * the spinner never stays after a load ends.
         */
        public void bindNews(NewsResponse response) {
            Glide.with(context)
                    .load(response.getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on and place the error drawable in the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(
                                Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded drawable itself.
                            return false;
                        }
                    })
                    .apply(new RequestOptions().error(R.drawable.com_accountkit_error).centerCrop())
                    .into(imgNewsCover);
        }

    }
}
