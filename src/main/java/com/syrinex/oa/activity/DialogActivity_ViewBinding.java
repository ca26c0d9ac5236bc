/*
 * ButterKnife binding that fills DialogActivity's five view fields by id and clears them again in
 * unbind.
 */
package com.syrinex.oa.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;

public class DialogActivity_ViewBinding implements Unbinder {
	private DialogActivity target;

	@UiThread
	public DialogActivity_ViewBinding(DialogActivity target) {
		// Looks views up in the window's decor view, so it must be created after setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DialogActivity_ViewBinding(DialogActivity target, View source) {
		this.target = target;

		// Each lookup is required: a missing id throws with the field name in its message instead
		// of leaving the field null.
		target.layout = Utils.findRequiredView(source, R.id.ll_dlg_pub_layout, "field 'layout'");
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_dlg_pub_title, "field 'titleTv'", TextView.class);
		target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_dlg_pub_content, "field 'contentTv'", TextView.class);
		target.cancelTv = Utils.findRequiredViewAsType(source, R.id.tv_dlg_pub_cancel, "field 'cancelTv'", TextView.class);
		target.subMitTv = Utils.findRequiredViewAsType(source, R.id.tv_dlg_pub_submit, "field 'subMitTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DialogActivity target = this.target;
		// A second unbind throws, because the first call nulls target before setting each bound
		// field to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layout = null;
		target.titleTv = null;
		target.contentTv = null;
		target.cancelTv = null;
		target.subMitTv = null;
	}
}
