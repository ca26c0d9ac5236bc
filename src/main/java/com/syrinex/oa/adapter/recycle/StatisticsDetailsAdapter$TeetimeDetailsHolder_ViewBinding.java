package com.syrinex.oa.adapter.recycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;

public class StatisticsDetailsAdapter$TeetimeDetailsHolder_ViewBinding implements Unbinder {
  private StatisticsDetailsAdapter.TeetimeDetailsHolder target;

  @UiThread
  public StatisticsDetailsAdapter$TeetimeDetailsHolder_ViewBinding(
      StatisticsDetailsAdapter.TeetimeDetailsHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    // The bar and arrow ids are the same ones the BillDetailsHolder binding uses, because both
    // holders inflate the same layout.
    target.barView = Utils.findRequiredView(source, R.id.ll_bar, "field 'barView'");
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrowIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDetailsAdapter.TeetimeDetailsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.barView = null;
    target.arrowIv = null;
    target.recyclerView = null;
  }
}
