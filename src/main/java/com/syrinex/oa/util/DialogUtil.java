/*
 * Builds and shows modal confirmation and notice dialogs over an Activity, each inflated from its
 * own layout and given the mDialog style. Every method follows the same sequence: inflate the
 * content, size the main container relative to screen width, run AutoUtil.auto on the view tree,
 * set it as the dialog content, wire the button listeners, then show. Each button handler
 * dismisses the dialog before calling any supplied callback, and a null callback is simply
 * skipped. setWidthHeight is the shared sizing helper, and a zero for either dimension means wrap
 * content.
 */
package com.syrinex.oa.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

public class DialogUtil {
	/**
	 * Callback run after the confirm button has closed a dialog; callers may pass null to get no
	 * action.
	 */
	public static interface onSubmitListener {
		public abstract void doSubmit();
	}

	/**
	 * Callback run after the cancel button has closed the dialog; showKandanDialog is the only
	 * method that accepts one.
	 */
	public static interface onCancelListener {
		public abstract void doCancel();
	}
	
	/** 确认 / 取消的dialog **/
	public static void showQuitDialog(Activity ctx, final onSubmitListener listener) {
		// Width depends on Util.isLarge: on a large screen it is nine sixteenths of the display,
		// otherwise the display minus a 45dp margin. The cast below assumes the container's parent
		// is a LinearLayout.
		final Dialog dialog = new Dialog(ctx, R.style.mDialog);
		View content = ctx.getLayoutInflater().inflate(R.layout.dialog_quit, null);
		View layout_ll = content.findViewById(R.id.dialog_quit_layout_ll);
		LayoutParams layoutParams = (LayoutParams) layout_ll.getLayoutParams();
		if (!Util.isLarge()) {
			int dp45 = DensityUtil.dip2px(ctx, 45);
			layoutParams.width = ctx.getWindowManager().getDefaultDisplay().getWidth() - dp45;
		} else {
			// Integer division happens before the multiply, so a 1610px display gives 1610 / 16 =
			// 100, then 900px.
			layoutParams.width = ctx.getWindowManager().getDefaultDisplay().getWidth() / 16 * 9;
		}
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layout_ll.setLayoutParams(layoutParams);

		TextView cancel_tv = (TextView) content.findViewById(R.id.dialog_quit_cancel_tv);
		TextView sure_tv = (TextView) content.findViewById(R.id.dialog_quit_sure_tv);

		AutoUtil.auto(content);

		dialog.setContentView(content);
		sure_tv.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The dialog is closed before doSubmit runs, so the callback always runs with this
				// dialog already gone.
				dialog.cancel();
				dialog.dismiss();
				if(listener!=null){
					listener.doSubmit();
				}
			}
		});
		cancel_tv.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	public static void showMsgDialog(Activity ctx, String title, String msg, final onSubmitListener listener) {
		final Dialog dialog = new Dialog(ctx, R.style.mDialog);
		View content = ctx.getLayoutInflater().inflate(R.layout.dialog_msg, null);
		View layout = content.findViewById(R.id.dialog_layout);
		TextView title_tv = (TextView) content.findViewById(R.id.dialog_title_tv);
		TextView msg_tv = (TextView) content.findViewById(R.id.dialog_msg_tv);
		TextView cancel_tv = (TextView) content.findViewById(R.id.dialog_cancel_tv);
		TextView submit_tv = (TextView) content.findViewById(R.id.dialog_submit_tv);
		// Height 0 makes setWidthHeight use WRAP_CONTENT; on a 1080px screen the width is 1080 * 3
		// / 4 = 810px.
		setWidthHeight(layout, DensityUtil.getScreenWidth() * 3 / 4, 0);
		
		AutoUtil.auto(content);
		
		dialog.setContentView(content);
		// When the title fails the Util.isNull check, the text from the layout is left in place.
		if (!Util.isNull(title)) {
			title_tv.setText(title);
		}
		if (!Util.isNull(msg)) {
			msg_tv.setText(msg);
		}
		cancel_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
			}
		});
		submit_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
				if (listener != null) {
					listener.doSubmit();
				}
			}
		});
		
		dialog.show();
	}
	
	public static void showDelDialog(Activity ctx, String title, String msg, final onSubmitListener listener) {
		final Dialog dialog = new Dialog(ctx, R.style.mDialog);
		View content = ctx.getLayoutInflater().inflate(R.layout.dialog_del, null);
		View layout = content.findViewById(R.id.dialog_layout);
		TextView msg_tv = (TextView) content.findViewById(R.id.dialog_msg_tv);
		TextView cancel_tv = (TextView) content.findViewById(R.id.dialog_cancel_tv);
		TextView submit_tv = (TextView) content.findViewById(R.id.dialog_submit_tv);
		// The message view gets a fixed 100dp height, while the outer layout wraps its content.
		// Both are two thirds of screen width, e.g. 720px on a 1080px screen.
		setWidthHeight(msg_tv, DensityUtil.getScreenWidth() * 2 / 3, DensityUtil.dip2px(ctx, 100));
		setWidthHeight(layout, DensityUtil.getScreenWidth() * 2 / 3, 0);
		
		AutoUtil.auto(content);
		
		dialog.setContentView(content);
		if (!Util.isNull(msg)) {
			msg_tv.setText(msg);
		}
		if (!Util.isNull(title)) {
		}
		cancel_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
			}
		});
		submit_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
				if (listener != null) {
					listener.doSubmit();
				}
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Unlike the other dialogs, this one reports the cancel button to a listener as well.
	 */
	public static void showKandanDialog(Activity ctx, String title, String msg, final onCancelListener cancelListener, final onSubmitListener submitListener) {
		final Dialog dialog = new Dialog(ctx, R.style.mDialog);
		View content = ctx.getLayoutInflater().inflate(R.layout.dialog_kandai, null);
		View layout_ll = content.findViewById(R.id.dialog_kandai_layout_ll);
		TextView title_tv = (TextView) content.findViewById(R.id.dialog_kandai_title_tv);
		TextView msg_tv = (TextView) content.findViewById(R.id.dialog_kandai_msg_tv);
		TextView cancel_tv = (TextView) content.findViewById(R.id.dialog_kandai_cancel_tv);
		TextView submit_tv = (TextView) content.findViewById(R.id.dialog_kandai_submit_tv);
		setWidthHeight(layout_ll, DensityUtil.getScreenWidth() * 3 / 4, 0);
		
		AutoUtil.auto(content);
		
		dialog.setContentView(content);
		if (!Util.isNull(msg)) {
			msg_tv.setText(msg);
		}
		if (!Util.isNull(title)) {
			title_tv.setText(title);
		}
		cancel_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.doCancel();
				}
			}
		});
		submit_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
				if (submitListener != null) {
					submitListener.doSubmit();
				}
			}
		});
		// With cancelable off, the back key and outside touches no longer close the dialog. One of
		// the two buttons must be pressed, so exactly one listener path runs.
		dialog.setCancelable(false);
		
		dialog.show();
	}
	
	/**
	 * Resizes v only when it is non-null and its parent is a LinearLayout; otherwise it does
	 * nothing and raises no error. A 0 for either dimension becomes WRAP_CONTENT, so an exact zero
	 * size cannot be requested.
	 */
	public static void setWidthHeight(View v, int width, int height) {
		if (v != null && v.getParent() instanceof LinearLayout) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
			layoutParams.width = width == 0 ? LayoutParams.WRAP_CONTENT : width;
			layoutParams.height = height == 0 ? LayoutParams.WRAP_CONTENT : height;
			v.setLayoutParams(layoutParams);
		}
	}
	
	/** 确认、取消的弹出窗 **/
	public static void showOrderConfirmDialog(Activity activity, String title, String content, final onSubmitListener listener) {
		final Dialog dialog = new Dialog(activity, R.style.mDialog);
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_return, null);
		View layout = ButterKnife.findById(view, R.id.layout);
		TextView titleTv = ButterKnife.findById(view, R.id.tv_dialog_title);
		TextView contentTv = ButterKnife.findById(view, R.id.tv_dialog_content);
		TextView cancelTv = ButterKnife.findById(view, R.id.tv_dialog_cancel);
		TextView submitTv = ButterKnife.findById(view, R.id.tv_dialog_submit);
		ViewUtils.setText(contentTv, content);
		ViewUtils.setText(titleTv, title);
		// The margin subtracted from screen width is 60dp converted to pixels.
		int dp30 = DensityUtil.dip2px(activity, 60);
		ViewUtils.setLayoutParams(layout, ScreenUtil.getWidth() - dp30, LayoutParams.WRAP_CONTENT);
		
		AutoUtil.auto(view);
		
		dialog.setContentView(view);
		// Only dismiss is called here, whereas the earlier dialogs call cancel first.
		cancelTv.setOnClickListener((v) -> dialog.dismiss());
		submitTv.setOnClickListener((v) -> {
			dialog.dismiss();
			if (listener != null) {
				listener.doSubmit();
			}
		});
		
		dialog.show();
	}
	
	/** 我知道了弹出窗 **/
	public static void showIKnowDialog(Activity activity, String title, String msg) {
		final Dialog dialog = new Dialog(activity, R.style.mDialog);
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_iknow, null);
		View layout = ButterKnife.findById(view, R.id.layout);
		TextView submitTv = ButterKnife.findById(view, R.id.submit_tv);
		TextView titleTv = ButterKnife.findById(view, R.id.title_tv);
		TextView contentTv = ButterKnife.findById(view, R.id.content_tv);
		if (!Util.isNull(title)) {
			titleTv.setText(title);
		}
		if (!Util.isNull(msg)) {
			contentTv.setText(msg);
		}
		// This cast runs without the parent check that setWidthHeight makes, so the layout must
		// sit in a LinearLayout or a ClassCastException follows.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
		layoutParams.width = ScreenUtil.getWidth() * 3 / 4;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(layoutParams);
		
		AutoUtil.auto(view);
		
		dialog.setContentView(view);
		submitTv.setOnClickListener((v) -> dialog.dismiss());
		
		dialog.show();
	}
	
}
