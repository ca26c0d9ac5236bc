/*
 * Lists pending permission requests fetched with a GET, shows them in a pull-to-refresh list, and
 * lets the user approve or reject each one. getData is the single load path, used on first
 * display, reload tap, pull refresh and after each successful decision. It switches the screen
 * between loading, data and error states through showLoading, showData and showError. Approving
 * goes through a confirm dialog, and rejecting through a wheel dialog that records the reason in
 * causeStr. Both end in allowOrRefuse, which PUTs the decision as JSON with the user token and
 * reloads. listData decides whether an error replaces the list or only shows a notice.
 */
package com.syrinex.oa.activity.permission;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.PermissionAdapter;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.PermissionsBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.syrinex.oa.widget.pick.PickValueView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PermissionCheckActivity extends BaseActivity implements PermissionAdapter.onPermissionListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;
    @ViewInject(R.id.topRight_iv)
    private ImageView topRightIv;
    @ViewInject(R.id.g_error_ll)
    private View errorView;//g_error布局
    @ViewInject(R.id.g_error_loading_tv)
    private TextView loadingTv;//请求中
    @ViewInject(R.id.g_error_reload_tv)
    private TextView reLoadTv;//重新加载
    @ViewInject(R.id.g_error_tv)
    private TextView errorTv;
    @ViewInject(R.id.a_permission_refreshlayout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.a_permission_listview)
    private ListView listView;
    private PermissionAdapter adapter;
    /**
     * Backing list handed to the adapter; positions from the adapter's allow and refuse callbacks
     * index into it.
     */
    private List<PermissionsBean> listData = new ArrayList<>();
    /**
     * Reset to the default reason each time the wheel dialog opens, then overwritten by wheel
     * selections.
     */
    public String causeStr;//未通过理由 - 选中项
    /**
     * Error kinds passed to showError, which picks a notice or error text for each.
     */
    private final int NONET = 1, NETERROR = 2, NODATA = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_permission_check);
    }

    @Override
    protected void findViews() {
        x.view().inject(this);
    }

    @Override
    protected void setViews() {
        topTitle.setText("权限审批");
        topRightIv.setVisibility(View.VISIBLE);
        topRightIv.setImageResource(R.drawable.jilu);
        adapter = new PermissionAdapter(context, false, this);
        listView.setAdapter(adapter);
        // First load runs here, after the adapter is attached, so results can be shown.
        getData();

    }

    private void getData() {
        // Offline check happens before any request, so no loading animation starts.
        if (!Util.isNetWorkConnected()) {
            showError(NONET);
            return;
        }
        String url = WebAPI.permission_select_get;
        showLoading();
        // Checks run in order: a non-200 status gives NETERROR, a blank body gives NODATA, and an
        // empty parsed list gives NODATA.
        Web.getOK(url, new NetCallBack(result -> {
            if (200 != result.statusCode) {
                showError(NETERROR);
                return;
            }
            if (Util.isNull(result.result)) {
                showError(NODATA);
                return;
            }
            List<PermissionsBean> list = DataUtil.getList(result, PermissionsBean.class);
            // Cleared before the emptiness check. If 3 rows were shown and a refresh returns an
            // empty list, listData ends at size 0 and showError shows the full "no content"
            // layout. A non-200 response returns earlier and keeps the old rows.
            listData.clear();
            if (!Util.listIsNull(list)) {
                showData();
                listData.addAll(list);
                adapter.setData(listData);
                adapter.upDataUI();
            } else {
                showError(NODATA);
            }
        }));
    }

    private void showLoading() {
        // A pull refresh already shows its own spinner, so the loading animation only runs for
        // other triggers.
        if (!refreshLayout.isRefreshing()) {
            AnimaUtil.showLoading(context, loadingTv);
        }
    }

    /**
     * 显示数据 关闭加载动画
     */
    private void showData() {
        AnimaUtil.stopLoading();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        errorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误布局
     */
    private void showError(int conut) {
        AnimaUtil.stopLoading();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // When rows are already on screen they stay visible, and only a Util notice reports the
        // error.
        if (listData.size() > 0) {
            switch (conut) {
                case NONET:
                    Util.showNoNet();
                    break;
                case NETERROR:
                    Util.showNetError();
                    break;
                case NODATA:
                    Util.showNoData();
                    break;
            }
            return;
        }
        // Empty list: hide the list and show the error layout with its reload button.
        refreshLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        reLoadTv.setVisibility(View.VISIBLE);
        switch (conut) {
            case NONET:
                errorTv.setText(getResources().getString(R.string.no_net));
                break;
            case NETERROR:
                errorTv.setText(getResources().getString(R.string.net_error));
                break;
            case NODATA:
                errorTv.setText("很抱歉，暂无审批内容");
                break;
        }
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(v -> {
            finish();
        });
        topRightIv.setOnClickListener(v -> {
            mStartActivity(PermissionCheckHistoryActivity.class);
        });
        reLoadTv.setOnClickListener(v -> {
            getData();
        });
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onKeyBack() {
        finish();
    }

    //通过
    @Override
    public void allow(int position) {
        DialogUtil.showMsgDialog(context, "温馨提示", "您是否确认允许该操作，\n一经允许不可修改。", () -> {
            // Runs only after the user confirms; approval always sends an empty reason.
            allowOrRefuse(listData.get(position).id, true, "");
        });
    }

    //不通过
    @Override
    public void refuse(int position) {
        // The row's id is captured now and used when the dialog is submitted.
        showWheelDialog(listData.get(position).id);
    }

    /**
     * Fixed reject reasons shown on the wheel.
     */
    private String[] cause = new String[]{"不符合条件", "不符合流程", "不符合申请"};

    /**
     * 弹出滚轮dialog
     *
     * @param id
     */
    private void showWheelDialog(String id) {
        Dialog dialog = new Dialog(context, R.style.mDialog);
        View view = context.getLayoutInflater().inflate(R.layout.dialog_wheel, null);
        View layout = view.findViewById(R.id.dialog_layout);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        titleTv.setText("审批时效");
        TextView cancelTv = (TextView) view.findViewById(R.id.dialog_cancel_tv);
        TextView subTv = (TextView) view.findViewById(R.id.dialog_submit_tv);
        final PickValueView pickValueView = (PickValueView) view.findViewById(R.id.dialog_wheel);
        // The second reason is preselected, and causeStr is set to match, so submitting without
        // scrolling sends that reason.
        pickValueView.setValueData(cause, cause[1]);
        causeStr = cause[1];
        // Dialog width is two-thirds of the screen, e.g. 720 px on a 1080 px screen.
        DialogUtil.setWidthHeight(layout, DensityUtil.getScreenWidth() * 2 / 3, 0);
        AutoUtil.auto(view);
        dialog.setContentView(view);
        pickValueView.setOnSelectedChangeListener((text, selectedItem, selectedValue, selectedId) -> {
            //滚轮点击监听
            causeStr = selectedItem.toString();
        });
        cancelTv.setOnClickListener(v -> {
            dialog.cancel();
            dialog.dismiss();
        });
        // Submit sends a rejection (false) with whichever reason causeStr holds at that moment.
        subTv.setOnClickListener(v -> {
            dialog.cancel();
            dialog.dismiss();
            allowOrRefuse(id, false, causeStr);
        });
        dialog.show();
    }

    private void allowOrRefuse(String id, boolean allowStr, String causeStr) {
        if (!Util.isNetWorkConnected()) {
            Util.showNoNet();
            return;
        }
        // A blank id produces the network-error notice and no request.
        if (Util.isNull(id)) {
            Util.showNetError();
            return;
        }
        // The request id is appended as a path segment.
        String url = WebAPI.permission_allow_or_refuse_put + "/" + id;
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // The body carries the decision as "audit" and the reason, which is never null and is
        // empty for approvals. A JSONException is only printed.
        try {
            jsonObject.put("audit", allowStr);
            jsonObject.put("refuseReason", Util.isNull(causeStr) ? "" : causeStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Token is empty when no user is stored.
        String token = (null == UserData.getUser()) ? "" : UserData.getUser().getToken();
        params.put("dto", jsonObject);
        params.put("token", token);
        AnimaUtil.showLoading(context);
        // Success reloads the list from the server; failure shows the server's errorMsg and leaves
        // the list as is.
        Web.putjsonOk(url, params, new NetCallBack(result -> {
            AnimaUtil.stopLoading();
            if (200 != result.statusCode) {
                Util.show(result.errorMsg);
                return;
            }
            getData();
        }));
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
