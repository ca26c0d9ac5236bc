/*
 * Shows a pull-to-refresh list of Beans items under a title bar with a submit button, and forwards
 * every user action to the IPackageManagerContract.Waiter passed in. The constructor binds the
 * views with ButterKnife before handing over to BaseViewNew.init. setViews fills the title and
 * builds the list adapter, and setListener attaches the refresh, back and submit handlers.
 * Pull-down and pull-up gestures both call worker.requestData, each with its own code.
 * showProgress and stopProgress keep the global loading animation in step with the refresh
 * layout's own indicators.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.recycle.CommonAdapter;
import com.syrinex.oa.adapter.recycle.ViewHolder;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.IPackageManagerContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.TopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class PackageManagerViewImp extends BaseViewNew implements IPackageManagerContract.IView,
        OnRefreshLoadmoreListener {
    @BindView(R.id.topView)
    TopView topView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Backing list read by the adapter's convert; when the list holds a single item with isNoData
     * set, the list switches to a full-screen error view.
     */
    private List<Beans> listData = new ArrayList<>();
    private CommonAdapter<Beans> adapter;
    private IPackageManagerContract.Waiter worker;
    /**
     * Nothing in this class changes it, so it stays true and convert keeps the car row hidden.
     */
    private boolean isPackManager = true;

    public PackageManagerViewImp(Activity context, IPackageManagerContract.Waiter worker) {
        this.worker = worker;
        // ButterKnife fills the four @BindView fields from the activity's content view through the
        // generated PackageManagerViewImp_ViewBinding.
        ButterKnife.bind(this, context);
        super.init(context);
    }

    @Override
    protected void setViews() {
        super.setViews();
        topView.setTitle(worker.getActivityTitle());
        ViewUtils.setRefreshCircleHeader(context, refresh);
        setListAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();
        refresh.setOnRefreshLoadmoreListener(this);
        topView.setBackListener(view -> worker.back());
        ViewUtils.setClick(tvSubmit, view -> worker.doSubmit());
    }

    private void setListAdapter() {
        adapter = new CommonAdapter<Beans>(context, R.layout.item_package_manager, listData) {

            @Override
            protected void convert(ViewHolder holder, Beans beans, int position) {
                // Null entries are skipped and leave the recycled row as it was.
                if (beans == null) {
                    return;
                }
                // A single "no data" item fills the screen below the title bar with the error view
                if (beans.isNoData && listData.size() == 1) {
                    com.syrinex.oa.widget.ErrorView error =
                            (com.syrinex.oa.widget.ErrorView) holder.getView(R.id.errorView);
                    error.showError(holder.getView(R.id.layout), beans.errorMsg, beans.errorCode, null);
                    // Example: on a screen 1920 pixels high, with a title and status bar 200
                    // pixels high together, the error view becomes screen width by 1720 pixels.
                    ViewUtils.setLayoutParams(error, ScreenUtil.getWidth(), ScreenUtil.getHeight() -
                            ViewUtils.getTopAndStatusHeight(context, topView));
                    return;
                }
                // Every text is reset to an empty string and the error view is hidden, so a
                // recycled holder that earlier showed an error does not keep it; the car row shows
                // only when isPackManager is false.
                holder.setVisible(R.id.layout, true).setVisible(R.id.errorView, false)
                        .setVisible(R.id.ll_item_car, !isPackManager).setText(R.id.tv_item_time, "")
                        .setText(R.id.tv_item_cardnum, "").setText(R.id.tv_item_username, "")
                        .setText(R.id.tv_item_package_num, "").setText(R.id.tv_item_msg, "")
                        .setText(R.id.tv_item_car, "");
            }
        };
        ViewUtils.setLlRcyclerAdapter(context, recycleView, adapter, 1);
    }

    @Override
    public void showProgress() {
        // The global loading animation is skipped while a pull-to-refresh or load-more is running,
        // since the refresh layout already shows its own header or footer.
        if (!refresh.isLoading() && !refresh.isRefreshing()) {
            AnimaUtil.showLoading(context);
        }
    }

    @Override
    public void stopProgress() {
        // Both finish calls run whichever gesture started the request, so one stopProgress ends
        // either state.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadmore();
        }
        AnimaUtil.stopLoading();
    }

    @Override
    public void requestFail(String msg, int code) {

    }

    @Override
    public void requestOver(Events event) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more passes 3 and refresh passes 2, so the worker can tell the two gestures apart.
        worker.requestData(3);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        worker.requestData(2);
    }
}
