/*
 * Shows payment items as currency, amount and number in a filterable list backed by ArrayAdapter.
 * The constructor keeps a separate snapshot, itemsOrg, of the starting items. MangaNameFilter
 * searches that snapshot on the filter's worker thread, and publishResults then refills the
 * adapter's own list. That list is the one items points to, so getView and getByPosition read the
 * filtered contents.
 */
package com.ps.mpos.lib.core.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.model.PaymentItem;

import java.util.ArrayList;
import java.util.HashMap;

public class MangaListAdapter extends ArrayAdapter<PaymentItem> implements SectionIndexer {

	public ArrayList<PaymentItem> items;
	public ArrayList<PaymentItem> filtered;
	public Filter filter;
	/**
	 * Filled element by element, so clearing the adapter's list during filtering does not empty
	 * the source used by later searches.
	 */
	public ArrayList<PaymentItem> itemsOrg = new ArrayList<PaymentItem>(200);
	public Context context;
	public HashMap<String, Integer> alphaIndexer;
	public String[] sections = new String[0];

	public MangaListAdapter(Context context, int textViewResourceId, ArrayList<PaymentItem> objects, boolean alphabetSeparators) {
		super(context, textViewResourceId, objects);
		// filtered and items start as the list given to super, which ArrayAdapter uses as its
		// backing list, so the adapter's clear and add change what items returns.
		this.filtered = objects;
		this.items = this.filtered;
		for (int i = 0; i < objects.size(); ++i) {
			itemsOrg.add(objects.get(i));
		}
		this.context = context;
		filter = new MangaNameFilter();
	}

	public PaymentItem getByPosition(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Reuses convertView when one is passed; otherwise it inflates item_autotext.
			v = vi.inflate(R.layout.item_autotext, null);
		}
		PaymentItem cat = items.get(position);
		if (cat != null) {
			TextView tv = (TextView) v.findViewById(R.id.tv_tag);
			if (tv != null) {
				// For example, currency "USD", amount "500" and number "123" show as "USD 500 -
				// 123".
				tv.setText(cat.getCurence() + " " + cat.getAmount() + " - " + cat.getNumber());
			}
		}
		return v;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) filter = new MangaNameFilter();
		return filter;
	}

	@Override
	public int getPositionForSection(int section) {
		String letter = sections[section];
		return alphaIndexer.get(letter);
	}

	/**
	 * With sections empty, the loop is skipped and 0 is returned.
	 */
	@Override
	public int getSectionForPosition(int pos) {
		// Iterate over the sections to find 
		// the section that matches
		int nextSection = 0;
		for (int i = 0; i < sections.length; i++) {
			if (getPositionForSection(i) > pos && nextSection <= pos) {
				return i;
			}
			nextSection = i;
		}
		return nextSection;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	public class MangaNameFilter extends Filter {

		private MangaNameFilter() {
		}

		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			// The constraint is lower-cased, but item fields are compared as they are; a match is
			// a substring of number or amount, e.g. "12" matches number "4120".
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if (constraint != null && constraint.toString().length() > 0) {
				ArrayList<PaymentItem> filteredItems = new ArrayList<PaymentItem>();
				ArrayList<PaymentItem> localItem = new ArrayList<PaymentItem>();
				synchronized (this) {
					// The snapshot is copied under the lock, and the copy is scanned without
					// holding it.
					localItem.addAll(itemsOrg);
				}
				for (int i = 0, l = localItem.size(); i < l; ++i) {
					PaymentItem m = localItem.get(i);
					if (m.getNumber().contains((String) constraint)
							|| m.getAmount().contains((String) constraint))
						filteredItems.add(m);
				}
				result.count = filteredItems.size();
				result.values = filteredItems;
			} else {
				// An empty constraint returns a copy of the snapshot.
				synchronized (this) {
					// A fresh list matters because publishResults clears the adapter's list before
					// adding from results; itemsOrg itself is never handed out.
					result.values = new ArrayList<PaymentItem>(itemsOrg);
					result.count = itemsOrg.size();
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			// Results for a null constraint are ignored.
			if (constraint != null && results != null) {
				// filtered now holds the new list, separate from the backing list, so clear()
				// followed by add() rebuilds the list that items points to.
				filtered = (ArrayList<PaymentItem>) results.values;
				notifyDataSetChanged();
				clear();
				for (int i = 0, l = filtered.size(); i < l; ++i) {
					add(filtered.get(i));
				}
				notifyDataSetInvalidated();
			}
		}
	}
}
