/*
 * Shows MessageBean push messages as list rows. Each row has a pushed or not-pushed state, the
 * send type and time, the target gender, the joined identity names and expandable content. Rows
 * keep their child views in a Holder tag, and modify and delete taps pass the row position to an
 * onMessageListener. Changes made through clear, addALL, addData or setData appear on screen only
 * after upDataUI.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.MessageBean;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.ExpandableTextView;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Created here so the adapter starts empty and the append methods work before setData.
     */
    private List<MessageBean> list = new ArrayList<>();
    private onMessageListener listener;
    private Context context;

    public MessageAdapter(Context context, onMessageListener listener) {
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
    }

    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Appends exactly like addData; both add to whatever list setData last stored.
     */
    public void addALL(List<MessageBean> list) {
        this.list.addAll(list);
    }

    public void addData(List<MessageBean> list) {
        this.list.addAll(list);
    }

    /**
     * Stores the caller's list itself, so later appends and clear change that list too.
     */
    public void setData(List<MessageBean> list) {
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
        // Only a new row is inflated and looked up; a recycled row returns its Holder from the
        // tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_msg, null);
            holder.item = convertView.findViewById(R.id.item_msg_layout_ll);
            holder.msgTypeTv = (TextView) convertView.findViewById(R.id.item_msg_type_tv);
            holder.typeAndTimeTv = (TextView) convertView.findViewById(R.id.item_msg_type_and_time_tv);
            holder.genderTv = (TextView) convertView.findViewById(R.id.item_msg_gender_tv);
            holder.userTypeTv = (TextView) convertView.findViewById(R.id.item_msg_user_type_tv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.item_msg_state_tv);
            holder.contentTv = (ExpandableTextView) convertView.findViewById(R.id.expandable_text);
            holder.modifyTv = (TextView) convertView.findViewById(R.id.item_msg_modify_tv);
            holder.delTv = (TextView) convertView.findViewById(R.id.item_msg_del_tv);
            holder.yesNoView = convertView.findViewById(R.id.item_msg_yes_orno_ll);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();
        // Auto-scaling runs on every bind, for fresh and recycled rows alike.
        AutoUtil.auto(convertView);
        MessageBean set = list.get(position);
        // A null entry returns the row without rebinding any field.
        if (set == null)
            return convertView;
        String sendTypeID = set.pushTimeType;
        String sendTime = set.pushTime;
        String gender = set.gender;
        String sendState = set.send;
        String[] identityNames = set.identityNames;
        String content = set.messageContent;

        // Only the exact string "true" counts as pushed (已推送), which hides the yes/no buttons.
        // Null, empty or any other value gives 未推送 (not pushed) with the buttons shown.
        if (Util.isNull(sendState) || !"true".equals(sendState)) {
            holder.stateTv.setText("未推送");
            holder.yesNoView.setVisibility(View.VISIBLE);
        } else {
            holder.stateTv.setText("已推送");
            holder.yesNoView.setVisibility(View.GONE);
        }
        String sendType = EnumUtil.getSendType(sendTypeID);
        // Joins the send-type label from EnumUtil and the push time, formatted with
        // DateUtil.formatWithbias, with two spaces between them.
        holder.typeAndTimeTv.setText(sendType + "  " + DateUtil.stampToDate(sendTime, DateUtil.formatWithbias));
        holder.genderTv.setText(EnumUtil.getGender(gender));
        String userType = "";
        // Puts 、 between identity names but not after the last one: {"A", "B", "C"} gives A、B、C. A
        // null or empty array leaves the text empty.
        if (identityNames != null && identityNames.length > 0) {
            for (int i = 0; i < identityNames.length; i++) {
                if (i < identityNames.length - 1)
                    userType += identityNames[i] + "、";
                else
                    userType += identityNames[i];
            }
        }
        holder.userTypeTv.setText(userType);
        // Null or empty content is shown as an empty string.
        holder.contentTv.setText(Util.isNull(content) ? "" : content, true);
        // Both listeners are reset on each bind, so a recycled row reports its current position.
        holder.modifyTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null)
                    listener.modify(position);
            }
        });
        holder.delTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null)
                    listener.del(position);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, so lookups happen only when the row is inflated.
     */
    class Holder {
        private View item;
        private TextView msgTypeTv;
        private TextView typeAndTimeTv;
        private TextView genderTv;
        private TextView userTypeTv;
        private TextView stateTv;
        private ExpandableTextView contentTv;
        private TextView openTv;
        private TextView modifyTv;
        private TextView delTv;
        private View yesNoView;
    }

    /**
     * Each callback receives only the row position.
     */
    public interface onMessageListener {
        public void modify(int position);

        public void del(int position);
    }
}
