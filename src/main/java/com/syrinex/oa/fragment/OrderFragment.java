/*
 * Shows one tab of orders, filtered by the state and type passed in newInstance. The content view
 * is inflated and bound once in onCreate and reused by onCreateView; init registers with EventBus,
 * binds views, creates the presenter, sets the adapter and the refresh listener. Requests go
 * through presenter.getData with a request code: 1 for the first load, 2 for pull-to-refresh, 3
 * for load-more. Results arrive as Events in getDataOver on the main thread. Each event is
 * filtered by target, state and type, then either replaces the list, appends to it or shows an
 * error.
 */
package com.syrinex.oa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.OrderAdapter;
import com.syrinex.oa.contract.IOrderContract;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.presenter.OrderFragPresenterImp;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.viewbean.OrderBean;
import com.syrinex.oa.views.ErrorView;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单 - frag
 */

public class OrderFragment extends Fragment implements OnRefreshLoadmoreListener, IOrderContract.IOrderFragView {
    /**
     * Argument keys under which newInstance stores the filter values that onCreate reads back.
     */
    private static final String ORDER_STATE = "orderState";

    private static final String ORDER_TYPE = "orderType";

    @BindView(R.id.f_order_listview)
    ListView listView;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private ErrorView errorView;
    private OrderAdapter adapter;

    private View contentView;
    /**
     * Set from setUserVisibleHint; it gates loading in onResume and is also passed to the
     * presenter with each request.
     */
    private boolean isVisible;
    private IOrderContract.IOrderFragPresenter presenter;


    private String orderState, orderType;

    /**
     * Holds the rows from the last full load; setData replaces its contents, while load-more
     * results go straight to the adapter through addData.
     */
    private List<OrderBean> listData = new ArrayList<>();

    /**
     * Packs the filter into arguments so they are available again when the fragment is recreated
     * from its arguments.
     */
    public static OrderFragment newInstance(String orderState, String orderType) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_STATE, orderState);
        args.putString(ORDER_TYPE, orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderState = DataUtil.getBundleString(getArguments(), ORDER_STATE);
        orderType = DataUtil.getBundleString(getArguments(), ORDER_TYPE);
        // Inflated before any view callback so that init can bind views, register for events and
        // build the presenter during onCreate.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.f_order, null);
        init();
        AutoUtil.autoSize(contentView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view from onCreate; it only inflates and initialises again if no view exists
        // yet.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.f_order, null);
            init();
            AutoUtil.autoSize(contentView);
        }
        return contentView;
    }

    private void init() {
        findViews();
        setViews();
        setListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the tab marked visible loads on resume. For example, resuming a pager with three
        // order tabs fetches data for the shown tab alone.
        if (isVisible) {
            loadData();
        }
    }

    private void findViews() {
        // The check avoids registering twice, because EventBus throws when the same subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must come before the ErrorView and setViews, which use listView and
        // refreshLayout.
        ButterKnife.bind(this, contentView);
        errorView = new ErrorView(getActivity(), contentView);
        presenter = new OrderFragPresenterImp(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, not in onDestroyView, because the fragment keeps and reuses its view
        // and should still receive events until it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void setViews() {
        adapter = new OrderAdapter(getActivity());
        listView.setAdapter(adapter);
        ViewUtils.setRefreshDeliveryHeader(getActivity(), refreshLayout);
    }

    private void setListener() {
        // This one listener handles both pull-to-refresh (code 2) and load-more (code 3).
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }


    @Override
    public void getDataFail(String errorMsg, int errorCode) {
        // When an error view exists, it shows the message and code, and its retry action runs a
        // full load (code 1).
        if (errorView != null) {
            errorView.setBackgroundColor(getActivity(), R.color.bg);
            errorView.showError(refreshLayout, errorMsg, errorCode, () -> loadData());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void getDataOver(Events events) {
        // Progress is stopped before any filtering, so every event, even one for another tab, ends
        // this tab's refresh and load-more animations.
        stopProgress();
        if (events == null || events.msgTarget != DataManager.ORDER_LIST) {
            return;
        }
        // Events for another order state or type are ignored, since every order tab listens on the
        // same bus.
        if (Util.isEquals(events.orderState, orderState) && Util.isEquals(events.orderType, orderType)) {
            switch (events.requestEvent) {
                case 1:
                    // An empty first load shows the error view with the event's message and code.
                    if (Util.listIsNull(events.listOrder)) {
                        getDataFail(events.errorMsg, events.errorCode);
                    } else {
                        setData(events.listOrder);
                    }
                    break;
                case 2:
                    // An empty pull-to-refresh result keeps the rows already shown rather than
                    // clearing them.
                    if (Util.listIsNull(events.listOrder)) {
                        return;
                    }
                    setData(events.listOrder);
                    break;
                case 3:
                    // A non-empty load-more page is appended to the adapter; an empty page changes
                    // nothing.
                    if (Util.listIsNull(events.listOrder)) {
                        return;
                    }
                    adapter.addData(events.listOrder);
                    adapter.upDateUI();
                    break;
            }
        } else {
            return;
        }
    }

    private void setData(List<OrderBean> list) {
        // Switches the screen from the error view back to the list before filling it.
        if (errorView != null) errorView.showData(refreshLayout);
        // Clearing before adding replaces the old rows. For example, 10 shown rows followed by a
        // refresh of 8 leaves 8.
        listData.clear();
        listData.addAll(list);
        adapter.setList(listData);
        adapter.upDateUI();
    }

    @Override
    public void showProgress() {
        AnimaUtil.showLoading(getActivity(), errorView.getLoadingTv());
    }

    @Override
    public void stopProgress() {
        // The null check lets this run even when the refresh layout is not bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
        AnimaUtil.stopLoading();
    }

    private void loadData() {
        if (presenter != null) {
            // Code 1 is the first load. Its empty result leads to the error view, and its retry
            // also comes back here.
            presenter.getData(orderState, orderType, 1, isVisible);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (presenter != null) {
            // Code 3 asks for the next page; getDataOver appends the result.
            presenter.getData(orderState, orderType, 3, isVisible);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            // Code 2 reloads the list; getDataOver replaces the rows only when the result is not
            // empty.
            presenter.getData(orderState, orderType, 2, isVisible);
        }
    }


    /**
     * Public entry point so other code can trigger a full reload of this tab.
     */
    public void refreshData() {
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // The value is stored so the next onResume and every request know whether this tab is
        // shown.
        this.isVisible = isVisible;
    }

    @Override
    public void setPresenter(Events presenter) {

    }

}
