/*
 * Lists close-park records in a RecyclerView inside a SmartRefreshLayout, with an add action in
 * the top bar. Pull to refresh, load more, back, add and item taps go to an
 * ICloseParkListContract.Waiter. Results come back as Events through requestOver, and only those
 * targeted at DataManager.CLOSE_PARK_LIST are shown. A failure on an empty list puts a single
 * placeholder bean into listData, which the adapter renders as a full-screen error block instead
 * of a record row.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.recycle.CommonAdapter;
import com.syrinex.oa.adapter.recycle.ViewHolder;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.ICloseParkListContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.TopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 闭园管理的列表界面
 */
public class CloseParkViewImp extends BaseViewNew implements ICloseParkListContract.View, OnRefreshLoadmoreListener {

    /**
     * The bound fields are package-private because the binding class assigns them directly.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    @BindView(R.id.topView)
    TopView topView;

    /**
     * This is the adapter's backing list and is changed in place. It holds either real records or
     * a single no-data placeholder.
     */
    private List<Beans> listData = new ArrayList<>();
    private CommonAdapter<Beans> adapter;
    private ICloseParkListContract.Waiter worker;

    public CloseParkViewImp(Activity activity, ICloseParkListContract.Waiter worker) {
        ButterKnife.bind(this, activity);
        this.worker = worker;
        super.init(activity);
    }

    @Override
    protected void setViews() {
        topView.setTitle(worker.getActivityTitle());
        topView.setTopRightTvVisible(true);
        topView.setRightTvText(context.getString(R.string.add));
        ViewUtils.setRefreshCircleHeader(context, refreshLayout);
        setListAdapter();
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        topView.setBackListener(v -> worker.back());
        topView.setTopRightTvListener(v -> worker.addClosePark());
    }

    private void setListAdapter() {
        adapter = new CommonAdapter<Beans>(context, R.layout.item_rcy_close_park, listData) {
            @Override
            protected void convert(ViewHolder holder, Beans beans, int position) {
                if (beans == null) {
                    return;
                }
                // The error block is used only when the placeholder is the sole item; a no-data
                // bean among other rows would fall through to the record layout below.
                if (beans.isNoData && listData.size() == 1) {
                    holder.setVisible(R.id.layout, false)
                            .setVisible(R.id.g_error_ll, true)
                            .setImageResource(R.id.g_error_logo_iv, ErrorView.getLogoRes(ErrorUtil.NODATA_CODE))
                            .setText(R.id.g_error_tv, TextUtil.Text(beans.errorMsg));
                    // The error block fills the screen width and the height minus the status bar
                    // and 48dp. For example, 1920 − 72 − 144 (48dp at density 3) gives 1704
                    // pixels.
                    ViewUtils.setLayoutParams(holder.getView(R.id.g_error_layout_ll), ScreenUtil.getWidth(),
                            ScreenUtil.getHeight() -
                                    ViewUtils.getStatusBarHeight(context) -
                                    DensityUtil.dip2px(context, 48.0F));
                    return;
                }
                // Both the record layout and the error block are toggled on every bind, because a
                // recycled view may last have shown the other one.
                holder.setVisible(R.id.layout, true)
                        .setVisible(R.id.g_error_ll, false)
                        .setText(R.id.tv_item_closepark_name, EnumUtil.getCloseParkCause(beans.reason))
                        .setText(R.id.tv_item_closepark_starttime, "开始：" + DateUtil.stampToDate(Long.valueOf(beans.startTime), DateUtil.formatYMDHm))
                        .setText(R.id.tv_item_closepark_endtime, "结束：" + DateUtil.stampToDate(Long.valueOf(beans.endTime), DateUtil.formatYMDHm))
                        .setText(R.id.tv_item_closepark_state, beans.closured ? "有效" : "无效")
                        .setTextColor(R.id.tv_item_closepark_state, ContextCompat.getColor(context, beans.closured ? R.color.text_blue2 : R.color.text_gray9))
                        .setOnClickListener(R.id.layout, v -> worker.showDetails(beans));
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(context);//必要性设置
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
        // The central loading animation appears only when neither a pull refresh nor a load more
        // is already showing its own indicator.
        if (!refreshLayout.isLoading() && !refreshLayout.isRefreshing()) {
            AnimaUtil.showLoading(context);
        }
    }

    @Override
    public void stopProgress() {
        if (refreshLayout != null) {
            // Both indicators are finished, since the code does not track which one started the
            // request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
        AnimaUtil.stopLoading();
    }

    @Override
    public void requestFail(String msg, int errorCode) {
        // The whole list is replaced by one placeholder. The logo always uses the no-data code
        // whatever errorCode holds, and a missing message falls back to ErrorUtil.NODATA.
        listData.clear();
        Beans beans = new Beans();
        beans.isNoData = true;
        beans.errorCode = errorCode;
        beans.errorMsg = Util.isNull(msg) ? ErrorUtil.NODATA : msg;
        listData.add(beans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestOver(Events events) {
        if (events == null) {
            return;
        }
        // Events for other targets are ignored here, and they do not stop the progress display.
        if (events.msgTarget == DataManager.CLOSE_PARK_LIST) {
            stopProgress();
            showResult(events);
        }
    }

    private void showResult(Events events) {
        // An empty result keeps the current rows; a placeholder already in the list counts as a
        // row and stays.
        if (Util.listIsNull(events.listData)) {//未获取到数据
            if (Util.listIsNull(listData)) {
                requestFail(events.errorMsg, events.errorCode);
            }
            return;
        }
        // Every result, including one from load more, replaces the whole list rather than
        // appending to it.
        listData.clear();
        listData.addAll(events.listData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        worker.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        worker.refresh();
    }
}
