/*
 * Builds a full-width dialog pinned to the bottom of the screen: a bar with cancel, a stretching
 * title and confirm, above an empty horizontal wheels row that subclasses fill in their
 * constructors. Confirm calls the subclass's onConfirm before dismissing, so a subclass reads its
 * wheel selections while the dialog is still up; cancel only dismisses.
 */
package com.syrinex.oa.widget.pickview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrinex.oa.R;

/**
 * Bottom dialog shared by the pickers: a bar with cancel, title and confirm above a row of wheels.
 */
abstract class BasePickerView {
    final Context context;
    /**
     * Package-private so subclasses in this package add their wheel columns here; it starts empty.
     */
    final LinearLayout wheels;
    private final Dialog dialog;
    private final TextView titleTv;

    BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.mDialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancelTv = barText("取消", R.color.text_gray, 0);
        // Weight 1 makes the title take all the width left between the two buttons.
        titleTv = barText("", R.color.text_gray, 1);
        TextView submitTv = barText("确定", R.color.bg_blue, 0);
        bar.addView(cancelTv);
        bar.addView(titleTv);
        bar.addView(submitTv);
        cancelTv.setOnClickListener(v -> dialog.dismiss());
        submitTv.setOnClickListener(v -> {
            // Runs before dismiss so the listener sees the wheels exactly as they stand when
            // confirm is tapped.
            onConfirm();
            dialog.dismiss();
        });
        wheels = new LinearLayout(context);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gravity and layout are set on the window after setContentView so the dialog sits at the
        // bottom and spans the screen width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView barText(String text, int colorRes, int weight) {
        TextView tv = new TextView(context);
        // 12 dp converted to pixels; at density 2.0 this is 24 px on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(context, colorRes));
        // Weight 0 keeps a button at its text width; any other weight sets width 0 so the weight
        // alone decides it.
        tv.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    abstract void onConfirm();

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Whether a tap outside (or back) dismisses the picker.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }
}
