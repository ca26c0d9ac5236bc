/*
 * Binds a list of CouponBean entries to coupon rows, showing issue time, a formatted face value,
 * type, name, minimum spend, validity period and a state label. The label is chosen from the end
 * time and the publication fields. Rows reuse their child views through a Holder stored as the
 * view tag. The delete, publish and disable buttons pass the row position to an
 * onCouponClickListener. Callers change data through clear, setList or addData, and must then call
 * upDataUI, because none of these redraw the list.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.CouponBean;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.AutoResizeTextView;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CouponBean> list;
    private onCouponClickListener listener;
    private Context context;

    /**
     * Starts with an empty list, so getCount and addData work before setList is called. The
     * listener may be null, in which case button taps do nothing.
     */
    public CouponAdapter(Context context, onCouponClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
        this.listener = listener;
        this.context = context;
    }

    /**
     * Empties the current list in place; if that list came from setList, the caller's list is
     * emptied too.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later addData and clear act on that
     * same list.
     */
    public void setList(List<CouponBean> list) {
        this.list = list;
    }

    public void addData(List<CouponBean> list) {
        this.list.addAll(list);
    }

    /**
     * Must follow any data change before the list view shows it.
     */
    public void upDataUI() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a fresh row is inflated, looked up and scaled by AutoUtil. A recycled row brings
        // its Holder back through the tag, so every field below is set again on each bind.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_coupon, null);
            holder.dateTv = (TextView) convertView.findViewById(R.id.item_coupon_time_tv);
            holder.numTv = (AutoResizeTextView) convertView.findViewById(R.id.item_coupon_num_tv);
            holder.parkNameTv = (TextView) convertView.findViewById(R.id.item_coupon_name_tv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.item_coupon_type_tv);
            holder.lowestTv = (TextView) convertView.findViewById(R.id.item_coupon_limit_tv);
            holder.useTimeTv = (TextView) convertView.findViewById(R.id.item_coupon_duration_tv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.item_coupon_state_tv);
            holder.delTv = (TextView) convertView.findViewById(R.id.item_coupon_del_tv);
            holder.pushTv = (TextView) convertView.findViewById(R.id.item_coupon_push_tv);
            holder.yesOrNoView = convertView.findViewById(R.id.item_coupon_yes_orno_ll);
            holder.disabledTv = (TextView) convertView.findViewById(R.id.item_coupon_disabled_tv);
            AutoUtil.auto(convertView);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();
        CouponBean set = list.get(position);
        if (set != null) {
            String time = set.pushDate;
            holder.dateTv.setText("发放时间" + "  " + DateUtil.stampToDate(time, DateUtil.formatWithbias));
            String num = set.parValue;
            // Rounds the face value half-up to two places, and the #.## pattern drops trailing
            // zeros: "12.50" becomes 12.5 and "3.456" becomes 3.46. Text that BigDecimal cannot
            // parse throws, is caught, and is shown as it came.
            if (!Util.isNull(num)) {
                try {
                    BigDecimal bigDecimal = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP);
                    double cur = bigDecimal.doubleValue();
                    DecimalFormat format = new DecimalFormat("#.##");
                    num = format.format(cur);
                } catch (Exception e) {
                }
            }
            // Sets the text size back to 40sp, converted to pixels, before each new value, because
            // the row may be recycled from another coupon.
            holder.numTv.resetSize(DensityUtil.sp2px(context, 40));
            holder.numTv.setText(Util.isNull(num) ? "" : num);
            String type = EnumUtil.getCouponType(set.couponType);
            holder.typeTv.setText(type);
            String park = set.courseName;
            park = Util.isNull(park) ? "" : park;
            holder.parkNameTv.setText(park);
            int limit = set.lowestConsumption;
            // The minimum spend is an int, so it is shown without decimals.
            holder.lowestTv.setText("1.订场满" + limit + "元可使用");
            String start = "";
            String end = "";
            // Without an availability period, start and end stay empty strings; end, parsed by
            // TypeUtil.parseLong, then decides the state below.
            if (set.availabilityPeriod != null) {
                start = set.availabilityPeriod.start;
                end = set.availabilityPeriod.end;
            }
            // The state is chosen in this order. An end time not after now gives 已过期 (expired).
            // Otherwise, generated false gives 未发布 (unpublished) with the yes/no buttons shown. A
            // generated coupon whose nonzero quantity is fully received gives 已领完 (all claimed).
            // Otherwise a missing or false isReceivable gives 已禁用 (disabled), and any other value
            // gives 已发布 (published) with the disable button shown.
            long endTime = TypeUtil.parseLong(end);
            if (endTime > System.currentTimeMillis()) {
                if (set.generated) {
                    String isReceivable = set.isReceivable;
                    int quantity = set.quantity;
                    int received = set.receivedQuantity;
                    // A quantity of 0 never counts as used up: 0 issued and 0 received falls
                    // through to the receivable check.
                    if (quantity != 0 && quantity == received) {
                        holder.stateTv.setText("已领完");
                        holder.yesOrNoView.setVisibility(View.GONE);
                        holder.disabledTv.setVisibility(View.GONE);
                    } else {
                        if (Util.isNull(isReceivable) || Util.isEquals(false, isReceivable)) {
                            holder.stateTv.setText("已禁用");
                            holder.yesOrNoView.setVisibility(View.GONE);
                            holder.disabledTv.setVisibility(View.GONE);
                        } else {
                            holder.stateTv.setText("已发布");
                            holder.yesOrNoView.setVisibility(View.GONE);
                            holder.disabledTv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.stateTv.setText("未发布");
                    holder.yesOrNoView.setVisibility(View.VISIBLE);
                    holder.disabledTv.setVisibility(View.GONE);
                }
            } else {
                holder.stateTv.setText("已过期");
                holder.yesOrNoView.setVisibility(View.GONE);
                holder.disabledTv.setVisibility(View.GONE);
            }
            String startTime = DateUtil.stampToDateyMd2(start);
            String endMonth = DateUtil.stampToDateyMd2(end);
            holder.useTimeTv.setText("2.有效期" + startTime + "-" + endMonth);
            // Listeners are set again on every bind, so a recycled row reports its current
            // position rather than the one it was created for.
            holder.delTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDel(position);
                }
            });
            holder.pushTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPush(position);
                }
            });
            holder.disabledTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDisable(position);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views, so findViewById runs only when a row is first inflated.
     */
    class Holder {
        private TextView dateTv;// 时间
        private TextView stateTv;// 状态
        private TextView typeTv;// 优惠券类型
        private TextView parkNameTv;// 名称
        private TextView lowestTv;
        private AutoResizeTextView numTv;// 数字
        private TextView useTimeTv;// 有效期
        private TextView delTv;
        private TextView pushTv;// 发布
        private View yesOrNoView;
        private TextView disabledTv;
    }

    /**
     * Callbacks receive only the row position; the receiver looks up the bean itself, for example
     * through getItem.
     */
    public interface onCouponClickListener {
        public void onDel(int position);

        public void onPush(int position);

        public void onDisable(int position);
    }
}
