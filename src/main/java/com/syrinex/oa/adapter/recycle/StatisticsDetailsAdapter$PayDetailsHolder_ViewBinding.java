package com.syrinex.oa.adapter.recycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;

public class StatisticsDetailsAdapter$PayDetailsHolder_ViewBinding implements Unbinder {
  private StatisticsDetailsAdapter.PayDetailsHolder target;

  @UiThread
  public StatisticsDetailsAdapter$PayDetailsHolder_ViewBinding(StatisticsDetailsAdapter.PayDetailsHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // topLine is read from the topline id, which the RemarkHolder binding also uses.
    target.topLine = Utils.findRequiredView(source, R.id.topline, "field 'topLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDetailsAdapter.PayDetailsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.recyclerView = null;
    target.topLine = null;
  }
}
