/*
 * A RecyclerView adapter that shows one row per tee time, each with four slot icons and four
 * matching tap targets. The icons come from the row's closure flag and from `sourceTypeLists`: a
 * slot is free, booked through OA, or booked from another source. A tap on an open row's slot is
 * passed to the `ITeetimeAdapterWaiter` as an add or reduce request for the whole row's bean.
 * `setData` replaces the list and `clear` empties it, but neither calls a notify method itself.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.util.CollectionUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class TeeTimeAdapter extends RecyclerView.Adapter<TeeTimeAdapter.Holder> {
    private LayoutInflater mInflater;
    /**
     * `setData` stores the caller's list reference directly, and `clear` empties whatever list is
     * currently held.
     */
    private List<TeeTimeBean.TeeTimes> list;
    private Context context;
    /**
     * Receives slot taps; when it is null, taps are ignored.
     */
    private ITeetimeAdapterWaiter worker;

    public TeeTimeAdapter(Context context, ITeetimeAdapterWaiter worker) {
        this.context = context;
        this.worker = worker;
        this.list = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
    }

    public void clear() {
        CollectionUtil.clear(this.list);
    }

    public void setData(List<TeeTimeBean.TeeTimes> list) {
        this.list = list;
    }

    @Override
    public TeeTimeAdapter.Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout attributes of the item's root element are not applied
        // against the RecyclerView; `AutoUtil.autoSize` in `Holder` then sizes the view.
        View view = mInflater.inflate(R.layout.item_teetime, null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TeeTimeAdapter.Holder viewHolder, final int i) {
        // Spacers alternate by position. For example, i=0 shows `left15` and hides `right15`, and
        // i=1 does the reverse; `left5` and `right5` always show.
        if (i % 2 == 0) {
            viewHolder.left5.setVisibility(View.VISIBLE);
            viewHolder.left15.setVisibility(View.VISIBLE);
            viewHolder.right5.setVisibility(View.VISIBLE);
            viewHolder.right15.setVisibility(View.GONE);
        } else {
            viewHolder.left5.setVisibility(View.VISIBLE);
            viewHolder.left15.setVisibility(View.GONE);
            viewHolder.right5.setVisibility(View.VISIBLE);
            viewHolder.right15.setVisibility(View.VISIBLE);
        }
        // Only the last row gets the bottom spacer; with 5 items, only i=4 shows it.
        ViewUtils.setVisible(viewHolder.bottom15, i == getItemCount() - 1);

        // Hidden for every row, and before the null check, so a recycled holder never keeps a
        // visible price.
        viewHolder.priceView.setVisibility(View.INVISIBLE);
        final TeeTimeBean.TeeTimes bean = list.get(i);
        // A null entry returns here, after the spacers are set and before any slot view is
        // touched.
        if (bean == null) {
            return;
        }

        viewHolder.timeTv.setText(DateUtil.stampToDateHm(Long.valueOf(bean.teeTimeDate)));

        // Slot k pairs `ivs[k]` with `checkViews[k]` and with `sourceTypeLists.get(k)`, for k from
        // 0 to 3.
        final ImageView[] ivs = {viewHolder.iv1, viewHolder.iv2, viewHolder.iv3, viewHolder.iv4};
        final View[] checkViews = {viewHolder.checkView1, viewHolder.checkView2, viewHolder.checkView3, viewHolder.checkView4};

        // A closed tee time shows all four slots as unselectable and disables their tap targets;
        // no click listeners are set in this branch.
        if (bean.closured.equals("true")) {
            //全部不可选择
            viewHolder.iv1.setImageResource(R.mipmap.bukexuanze);
            viewHolder.iv2.setImageResource(R.mipmap.bukexuanze);
            viewHolder.iv3.setImageResource(R.mipmap.bukexuanze);
            viewHolder.iv4.setImageResource(R.mipmap.bukexuanze);
            viewHolder.checkView1.setEnabled(false);
            viewHolder.checkView2.setEnabled(false);
            viewHolder.checkView3.setEnabled(false);
            viewHolder.checkView4.setEnabled(false);

        } else {
            // Every slot is first reset to the free icon and enabled; the loop below then
            // overrides each slot from `sourceTypeLists`.
            viewHolder.iv1.setImageResource(R.drawable.stroke_blue_round_25);
            viewHolder.iv2.setImageResource(R.drawable.stroke_blue_round_25);
            viewHolder.iv3.setImageResource(R.drawable.stroke_blue_round_25);
            viewHolder.iv4.setImageResource(R.drawable.stroke_blue_round_25);
            viewHolder.timeTv.setTextColor(context.getResources().getColor(R.color.bg_blue));
            for (int j = 0; j < checkViews.length; j++) {
                // Each view is tagged with the row position, overwriting any tag left from an
                // earlier bind of this holder.
                checkViews[j].setTag(i);
                ivs[j].setTag(i);
                checkViews[j].setEnabled(true);
            }

            // An empty entry means free. "OA" gets the `yuding_choice` icon, and any other value
            // gets `yuding_fromapp`; both disable the slot. If `sourceTypeLists` has size 2,
            // `get(2)` and `get(3)` throw, so the catch shows slots 2 and 3 as free and enabled.
            for (int k = 0; k < ivs.length; k++) {
                try {
                    String sourceType = bean.sourceTypeLists.get(k);
                    Log.e("devtag", "zt==" + sourceType);
                    // The formatted time is only used in the log lines below.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = simpleDateFormat.format(new Date(bean.teeTimeDate));
                    if (TextUtils.isEmpty(sourceType)) {
                        ivs[k].setImageResource(R.drawable.stroke_blue_round_25);
                        checkViews[k].setEnabled(true);
                    } else {
                        if (sourceType.equals("OA")) {
                            ivs[k].setImageResource(R.mipmap.yuding_choice);
                            checkViews[k].setEnabled(false);
                            Log.e("devtag", "AAA==" + time);
                        } else {
                            ivs[k].setImageResource(R.mipmap.yuding_fromapp);
                            checkViews[k].setEnabled(false);
                            Log.e("devtag", "BBB==" + time);
                        }

                    }
                } catch (Exception e) {
                    ivs[k].setImageResource(R.drawable.stroke_blue_round_25);
                    checkViews[k].setEnabled(true);
                }
            }

            for (int l = 0; l < checkViews.length; l++) {
                // Copies the loop index so the lambda can read it as an effectively final value.
                final int finalL = l;
                ViewUtils.setClick(checkViews[l], v -> {
                    // Taps do nothing without teetime permission from `DataUtil`; this is checked
                    // before the worker.
                    if (!DataUtil.isHasTeetimePermission()) {
                        return;
                    }
                    if (worker == null) {
                        return;
                    }
                    // A free slot adds a person; a taken slot not booked from the app removes one
                    if (Util.listIsNull(bean.sourceTypeLists) || bean.sourceTypeLists.size() <= finalL
                            || TextUtils.isEmpty(bean.sourceTypeLists.get(finalL))) {
                        worker.addPerson(bean);
                    } else {
                        // A taken slot that `EnumUtil.isFromApp` reports as from the app triggers
                        // neither callback.
                        if (bean.sourceTypeLists.size() > finalL && !EnumUtil.isFromApp(bean.sourceTypeLists.get(finalL))) {
                            worker.reducePerson(bean);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return Util.listIsNull(list) ? 0 : list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.item_teetime_layout_ll)
        private View item;
        @ViewInject(R.id.item_teetime_iv1)
        private ImageView iv1;
        @ViewInject(R.id.item_teetime_iv2)
        private ImageView iv2;
        @ViewInject(R.id.item_teetime_iv3)
        private ImageView iv3;
        @ViewInject(R.id.item_teetime_iv4)
        private ImageView iv4;
        @ViewInject(R.id.item_teetime_time_tv)
        private TextView timeTv;
        @ViewInject(R.id.item_teetime_price_ll)
        private View priceView;
        @ViewInject(R.id.top10)
        private View top10;

        @ViewInject(R.id.bottom15)
        private View bottom15;

        @ViewInject(R.id.left5)
        private View left5;
        @ViewInject(R.id.left15)
        private View left15;
        @ViewInject(R.id.right5)
        private View right5;
        @ViewInject(R.id.right15)
        private View right15;

        @ViewInject(R.id.check1)
        private View checkView1;
        @ViewInject(R.id.check2)
        private View checkView2;
        @ViewInject(R.id.check3)
        private View checkView3;
        @ViewInject(R.id.check4)
        private View checkView4;

        public Holder(View view) {
            super(view);
            ViewUtils.autoInjectAllField(this, view);
            // Runs after injection so the scaling applies to the whole inflated item.
            AutoUtil.autoSize(view);
        }

    }

    /**
     * Callers get the row's bean, not the slot index: `addPerson` for a tap on a free slot,
     * `reducePerson` for a tap on a taken slot whose source is not from the app.
     */
    public interface ITeetimeAdapterWaiter {

        void addPerson(TeeTimeBean.TeeTimes bean);

        void reducePerson(TeeTimeBean.TeeTimes bean);
    }


}
