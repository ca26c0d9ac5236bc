/*
 * Shows a paged list of coupons filtered by a status string passed in through newInstance
 * arguments. getData, run by pull-to-refresh or the reload button, requests page 0 and replaces
 * the list contents. Scrolling to the last row increments page, and loadMore appends that page.
 * isLoading is set at the start of each load and cleared by showData or showError, which keeps
 * loads from overlapping. Adapter callbacks open a prefilled coupon screen, or send a DELETE
 * request that either removes the row locally or reloads the list.
 */
package com.syrinex.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.R;
import com.syrinex.oa.activity.coupon.CouponCreateSuccessActivity;
import com.syrinex.oa.adapter.CouponAdapter;
import com.syrinex.oa.entity.CouponBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*优惠券*/
public class CouponFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CouponAdapter.onCouponClickListener {

    /**
     * Also serves as the Bundle key under which newInstance stores the status filter and onCreate
     * reads it back.
     */
    public static final String TAG = "F_Coupon";
    /**
     * Inflated once in onCreate and returned again from onCreateView, so the same view tree and
     * list state are reused.
     */
    private View view;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View errorView;
    private TextView errorTv;
    private TextView reLoadTv;
    private TextView loadingTv;

    /**
     * While true, neither scrolling to the end nor pull-to-refresh starts another request. The
     * delete and disable requests do not touch it.
     */
    private boolean isLoading;//数据是否在加载

    /**
     * Sent as the "generated" query parameter; it stays an empty string when the fragment has no
     * arguments.
     */
    private String status = "";
    private int pageSize = 15;
    /**
     * Zero-based index of the last page requested: getData resets it to 0, a scroll to the end
     * raises it by one, and a failed loadMore lowers it back.
     */
    private int page = 0;
    private List<CouponBean> listData = new ArrayList<>();
    private CouponAdapter adapter;
    private Handler handler = new Handler();
    /**
     * State codes for showError. Only the first three choose an error text; LOADMORE just rolls
     * page back.
     */
    private final int NONET = 1;
    private final int NETERROR = 2;
    private final int NODATA = 3;
    private final int LOADMORE = 4;

    public CouponFragment() {
    }

