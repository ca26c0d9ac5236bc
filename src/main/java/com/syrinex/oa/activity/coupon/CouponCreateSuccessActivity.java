/*
 * Shows a read-only summary of a coupon passed in through intent extras and lets the user publish
 * it. A publish tap goes through a confirmation dialog to pushCoupon. Status 200 opens
 * CouponPushSuccessActivity, while 403 means the user lacks permission and starts an approval
 * flow. That flow fetches candidate approvers, shows a picker dialog, and posts an approval
 * request for the chosen one before returning to MainActivity. listData and the name list passed
 * to the dialog are kept index-aligned, so a picked position also selects the matching approver
 * id.
 */
package com.syrinex.oa.activity.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.R;
import com.syrinex.oa.activity.publiz.MainActivity;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.UserApplyBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.PopUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 优惠券创建成功/发布优惠券success
 */
public class CouponCreateSuccessActivity extends BaseActivity {
    /**
     * These views are filled by x.view().inject(this) in findViews.
     */
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;

    @ViewInject(R.id.coupon_create_success_parkname_tv)
    private TextView parkNameTv;
    @ViewInject(R.id.coupon_create_success_starttime_tv)
    private TextView startTimeTv;
    @ViewInject(R.id.coupon_create_success_over_time_tv)
    private TextView overTimeTv;
    @ViewInject(R.id.coupon_create_success_money_num_tv)
    private TextView moneyNumTv;
    @ViewInject(R.id.coupon_create_success_limit_money_tv)
    private TextView moneyLimitTv;
    @ViewInject(R.id.coupon_create_success_push_count_tv)
    private TextView pushCountTv;
    @ViewInject(R.id.coupon_create_success_limit_count_tv)
    private TextView limitCountTv;
    @ViewInject(R.id.coupon_create_success_push_tv)
    private TextView subMitTv;

