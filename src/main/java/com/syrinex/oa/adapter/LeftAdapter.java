/*
 * Drives a single-selection list of ShopBean category names, where the selected row gets a white
 * background and the others a transparent one. Selection lives in a map from position to flag.
 * setList resets the selection to the first row, setSelect moves it from code, and a row tap moves
 * it before telling the IClickListener which position was chosen.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.ShopBean;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeftAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShopBean> list;
    private IClickListener listener;
    private Context context;
    // position -> selected
    private Map<Integer, Boolean> map = new HashMap<>();

    public LeftAdapter(Context context, IClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.list = new ArrayList<>();
        this.context = context;
    }

    public void clear() {
        if (!Util.listIsNull(list)) {
            list.clear();
        }
    }

    /**
     * Replaces the list, marks index 0 selected and each other index unselected, then redraws.
     * With three items the map becomes {0:true, 1:false, 2:false}.
     */
    public void setList(List<ShopBean> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0)
                this.map.put(i, true);
            else
                this.map.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks only index select among keys 0 to map.size()-1, so an index outside that range leaves
     * every row unselected. Nothing changes when DataUtil.mapIsNull reports the map empty.
     */
    public void setSelect(int select) {
        if (DataUtil.mapIsNull(map))
            return;
        for (int i = 0; i < map.size(); i++) {
            if (select == i)
                map.put(i, true);
            else
                map.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items but adds no selection entries for the new positions, and does not redraw.
     */
    public void addData(List<ShopBean> list) {
        this.list.addAll(list);
    }

    /**
     * Needed after clear and addData, which do not redraw.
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
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_left, null);
            holder.item = convertView.findViewById(R.id.item_left_layout_ll);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_left_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.item_left_tv);
            AutoUtil.auto(convertView);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();
        String str = list.get(position).goodsTypeName;
        holder.tv.setText(TextUtil.Text(str));
        // The background is set from the selection map on every bind, since a recycled row may
        // have been the selected one.
        holder.item.setBackgroundColor(ContextCompat.getColor(context, DataUtil.getMapBoolean(map, position) ? R
                .color.white : R.color.transparent));
        holder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears every stored flag before marking the tapped row, so only that row stays
                // selected. It redraws before notifying the listener, so the highlight has already
                // moved when click runs.
                for (int i = 0; i < map.size(); i++) {
                    map.put(i, false);
                }
                map.put(position, true);
                upDataUI();
                if (listener != null)
                    listener.click(position);
            }
        });
        return convertView;
    }

    class Holder {
        private View item;
        private ImageView iv;
        private TextView tv;

    }

    /**
     * Receives the position of the tapped row.
     */
    public interface IClickListener {
        public void click(int position);

    }
}
