/*
 * Wires a StatisticsDetailsAdapter.BillDetailsHolder to its item views through ButterKnife: the
 * constructor finds six views in source by id and stores them in the holder's fields, and unbind
 * releases them again. Each lookup goes through ButterKnife's Utils, which throws when an id is
 * missing or a typed view has another class, so the inflated layout must contain every one of
 * these ids.
 */
package com.syrinex.oa.adapter.recycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;

public class StatisticsDetailsAdapter$BillDetailsHolder_ViewBinding implements Unbinder {
  private StatisticsDetailsAdapter.BillDetailsHolder target;

  @UiThread
  public StatisticsDetailsAdapter$BillDetailsHolder_ViewBinding(StatisticsDetailsAdapter.BillDetailsHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrowIv'", ImageView.class);
    target.barView = Utils.findRequiredView(source, R.id.ll_bar, "field 'barView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDetailsAdapter.BillDetailsHolder target = this.target;
    // A second unbind fails here, because the first call clears target before it nulls the view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.nameTv = null;
    target.arrowIv = null;
    target.barView = null;
    target.recyclerView = null;
    target.moneyTv = null;
  }
}
