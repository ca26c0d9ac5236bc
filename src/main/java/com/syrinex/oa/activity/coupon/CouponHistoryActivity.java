/*
 * Shows the paged history of issued course coupons in a pull-to-refresh list. getData fetches page
 * 0 and replaces the list, while the scroll listener increments page and calls loadMore to append
 * the next page. Both send pageSize, currentPage and the user's token to the same endpoint and
 * read the "content" array from the JSON reply. The isLoading flag is set when a request starts
 * and cleared in showData or showError, so a refresh and a load-more never run together. showError
 * falls back to a full-screen error view only when no rows are held.
 */
package com.syrinex.oa.activity.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.R;
import com.syrinex.oa.adapter.MyBaseAdapter;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.CouponBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.AutoResizeTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 球场券  发放历史
 */
public class CouponHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.a_coupon_history_refresh_layout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.a_coupon_history_listview)
    private ListView listView;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    


    /**
     * Backing list shared with the adapter; getData clears and refills it and loadMore appends to
     * it, and each change is followed by adapter.updateUI so the rows redraw.
     */
    private List<CouponBean> listData = new ArrayList<>();
    private MyBaseAdapter<CouponBean> adapter;
    /**
     * Main-thread handler used to delay the pull-to-refresh reload.
     */
    Handler handler = new Handler();

    //错误显示
    @ViewInject(R.id.g_error_ll)
    private View errorView;
    @ViewInject(R.id.g_error_loading_tv)
    private TextView loadingTv;
    @ViewInject(R.id.g_error_tv)
    private TextView errorTv;
    @ViewInject(R.id.g_error_reload_tv)
    private TextView reLoadTv;


    /**
     * State codes passed to showError; LOADMORE also makes it step page back.
     */
    private final int NONET = 1;
    private final int NETERROR = 2;
    private final int NODATA = 3;    
    private final int LOADMORE = 4;

    /**
     * True from the start of getData or loadMore until showData or showError runs; the scroll
     * listener and onRefresh both skip new requests while it is set.
     */
    private boolean isLoading;
    /**
     * This is the zero-based page last loaded into the list. It is stepped back when a loadMore request
     * fails, so the next scroll asks for the same page again.
     */
    private int page = 0;
    /**
     * Rows requested per page, sent as pageSize on both the first load and each load-more.
     */
    private int pageSize = 15;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_coupon_history);
    }

    @Override
    protected void findViews() {
        x.view().inject(this);
    }

    @Override
    protected void setViews() {
        topTitle.setText("发放历史");
        // Binds each coupon row: issue time, face value, type, course name, minimum spend, a state
        // label and the validity range, with timestamps passed to DateUtil.stampToDate as strings.
        adapter = new MyBaseAdapter<CouponBean>(R.layout.item_coupon_history, context, listData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent, CouponBean itemData) {
                setText(R.id.item_coupon_time_tv, "发放时间" + DateUtil.stampToDate(itemData.pushDate, DateUtil.formatWithbias));
                AutoResizeTextView autoResizeTextView = (AutoResizeTextView) convertView.findViewById(R.id.item_coupon_num_tv);
                String moneyNum = itemData.parValue;
                // Rounds to two places half-up, then "#.##" drops trailing zeros: "12.345" becomes
                // 12.35 and shows "12.35", while "10.00" shows "10". A value BigDecimal cannot
                // parse throws, and the raw string is shown unchanged.
                if (!Util.isNull(moneyNum)) {//最多显示2位小数
                    try {
                        BigDecimal b = new BigDecimal(moneyNum);
                        double d = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        DecimalFormat df = new DecimalFormat("#.##");
                        moneyNum = df.format(d);
                    } catch (Exception e) {
                    }
                }
                autoResizeTextView.setText(Util.isNull(moneyNum) ? "" : moneyNum);
                setText(R.id.item_coupon_type_tv, EnumUtil.getCouponType(itemData.couponType));
                setText(R.id.item_coupon_name_tv, itemData.courseName);
                setText(R.id.item_coupon_limit_tv, "1.订场满" + itemData.lowestConsumption + "元可使用");
                String start = "";
                String end = "";
                if (itemData.availabilityPeriod != null) {
                    start = itemData.availabilityPeriod.start;
                    end = itemData.availabilityPeriod.end;
                }
                // If end is empty or not a number, the exception is swallowed and the state text
                // is cleared on this call.
                try {
                    // end is read as epoch milliseconds and compared with the device clock; a
                    // coupon still in date is labelled sold out, disabled or nothing, otherwise
                    // expired.
                    if (Long.parseLong(end) > System.currentTimeMillis()) {
                        Log.e("end->-current-------", "yes");
                        String isReceivable = itemData.isReceivable;
                        int ceiling = itemData.quantity;
                        int quantity = itemData.receivedQuantity;
                        // Sold out is checked before disabled and needs a non-zero quantity, so a
                        // quantity of 0 never shows as sold out; quantity 50 with receivedQuantity
                        // 50 gives "已领完" even if isReceivable is "false".
                        if (ceiling != 0&&ceiling==quantity){
                            //已领完
                            setText(R.id.item_coupon_state_tv, "已领完");
                        }else if (Util.isNull(isReceivable)||String.valueOf(false).equals(isReceivable)) {
                            //已禁用
                            setText(R.id.item_coupon_state_tv, "已禁用");
                        } else {
                            setText(R.id.item_coupon_state_tv, "");
                        }
                    } else {
                        Log.e("end->-current-------", "no");
                        setText(R.id.item_coupon_state_tv, "已过期");
                    }
                } catch (Exception e) {
                    setText(R.id.item_coupon_state_tv, "");
                }
                setText(R.id.item_coupon_duration_tv, "2.有效期" + DateUtil.stampToDate(start, DateUtil.formatYMDWithPoint) + "-" + DateUtil.stampToDate(end, DateUtil.formatYMDWithPoint));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        // Spinner colours, a 300-pixel pull distance before a refresh fires, the large spinner
        // size and a white spinner background.
        refreshLayout.setColorSchemeResources(R.color.bg_blue, R.color.text_gray, R.color.white, R.color.bg_blue);
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    protected void setListener() {
        //监听返回键
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Triggers load-more only once scrolling stops (state 0 is idle) with the last row
                // visible; with 15 rows the last visible position must be 14.
                if (listView.getAdapter() != null && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 &&
                        scrollState == 0) {
                    if (!isLoading) {//防止 刷新与加载更多 同时 进行
                        // page is advanced before the request so loadMore sends the next page
                        // number; a failure steps it back in showError.
                        page += 1;
                        loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // First load, run after the base class's loadData.
        getData();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Set before the network check, so a missing connection still goes through showError,
        // which clears the flag and steps page back.
        isLoading = true;
        if (!Util.isNetWorkConnected()) {
            showError(LOADMORE);
            return;
        }
        String url = WebAPI.coupons_history_get;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "" + pageSize);
        // Sends the page the scroll listener just advanced to, e.g. 1 for the second batch after a
        // first load of page 0.
        params.put("currentPage", "" + page);
        params.put("token", UserData.getUser() == null ? "" : UserData.getUser().getToken());
        Web.getOK(url, params, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse netResponse) {
                // A non-200 status, an empty body, unparsable JSON and an empty page all go to
                // showError(LOADMORE); with rows already shown it only resets the loading state
                // and page.
                if (200 != netResponse.statusCode) {
                    showError(LOADMORE);
                    return;
                }
                if (Util.isNull(netResponse.result)) {
                    showError(LOADMORE);
                    return;
                }
                List<CouponBean> temp;
                try {
                    JSONObject jsonObject = JSON.parseObject(netResponse.result);
                    String str_content = jsonObject.getString("content");
                    temp = JSON.parseArray(str_content, CouponBean.class);
                } catch (Exception e) {
                    showError(LOADMORE);
                    return;
                }

                // An empty or missing array counts as a failure, so page is stepped back and the
                // next scroll requests the same page again.
                if (temp != null && temp.size() > 0) {
                    showData();
                    listData.addAll(temp);
                    adapter.updateUI();
                } else {
                    showError(LOADMORE);
                }
            }
        }));
    }

    /**
     * 获取数据列表
     */
    private void getData() {
        isLoading = true;
        if (!Util.isNetWorkConnected()) {
            showError(NONET);
            return;
        }
        String url = WebAPI.coupons_history_get;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "" + pageSize);
        // Always asks for the first page whatever page holds, because a successful reply replaces
        // the whole list.
        params.put("currentPage", "0");
        params.put("token", UserData.getUser() == null ? "" : UserData.getUser().getToken());
        // Called after the network check, so no loading animation starts when showError(NONET) has
        // already run.
        showLoading();
        Web.getOK(url, params, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse netResponse) {
                // A non-200 status maps to the network-error text and an empty body to the no-data
                // text; each only shows if no rows are held.
                if (200 != netResponse.statusCode) {
                    showError(NETERROR);
                    return;
                }
                if (Util.isNull(netResponse.result)) {
                    showError(NODATA);
                    return;
                }
                List<CouponBean> temp;
                try {
                    JSONObject jsonObject = JSON.parseObject(netResponse.result);
                    String str_content = jsonObject.getString("content");
                    temp = JSON.parseArray(str_content, CouponBean.class);
                } catch (Exception e) {
                    showError(NETERROR);
                    return;
                }

                if (temp != null && temp.size() > 0) {
                    showData();
                    listData.clear();
                    // page is reset only on success, so a failed refresh leaves the previous page
                    // count and rows in place.
                    page = 0;
                    listData.addAll(temp);
                    adapter.updateUI();
                } else {
                    showError(NODATA);
                }
            }
        }));
    }


    /**
     * 加载中
     */
    private void showLoading() {
        // During pull-to-refresh the spinner already shows progress, so the centre animation would
        // duplicate it.
        if (!refreshLayout.isRefreshing())//下拉刷新时不显示加载动画
            AnimaUtil.showLoading(context, loadingTv);
    }

    /**
     * 显示数据
     */
    private void showData() {
        // Clears every loading indicator and isLoading, then reveals the list and hides the error
        // view.
        AnimaUtil.stopLoading();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        isLoading = false;
        refreshLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * 显示错误提示
     */
    private void showError(int state) {
        AnimaUtil.stopLoading();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        isLoading = false;
        // Undoes the increment made by the scroll listener so the failed page is retried; the page
        // > 0 guard keeps it from going below 0.
        if (state == LOADMORE && page > 0) {
            page--;
        }
        // With rows already listed the failure is silent and the list stays visible; only an empty
        // list switches to the error view.
        if (listData.size() > 0) {
            return;
        }
        refreshLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // LOADMORE matches no case, so on an empty list the error text keeps whatever it held
        // before.
        switch (state) {
            case NONET://无网络
                errorTv.setText(getResources().getString(R.string.no_net));
                break;

            case NETERROR:
                errorTv.setText(getResources().getString(R.string.net_error));
                break;

            case NODATA://无数据
                errorTv.setText(getResources().getString(R.string.no_data));
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // While a request is running the gesture is cancelled by hiding the spinner; otherwise
        // getData runs 200 ms later on the main thread.
        if (!isLoading) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 200);
        } else
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
    }
}
