/*
 * Forwards detail requests, given by type and page, for a ListBean from its view to a
 * StatisticsListDetailsModelImp built in the constructor.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IStatisticsListDetailsContract;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.model.StatisticsListDetailsModelImp;

public class StatisticsListDetailsPresenterImp implements IStatisticsListDetailsContract.IStatisticsListDetailsPresenter {
    private IStatisticsListDetailsContract.IStatisticsListDetailsModel model;
    private IStatisticsListDetailsContract.IStatisticsListDetailsView view;

    public StatisticsListDetailsPresenterImp(IStatisticsListDetailsContract.IStatisticsListDetailsView v) {
        view = v;
        model = new StatisticsListDetailsModelImp();
    }


    @Override
    public void requestData(int type, int page, ListBean bean) {
        // Progress appears for every page, not only the first, and is not stopped in this class.
        view.showProgress();
        model.requestData(type,page,bean);
    }
}
