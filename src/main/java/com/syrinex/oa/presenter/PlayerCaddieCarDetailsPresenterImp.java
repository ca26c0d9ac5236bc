/*
 * Forwards detail requests, given by type, page and start time, and player filtering over location
 * and fairway lists, from its view to a PlayerCaddieCarDetailsModelImp made in the constructor.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IPlayerCaddieCarDetailsContract;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ParkFair;
import com.syrinex.oa.model.PlayerCaddieCarDetailsModelImp;

import java.util.List;

public class PlayerCaddieCarDetailsPresenterImp implements IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsPresenter {
    private IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsModel model;
    private IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsView view;

    public PlayerCaddieCarDetailsPresenterImp(IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsView v) {
        view = v;
        model = new PlayerCaddieCarDetailsModelImp();
    }

    @Override
    public void requestData(int type, int page, long startTime) {
        // Progress shows for every page, including later ones, while the filter call shows none.
        view.showProgress();
        model.requestData(type, page, startTime);
    }

    @Override
    public void filterPlayerData(List<LatLon> list, List<ParkFair> totals) {
        model.filterPlayerData(list, totals);
    }

}
