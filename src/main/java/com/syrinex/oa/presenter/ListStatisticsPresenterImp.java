/*
 * Receives its view in the constructor and creates its own ListStatisticsModelImp. For both the
 * plain request and the caddie filter, it shows progress and then passes every argument to the
 * model unchanged.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IListStatisticsContract;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.model.ListStatisticsModelImp;

public class ListStatisticsPresenterImp implements IListStatisticsContract.IListStatisticsPresenter {
    private IListStatisticsContract.IListStatisticsModel model;
    private IListStatisticsContract.IListStatisticsView view;
    public ListStatisticsPresenterImp(IListStatisticsContract.IListStatisticsView view){
        this.view = view;
        model = new ListStatisticsModelImp();
    }

    @Override
    public void requestData(int type, StatisticsBean bean, int requestTag) {
        // Progress is shown here but never stopped in this class.
        view.showProgress();
        model.requestData(type,bean,requestTag);
    }

    @Override
    public void filterCaddieData(String firId, StatisticsBean bean,int type) {
        view.showProgress();
        model.filterCaddieData(firId,bean,type);
    }
}
