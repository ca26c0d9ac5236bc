/*
 * Looks up each view of ListStatisticsViewImp by id inside a source view and assigns it to the
 * matching field, and clears those fields again on unbind. Every lookup is required: a missing id
 * or a view of the wrong type throws during construction, with a message that names the field.
 */
package com.syrinex.oa.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListStatisticsViewImp_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ListStatisticsViewImp target;

  /**
   * Must run on the UI thread, since it reads the view hierarchy.
   */
  @UiThread
  public ListStatisticsViewImp_ViewBinding(ListStatisticsViewImp target, View source) {
    this.target = target;

    target.topBack = Utils.findRequiredView(source, R.id.topBack_ll, "field 'topBack'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'titleIv'", ImageView.class);
    target.titleView = Utils.findRequiredView(source, R.id.title_ll, "field 'titleView'");
    target.filterBar = Utils.findRequiredView(source, R.id.ll_filter_layout_bar, "field 'filterBar'");
    target.calendarView = Utils.findRequiredView(source, R.id.ll_filter_calendar_layout, "field 'calendarView'");
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_filter_date, "field 'dateTv'", TextView.class);
    target.filterView = Utils.findRequiredView(source, R.id.ll_filter, "field 'filterView'");
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'filterTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListStatisticsViewImp target = this.target;
    // A second unbind throws; target is set to null before the fields are cleared, so this check
    // catches the repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the target no longer holds the views.
    target.topBack = null;
    target.titleTv = null;
    target.titleIv = null;
    target.titleView = null;
    target.filterBar = null;
    target.calendarView = null;
    target.dateTv = null;
    target.filterView = null;
    target.filterTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
