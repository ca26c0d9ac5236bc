package com.syrinex.oa.adapter.recycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;

/**
 * Fills HeaderBookHolder's two fields by id. A missing id or wrong view type throws with the field
 * name.
 */
public class StatisticsDetailsAdapter$HeaderBookHolder_ViewBinding implements Unbinder {
  private StatisticsDetailsAdapter.HeaderBookHolder target;

  @UiThread
  public StatisticsDetailsAdapter$HeaderBookHolder_ViewBinding(StatisticsDetailsAdapter.HeaderBookHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDetailsAdapter.HeaderBookHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.recyclerView = null;
  }
}
