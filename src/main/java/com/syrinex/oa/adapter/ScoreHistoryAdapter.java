/*
 * Lists score history grouped by date: each row shows a date and a nested list of that date's
 * scorecards, bound through ScoreSonAdapter. Callers fill the list with clear, addALL, addData or
 * setData and refresh it with upDataUI. The state map and the holder's boundDatas decide whether a
 * row must build a new nested adapter or can keep the one its view already holds.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.ScoreHistoryBean;
import com.syrinex.oa.entity.ScoreHistoryDataBean;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.ListViewNew;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近记分Adapter
 *
 */
public class ScoreHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<ScoreHistoryBean> list = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Marks positions whose nested adapter has been built; entries are keyed by position and stay
     * in place when the list changes.
     */
    private Map<Integer, Boolean> state = new HashMap<>();

    public ScoreHistoryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    public void addALL(List<ScoreHistoryBean> list) {
        this.list.addAll(list);
    }

    public void addData(List<ScoreHistoryBean> list) {
        this.list.addAll(list);
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setData(List<ScoreHistoryBean> dataList) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder hder = null;
        // 新建的条目需要设置内部列表
        boolean isExpend = false;
        // A freshly inflated view has no nested adapter yet, so isExpend is set to force one
        // below.
        if (convertView == null) {
            hder = new Holder();
            convertView = mInflater.inflate(R.layout.item_score_history, null);
            hder.dateBarTv = (TextView) convertView.findViewById(R.id.item_score_date_tv);
            hder.listView = (ListViewNew) convertView.findViewById(R.id.item_score_history_listview);

            convertView.setTag(hder);
            isExpend = true;
        } else {
            hder = (Holder) convertView.getTag();
        }
        AutoUtil.auto(convertView);
        ScoreHistoryBean bean = list.get(position);
        if (bean == null) {
            return convertView;
        }

        String dateTime = bean.dateTime;
        hder.dateBarTv.setText(Util.isNull(dateTime) ? "" : dateTime);
        //内部列表
        List<ScoreHistoryDataBean> datas = bean.datas;

        if (datas != null && datas.size() > 0) {
            // A new nested adapter is built only for a position not yet marked, for a fresh
            // view, or for a view holding another row's scorecards. Otherwise the view keeps the
            // nested adapter it already holds.
            if ((!state.containsKey(position)
                    || state.get(position) == null || !state.get(position)
                    || isExpend || hder.boundDatas != datas)) {
                // A new ScoreSonAdapter starts with every scorecard expanded, so rebuilding resets
                // any collapse the user made in this row; this is why rebuilds are limited.
                ScoreSonAdapter adapter = new ScoreSonAdapter(R.layout.item_score_history_son, context, datas);
                hder.listView.setAdapter(adapter);
                // Compared by identity: a refresh that supplies new list objects makes each row
                // rebuild on its next bind, even when the content is equal.
                hder.boundDatas = datas;

                state.put(position, true);
            }
        } else {
            // Rows with no scorecards drop any nested adapter left over from a recycled view and
            // forget its list, so the next row that reuses the view rebuilds.
            hder.listView.setAdapter(null);
            hder.boundDatas = null;
        }
        return convertView;
    }

    class Holder {
        private TextView dateBarTv;//日期
        private ListViewNew listView;//记分列表
        /**
         * The scorecard list the nested ListView is currently showing.
         */
        private List<ScoreHistoryDataBean> boundDatas;

    }


}
