/*
 * Forwards map actions from its view to a ParkMapModelImp created in the constructor. Only
 * getStatisticsInfo and requestUserInfo show progress first. The three filters and the fairway
 * coordinate request go to the model without it, passing their ParkBean or list arguments
 * unchanged.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IParkMapContract;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.model.ParkMapModelImp;

import java.util.List;

public class ParkMapPresenterImp implements IParkMapContract.IParkMapPresenter {
    private IParkMapContract.IParkMapView view;
    private IParkMapContract.IParkMapModel model;

    public ParkMapPresenterImp(IParkMapContract.IParkMapView v){
        view = v;
        model = new ParkMapModelImp();
    }


    @Override
    public void getStatisticsInfo() {
        view.showProgress();
        model.getStatisticsInfo();
    }

    @Override
    public void filterCaddieNum(ParkBean bean) {
        model.filterCaddieNum(bean);
    }

    @Override
    public void filterId(List<LatLon> caddies) {
        model.filterId(caddies);
    }

    @Override
    public void filterCaddieWorking(ParkBean bean) {
        model.filterCaddieWorking(bean);
    }

    @Override
    public void getFirWayLatlon() {
        model.getFirWayLatlon();
    }

    @Override
    public void requestUserInfo(String id, int type) {
        view.showProgress();
        // The id and int type are passed through as given; this class does not interpret or check
        // them.
        model.requestUserInfo(id,type);
    }

}