    //data
    private String parkName;
    /**
     * -1 means no time was passed, and setViews formats a time only when it is greater than 0.
     */
    private long startTime = -1, overTime = -1;
    private String moneyNum;
    private String moneyLimit;
    private String pushCount;
    private String limitCount;
    private String couponId;//优惠券id
    /**
     * This flag only chooses the page title and does not change the publish flow.
     */
    private boolean isCreate;//是否创建优惠券,true(创建)
    //申请发布列表
    private List<UserApplyBean> listData = new ArrayList<>();
    /**
     * Set to the first approver when the dialog opens and replaced on each pick. It is sent as
     * auditUserId.
     */
    String userId;//申请发布选择

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_coupon_create_success);
    }

    @Override
    protected void findViews() {
        x.view().inject(this);
    }

    @Override
    protected void setViews() {
        parkName = UserData.getUser() == null ? "" : UserData.getUser().getCourseName();
        Intent intent = getIntent();
        // Each extra falls back when absent. For example, opening the screen without "isCreate"
        // gives the title "优惠券发布" and times of -1, which are left unformatted.
        startTime = intent.hasExtra("startTime") ? intent.getLongExtra("startTime", -1) : -1;
        overTime = intent.hasExtra("overTime") ? intent.getLongExtra("overTime", -1) : -1;
        moneyNum = intent.hasExtra("moneyNum") ? intent.getStringExtra("moneyNum") : "";
        moneyLimit = intent.hasExtra("moneyLimit") ? intent.getStringExtra("moneyLimit") : "";
        pushCount = intent.hasExtra("pushCount") ? intent.getStringExtra("pushCount") : "";
        limitCount = intent.hasExtra("limitCount") ? intent.getStringExtra("limitCount") : "";
        couponId = intent.hasExtra("id") ? intent.getStringExtra("id") : "";
        isCreate = intent.hasExtra("isCreate") ? intent.getBooleanExtra("isCreate", false) : false;

        if (isCreate) {
            topTitle.setText("创建成功");
        } else {
            topTitle.setText("优惠券发布");
        }
        parkNameTv.setText(parkName);
        if (startTime > 0)
            startTimeTv.setText(DateUtil.stampToDate(String.valueOf(startTime), DateUtil.formatWithbias));
        if (overTime > 0)
            overTimeTv.setText(DateUtil.stampToDate(String.valueOf(overTime), DateUtil.formatWithbias));
        // The values are concatenated as they arrive, so an absent extra gives "" and the label
        // shows just "元".
        moneyNumTv.setText(moneyNum + "元");
        moneyLimitTv.setText("订场满" + moneyLimit + "元可用");
        pushCountTv.setText("共" + pushCount + "张");
        limitCountTv.setText("每人限领" + limitCount + "张");
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(v -> finish());
        subMitTv.setOnClickListener(v -> checkInfo());
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    //信息校验
    private void checkInfo() {
        if (!Util.isNetWorkConnected()) {
            Util.showNoNet();
            return;
        }
        // Without a coupon id no URL can be built, so the request is skipped and a network-error
        // message is shown instead.
        if (Util.isNull(couponId)) {
            Util.showNetError();
            return;
        }
        //发布确认
        DialogUtil.showMsgDialog(context, "发布确认", "您是否确认发布优惠券", new DialogUtil.onSubmitListener() {
            @Override
            public void doSubmit() {
                pushCoupon();
            }
        });
    }

    private void pushCoupon() {
        // The coupon id is placed in the path as <base>/<id>/push, and only the token is sent as a
        // parameter.
        String url = WebAPI.coupons_push_post + "/" + couponId + "/push";
        String token = UserData.getUser() == null ? "" : UserData.getUser().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        AnimaUtil.showLoading(context);
        Web.postOk(url, params, new NetCallBack(response -> {
            AnimaUtil.stopLoading();
            // A 403 is treated as missing publish permission and switches to the
            // approver-selection flow instead of showing an error.
            if (403 == response.statusCode) {//权限错误
                selectApplyList();
            } else if (200 == response.statusCode) {
                //跳转发布成功页面
                Intent intent = new Intent(context, CouponPushSuccessActivity.class);
                // Only the times and the two amounts are forwarded to the publish-success screen.
                intent.putExtra("startTime", startTime);
                intent.putExtra("overTime", overTime);
                intent.putExtra("moneyNum", moneyNum);
                intent.putExtra("moneyLimit", moneyLimit);
                startActivity(intent);
                finish();
            } else {
                if (!Util.isNull(response.errorMsg)) {
                    Util.show(response.errorMsg);
                } else {
                    Util.showNetError();
                }
            }
        }));
    }

    //查询申请人列表
    private void selectApplyList() {
        String url = WebAPI.coupons_apply_user_select_get;
        Web.getOK(url, new NetCallBack(data -> {
            // This request shows no loading animation, and the one from pushCoupon has already
            // been stopped.
            if (200 != data.statusCode) {
                Util.showNetError();
                return;
            }
            if (Util.isNull(data.result)) {
                Util.show("您不具备发布权限,且暂无法申请");
                return;
            }
            List<UserApplyBean> listBeans;
            try {
                // A parse failure is reported as a network error, and the dialog is not shown.
                listBeans = JSON.parseArray(data.result, UserApplyBean.class);
            } catch (Exception e) {
                Util.showNetError();
                return;
            }
            if (listBeans != null && listBeans.size() > 0) {
                List<String> names = new ArrayList<>();
                // Entries without a name are removed, and x steps back so the element that moves
                // into slot x is still checked. For example, [A, "", B] drops the empty entry and
                // then checks B at index 1, which leaves names and listBeans in the same order.
                for (int x = 0; x < listBeans.size(); x++) {
                    String name = listBeans.get(x).name;
                    if (!Util.isNull(name)) {
                        names.add(name);
                    } else {
                        listBeans.remove(x);
                        x--;
                    }
                }
                // If every entry lacked a name, the list is treated like an empty result.
                if (names.size() == 0) {
                    Util.show("您不具备发布权限,且暂无法申请");
                    return;
                }
                // listData is replaced as a whole so its positions match the names list given to
                // the dialog.
                listData.clear();
                listData.addAll(listBeans);
                showApplyDialog(names);
            } else {
                Util.show("您不具备发布权限,且暂无法申请");
            }
        }));
    }

    //申请发布确认dialog
    private void showApplyDialog(List<String> names) {
        Dialog dialog = new Dialog(context, R.style.mDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_push_apply, null);
        View layoutViewLL = view.findViewById(R.id.dialog_push_apply_layout_ll);
        TextView cancelTV = (TextView) view.findViewById(R.id.dialog_push_apply_cancel_tv);
        TextView submitTV = (TextView) view.findViewById(R.id.dialog_push_apply_submit_tv);
        View userLl = view.findViewById(R.id.dialog_push_apply_user_ll);
        TextView usernameTv = (TextView) view.findViewById(R.id.dialog_push_apply_username_tv);
        // The dialog layout is stretched to the full screen width and height before AutoUtil
        // scales the view.
        DialogUtil.setWidthHeight(layoutViewLL, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        AutoUtil.auto(view);
        dialog.setContentView(view);
        //data
        usernameTv.setText(names.get(0));
        // The callers pass a non-empty names list, so index 0 exists and the first approver is
        // preselected.
        userId = listData.get(0).id;
        userLl.setOnClickListener(v -> {
            PopUtil.setPopWidthAndHeight(DensityUtil.dp2px(context, 135), 0);
            PopUtil.setStringData(names);
            // parentPosition indexes both names and listData, which is valid only because both
            // were built in the same order.
            PopUtil.showList(context, userLl, parentPosition -> {
                if (!Util.isNull(names.get(parentPosition))) {
                    usernameTv.setText(names.get(parentPosition));
                }
                userId = listData.get(parentPosition).id;
            });
        });
        //取消
        cancelTV.setOnClickListener(v -> {
            dialog.cancel();
            dialog.dismiss();
        });
        //申请
        submitTV.setOnClickListener(v -> {
            dialog.cancel();
            dialog.dismiss();
            // The dialog is closed before the request so the loading animation is not hidden
            // behind it.
            couponApplyPush();
        });
        dialog.show();
    }

    //申请发布
    private void couponApplyPush() {
        if (!Util.isNetWorkConnected()) {
            Util.showNoNet();
            return;
        }
        // The approval request goes to <base>/<id>/approve, with the chosen approver and the
        // coupon id inside "dto".
        String url = WebAPI.coupons_apply_push_post + "/" + couponId + "/approve";
        Map<String, Object> params = new HashMap<>();
        JSONObject dto = new JSONObject();
        dto.put("auditUserId", userId);
        dto.put("couponId", couponId);
        params.put("dto", dto);
        AnimaUtil.showLoading(context);
        Web.postJsonOk(url, params, new NetCallBack(response -> {
            AnimaUtil.stopLoading();
            // On failure the server's message is shown when present, otherwise a generic network
            // error, and the screen stays open.
            if (200 != response.statusCode) {
                if (!Util.isNull(response.errorMsg)) {
                    Util.show(response.errorMsg);
                } else {
                    Util.showNetError();
                }
                return;
            }
            Util.show("申请成功，请耐心等待");
            // On success the app returns to MainActivity and finishes this screen, because the
            // coupon now waits for approval.
            mStartActivity(MainActivity.class);
            finish();
        }));
    }
}
