/*
 * Keeps the view given to its constructor and a StatisticsModelImp it creates there.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IStatisticsContract;
import com.syrinex.oa.model.StatisticsModelImp;

public class StatisticsPresenterImp implements IStatisticsContract.IStatisticsPresenter {
    private IStatisticsContract.IStatisticsView view;
    private IStatisticsContract.IStatisticsModel model;

    /**
     * Each presenter instance builds its own model, so no model state is shared between instances.
     */
    public StatisticsPresenterImp(IStatisticsContract.IStatisticsView v) {
        view = v;
        model = new StatisticsModelImp();
    }

    @Override
    public void getPointList() {
    }


}
