/*
 * Builds a search-and-pick dialog entirely in code. newInstance stores the item list in the
 * fragment arguments. onCreateDialog falls back to an ArrayAdapter over that list when
 * setListAdapter has not supplied an adapter, then builds the search box, the list and the
 * listeners. Every keystroke runs the adapter's filter, and a tap reports the item at the tapped
 * row of the current, possibly filtered, adapter.
 */
package vn.galvevik.custom.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with a search box above a list. Typing filters the list through the adapter's Filter, and
 * a tap hands the tapped item and its position in the (possibly filtered) list to the
 * SearchableItem listener, then closes the dialog. Without an adapter set by setListAdapter, the
 * strings passed to newInstance are listed.
 */
public class SearchableListDialog extends DialogFragment {

    public static final String ITEMS = "items";

    public interface SearchableItem<T> {
        void onSearchableItemClicked(T item, int position);
    }

    public SearchableItem searchableItem;
    public ListAdapter listAdapter;
    public ListView listView;
    public EditText edtSearch;

    /**
     * A Bundle takes only Serializable values, so a list that is not Serializable is copied into
     * an ArrayList. Its elements must still be Serializable when the arguments are saved.
     */
    public static SearchableListDialog newInstance(List items) {
        SearchableListDialog dialog = new SearchableListDialog();
        Bundle args = new Bundle();
        args.putSerializable(ITEMS, items instanceof Serializable ? (Serializable) items : new ArrayList(items));
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnSearchableItemClickListener(SearchableItem searchableItem) {
        this.searchableItem = searchableItem;
    }

    /**
     * The adapter supplies the rows and, when it is Filterable, the search.
     */
    public void setListAdapter(ListAdapter listAdapter) {
        // Works before or after the dialog is built. Before, onCreateDialog uses it instead of the
        // fallback; after, the live list switches to it at once.
        this.listAdapter = listAdapter;
        if (listView != null) {
            listView.setAdapter(listAdapter);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The argument list is copied, so filtering the fallback ArrayAdapter never changes the
        // stored arguments. ArrayAdapter's own filter compares each item's toString.
        if (listAdapter == null) {
            List items = getArguments() != null ? (List) getArguments().getSerializable(ITEMS) : null;
            listAdapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1,
                    items != null ? new ArrayList<Object>(items) : new ArrayList<Object>());
        }

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels. At density 3 that is 48 px on the sides and 24 px on top.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding / 2, padding, 0);

        edtSearch = new EditText(getActivity());
        edtSearch.setSingleLine(true);
        edtSearch.setHint(android.R.string.search_go);
        root.addView(edtSearch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(getActivity());
        listView.setAdapter(listAdapter);
        listView.setTextFilterEnabled(true);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                if (searchableItem != null) {
                    // getItem on the filtered adapter returns the item shown in that row, so
                    // position counts rows in the filtered list, not in the original one.
                    searchableItem.onSearchableItemClicked(listAdapter.getItem(position), position);
                }
                // Closes on every tap, even when no listener was set.
                dismiss();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With an adapter that is not Filterable, typing leaves the list unchanged.
                if (listAdapter instanceof Filterable) {
                    ((Filterable) listAdapter).getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only a Cancel button is added, and it just closes the dialog, so a choice is made only
        // by tapping a row.
        return new AlertDialog.Builder(getActivity())
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
