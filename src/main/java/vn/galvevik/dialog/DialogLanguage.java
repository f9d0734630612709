/*
 * Shows a dialog listing three fixed languages and applies the one the user taps. onCreateView
 * inflates the layout, binds rcvContent and creates the DataStoreApp before calling initView, so
 * initView and the click path can rely on both. A tap goes through the inner adapter: it saves the
 * new locale, sets a flag in the store, calls the registered ItfSelectLanguage and closes the
 * dialog. setCallback must therefore be called before the user can tap a row.
 */
package vn.galvevik.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.common.object.LanguageObj;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;

public class DialogLanguage extends DialogFragment {

	@BindView(R.id.rcv_content)
	public RecyclerView rcvContent;

	/**
	 * Created in initView; handlerSelectLanguage reads the tapped language from it by adapter
	 * position.
	 */
	public LanguageAdapter adapter;
	public DataStoreApp dataStore;
	public View rootView;
	/** Listener **/
	public ItfSelectLanguage itfSelectLanguage;

	public interface ItfSelectLanguage {
		void onListenerSelectedLanguage();
	}

	/**
	 * Looks up the tapped language by position and hands its langCode to the shared locale
	 * manager, then sets the store's IsMLangue flag to true.
	 */
	private void handlerSelectLanguage(int pos) {
		MyApplication.localeManager.setNewLocale(getActivity(), adapter.getItemInPos(pos).langCode);
		dataStore.setIsMLangue(true);
	}

	private void initView() {
		ViewToolBar viewToolBar = new ViewToolBar(getActivity(), rootView);
		viewToolBar.showButtonBack(false);
		viewToolBar.showTextTitle(getString(R.string.language));

		// This order is the row order: position 0 is en, 1 is vi, 2 is my.
		String[] lang = new String[]{"en", "vi", "my"};
		LanguageObj languageObj = new LanguageObj();
		ArrayList<LanguageObj> items = new ArrayList<>();
		for (String e : lang) {
			// The single LanguageObj serves only as a lookup helper; each code is resolved through
			// getLanguageObjByCode.
			items.add(languageObj.getLanguageObjByCode(getActivity(), e));
		}
		rcvContent.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		adapter = new LanguageAdapter(getActivity(), items);
		rcvContent.setAdapter(adapter);
		rcvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
	}

	/**
	 * The arguments bundle stays empty; the dialog takes no parameters.
	 */
	public static DialogLanguage newInstance() {
		DialogLanguage myDialogFragment = new DialogLanguage();
		Bundle args = new Bundle();
		myDialogFragment.setArguments(args);
		return myDialogFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_language, container, false);
		ButterKnife.bind(this, rootView);
		dataStore = new DataStoreApp(getActivity());
		initView();
		return rootView;
	}

	public void setCallback(ItfSelectLanguage itfSelectLanguage) {
		this.itfSelectLanguage = itfSelectLanguage;
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			// Returns early when this instance is already attached, so a second call does not add
			// it twice.
			if (isAdded()) {
				// fragment already added, ignore.
				return;
			}
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(this, tag);
			// Commits even after the host has saved its state; an IllegalStateException from the
			// manager is printed and the dialog is not shown.
			ft.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
		public ArrayList<LanguageObj> items;
		/**
		 * Overwritten on every bind, so it holds the last row bound, not the selected one.
		 */
		public LanguageObj currentItem;
		public String tag = LanguageAdapter.class.getName();

		public LanguageAdapter(Context context, ArrayList<LanguageObj> items) {
			this.items = items;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_language, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
			currentItem = items.get(position);
			holder.tvName.setText(currentItem.name);
			holder.imvThumb.setBackgroundResource(currentItem.imgId);
			holder.vRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the holder's position at click time instead of the captured one, which
					// can be stale once rows move; the locale is saved before the callback runs
					// and before the dialog closes.
					handlerSelectLanguage(holder.getAdapterPosition());
					itfSelectLanguage.onListenerSelectedLanguage();
					dismiss();
				}
			});
		}

		@Override
		public long getItemId(int position) {
			// Ids equal positions, so row 2 has id 2.
			return position;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public LanguageObj getItemInPos(int pos) {
			// Returns null for a position at or past the end, for example pos 3 with three items.
			return (items != null && items.size() > pos) ? items.get(pos) : null;
		}

		/**
		 * swap arraylist list on data change
		 **/
		public void swapItems(ArrayList<LanguageObj> newItems) {
			this.items = newItems;
			notifyDataSetChanged();
			Utils.LOGD(tag, "call swap item-------size:" + items.size());
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.tv_title)
			public TextView tvName;
			@BindView(R.id.imv_thumb)
			public ImageView imvThumb;
			@BindView(R.id.v_root_item)
			public View vRoot;

			public ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
