/*
 * Shows one of four park statistics lists in the shared recycler-list layout, chosen by the
 * integer "type" intent extra. init builds the view and the presenter. For type 1 it filters the
 * serialized "data" and "all" lists passed in the extras itself. For any other type it asks the
 * presenter to load data for the current time. The waiter callbacks forward request results to the
 * view, close the screen, or reload data for a time the view picks.
 */
package com.syrinex.oa.activity.parkdetails;

import android.os.Bundle;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.BaseNewActivity;
import com.syrinex.oa.contract.IPlayerCaddieCarDetailsContract;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ParkFair;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.presenter.PlayerCaddieCarDetailsPresenterImp;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.views.PlayerCaddieCarDetailsViewImp;

import java.util.List;

/**
 * 类功能：（球员caddie车详情activity）
 */

public class PlayerCaddieCarDetailsActivity extends BaseNewActivity
        implements IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsWaiter {

    private IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsView view;
    private IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsPresenter presenter;
    private int mType; //1. 在场人数  2.球僮在场  3.登记实况   4.球车在用

    @Override
    protected int getLayoutId() {
        return R.layout.a_recycler_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing; 0 matches no title case and takes the request
        // branch below.
        mType = DataUtil.getIntExtra(getIntent(), "type", 0);
        view = new PlayerCaddieCarDetailsViewImp(this, this, mType);
        presenter = new PlayerCaddieCarDetailsPresenterImp(view);
        // Type 1 never hits the network: it needs both serialized lists from the extras, and if
        // either is absent or empty it passes null to showPlayers instead of filtering.
        if (mType == 1) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("data")) {
                // These casts are unchecked, so the list element types are whatever the sender
                // serialized.
                listCaddie = (List<LatLon>) bundle.getSerializable("data");
                listCovertedAll = (List<ParkFair>) bundle.getSerializable("all");
            }
            if (Util.listIsNull(listCaddie) || Util.listIsNull(listCovertedAll)) {
                view.showPlayers(null);
            } else {
                presenter.filterPlayerData(listCaddie, listCovertedAll);
            }
        } else {
            // Current time in milliseconds; requestTeetimeData repeats this call with the same
            // type and 1 but a parsed time.
            presenter.requestData(mType, 1, System.currentTimeMillis());
        }
    }

    /**
     * Declared after init but set only on the type 1 path of init.
     */
    private List<LatLon> listCaddie;
    private List<ParkFair> listCovertedAll;

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void requestOver(Events events) {
        // The view may not exist yet if a result arrives before init has run.
        if (view != null) {
            view.requestOver(events);
        }
    }

    @Override
    public String getActivityTitle() {
        String title = "统计";
        // Any other value, including the default 0, keeps the generic title.
        switch (mType) {
            case 1:
                title = "在场人数";
                break;
            case 2:
                title = "球僮在场";
                break;
            case 3:
                title = "登记实况";
                break;
            case 4:
                title = "球车在用";
                break;
        }
        return title;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void requestTeetimeData(String time) {
        // The time string from the view is converted with TypeUtil.parseLong before the same
        // request as init.
        presenter.requestData(mType, 1, TypeUtil.parseLong(time));
    }
}
