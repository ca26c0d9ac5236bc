/*
 * Shows the detail list for one statistics record in a vertical RecyclerView, built from result
 * events that the worker delivers to requestOver. requestOver stops progress, then routes each
 * event by msgTarget. Player, business, book and bill results are split into a fixed number of
 * section beans for the adapter, and each bean carries only the field for its section. Caddie
 * results arrive as a ready list that supports replacing and appending. A null payload or an empty
 * first caddie page goes to ErrorView over the refresh layout, and pull-to-refresh and load-more
 * are turned on only for type 7.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.recycle.StatisticsDetailsAdapter;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.IStatisticsListDetailsContract;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.RecyclerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种统计的列表
 */

public class StatisticsListDetailsViewImp extends BaseViewNew implements IStatisticsListDetailsContract.IStatisticsListDetailsView, OnRefreshLoadmoreListener {
    @BindView(R.id.topBack_ll)
    View topBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    private IStatisticsListDetailsContract.IStatisticsListDetailsWaiter worker;
    /**
     * Statistics type passed in by the caller: 7 enables refresh and load-more, and the value is
     * also passed to the adapter so it can choose its rows.
     */
    private int mType;
    private StatisticsDetailsAdapter adapter;
    private ErrorView errorView;
    /**
     * Only orderClassification is read from this, and only for book and bill details; when it is
     * null, an empty string goes to the adapter instead.
     */
    private ListBean mData;

    public StatisticsListDetailsViewImp(Activity activity, IStatisticsListDetailsContract.IStatisticsListDetailsWaiter worker, int type, ListBean data) {
        this.worker = worker;
        this.mType = type;
        this.mData = data;
        // Binding must come before super.init, so that the view fields are already set when later
        // setup reads them.
        ButterKnife.bind(this, activity);
        super.init(activity);
    }

    @Override
    protected void setViews() {
        ViewUtils.setText(titleTv, worker.getActivityTitle());
        // Created here rather than in the constructor, so requestFail and showDataVisible check it
        // for null in case a result arrives earlier.
        errorView = new ErrorView(context);
        // Only type 7 pages its results; every other type shows one fixed detail with no pull
        // gestures.
        refreshLayout.setEnableLoadmore(mType == 7);
        refreshLayout.setEnableRefresh(mType == 7);
        ViewUtils.setRefreshCircleHeader(context, refreshLayout);
        // Both gestures come back through onRefresh and onLoadmore at the end of this class.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        setListAdapter();
    }

    @Override
    protected void setListener() {
        ViewUtils.setClick(topBack, view -> worker.back());
    }

    private void setListAdapter() {
        adapter = new StatisticsDetailsAdapter(context, mType);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The list's own size does not depend on its content, so adapter changes need not relayout
        // the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void showProgress() {
        // The full-screen loading animation is skipped while a pull or load-more indicator is
        // already showing, so two indicators never appear together.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading())
            AnimaUtil.showLoading(context);
    }

    @Override
    public void stopProgress() {
        // refreshLayout is set to null by the binding's unbind, and progress can still be stopped
        // after that.
        if (refreshLayout != null) {
            // Both finish calls run whichever gesture started the request, so any open indicator
            // is closed.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
        AnimaUtil.stopLoading();
    }

    @Override
    public void requestFail(String errorMsg, int errorCode) {
        if (errorView != null) {
            errorView.showError(refreshLayout, errorMsg, errorCode, null);
        }
    }

    @Override
    public void requestOver(Events events) {
        // A null event returns before stopProgress, so any loading indicator stays up.
        if (events == null) {
            return;
        }
        // Progress is stopped before dispatch, so success and failure both end with no spinner.
        stopProgress();
        switch (events.msgTarget) {
            case DataManager.STATISTICS_BUSINESS_DETAILS:
            case DataManager.STATISTICS_PLAYER_DETAILS:
                // Business and player details share showData; a missing playerData shows the error
                // view instead of empty sections.
                if (events.playerData == null) {
                    requestFail(events.errorMsg, events.errorCode);
                } else {
                    showDataVisible();
                    showData(events);
                }
                break;
            case DataManager.STATISTICS_BOOK_DETAILS:
                if (events.playerData == null) {
                    requestFail(events.errorMsg, events.errorCode);
                } else {
                    showDataVisible();
                    showBookData(events);
                }
                break;
            case DataManager.STATISTICS_CADDIE_DETAILS:
                // No playerData check here, because caddie results come in events.listCaddie and
                // showCaddieData checks that list itself.
                showDataVisible();
                showCaddieData(events);
                break;
            case DataManager.STATISTICS_BILL_DETAILS:
                if (events.playerData == null) {
                    requestFail(events.errorMsg, events.errorCode);
                } else {
                    showDataVisible();
                    showBillData(events);
                }
                break;
        }

    }

    /**
     * 签单消费展示
     */
    private void showBillData(Events events) {
        // Five beans in fixed order, where list position is the section index.
        List<ListBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ListBean bean = new ListBean();
            switch (i) {
                case 0://基本信息
                    // Position 0 replaces the fresh bean with the event's whole playerData object,
                    // so the basic-info section sees every field.
                    bean = events.playerData;
                    break;
                case 1:
                    bean.customerItemInfoDtoList = events.playerData.customerItemInfoDtoList;
                    break;
                case 2://消费信息
                    bean.consumerItems = events.playerData.consumerItems;
                    break;
                case 3://签单
                    bean.cashWays = events.playerData.cashWays;
                    break;
                case 4://备注
                    // A ListBean is made only to obtain a CustomerInfoDto, because the bill remark
                    // travels in customerInfoDto.remark while book details put it directly in
                    // bean.remark.
                    ListBean.CustomerInfoDto customerInfoDto = new ListBean().getCustomerInfoDto();
                    customerInfoDto.remark = events.playerData.remark;
                    bean.customerInfoDto = customerInfoDto;
                    break;
            }
            list.add(bean);
        }
        adapter.setData(list, mData != null ? mData.orderClassification : "");
    }

