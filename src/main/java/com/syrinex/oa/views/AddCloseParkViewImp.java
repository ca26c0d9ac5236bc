/*
 * Screen for creating, viewing, editing and cancelling a course closure: a reason chosen from five
 * fixed options, a start and end time, and a remark. Type 1 opens it read-only, filled from the
 * passed bean. The top-right button then switches to edit mode, and the submit button either asks
 * to cancel the closure or validates and sends the form. Picker callbacks keep startTime, endTime
 * and causeType in fields that checkInfos reads. Results arrive in requestOver keyed by the event
 * target. setViews runs showViewType before initTimePv, so the pickers open on the loaded times.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.ICloseParkContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.DialogManager;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.TopView;
import com.syrinex.oa.widget.pickview.view.OptionsPickerView;
import com.syrinex.oa.widget.pickview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddCloseParkViewImp extends BaseViewNew implements ICloseParkContract.View {
    @BindView(R.id.topView)
    TopView topView;
    @BindView(R.id.ll_closepark_cause)
    View causeView;
    @BindView(R.id.tv_closepark_cause)
    TextView causeTv;
    @BindView(R.id.ll_closepark_starttime)
    View startTimeView;
    @BindView(R.id.tv_closepark_starttime)
    TextView startTimeTv;
    @BindView(R.id.ll_closepark_endtime)
    View endTimeView;
    @BindView(R.id.tv_closepark_endtime)
    TextView endTimeTv;
    @BindView(R.id.et_closepark_msg)
    EditText msgEt;
    @BindView(R.id.tv_closepark_submit)
    TextView submitTv;

    private TimePickerView pvTimeStart;
    private TimePickerView pvTimeEnd;
    /**
     * False until the top-right edit button is tapped. It relaxes the past-time checks in
     * checkInfos and turns on the lock checks in the click handlers.
     */
    private boolean isEdit;
    /**
     * Only the value 1, view mode, is acted on.
     */
    private int mType;
    private Beans mData;
    private ArrayList<Beans> listCause = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private ICloseParkContract.Waiter worker;
    /**
     * Epoch milliseconds; 0 means not chosen, which checkInfos rejects.
     */
    private long startTime;
    private long endTime;
    /**
     * Reason key sent with the form, e.g. COMPETITION. It stays null until loaded or picked, which
     * blocks submission.
     */
    private String causeType;

    /**
     * Views are bound and all inputs stored before the base init runs.
     */
    public AddCloseParkViewImp(Activity activity, ICloseParkContract.Waiter mWorker, int type, Beans bean) {
        worker = mWorker;
        mData = bean;
        mType = type;
        ButterKnife.bind(this, activity);
        super.init(activity);
    }

    @Override
    protected void setViews() {
        topView.setTitle(worker.getActivityTitle());
        showViewType();

        initOptions();
//      选择开始结束时间
        initTimePv();

    }

    private void showViewType() {
        // 查看
        if (mType == 1) {
            causeView.setEnabled(false);
            startTimeView.setEnabled(false);
            endTimeView.setEnabled(false);
            msgEt.setEnabled(false);

            if (mData != null) {
                ViewUtils.setText(causeTv, EnumUtil.getCloseParkCause(mData.reason));
                ViewUtils.setText(startTimeTv, DateUtil.stampToDate(mData.startTime, DateUtil.formatYMDHm));
                ViewUtils.setText(endTimeTv, DateUtil.stampToDate(mData.endTime, DateUtil.formatYMDHm));
                ViewUtils.setText(msgEt, mData.remark);
                ViewUtils.setText(submitTv, "取消封场");

                // Copies the loaded times so the pickers open on them and the edit checks compare
                // against them.
                startTime = mData.startTime;
                endTime = mData.endTime;
                // Uses OTHER as the fallback value when the loaded reason is missing.
                causeType = TextUtil.Text(mData.reason, "OTHER");

                // 右上角编辑按钮
                topView.setTopRightTvVisible(true);
                topView.setRightTvText("编辑");
                // A loaded record whose closured flag is false can only be viewed: both the edit
                // button and the submit button are hidden.
                if (!mData.closured) {
                    topView.setTopRightTvVisible(false);
                    ViewUtils.setVisible(submitTv, false);
                }
            }
        }
    }

    private void initTimePv() {
        //时间选择器，可选范围为今年起二十年
        pvTimeStart = new TimePickerView(context, TimePickerView.Type.ALL);
        Calendar calendar = Calendar.getInstance();
        // Both pickers allow years from the current one up to 20 years ahead.
        pvTimeStart.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 20);
        pvTimeStart.setTime(startTime > 0 ? new Date(startTime) : new Date());
        pvTimeStart.setPickerBackgroudColor(R.color.white);
        pvTimeStart.setCyclic(false);
        pvTimeStart.setCancelable(true);
        pvTimeStart.setTitle("封场开始时间");
        pvTimeEnd = new TimePickerView(context, TimePickerView.Type.ALL);
        pvTimeEnd.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 20);
        // Opens on the end time if set, else on the start time, else on now.
        pvTimeEnd.setTime(endTime > 0 ? new Date(endTime) : startTime > 0 ? new Date(startTime) : new Date());
        pvTimeEnd.setPickerBackgroudColor(R.color.white);
        pvTimeEnd.setCyclic(false);
        pvTimeEnd.setTitle("封场结束时间");
        pvTimeEnd.setCancelable(true);
    }

    private void initOptions() {
        // Keys and labels are paired by index, so the two arrays must keep the same length and
        // order.
        String keys[] = {"COMPETITION", "ACTIVITY", "MAINTAIN", "CLOSED", "OTHER"};
        String[] listString = {
                "比赛封场",
                "活动封场",
                "养护封场",
                "闭场封场",
                "其他封场"};
        for (int i = 0; i < listString.length; i++) {
            Beans beans = new Beans();
            beans.causeName = listString[i];
            beans.reason = keys[i];
            listCause.add(beans);
        }
        pvOptions = new OptionsPickerView(context);
        pvOptions.setPicker(listCause);
        pvOptions.setLabels(null);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        // Preselects index 1, the second option, when the picker opens.
        pvOptions.setSelectOptions(1);
        pvOptions.setTitle(context.getString(R.string.close_park_cause_chose));
    }


    @Override
    protected void setListener() {
        topView.setBackListener(view -> worker.back());
        //封场原因
        ViewUtils.setClick(causeView, v -> {
            // The started check comes first, so a closure that has both started and ended shows
            // the started message.
            if (isEdit
                    && startTime <= System.currentTimeMillis()) {
                Util.show("封场已开始，原因无法编辑");
            } else if (isEdit
                    && endTime <= System.currentTimeMillis()) {
                Util.show("封场已结束，无法编辑");
            } else {
                pvOptions.show();
            }
        });
        pvOptions.setOnoptionsSelectListener((options1, option2, options3) -> {
            // options1 indexes listCause, so the label and the reason key come from the same
            // entry.
            ViewUtils.setText(causeTv, listCause.get(options1).getPickerViewText());
            causeType = listCause.get(options1).reason;
        });
        //开始时间
        ViewUtils.setClick(startTimeView, view -> {
            // Once in edit mode, a start time at or before now can no longer be changed.
            if (isEdit
                    && startTime <= System.currentTimeMillis()) {
                Util.show("开始时间已生效，无法编辑");
            } else {
                pvTimeStart.show();
            }
        });
        //结束时间
        ViewUtils.setClick(endTimeView, view -> {
            if (isEdit
                    && endTime <= System.currentTimeMillis()) {
                Util.show("封场已结束，无法编辑");
            } else {
                pvTimeEnd.show();
            }
        });
        // No ordering is checked here; checkInfos rejects an end at or before the start.
        pvTimeStart.setOnTimeSelectListener(date -> {
            startTime = date.getTime();
            Log.e("startTime---------", DateUtil.stampToDate(startTime));
            ViewUtils.setText(startTimeTv, DateUtil.stampToDate(date.getTime(), DateUtil.formatYMDHm));
        });
        pvTimeEnd.setOnTimeSelectListener(date -> {
            endTime = date.getTime();
            Log.e("endTime---------", DateUtil.stampToDate(endTime));
            ViewUtils.setText(endTimeTv, DateUtil.stampToDate(date.getTime(), DateUtil.formatYMDHm));
        });
        ViewUtils.setClick(submitTv, v -> {
            // Submit cancels when its text contains the cancel string resource, as the view-mode
            // label set in showViewType does. Otherwise it validates and sends.
            if (TextUtil.contains(submitTv.getText().toString(), context.getString(R.string.cancel))) {
                DialogManager.getInstance().showMsgDialog(context,
                        context.getString(R.string.close_park_cancel_tip),
                        context.getString(R.string.are_you_sure_cancel_close_park),
                        new DialogManager.IDialogManagerWaiter() {
                            @Override
                            public void doSubmit() {
                                // Sends an empty id when no record was passed in.
                                worker.cancelClosePark(mData != null ? mData.id : "");
                            }

                            @Override
                            public void doCancel() {
                            }
                        });
            } else {
                checkInfos();
            }
        });
        // Enables every input, relabels submit as save and hides this button so edit mode cannot
        // be entered twice.
        topView.setTopRightTvListener(view -> {
            ViewUtils.setEnable(causeView, true);
            ViewUtils.setEnable(startTimeView, true);
            ViewUtils.setEnable(endTimeView, true);
            ViewUtils.setEnable(msgEt, true);
            ViewUtils.setText(submitTv, "保存");
            isEdit = true;
            topView.setTopRightTvVisible(false);
        });
    }

    //        校验数据
    private void checkInfos() {
        // Checks run in order and only the first failure is shown. For example, a start at 10:00
        // with an end at 09:00 stops at the end-before-start message. In edit mode past times are
        // allowed, but the end must still be after the start.
        String cause = causeTv.getText().toString();
        if (Util.isNull(causeType)) {
            Util.show("请输入封场名称");
        } else if (startTime <= 0) {
            Util.show("请选择开始时间");
        } else if (!isEdit && startTime < System.currentTimeMillis()) {
            Util.show("开始时间应大于当前时间");
        } else if (endTime <= 0) {
            Util.show("请选择结束时间");
        } else if (endTime <= startTime) {
            Util.show("结束时间应大于开始时间");
        } else if (!isEdit && endTime < System.currentTimeMillis()) {
            Util.show("结束时间应大于当前时间");
        } else {
            Beans bean = new Beans();
            bean.startTime = startTime;
            bean.endTime = endTime;
            bean.causeName = cause;
            // Falls back to OTHER as the reason key.
            bean.reason = TextUtil.Text(causeType, "OTHER");
            bean.remark = msgEt.getText().toString();
            bean.isEdit = isEdit;
            // An empty id marks a new closure; otherwise the loaded record's id is sent.
            bean.id = mData != null ? mData.id : "";
            worker.addClosePark(bean);
        }
    }

    @Override
    public void showProgress() {
        AnimaUtil.showLoading(context, false);
    }

    @Override
    public void stopProgress() {
        AnimaUtil.stopLoading();
    }

    @Override
    public void requestFail(String msg, int type) {
        // Shows the message and ignores the failure type.
        Util.show(msg);
    }

    @Override
    public void requestOver(Events event) {
        // Null events are ignored, and targets other than the closure cancel, create and edit ones
        // fall to the default case.
        if (event == null) return;
        switch (event.msgTarget) {
//           取消封场
            case DataManager.CLOSE_PARK_CANCEL:
                // Loading is stopped before the outcome is handled. A failure with no error
                // message shows the generic network error text.
                stopProgress();
                if (event.isSuccess) {
                    worker.cancelSuccess();
                } else {
                    Util.show(Util.isNull(event.errorMsg) ? ErrorUtil.NETERROR : event.errorMsg);
                }
                break;
//            封场提交成功
            case DataManager.CLOSE_PARK_CREATE:
            // Create and edit share one outcome path and both report success through addSuccess.
            case DataManager.CLOSE_PARK_EDIT:
                stopProgress();
                if (event.isSuccess) {
                    worker.addSuccess();
                } else {
                    Util.show(Util.isNull(event.errorMsg) ? ErrorUtil.NETERROR : event.errorMsg);
                }
                break;
            default:
                break;
        }
    }
}
