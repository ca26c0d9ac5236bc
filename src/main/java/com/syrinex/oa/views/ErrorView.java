/*
 * Manages an error and loading overlay whose views come from an activity or a given root view, and
 * swaps visibility between a caller's content view and that overlay. Each showError overload hides
 * the content, shows the overlay and hides the loading text. It shows the reload text only when a
 * listener is given, then picks the message and logo from a free message, a type code, or both.
 * showLoading and stopLoading run AnimaUtil's animation over the same overlay, while showData and
 * hide bring the content back. Every method shares the injected view fields, and the explicit
 * branches allow for them being null.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import org.xutils.view.annotation.ViewInject;

public class ErrorView extends BaseView {

	/**
	 * Callback run when the user taps the reload text; whether a listener is passed alone decides
	 * if that text is shown.
	 */
	public interface IReLoadListener {
		void reload();
	}

	/**
	 * Lets a caller supply only refresh(): the default reload forwards to it, so a Refresh lambda
	 * works wherever an IReLoadListener is expected.
	 */
	public interface Refresh extends IReLoadListener {
		void refresh();
		default void reload() { refresh(); }
	}

	@ViewInject(R.id.g_error_logo_iv)
	private ImageView logoIv;
	@ViewInject(R.id.g_error_reload_tv)
	private TextView reLoadTv;
	@ViewInject(R.id.g_error_tv)
	private TextView errorTv;
	@ViewInject(R.id.g_error_loading_tv)
	private TextView loadingTv;
	@ViewInject(R.id.g_error_ll)
	private View errorView;
	@ViewInject(R.id.g_error_layout_ll)
	private View layout;

	public void setLogoVisible(boolean bol) {
		ViewUtils.setVisible(logoIv, bol);
	}

	/**
	 * Binds the annotated views from the activity's layout before init runs, then applies AutoUtil
	 * scaling to the activity.
	 */
	public ErrorView(Activity activity) {
		ViewUtils.autoInjectAllField(this, activity);
		AutoUtil.auto(activity);
		init(activity);
	}

	/**
	 * Same as the activity constructor but looks up the annotated views under targetView, for an
	 * overlay embedded in a sub-layout; init still receives the activity.
	 */
	public ErrorView(Activity activity, View targetView) {
		ViewUtils.autoInjectAllField(this, targetView);
		AutoUtil.auto(targetView);
		init(activity);
	}

	public void setBackgroundColor(Context context, int redId) {
		ViewUtils.setBackgroundColor(context, layout, redId);
	}

	public void showError(View view, String msg, final IReLoadListener reLoadListener) {
		ViewUtils.setVisible(view, false);
		ViewUtils.setVisible(errorView, true);
		ViewUtils.setVisible(loadingTv, false);
		ViewUtils.setVisible(reLoadTv, reLoadListener != null);
		ViewUtils.setText(errorTv, Util.isNull(msg) ? ErrorUtil.NETERROR : msg);
		ViewUtils.setVisible(logoIv, true);
		// The click handler checks the listener again, so a null listener leaves a hidden reload
		// text that does nothing when tapped.
		ViewUtils.setClick(reLoadTv, v -> {
			if (reLoadListener != null) {
				reLoadListener.reload();
			}
		});
	}

	public void showError(View targetView, String msg, int type, final IReLoadListener reLoadListener) {
		if (layout != null) {
			// Stretches the overlay to the full ScreenUtil size; the cast requires the layout's
			// parent to be a LinearLayout, otherwise it throws ClassCastException.
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) layout.getLayoutParams();
			params.height = ScreenUtil.getHeight();
			params.width = ScreenUtil.getWidth();
			layout.setLayoutParams(params);
		}
		if (targetView != null) {
			targetView.setVisibility(View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.VISIBLE);
		}
		if (errorTv != null) {
			errorTv.setText(Util.isNull(msg) ? ErrorUtil.NETERROR : msg);
		}
		if (loadingTv != null) {
			loadingTv.setVisibility(View.GONE);
		}
		if (reLoadTv != null) {
			reLoadTv.setVisibility(reLoadListener != null ? View.VISIBLE : View.GONE);
		}
		if (reLoadTv != null) {
			reLoadTv.setOnClickListener(v -> {
				if (reLoadListener != null) {
					reLoadListener.reload();
				}
			});
		}
		// Here the text comes from msg and only the logo from type; an unknown type such as -1
		// keeps the current image but still makes it visible.
		showErrorImage(type);
	}

	public void showError(View targetView, String msg, int type, int errorBg, final IReLoadListener reLoadListener) {
		// Reuses the shared visibility setup, then tints the layout with errorBg before setting
		// the text and the logo.
		setErrorView(targetView, reLoadListener);
		ViewUtils.setBackgroundColor(context, layout, errorBg);
		ViewUtils.setText(errorTv, Util.isNull(msg) ? ErrorUtil.NETERROR : msg);
		showErrorImage(type);
	}

	/**
	 * Holds the steps used by the errorBg overload: full-screen sizing, the visibility swap and
	 * reload wiring, leaving text and logo to the caller.
	 */
	private void setErrorView(View targetView, final IReLoadListener reLoadListener) {
		if (layout != null) {
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) layout.getLayoutParams();
			params.height = ScreenUtil.getHeight();
			params.width = ScreenUtil.getWidth();
			layout.setLayoutParams(params);
		}
		ViewUtils.setVisible(targetView, false);
		ViewUtils.setVisible(errorView, true);
		ViewUtils.setVisible(loadingTv, false);
		ViewUtils.setVisible(reLoadTv, reLoadListener != null);
		ViewUtils.setVisible(logoIv, true);
		ViewUtils.setClick(reLoadTv, v -> {
			if (reLoadListener != null) {
				reLoadListener.reload();
			}
		});
	}

	/**
	 * 显示本页面的错误信息
	 *
	 * @param type <ul>
	 *             <li>1:没有网络</li>
	 *             <li>2:网络异常</li>
	 *             <li>3:没有数据</li>
	 *             <li>4:没有优惠券</li>
	 *             <li>5:没有订单</li>
	 *             </ul>
	 */
	public void showError(View targetView, int type, final IReLoadListener reLoadListener) {
		if (targetView != null) {
			targetView.setVisibility(View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.VISIBLE);
		}
		if (loadingTv != null) {
			loadingTv.setVisibility(View.GONE);
		}
		if (reLoadTv != null) {
			reLoadTv.setVisibility(reLoadListener != null ? View.VISIBLE : View.GONE);
		}
		if (reLoadTv != null) {
			reLoadTv.setOnClickListener(v -> {
				if (reLoadListener != null) {
					reLoadListener.reload();
				}
			});
		}
		// Unlike the msg overloads, both logo and text come from type, so an unlisted type falls
		// back to the NETERROR text.
		showErrorImage(type);
		showErrorMsg(type);
	}

	/**
	 * Maps a type code to one of the ErrorUtil messages and forces the text visible; any other
	 * code, for example -1, shows NETERROR.
	 */
	private void showErrorMsg(int type) {
		if (errorTv == null) {
			return;
		}
		switch (type) {
			case ErrorUtil.NONET_CODE:
				errorTv.setText(ErrorUtil.NONET);
				break;
			case ErrorUtil.NETERROR_CODE:
				errorTv.setText(ErrorUtil.NETERROR);
				break;
			case ErrorUtil.NODATA_CODE:
				errorTv.setText(ErrorUtil.NODATA);
				break;
			case ErrorUtil.COUPON_CODE:
				errorTv.setText(ErrorUtil.NOCOUPON);
				break;
			case ErrorUtil.ORDER_CODE:
				errorTv.setText(ErrorUtil.NOORDER);
				break;
			default:
				errorTv.setText(ErrorUtil.NETERROR);
				break;
		}
		errorTv.setVisibility(View.VISIBLE);
	}

	/**
	 * NETERROR_CODE and NODATA_CODE share one image; the default branch keeps whatever image was
	 * set before, and the logo is shown either way.
	 */
	private void showErrorImage(int type) {
		if (logoIv == null) {
			return;
		}
		switch (type) {
			case ErrorUtil.NONET_CODE:
				logoIv.setImageResource(R.mipmap.queseng_wifi);
				break;
			case ErrorUtil.NETERROR_CODE:
				logoIv.setImageResource(R.mipmap.queseng_data);
				break;
			case ErrorUtil.NODATA_CODE:
				logoIv.setImageResource(R.mipmap.queseng_data);
				break;
			case ErrorUtil.COUPON_CODE:
				logoIv.setImageResource(R.mipmap.queseng_coupons);
				break;
			case ErrorUtil.ORDER_CODE:
				logoIv.setImageResource(R.mipmap.queseng_order);
				break;
			default:
				break;
		}
		logoIv.setVisibility(View.VISIBLE);
	}

	public TextView getLoadingTv() {
		return loadingTv;
	}

	/**
	 * Reverses showError by showing the content and hiding the overlay; it does not stop a running
	 * loading animation.
	 */
	public void showData(View targetView) {
		if (targetView != null) {
			targetView.setVisibility(View.VISIBLE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
	}

	public void hide() {
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
	}

	/**
	 * 当前页面显示正在加载
	 *
	 * @param targetView 当前页面要显示的view
	 * @param show       是否显示加载动画
	 */
	public void showLoading(View targetView, boolean show) {
		if (targetView != null) {
			targetView.setVisibility(View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.VISIBLE);
		}
		// When show is false, null is passed in place of loadingTv, while the overlay still
		// becomes visible.
		AnimaUtil.showLoading(context, show ? loadingTv : null);
	}

	/**
	 * targetView must be non-null here; it is shown before the animation is stopped and the
	 * overlay hidden.
	 */
	public void stopLoading(View targetView) {
		targetView.setVisibility(View.VISIBLE);
		AnimaUtil.stopLoading();
		hide();
	}

	public void stopLoading() {
		AnimaUtil.stopLoading();
		hide();
	}

	/**
	 * Static lookup for callers that draw their own logo. Only this mapping handles MESSAGE_CODE,
	 * and NETERROR_CODE, NODATA_CODE and unknown codes all give queseng_data.
	 */
	public static int getLogoRes(int type) {
		int redId = R.mipmap.queseng_data;
		switch (type) {
			case ErrorUtil.NONET_CODE:
				redId = R.mipmap.queseng_wifi;
				break;
			case ErrorUtil.COUPON_CODE:
				redId = R.mipmap.queseng_coupons;
				break;
			case ErrorUtil.ORDER_CODE:
				redId = R.mipmap.queseng_order;
				break;
			case ErrorUtil.MESSAGE_CODE:
				redId = R.mipmap.queseng_message;
				break;
			default:
				redId = R.mipmap.queseng_data;
				break;
		}
		return redId;
	}

}
