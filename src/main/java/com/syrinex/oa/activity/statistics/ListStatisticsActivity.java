/*
 * Shows one statistics list whose type and parent StatisticsBean come from the intent. init builds
 * a view that calls back into this activity and a presenter that drives that view, then makes the
 * first request with mode 1. Refresh and load-more from the view come back here and go to the
 * presenter with modes 2 and 3. Type 7 starts with a level filter instead of a plain request.
 * Tapping an item opens StatisticsListDetailsActivity.
 */
package com.syrinex.oa.activity.statistics;

import android.content.Intent;
import android.os.Bundle;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.BaseNewActivity;
import com.syrinex.oa.contract.IListStatisticsContract;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.presenter.ListStatisticsPresenterImp;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.views.ListStatisticsViewImp;

public class ListStatisticsActivity extends BaseNewActivity implements IListStatisticsContract.IListStatisticsWaiter{

    private IListStatisticsContract.IListStatisticsView view;
    private IListStatisticsContract.IListStatisticsPresenter presenter;
    private StatisticsBean mData;
    private int mType;
    @Override
    protected int getLayoutId() {
        return R.layout.a_recycler_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing "type" extra gives 0, which takes the requestData branch below.
        mType = DataUtil.getIntExtra(getIntent(), "type", 0);
        mData = (StatisticsBean) DataUtil.getSerializableExtra(getIntent(), "data");
        view = new ListStatisticsViewImp(this,this,mType, mData);
        presenter = new ListStatisticsPresenterImp(view);
        // 1: 首次加载, 2: 刷新, 3: 加载更多; 类型 7 按球童等级筛选
        if (mType != 7){
            presenter.requestData(mType, mData,1);
        }else{
            // The level is barQueryName with "级" removed, e.g. "3级" becomes "3". It is "" when
            // mData is null or Util.isNull reports the name empty.
            presenter.filterCaddieData(mData!=null && !Util.isNull(mData.barQueryName) ? mData.barQueryName.replace("级", "") : "", mData,1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestOver(Events events) {
        // Events are forwarded to the view only after the base class has handled them, and only
        // when non-null.
        super.requestOver(events);
        if (events != null){
            view.requestOver(events);
        }
    }

    @Override
    public String getActivityTitle() {
        // Null when no "data" extra was passed.
        return mData != null ? mData.barQueryName : null;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void loadMoer() {
        // Load-more goes through requestData with mode 3 for every mType.
        presenter.requestData(mType, mData,3);
    }

    @Override
    public void refresh() {
        presenter.requestData(mType, mData,2);
    }

    @Override
    public void showDetails(ListBean data) {
        // The parent's endTime is copied onto the item so the details screen gets it through the
        // item alone.
        if (data != null && mData != null)
            data.endTime = mData.endTime;
        // The "data" and "type" keys are the ones StatisticsListDetailsActivity.init reads back.
        mStartActivity(new Intent(context,StatisticsListDetailsActivity.class).putExtra("data", data).putExtra("type", mType));
    }

    @Override
    public void requestData(int type, StatisticsBean data, int isLoadeMore) {
        presenter.requestData(type, data, isLoadeMore);
    }

    @Override
    public void filterCaddieData(String level, StatisticsBean data, int isLoadeMore) {
        presenter.filterCaddieData(level, data, isLoadeMore);
    }
}
