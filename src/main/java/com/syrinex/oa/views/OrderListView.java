/*
 * An Android screen that lists account orders and lets the user refresh them, page through them,
 * pick a day from a calendar dialog or filter by signing user. Each of those actions goes through
 * the presenter in worker. The presenter answers through the public callbacks, which replace or
 * append the contents of listData and then notify the adapter. The selected date is kept in year,
 * month and day; setViews, backResult and showCalendar all read or write it. The constructor
 * injects the annotated views before the base init runs.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.Adp_Calendar;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.entity.AccountOrderBean;
import com.syrinex.oa.entity.BillUserBean;
import com.syrinex.oa.entity.DateRange;
import com.syrinex.oa.presenter.IOrderPresenter;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.PopUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 挂账订单列表页
 */
public class OrderListView extends BaseView implements Adp_Calendar.IResultWorker, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Presenter that performs every request. Refresh, reload, paging, date and user queries all go
     * through it, and its results come back in the callbacks below.
     */
    public IOrderPresenter worker;
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;
    @ViewInject(R.id.a_orderlist_swiperefreshlayout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.a_orderlist_listview)
    private ListView listView;
    @ViewInject(R.id.a_orderlist_calendar_ll)
    private View calendarView;
    @ViewInject(R.id.a_orderlist_filter_ll)
    private View filterView;
    @ViewInject(R.id.a_orderlist_filter_tv)
    private TextView filterTv;
    @ViewInject(R.id.date_tv)
    private TextView dateTv;
    /**
     * Built in findViews. It draws error states over refreshLayout and supplies the text view used
     * by the loading animation.
     */
    private ErrorView errorView;
    /**
     * The adapter holds this same list instance. Callbacks clear or append to it in place and then
     * notify, so reassigning the field would detach it from the adapter.
     */
    private List<AccountOrderBean> listData = new ArrayList<>();
    private CommonAdapter<AccountOrderBean> adapter;
    /**
     * Signing users from the last successful user query. The filter popup copies from this list
     * rather than showing it directly.
     */
    List<BillUserBean> listUsers = new ArrayList<>();
    /**
     * When set, the filter popup is blocked with an error toast. It is set on a failed user query
     * and cleared on a successful one.
     */
    private boolean getUserFail;
    /**
     * Set when the user query succeeds but returns no users; it then blocks the filter popup with
     * a different toast.
     */
    private boolean isNoUser;
    Dialog dialogCalendar;
    /**
     * Month shown while paging the calendar dialog. It is kept apart from year/month so that
     * browsing does not change the selected date until a day is tapped.
     */
    private int tempYear, tempMonth;
    /**
     * Selected date, with month running 1 to 12, not 0 to 11 as in Calendar.MONTH.
     */
    private int year, month, day;

    public OrderListView(Activity activity, IOrderPresenter presenter) {
        this.worker = presenter;
        // Injection runs before super.init, so the annotated views are already set when
        // initialization uses them.
        ViewUtils.autoInjectAllField(this, activity);
        super.init(activity);
    }

    @Override
    public void backResult(Object object) {
        // The dialog is closed first, so it disappears even when the result below is rejected.
        if (dialogCalendar != null && dialogCalendar.isShowing()) {
            dialogCalendar.dismiss();
        }
        DateRange date = null;
        // Any object that is not a DateRange throws ClassCastException here. The exception is
        // swallowed, date stays null and the method returns without changing anything.
        try {
            date = (DateRange) object;
        } catch (Exception e) {
        }
        if (date == null) {
            return;
        }
        year = date.year;
        month = date.month;
        day = date.day;
        // Builds midnight of the picked day as unpadded text and sends the timestamp from DateUtil
        // to the presenter. The label is updated only after the request has been made.
        worker.getData(DateUtil.dateToStamp(year + "-" + month + "-" + day + " 00:00:00"));
        dateTv.setText(year + "年" + month + "月" + day + "日");
    }

    @Override
    public void onRefresh() {
        worker.refresh();
    }

    @Override
    protected void findViews() {
        errorView = new ErrorView(context);
    }

    @Override
    protected void setViews() {
        topTitle.setText(TextUtil.Text(worker.getActivityTitle()));
        refreshLayout.setColorSchemeResources(R.color.bg_blue, R.color.text_gray, R.color.white, R.color.bg_blue);
        // Sets how far the list must be pulled before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.white));
        adapter = new CommonAdapter<AccountOrderBean>(context, R.layout.item_order, listData) {
            @Override
            public void convert(ViewHolder helper, AccountOrderBean item) {
                helper.setText(R.id.item_order_time_tv, DateUtil.stampToDate(item.recordDate, DateUtil.formatYMD));
                helper.setText(R.id.item_order_cardnum_tv, TextUtil.Text(item.cardNo));
                helper.setText(R.id.item_order_userid_tv, TextUtil.Text(item.identityName));
                // Only the exact status "CHECKOUTED" shows as settled; any other value, null
                // included, shows as unsettled.
                helper.setText(R.id.item_order_state_tv, Util.isEquals(item.status, "CHECKOUTED") ? "已结账" : "未结账");
                helper.setText(R.id.item_order_name_tv, TextUtil.Text(item.name));
                helper.setText(R.id.item_order_dengjiren_tv, TextUtil.Text(item.creatorName));
                helper.setText(R.id.item_order_paymoney_username_tv, TextUtil.Text(item.cashPerson));
                helper.setText(R.id.item_order_money_tv, "￥" + TextUtil.textNumFloat(TypeUtil.parseFloat(item.totalCost)));
                // The lambda captures this row's item, so tapping details asks the presenter for
                // that row's customerId.
                helper.setOnClickListener(R.id.item_order_details_tv, view -> worker.showOrderDetails(item.customerId));
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(System.currentTimeMillis());
        year = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads 0 and is stored as 1, the same form
        // backResult stores.
        month = ca.get(Calendar.MONTH) + 1;
        day = ca.get(Calendar.DAY_OF_MONTH);
        dateTv.setText(year + "年" + month + "月" + day + "日");
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        calendarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar();
            }
        });
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed user query is checked before an empty one, so a failure shows its own
                // message even if isNoUser was set earlier.
                if (getUserFail) {
                    Util.show("很抱歉，签单人没有获取成功");
                    return;
                }
                if (isNoUser) {
                    Util.show("暂无其他签单人信息");
                    return;
                }
                final List<BillUserBean> list = new ArrayList<>();
                // The "全部" (all) entry, whose identifier is empty, is added only when the current
                // filter is not already "全部". This keeps the option that is already applied out of
                // the menu.
                if (!Util.isEquals("全部", filterTv.getText().toString())) {
                    BillUserBean user = new BillUserBean();
                    user.name = "全部";
                    user.identifier = "";
                    list.add(user);
                }
                for (int i = 0; i < listUsers.size(); i++) {
                    list.add(listUsers.get(i));
                }
                // pos indexes the local list, which may include the prepended entry, so the name
                // and identifier always match the row that was tapped.
                PopUtil.showUserList(context, filterView, list, new PopUtil.ItemClickListener() {
                    @Override
                    public void click(int pos) {
                        filterTv.setText(list.get(pos).name);
                        worker.getDataByUserId(list.get(pos).identifier);
                    }
                });
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                if (listView.getAdapter() == null)
                    return;
                // Loads the next page only when scrolling has stopped and the last adapter row is
                // visible, so one fling triggers at most one loadMore.
                if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    worker.loadMore();
                }
            }
        });
    }

    private void showCalendar() {
        // A new dialog and adapter are built on every open. The dialog always starts at the
        // selected month, not at the last month browsed.
        dialogCalendar = new Dialog(context, R.style.mDialog);
        View calendar = context.getLayoutInflater().inflate(R.layout.dialog_calendar_phone, null);
        calendar.findViewById(R.id.dialog_calendar_layout_ll);
        final View beforeView = calendar.findViewById(R.id.dialog_calendar_before_ll);
        final View afterView = calendar.findViewById(R.id.dialog_calendar_after_ll);
        final TextView title = (TextView) calendar.findViewById(R.id.dialog_calendar_title_tv);
        final GridView gridView = (GridView) calendar.findViewById(R.id.dialog_calendar_gridview);
        AutoUtil.auto(calendar);
        dialogCalendar.setContentView(calendar);
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(System.currentTimeMillis());
        ca.get(Calendar.YEAR);
        ca.get(Calendar.MONTH);
        // Browsing starts from the selected month. The temp fields then move on their own while
        // year/month stay fixed.
        tempYear = year;
        tempMonth = month;
        title.setText(month + "月 " + year + "年");
        // Passing this as the result worker makes a day tap call backResult, which closes this
        // dialog.
        final Adp_Calendar adapterCalendar = new Adp_Calendar(context, year, month, day, this);
        gridView.setAdapter(adapterCalendar);
        // 下一个月
        afterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rolls past December: month 12 becomes 1 and the year goes up by one.
                tempMonth++;
                if (tempMonth > 12) {
                    tempMonth = 1;
                    tempYear++;
                }
                title.setText((tempMonth) + "月 " + tempYear + "年");
                // Reloads the grid for the new browsing month. The selected day passed at creation
                // is not updated.
                adapterCalendar.clear();
                adapterCalendar.setData(tempYear, tempMonth);
                adapterCalendar.upDataUI();
            }
        });
        // 上一个月
        beforeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rolls back past January: month 1 becomes 12 and the year goes down by one.
                tempMonth--;
                if (tempMonth == 0) {
                    tempMonth = 12;
                    tempYear--;
                }
                title.setText((tempMonth) + "月 " + tempYear + "年");
                adapterCalendar.clear();
                adapterCalendar.setData(tempYear, tempMonth);
                adapterCalendar.upDataUI();
            }
        });
        dialogCalendar.show();
    }

    @Override
    public void showProgress() {
        // During pull-to-refresh the swipe spinner is already visible, so the separate loading
        // animation is not started as well.
        if (!refreshLayout.isRefreshing()) {
            AnimaUtil.showLoading(context, errorView.getLoadingTv());
        }
    }

    @Override
    public void stopProgress() {
        // Both indicators are stopped without checking which one was started, so this is harmless
        // to call when neither is showing.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        AnimaUtil.stopLoading();
    }

    @Override
    public void getDataFail(String errStr) {
        // -1 is used as the error code when the caller gives none.
        getDataFail(errStr, -1);
    }

    @Override
    public void getDataFail(String errStr, int errorCode) {
        // The error view is shown only while the list is empty, so a failure after data has loaded
        // leaves the existing rows on screen.
        if (Util.listIsNull(listData) && errorView != null) {
            errorView.showError(refreshLayout, errStr, errorCode, new ErrorView.Refresh() {

                @Override
                public void refresh() {
                    worker.reLoad();
                }
            });
        }
    }

    public void showData(Object object) {
        // Progress stops before the result is checked, so an empty result also ends the spinner.
        stopProgress();
        List<AccountOrderBean> orders = null;
        try {
            orders = (List<AccountOrderBean>) object;
        } catch (Exception e) {
        }
        // A null list, an empty list or a failed cast all count as "no orders for this date".
        // Through getDataFail, old rows stay if any were already shown.
        if (Util.listIsNull(orders)) {
            getDataFail("此日期暂无签单数据");
            return;
        }
        // The container is made visible before it is repopulated, so rows appear even after an
        // error state.
        refreshLayout.setVisibility(View.VISIBLE);
        listData.clear();
        listData.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends the next page without clearing the list. Unlike showData, it never stops progress
     * itself.
     */
    public void loadMoreSuccess(Object object) {
        List<AccountOrderBean> orders = null;
        try {
            orders = (List<AccountOrderBean>) object;
        } catch (Exception e) {
        }
        // An empty page means there is nothing more; the list is left as is and no message is
        // shown.
        if (Util.listIsNull(orders)) {
            // 查询不到更多
            return;
        }
        refreshLayout.setVisibility(View.VISIBLE);
        listData.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    public void getUserListFail(String errStr) {
        // Only the flag changes here. The error text is dropped, and the filter click shows a
        // fixed toast instead.
        getUserFail = true;
    }

    public void getUserlistSuccess(Object object) {
        getUserFail = false;
        List<BillUserBean> users = null;
        try {
            users = (List<BillUserBean>) object;
        } catch (Exception e) {
        }
        if (Util.listIsNull(users)) {
            isNoUser = true;
            return;
        }
        // The old users are replaced only when the new list is non-empty. An empty result keeps
        // the previous users and sets isNoUser.
        listUsers.clear();
        listUsers.addAll(users);
    }

    public void getDataByDateFail(String errStr) {
        // Unlike getDataFail, this shows the error even when rows are already loaded, covering
        // them with the error view.
        if (errorView != null) {
            errorView.showError(refreshLayout, errStr, new ErrorView.Refresh() {

                @Override
                public void refresh() {
                    worker.reLoad();
                }
            });
        }
    }

    public void getDataByDateSuccess(Object object) {
        List<AccountOrderBean> orders = null;
        try {
            orders = (List<AccountOrderBean>) object;
        } catch (Exception e) {
        }
        if (Util.listIsNull(orders)) {
            getDataByDateFail("此日期暂无签单数据");
            return;
        }
        // A date query replaces the whole list rather than appending a page.
        refreshLayout.setVisibility(View.VISIBLE);
        listData.clear();
        listData.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    public void getDataByUserFail(String errStr) {
        // Shows the error regardless of loaded rows. Retry calls reLoad on the presenter, as the
        // other error paths do.
        if (errorView != null) {
            errorView.showError(refreshLayout, errStr, new ErrorView.Refresh() {

                @Override
                public void refresh() {
                    worker.reLoad();
                }
            });
        }
    }

    public void getDataByUserSuccess(Object object) {
        List<AccountOrderBean> orders = null;
        try {
            orders = (List<AccountOrderBean>) object;
        } catch (Exception e) {
        }
        if (Util.listIsNull(orders)) {
            // The empty result is reported as "no orders for this signing user" through the error
            // view, which covers any earlier rows.
            getDataByUserFail("此签单人暂无签单数据");
            return;
        }
        refreshLayout.setVisibility(View.VISIBLE);
        listData.clear();
        listData.addAll(orders);
        adapter.notifyDataSetChanged();
    }
}
