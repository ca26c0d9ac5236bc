/*
 * Shows a pull-to-refresh list of consumption records and hands user actions to an IBillPresenter.
 * The presenter pushes results back through getDataSuccess, which replaces the rows; showLoadMore,
 * which appends them; and getDataFail, which shows the error view only while no rows are
 * displayed. listData is the adapter's backing list and is changed in place, each change followed
 * by notifyDataSetChanged. Refresh, load more, reload, back and detail taps all go to the
 * presenter.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.entity.BillBean;
import com.syrinex.oa.presenter.IBillPresenter;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 用途：消费记录
 */

public class BillHistoryView extends BaseView implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.a_bill_history_swrlayout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.a_bill_history_listview)
    private ListView listView;

    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView titleTv;
    private ErrorView errorView;

    /**
     * This is the adapter's own backing list, so it is only cleared and refilled, never replaced,
     * or the adapter would keep showing the old object.
     */
    List<BillBean> listData = new ArrayList<>();
    private CommonAdapter<BillBean> adapter;

    private IBillPresenter worker;

    public BillHistoryView(Activity activity, IBillPresenter worker) {
        this.worker = worker;
        ViewUtils.autoInjectAllField(this, activity);
        super.init(activity);
    }

    @Override
    protected void setViews() {
        titleTv.setText(TextUtil.Text(worker.getActivityTitle()));
        errorView = new ErrorView(context);
        // Each row shows order number, card number, name, open time, operator and payable amount,
        // and its detail link reports that row's consumerOrderId.
        adapter = new CommonAdapter<BillBean>(context, R.layout.item_billhistory, listData) {
            @Override
            public void convert(ViewHolder holder, BillBean bean) {
                holder.setText(R.id.item_billhistory_order_num_tv, "消费单号：" + TextUtil.Text(bean.consumerOrderNo));
                holder.setText(R.id.item_billhistory_cardnum_tv, "消费卡号：" + TextUtil.Text(bean.consumerCarNo));
                holder.setText(R.id.item_billhistory_username_tv, "姓名：" + TextUtil.Text(bean.customerName));
                holder.setText(R.id.item_billhistory_time_tv, "开单时间：" + DateUtil.stampToDate(bean.orderTime));
                holder.setText(R.id.item_billhistory_billname_tv, "开单人员：" + TextUtil.Text(bean.orderPerson));
                holder.setText(R.id.item_billhistory_money_tv, "￥" + TextUtil.textNumFloat(bean.payable));
                // The listener is set again on every convert call, so a recycled row view always
                // reports the bean it currently shows.
                holder.setOnClickListener(R.id.item_billhistory_showdetails_tv, v -> worker.showDetails(bean.consumerOrderId));
            }
        };
        listView.setAdapter(adapter);
        //刷新
        refreshLayout.setColorSchemeResources(R.color.bg_blue, R.color.text_gray, R.color.white, R.color.bg_blue);
        // Per SwipeRefreshLayout the distance is in pixels.
        refreshLayout.setDistanceToTriggerSync(300);//设置手指在屏幕下拉多少距离会触发下拉刷新
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);//大小
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.white));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(v -> worker.back());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚动到底部。。可以加载更多了
                if (listView.getAdapter() != null
                        && listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1)
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    worker.loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void showProgress() {
        // The central loading animation is skipped during a pull refresh so that only the swipe
        // spinner shows.
        if (!refreshLayout.isRefreshing()) {
            AnimaUtil.showLoading(context, errorView.getLoadingTv());
        }
    }

    @Override
    public void stopProgress() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        AnimaUtil.stopLoading();

    }

    @Override
    public void getDataFail(String msg) {//请求失败
        // If rows are already shown, a failure leaves them in place and shows nothing.
        if (Util.listIsNull(listData)) {
            errorView.showError(refreshLayout, msg, () -> worker.reLoad());
        }
    }

    @Override
    public void getDataFail(String msg, int errorCode) {
        if (Util.listIsNull(listData)) {
            errorView.showError(refreshLayout, msg, errorCode, () -> worker.reLoad());
        }
    }

    public void showSuccess() {
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataSuccess(Object data) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        List<BillBean> list = (List<BillBean>) data;
        // An empty result keeps any existing rows; only when nothing is displayed does it become
        // the no-data error.
        if (Util.listIsNull(list)) {//未获取到数据
            if (Util.listIsNull(listData)) {
                getDataFail(ErrorUtil.NODATA);
            }
            return;
        }
        listData.clear();
        listData.addAll(list);
        showSuccess();
        adapter.notifyDataSetChanged();
    }

    public void showLoadMore(Object data) {
        List<BillBean> list = null;
        try {
            // The generic cast checks only that data is a List. A non-list throws
            // ClassCastException, which is caught, leaving list null so the method returns without
            // change.
            list = (List<BillBean>) data;
        } catch (Exception e) {

        }
        if (Util.listIsNull(list)) {
            return;
        }
        showSuccess();
        // Appends to the current rows, unlike getDataSuccess, which replaces them.
        listData.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        worker.refresh();
    }
}
