/*
 * Builds the form for creating a new coupon and submits it to the server. Two date-wheel dialogs
 * set the startTime and overTime timestamps, and both handlers rebuild the validity preview line
 * from the two fields, where -1 means "not chosen". Each of the four amount and count fields is
 * edited by hiding its label, showing its EditText, and reversing the swap when focus is lost. The
 * create button first clears focus so those listeners refresh the labels, then checkInfo validates
 * the inputs and createCoupon posts them. On status 200 the screen hands the same values and the
 * new identifier to CouponCreateSuccessActivity and closes.
 */
package com.syrinex.oa.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.AutoResizeTextView;
import com.syrinex.oa.widget.datechoose.DateChooseWheelViewDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 创建优惠券
 */
public class CouponCreateActivity extends BaseActivity {
    /**
     * These views are filled by x.view().inject(this) in findViews and are null until that call
     * has run.
     */
    @ViewInject(R.id.a_coupon_create_tv)
    private TextView createTv;
    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitle;

    @ViewInject(R.id.a_coupon_create_name_tv)
    private TextView parkNameTv;
    @ViewInject(R.id.a_coupon_create_parkname_et)
    private EditText parkNameEt;
    @ViewInject(R.id.a_coupon_create_begin_time_ll)
    private View startTimeView;
    @ViewInject(R.id.a_coupon_create_begin_time_tv)
    private TextView startTimeTv;
    @ViewInject(R.id.a_coupon_create_over_time_ll)
    private View overTimeView;
    @ViewInject(R.id.a_coupon_create_over_time_tv)
    private TextView overTimeTv;
    @ViewInject(R.id.a_coupon_create_money_num_et)
    private EditText moneyNumEt;
    @ViewInject(R.id.a_coupon_create_money_num_tv)
    private TextView moneyNumTv;
    @ViewInject(R.id.a_coupon_create_limit_et)
    private EditText moneyLimitEt;
    @ViewInject(R.id.a_coupon_create_limit_tv)
    private TextView moneyLimitTv;
    @ViewInject(R.id.a_coupon_create_push_count_et)
    private EditText pushCountEt;
    @ViewInject(R.id.a_coupon_create_push_count_tv)
    private TextView pushCountTv;
    @ViewInject(R.id.a_coupon_create_limit_count_et)
    private EditText limitCountEt;
    @ViewInject(R.id.a_coupon_create_limit_count_tv)
    private TextView limitCountTv;
    @ViewInject(R.id.a_coupon_create_type_tv)
    private TextView typeTv;
    @ViewInject(R.id.a_coupon_create_lowest_tv)
    private TextView lowestTv;
    @ViewInject(R.id.a_coupon_create_duration_tv)
    private TextView usedTimeTv;
    @ViewInject(R.id.a_coupon_create_num_tv)
    private AutoResizeTextView numTv;

