/*
 * Shows transaction routes in a sticky-header list, one row per TransactionRouteItemJson, grouped
 * under headers by the item's type. getView binds a recycled or new row through a plain ViewHolder
 * filled by findViewById. It formats revenue as money, renders the start time from a numeric
 * timestamp, and shows the status only when it is NOT_PAID. The list is replaced either in place
 * with addArrItem or by reference with swapItems, and only swapItems refreshes the list.
 */
package vn.galvevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.common.json.TransactionRouteItemJson;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class TransRoutesAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	public String tag = "TransRoutesAdapter";
	public ArrayList<TransactionRouteItemJson> items;
	public LayoutInflater mInflater;
	public Context context;

	public TransRoutesAdapter(ArrayList<TransactionRouteItemJson> items,
			Activity activity) {
		super();
		this.context = activity;

		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	/**
	 * Copies items into the existing list after clearing it, or into a new list if none exists;
	 * the list view is not notified.
	 */
	public void addArrItem(ArrayList<TransactionRouteItemJson> items) {
		if (this.items == null) {
			this.items = new ArrayList<TransactionRouteItemJson>();
		} else {
			this.items.clear();
		}
		this.items.addAll(items);
	}

	public ArrayList<TransactionRouteItemJson> getArrItem() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Adjacent items with equal type values share one header.
	 */
	@Override
	public long getHeaderId(int position) {
		return items.get(position).type;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_header_blue, null);
			holder.setDate((TextView) convertView.findViewById(R.id.date));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Header text comes from the item's date, not its type, so items that share a type but
		// differ in date show the date of whichever position is asked.
		holder.getDate().setText(items.get(position).date);
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Holds the item most recently bound by getView; it is overwritten on every row bind.
	 */
	public TransactionRouteItemJson current;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v;
		ViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag, and a recycled row reuses
		// them. The row holder leaves date unset, since only headers use it.
		if (convertView == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.item_list_trans_route, null);
			holder.setImvThumb((ImageView) v.findViewById(R.id.imv_thumb));
			holder.setAmount((TextView) v.findViewById(R.id.tv_amount));
			holder.setStatus((TextView) v.findViewById(R.id.tv_status));
			holder.setStartTime((TextView) v.findViewById(R.id.tv_start_time));
			holder.setStartLocation((TextView) v
					.findViewById(R.id.tv_start_location));
			holder.setEndLocation((TextView) v
					.findViewById(R.id.tv_end_location));
			// The insurance label's id comes from a different R class than the rest of the row.
			holder.setTvInsurance((TextView) v
					.findViewById(vn.galvevik.sytario.driver.R.id.tv_insurance_pti));
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		current = items.get(position);

		MLUtils.getImgTransByType(holder.getImvThumb(), current.routeTransType);
		// An empty or null revenue clears the label rather than formatting nothing, which also
		// wipes text left over from a recycled row.
		if (!TextUtils.isEmpty(current.driverRevenue)) {
			holder.getAmount().setText(MyTextUtils.getFormatMoney(context,
					current.driverRevenue));
		} else {
			holder.getAmount().setText("");
		}

		if (TextUtils.isEmpty(current.routeStatus)) {
			holder.getStatus().setText("");
		} else {
			// Only the exact value NOT_PAID shows text, in orange; any other status leaves the
			// label empty.
			if ("NOT_PAID".equals(current.routeStatus)) {
				holder.getStatus().setText(
						context.getString(R.string.txt_status_not_paid));
				holder.getStatus().setTextColor(context.getResources().getColor(R.color.orange));
			} else {
				holder.getStatus().setText("");
			}
		}		

		if (TextUtils.isEmpty(current.routeStartTime)) {
			holder.getStartTime().setText("");
		} else {
			// routeStartTime is parsed as a numeric timestamp. A non-numeric value is logged
			// and the label is cleared.
			try {
				holder.getStartTime().setText(
						Utils.convertTimestamp(
								Long.parseLong(current.routeStartTime),
								"HH:mm | dd/MM/yyyy"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				holder.getStartTime().setText("");
			}
		}

		if (TextUtils.isEmpty(current.routeStartLocation)) {
			holder.getStartLocation().setText("");
		} else {
			holder.getStartLocation().setText(current.routeStartLocation);
		}

		// A missing end location shows the RENT_location_end string instead of a blank.
		if (TextUtils.isEmpty(current.routeEndLocation)) {
			holder.getEndLocation().setText(
					context.getString(R.string.RENT_location_end));			
		} else {
			holder.getEndLocation().setText(current.routeEndLocation);
		}		
		
		// Hidden on every row, so the insurance label is never shown.
		holder.getTvInsurance().setVisibility(View.GONE);

		return v;
	}

	/**
	 * Swaps in the caller's list and refreshes; the size log reads the new list, so items must not
	 * be null.
	 */
	public void swapItems(ArrayList<TransactionRouteItemJson> items) {
		this.items = items;
		notifyDataSetChanged();
		Utils.LOGD(tag, "call swap item-------size:" + this.items.size());
	}

	/**
	 * Plain holder filled through its setters in getView and getHeaderView; row holders leave date
	 * null, and header holders set only date.
	 */
	public class ViewHolder {
		public TextView amount;
		public ImageView imvThumb;
		public TextView status;
		public TextView startTime;
		public TextView startLocation;
		public TextView endLocation;
		public TextView tvInsurance;
		public TextView date;

		public TextView getAmount() {
			return amount;
		}

		public ImageView getImvThumb() {
			return imvThumb;
		}

		public TextView getStatus() {
			return status;
		}

		public TextView getStartTime() {
			return startTime;
		}

		public TextView getStartLocation() {
			return startLocation;
		}

		public TextView getEndLocation() {
			return endLocation;
		}

		public TextView getTvInsurance() {
			return tvInsurance;
		}

		public TextView getDate() {
			return date;
		}

		public void setImvThumb(ImageView imvThumb) {
			this.imvThumb = imvThumb;
		}

		public void setStatus(TextView status) {
			this.status = status;
		}

		public void setStartTime(TextView startTime) {
			this.startTime = startTime;
		}

		public void setStartLocation(TextView startLocation) {
			this.startLocation = startLocation;
		}

		public void setEndLocation(TextView endLocation) {
			this.endLocation = endLocation;
		}

		public void setTvInsurance(TextView tvInsurance) {
			this.tvInsurance = tvInsurance;
		}

		public void setDate(TextView date) {
			this.date = date;
		}

		public void setAmount(TextView amount) {
			this.amount = amount;
		}
	}

}
