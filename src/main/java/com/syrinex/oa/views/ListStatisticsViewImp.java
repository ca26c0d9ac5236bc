/*
 * Shows a pull-to-refresh list of statistics records for one of five type codes (5, 6, 7, 8, 9),
 * with a title drop-down and a side filter drop-down that both query the data again. The
 * constructor stores the worker, the type and the shared StatisticsBean. setViews builds the
 * option lists for the type and creates the adapter over listData, and setListener wires the
 * clicks and the refresh callbacks. Choosing a drop-down item writes the chosen id into mData and
 * asks the worker for page 1. The worker's replies arrive in requestOver or requestFail, which
 * replace or extend listData and notify the adapter.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.recycle.CommonAdapter;
import com.syrinex.oa.adapter.recycle.ViewHolder;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.IListStatisticsContract;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.PopManager;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.CollectionUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.RecyclerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  统计数据列表
 */
public class ListStatisticsViewImp extends BaseViewNew
        implements IListStatisticsContract.IListStatisticsView, OnRefreshLoadmoreListener {

    /**
     * Bound in the constructor by ButterKnife.bind. They are null before that call and are set
     * back to null by the binding's unbind.
     */
    @BindView(R.id.topBack_ll)
    View topBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_iv)
    ImageView titleIv;
    @BindView(R.id.title_ll)
    View titleView;
    @BindView(R.id.ll_filter_layout_bar)
    View filterBar;
    @BindView(R.id.ll_filter_calendar_layout)
    View calendarView;
    @BindView(R.id.tv_filter_date)
    TextView dateTv;
    @BindView(R.id.ll_filter)
    View filterView;
    @BindView(R.id.tv_filter)
    TextView filterTv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * Receives every user action and data request from this view.
     */
    private IListStatisticsContract.IListStatisticsWaiter worker;
    private CommonAdapter<ListBean> adapter;

    /**
     * Handed to the adapter by reference, so requestFail, showData and the append branch change it
     * in place and then only need notifyDataSetChanged.
     */
    private List<ListBean> listData = new ArrayList<>();
    /**
     * Options for the title drop-down. initPlayerFilter fills it for types 5, 6 and 9; for types 7
     * and 8, setViews points it at mData.listNameId itself rather than at a copy.
     */
    private List<ListBean> listTopFilter = new ArrayList<>();
    /**
     * Options for the side filter drop-down, built from one label array and one id array.
     */
    private List<ListBean> listFilterType = new ArrayList<>();

    /**
     * Side filter labels; each array is paired by index with the id array for the same type below.
     */
    private String[] playerFitler = {"全部", "下场", "未下场"};
    private String[] bussinessFitler = {"全部", "已结帐", "未结账"};
    private String[] bookFitler = {"全部", "到场", "未到场"};

    /**
     * Ids sent when a side filter option is chosen, matched to the labels above by index; the
     * first book id is "TOTAL", while the other two arrays start with an empty id.
     */
    private String[] playerFitlerId = {"", "true", "false"};
    private String[] bussinessFitlerId = {"", "YES", "NO"};
    private String[] bookFitlerId = {"TOTAL", "COME", "NOCOME"};

    /**
     * setViews, initPlayerFilter, the adapter and showTitleFilter branch on 5, 6, 7, 8 and 9. Any
     * other value gets no filter setup and the generic row layout with every field null.
     */
    private int mType;
    /**
     * Query state passed to the worker with each request; drop-down choices are written into its
     * fields first. It may be null, and then the date shows empty and the title options are not
     * built.
     */
    private StatisticsBean mData;

    public ListStatisticsViewImp(Activity act, IListStatisticsContract.IListStatisticsWaiter worker,
                                 int type, StatisticsBean data) {
        this.worker = worker;
        this.mData = data;
        this.mType = type;
        // Views are bound and fields assigned before init(act), so they are in place for whatever
        // init does.
        ButterKnife.bind(this, act);
        init(act);
    }

    @Override
    protected void setViews() {
        ViewUtils.setText(titleTv, worker.getActivityTitle());
        // Only type 9 shows the side filter; 5 and 6 hide it but still build its options and set
        // its text.
        switch (mType) {
            case 9:
                ViewUtils.setVisible(filterView, true);
                initPlayerFilter(playerFitler, playerFitlerId);
                ViewUtils.setText(filterTv, playerFitler[0]);
                break;
            case 5:
                ViewUtils.setVisible(filterView, false);
                ViewUtils.setText(filterTv, bussinessFitler[0]);
                initPlayerFilter(bussinessFitler, bussinessFitlerId);
                break;
            case 6:
                ViewUtils.setVisible(filterView, false);
                initPlayerFilter(bookFitler, bookFitlerId);
                ViewUtils.setText(filterTv, bookFitler[0]);
                break;
            case 7:
                if (mData != null) {
                    // Because this is the same list object, a later change to mData.listNameId
                    // also shows in the title options.
                    listTopFilter = mData.listNameId;
                }
                ViewUtils.setVisible(filterView, false);
                break;
            case 8:
                if (mData != null) {
                    listTopFilter = mData.listNameId;
                }
                ViewUtils.setVisible(filterView, false);
                break;
        }
        // The calendar, title arrow and filter bar are shown for every type.
        ViewUtils.setVisible(calendarView, true);
        ViewUtils.setVisible(titleIv, true);
        ViewUtils.setImage(titleIv, R.mipmap.teetime_arrowdown);
        ViewUtils.setVisible(filterBar, true);
        ViewUtils.setRefreshCircleHeader(context, refreshLayout);
        ViewUtils.setText(dateTv, mData != null ? mData.mDateString : "");
        setListAdapter();
    }

    /**
     * Rebuilds listFilterType from parallel arrays and then listTopFilter from mData. The loop
     * runs to content.length and reads code[i] with the same index, so code must be at least as
     * long as content. For type 9 this yields three beans, whose ids are "", "true" and "false".
     */
    private void initPlayerFilter(String[] content, String[] code) {
        if (!CollectionUtil.arrayIsNull(content) && !CollectionUtil.arrayIsNull(code)) {
            listFilterType.clear();
            for (int i = 0; i < content.length; i++) {
                ListBean bean = new ListBean();
                bean.nameForShow = content[i];
                bean.idForName = code[i];
                listFilterType.add(bean);
            }
        }

        // With no mData, the side filter is still built but the title options are left untouched.
        if (mData == null) {
            return;
        }
        // Cleared first, so any early return below leaves the title options empty.
        listTopFilter.clear();
        // Type 8 copies mData.listNameId as it is; the other types build one option per bar entry.
        if (mType == 8) {
            if (Util.listIsNull(mData.listNameId)) {
                return;
            }
            listTopFilter.addAll(mData.listNameId);
        } else {
            if (Util.listIsNull(mData.listBarData)) {
                return;
            }
            for (int i = 0; i < mData.listBarData.size(); i++) {
                ListBean bean = new ListBean();
                // Types 5 and 6 fall back to lastX when x is empty. Type 6 sets its id from the
                // label: a label containing "app" maps to "ON_LINE", and any other label maps to
                // "OUT_LINE".
                switch (mType) {
                    case 9:
                        bean.nameForShow = mData.listBarData.get(i).x;
                        bean.idForName = mData.listBarData.get(i).xid;
                        break;
                    case 5:
                        bean.nameForShow = Util.isNull(mData.listBarData.get(i).x) ?
                                mData.listBarData.get(i).lastX : mData.listBarData.get(i).x;
                        bean.idForName = mData.listBarData.get(i).xcode;
                        break;
                    case 6:
                        bean.nameForShow = Util.isNull(mData.listBarData.get(i).x) ?
                                mData.listBarData.get(i).lastX : mData.listBarData.get(i).x;
                        bean.idForName = TextUtil.contains(bean.nameForShow, "app") ? "ON_LINE" : "OUT_LINE";
                        break;
                }
                // Entries whose label is empty are not offered.
                if (!Util.isNull(bean.nameForShow)) {
                    listTopFilter.add(bean);
                }
            }
        }
    }

    @Override
    protected void setListener() {
        // This view is the refresh listener, so a pull-down reaches onRefresh and a load-more
        // reaches onLoadmore.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        ViewUtils.setClick(topBack, v -> {
            worker.back();
        });
        ViewUtils.setClick(filterView, v -> {
            showFilter();
        });
        ViewUtils.setClick(titleView, v -> {
            showTitleFilter();
        });
    }

    /**
     * Picks the row layout by type (item_order for 7 and 8, item_rcy_list otherwise) and binds
     * each row in convert.
     */
    private void setListAdapter() {
        int layout = R.layout.item_rcy_list;
        if (mType == 8 || mType == 7)
            layout = R.layout.item_order;
        adapter = new CommonAdapter<ListBean>(context, layout, listData) {

            @Override
            protected void convert(ViewHolder holder, ListBean bean, int position) {

                if (bean == null)
                    return;
                // The placeholder is drawn only when it is the only item, which is exactly what
                // requestFail produces; a no-data bean mixed in with other rows falls through to
                // normal binding.
                if (bean.isNoData && listData.size() == 1) {
                    holder.setVisible(R.id.g_error_ll, true)
                            .setVisible(R.id.layout, false)
                            .setText(R.id.g_error_tv, bean.noDataText)
                            .setImageResource(R.id.g_error_logo_iv, ErrorView.getLogoRes(bean.errorCode));
                    // Sizes the placeholder to the screen width and to the screen height minus 48
                    // dp, converted to pixels for the device density.
                    ViewUtils.setLayoutParams(holder.getView(R.id.g_error_layout_ll), ScreenUtil.getWidth(),
                            ScreenUtil.getHeight() - DensityUtil.dip2px(context, 48));
                    return;
                }
                // Type 8 fills item_order with order fields, and its details link passes the row
                // bean itself to the worker.
                if (mType == 8) {
                    holder.setVisible(R.id.layout, true)
                            .setVisible(R.id.g_error_ll, false)
                            .setText(R.id.item_order_time_tv, DateUtil.stampToDate(bean.recordDate))
                            .setText(R.id.item_order_cardnum_tv, TextUtil.Text(bean.consumerCar))
                            .setText(R.id.item_order_userid_tv, TextUtil.Text(bean.identityName))
                            .setText(R.id.item_order_state_tv, TextUtil.Text(bean.status))//状态
                            .setText(R.id.item_order_name_tv, TextUtil.Text(bean.customerName))
                            .setText(R.id.item_order_dengjiren_tv,
                                    TextUtil.Text(bean.creatorName))
                            .setText(R.id.tv_worker_tag, "操作人")
                            .setText(R.id.item_order_paymoney_username_tv, TextUtil.Text(bean.signingName))
                            .setText(R.id.item_order_money_tv, "￥" + TextUtil.textNumFloat(bean.signed))
                            .setOnClickListener(R.id.item_order_details_tv, v -> {
                                worker.showDetails(bean);
                            });
                    return;
                }
                // Type 7 reuses item_order but relabels each tag and hides the money row and
                // worker tag. playTime is parsed with parseLong and shown as a duration. The level
                // shows empty when levelName is empty; otherwise it is shown with a suffix
                // appended.
                if (mType == 7) {
                    holder.setVisible(R.id.layout, true)
                            .setVisible(R.id.g_error_ll, false)
                            .setText(R.id.tv_reg_tag, "球僮编号")
                            .setText(R.id.item_order_time_tv, TextUtil.Text(bean.caddieNo))
                            .setText(R.id.tv_card_tag, "联系方式")
                            .setText(R.id.item_order_cardnum_tv, TextUtil.Text(bean.phone))
                            .setText(R.id.tv_id_tag, "出场次数")
                            .setText(R.id.item_order_userid_tv, TextUtil.textNumFloat(bean.playTimes))
                            .setText(R.id.tv_state_tag, "姓名")
                            .setText(R.id.item_order_state_tv, TextUtil.Text(bean.caddieName))
                            .setText(R.id.tv_name_tag, "等级")
                            .setText(R.id.item_order_name_tv,
                                    Util.isNull(bean.levelName) ? "" : TextUtil.Text(bean.levelName) + "等级")
                            .setText(R.id.tv_reguser_tag, "出场总时长")
                            .setText(R.id.item_order_dengjiren_tv,
                                    DateUtil.getHourSecond(TypeUtil.parseLong(bean.playTime)))
                            .setVisible(R.id.ll_money, false)
                            .setVisible(R.id.tv_worker_tag, false)
                            .setText(R.id.item_order_details_tv, "出场明细")
                            .setOnClickListener(R.id.item_order_details_tv, v -> {
                                worker.showDetails(bean);
                            });
                    return;
                }

                // Types 5, 6 and 9 share item_rcy_list. This switch only chooses which bean fields
                // feed the shared slots, and any slot left null is passed on as null.
                String date = null, cardNum = null, playNum = null;
                String name = null, id = null, amount = null, workerName = null, teeTime = null;
                String customId = "";
                switch (mType) {
                    case 9:
                        date = bean.recordDateTime;
                        cardNum = bean.consumerCard;
                        name = bean.name;
                        id = bean.identifyName;
                        amount = bean.amount;
                        ViewUtils.setInVisible(holder.getView(R.id.ll_playnum), true);
                        holder.setText(R.id.tv_itemrcy_state,
                                Util.isEquals(bean.play, true) ? "下场" : "未下场");
                        // In each of the three cases the state badge is hidden when its flag is
                        // null.
                        holder.setVisible(R.id.tv_itemrcy_state, !Util.isNull(bean.play));
                        workerName = bean.operator;
                        customId = bean.customerId;
                        break;
                    case 5:
                        date = bean.recordTime;
                        cardNum = bean.consumerCard;
                        name = bean.name;
                        id = bean.identify;
                        amount = bean.payable;
                        workerName = bean.operator;
                        customId = bean.id;
                        holder.setText(R.id.tv_itemrcy_playnum, TextUtil.Text(bean.operator));
                        holder.setText(R.id.tv_itemrcy_state,
                                Util.isEquals(bean.cashStatus, true) ? "已结账" : "未结账");
                        holder.setVisible(R.id.tv_itemrcy_state, !Util.isNull(bean.cashStatus));
                        holder.setText(R.id.tv_playnum_tag, "登记人");
                        break;
                    case 6:
                        // Type 6 sets no card number; bean.person goes into teeTime and is shown
                        // through textNumInt in the person-count slot.
                        date = bean.reserveTime;
                        name = bean.name;
                        id = bean.identify;
                        teeTime = bean.person;
                        amount = bean.payable;
                        workerName = bean.operator;
                        holder.setText(R.id.tv_itemrcy_state,
                                Util.isEquals(bean.come, true) ? "已到场" : "未到场");
                        holder.setVisible(R.id.tv_itemrcy_state, !Util.isNull(bean.come));
                        customId = bean.id;
                        holder.setText(R.id.tv_date_tag, "预订时间");
                        break;
                }
                // the click listener needs an effectively final copy
                String detailId = customId;
                // The date is formatted only when it parses to a number above 0; otherwise it is
                // blank. Type 6 shows the tee time, hole and name/id groups and hides money,
                // card/name and id/count; types 5 and 9 do the reverse.
                holder.setVisible(R.id.layout, true)
                        .setVisible(R.id.g_error_ll, false)
                        .setText(R.id.tv_itemrcy_date, TypeUtil.parseLong(date) > 0 ?
                                DateUtil.stampToDate(date) : "")
                        .setText(R.id.tv_itemrcy_cardnum, TextUtil.Text(cardNum))
                        .setText(R.id.tv_itemrcy_name, TextUtil.Text(name))
                        .setText(R.id.tv_itemrcy_id, TextUtil.Text(id))
                        .setText(R.id.tv_itemrcy_money, "￥" + TextUtil.textNumFloat(amount))
                        .setVisible(R.id.ll_itemrcy_money, mType != 6)
                        .setText(R.id.tv_itemrcy_worker_name, TextUtil.Text(workerName))
                        .setText(R.id.tv_itemrcy_teetime, TextUtil.Text(bean.playTime))
                        .setText(R.id.tv_name, TextUtil.Text(name))
                        .setText(R.id.tv_id, TextUtil.Text(id, "  －－"))
                        .setText(R.id.tv_itemrcy_personnum, TextUtil.textNumInt(teeTime))
                        .setText(R.id.tv_itemrcy_holenum, TextUtil.Text(null))
                        .setVisible(R.id.ll_hole, !Util.isNull(null))
                        .setVisible(R.id.ll_itemrcy_teetime, mType == 6)
                        .setVisible(R.id.ll_itemrcy_hole, mType == 6)
                        .setVisible(R.id.ll_itemrcy_name_and_id, mType == 6)
                        .setVisible(R.id.ll_itemrcy_cardnum_and_name, mType != 6)
                        .setVisible(R.id.ll_itemrcy_id_and_playcount, mType != 6)
                        .setOnClickListener(R.id.tv_itemrcy_show_details, v -> {
                            // The details request carries a new bean that holds only the row's id
                            // and order classification, not the row itself.
                            worker.showDetails(new ListBean.Builder().setId(detailId)
                                    .setOrderType(bean.orderClassification).build());
                        });
            }
        };
        // Vertical list. Fixed size tells RecyclerView that adapter changes do not change its own
        // size. The decoration gets 5 dp, converted to pixels, in its first argument.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(
                DensityUtil.dip2px(context, 5), 0, 0, 0));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows listTopFilter in a full-width popup anchored on the title.
     */
    private void showTitleFilter() {

        PopManager.getInstance().setWidth(ScreenUtil.getWidth())
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setItemlayout(R.layout.item_tv_blue)
                .setAsView(titleView)
                .setListData(listTopFilter)
                .setListWorker((s1, s2, position) -> {
                    // The second callback argument becomes the title text, and the first is
                    // written into mData.
                    ViewUtils.setText(titleTv, s2);
                    if (mData != null) {
                        // The same value goes into all four fields, whatever the type.
                        mData.barQueryId = s1;
                        mData.payCode = s1;
                        mData.lineType = s1;
                        mData.signingId = s1;
                    }
                    // Type 7 removes every '级' from the label and calls filterCaddieData for page
                    // 1 instead of requestData; an empty label only shows a message and requests
                    // nothing.
                    if (7 == mType) {
                        if (!Util.isNull(s2)) {
                            String level = s2.replace("级", "");
                            worker.filterCaddieData(level, mData, 1);
                        } else {
                            Util.show("sorry,caddie level is error");
                        }
                        return;
                    }
                    // Every other type asks again for page 1 with the updated mData.
                    worker.requestData(mType, mData, 1);
                })
                .showList(context);
    }

    /**
     * Side filter popup, a quarter of the screen wide and anchored on filterView. The chosen value
     * goes into three fields of mData, and then page 1 is requested again.
     */
    private void showFilter() {
        PopManager.getInstance().setWidth(ScreenUtil.getWidth() / 4)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setItemlayout(R.layout.pop_item_tv)
                .setAsView(filterView)
                .setListData(listFilterType)
                .setListWorker((s1, s2, position) -> {
                    ViewUtils.setText(filterTv, s2);
                    if (mData != null) {
                        mData.isCome = s1;
                        mData.payIncome = s1;
                        mData.reserveType = s1;
                    }
                    worker.requestData(mType, mData, 1);
                })
                .showList(context);
    }

    @Override
    public void showProgress() {
        // Skips the loading overlay while a pull-to-refresh or load-more is running, because the
        // refresh layout already shows its own indicator.
        if (refreshLayout.isLoading()
                || refreshLayout.isRefreshing()) {
            return;
        }
        AnimaUtil.showLoading(context);
    }

    @Override
    public void stopProgress() {
        // Null-checked so stopProgress can run even when the layout is not bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
        AnimaUtil.stopLoading();
    }

    @Override
    public void requestFail(String text, int error) {
        // Replaces every row with one no-data bean holding the message and error code; as the only
        // item, convert draws it as the full-screen error.
        listData.clear();
        listData.add(new ListBean.Builder().setError(text, error).setIsNoData(true).build());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestOver(Events events) {
        if (events == null)
            return;
        // Progress stops for any non-null event, but only the five listed targets update the list.
        stopProgress();
        switch (events.msgTarget) {
            case DataManager.STATISTICS_BUSINESS_LIST:
            case DataManager.STATISTICS_BOOK_LIST:
            case DataManager.STATISTICS_CADDIE_LIST:
            case DataManager.STATISTICS_BILL_LIST:
            case DataManager.STATISTICS_PLAYER_LIST:
                checkPlayerDataAndShow(events);
                break;
        }
    }

    private void checkPlayerDataAndShow(Events events) {

        // requestEvent 2 replaces the rows and 3 appends them; for both, a list rejected by
        // Util.listIsNull is ignored and the current rows stay. Any other value shows the rows, or
        // the error placeholder when the list is rejected.
        switch (events.requestEvent) {
            case 2:
                if (Util.listIsNull(events.listStatisticsData)) {
                    return;
                }
                showData(events.listStatisticsData);
                break;
            case 3:
                if (Util.listIsNull(events.listStatisticsData)) {
                    return;
                }
                listData.addAll(events.listStatisticsData);
                adapter.notifyDataSetChanged();
                break;
            default:
                if (Util.listIsNull(events.listStatisticsData)) {
                    requestFail(events.errorMsg, events.errorCode);
                    return;
                }
                showData(events.listStatisticsData);
                break;
        }
    }

    /**
     * Replaces the rows in the list the adapter already holds, instead of creating a new adapter.
     */
    private void showData(List<ListBean> list) {
        listData.clear();
        listData.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Both refresh callbacks are forwarded to the worker unchanged.
        worker.loadMoer();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        worker.refresh();
    }
}
