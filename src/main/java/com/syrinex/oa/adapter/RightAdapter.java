/*
 * Shows goods grouped by category: each row is one ShopBean, with its category name above a nested
 * list of its goods. Every bind builds a new RightDetailsAdapter for the row's goods and passes on
 * the same INumWorker, so quantity changes in any nested row reach one listener. setList refreshes
 * at once, while addData needs a later upDataUI call.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.ShopBean;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.ListViewNew;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类列表
 */
public class RightAdapter extends BaseAdapter {
    private Context context;
    private List<ShopBean> list = new ArrayList<>();
    /**
     * Handed to every nested adapter, which checks it for null before each call.
     */
    public RightDetailsAdapter.INumWorker numWorker;

    private LayoutInflater mInflater;

    public RightAdapter(Context mContext, RightDetailsAdapter.INumWorker numWorker) {
        mInflater = LayoutInflater.from(mContext);
        // Replaces the list made by the field initializer; both are empty.
        list = new ArrayList<>();
        this.context = mContext;
        this.numWorker = numWorker;
    }

    public void clear() {
        if (!Util.listIsNull(list))
            list.clear();
    }

    /**
     * Keeps the caller's list rather than copying it, then refreshes.
     */
    public void setList(List<ShopBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<ShopBean> list) {
        this.list.addAll(list);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        H hder = null;
        if (convertView == null) {
            hder = new H();
            convertView = mInflater.inflate(R.layout.item_right, null);
            hder.item = convertView.findViewById(R.id.item_right_layout_ll);//条目
            hder.tagTv = (TextView) convertView.findViewById(R.id.item_right_letter_tv);
            hder.listView = (ListViewNew) convertView.findViewById(R.id.item_right_listview);

            // Done only on first inflation here, so each row view is adjusted once.
            AutoUtil.auto(convertView);
            convertView.setTag(hder);
        } else {
            hder = (H) convertView.getTag();
        }

        ShopBean typeBean = list.get(position);
        if(typeBean == null)
            return convertView;

        hder.tagTv.setText(TextUtil.Text(typeBean.goodsTypeName));

        // A new nested adapter is made on every bind. Counts still survive scrolling because they
        // are stored in the goods beans themselves, not in the adapter.
        RightDetailsAdapter adapter = new RightDetailsAdapter(context, typeBean.goods, numWorker);
        hder.listView.setAdapter(adapter);

        return convertView;
    }

    public class H {
        private View item;//条目
        private TextView tagTv;//首字母
        private ListViewNew listView;
    }


}
