/*
 * Runs a park overview screen: a title bar with back and refresh buttons, tappable player,
 * unregistered, caddie and car panels, and count labels filled from server results.
 * ViewUtils.autoInjectAllField fills the @ViewInject fields before BaseViewNew.init runs. Taps and
 * the refresh button are passed on to the IParkMapWaiter. Results come back through requestOver,
 * showPlayerNumInPark and showParkWayRatio, which write them to the labels. Progress uses the
 * shared AnimaUtil loading animation.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.IParkMapContract;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;

import org.xutils.view.annotation.ViewInject;

public class ParkMapViewImp extends BaseViewNew implements IParkMapContract.IParkMapView {

    @ViewInject(R.id.title_tv)
    private TextView topTitle;
    @ViewInject(R.id.topRight_iv)
    private ImageView topRightIv;
    @ViewInject(R.id.topBack_ll)
    private View topBack;

    @ViewInject(R.id.ll_parkmap_player)
    private View playerView;
    @ViewInject(R.id.ll_parkmap_noreg)
    private View noRegView;
    @ViewInject(R.id.ll_parkmap_caddie)
    private View caddieView;
    @ViewInject(R.id.ll_parkmap_car)
    private View carView;

    @ViewInject(R.id.a_park_present_num_tv)
    private TextView playingNumTv;

    @ViewInject(R.id.a_park_present_compare_tv)
    private TextView playingRatioTv;

    @ViewInject(R.id.a_park_no_checkin_num_tv)
    private TextView noCheckInNumTv;
    @ViewInject(R.id.a_park_no_checkin_compare_tv)
    private TextView tomorrowNumTv;
    @ViewInject(R.id.a_park_car_num_tv)
    private TextView carUsingNumTv;
    @ViewInject(R.id.a_park_car_num_compare_tv)
    private TextView carFreeNumTv;
    @ViewInject(R.id.a_park_caddie_num_tv)
    private TextView caddieWorkingTv;
    @ViewInject(R.id.a_park_caddie_compare_tv)
    private TextView caddieFreeNumTv;

    /**
     * These are the last counts received; they start at 0 and carry over between responses, so a
     * sub-record missing from a later response leaves its labels showing the earlier values.
     */
    private int noCheckInNum;
    private int tomorrowNum;
    private int carUsingNum;
    private int carFreeNum;
    private int caddieWorkingNum;
    private int caddieFreeNum;

    private IParkMapContract.IParkMapWaiter worker;
    private MapView mapView;

    public ParkMapViewImp(Activity activity, IParkMapContract.IParkMapWaiter worker, MapView mapView) {
        this.worker = worker;
        this.mapView = mapView;

        ViewUtils.autoInjectAllField(this, activity);
        super.init(activity);
    }

    @Override
    protected void setViews() {
        ViewUtils.setText(topTitle, worker.getActivityTitle());
        ViewUtils.setImage(topRightIv, R.mipmap.qcsk_refresh);
        ViewUtils.setVisible(topRightIv, true);
    }

    @Override
    protected void setListener() {

        // Each click only hands off to the worker; this view holds no navigation or request logic
        // of its own.
        ViewUtils.setClick(topRightIv, view -> worker.refresh());
        ViewUtils.setClick(topBack, view -> worker.back());
        ViewUtils.setClick(playerView, view -> worker.showPlayerPlaying());
        ViewUtils.setClick(noRegView, view -> worker.showPlayerOfNoReg());
        ViewUtils.setClick(caddieView, view -> worker.showCaddieOfWorking());
        ViewUtils.setClick(carView, view -> worker.showCarOfUsing());
    }

    @Override
    public void showProgress() {
        AnimaUtil.showLoading(context);
    }

    @Override
    public void stopProgress() {
        AnimaUtil.stopLoading();
    }

    @Override
    public void requestFail(String msg, int what) {
        Util.show(msg);
    }

    @Override
    public void requestOver(Events event) {
        // Progress stops before the null check, so an empty response also clears the loading
        // animation.
        stopProgress();
        ParkBean bean = event.parkBean;
        if (bean == null) {
            // A missing parkBean is reported like a failure, so requestFail passes
            // ErrorUtil.NODATA to Util.show.
            requestFail(ErrorUtil.NODATA, ErrorUtil.NODATA_CODE);
            return;
        }

        showData(bean);
    }

    private void showData(ParkBean bean) {
        if (bean.recordData != null) {
            noCheckInNum = bean.recordData.recordNum;
            tomorrowNum = bean.recordData.tomorrowNum;
        }

        if (bean.carRecordData != null) {
            carUsingNum = bean.carRecordData.usedNum;
            carFreeNum = bean.carRecordData.freeNum;
        }

        if (bean.caddieRecordData != null) {
            caddieWorkingNum = bean.caddieRecordData.usedNum;
            caddieFreeNum = bean.caddieRecordData.freeNum;
        }
        noCheckInNumTv.setText(String.valueOf(noCheckInNum));
        // Example: tomorrowNum 5 produces "明日5人"; the car and caddie labels below follow the same
        // pattern of prefix, number and unit.
        tomorrowNumTv.setText("明日"+String.valueOf(tomorrowNum)+"人");
        carUsingNumTv.setText(String.valueOf(carUsingNum));
        carFreeNumTv.setText("空闲"+String.valueOf(carFreeNum)+"辆");
        caddieWorkingTv.setText(String.valueOf(caddieWorkingNum));
        caddieFreeNumTv.setText("空闲"+String.valueOf(caddieFreeNum)+"人");
    }

    @Override
    public void showPlayerNumInPark(int number) {
        Log.e("devuser", "showy一次num=" + number);
        // The count is turned into text before display; the log line records each call.
        ViewUtils.setText(playingNumTv, number + "");
    }

    @Override
    public void showParkWayRatio(Events bean) {
        // A null event leaves the ratio label as it was.
        if (bean == null) {
            return;
        }

        // When Util.isNull reports comePare as empty, the label shows "占用率0" instead of adding the
        // empty value.
        ViewUtils.setText(playingRatioTv, "占用率" + (Util.isNull(bean.comePare) ? "0"
                : bean.comePare));
    }
}
