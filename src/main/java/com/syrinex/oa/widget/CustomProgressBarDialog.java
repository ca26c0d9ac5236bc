/*
 * Builds and shows a half-transparent progress dialog with a spinning image and no background
 * dimming. The two factory variants differ only in placement: one centred, the other horizontally
 * centred with a vertical offset. The static CancelAble flag is shared. The showProgressDialog
 * methods write it just before calling a factory, and the factories read it, so a dialog made
 * directly through createDialog takes the value left by the last showProgressDialog call.
 */
package com.syrinex.oa.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.syrinex.oa.R;
import com.syrinex.oa.util.DensityUtil;

public class CustomProgressBarDialog extends Dialog {
    /**
     * Read by both factories when setting cancelability; see the class overview for who writes it.
     */
    public static boolean CancelAble = true;

    public CustomProgressBarDialog(Context context) {
        super(context);
    }

    public CustomProgressBarDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressBarDialog createDialog(Context context) {
        CustomProgressBarDialog dialog = new CustomProgressBarDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_custom_progressbar);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Alpha 0.5 makes the dialog window half transparent, and dimAmount 0 leaves the screen
        // behind it undimmed.
        lp.alpha = 0.5f;
        lp.dimAmount = 0f;
        dialog.getWindow().setAttributes(lp);
        onWindowFocusChanged(context, dialog, true);
        dialog.setCancelable(CancelAble);
        return dialog;
    }

    public static CustomProgressBarDialog createDialog(Context context, int type) {
        CustomProgressBarDialog dialog = new CustomProgressBarDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_custom_progressbar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        Window window = dialog.getWindow();
        lp = window.getAttributes();
        lp.alpha = 0.5f; //透明度
        lp.dimAmount = 0.0f;
        int height = window.getWindowManager().getDefaultDisplay().getHeight();
        // Example: a 1920-pixel-high display at density 3 gives 220 dp = 660 px, so y = 960 - 660
        // = 300.
        lp.y = height / 2 - DensityUtil.dip2px(context, 220);
        dialog.getWindow().setAttributes(lp);
        onWindowFocusChanged(context, dialog, true);
        dialog.setCancelable(CancelAble);
        return dialog;
    }

    /**
     * Called by both factories right after setContentView, so dialog_iv exists; the linear
     * interpolator makes the rotation run at a constant speed.
     */
    private static void onWindowFocusChanged(Context context, CustomProgressBarDialog dialog, boolean hasFocus) {
        if (dialog == null) {
            return;
        }

        ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialog_iv);
        Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim.setInterpolator(lir);
        dialogImage.startAnimation(rotateAnim);
    }


    /**
     * Returns the passed dialog as is; strMsg is not applied to any view.
     */
    public CustomProgressBarDialog setMessage(Context context, CustomProgressBarDialog dialog, String strMsg) {
        return dialog;
    }

    public static CustomProgressBarDialog showProgressDialog(Context context, String title, boolean cancelable) {
        // Set before createDialog so the new dialog picks up this cancelability.
        CancelAble = cancelable;
        final CustomProgressBarDialog dialog = createDialog(context);
        dialog.setMessage(context, dialog, title);
        try {
            // Any exception from show() is ignored, and the dialog is still returned even if it
            // did not appear.
            dialog.show();
        } catch (Exception e) {
        }
        return dialog;
    }

    public static CustomProgressBarDialog showProgressDialog(Context context, boolean cancelable, int type) {
        // Same ordering as the other overload: the flag must be set before the factory reads it.
        CancelAble = cancelable;
        CustomProgressBarDialog dialog = createDialog(context, type);
        try {
            dialog.show();
        } catch (Exception e) {
        }
        return dialog;
    }
}
