/*
 * Builds and shows modal Android dialogs: a generic confirm box, permission prompts, a message
 * box, a month calendar, an editable package-number list, and app update and download-progress
 * dialogs. Texts, sizes and the callback are stored on a shared instance (from getInstance) or on
 * one made by Builder, and are set by chained setters before a show call. Most show methods keep
 * their dialog in mDialog and return at once while it is showing, so only one of them is on screen
 * at a time. The update and download dialogs use their own fields, and their progress is pushed in
 * later through setDownloadDetails. Button clicks report to an IDialogManagerWaiter, except in the
 * package dialog, which posts EventBus events carrying the edited rows.
 */
package com.syrinex.oa.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.CalendarAdapter;
import com.syrinex.oa.adapter.recycle.CommonAdapter;
import com.syrinex.oa.adapter.recycle.ViewHolder;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogManager {
    /**
     * mDialog is the only dialog that isDialogShowing looks at. updateDialog and downloadDialog
     * are tracked apart from it, so releaseUpdate can close them without touching mDialog.
     */
    private Dialog mDialog, updateDialog, downloadDialog;
    /**
     * Read at click time by showChooseDialog and by the update dialog's buttons, so replacing it
     * after a dialog is shown changes which callback runs.
     */
    private IDialogManagerWaiter worker;
    private String title;
    private String contentText;
    private String cancelText;
    private String submitText;
    /**
     * Used only by showUpdateDialog as the size of its layout; both stay 0 unless set through the
     * setter or the Builder.
     */
    private int dialogWidth, dialogHeight;

    /**
     * Rows of the package dialog. The adapter binds from this list and MtextWatcher writes typed
     * values into its elements. showPackageDialog clears it before each showing.
     */
    private List<Beans> listPackage = new ArrayList<>();

    /**
     * These three views come from the most recent showDownloadDialog call so that
     * setDownloadDetails can update them later; they stay null until that call.
     */
    private TextView contentTv;
    private ProgressBar progressBar;
    private TextView progressTv;
    /**
     * Month shown by the calendar dialog, with the month kept in the range 1–12. It lives in
     * fields because the paging listeners change it after showCalendarDialog returns.
     */
    private int tempYear, tempMonth;

    /**
     * Used only by the Inner holder to create the shared instance.
     */
    private DialogManager() {

    }

    /**
     * Returns the single instance that the Inner holder creates the first time it is accessed; JVM
     * class initialization ensures it is created only once.
     */
    public static DialogManager getInstance() {
        return Inner.manager;
    }

    /**
     * Copies the Builder's values into a new instance, which has its own mDialog and so its own
     * one-dialog guard, separate from the shared one.
     */
    private DialogManager(Builder builder) {
        title = builder.title;
        contentText = builder.contentText;
        cancelText = builder.cancelText;
        submitText = builder.submitText;
        dialogWidth = builder.dialogWidth;
        dialogHeight = builder.dialogHeight;
        worker = builder.worker;
    }

    /**
     * Each setter changes this instance and returns it for chaining; the values stay in place
     * across later show calls until they are overwritten or release clears them.
     */
    public DialogManager title(String title) {
        this.title = title;
        return this;
    }

    public DialogManager contentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public DialogManager cancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogManager submitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public DialogManager dialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public DialogManager dialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    public DialogManager worker(IDialogManagerWaiter worker) {
        this.worker = worker;
        return this;
    }

    /**
     * Dismisses only mDialog and clears the texts and the callback. The update and download
     * dialogs, the sizes and listPackage are left as they are.
     */
    public void release() {
        if (isDialogShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        title = null;
        contentText = null;
        cancelText = null;
        submitText = null;
        worker = null;
    }

    /**
     * The dialog is a local variable, not mDialog, so this method has no showing-guard and
     * isDialogShowing cannot see it. Calling it twice stacks two dialogs. The texts come from the
     * fields set by the chained setters.
     */
    public void showChooseDialog(Activity context) {
        Dialog dialog = new Dialog(context, R.style.mDialog);
        View view = ViewUtils.inflate(context, R.layout.dialog_gongyong);
        TextView cancelTv = ButterKnife.findById(view, R.id.dialog_g_cancel_tv);
        TextView submitTv = ButterKnife.findById(view, R.id.dialog_g_submit_tv);
        TextView titleTv = ButterKnife.findById(view, R.id.dialog_g_title_tv);
        TextView msgTv = ButterKnife.findById(view, R.id.dialog_g_content_tv);
        View layoutLl = ButterKnife.findById(view, R.id.dialog_g_layout_ll);
        // Width is four fifths of the screen, e.g. 1080 px wide gives 864 px; the height wraps the
        // content.
        ViewUtils.setLayoutParams(layoutLl, ScreenUtil.getWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        AutoUtil.auto(view);

        ViewUtils.setText(titleTv, title, false);
        ViewUtils.setText(cancelTv, cancelText, false);
        ViewUtils.setText(submitTv, submitText, false);
        ViewUtils.setText(msgTv, contentText, false);

        dialog.setContentView(view);
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (worker != null) {
                worker.doCancel();
            }
        });

        submitTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (worker != null) {
                worker.doSubmit();
            }
        });
        dialog.show();
    }

    // 动态权限未开启
    // 权限列表
    public void showRequestPermissionDialog(Context context, List<String> list, IDialogManagerWaiter listener) {
        // A second request while a tracked dialog is up is dropped silently, so the caller's
        // listener never fires for it.
        if (isDialogShowing()) {
            return;
        }
        mDialog = new Dialog(context, R.style.mDialog);
        mDialog.setContentView(R.layout.dialog_modify);
        View layout = mDialog.findViewById(R.id.dialog_modify_layout_ll);
        // Width is the screen width less a 58 dp margin, converted to pixels by DensityUtil.
        ViewUtils.setLlLayoutParams(layout, ScreenUtil.getWidth() - DensityUtil.dip2px(context, 58.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView titleTv = (TextView) mDialog.findViewById(R.id.dialog_modify_title_tv);
        TextView contentTv = (TextView) mDialog.findViewById(R.id.dialog_modify_content_tv);
        TextView sureTv = (TextView) mDialog.findViewById(R.id.dialog_modify_sure_tv);
        TextView cancelTv = (TextView) mDialog.findViewById(R.id.dialog_modify_cancel_tv);
        TextView listTv = (TextView) mDialog.findViewById(R.id.dialog_modify_list_tv);

        titleTv.setText("权限不可用");
        String text = null;
        // Joins the names with "、" and then drops the final separator, e.g. ["A","B"] becomes
        // "A、B". A null or empty list leaves text null, so the list line gets no permission names.
        if (!Util.listIsNull(list)) {
            StringBuilder permission = new StringBuilder();
            for (String string : list) {
                permission.append(string);
                permission.append("、");
            }
            // 去掉末尾一个“、”
            if (!Util.isNull(permission.toString()) && permission.toString().endsWith("、")) {
                text = permission.toString().substring(0, permission.toString().length() - 1);
            }
        }

        titleTv.setText("权限不可用");
        contentTv.setText("当前缺少必要功能权限，部分功能无法正常使用！请开启以下权限:");
        ViewUtils.setText(listTv, text);
        sureTv.setText("立即开启");
        cancelTv.setText("稍后再说");

        sureTv.setOnClickListener(v -> {
            // Both buttons close the dialog before calling the listener, so a listener that opens
            // another tracked dialog is not blocked by this one.
            mDialog.cancel();
            mDialog.dismiss();
            if (listener != null) {
                listener.doSubmit();
            }
        });

        cancelTv.setOnClickListener(v -> {
            mDialog.cancel();
            mDialog.dismiss();
            if (listener != null) {
                listener.doCancel();
            }
        });
        // Back and outside touches cannot close it, so one of the two buttons must be used.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Same layout and list joining as showRequestPermissionDialog; only the content and button
     * texts differ, pointing the user to system settings.
     */
    public void showSettingDialog(Context context, List<String> list, IDialogManagerWaiter listener) {
        if (isDialogShowing()) {
            return;
        }
        mDialog = new Dialog(context, R.style.mDialog);
        mDialog.setContentView(R.layout.dialog_modify);
        View layout = mDialog.findViewById(R.id.dialog_modify_layout_ll);
        ViewUtils.setLlLayoutParams(layout, ScreenUtil.getWidth() - DensityUtil.dip2px(context, 58.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView titleTv = (TextView) mDialog.findViewById(R.id.dialog_modify_title_tv);
        TextView contentTv = (TextView) mDialog.findViewById(R.id.dialog_modify_content_tv);
        TextView sureTv = (TextView) mDialog.findViewById(R.id.dialog_modify_sure_tv);
        TextView cancelTv = (TextView) mDialog.findViewById(R.id.dialog_modify_cancel_tv);
        TextView listTv = (TextView) mDialog.findViewById(R.id.dialog_modify_list_tv);

        titleTv.setText("权限不可用");
        String text = null;
        if (!Util.listIsNull(list)) {
            StringBuilder permission = new StringBuilder();
            for (String string : list) {
                permission.append(string);
                permission.append("、");
            }
            // 去掉末尾一个“、”
            if (!Util.isNull(permission.toString()) && permission.toString().endsWith("、")) {
                text = permission.toString().substring(0, permission.toString().length() - 1);
            }
        }

        contentTv.setText("当前缺少必要权限，可能导致部分功能暂时无法使用。如若需要，请单击【去设置】按钮前往设置中心进行权限授权。");
        ViewUtils.setText(listTv, text);
        sureTv.setText("去设置");
        cancelTv.setText("稍后再说");

        sureTv.setOnClickListener(v -> {
            mDialog.cancel();
            mDialog.dismiss();
            if (listener != null) {
                listener.doSubmit();
            }
        });

        cancelTv.setOnClickListener(v -> {
            mDialog.cancel();
            mDialog.dismiss();
            if (listener != null) {
                listener.doCancel();
            }
        });
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Passes an empty message, which makes the overload below use its default content text.
     */
    public void showSettingDialog(Context context, boolean autoDismiss, IDialogManagerWaiter listener) {
        showSettingDialog(context, "", autoDismiss, listener);
    }

    /**
     * Unlike the list overloads this one shows no permission list. A null or empty msg is replaced
     * by the default explanation text.
     */
    public void showSettingDialog(Context context, String msg, boolean autoDismiss, IDialogManagerWaiter listener) {
        if (isDialogShowing()) {
            return;
        }
        mDialog = new Dialog(context, R.style.mDialog);
        mDialog.setContentView(R.layout.dialog_modify);
        View layout = mDialog.findViewById(R.id.dialog_modify_layout_ll);
        ViewUtils.setLlLayoutParams(layout, ScreenUtil.getWidth() - DensityUtil.dip2px(context, 58.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView titleTv = (TextView) mDialog.findViewById(R.id.dialog_modify_title_tv);
        TextView contentTv = (TextView) mDialog.findViewById(R.id.dialog_modify_content_tv);
        TextView sureTv = (TextView) mDialog.findViewById(R.id.dialog_modify_sure_tv);
        TextView cancelTv = (TextView) mDialog.findViewById(R.id.dialog_modify_cancel_tv);

        titleTv.setText("温馨提示");
        ViewUtils.setText(contentTv, Util.isNull(msg) ? "当前缺少必要权限，可能导致部分功能暂时无法使用。如若需要，请单击【去设置】按钮前往设置中心进行权限授权。" : msg);
        sureTv.setText("去设置");
        cancelTv.setText("稍后再说");

        sureTv.setOnClickListener(v -> {
            // With autoDismiss false, the submit click leaves the dialog open and still tracked in
            // mDialog. Other show calls stay blocked until the cancel button or release closes it.
            if (autoDismiss) {
                mDialog.dismiss();
            }
            if (listener != null) {
                listener.doSubmit();
            }
        });

        cancelTv.setOnClickListener(v -> {
            mDialog.cancel();
            mDialog.dismiss();
            if (listener != null) {
                listener.doCancel();
            }
        });
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Width is three quarters of the screen. An empty title or message leaves whatever text the
     * layout already has. No setCancelable call is made, so the dialog keeps Dialog's default
     * cancelable behaviour.
     */
    public void showMsgDialog(Activity activity, String title, String msg, IDialogManagerWaiter listener) {
        if (isDialogShowing()) {
            return;
        }
        mDialog = new Dialog(activity, R.style.mDialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_msg, null);
        View layout = contentView.findViewById(R.id.dialog_layout);
        TextView titleTv = (TextView) contentView.findViewById(R.id.dialog_title_tv);
        TextView msgTv = (TextView) contentView.findViewById(R.id.dialog_msg_tv);
        TextView cancelTV = (TextView) contentView.findViewById(R.id.dialog_cancel_tv);
        TextView submitTV = (TextView) contentView.findViewById(R.id.dialog_submit_tv);
        ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        AutoUtil.auto(contentView);
        mDialog.setContentView(contentView);
        if (!Util.isNull(title)) {
            titleTv.setText(title);
        }
        if (!Util.isNull(msg)) {
            ViewUtils.setText(msgTv, msg);
        }
        cancelTV.setOnClickListener(v -> {
            mDialog.dismiss();
            if (listener != null) {
                listener.doCancel();
            }
        });
        submitTV.setOnClickListener(v -> {
            mDialog.dismiss();
            if (listener != null) {
                listener.doSubmit();
            }
        });
        mDialog.show();
    }

    /**
     * date is in epoch milliseconds; zero or negative values show nothing. The adapter starts on
     * that date's month and later calls rebuild it for the month in tempYear/tempMonth.
     */
    public void showCalendarDialog(Activity activity, long date) {
        if (isDialogShowing()) {
            return;
        }
        if (date <= 0) {
            return;
        }
        mDialog = new Dialog(activity, R.style.mDialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_calendar_phone, null);
        View beforeLl = view.findViewById(R.id.dialog_calendar_before_ll);
        View afterLl = view.findViewById(R.id.dialog_calendar_after_ll);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_calendar_title_tv);
        GridView gridView = (GridView) view.findViewById(R.id.dialog_calendar_gridview);
        AutoUtil.auto(view);
        mDialog.setContentView(view);

        // 往前翻页不可早于当前月
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(System.currentTimeMillis());
        final int currentYear = current.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to compare it with tempMonth in the range
        // 1–12.
        final int currentMonth = current.get(Calendar.MONTH) + 1;

        // 初始化数据
        tempYear = DateUtil.getYear(date);
        tempMonth = DateUtil.getMonth(date);
        ViewUtils.setText(titleTv, tempMonth + "月 " + tempYear + "年");

        final CalendarAdapter calendarAdapter = new CalendarAdapter(activity, date);
        gridView.setAdapter(calendarAdapter);

        // Paging forward has no limit; from month 12 of year Y it moves to month 1 of Y+1, then
        // clears and refills the adapter.
        afterLl.setOnClickListener(v -> {
            tempMonth++;
            if (tempMonth > 12) {
                tempMonth = 1;
                tempYear++;
            }
            ViewUtils.setText(titleTv, tempMonth + "月 " + tempYear + "年");
            calendarAdapter.clear();
            calendarAdapter.setData(tempYear, tempMonth);
            calendarAdapter.upDataUI();
        });

        // Steps back one month and accepts the step only when the result is not before the current
        // month. Otherwise it steps forward again, so the fields and title stay unchanged.
        // Example: current month 5, shown month 5, back gives 4, which fails, so it returns to 5.
        // From month 1 of the current year it goes to 12 of the previous year and back to 1.
        beforeLl.setOnClickListener(v -> {
            tempMonth--;
            if (tempMonth == 0) {
                tempMonth = 12;
                tempYear--;
            }
            if (tempYear > currentYear || (tempYear == currentYear && tempMonth >= currentMonth)) {
                ViewUtils.setText(titleTv, tempMonth + "月 " + tempYear + "年");
                calendarAdapter.clear();
                calendarAdapter.setData(tempYear, tempMonth);
                calendarAdapter.upDataUI();
            } else {
                tempMonth++;
                if (tempMonth > 12) {
                    tempMonth = 1;
                    tempYear++;
                }
            }
        });
        mDialog.show();
    }

    public void showPackageDialog(Context context, List<Beans> list) {
        if (isDialogShowing()) {
            return;
        }
        // Clearing first keeps rows from an earlier showing from being added a second time by
        // setPackageAdapter.
        listPackage.clear();
        mDialog = new Dialog(context, R.style.mDialog);
        View contentView = ViewUtils.inflate(context, R.layout.dialog_add_packagenum);
        View layout = ButterKnife.findById(contentView, R.id.layout);
        TextView submitTV = ButterKnife.findById(contentView, R.id.tv_submit);
        TextView cancelTv = ButterKnife.findById(contentView, R.id.tv_cancel);
        RecyclerView recyclerView = ButterKnife.findById(contentView, R.id.recycleView);
        setPackageAdapter(context, recyclerView, list);
        // Width is five sixths of the screen, e.g. 1080 px gives 900 px.
        ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        AutoUtil.auto(contentView);
        mDialog.setContentView(contentView);
        // 确定
        ViewUtils.setClick(submitTV, v -> {
            // Submit posts the rows but does not dismiss; the dialog stays showing and tracked
            // until it is closed elsewhere. Cancel dismisses first, then posts.
            EventBus.getDefault().post(new Events.Builder().msgTarget(DataManager.PACKAGE_NUMS_WRITE_OVER).listData(listPackage).build());
        });
        ViewUtils.setClick(cancelTv, v -> {
            mDialog.dismiss();
            EventBus.getDefault().post(new Events.Builder().msgTarget(DataManager.PACKAGE_NUMS_WRITE_CANCEL).listData(listPackage).build());
        });
        mDialog.show();
    }

    /**
     * Does nothing when the view is missing or the list is null or empty, leaving the dialog with
     * no rows. addAll copies references, so edits to packageNum reach the same Beans objects the
     * caller passed in.
     */
    private void setPackageAdapter(Context context, RecyclerView recyclerView, List<Beans> list) {
        if (recyclerView == null) {
            return;
        }
        if (Util.listIsNull(list)) {
            return;
        }
        listPackage.addAll(list);
        CommonAdapter<Beans> adapter = new CommonAdapter<Beans>(context, R.layout.item_package, listPackage) {
            @Override
            protected void convert(ViewHolder holder, Beans object, int position) {
                // A null row is skipped, so the recycled views keep whatever the previous bind
                // set.
                if (object == null) {
                    return;
                }

                EditText et = (EditText) holder.getView(R.id.et);
                // Shows the icon when packageNum is empty and the edit field when it has a value.
                // Tapping the cell swaps to the field, focuses it and opens the keyboard.
                holder.setText(R.id.tv_name, object.name)
                        .setVisible(R.id.iv, Util.isNull(object.packageNum))
                        .setVisible(R.id.et, !Util.isNull(object.packageNum))
                        .setOnClickListener(R.id.ll_et, v -> {
                            holder.setVisible(R.id.iv, false)
                                    .setVisible(R.id.et, true);
                            // 获取焦点
                            et.setFocusable(true);
                            // 获取EditText的焦点
                            et.requestFocus();
                            Util.showInput(et);
                        });

                // When the field loses focus while empty, or holding only spaces, the icon comes
                // back in place of the field.
                et.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus) {
                        String text = et.getText().toString().trim();
                        if (Util.isNull(text)) {
                            holder.setVisible(R.id.et, false)
                                    .setVisible(R.id.iv, true);
                        }
                    }
                });

                // 单双行背景色
                if (position != list.size() - 1) {
                    int color = position % 2 == 0 ? ContextCompat.getColor(context, R.color.bg) : ContextCompat.getColor(context, R.color.divider_2);
                    holder.setBackgroundColor(R.id.tv_name, color);
                    holder.setBackgroundColor(R.id.ll_et, color);
                } else {
                    int textViewDrawable = position % 2 == 0 ? R.drawable.bg_colorbg_left_bottom_round5 : R.drawable.bg_gray_left_bottom_round5;
                    int LLDrawable = position % 2 == 0 ? R.drawable.bg_colorbg_right_bottom_round5 : R.drawable.bg_gray_right_bottom_round5;
                    holder.setBackgroundRes(R.id.ll_et, LLDrawable);
                    holder.setBackgroundRes(R.id.tv_name, textViewDrawable);
                }

                // A recycled EditText still carries the watcher from its previous row. Removing it
                // before setText keeps this row's value from being written into the other row's
                // position.
                if (et.getTag() != null && et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                }
                // The text is set before the new watcher is added, so binding itself does not
                // trigger a write back into the list.
                holder.setText(R.id.et, TextUtil.Text(object.packageNum));

                MtextWatcher mTextWatcher = new MtextWatcher(position);
                et.addTextChangedListener(mTextWatcher);
                // The tag holds the watcher so the next bind of this view can find and remove it.
                et.setTag(mTextWatcher);

            }
        };
        ViewUtils.setLlRcyclerAdapter(context, recyclerView, adapter, 1);
    }

    /**
     * Bound to a fixed row position; every edit stores the full current text as that row's
     * packageNum.
     */
    public class MtextWatcher implements TextWatcher {
        public int position;

        public MtextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any exception, such as a position beyond the list after listPackage was cleared, is
            // ignored and the edit is not stored.
            try {
                listPackage.get(position).packageNum = s.toString();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Refuses to show while mDialog, the update dialog or the download dialog is up. The size
     * comes from dialogWidth and dialogHeight, and empty title or content fall back to the given
     * default texts.
     */
    public void showUpdateDialog(Context context, boolean isForcedUpdate) {
        if (isDialogShowing()) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        updateDialog = new Dialog(context, R.style.mDialog);
        View view = ViewUtils.inflate(context, R.layout.dialog_version);
        LinearLayout layoutLl = (LinearLayout) view.findViewById(R.id.dialog_version_layout_ll);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_version_title_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.dialog_version_content_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.dialog_version_cancel_tv);
        TextView submitTV = (TextView) view.findViewById(R.id.dialog_version_sure_tv);
        View line = view.findViewById(R.id.dialog_version_line);
        AutoUtil.auto(view);
        updateDialog.setContentView(view);
        ViewUtils.setLlLayoutParams(layoutLl, dialogWidth, dialogHeight);
        ViewUtils.setText(titleTv, title, "发现新版本");
        ViewUtils.setText(contentTv, contentText, "全新改版，全新用户体验，增加更多有趣功能\n还不快去更新！");
        ViewUtils.setText(submitTV, submitText, false);
        // A forced update hides the cancel button and its divider, leaving submit as the only way
        // out, since the dialog is also not cancelable.
        ViewUtils.setVisible(cancelTv, !isForcedUpdate);
        ViewUtils.setVisible(line, !isForcedUpdate);
        updateDialog.setCancelable(false);
        ViewUtils.setClick(submitTV, v -> {
            updateDialog.dismiss();
            if (worker != null) {
                worker.doSubmit();
            }
        });

        ViewUtils.setClick(cancelTv, v -> {
            updateDialog.dismiss();
            if (worker != null) {
                worker.doCancel();
            }
        });
        updateDialog.show();
    }

    /**
     * Keeps its message, progress bar and percent views in fields for setDownloadDetails. It has
     * no buttons; when not forced, back or an outside touch can close it.
     */
    public void showDownloadDialog(Context context, boolean isForcedUpdate) {
        if (isDialogShowing()) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        downloadDialog = new Dialog(context, R.style.mDialog);
        View view = ViewUtils.inflate(context, R.layout.dialog_down_progress);
        View layoutLl = ButterKnife.findById(view, R.id.dialog_down_layout_ll);
        contentTv = (TextView) ButterKnife.findById(view, R.id.dialog_down_msg_tv);
        progressBar = (ProgressBar) ButterKnife.findById(view, R.id.dialog_down_progressbar);
        progressTv = (TextView) ButterKnife.findById(view, R.id.dialog_down_pros_tv);
        ViewUtils.setLayoutParams(layoutLl, ScreenUtil.getWidth() - DensityUtil.dip2px(context, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        AutoUtil.auto(view);
        downloadDialog.setContentView(view);
        downloadDialog.setCancelable(!isForcedUpdate);
        downloadDialog.show();
    }

    /**
     * type 1 shows an error toast and closes both update dialogs, type 3 writes the done text and
     * then closes them, and type 2 moves the bar and shows e.g. 42 as "42%". Any other type does
     * nothing.
     */
    public void setDownloadDetails(int type, int progress) {
        switch (type) {
            case 1:
                Util.show("很抱歉，服务器维护中");
                releaseUpdate();
                break;
            case 3:
                ViewUtils.setText(contentTv, "已完成");
                releaseUpdate();
                break;
            case 2:
                ViewUtils.setProgress(progressBar, progress);
                ViewUtils.setText(progressTv, progress + "%");
                break;
        }
    }

    /**
     * Dismisses and nulls both update dialogs so the next showUpdateDialog or showDownloadDialog
     * passes its guards. mDialog and the stored download views are left alone.
     */
    private void releaseUpdate() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = null;
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        downloadDialog = null;
    }

    /**
     * Reflects only mDialog; the choose, update and download dialogs are not counted.
     */
    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }


    public interface IDialogManagerSubmitWaiter {
        void doSubmit();
    }

    /**
     * Submit or confirm buttons call doSubmit and cancel buttons call doCancel, usually after the
     * dialog has already been dismissed.
     */
    public interface IDialogManagerWaiter {
        void doSubmit();

        void doCancel();
    }

    /**
     * Collects the same settings as the chained setters. build returns a new, independent
     * DialogManager, so its values never touch the shared instance.
     */
    public static final class Builder {
        private String title;
        private String contentText;
        private String cancelText;
        private String submitText;
        private int dialogWidth;
        private int dialogHeight;
        private IDialogManagerWaiter worker;

        public Builder() {

        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder contentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder submitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder dialogWidth(int dialogWidth) {
            this.dialogWidth = dialogWidth;
            return this;
        }

        public Builder dialogHeight(int dialogHeight) {
            this.dialogHeight = dialogHeight;
            return this;
        }

        public Builder worker(IDialogManagerWaiter worker) {
            this.worker = worker;
            return this;
        }

        public DialogManager build() {
            return new DialogManager(this);
        }
    }


    /**
     * Holder class; the JVM loads it, and creates the shared instance, only when getInstance first
     * reads it.
     */
    private static class Inner {
        public static DialogManager manager = new DialogManager();
    }
}
