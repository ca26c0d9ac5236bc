/*
 * Backs a list of orders: it keeps a list of OrderBean entries, binds each to a recycled row
 * through a Holder stored in the view tag, and opens the order details screen when a row is
 * tapped. During binding, the order type picks the time line, whether a night count or the
 * stay-and-course block shows, and how the state text reads. clear, setList and addData change the
 * data without redrawing, so upDateUI must follow them. The click handler casts the context to
 * Activity, so the adapter must be built with an Activity.
 */
package com.syrinex.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.order.OrderDetailsActivity;
import com.syrinex.oa.util.ClassUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.ImageLoaderUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.viewbean.OrderBean;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单adapter
 */
public class OrderAdapter extends BaseAdapter {
	/**
	 * Used both to build the inflater and to launch the details screen, where it is cast to
	 * Activity.
	 */
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount works before any data is set.
	 */
	private List<OrderBean> list;

	public OrderAdapter(Context context) {
		this.context = context;
		list = new ArrayList<>();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Only empties the list; callers must call upDateUI afterwards for the list view to redraw.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * on the next redraw.
	 */
	public void setList(List<OrderBean> list) {
		this.list = list;
	}

	/**
	 * Recreates the backing list if it is null, then appends all entries in order.
	 */
	public void addData(List<OrderBean> list) {
		if (this.list == null) {
			this.list = new ArrayList<>();
		}
		this.list.addAll(list);
	}

	public void upDateUI() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the item id.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Holder holder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the Holder
		// saved in its tag.
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.item_order_new, null);
			holder.orderIv = (ImageView) view.findViewById(R.id.item_order_iv);
			holder.nameTv = (TextView) view.findViewById(R.id.item_order_name_tv);
			holder.timeTv = (TextView) view.findViewById(R.id.item_order_time_tv);
			holder.allMoneyTv = (TextView) view.findViewById(R.id.item_order_allmoney_tv);
			holder.stateTv = (TextView) view.findViewById(R.id.item_order_state_tv);
			holder.item = view.findViewById(R.id.item_order_layout_ll);
			holder.orderTypeTv = (TextView) view.findViewById(R.id.item_order_type_tv);
			holder.nightsTv = (TextView) view.findViewById(R.id.nightsTv);
			holder.liveDayView = ButterKnife.findById(view, R.id.ll_liveday);
			holder.liveDayTv = ButterKnife.findById(view, R.id.tv_liveday);
			holder.parkNumTv = ButterKnife.findById(view, R.id.tv_parknum);
			view.setTag(holder);
			// Applied once per inflated row, not again when the row is reused.
			AutoUtil.auto(view);
		} else {
			holder = (Holder) view.getTag();
		}
		final OrderBean datum = list.get(position);
		// A null entry returns the row without binding any of its fields.
		if (datum == null)
			return view;
		String picSrc = datum.picSrc,
				courseName = datum.courseName,
				realityPrice = datum.realityPrice,
				orderState = datum.orderState,
				orderType = datum.orderType;
		holder.orderTypeTv.setText(TextUtil.Text(orderType));
		ImageLoaderUtil.getImageLoader().displayImage(picSrc, holder.orderIv, ImageLoaderUtil.getOptions());
		holder.nameTv.setText(TextUtil.Text(courseName));
		// Orders of type 比赛 show the match time. 酒店 orders show the stay range or the booking time
		// plus nights. 住打 orders show the departure date, nights and course count. All other
		// orders show the booking time.
		if (TextUtil.contains(orderType, "比赛")) {
			ViewUtils.setText(holder.timeTv, "比赛时间:" + DateUtil.stampToDateyMdHm(datum.startTime));
		} else if (TextUtil.contains(orderType, "酒店")) {
			// With a day range the text reads "入离时间：" followed by start and end dates in month-day
			// form. Without one it falls back to the order time.
			ViewUtils.setText(holder.timeTv, datum.dayRange != null ?
					"入离时间：" + DateUtil.stampToDate(datum.dayRange.start, DateUtil.formatMD_Zh) +
							"-" + DateUtil.stampToDate(datum.dayRange.end, DateUtil.formatMD_Zh) :
					"预订时间:"+DateUtil.stampToDate(datum.orderTime));

			if (datum.dayRange != null) {
				// Nights are the range length divided by one day using long division, so a span of
				// two and a half days shows 2. Without a day range the text is cleared.
				ViewUtils.setText(holder.nightsTv, "共" +
						(TypeUtil.parseLong(datum.dayRange.end) - TypeUtil.parseLong(datum.dayRange.start)) /
								DateUtil.getOneDay() + "晚");
			} else {
				holder.nightsTv.setText("");
			}
		} else if (TextUtil.contains(orderType, "住打")) {
			ViewUtils.setText(holder.timeTv, "出发时间："+DateUtil.stampToDate(datum.startTime, DateUtil.formatYMD));
			ViewUtils.setText(holder.liveDayTv, TextUtil.textNumInt(datum.liveDay) + "晚");
			ViewUtils.setText(holder.parkNumTv, TextUtil.textNumInt(datum.playCount) + "球场");
		} else {
			ViewUtils.setText(holder.timeTv, "预订时间:" + DateUtil.stampToDateyMdHm(datum.startTime));
		}
		// Visibility is set here for every type, separately from the text, so a recycled row does
		// not keep the night or stay views from a different order type.
		if (TextUtil.contains(orderType, "酒店")) {
			ViewUtils.setVisible(holder.nightsTv, true);
			ViewUtils.setVisible(holder.liveDayView, false);
		} else if (TextUtil.contains(orderType, "住打")) {
			ViewUtils.setVisible(holder.nightsTv, false);
			ViewUtils.setVisible(holder.liveDayView, true);
		} else {
			ViewUtils.setVisible(holder.nightsTv, false);
			ViewUtils.setVisible(holder.liveDayView, false);
		}
		// A null or empty price leaves the amount blank instead of showing a bare currency sign.
		holder.allMoneyTv.setText(!Util.isNull(realityPrice) ? " ￥" + TextUtil.textNumFloat(realityPrice) + "元" : "");
		// A paid hotel order shows 待确认. Any other state containing 已支付 is reduced to exactly 已支付,
		// and other states are shown as given.
		if (TextUtil.contains(orderType, "酒店") &&
				TextUtil.contains(orderState, "已支付")) {
			ViewUtils.setText(holder.stateTv, "待确认");
		} else {
			holder.stateTv.setText(TextUtil.contains(orderState, "已支付") ? "已支付" : TextUtil.Text(orderState));
		}
		// The listener is replaced on every bind so it captures this row's datum. It passes the
		// order id and the type mapped through EnumUtil to the details screen.
		holder.item.setOnClickListener(v-> ClassUtil.startActivity((Activity) context, new Intent(context, OrderDetailsActivity.class)
				.putExtra("orderId", datum.orderId)
				.putExtra("type", EnumUtil.getOrderType(orderType))));

		return view;
	}

	/**
	 * Caches the row's child views so that findViewById runs only once per inflated row.
	 */
	static class Holder {
		private ImageView orderIv;
		private TextView nameTv, timeTv, allMoneyTv, stateTv, orderTypeTv, nightsTv,
				liveDayTv, // 住打天数
				parkNumTv; // 球场个数
		private View item, liveDayView;
	}

}
