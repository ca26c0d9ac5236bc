/*
 * Lists close-park records and opens CloseParkActivity to show one or add one. The activity builds
 * a view that calls back through the Waiter methods, and a presenter that fetches data and hands
 * it to that view. Results reach the view through requestOver. The list is asked for again in
 * init, onResume, refresh and loadMore, each time with the same requestData call.
 */
package com.syrinex.oa.activity.closepark;

import android.content.Intent;
import android.os.Bundle;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.BaseNewActivity;
import com.syrinex.oa.contract.ICloseParkListContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.presenter.CloseParkListPresenterImpl;
import com.syrinex.oa.util.ClassUtil;
import com.syrinex.oa.views.CloseParkViewImp;

public class CloseParkListActivity extends BaseNewActivity implements ICloseParkListContract.Waiter{
    private ICloseParkListContract.Presenter presenter;
    private ICloseParkListContract.View view;

    @Override
    protected int getLayoutId() {
        return R.layout.a_recycler_list2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        view = new CloseParkViewImp(this,this);
        presenter = new CloseParkListPresenterImpl();
        presenter.init(view);
        // If the base class calls init while creating the activity, the first onResume also calls
        // requestData, so two requests go out on first display.
        presenter.requestData();
    }

    @Override
    protected void onResume() {
        // This runs again each time the user comes back from CloseParkActivity, so a saved or
        // cancelled record appears without a manual refresh.
        presenter.requestData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestOver(Events events) {
        if (view != null) view.requestOver(events);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.close_park);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void addClosePark() {
        // Type 2 opens the add form, titled "新增封场", and passes no record.
        ClassUtil.startActivity(this,new Intent(this,CloseParkActivity.class).putExtra("type",2));
    }

    @Override
    public void loadMore() {
        // loadMore and refresh make the same call with no arguments, so any difference between
        // paging and reloading is up to the presenter.
        presenter.requestData();
    }

    @Override
    public void refresh() {
        presenter.requestData();
    }

    @Override
    public void showDetails(Beans beans) {
        // Type 1 opens the detail view, and the record travels as a serializable extra.
        ClassUtil.startActivity(this,new Intent(this,CloseParkActivity.class).putExtra("type",1).putExtra("data",beans));
    }
}
