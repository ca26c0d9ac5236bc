/*
 * Binds a view in init to a new PackageManagerModelImpl and forwards paged requests to it.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IPackageManagerContract;
import com.syrinex.oa.model.PackageManagerModelImpl;

public class PackageManagerPresenterImpl implements IPackageManagerContract.Presenter {

    private IPackageManagerContract.IView view;
    private IPackageManagerContract.Model model;

    @Override
    public void init(IPackageManagerContract.IView view) {
        this.view = view;
        model = new PackageManagerModelImpl();
    }

    @Override
    public void requestData(int page) {
        // Every page shows progress, not only page 1. init must run first, or view and model are
        // null.
        view.showProgress();
        model.requestData(page);
    }

    @Override
    public void unInit() {

    }
}
