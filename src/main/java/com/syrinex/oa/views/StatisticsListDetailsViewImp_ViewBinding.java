/*
 * Links the four annotated fields of StatisticsListDetailsViewImp to views looked up by id in a
 * source view, and clears them again on unbind. A required lookup throws when the id is absent or
 * the view has another type, and the error names the quoted field.
 */
package com.syrinex.oa.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StatisticsListDetailsViewImp_ViewBinding implements Unbinder {
  private StatisticsListDetailsViewImp target;

  @UiThread
  public StatisticsListDetailsViewImp_ViewBinding(StatisticsListDetailsViewImp target, View source) {
    this.target = target;

    target.topBack = Utils.findRequiredView(source, R.id.topBack_ll, "field 'topBack'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsListDetailsViewImp target = this.target;
    // unbind works once: target is set to null first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the view's fields are null, which is why stopProgress checks refreshLayout.
    target.topBack = null;
    target.titleTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
