/*
 * Shows a fixed list of three languages in a RecyclerView. Tapping a row sets that language as the
 * app locale and restarts HomeActivity in a new task. ButterKnife fills the @BindView fields on
 * both the fragment and the row ViewHolder.
 */
package vn.galvevik.fragment.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.common.object.LanguageObj;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;
import vn.galvevik.fragment.BaseFragment;

public class FragmentLanguage extends BaseFragment {
    public View rootView6 = null;
    @BindView(R.id.rcv_content)
    public RecyclerView rcvContent;
    public LanguageAdapter languageAdapter;

    public static Fragment newInstance() {
        Bundle args = new Bundle();

        FragmentLanguage fragment = new FragmentLanguage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView6 = inflater.inflate(R.layout.fragment_language, container, false);
        // Binding must happen before initView, which uses rcvContent.
        ButterKnife.bind(this, rootView6);
        DataStoreApp dataStoreApp = new DataStoreApp(context);
        initView();
        return rootView6;
    }

    private void initView() {
        ViewToolBar toolBar = new ViewToolBar(getActivity(), rootView6);
        toolBar.showButtonBack(true);
        toolBar.showTextTitle(getString(R.string.language));

        // The order of these codes sets the row order, and a row's position maps back to its code
        // through langCode.
        String[] listLanguageCode = new String[]{"vi", "en", "my"};
        ArrayList<LanguageObj> listLanguage = new ArrayList<>();
        // A single LanguageObj is used only to call getLanguageObjByCode for each code, and the
        // list holds whatever that call returns.
        LanguageObj languageObj = new LanguageObj();
        for (String languageCode : listLanguageCode) {
            listLanguage.add(languageObj.getLanguageObjByCode(context, languageCode));
        }

        languageAdapter = new LanguageAdapter(context, listLanguage);
        rcvContent.setAdapter(languageAdapter);
        rcvContent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    /**
     * Takes the language code from the row at the given position and hands it to the locale
     * manager.
     */
    private void handlerSelectLanguage(int position) {
        String languageCode = languageAdapter.getItemInPos(position).langCode;
        MyApplication.localeManager.setNewLocale(context, languageCode);

        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TASK works only together with NEW_TASK. It removes the activities already in the
        // task, so none of them stays on screen in the old language.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
        public String tag = LanguageAdapter.class.getName();
        public ArrayList<LanguageObj> items;
        public LanguageObj currentItem;

        public LanguageAdapter(Context context, ArrayList<LanguageObj> items) {
            this.items = items;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns null when items is null or position is not less than the size.
         */
        public LanguageObj getItemInPos(int position) {
            if (items == null || items.size() <= position)
                return null;

            return items.get(position);
        }

        /**
         * Replaces the whole list and redraws every row.
         */
        public void swapItems(ArrayList<LanguageObj> items) {
            this.items = items;
            notifyDataSetChanged();
            Utils.LOGD(tag, "call swap item-------size:" + this.items.size());
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id changes whenever a row moves.
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // currentItem is overwritten on every bind, so it holds the last row bound, not the
            // one selected.
            currentItem = items.get(position);
            holder.tvName.setText(currentItem.name);
            holder.imvThumb.setBackgroundResource(currentItem.imgId);


            holder.vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the row is clicked rather than captured at
                    // bind time, so it reflects where the row is now.
                    handlerSelectLanguage(holder.getAdapterPosition());
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_language, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.v_root_item)
            public View vRoot;
            @BindView(R.id.imv_thumb)
            public ImageView imvThumb;
            @BindView(R.id.tv_title)
            public TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields through the generated ViewHolder binder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
