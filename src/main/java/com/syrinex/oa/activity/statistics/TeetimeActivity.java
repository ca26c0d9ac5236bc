/*
 * Runs the tee-time screen by pairing a TeetimeViewImp with a TeetimePresenterImpl. init builds
 * the view with this activity as its callback, binds the presenter to it, and starts with
 * requestAbCode. Later requests, refreshes and changes to player counts come from the view and are
 * passed to the presenter. Results return through requestOver.
 */
package com.syrinex.oa.activity.statistics;

import android.os.Bundle;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.BaseNewActivity;
import com.syrinex.oa.activity.closepark.CloseParkListActivity;
import com.syrinex.oa.contract.ITeetimeContract;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.presenter.TeetimePresenterImpl;
import com.syrinex.oa.views.TeetimeViewImp;

public class TeetimeActivity extends BaseNewActivity implements ITeetimeContract.Waiter{

    private ITeetimeContract.Presenter presenter;
    private ITeetimeContract.IView view;


    @Override
    protected int getLayoutId() {
        return R.layout.a_teetime;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        view = new TeetimeViewImp(this,this);
        presenter = new TeetimePresenterImpl();
        // The presenter must be bound to the view before any request, or it would have no view to
        // report to.
        presenter.init(view);
        presenter.requestAbCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return "Teetime";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void requestOver(Events events) {
        if (view != null){
            view.requestOver(events);
        }
    }

    @Override
    public void requestTeetime(long time, String period) {
        presenter.requestTeetime(time, period);
    }

    /**
     * Refresh reuses requestTeetime with a zero time and a null period.
     */
    @Override
    public void refresh() {
        presenter.requestTeetime(0, null);
    }

    @Override
    public void addPerson(TeeTimeBean.TeeTimes date) {
        // A null slot is ignored, so no progress indicator is shown for it.
        if (date == null)
            return;
        // The progress indicator is shown before the presenter call starts.
        view.showProgress();
        presenter.addPerson(date);
    }

    @Override
    public void reducePerson(TeeTimeBean.TeeTimes date) {
        if (date == null)
            return;
        view.showProgress();
        presenter.reducePerson(date);
    }

    @Override
    public void showCloseParkList() {
        // Opens the closed-course list screen.
        mStartActivity(CloseParkListActivity.class);
    }
}
