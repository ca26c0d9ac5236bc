/*
 * Connects the message center's view fields to the views in a layout, and later releases them. The
 * constructor looks up each field by id in source, and unbind clears them all.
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

public class MessageCenterViewImp_ViewBinding implements Unbinder {
  private MessageCenterViewImp target;

  @UiThread
  public MessageCenterViewImp_ViewBinding(MessageCenterViewImp target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing from source.
    // The typed form also casts the view to the given class.
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout_rl, "field 'topLayout'");
    target.topBack = Utils.findRequiredView(source, R.id.topBack_ll, "field 'topBack'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterViewImp target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.topBack = null;
    target.titleTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