    //data
    private long startTime = -1, overTime = -1;
    /**
     * These hold the trimmed input text captured by checkInfo, and createCoupon reuses them for
     * both the request and the success intent, so they must be read from the fields before
     * createCoupon runs.
     */
    private String parValue;
    private String lowestNum;
    private String pushCount;
    private String limitCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_coupon_create);
    }

    @Override
    protected void findViews() {
        x.view().inject(this);
    }

    @Override
    protected void setViews() {
        topTitle.setText("创建优惠券");
        // When no user is stored, the park name falls back to an empty string instead of failing.
        String parkName = UserData.getUser() == null ? "" : UserData.getUser().getCourseName();
        parkNameEt.setText(parkName);
        // The park name comes from the logged-in user, so the field is disabled and is never sent
        // in the request.
        parkNameEt.setEnabled(false);

        typeTv.setText("球场券");
        parkNameTv.setText(parkName);
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(v -> finish());
        //开始时间
        startTimeView.setOnClickListener(v -> {
            // The callback gets the picked date as text, and only a non-empty result changes any
            // state.
            DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(context, (strDate, d) -> {
                if (!Util.isNull(strDate)) {
                    StringBuilder sb = new StringBuilder();
                    try {
                        // If converting the text throws, the catch resets startTime to -1 so
                        // checkInfo will still reject the form, yet the preview shows the date
                        // part of strDate.
                        startTime = Long.parseLong(DateUtil.dateToStampyMdHm(strDate));
                        startTimeTv.setText(DateUtil.stampToDate(String.valueOf(startTime), DateUtil.formatWithbias));


                        // Builds "2.有效期<start>-<end>" and leaves the end empty while overTime is
                        // -1. For example, picking a start first gives "2.有效期<start date>-".
                        sb.append("2.有效期").append(DateUtil.stampToDateyMd2(String.valueOf(startTime)) + "-").append(-1 == overTime ? "" : DateUtil.stampToDateyMd2(String.valueOf(overTime)));
                        ViewUtils.setText(usedTimeTv, sb.toString());
                    } catch (Exception e) {
                        startTime = -1;
                        // This fallback uses the text before the first space of strDate as the
                        // start date in the preview.
                        sb.append("2.有效期").append(strDate.split(" ")[0] + "-").append(-1 == overTime ? "" : DateUtil.stampToDateyMd2(String.valueOf(overTime)));
                        ViewUtils.setText(usedTimeTv, sb.toString());
                    }
                }
            });
            dateChooseDialog.setDateDialogTitle("生效时间");
            dateChooseDialog.showDateChooseDialog();
        });
        //过期时间
        overTimeView.setOnClickListener(v -> {
            DateChooseWheelViewDialog dateChooseDialog = new DateChooseWheelViewDialog(context, (strDate, d) -> {
                if (!Util.isNull(strDate)) {
                    StringBuilder sb = new StringBuilder();
                    try {
                        // Mirrors the start-time handler: a conversion failure resets overTime to
                        // -1, and the preview keeps whatever start date is already set.
                        overTime = Long.parseLong(DateUtil.dateToStampyMdHm(strDate));
                        overTimeTv.setText(DateUtil.stampToDate(String.valueOf(overTime), DateUtil.formatWithbias));


                        // The start part stays empty until a start time has been picked, which
                        // gives "2.有效期-<end date>".
                        sb.append("2.有效期").append(-1 == startTime ? "" : DateUtil.stampToDateyMd2(String.valueOf(startTime))).append("-" + DateUtil.stampToDateyMd2(String.valueOf(overTime)));
                        ViewUtils.setText(usedTimeTv, sb.toString());
                    } catch (Exception e) {
                        overTime = -1;
                        sb.append("2.有效期").append(-1 == startTime ? "" : DateUtil.stampToDateyMd2(String.valueOf(startTime))).append("-" + strDate.split(" ")[0]);
                        ViewUtils.setText(usedTimeTv, sb.toString());
                    }
                }
            });
            dateChooseDialog.setDateDialogTitle("失效时间");
            dateChooseDialog.showDateChooseDialog();
        });

        //金额
        moneyNumTv.setOnClickListener(v -> {
            // Tap-to-edit: the label hides and the EditText takes its place, gains focus and opens
            // the keyboard.
            moneyNumTv.setVisibility(View.GONE);
            moneyNumEt.setVisibility(View.VISIBLE);
            requestFocus(moneyNumEt);
            Util.showInput(moneyNumEt);
        });
        // The second lambda parameter is the new focus state, so this block runs only when the
        // field loses focus.
        moneyNumEt.setOnFocusChangeListener((v, s) -> {
            if (!s) {
                String num = moneyNumEt.getText().toString().trim();
                moneyNumTv.setVisibility(View.VISIBLE);
                moneyNumEt.setVisibility(View.GONE);
                // The label gets the "元" suffix only when text was entered. The large preview
                // number numTv receives the raw text.
                ViewUtils.setText(moneyNumTv, Util.isNull(num) ? "" : num + "元");
                ViewUtils.setText(numTv, num);
                // Resets numTv to a 38sp text size after each change so it can resize for the new
                // value.
                numTv.resetSize(DensityUtil.sp2px(context, 38));
            }
        });
        moneyLimitTv.setOnClickListener(v -> {
            moneyLimitTv.setVisibility(View.GONE);
            moneyLimitEt.setVisibility(View.VISIBLE);
            requestFocus(moneyLimitEt);
            Util.showInput(moneyLimitEt);
        });
        moneyLimitEt.setOnFocusChangeListener((v, s) -> {
            if (!s) {
                String limit = moneyLimitEt.getText().toString().trim();
                moneyLimitTv.setVisibility(View.VISIBLE);
                moneyLimitEt.setVisibility(View.GONE);
                // An empty limit still shows "满0元" in the preview, but checkInfo rejects an empty
                // lowestNum anyway.
                if (!Util.isNull(limit)) {
                    moneyLimitTv.setText("订场满" + limit + "元可使用");
                    lowestTv.setText("1.订场满" + limit + "元可使用");
                } else {
                    moneyLimitTv.setText("");
                    lowestTv.setText("1.订场满" + "0元可使用");
                }
            }
        });
        pushCountTv.setOnClickListener(v -> {
            pushCountTv.setVisibility(View.GONE);
            pushCountEt.setVisibility(View.VISIBLE);
            requestFocus(pushCountEt);
            Util.showInput(pushCountEt);
        });
        pushCountEt.setOnFocusChangeListener((v, s) -> {
            if (!s) {
                String count = pushCountEt.getText().toString().trim();
                pushCountTv.setVisibility(View.VISIBLE);
                pushCountEt.setVisibility(View.GONE);
                // The label reads "共N张" only for non-empty input and is blanked otherwise.
                if (!Util.isNull(count)) {
                    pushCountTv.setText("共" + count + "张");
                } else {
                    pushCountTv.setText("");
                }
            }
        });
        limitCountTv.setOnClickListener(v -> {
            limitCountTv.setVisibility(View.GONE);
            limitCountEt.setVisibility(View.VISIBLE);
            requestFocus(limitCountEt);
            Util.showInput(limitCountEt);
        });
        limitCountEt.setOnFocusChangeListener((v, s) -> {
            if (!s) {
                String limit = limitCountEt.getText().toString().trim();
                limitCountTv.setVisibility(View.VISIBLE);
                limitCountEt.setVisibility(View.GONE);
                // Same pattern as the publish count, with the per-person limit shown as "每人限领N张".
                if (!Util.isNull(limit)) {
                    limitCountTv.setText("每人限领" + limit + "张");
                } else {
                    limitCountTv.setText("");
                }
            }
        });
        //创建
        createTv.setOnClickListener(v -> {
            // Clearing focus first fires the focus-loss listener of any field still being edited,
            // so its label is updated before validation reads the values.
            clearFoucs();
            checkInfo();
        });
    }

    private void clearFoucs() {
        moneyNumEt.clearFocus();
        moneyLimitEt.clearFocus();
        pushCountEt.clearFocus();
        limitCountEt.clearFocus();
    }

    //信息校验
    private void checkInfo() {
        // The network check comes before any field is read, so an offline tap changes no state.
        if (!Util.isNetWorkConnected()) {
            Util.showNoNet();
            return;
        }
        // Values are read from the EditTexts rather than from the labels, so they are current even
        // while a label is shown.
        parValue = moneyNumEt.getText().toString().trim();
        lowestNum = moneyLimitEt.getText().toString().trim();
        pushCount = pushCountEt.getText().toString().trim();
        limitCount = limitCountEt.getText().toString().trim();

        // The checks run in screen order, and the first missing value shows a message and stops.
        // Only emptiness is tested here.
        if (-1 == startTime) {
            Util.show("请选择生效时间");
            return;
        }
        if (-1 == overTime) {
            Util.show("请选择失效时间");
            return;
        }
        if (Util.isNull(parValue)) {
            Util.show("请输入优惠金额");
            return;
        }
        if (Util.isNull(lowestNum)) {
            Util.show("请输入金额限制");
            return;
        }
        if (Util.isNull(pushCount)) {
            Util.show("请输入发布数量");
            return;
        }
        if (Util.isNull(limitCount)) {
            Util.show("请输入限领数量");
            return;
        }
        createCoupon();
    }

    private void createCoupon() {
        String url = WebAPI.coupons_create_post;
        // startTime and endTime go in as long timestamps, and the other four values are sent as
        // the trimmed strings.
        JSONObject dtoParams = new JSONObject();
        try {
            dtoParams.put("startTime", startTime);
            dtoParams.put("endTime", overTime);
            dtoParams.put("parValue", parValue);
            dtoParams.put("lowestConsumption", lowestNum);
            dtoParams.put("quantity", pushCount);
            dtoParams.put("limitPerOneQuantity", limitCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading animation starts before the request, and the callback stops it whatever the
        // status.
        AnimaUtil.showLoading(context);
        Map<String, Object> params = new HashMap<>();
        // The coupon fields are nested under "dto" and the token sits beside them. The token is an
        // empty string when no user is stored.
        params.put("dto", dtoParams);
        String token = UserData.getUser() == null ? "" : UserData.getUser().getToken();
        params.put("token", token);
        Web.postJsonOk(url, params, new NetCallBack(response -> {
            AnimaUtil.stopLoading();
            if (200 == response.statusCode) {//创建成功
                // The returned "identifier" is passed on as "id" because the success screen needs
                // it to publish the coupon.
                String couponId = DataUtil.getJsonString(response.result, "identifier");
                Intent intent = new Intent(context, CouponCreateSuccessActivity.class);
                intent.putExtra("startTime", startTime);
                intent.putExtra("overTime", overTime);
                intent.putExtra("moneyNum", parValue);
                intent.putExtra("moneyLimit", lowestNum);
                intent.putExtra("pushCount", pushCount);
                intent.putExtra("limitCount", limitCount);
                // isCreate=true makes the next screen show the "创建成功" title.
                intent.putExtra("isCreate", true);
                intent.putExtra("id", couponId);
                startActivity(intent);
                // Finishing means Back from the success screen does not return to the filled form.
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

    /**
     * The flags are set before requestFocus because a view that is not focusable in touch mode
     * would not take the focus.
     */
    private void requestFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
