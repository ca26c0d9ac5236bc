/*
 * Shows the detail rows for one ListBean passed from the statistics list, using the same list
 * layout as that screen. init builds a view bound to this activity and a presenter bound to the
 * view, then requests mode 1. Refresh and load-more from the view return here as modes 2 and 3.
 * Request results reach the view through requestOver.
 */
package com.syrinex.oa.activity.statistics;

import android.os.Bundle;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.BaseNewActivity;
import com.syrinex.oa.contract.IStatisticsListDetailsContract;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.presenter.StatisticsListDetailsPresenterImp;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.views.StatisticsListDetailsViewImp;

public class StatisticsListDetailsActivity extends BaseNewActivity implements IStatisticsListDetailsContract.IStatisticsListDetailsWaiter {

    private ListBean mData;
    private int mType;
    private IStatisticsListDetailsContract.IStatisticsListDetailsPresenter presenter;
    private IStatisticsListDetailsContract.IStatisticsListDetailsView view;
    @Override
    protected int getLayoutId() {
        return R.layout.a_recycler_list;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mType = DataUtil.getIntExtra(getIntent(), "type", 0);
        // The ListBean may carry the endTime that ListStatisticsActivity.showDetails copied onto
        // it.
        mData = (ListBean) DataUtil.getSerializableExtra(getIntent(), "data");
        view = new StatisticsListDetailsViewImp(this,this,mType, mData);
        // The presenter is created after the view and holds it, so the request below has a view to
        // report to.
        presenter = new StatisticsListDetailsPresenterImp(view);
        // 1: 首次加载, 2: 刷新, 3: 加载更多
        presenter.requestData(mType, 1, mData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestOver(Events events) {
        // Events go straight to the view; the base class's requestOver is not called here.
        if (view != null){
            view.requestOver(events);
        }
    }

    @Override
    public void loadMore() {
        // requestData here takes the mode as its second argument, before the data.
        presenter.requestData(mType, 3, mData);
    }

    @Override
    public void refresh() {
        presenter.requestData(mType, 2, mData);
    }

    @Override
    public String getActivityTitle() {
        // Fixed title, whatever item was opened.
        return "明细";
    }
}