    /**
     * 球僮统计
     */
    private void showCaddieData(Events events) {
        // Checking the count adds the 5dp spacing only once, even though this runs on every
        // refresh and load-more.
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerItemDecoration recyclerItemDecoration = new RecyclerItemDecoration(DensityUtil.dip2px(context, 5), 0, 0, 0);
            recyclerView.addItemDecoration(recyclerItemDecoration);
        }
        // requestEvent 1 shows the error view on an empty list. requestEvent 2 keeps the current
        // rows when the list is empty, and otherwise replaces them. requestEvent 3 appends the
        // page.
        switch (events.requestEvent) {
            case 1:
                if (Util.listIsNull(events.listCaddie)) {
                    requestFail(events.errorMsg, events.errorCode);
                } else {
                    adapter.setData(events.listCaddie);
                }
                break;
            case 2:
                if (Util.listIsNull(events.listCaddie)) {
                    return;
                }
                adapter.setData(events.listCaddie);
                break;
            case 3:
                adapter.addAll(events.listCaddie);
                break;
        }

    }

    /**
     * 预定台量的展示
     */
    private void showBookData(Events events) {
        // Four section beans in order: reservations, item info, payments and remark.
        List<ListBean> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ListBean bean = new ListBean();
            switch (i) {
                case 0:
                    bean.reserveInfoDtoList = events.playerData.reserveInfoDtoList;
                    break;
                case 1:
                    bean.customerItemInfoDtoList = events.playerData.customerItemInfoDtoList;
                    break;
                case 2:
                    bean.payInfoDtoList = events.playerData.payInfoDtoList;
                    break;
                case 3:
                    bean.remark = events.playerData.remark;
                    break;
            }
            list.add(bean);
        }
        adapter.setData(list, mData != null ? mData.orderClassification : "");
    }

    /**
     * 隐藏空白提示,显示数据
     */
    private void showDataVisible() {
        if (errorView != null) {
            // The inverse of requestFail: errorView swaps its placeholder back for the refresh
            // layout's content.
            errorView.showData(refreshLayout);
        }
    }

    /**
     * 信息展示
     */
    private void showData(Events events) {
        // Five section beans. Positions 0 and 4 both carry customerInfoDto, so the adapter can
        // draw two different sections from the same object.
        List<ListBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ListBean bean = new ListBean();
            switch (i) {
                case 0:
                    bean.customerInfoDto = events.playerData.customerInfoDto;
                    break;
                case 1:
                    // For business details the tee-time section gets null, so only player details
                    // fill it.
                    bean.teeTimeDtoList = events.msgTarget == DataManager.STATISTICS_BUSINESS_DETAILS || events.msgTarget == DataManager.STATISTICS_BILL_DETAILS ? null : events.playerData.teeTimeDtoList;
                    break;
                case 2:
                    bean.customerItemInfoDtoList = events.playerData.customerItemInfoDtoList;
                    break;
                case 3:
                    bean.payInfoDtoList = events.playerData.payInfoDtoList;
                    break;
                case 4:
                    bean.customerInfoDto = events.playerData.customerInfoDto;
                    break;
            }
            list.add(bean);

        }
        // Unlike the book and bill lists, no orderClassification goes with these rows.
        adapter.setData(list);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Reached only for type 7, because load-more is enabled for no other type.
        worker.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Like load-more, this is reachable only for type 7.
        worker.refresh();
    }
}
