/*
 * Binds a list of permission requests to list rows, one request per row, showing its module,
 * requester, reason, card and consumer details, audit result and audit time. Callers fill the
 * backing list through clear, addALL, addData or setData and then call upDataUI, because none of
 * those methods refreshes the view itself. getView reuses a Holder stored in the row's tag and
 * switches between nested lists and single text fields by audit type. It also scans the whole list
 * to decide whether a row opens a new audit-date group. Nested string lists are bound through
 * setDataAdapter, and getType turns a type code into a two-line label.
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
 * 最近申请Adapter
 *
 */
public class PermissionHistoryAdapter extends BaseAdapter {
    /**
     * Kept so setDataAdapter can build nested adapters long after construction.
     */
    private Context context;
    /**
     * Starts empty so getCount and addData work before any data is set; setData later replaces
     * this reference with the caller's own list.
     */
    private List<PermissionsBean> list = new ArrayList<>();
    private LayoutInflater mInflater;

    public PermissionHistoryAdapter(Context mContext) {
        context = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Empties the current list in place, so a list handed in through setData is emptied for its
     * owner too; nothing is redrawn until upDataUI.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * addALL and addData behave the same: both append to the current list without notifying the
     * view.
     */
    public void addALL(List<PermissionsBean> list) {
        this.list.addAll(list);
    }

    public void addData(List<PermissionsBean> list) {
        this.list.addAll(list);
    }

    /**
     * Keeps the caller's list itself, not a copy, so changes the caller makes show up after the
     * next refresh.
     */
    public void setData(List<PermissionsBean> dataList) {
        list = dataList;
    }

    public void upDataUI() {
        this.notifyDataSetChanged();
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
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder hder = null;
        if (convertView == null) {
            hder = new Holder();
            // Inflated with a null root, so the parent does not apply the item layout's root
            // layout params.
            convertView = mInflater.inflate(R.layout.item_permission_history, null);
            hder.dateBarView = convertView.findViewById(R.id.item_per_history_date_ll);
            hder.dateBarTv = (TextView) convertView.findViewById(R.id.item_per_history_date_tv);
            hder.modelNameTv = (TextView) convertView.findViewById(R.id.item_per_history_model_name_tv);
            hder.requestTimeTv = (TextView) convertView.findViewById(R.id.item_per_history_request_time_tv);
            hder.requestCauseTv = (TextView) convertView.findViewById(R.id.item_per_history_cause_tv);
            hder.requestUserNameTv = (TextView) convertView.findViewById(R.id.item_per_history_request_user_name_tv);
            hder.listViewCardNum = (ListViewNew) convertView.findViewById(R.id.item_per_history_code_listview);
            hder.listViewNames = (ListViewNew) convertView.findViewById(R.id.item_per_history_destroy_name_listview);
            hder.cardNumTv = (TextView) convertView.findViewById(R.id.item_per_history_code_tv);
            hder.nameTv = (TextView) convertView.findViewById(R.id.item_per_history_destroy_name_tv);
            hder.allowUserNameTv = (TextView) convertView.findViewById(R.id.item_per_history_allow_user_name_tv);
            hder.resultTv = (TextView) convertView.findViewById(R.id.item_per_history_result_tv);
            hder.allowUseTimeTv = (TextView) convertView.findViewById(R.id.item_per_history_allow_use_time_tv);//允许使用
            hder.allowUseTimeView = convertView.findViewById(R.id.item_per_history_allow_use_time_ll);//允许使用
            hder.allowTimeTv = (TextView) convertView.findViewById(R.id.item_per_history_result_time_tv);//时间
            // The Holder rides in the tag so recycled rows skip every findViewById lookup.
            convertView.setTag(hder);
        } else {
            hder = (Holder) convertView.getTag();
        }
        // Runs on every bind, for freshly inflated and recycled rows alike.
        AutoUtil.auto(convertView);
        PermissionsBean datum = list.get(position);
        if (datum == null) {
            return convertView;
        }
        String auditType = datum.auditType; //申请模块
        String applyTime = datum.applyTime;//申请时间
        String applyPerson = datum.applyPerson;//申请人
        String applyReason = datum.applyReason;//申请原因
        String cardNo = datum.cardNo;//请求卡号
        String consumptionPerson = datum.consumptionPerson;//消费人
        String auditTime = datum.auditTime;//审批时间
        boolean auditSatus = datum.auditSatus;//审批结果
        String auditName = datum.auditName;//审批人
        String refuseReason = datum.refuseReason;//审批拒绝原因


        hder.modelNameTv.setText(getType(auditType));
        // "SIGN" requests carry lists of card numbers and consumers, so they show the two nested
        // lists. Every other type shows the single cardNo and consumptionPerson fields instead,
        // which is why these visibility pairs mirror each other.
        String signt = "SIGN";
        hder.listViewCardNum.setVisibility((Util.isEquals(signt, auditType))?View.VISIBLE:View.GONE);
        hder.listViewNames.setVisibility((Util.isEquals(signt, auditType))?View.VISIBLE:View.GONE);

        if(Util.isEquals(signt, auditType)){
            if (!Util.listIsNull(datum.cardNos)){
                setDataAdapter(hder.listViewCardNum,datum.cardNos);
            } else {
                // Clearing the adapter matters for recycled rows: without it, a SIGN row with no
                // cards would still show the previous row's cards.
                hder.listViewCardNum.setAdapter(null);
            }
            if (!Util.listIsNull(datum.consumptionPersons)){
                setDataAdapter(hder.listViewNames,datum.consumptionPersons);
            } else {
                hder.listViewNames.setAdapter(null);
            }
        }

        hder.cardNumTv.setText(TextUtil.Text(cardNo));
        hder.nameTv.setText(TextUtil.Text(consumptionPerson));
        hder.cardNumTv.setVisibility((Util.isEquals(signt, auditType))?View.GONE:View.VISIBLE);
        hder.nameTv.setVisibility((Util.isEquals(signt, auditType))?View.GONE:View.VISIBLE);

        // Only the time of day goes here; the day itself is shown in the date bar.
        hder.requestTimeTv.setText(DateUtil.stampToDate(applyTime, "HH:mm:ss"));

        //底部日期栏
        String stamToDateMd = DateUtil.stampToDateMd2(auditTime);//审批日期
        // The date bar appears only on the first row whose audit day matches this row's, so rows
        // form day groups. Example: audit days A, A, B at positions 0, 1, 2 give index 0 for both
        // A rows and 2 for the B row, so bars show at positions 0 and 2 only. The scan restarts
        // from the top on every bind, so its cost grows with the list.
        if (!Util.isNull(stamToDateMd)) {//有审批 时间
            int index = -1;
            for (int i = 0; i < getCount(); i++) {
                // Null entries are skipped so the scan reads auditTime only from real rows.
                if (list.get(i) == null) continue;
                String sDate = DateUtil.stampToDateMd2(list.get(i).auditTime);
                if (!Util.isNull(sDate) && sDate.equals(stamToDateMd)) {
                    index = i;
                    break;
                }
            }
            if (position == index) {//第一次出现改时间
                hder.dateBarView.setVisibility(View.VISIBLE);
                hder.dateBarTv.setText(stamToDateMd);
            } else {
                hder.dateBarView.setVisibility(View.GONE);
            }
        } else {
            // Rows without an audit day never show a bar; hiding it explicitly also resets a
            // recycled row that had one.
            hder.dateBarView.setVisibility(View.GONE);
        }


        hder.requestUserNameTv.setText(TextUtil.Text(applyPerson));
        hder.requestCauseTv.setText(TextUtil.Text(applyReason));

        hder.allowTimeTv.setText(DateUtil.stampToDate(auditTime, "HH:mm:ss"));
        // auditSatus is a primitive boolean, so a row reads either allowed or refused, with no
        // third state.
        hder.resultTv.setText(auditSatus? "允许" : "拒绝");
        hder.allowUserNameTv.setText( Util.isNull(auditName)? "" : auditName);
        // The allow-use line, with its fixed text, appears only for allowed requests and is hidden
        // again on recycled rows.
        if(auditSatus){
            hder.allowUseTimeView.setVisibility(View.VISIBLE);
            hder.allowUseTimeTv.setText("本次");
        }else{
            hder.allowUseTimeView.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Builds a new one-line-per-string adapter for a nested list on every bind, passing each
     * string through TextUtil.Text before display.
     */
    private void setDataAdapter(ListViewNew lv, List<String> cardNos) {
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(context, R.layout.item_tv, cardNos) {
            @Override
            public void convert(ViewHolder holder, String o) {
                holder.setText(R.id.item_tv, TextUtil.Text(o));
            }
        };
        lv.setAdapter(commonAdapter);
    }

    /**
     * Maps an audit type code to a label split over two lines. The Util.isNull check runs first
     * because a Java switch on a null String throws. Codes it rejects, and any code outside the
     * four cases, yield an empty string.
     */
    private String getType(String dataType) {
        if (Util.isNull(dataType))
            return "";
        String typeName = "";
        switch (dataType) {
            case "SIGN"://签单
                typeName = "签单\n" + "审批";
                break;
            case "CONPON"://优惠券
                typeName = "优惠\n" + "券    ";
                break;
            case "CHANGE_IDENTITY"://修改身份
                typeName = "修改\n" + "身份";
                break;
            case "CHANGEREGISTER"://修改结账
                typeName = "修改\n" + "结账";
                break;
        }
        return typeName;
    }


    /**
     * Caches the row's subviews so each bind only sets values.
     */
    class Holder {
        private View dateBarView;//底部日期
        private TextView dateBarTv;//底部日期

        private TextView modelNameTv;//模块名称
        private TextView requestTimeTv;//申请时间
        private TextView requestCauseTv;//申请原因
        private TextView requestUserNameTv;//申请人
        private ListViewNew listViewCardNum;//卡号列表
        private ListViewNew listViewNames;//消费人列表
        private TextView cardNumTv;//卡号
        private TextView nameTv;//消费人
        private TextView allowUserNameTv;//审批人
        private TextView resultTv;//结果
        private TextView allowUseTimeTv;//允许使用
        private View allowUseTimeView;//允许使用
        private TextView allowTimeTv;//时间
        private TextView refushCauseTv;//拒绝原因或备注
        private View refushCauseView;//拒绝原因或备注

    }


}
