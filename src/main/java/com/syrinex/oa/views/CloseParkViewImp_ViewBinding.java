/*
 * Binds the top bar, refresh layout and RecyclerView of a CloseParkViewImp by resource id, and
 * clears them on unbind. The constructor casts each looked-up view to its widget type, and unbind
 * nulls the three fields and drops the target, so a second unbind throws.
 */
package com.syrinex.oa.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;
import com.syrinex.oa.widget.TopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CloseParkViewImp_ViewBinding implements Unbinder {
  private CloseParkViewImp target;

  @UiThread
  public CloseParkViewImp_ViewBinding(CloseParkViewImp target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with an exception naming the field.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TopView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseParkViewImp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.topView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
