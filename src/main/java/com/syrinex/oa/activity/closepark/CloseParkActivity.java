/*
 * Shows one close-park record or a form for a new one, in a mode set by the "type" extra, with an
 * optional "data" record. The view gets the mode and record and calls back into this activity
 * through the Waiter methods. Add and cancel requests go to the presenter, and request results
 * come back through requestOver to the view. A successful add or cancel shows a toast and closes
 * the screen.
 */
package com.syrinex.oa.activity.closepark;

import android.os.Bundle;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.BaseNewActivity;
import com.syrinex.oa.contract.ICloseParkContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.presenter.CloseParkPresenterImpl;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.views.AddCloseParkViewImp;

public class CloseParkActivity extends BaseNewActivity implements ICloseParkContract.Waiter{
    private Beans mData;
    private int mType;
    private ICloseParkContract.Presenter presenter;
    private ICloseParkContract.View view;

    @Override
    protected int getLayoutId() {
        return R.layout.a_add_close_park;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra gives 0, which matches neither case in getActivityTitle, so the title
        // stays "封场".
        mType = DataUtil.getIntExtra(getIntent(),"type",0);
        // The list screen passes a record only with type 1, so when it opens type 2 this is null.
        mData = (Beans) DataUtil.getSerializableExtra(getIntent(),"data");
        view = new AddCloseParkViewImp(this,this,mType,mData);
        presenter = new CloseParkPresenterImpl();
        presenter.init(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestOver(Events events) {
        // Guards against results that arrive before init has built the view.
        if (view != null) view.requestOver(events);
    }

    @Override
    public String getActivityTitle() {
        String title = "封场";
        // CloseParkListActivity sends 1 from showDetails and 2 from addClosePark.
        switch (mType){
            case 1: title = "封场详情";break;
            case 2: title = "新增封场";break;
        }
        return title;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void addClosePark(Beans beans) {
        presenter.addClosePark(beans);
    }

    @Override
    public void cancelClosePark(String id) {
        presenter.cancelClosePark(id);
    }

    @Override
    public void cancelSuccess() {
        Util.show("取消成功");
        // Closing returns to CloseParkListActivity, whose onResume asks for the list again, so the
        // change shows there.
        back();
    }

    @Override
    public void addSuccess() {
        Util.show("保存成功");
        back();
    }
}
