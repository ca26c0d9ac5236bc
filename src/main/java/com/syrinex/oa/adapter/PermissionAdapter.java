/*
 * Lists approval requests, binding each PermissionsBean to a row with its type label, apply time,
 * reason, card, person and coupon fields. Approve and refuse taps are passed by position to an
 * onPermissionListener. SIGN requests show nested lists of card numbers and consumers in place of
 * the single card and person fields. A date bar appears only on the first row of a given day, and
 * history mode hides the approve/refuse buttons. After changing the data, callers must call
 * upDataUI to redraw.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.PermissionsBean;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.ListViewNew;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批详情adapter
 */
public class PermissionAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Initialised at declaration so that addALL and addData can append before any setData call.
	 */
	private List<PermissionsBean> list = new ArrayList<>();
	private onPermissionListener listener;
	/**
	 * When true the rows are read-only: the approve/refuse bar is hidden.
	 */
	private boolean isHistory;

	public PermissionAdapter(Context context, boolean isHistory, onPermissionListener listener) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.isHistory = isHistory;
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	/**
	 * Appends the same way addData does. Neither method redraws the list.
	 */
	public void addALL(List<PermissionsBean> list) {
		this.list.addAll(list);
	}

	public void addData(List<PermissionsBean> list) {
		this.list.addAll(list);
	}

	/**
	 * Swaps in the caller's list reference in place of the current one.
	 */
	public void setData(List<PermissionsBean> list) {
		this.list = list;
	}

	public void upDataUI() {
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
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.item_permission, null);
			holder.dateBarView = view.findViewById(R.id.item_permission_date_ll);
			holder.dateBarTv = (TextView) view.findViewById(R.id.item_permission_date_tv);
			holder.modelNameTv = (TextView) view.findViewById(R.id.item_permission_model_name_tv);
			holder.timeTv = (TextView) view.findViewById(R.id.item_permission_time_tv);
			holder.causeTv = (TextView) view.findViewById(R.id.item_permission_cause_tv);
			holder.userNameTv = (TextView) view.findViewById(R.id.item_permission_user_name_tv);
			holder.cardNumTv = (TextView) view.findViewById(R.id.item_permission_code_tv);
			holder.cardNumView = view.findViewById(R.id.item_permission_code_ll);
			holder.destoryNameTv = (TextView) view.findViewById(R.id.item_permission_destroy_name_tv);
			holder.moneyTv = (TextView) view.findViewById(R.id.item_permission_money_tv);
			holder.quanNumTv = (TextView) view.findViewById(R.id.item_permission_quan_num_tv);
			holder.moneyView = view.findViewById(R.id.item_permission_quan_ll);
			holder.yesTv = (TextView) view.findViewById(R.id.item_permission_yes_tv);
			holder.noTv = (TextView) view.findViewById(R.id.item_permission_no_tv);
			holder.yesOrNoView = view.findViewById(R.id.item_permission_yes_orno_ll);
			holder.listViewCardNum = (ListViewNew) view.findViewById(R.id.item_permission_cardnum_listview);
			holder.listViewNames = (ListViewNew) view.findViewById(R.id.item_permission_name_listview);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// Runs on every bind, for recycled rows as well as new ones.
		AutoUtil.auto(view);
		PermissionsBean datum = list.get(position);
		if (datum == null)
			return view;
		String auditType = datum.auditType,
				applyTime = datum.applyTime,
				applyPerson = datum.applyPerson,
				applyReason = datum.applyReason,
				cardNo = datum.cardNo,
				consumptionPerson = datum.consumptionPerson,
				conponPrice = datum.conponPrice,
				conponCount = datum.conponCount;
		holder.modelNameTv.setText(getType(auditType)); //模块类型
		// The visibility pairs are set on every bind. SIGN shows the nested lists and hides the
		// single card and person fields, and every other type does the opposite, so a recycled row
		// never keeps the other layout.
		holder.listViewCardNum.setVisibility(Util.isEquals("SIGN", auditType) ? View.VISIBLE : View.GONE);
		holder.listViewNames.setVisibility(Util.isEquals("SIGN", auditType) ? View.VISIBLE : View.GONE);

		holder.cardNumTv.setVisibility(Util.isEquals("SIGN", auditType) ? View.GONE : View.VISIBLE);
		holder.destoryNameTv.setVisibility(Util.isEquals("SIGN", auditType) ? View.GONE : View.VISIBLE);

		// A fresh nested adapter is set on each bind of a SIGN row.
		if (Util.isEquals("SIGN", auditType)) { // 签单使用 多卡号 多人名
			// With a null or empty list an empty adapter is set, so the nested list shows nothing
			// from an earlier bind of this recycled row.
			setDataAdapter(holder.listViewCardNum, Util.listIsNull(datum.cardNos) ? new ArrayList<String>() : datum.cardNos);
			setDataAdapter(holder.listViewNames, Util.listIsNull(datum.consumptionPersons) ? new ArrayList<String>() : datum.consumptionPersons);
		}
		holder.timeTv.setText(DateUtil.stampToDate(applyTime, "yyyy/MM/dd HH:mm:ss"));//申请时间
		// The day string of this row's apply time is compared against every entry from the start
		// of the list. The bar shows only when the first match is this position. For example, if
		// rows 0 and 1 share a day and row 2 is the next day, bars appear on rows 0 and 2.
		String curDate = DateUtil.stampToDateMd2(applyTime);
		if (!Util.isNull(curDate)) {
			// 只在同一日期的第一条上显示日期栏
			int indexof = -1;
			for (int i = 0; i < getCount(); i++) {
				// Null entries are skipped, so they never claim a date bar.
				if (list.get(i) == null) continue;
				String itemDate = DateUtil.stampToDateMd2(list.get(i).applyTime);
				if (!Util.isNull(itemDate) && itemDate.equals(curDate)) {
					indexof = i;
					break;
				}
			}
			if (position == indexof) {
				holder.dateBarView.setVisibility(View.VISIBLE);
				holder.dateBarTv.setText(curDate);
			} else {
				holder.dateBarView.setVisibility(View.GONE);
			}
		} else {
			holder.dateBarView.setVisibility(View.GONE);
		}

		holder.userNameTv.setText(TextUtil.Text(applyPerson)); //申请人
		holder.causeTv.setText(TextUtil.Text(applyReason)); //申请原因
		holder.cardNumTv.setText(TextUtil.Text(cardNo)); // 会员卡号
		holder.destoryNameTv.setText(TextUtil.Text(consumptionPerson)); // 消费人
		holder.moneyTv.setText(TextUtil.Text(conponPrice)); // 优惠券金额
		holder.quanNumTv.setText(TextUtil.Text(conponCount)); // 优惠券票数
		holder.yesOrNoView.setVisibility(isHistory ? View.GONE : View.VISIBLE); // 是否显示审批按钮栏
		// Click listeners are reset on each bind to report this row's current position. A null
		// listener makes taps do nothing.
		holder.yesTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) listener.allow(position);
			}
		});
		holder.noTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) listener.refuse(position);
			}
		});
		return view;
	}

	/**
	 * Builds a new CommonAdapter over the given strings, using one item_tv row per string, each
	 * passed through TextUtil.Text.
	 */
	private void setDataAdapter(ListViewNew listView, List<String> nums) {
		CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_tv, nums) {
			@Override
			public void convert(ViewHolder holder, String s) {
				holder.setText(R.id.item_tv, TextUtil.Text(s));
			}
		};
		listView.setAdapter(adapter);
	}

	/**
	 * 获取类型文字
	 * CHANGEREGISTER 修改结账 SIGN 签单审批 ; CONPON 优惠券申领; CHANGE_IDENTITY 变更会员身份
	 */
	private String getType(String type) {
		// Maps CHANGEREGISTER, CONPON, SIGN and CHANGE_IDENTITY to two-line labels. A null or
		// empty type, or any unknown type, yields an empty string.
		return Util.isNull(type) ? "" :
				("CHANGEREGISTER".equals(type) ? "修改\n结账" :
						("CONPON".equals(type) ? "优惠\n券    " :
								"SIGN".equals(type) ? "签单\n审批" :
										"CHANGE_IDENTITY".equals(type) ?
												"修改\n身份" : ""));
	}

	/**
	 * Implemented by the screen that owns the list. Both callbacks receive the adapter position of
	 * the tapped row.
	 */
	public interface onPermissionListener {
		public void allow(int position);

		public void refuse(int position);
	}

	/**
	 * Holds one row's child views, saved in the view tag so that recycled rows skip the lookups.
	 */
	class Holder {
		private TextView dateBarTv, modelNameTv, timeTv, causeTv, userNameTv, cardNumTv, destoryNameTv, moneyTv,
				quanNumTv, noTv, yesTv;
		private ListViewNew listViewCardNum, listViewNames;
		private View moneyView, yesOrNoView, dateBarView, cardNumView;
	}
}
