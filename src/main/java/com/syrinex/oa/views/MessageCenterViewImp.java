/*
 * Shows the message list with pull-to-refresh and load-more, and turns the worker's page results
 * into list rows. The worker supplies the title and the back action and does the loading.
 * SmartRefreshLayout callbacks forward refresh and load-more to it, and results come back through
 * requestOver, tagged by an event number, or through requestFail. listData is the one list the
 * adapter draws from, and the row binder and the result handlers share it: the handlers clear it,
 * append to it or replace it, then notify the adapter. A failure replaces the whole list with one
 * placeholder bean, which the binder draws as a full-screen error view.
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
import com.syrinex.oa.adapter.recycle.CommonAdapter;
import com.syrinex.oa.adapter.recycle.ViewHolder;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.IMessageCenterContract;
import com.syrinex.oa.entity.MessageBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.RecyclerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 **/

public class MessageCenterViewImp extends BaseViewNew implements IMessageCenterContract.IMessageCenterView, OnRefreshLoadmoreListener{

    @BindView(R.id.topLayout_rl)
    View topLayout;
    @BindView(R.id.topBack_ll)
    View topBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * Built once in setListAdapter over the listData object, so results must be written into that
     * same list in place for the adapter to see them.
     */
    private CommonAdapter<MessageBean> adapter;
    private IMessageCenterContract.IMessageCenterWaiter worker;
    private List<MessageBean> listData = new ArrayList<>();

    /**
     * Views are bound from the activity and the worker is stored before super.init runs, because
     * setViews and setListener read both.
     */
    public MessageCenterViewImp(Activity context, IMessageCenterContract.IMessageCenterWaiter worker) {
        ButterKnife.bind(this, context);
        this.worker = worker;
        super.init(context);
    }

    @Override
    protected void setViews() {
        ViewUtils.setText(titleTv, worker.getActivityTitle());
        ViewUtils.setRefreshTextHeader(context, refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        setListAdapter();
    }

    @Override
    protected void setListener() {
        ViewUtils.setClick(topBack, view -> { worker.back(); });
    }

    private void setListAdapter(){
        adapter = new CommonAdapter<MessageBean>(context, R.layout.item_rcy_message, listData) {
            @Override
            protected void convert(ViewHolder holder, final MessageBean data, int i) {
                // Null items are skipped and leave the recycled row as it was last drawn.
                if(data == null)
                    return;

                // A one-item list holding a no-data bean is the error placeholder written by
                // requestFail; it hides the message row and shows the error block with that bean's
                // text and the logo chosen for its error code.
                if(listData.size() == 1 && data.isNoData){
                    holder.setVisible(R.id.layout, false)
                            .setVisible(R.id.g_error_ll,true)
                            .setText(R.id.g_error_tv, data.errorMsg)
                            .setImageResource(R.id.g_error_logo_iv, ErrorView.getLogoRes(data.errorCode));
                    // The error block is given the full screen width and the screen height minus
                    // the top bar and status bar, so it fills the area under the title.
                    ViewUtils.setLayoutParams(holder.getView(R.id.g_error_ll), ScreenUtil.getWidth(), ScreenUtil.getHeight() - ViewUtils.getTopAndStatusHeight(MessageCenterViewImp.this.context,topLayout));

                } else {
                    // Normal message row. The red point shows while read compares equal to false
                    // through Util.isEquals; read is a string field, as the click handler's
                    // assignment shows.
                    holder.setVisible(R.id.layout, true)
                            .setVisible(R.id.g_error_ll,false)
                            .setText(R.id.tv_item_msg_title, TextUtil.Text(data.title))
                            .setText(R.id.tv_item_msg_content, TextUtil.Text(data.cotent))
                            .setText(R.id.tv_item_msg_time, DateUtil.stampToDate(data.createTime))
                            .setImageResource(R.id.civ_item_msg, R.mipmap.logo_blue_round)
                            .setVisible(R.id.tv_item_msg_redpoint, Util.isEquals(false,data.read))
                            .setOnClickListener(R.id.layout,v -> {
                                // Only unread rows react. The bean is marked "true" and the dot is
                                // hidden at once, before the worker reports the message id, so the
                                // row stays without a dot when it is rebound.
                                if(Util.isEquals(false,data.read)){
                                    data.read = "true";
                                    holder.setVisible(R.id.tv_item_msg_redpoint, false);
                                    worker.readMsg(data.messageId);
                                }
                            });
                }
            }
        };
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(1,1,0,0));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
        // While the pull header or load-more footer is animating, the global loading dialog is
        // skipped so two indicators never show at once.
        if(refreshLayout.isRefreshing() || refreshLayout.isLoading())
            return;

        AnimaUtil.showLoading(context);
    }

    @Override
    public void stopProgress() {
        AnimaUtil.stopLoading();
        // Both finish calls are made because the caller does not say whether a refresh or a
        // load-more was running.
        if(refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void requestFail(String msg, int requestErroreCode) {
        // The list is replaced by a single placeholder so that the binder's one-item no-data
        // branch draws the error page.
        listData.clear();
        listData.add(new MessageBean.Builder().setIsNoData(true).setError(msg, requestErroreCode).build());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestOver(final Events event) {
        // MESSAGE_ALL_LIST: events aimed at the message center
        if(event == null || event.msgTarget != DataManager.MESSAGE_ALL_LIST)
            return;

        // Indicators are stopped before the switch, so they end even when the event leaves the
        // list unchanged.
        stopProgress();

        // 1 is the first load, 2 a pull-down refresh that replaces rows, 3 a load-more that
        // appends.
        switch (event.requestEvent){
            // first page load
            case 1:
                if(Util.listIsNull(event.listMsg)){
                    // An empty first page with NODATA_CODE is shown as the message-specific empty
                    // text and code; for example, any other code with an empty list shows the
                    // event's own error message.
                    if(event.errorCode == ErrorUtil.NODATA_CODE){
                        requestFail(ErrorUtil.NOMESSAGE,ErrorUtil.MESSAGE_CODE);

                    } else {
                        requestFail(event.errorMsg, event.errorCode);
                    }
                    break;
                }

                // Cleared first because showData only appends.
                listData.clear();
                showData(event.listMsg);
                break;

            // pull-down refresh: replace the list
            case 2:
                // An empty refresh returns without touching the list, so the old rows stay on
                // screen.
                if(Util.listIsNull(event.listMsg))
                    return;
                listData.clear();
                showData(event.listMsg);
                break;

            // load more: append to the list
            case 3:
                if(Util.listIsNull(event.listMsg))
                    return;
                showData(event.listMsg);
                break;
        }
    }

    /**
     * Appends to the shared list and redraws every row; callers that replace the list must clear
     * it first.
     */
    private void showData(List<MessageBean> list){
        listData.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both pull gestures are passed straight to the worker, whose results arrive later through
     * requestOver.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {worker.onLoadmore();}

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {worker.onRefresh();}
}
