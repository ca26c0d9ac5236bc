/*
 * Shows and hides one shared loading dialog, optionally animates a TextView with cycling dots, and
 * flies a small dot image along a curved path. Every showLoading overload returns early while a
 * dialog is already showing. The TextView overload also records the view, so cancelling the dialog
 * restarts the dot text, which stopLoading ends. playAnimation moves an overlay ImageView across
 * the activity window using a quadratic Bezier evaluator and calls back when it finishes.
 */
package com.syrinex.oa.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.widget.CustomProgressBarDialog;

public class AnimaUtil {

    /**
     * Shared by all callers; when it is null or not showing, a new dialog may be opened.
     */
    public static CustomProgressBarDialog mCpd;
    /**
     * 自定义加载动画
     *
     * @param context
     */
    public static void showLoading(Context context, TextView v) {
        if (null != mCpd && mCpd.isShowing())
            return;


        if (null != v) {
            ViewUtils.setVisible((View) v.getParent(), true);
            ViewUtils.setVisible(v, true);
        }
        loadingTv = v;
        // 更新
        handler.removeCallbacks(r);
        mCpd = CustomProgressBarDialog.showProgressDialog(context, "加载中...",
                true);
        // Among the showLoading overloads only this one registers the cancel listener, so only it
        // restarts the dot text on cancel.
        setmCpdCancel();
    }

    public static void showLoading(Context context) {
        if (null != mCpd && mCpd.isShowing())
            return;
        if (context == null) return;
        mCpd = CustomProgressBarDialog.showProgressDialog(context, "加载中...",
                true);
    }

    public static void showLoading(Context context, boolean Cancelable) {
        if (null != mCpd && mCpd.isShowing())
            return;
        if (context == null) return;
        mCpd = CustomProgressBarDialog.showProgressDialog(context, "加载中...",
                Cancelable);
    }


    public static void setmCpdCancel() {
        if (null != mCpd) {
            mCpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mCpd = null;
                    if (loadingTv == null) return;
                    if (loadingTv.getVisibility() == View.VISIBLE) {
                        loadingTv.setText("加载中...");
                        // Resets the counter so the text starts again at zero dots; removing r
                        // before posting keeps a single copy of it queued.
                        loading = 0;
                        handler.removeCallbacks(r);
                        handler.postDelayed(r, 0);
                    }
                }
            });
        }
    }


    /**
     * 停止动画
     */
    public static void stopLoading() {
        if (null != mCpd) {
            try {
                // cancel() notifies the cancel listener, and r is removed after it, so the dot
                // text stays stopped even if the listener reposted r.
                mCpd.cancel();
                mCpd.dismiss();
                mCpd = null;
            } catch (Exception e) {
            }
        }
        handler.removeCallbacks(r);

        if (null != loadingTv) {
            try {
                loadingTv.setVisibility(View.GONE);
                loadingTv = null;
            } catch (Exception e) {
            }
        }
    }

    private static TextView loadingTv;
    private static int loading;
    /**
     * Created during class initialisation without a Looper argument, so it posts to the looper of
     * the thread that first loaded AnimaUtil.
     */
    private static Handler handler = new Handler();
    /**
     * Each run sets the text from loading % 4, giving zero to three dots; counts 4, 5 and 6 show
     * zero, one and two dots. It reposts itself every 500 ms until removeCallbacks is called.
     */
    private static Runnable r = new Runnable() {
        public void run() {
            switch (loading % 4) {
                case 0:
                    loadingTv.setText("加载中");
                    break;
                case 1:
                    loadingTv.setText("加载中 .");
                    break;
                case 2:
                    loadingTv.setText("加载中 . .");
                    break;
                case 3:
                    loadingTv.setText("加载中 . . .");
                    break;
                default:
                    break;
            }
            loading++;
            handler.postDelayed(this, 500);
        }
    };

    public interface IAnimWorker {
        // 当动画结束后的处理事件
        public void onAnimEnd();
    }

    /**
     * context must be an Activity, because it is cast to reach the window's decor view;
     * start_location must hold at least two entries, x then y.
     */
    public static void playAnimation(final Context context, final int[] start_location, View endView,
                                     final IAnimWorker worker) {

        ImageView goods = new ImageView(context);
        goods.setImageResource(R.drawable.oval_blue);
        goods.setScaleType(ImageView.ScaleType.MATRIX);
        goods.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15)));
        final ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        rootView.addView(goods);

        int[] end_location = new int[2];
        endView.getLocationInWindow(end_location);

        // 计算位移
        Point startP = new Point(start_location[0], start_location[1]);
        // The target is the centre of endView: end_location (500,100) with a 40×40 view gives
        // (520,120).
        Point endP = new Point(end_location[0] + endView.getWidth() / 2, end_location[1] + endView.getHeight() / 2);
        // 计算控制点
        Point controllPoint = new Point((startP.x + endP.x) / 2 - 100, startP.y - 100);

        // No duration is set, so ValueAnimator's default duration applies.
        ValueAnimator va = ValueAnimator.ofObject(new BizierEvaluator2(controllPoint), startP, endP);
        // 开始
        va.start();
        // 添加监听
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Point p = (Point) valueAnimator.getAnimatedValue();
                goods.setX(p.x);
                goods.setY(p.y);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束
                rootView.removeView(goods);
                if (null != worker) {
                    worker.onAnimEnd();
                }
            }
        });

    }

    /**
     * 二阶贝塞尔运动轨迹效果
     */
    public static class BizierEvaluator2 implements TypeEvaluator<Point> {

        private Point controllPoint;

        public BizierEvaluator2(Point controllPoint) {
            this.controllPoint = controllPoint;
        }

        @Override
        public Point evaluate(float t, Point startV, Point endV) {
            // Quadratic Bezier (1-t)²·P0 + 2t(1-t)·C + t²·P1, truncated to int. t=0 gives the
            // start and t=1 the end; t=0.5 with the points above gives (260,580).
            float t2 = 1 - t;
            float x = (t2 * t2 * startV.x + 2 * t * t2 * controllPoint.x + t * t * endV.x);
            float y = (t2 * t2 * startV.y + 2 * t * t2 * controllPoint.y + t * t * endV.y);
            return new Point((int) x, (int) y);
        }

    }


}
