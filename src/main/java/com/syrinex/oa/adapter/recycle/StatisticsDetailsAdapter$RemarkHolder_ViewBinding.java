package com.syrinex.oa.adapter.recycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;

/**
 * Fills RemarkHolder's fields from the remark layout. A missing id or wrong view type throws with
 * the field name.
 */
public class StatisticsDetailsAdapter$RemarkHolder_ViewBinding implements Unbinder {
  private StatisticsDetailsAdapter.RemarkHolder target;

  @UiThread
  public StatisticsDetailsAdapter$RemarkHolder_ViewBinding(StatisticsDetailsAdapter.RemarkHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.topLine = Utils.findRequiredView(source, R.id.topline, "field 'topLine'");
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDetailsAdapter.RemarkHolder target = this.target;
    // Clearing target first means a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.topLine = null;
    target.remarkTv = null;
  }
}
