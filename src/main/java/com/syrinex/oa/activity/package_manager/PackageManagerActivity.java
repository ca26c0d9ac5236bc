/*
 * Screen that connects a PackageManagerViewImp to a PackageManagerPresenterImpl and starts the
 * first data load. The view holds this activity as its waiter and calls back into it to close the
 * screen or ask for more data. Those requests are forwarded to the same presenter.
 */
package com.syrinex.oa.activity.package_manager;

import android.os.Bundle;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.BaseNewActivity;
import com.syrinex.oa.contract.IPackageManagerContract;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.presenter.PackageManagerPresenterImpl;
import com.syrinex.oa.views.PackageManagerViewImp;

public class PackageManagerActivity extends BaseNewActivity implements IPackageManagerContract.Waiter{



    private IPackageManagerContract.Presenter presenter;

    private IPackageManagerContract.IView view;

    @Override
    protected void init(Bundle savedInstanceState) {

        view = new PackageManagerViewImp(this,this);
        presenter = new PackageManagerPresenterImpl();
        // The presenter receives the view before its first request. That first load uses type 1,
        // and later types come from the view through requestData below.
        presenter.init(view);
        presenter.requestData(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_package_manager;
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    public void doSubmit() {

    }

    @Override
    public void requestOver(Events event) {
            super.requestOver(event);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void requestData(int type) {
        presenter.requestData(type);
    }
}
