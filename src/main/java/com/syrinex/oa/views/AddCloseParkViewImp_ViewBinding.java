/*
 * Binds the views of the add close-park screen into the fields of an AddCloseParkViewImp by
 * resource id, and clears them again on unbind. The constructor looks up each view under the given
 * source view, casting where a concrete widget type is needed, and unbind nulls the same nine
 * fields and drops the target, so a second unbind throws.
 */
package com.syrinex.oa.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;
import com.syrinex.oa.widget.TopView;

public class AddCloseParkViewImp_ViewBinding implements Unbinder {
  private AddCloseParkViewImp target;

  @UiThread
  public AddCloseParkViewImp_ViewBinding(AddCloseParkViewImp target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // source or the view is not of the given class.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TopView.class);
    // The three row containers are bound without a cast, so they keep the plain View type of their
    // fields.
    target.causeView = Utils.findRequiredView(source, R.id.ll_closepark_cause, "field 'causeView'");
    target.causeTv = Utils.findRequiredViewAsType(source, R.id.tv_closepark_cause, "field 'causeTv'", TextView.class);
    target.startTimeView = Utils.findRequiredView(source, R.id.ll_closepark_starttime, "field 'startTimeView'");
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_closepark_starttime, "field 'startTimeTv'", TextView.class);
    target.endTimeView = Utils.findRequiredView(source, R.id.ll_closepark_endtime, "field 'endTimeView'");
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_closepark_endtime, "field 'endTimeTv'", TextView.class);
    target.msgEt = Utils.findRequiredViewAsType(source, R.id.et_closepark_msg, "field 'msgEt'", EditText.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.tv_closepark_submit, "field 'submitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCloseParkViewImp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields so that any later call reaches the
    // exception above instead of nulling fields twice.
    this.target = null;

    target.topView = null;
    target.causeView = null;
    target.causeTv = null;
    target.startTimeView = null;
    target.startTimeTv = null;
    target.endTimeView = null;
    target.endTimeTv = null;
    target.msgEt = null;
    target.submitTv = null;
  }
}
