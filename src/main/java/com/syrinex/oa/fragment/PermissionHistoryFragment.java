/*
 * Shows a paged list of permission history records filtered by an audit status passed as an
 * argument. The view is inflated and set up once in onCreate: init finds the views, styles the
 * swipe refresh, attaches the adapter and wires the refresh, reload and scroll listeners. getData
 * requests page 0 and replaces the list. loadMore requests the page in `page` and appends to it,
 * and it runs when scrolling stops on the last row. isLoading blocks overlapping requests and is
 * cleared by showData or showError. showError rolls back `page` after a failed load-more and shows
 * the error panel only when the list is empty.
 */
package com.syrinex.oa.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrinex.oa.R;
import com.syrinex.oa.adapter.PermissionHistoryAdapter;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.entity.PermissionsBean;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Also used as the arguments key for the audit status.
     */
    public static final String TAG = "F_PermissionHistory";
    private View view;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View errorView;
    private TextView errorTv;
    private TextView loadingTv;
    private TextView reLoadTv;
    private PermissionHistoryAdapter adapter;
    private String status = "";
    private int pageSize = 15;
    /**
     * Index of the last page asked for; getData resets it to 0, and the scroll listener advances
     * it before loadMore.
     */
    private int page = 0;
    /**
     * Set at the start of each request and cleared by showData or showError; the scroll listener
     * and onRefresh check it to avoid starting a second request.
     */
    private boolean isLoading;

    private final int GET_DATA = 1;
    private final int REFRESH = 2;//刷新
    private int getDataType = GET_DATA;

    /**
     * Rows shown by the adapter: getData replaces its contents and loadMore appends to it.
     */
    private List<PermissionsBean> listData = new ArrayList<>();//列表的数据源

    public static PermissionHistoryFragment newInstance(String status) {
        PermissionHistoryFragment fragment = new PermissionHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, status stays as the empty string.
        if (getArguments() != null) {
            status = getArguments().getString(TAG);
        }
        // Inflated early, with no parent, so onCreateView can return this same view.
        view = getActivity().getLayoutInflater().inflate(R.layout.f_permission_history, null);
        init();
        AutoUtil.auto(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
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
                // The last row counts as visible when its position equals count minus one. For
                // example, with 15 rows, position 14 is the bottom.
                if (listView.getAdapter() != null && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (!isLoading) {
                            // The page is advanced before the request; a failed load-more steps it
                            // back in showError. For example, page 0 goes to 1, and a failure
                            // returns it to 0.
                            page++;
                            loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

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
        adapter = new PermissionHistoryAdapter(getActivity());
        listView.setAdapter(adapter);
        //设置刷新样式
        refreshLayout.setColorSchemeResources(R.color.bg_blue, R.color.text_gray, R.color.white, R.color.bg_blue);
        // The swipe must travel 300 pixels before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getActivity(), R.color.white));
    }


    private void getData() {
        // Set before the network check; showError clears it on the offline path too.
        isLoading = true;
        if (!Util.isNetWorkConnected()) {
            showError(NONET);
            return;
        }
        String url = WebAPI.permission_history_get;
        Map<String, String> params = new HashMap<>();
        params.put("auditStatus", status);
        params.put("pageSize", "" + pageSize);
        // Always the first page, which is why a success resets page to 0 below.
        params.put("currentPage", "0");
        // With no logged-in user, an empty token is sent.
        params.put("token", UserData.getUser() == null ? "" : UserData.getUser().getToken());
        // The extra loading animation is skipped while the swipe spinner is already showing.
        showLoading();
        Web.getOK(url, params, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse response) {
                // A non-200 status and a parse failure both count as a network error; an empty
                // body or an empty list counts as no data.
                if (200 != response.statusCode) {
                    showError(NETERROR);
                } else {
                    if (Util.isNull(response.result)) {
                        showError(NODATA);
                    } else {
                        List<PermissionsBean> list;
                        try {
                            // The body is parsed as an object, and its "content" field is parsed
                            // as an array of records.
                            list = JSON.parseArray(JSON.parseObject(response.result).getString("content"), PermissionsBean.class);
                        } catch (Exception e) {
                            showError(NETERROR);
                            return;
                        }
                        if (list != null && list.size() > 0) {
                            showData();
                            // the list now holds the first page again
                            page = 0;
                            listData.clear();
                            listData.addAll(list);
                            adapter.setData(listData);
                            adapter.upDataUI();
                        } else {
                            // If rows are already shown, showError returns early, so an empty
                            // reload leaves the old list on screen.
                            showError(NODATA);
                        }
                    }
                }
            }
        }));
    }

    private void showLoading() {
        // Avoids a second indicator when the swipe-refresh spinner is already running.
        if (!refreshLayout.isRefreshing()) {
            AnimaUtil.showLoading(getActivity(), loadingTv);
        }
    }

    private void loadMore() {
        isLoading = true;
        if (!Util.isNetWorkConnected()) {
            // Being offline is treated as a load-more failure, so page rolls back and the current
            // rows stay.
            showError(LOADMORE);
            return;
        }
        String url = WebAPI.permission_history_get;
        Map<String, String> params = new HashMap<>();
        params.put("auditStatus", status);
        params.put("pageSize", "" + pageSize);
        // Unlike getData, this sends the advanced page index.
        params.put("currentPage", "" + page);
        params.put("token", UserData.getUser() != null ? UserData.getUser().getToken() : "");
        Web.getOK(url, params, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse response) {
                if (200 != response.statusCode) {
                    // Every failure here maps to LOADMORE; with rows on screen, showError only
                    // stops the indicators and rolls back page.
                    showError(LOADMORE);
                } else if (Util.isNull(response.result)) {
                    showError(LOADMORE);
                } else {
                    List<PermissionsBean> list;
                    try {
                        list = JSON.parseArray(JSON.parseObject(response.result).getString("content"), PermissionsBean.class);
                    } catch (Exception e) {
                        showError(LOADMORE);
                        return;
                    }
                    if (list != null && list.size() > 0) {
                        showData();
                        // New rows are appended, not replaced, then the adapter is told to redraw.
                        listData.addAll(list);
                        adapter.upDataUI();
                    } else {
                        // An empty page also rolls back page. For example, if page 2 comes back
                        // empty, page returns to 1, and the next scroll to the bottom asks for 2
                        // again.
                        showError(LOADMORE);
                    }
                }
            }
        }));
    }

    private void showData() {
        // Stops both indicators and clears isLoading so that further refreshes and load-mores are
        // allowed.
        AnimaUtil.stopLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
        refreshLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Error kinds passed to showError; only the first three choose a message.
     */
    private final int NONET = 1, NETERROR = 2, NODATA = 3, LOADMORE = 4;

    private void showError(int errorType) {
        AnimaUtil.stopLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        isLoading = false;
        // The page > 0 guard keeps the index from going below zero.
        if (errorType == LOADMORE && page > 0) {
            page--;
        }
        // With rows on screen, errors leave the list visible and only stop the indicators.
        if (listData.size() > 0) {
            return;
        }
        refreshLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        reLoadTv.setVisibility(View.VISIBLE);
        switch (errorType) {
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

    @Override
    public void onRefresh() {
        // While a request is running, the gesture is cancelled instead of starting a second load.
        if (!isLoading) {
            // Reloads after a 200 ms delay, using the handler declared below.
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
     * Created when the fragment is constructed, so it posts to the looper of that thread.
     */
    private Handler handler = new Handler();

}
