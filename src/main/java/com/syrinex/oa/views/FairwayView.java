/*
 * Drives a screen listing fairway holes with their condition and group count, plus header counters
 * for players in the park, pending check-ins, carts and caddies. The presenter passed in fetches
 * data and handles back navigation. Results arrive through getDataSuccess or getDataFail, which
 * either fill the header and list or lay an ErrorView overlay over the ListView. The counter
 * fields persist between loads, so sections missing from a later ParkBean keep their earlier
 * numbers.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.MyBaseAdapter;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.presenter.IPresenterImp;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class FairwayView extends BaseView {

    /**
     * getData runs when the refresh area is tapped; the view also relies on getActivityTitle and
     * back from the parent interface.
     */
    public interface IFairwayPresenter extends IPresenterImp {
        void getData();
    }

    @ViewInject(R.id.a_park_refresh_ll)
    private View refView;
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;
    @ViewInject(R.id.a_park_listview)
    private ListView listView;
    @ViewInject(R.id.a_park_present_num_tv)
    private TextView playingNumTv;
    @ViewInject(R.id.a_park_present_compare_tv)
    private TextView playingRatioTv;
    @ViewInject(R.id.a_park_car_num_tv)
    private TextView carUsingNumTv;
    @ViewInject(R.id.a_park_car_num_compare_tv)
    private TextView carFreeNumTv;
    @ViewInject(R.id.a_park_caddie_num_tv)
    private TextView caddieWorkingTv;
    @ViewInject(R.id.a_park_caddie_compare_tv)
    private TextView caddieFreeNumTv;
    @ViewInject(R.id.a_park_no_checkin_num_tv)
    private TextView noCheckInNumTv;
    @ViewInject(R.id.a_park_no_checkin_compare_tv)
    private TextView tomorrowNumTv;

    /**
     * Backing list handed to the adapter once; it is changed in place so the adapter keeps
     * pointing at the same list.
     */
    private List<ParkBean.fairway> listData = new ArrayList<>();
    private MyBaseAdapter<ParkBean.fairway> adapter;
    private IFairwayPresenter worker;
    private ErrorView errorView;

    /**
     * Last values shown in the header; each is replaced only when its section of the bean is
     * present, and starts at 0.
     */
    private int inParkNum;
    private int groupNum;
    private int partitionNum;
    private String inParkRatio;
    private int noCheckInNum;
    private int tomorrowNum;
    private int carUsingNum;
    private int carFreeNum;
    private int caddieWorkingNum;
    private int caddieFreeNum;

    public FairwayView(Activity activity, IFairwayPresenter worker) {
        this.worker = worker;
        ViewUtils.autoInjectAllField(this, activity);
        init(activity);
    }

    @Override
    protected void setViews() {
        topTitle.setText(TextUtil.Text(worker.getActivityTitle()));
        // The overlay is created here, so showProgress and the failure paths do nothing with it if
        // called before setViews.
        errorView = new ErrorView(context);
        adapter = new MyBaseAdapter<ParkBean.fairway>(R.layout.item_park, context, listData) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent, ParkBean.fairway bean) {
                if (bean == null) {
                    return convertView;
                }
                // fairwayCondition drives both the colored marker resource and the state label
                // through EnumUtil.
                setBackgroupdRes(R.id.item_park_oval_tv, EnumUtil.getParkStateRes(bean.fairwayCondition));
                setText(R.id.item_park_state_tv, EnumUtil.getParkState(bean.fairwayCondition));
                setText(R.id.item_park_hole_tv, bean.holeNum);
                setText(R.id.item_park_group_tv, String.valueOf(bean.groupNum));
                // Alternates row backgrounds: position 0 uses bg_gray_white, position 1 uses bg,
                // and so on.
                setBackgroupdColor(R.id.item_park_layout_ll, ContextCompat.getColor(context,
                        position % 2 == 0 ? R.color.bg_gray_white : R.color.bg));
                return convertView;
            }
        };

        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refView.setOnClickListener(v -> worker.getData());
        topBack.setOnClickListener(v -> worker.back());
    }

    @Override
    public void showProgress() {
        if (errorView != null) {
            errorView.showLoading(listView, true);
        }
    }

    @Override
    public void stopProgress() {
        // Only stops the animation; the overlay stays until showData or showError replaces it.
        AnimaUtil.stopLoading();
    }

    @Override
    public void getDataFail(String msg) {
        // Type -1 matches no ErrorUtil code, so the overlay shows msg, or NETERROR if msg is
        // empty, with whatever logo image it already had.
        getDataFail(msg, -1);
    }

    @Override
    public void getDataFail(String msg, int type) {
        if (errorView != null) {
            // A null listener hides the reload text, so retrying is left to the refresh area.
            errorView.showError(listView, msg, type, null);
        }
    }

    @Override
    public void getDataSuccess(Object data) {
        // Throws ClassCastException if anything other than a ParkBean arrives; a null bean or an
        // empty fairway list is reported as NODATA instead.
        ParkBean bean = (ParkBean) data;
        if (bean == null || Util.listIsNull(bean.fairwayDataList)) {
            getDataFail(ErrorUtil.NODATA, ErrorUtil.NODATA_CODE);
            return;
        }
        showInfo(bean);
        if (errorView != null) {
            errorView.showData(listView);
        }
        // Clears and refills the shared list before updateUI, so rows from earlier loads are
        // replaced rather than appended.
        listData.clear();
        listData.addAll(bean.fairwayDataList);
        adapter.updateUI();
    }

    private void showInfo(ParkBean bean) {
        if (bean.leaveData != null) {
            inParkNum = bean.leaveData.leaveNum;
            groupNum = bean.leaveData.groupNum;
            partitionNum = bean.leaveData.partitionNum;
        }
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
        playingNumTv.setText(String.valueOf(inParkNum));
        // The ratio is rebuilt only when partitionNum is positive; for example, groupNum 3 and
        // partitionNum 8 give 3/8. Otherwise the previous ratio stays, or 0 is shown if none was
        // ever built.
        if (partitionNum > 0) {
            inParkRatio = groupNum + "/" + partitionNum;
        }
        playingRatioTv.setText("占用率" + (Util.isNull(inParkRatio) ? "0" : inParkRatio));
        noCheckInNumTv.setText(String.valueOf(noCheckInNum));
        tomorrowNumTv.setText("明日" + String.valueOf(tomorrowNum) + "人");
        carUsingNumTv.setText(String.valueOf(carUsingNum));
        carFreeNumTv.setText("空闲" + String.valueOf(carFreeNum) + "辆");
        caddieWorkingTv.setText(String.valueOf(caddieWorkingNum));
        caddieFreeNumTv.setText("空闲" + String.valueOf(caddieFreeNum) + "人");
    }
}