    /**
     * Uses setArguments so the status survives the framework recreating the fragment.
     */
    public static CouponFragment newInstance(String status) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString(TAG, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString(TAG);
        }
        // Inflated before any container exists, so init and AutoUtil.auto run on this tree in
        // onCreate, and onCreateView can skip its own inflation.
        view = getActivity().getLayoutInflater().inflate(R.layout.f_permission_history, null);
        init();
        AutoUtil.auto(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Normally skipped because onCreate already inflated the view; this branch runs only if
        // view is still null.
        if (view == null) {
            view = inflater.inflate(R.layout.f_permission_history, null);
            init();
            AutoUtil.auto(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    ////////////////////////////////////////////////Init///////////////////////////////////////////////////////////////////////
    private void init() {
        findViews();
        setViews();
        setListener();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        reLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Fires only when scrolling stops with the last adapter row visible and no load in
                // flight. For example, with 15 rows and the last visible position at 14, page goes
                // from 0 to 1 and loadMore asks for currentPage 1.
                if (listView.getAdapter() != null && listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1)
                        && scrollState == SCROLL_STATE_IDLE && !isLoading) {
                    //加载更多
                    page++;
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        reLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

    }

    private void findViews() {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.f_permission_swiperRefreshlayout);
        listView = (ListView) view.findViewById(R.id.f_permission_listview);
        errorView = view.findViewById(R.id.g_error_ll);
        errorTv = (TextView) view.findViewById(R.id.g_error_tv);
        reLoadTv = (TextView) view.findViewById(R.id.g_error_reload_tv);
        loadingTv = (TextView) view.findViewById(R.id.g_error_loading_tv);
    }

    private void setViews() {
        // The adapter is created once with this fragment as its click listener; later loads only
        // change listData.
        adapter = new CouponAdapter(getActivity(), this);
        listView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(R.color.bg_blue, R.color.text_gray, R.color.white, R.color.bg_blue);
        refreshLayout.setDistanceToTriggerSync(300);          // 设置手指在屏幕下拉多少距离会触发刷新
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);   //  设置圆圈的大小
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getActivity(), R.color.white));

    }


    ///////////////////////////////////////网络请求获取数据///////////////////////////////////////////////////////////////////////
    private void getData() {
        // Set before the network check because showError(NONET) is what clears it again.
        isLoading = true;
        if (!Util.isNetWorkConnected()) {
            showError(NONET);
            return;
        }
        String URl = WebAPI.coupons_select_get;
        Map<String, String> map = new HashMap<>();
        map.put("generated", status);
        map.put("pageSize", "" + pageSize);
        // Always 0, so a refresh starts from the first page. That is why success clears listData
        // and resets page.
        map.put("currentPage", "" + 0);
        map.put("token", UserData.getUser() == null ? "" : UserData.getUser().getToken());
        showLoading();

        Web.getOK(URl, map, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse result) {
                // A non-200 status maps to NETERROR and an empty body to NODATA. If rows are
                // already shown, showError returns before the error view appears.
                if (200 != result.statusCode) {
                    showError(NETERROR);
                    return;
                }
                if (Util.isNull(result.result)) {
                    showError(NODATA);
                    return;
                }
                List<CouponBean> list;
                try {
                    // The body must be an object whose "content" field is a JSON array of coupons;
                    // any parse exception is reported as a network error.
                    JSONObject object = JSON.parseObject(result.result);
                    list = JSON.parseArray(object.getString("content"), CouponBean.class);
                } catch (Exception e) {
                    Log.e("catch-------", e.toString());
                    showError(NETERROR);
                    return;
                }
                // On an empty result listData is left untouched. If it still holds rows, showError
                // returns early and the old rows stay on screen.
                if (list == null || list.size() <= 0) {
                    showError(NODATA);
                } else {
                    showData();
                    // The list is cleared and refilled in place, so setList receives the same
                    // listData object every time.
                    listData.clear();
                    page = 0;
                    listData.addAll(list);
                    adapter.setList(listData);
                    adapter.upDataUI();
                }
            }
        }));

    }

    private void showLoading() {
        // Shows the loading animation unless the pull-to-refresh spinner is already running, or
        // always when the list is empty. For example, refreshing with 10 rows shows no extra
        // animation, but refreshing with 0 rows does.
        if ((refreshLayout != null && !refreshLayout.isRefreshing()) || listData.size() == 0) {
            AnimaUtil.showLoading(getActivity(), loadingTv);
        }
    }

    /**
     * Every failure here reports LOADMORE, which rolls page back. With rows already present, no
     * error view appears.
     */
    private void loadMore() {
        isLoading = true;
        if (!Util.isNetWorkConnected()) {
            showError(LOADMORE);
            return;
        }
        String URl = WebAPI.coupons_select_get;
        Map<String, String> map = new HashMap<>();
        map.put("generated", status);
        map.put("pageSize", "" + pageSize);
        map.put("currentPage", "" + page);
        map.put("token", UserData.getUser() != null ? UserData.getUser().getToken() : "");

        Web.getOK(URl, map, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse result) {
                if (200 != result.statusCode) {
                    showError(LOADMORE);
                    return;
                }
                if (Util.isNull(result.result)) {
                    showError(LOADMORE);
                    return;
                }
                List<CouponBean> list;
                try {
                    JSONObject object = JSON.parseObject(result.result);
                    list = JSON.parseArray(object.getString("content"), CouponBean.class);

                } catch (Exception e) {
                    showError(LOADMORE);
                    return;
                }
                // An empty page also rolls page back. If page 2 comes back empty, page returns to
                // 1, and the next scroll to the end asks for page 2 again.
                if (list == null || list.size() <= 0) {
                    showError(LOADMORE);
                } else {
                    showData();
                    // Appends without calling setList, so the new rows show only if the adapter
                    // still refers to the list it was given in getData.
                    listData.addAll(list);
                    adapter.upDataUI();
                }
            }
        }));

    }

    ////////////////////////////////////////////////UI///////////////////////////////////////////////////////////////////////
    private void showData() {
        // Ends both loading indicators and clears isLoading, so the next scroll or refresh may
        // start a request.
        AnimaUtil.stopLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
        refreshLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingTv.setVisibility(View.GONE);
    }

    private void showError(int state) {
        AnimaUtil.stopLoading();
        loadingTv.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
        //加载更多失败，page--
        if (state == LOADMORE && page > 0) {
            page--;
        }
        // Once any rows are loaded, errors only stop the indicators; the list stays visible
        // instead of the error view.
        if (listData.size() > 0) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (reLoadTv != null) {
            reLoadTv.setVisibility(View.VISIBLE);
        }
        if (errorTv == null) {
            return;
        }
        // LOADMORE has no case here, so on an empty list it shows the error view with whatever
        // text errorTv already had.
        switch (state) {
            case NONET:
                errorTv.setText(getResources().getString(R.string.no_net));
                break;
            case NETERROR:
                errorTv.setText(getResources().getString(R.string.net_error));
                break;
            case NODATA:
                errorTv.setText(getResources().getString(R.string.no_data));
                break;
        }
    }

    //////////////////////////////////////////////// Listener///////////////////////////////////////////////////////////////////////
    @Override
    public void onRefresh() {
        // If a load is already running, the refresh spinner is stopped at once and no second
        // request starts. Otherwise getData is posted to run 200 ms later.
        if (!isLoading) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 200);
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Type codes for delOrDisableCoupon; they choose the URL and what happens after a successful
     * response.
     */
    private final int DEL = 1;
    private final int DISABLE = 2;

    @Override
    public void onDel(final int position) {
        // Asks for confirmation first; the position captured now is the one used when the request
        // returns.
        DialogUtil.showMsgDialog(getActivity(), "删除提示", "您是否确认删除该券?", () -> delOrDisableCoupon(position, DEL));
    }

    @Override
    public void onPush(int position) {
        // Opens the coupon screen in non-create mode, filled with the selected coupon's values.
        Intent intent = new Intent(getActivity(), CouponCreateSuccessActivity.class);

        String startTime = "";
        String endTime = "";
        if (listData.get(position).availabilityPeriod != null) {
            startTime = listData.get(position).availabilityPeriod.start;
            endTime = listData.get(position).availabilityPeriod.end;
        }
        // The period values are parsed as longs. If availabilityPeriod is null, parsing "" throws,
        // the exception is swallowed, and neither time extra is added. If only the end value fails
        // to parse, startTime is still added.
        try {
            intent.putExtra("startTime", Long.parseLong(startTime));
            intent.putExtra("overTime", Long.parseLong(endTime));
        } catch (Exception e) {
        }


        // The numeric values are passed to the next screen as strings, not numbers.
        intent.putExtra("moneyNum", String.valueOf(listData.get(position).parValue));
        intent.putExtra("moneyLimit", String.valueOf(listData.get(position).lowestConsumption));
        intent.putExtra("pushCount", String.valueOf(listData.get(position).quantity));
        intent.putExtra("limitCount", String.valueOf(listData.get(position).limitPerOneQuantity));
        intent.putExtra("id", listData.get(position).id);
        intent.putExtra("isCreate", false);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @Override
    public void onDisable(final int position) {
        DialogUtil.showMsgDialog(getActivity(), "确认提示", "您是否选择禁用该券?", () -> delOrDisableCoupon(position, DISABLE));
    }

    private void delOrDisableCoupon(final int position, final int type) {
        // With no network a notice is shown and nothing is sent; a coupon with an empty id gets
        // the generic network-error notice instead.
        if (!Util.isNetWorkConnected()) {
            Util.showNoNet();
            return;
        }
        String id = listData.get(position).id;
        if (Util.isNull(id)) {
            Util.showNetError();
            return;
        }
        // Both actions use an HTTP DELETE. For id "7", disable calls coupons_disable_delete +
        // "/7/receivable", while delete calls coupons_del_delete + "/7".
        String URl = WebAPI.coupons_disable_delete + "/" + id + "/receivable";
        if (type == DEL) {
            URl = WebAPI.coupons_del_delete + "/" + id;
        }
        AnimaUtil.showLoading(getActivity());
        Web.deleteOk(URl, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse result) {
                AnimaUtil.stopLoading();
                // A 403 is checked before the generic non-200 branch so the user gets the
                // permission message instead of a network error.
                if (403 == result.statusCode) {
                    Util.show("很抱歉，您没有相关权限");
                    return;
                }
                if (200 != result.statusCode) {
                    Util.showNetError();
                    return;
                }
                // A disable triggers a full reload through onRefresh, which does nothing if
                // another load is running. A delete removes the row locally, which assumes
                // position still points at the same coupon as when the dialog opened.
                if (type == DISABLE) {
                    onRefresh();
                } else {
                    Util.show("删除成功");
                    listData.remove(position);
                    adapter.upDataUI();
                }
            }
        }));
    }
}
