/*
 * Binds each scorecard of one date: the recorder name, tee time, four player slots, an
 * expand/collapse toggle, and a tap target that opens ScoreWriteActivity. It builds on
 * MyBaseAdapter and writes to views through that class's setText and setVisible helpers. A
 * per-position state map, filled with true in the constructor, keeps each card's expanded or
 * collapsed choice so that a rebound view shows it again.
 */
package com.syrinex.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.result.ScoreWriteActivity;
import com.syrinex.oa.entity.ScoreHistoryDataBean;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近记分Adapter   子控件
 *
 */
public class ScoreSonAdapter extends MyBaseAdapter<ScoreHistoryDataBean> {
    public ScoreSonAdapter(int mItem_layoutId, Context mContext, List<ScoreHistoryDataBean> mDatas) {
        super(mItem_layoutId, mContext, mDatas);
        // Every card starts expanded. The map is ready here even though it is declared below,
        // because field initializers run after super returns and before the rest of the
        // constructor.
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                state.put(i, true);
            }
        }
    }

    /**
     * Maps position to expanded; a missing or null entry counts as collapsed.
     */
    Map<Integer, Boolean> state = new HashMap<>();
    /**
     * The four arrays are parallel: index i names the views of player slot i, so slot i reads all
     * four arrays at the same index.
     */
    int[] scoreNums = {R.id.item_score_num1_tv, R.id.item_score_num2_tv, R.id.item_score_num3_tv,
            R.id.item_score_num4_tv};
    int[] scoreNames = {R.id.item_score_name1_tv, R.id.item_score_name2_tv, R.id.item_score_name3_tv,
            R.id.item_score_name4_tv};
    int[] scoreIds = {R.id.item_score_id1_tv, R.id.item_score_id2_tv, R.id.item_score_id3_tv, R.id.item_score_id4_tv};
    int[] scoreTotals = {R.id.item_score_total1_tv, R.id.item_score_total2_tv, R.id.item_score_total3_tv,
            R.id.item_score_total4_tv};

    @Override
    public View getView(int position, View convertView, ViewGroup parent, final ScoreHistoryDataBean data) {
        setText(R.id.item_score_caddie_name_tv, data.recordName);//球童名字
        // An empty tee time stays empty instead of being formatted.
        String tetTiemStr = (!Util.isNull(data.teeTimeDate) ? DateUtil.stampToDate(data.teeTimeDate, DateUtil.formatWithbias) : "");
        setText(R.id.item_score_teetime_tv, tetTiemStr);//发球时间

        List<ScoreHistoryDataBean.score> historys = data.historys;

        final View scoreView = convertView.findViewById(R.id.item_score_layout_ll);//展开
        setVisible(R.id.item_score_layout_ll, state.containsKey(position) && state.get(position) != null && state.get(position));//默认展开
        setText(R.id.item_score_open_tv, (state.containsKey(position) && state.get(position) != null && state.get(position)) ? "收起" : "展开");

        TextView openTv = (TextView) convertView.findViewById(R.id.item_score_open_tv);
        // Every slot is cleared before filling, so a card with fewer players shows no names left
        // over from a recycled view.
        setScoreList(historys);//初始化

        final View sonLayout = convertView.findViewById(R.id.item_score_son_layout);
        // The toggle reads the current visibility rather than the map, then writes the map so the
        // choice survives recycling.
        openTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreView.getVisibility() == View.GONE) {
                    openTv.setText("收起");
                    scoreView.setVisibility(View.VISIBLE);

                    state.put(position, true);
                } else {
                    openTv.setText("展开");
                    scoreView.setVisibility(View.GONE);

                    state.put(position, false);
                }
            }
        });


        sonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards without players open nothing.
                if (data.historys == null || data.historys.size() == 0)
                    return;
                Intent intent = new Intent(context, ScoreWriteActivity.class);
                // The activity gets the group id and the players' phones in the order of historys.
                intent.putExtra("groupId", data.groupId);
                List<String> phones = new ArrayList<>();
                for (int i = 0; i < data.historys.size(); i++) {
                    phones.add(data.historys.get(i).phone);
                }
                intent.putStringArrayListExtra("phones", (ArrayList<String>) phones);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
            }
        });
        return convertView;
    }

    public List<ScoreHistoryDataBean> list;

    /**
     * 设置得分列表
     */
    private void setScoreList(List<ScoreHistoryDataBean.score> setScoreList) {
        //得分列表
        for (int i = 0; i < scoreNums.length; i++) {
            setText(scoreNames[i], "");
            setText(scoreIds[i], "");
            setText(scoreTotals[i], "");
            setText(scoreNums[i], "");

        }

        new Gson().toJson(setScoreList);

        // Entry i fills slot i. A missing name, identity or card becomes empty text, while
        // totalScore is shown through String.valueOf.
        if (setScoreList !=null&&  setScoreList.size() > 0) {
            for (int i = 0; i < setScoreList.size(); i++) {
                setText(scoreNames[i],Util.isNull(setScoreList.get(i).name)?"":setScoreList.get(i).name);
                setText(scoreIds[i],(Util.isNull(setScoreList.get(i).identityName)?"":setScoreList.get(i).identityName));
                setText(scoreTotals[i], String.valueOf(setScoreList.get(i).totalScore));
                setText(scoreNums[i],Util.isNull(setScoreList.get(i).consumerCard)?"":(setScoreList.get(i).consumerCard));
            }
        }
    }


}
