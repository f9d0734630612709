/*
 * Feeds a sticky-header list with either paid payments or not-paid routes, chosen once by the type
 * passed to the constructor: 1 shows arrItemPaid, and any other value shows arrNotPaid. getCount,
 * getItem, getView and getHeaderId all branch on that same value, so only one list is live at a
 * time. Rows are recycled through holders kept in view tags, and paid rows report taps on their
 * left and right amounts through ItfClickPaid with the row's position.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.common.object.DriverOrderPayment;
import vn.galvevik.common.object.StaticRoute;
import vn.galvevik.utils.MyTextUtils;

public class StaticTransferAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	/**
	 * Callback for taps on a paid row; position is the index in arrItemPaid of the row tapped.
	 */
	public interface ItfClickPaid {
		void clickLeftItemPaid(int position);

		void clickRightItemPaid(int position);
	}

	public String tag = "StaticTransferAdapter";
	public ArrayList<DriverOrderPayment> arrItemPaid;
	public ArrayList<StaticRoute> arrNotPaid;
	public LayoutInflater mInflater;
	public Context context;
	public ItfClickPaid clickPaid;

	public int typeAdapter;

	public StaticTransferAdapter(ArrayList<DriverOrderPayment> itemsPaid,
			ArrayList<StaticRoute> itemsNotPaid, Context context, int type) {
		super();
		this.context = context;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arrItemPaid = itemsPaid;
		this.arrNotPaid = itemsNotPaid;
		typeAdapter = type;
	}

	/**
	 * Inflates a row only when the list offers no view to recycle; a recycled view already carries
	 * its ViewHolderNotPaid in its tag, so the bindings are reused and only the content is
	 * rewritten.
	 */
	private View getViewNotPaid(int position, View convertView) {
		View v;
		ViewHolderNotPaid holder;
		if (convertView == null) {
			v = mInflater
					.inflate(R.layout.item_list_static_transfer_not_paid, null);
			holder = new ViewHolderNotPaid(v);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolderNotPaid) v.getTag();
		}
		StaticRoute cate = arrNotPaid.get(position);

		// Set on every bind, so a recycled row shows the marker whatever its earlier state.
		holder.vNotPaid.setVisibility(View.VISIBLE);
		holder.tvTime.setText(Utils.convertTimestamp(cate.getValueCreateDate(),
				3));
		holder.tvRouteId.setText(String.valueOf(cate.getRouteId()));
		// Fare and driver receive are turned into strings with String.valueOf before
		// MyTextUtils.getFormatMoney formats them.
		holder.tvAmountRoute.setText(MyTextUtils.getFormatMoney(context,
				String.valueOf(cate.getFare())));
		holder.tvAmountRecei.setText(MyTextUtils.getFormatMoney(context,
				String.valueOf(cate.getDriverReceive())));

		return v;
	}

	private View getViewPaid(final int position, View convertView) {
		View v;
		ViewHolderPaid holder;
		if (convertView == null) {
			v = mInflater.inflate(R.layout.item_list_static_transfer_paid,
					null);
			// The holder copies clickPaid here, so setClickPaid must be called before the first
			// paid rows are created; holders made earlier keep the listener they were given.
			holder = new ViewHolderPaid(v, clickPaid, position);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolderPaid) v.getTag();
			// recycled row: clicks must report the current item
			holder.position = position;
		}
		DriverOrderPayment cate = arrItemPaid.get(position);

		holder.tvTime.setText(Utils.convertTimestamp(cate.getCreatedDate(),
				3));
		holder.tvAmountRoute.setText(MyTextUtils.getFormatMoney(context,
				String.valueOf(cate.getTotalPayment())));
		holder.tvAmountLeft.setText(MyTextUtils.getFormatMoney(context,
				String.valueOf(cate.getTotalAmountRoute())));
		holder.tvAmountRight.setText(MyTextUtils.getFormatMoney(context,
				String.valueOf(cate.getTotalBalance())));

		return v;
	}

	/**
	 * Replaces the contents of the existing list in place, creating it only if absent; it does not
	 * call notifyDataSetChanged, so the caller must refresh the list.
	 */
	public void addArrItemNotPaid(ArrayList<StaticRoute> items) {
		if (arrNotPaid == null) {
			arrNotPaid = new ArrayList<StaticRoute>();
		} else {
			arrNotPaid.clear();
		}
		arrNotPaid.addAll(items);
	}

	/**
	 * Paid counterpart of addArrItemNotPaid, with the same in-place replacement and no refresh.
	 */
	public void addArrItemPaid(ArrayList<DriverOrderPayment> items) {
		if (arrItemPaid == null) {
			arrItemPaid = new ArrayList<DriverOrderPayment>();
		} else {
			arrItemPaid.clear();
		}
		arrItemPaid.addAll(items);
	}

	@Override
	public int getCount() {
		if (typeAdapter == 1) {
			return arrItemPaid != null ? arrItemPaid.size() : 0;
		} else {
			return arrNotPaid != null ? arrNotPaid.size() : 0;
		}
	}

	/**
	 * Rows whose created date gives the same value from Utils.returnDate share one header; only
	 * positions below getCount are asked for, so the active list is non-null here.
	 */
	@Override
	public long getHeaderId(int position) {
		if (typeAdapter == 1) {
			return Utils.returnDate(arrItemPaid.get(position).getCreatedDate());
		} else {
			return Utils.returnDate(arrNotPaid.get(position)
					.getValueCreateDate());
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ViewHolderCate holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_header_blue, null);
			holder = new ViewHolderCate(convertView);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderCate) convertView.getTag();
		}
		// The date label is hidden on every header, so headers show no date text.
		holder.date.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		if (typeAdapter == 1) {
			// Out-of-range positions are not guarded and throw from ArrayList.get.
			return arrItemPaid != null ? arrItemPaid.get(position) : null;
		} else {
			return arrNotPaid != null ? arrNotPaid.get(position) : null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<StaticRoute> getItemNotPaid() {
		return arrNotPaid;
	}

	public ArrayList<DriverOrderPayment> getItemPaid() {
		return arrItemPaid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (typeAdapter == 1) {
			return getViewPaid(position, convertView);
		} else {
			return getViewNotPaid(position, convertView);
		}
	}

	public void setClickPaid(ItfClickPaid clickPaid) {
		this.clickPaid = clickPaid;
	}

	/**
	 * Unlike addArrItemNotPaid, this swaps in the caller's list itself, so later changes to that
	 * list show on the next refresh.
	 */
	public void swapNotPaidItems(ArrayList<StaticRoute> items) {
		this.arrNotPaid = items;
		notifyDataSetChanged();
		Utils.LOGD(tag, "call swap item----22---size:" + arrNotPaid.size());
	}

	public void swapPaidItems(ArrayList<DriverOrderPayment> items) {
		this.arrItemPaid = items;
		notifyDataSetChanged();
		Utils.LOGD(tag, "call swap item----11---size:" + arrItemPaid.size());
	}

	public class ViewHolderCate {
		@BindView(R.id.date)
		public TextView date;

		public ViewHolderCate(View v) {
			ButterKnife.bind(this, v);
		}
	}

	public class ViewHolderNotPaid {
		@BindView(R.id.v_not_paid)
		public View vNotPaid;
		@BindView(R.id.tv_time)
		public TextView tvTime;
		@BindView(R.id.tv_route_id)
		public TextView tvRouteId;
		@BindView(R.id.tv_amount_route)
		public TextView tvAmountRoute;
		@BindView(R.id.tv_amount_recei)
		public TextView tvAmountRecei;

		public ViewHolderNotPaid(View v) {
			ButterKnife.bind(this, v);
		}
	}

	public class ViewHolderPaid {
		@BindView(R.id.tv_time_start)
		public TextView tvTime;
		@BindView(R.id.tv_fare_pay)
		public TextView tvAmountRoute;
		@BindView(R.id.tv_amount_left)
		public TextView tvAmountLeft;
		@BindView(R.id.tv_amount_right)
		public TextView tvAmountRight;

		public ItfClickPaid clickListener;
		public int position = 0;

		public ViewHolderPaid(View v, ItfClickPaid click, int position) {
			ButterKnife.bind(this, v);
			this.clickListener = click;
			this.position = position;
		}

		/**
		 * Two views share the left action; with no listener set, the tap is ignored.
		 */
		@OnClick({ R.id.textView3, R.id.tv_amount_left })
		public void setOnclickLeft(View v) {
			if (clickListener != null) {
				clickListener.clickLeftItemPaid(position);
			}
		}

		@OnClick({ R.id.textView4, R.id.tv_amount_right })
		public void setOnclickRight(View v) {
			if (clickListener != null) {
				clickListener.clickRightItemPaid(position);
			}
		}
	}
}
