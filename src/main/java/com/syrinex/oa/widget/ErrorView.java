/*
 * Shows an overlay over a caller-supplied content view that switches between an error panel
 * (message, image and an optional reload link), a loading indicator, and hidden with the content
 * shown. Each showError overload ends in showViews, which hides the content, reveals root, fills
 * tvError and picks the image through showErrorImage. The overload taking only imageType also
 * derives the text through getErrorMsg. showData, hide and both stopLoading methods hide root
 * again. The bound views exist only after the constructor has inflated the layout and bound the
 * fields, so every other call depends on that step.
 */
package com.syrinex.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.AutoLinearLayout;

public class ErrorView extends AutoLinearLayout {
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.layout)
    AutoLinearLayout layout;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.root)
    AutoLinearLayout root;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // the ids bound next are found beneath it; binding before inflating would fail to find the
        // required views.
        LayoutInflater.from(context).inflate(R.layout.g_error_new, this,true);
        ButterKnife.bind(this);
    }

    public void setBackgroundColor(Context context, int color) {
        // Colours the inner layout, not this view; the extra Context parameter makes this an
        // overload, not an override of View.setBackgroundColor(int).
        ViewUtils.setBackgroundColor(context, layout, color);
    }

    public void showError(final View contentView, String msg, final IReLoadListener iReLoadListener) {
        ViewUtils.setVisible(contentView, false);
        ViewUtils.setVisible(root, true);
        ViewUtils.setVisible(tvLoading, false);
        // The reload link appears only when a listener is given, and the click lambda checks for
        // null again, so a tap without a listener does nothing.
        ViewUtils.setVisible(tvReload, iReLoadListener != null);
        ViewUtils.setText(tvError, Util.isNull(msg) ? ErrorUtil.NETERROR : msg);
        ViewUtils.setVisible(ivError, true);
        ViewUtils.setClick(tvReload, v -> {
            if (iReLoadListener != null) iReLoadListener.reload();
        });
        // This passes imageType 0, so the image goes through the default branch with queseng_data.
        // showViews also repeats every step above.
        showViews(contentView, msg, 0, iReLoadListener);
    }

    private void showViews(final View contentView, String msg, int imageType, final IReLoadListener iReLoadListener) {
        ViewUtils.setVisible(contentView, false);
        ViewUtils.setVisible(root, true);
        ViewUtils.setVisible(tvLoading, false);
        ViewUtils.setVisible(tvReload, iReLoadListener != null);
        ViewUtils.setText(tvError, Util.isNull(msg) ? ErrorUtil.NETERROR : msg);
        // No other method makes tvError visible, so each error overload depends on reaching this
        // line for its message to appear.
        ViewUtils.setVisible(tvError, true);
        ViewUtils.setVisible(ivError, true);
        ViewUtils.setClick(tvReload, v -> {
            if (iReLoadListener != null) iReLoadListener.reload();
        });
        showErrorImage(imageType);
    }

    /**
     * @param contentView    主View
     * @param msg            消息
     * @param imageType      图片类型（1-6）
     * @param iReLoadListener 刷新监听
     */
    public void showError(final View contentView, String msg, int imageType, final IReLoadListener iReLoadListener) {
        showViews(contentView, msg, imageType, iReLoadListener);
    }

    /**
     * @param contentView    主View
     * @param imageType      图片类型（1-6）
     * @param iReLoadListener 刷新监听
     */
    public void showError(View contentView, int imageType, final IReLoadListener iReLoadListener) {
        showViews(contentView, getErrorMsg(imageType), imageType, iReLoadListener);
    }

    /**
     * Maps a type code to the text shown; MESSAGE_CODE has no case here, so showError(v,
     * ErrorUtil.MESSAGE_CODE, l) displays ErrorUtil.NETERROR text next to the queseng_message
     * image chosen by showErrorImage.
     */
    private String getErrorMsg(int imageType) {
        switch (imageType) {
            case ErrorUtil.NONET_CODE:
                return ErrorUtil.NONET;
            case ErrorUtil.NETERROR_CODE:
                return ErrorUtil.NETERROR;
            case ErrorUtil.NODATA_CODE:
                return ErrorUtil.NODATA;
            case ErrorUtil.COUPON_CODE:
                return ErrorUtil.NOCOUPON;
            case ErrorUtil.ORDER_CODE:
                return ErrorUtil.NOORDER;
            default:
                return ErrorUtil.NETERROR;
        }
    }

    /**
     * Types 2 and 3, and any type outside 1 to 6 including 0, keep the queseng_data image.
     */
    private void showErrorImage(int imageType) {
        int resId = R.mipmap.queseng_data;
        switch (imageType) {
            case ErrorUtil.NONET_CODE:
                resId = R.mipmap.queseng_wifi;
                break;
            case ErrorUtil.NETERROR_CODE:
            case ErrorUtil.NODATA_CODE:
                break;
            case ErrorUtil.COUPON_CODE:
                resId = R.mipmap.queseng_coupons;
                break;
            case ErrorUtil.ORDER_CODE:
                resId = R.mipmap.queseng_order;
                break;
            case ErrorUtil.MESSAGE_CODE:
                resId = R.mipmap.queseng_message;
                break;
            default:
                resId = R.mipmap.queseng_data;
                break;
        }
        ViewUtils.setVisible(ivError, true);
        ViewUtils.setImage(ivError, resId);
    }

    /**
     * Returns the same TextView that showLoading hands to AnimaUtil, so callers can change its
     * text.
     */
    public TextView getLoadingTv() {
        return tvLoading;
    }

    /**
     * Only swaps visibility; unlike stopLoading it does not call AnimaUtil.stopLoading.
     */
    public void showData(View contentView) {
        ViewUtils.setVisible(contentView, true);
        ViewUtils.setVisible(root, false);
    }

    public void hide() {
        ViewUtils.setVisible(root, false);
    }


    /**
     * contentView always ends visible whatever show is; when show is false AnimaUtil receives null
     * instead of tvLoading. root's visibility is untouched, so an error panel already showing
     * stays as it was.
     */
    public void showLoading(View contentView, boolean show) {
        ViewUtils.setVisible(contentView, false);
        ViewUtils.setVisible(contentView, true);
        AnimaUtil.showLoading(getContext(), show ? tvLoading : null);
    }

    /**
     * Shows the content, stops the loading animation, then hides root through hide().
     */
    public void stopLoading(View contentView) {
        ViewUtils.setVisible(contentView, true);
        AnimaUtil.stopLoading();
        hide();
    }

    /**
     * Same as the overload above but leaves the content view's visibility unchanged.
     */
    public void stopLoading() {
        AnimaUtil.stopLoading();
        hide();
    }

    /**
     * Called from the tvReload click handler each time the reload link is tapped.
     */
    public interface IReLoadListener {
        void reload();
    }
}
