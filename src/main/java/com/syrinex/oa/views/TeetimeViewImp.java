/*
 * Drives a tee time screen: a seven-day calendar strip above a two-column grid of tee time slots,
 * with a title switcher between codes and an optional right-hand button. User actions (back, day
 * pick, code pick, pull-to-refresh, add or reduce person, right button) are forwarded to the
 * worker, and the worker's results come back through requestOver as Events keyed by msgTarget. The
 * fields selectTime, calendarState and codeType are shared by the strip, the title popup and
 * requestTeetime. selectTime is the centre day of the strip, calendarState marks which of its
 * cells is highlighted, and codeType is sent with every request.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.TeeTimeAdapter;
import com.syrinex.oa.adapter.recycle.CommonAdapter;
import com.syrinex.oa.adapter.recycle.ViewHolder;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.ITeetimeContract;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.DialogManager;
import com.syrinex.oa.manager.PopManager;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * Field injection runs in the constructor before init, so the annotated views below are already
 * bound when the base class uses them.
 */
public class TeetimeViewImp extends BaseViewNew implements ITeetimeContract.IView,
        OnRefreshListener, TeeTimeAdapter.ITeetimeAdapterWaiter {

    @ViewInject(R.id.refreshView)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.calendar_recycleview)
    private RecyclerView calendarRecy;
    private TeeTimeAdapter adapter;
    private CommonAdapter<TeeTimeBean> calenAdapter;
    /**
     * Backing list for the slot grid; requestOver replaces its contents on each TEETIME_DATA
     * result.
     */
    private List<TeeTimeBean.TeeTimes> listData = new ArrayList<>();
    /**
     * Maps a strip position (0 to 6) to whether that cell is highlighted; exactly one entry is
     * true after getCalendarData or a cell click.
     */
    private Map<Integer, Boolean> calendarState = new HashMap<>();
    private List<TeeTimeBean> listCalendar = new ArrayList<>();
    @ViewInject(R.id.calendar_ll)
    private View calendar;

    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.topLayout_rl)
    private View topLayout;

    @ViewInject(R.id.title_ll)
    private View titleView;
    @ViewInject(R.id.title_tv)
    private TextView titleTv;
    @ViewInject(R.id.title_iv)
    private ImageView titleIv;
    /**
     * Codes from the last TEETIME_AB_CODE result; the title popup only opens when there are at
     * least two.
     */
    private List<String> listCode = new ArrayList<>();
    @ViewInject(R.id.topRight_tv)
    private TextView topRightTv;

    private ITeetimeContract.Waiter worker;
    private String codeType;
    /**
     * Centre day of the calendar strip, in milliseconds.
     */
    private long selectTime = System.currentTimeMillis();
    private ErrorView errorView;

    public TeetimeViewImp(Activity context, ITeetimeContract.Waiter worker) {
        this.worker = worker;
        ViewUtils.autoInjectAllField(this, context);
        init(context);
    }

    @Override
    protected void setViews() {
        errorView = new ErrorView(context);
        ViewUtils.setText(titleTv, worker.getActivityTitle());
        ViewUtils.setText(topRightTv, context.getString(R.string.close_park));
        // The right button is only made visible here; without the permission it keeps whatever
        // visibility the layout gives it.
        if (DataUtil.hasClosePermission()){
            topRightTv.setVisibility(View.VISIBLE);
            Log.e("TeetimeDebug","设置封场right");
        }

        setListAdapter();
        ViewUtils.setRefreshCircleHeader(context, refreshLayout);
        refreshLayout.setEnableLoadmore(false);
        // Overwrites the centre day again after setListAdapter, which already built the strip from
        // the field's initial value.
        selectTime = System.currentTimeMillis();
    }


    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshListener(this);

        topBack.setOnClickListener(view -> {
            worker.back();
        });

        calendar.setOnClickListener(view -> {
            DialogManager.getInstance().showCalendarDialog(context, selectTime);
        });

        titleView.setOnClickListener(view -> {
            // With no codes or a single code there is nothing to switch to, so the click is
            // ignored.
            if (Util.listIsNull(listCode) || listCode.size() == 1) {
                return;
            }


            PopManager.getInstance().showTeetimeABPop(
                    context, listCode, codeType, topLayout, (s, s1, pos) -> {
                        ViewUtils.setText(titleTv, s1);
                        ViewUtils.setImage(titleIv, R.mipmap.teetime_arrowup);
                        codeType = s;
                        // Passing 0 takes the early-return path in requestTeetime, which keeps the
                        // selected day and strip and asks the worker for time 0 (its current day).
                        requestTeetime(0, codeType);
                    });
        });
        ViewUtils.setClick(topRightTv,view -> {
            worker.showCloseParkList();
        });
    }

    private void setListAdapter() {
        adapter = new TeeTimeAdapter(context, this);

        // The strip data must exist before setCalendarAdapter, because the adapter is built over
        // listCalendar.
        getCalendarData();
        setCalendarAdapter();

        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Rebuilds the seven cells around selectTime, from three days before to three days after, with
     * the middle cell (index 3) highlighted. For example, with selectTime on the 10th, cells cover
     * the 7th to the 13th. Each cell stores its day-of-month, week label and the begin and end of
     * that day as millisecond strings.
     */
    private void getCalendarData() {
        listCalendar.clear();
        // A zero or negative centre falls back to the current time so the strip never starts at
        // the epoch.
        if (selectTime <= 0) {
            selectTime = System.currentTimeMillis();
        }

        for (int i = 0; i < 7; i++) {
            calendarState.put(i, i == 3);
            long day = selectTime + (i - 3) * DateUtil.getOneDay();

            TeeTimeBean bean = new TeeTimeBean();
            bean.day = String.valueOf(DateUtil.getDay(new Date(day)));
            bean.start = String.valueOf(DateUtil.getDayBegin(day));
            bean.end = String.valueOf(DateUtil.getDayEnd(day));
            bean.week = DateUtil.getWeek(day);
            listCalendar.add(bean);
        }
    }

    private void setCalendarAdapter() {
        calenAdapter = new CommonAdapter<TeeTimeBean>(
                context, R.layout.item_teetime_calendar, listCalendar) {
            @Override
            protected void convert(ViewHolder holder, TeeTimeBean bean, final int position) {
                if (bean == null) {
                    return;
                }

                holder.setText(R.id.week_tv, TextUtil.Text(bean.week));
                holder.setText(R.id.day_tv, TextUtil.Text(bean.day));
                holder.setBackgroundColor(R.id.layout, ContextCompat.getColor(
                        context, DataUtil.getMapBoolean(calendarState, position) ?
                                R.color.bg_blue_login : R.color.bg_blue_calendar));
                holder.setTextColor(R.id.week_tv, ContextCompat.getColor(
                        context, DataUtil.getMapBoolean(calendarState, position) ?
                                R.color.white : R.color.text_blue));

                holder.setOnClickListener(R.id.layout, view -> {
                    // Clicking the already highlighted cell sends no new request.
                    if (DataUtil.getMapBoolean(calendarState, position)) {
                        return;
                    }

                    for (int i = 0; i < calendarState.size(); i++) {
                        calendarState.put(i, i == position);
                    }

                    // The cell's start is within three days of the centre, so requestTeetime only
                    // moves the highlight and does not rebuild the strip.
                    requestTeetime(TypeUtil.parseLong(bean.start), codeType);
                    notifyDataSetChanged();
                });
            }
        };
        GridLayoutManager manager = new GridLayoutManager(context, 7);
        calendarRecy.setLayoutManager(manager);
        calendarRecy.setHasFixedSize(true);
        calendarRecy.setAdapter(calenAdapter);
    }


    /**
     * Sends a tee time request for a chosen time and keeps the strip in step with it. If the time
     * is within three days either side of the current centre's day, only the highlight moves, to
     * the cell whose start has the same DateUtil.getDay value. Otherwise the picked time becomes
     * the new centre and the strip is rebuilt. For example, with centre the 10th, picking the 12th
     * highlights the 12th's cell, while picking the 20th re-centres the strip on the 20th.
     */
    private void requestTeetime(long selectTime, String codeType) {
        // Zero skips all strip handling and is passed straight to the worker.
        if (0 == selectTime) {
            worker.requestTeetime(0, codeType);
            return;
        }

        if (selectTime <= DateUtil.getDayEndTime(this.selectTime).getTime() + DateUtil.getOneDay() * 3
                && DateUtil.getDayEndTime(selectTime).getTime() >=
                DateUtil.getDayEndTime(this.selectTime).getTime() - DateUtil.getOneDay() * 3) {
            for (int i = 0; i < listCalendar.size(); i++) {
                calendarState.put(i, DateUtil.getDay(selectTime) ==
                        DateUtil.getDay(listCalendar.get(i).start));
            }
        } else {
            // Assigning the field before getCalendarData is what makes the rebuilt strip centre on
            // the new day.
            this.selectTime = selectTime;
            getCalendarData();
        }

        calenAdapter.notifyDataSetChanged();
        worker.requestTeetime(selectTime, codeType);
    }


    @Override
    public void showProgress() {
        // During pull-to-refresh the refresh header already shows progress, so the full-screen
        // loading overlay is not added.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            return;
        }

        AnimaUtil.showLoading(context, false);
    }


    @Override
    public void stopProgress() {
        if (refreshLayout != null) {
            // Both the refresh header and the loading overlay are ended, whichever of them is
            // showing.
            refreshLayout.finishRefresh();
        }
        AnimaUtil.stopLoading();
    }


    @Override
    public void requestFail(String msg, int errorCode) {
        if (errorView != null) {
            // The error view replaces refreshLayout, with ErrorUtil.NODATA passed to TextUtil.Text
            // as the fallback text.
            errorView.showError(refreshLayout, TextUtil.Text(msg, ErrorUtil.NODATA), errorCode, null);
        }
    }


    @Override
    public void requestOver(Events events) {
        if (events == null) {
            return;
        }

        switch (events.msgTarget) {
            case DataManager.TEETIME_DATA:
                stopProgress();

                // An empty or null slot list is shown as an error, keeping the worker's message
                // and code.
                if (Util.listIsNull(events.ListTeetime2)) {
                    requestFail(events.errorMsg, events.errorCode);
                    return;
                }

                listData.clear();
                listData.addAll(events.ListTeetime2);

                // Switching back from the error view is needed because an earlier failure may have
                // replaced the list.
                errorView.showData(refreshLayout);
                adapter.setData(listData);
                adapter.notifyDataSetChanged();
                break;

            case DataManager.TEETIME_AB_CODE:
                if (Util.listIsNull(events.listString)) {
                    requestFail(events.errorMsg, events.errorCode);
                    return;
                }

                listCode.clear();
                listCode.addAll(events.listString);

                // The first code becomes the default, and its first character builds the title.
                codeType = listCode.get(0);
                ViewUtils.setText(titleTv, Util.isNull(codeType) ? worker.getActivityTitle() :
                        "Teetime-" + codeType.substring(0, 1) + "半场");
                ViewUtils.setVisible(titleIv, true);
                ViewUtils.setImage(titleIv, R.mipmap.teetime_arrowup);

                break;

            case DataManager.TEETIME_CALENDAR_CHOICE:
                // The calendar dialog is released before the request, so the picked time may
                // re-centre the strip.
                DialogManager.getInstance().release();
                requestTeetime(events.selectTime, codeType);
                break;

            case DataManager.TEETIME_ADD_REDUCE_FAIL:
                stopProgress();
                // Only the message is shown; the grid keeps its current data.
                Util.show(events.errorMsg);
                break;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh is handed to the worker; the header is closed later by stopProgress.
        worker.refresh();
    }


    @Override
    public void addPerson(TeeTimeBean.TeeTimes teeTimes) {
        // Callback from TeeTimeAdapter, forwarded unchanged to the worker.
        worker.addPerson(teeTimes);
    }


    @Override
    public void reducePerson(TeeTimeBean.TeeTimes teeTimes) {
        worker.reducePerson(teeTimes);
    }
}
