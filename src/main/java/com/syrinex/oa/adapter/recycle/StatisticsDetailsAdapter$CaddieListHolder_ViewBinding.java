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

public class StatisticsDetailsAdapter$CaddieListHolder_ViewBinding implements Unbinder {
  private StatisticsDetailsAdapter.CaddieListHolder target;

  @UiThread
  public StatisticsDetailsAdapter$CaddieListHolder_ViewBinding(StatisticsDetailsAdapter.CaddieListHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    // errorLayout and errorView are two separate ids: bindData toggles the first and resizes the
    // second.
    target.errorLayout = Utils.findRequiredView(source, R.id.g_error_ll, "field 'errorLayout'");
    target.errorView = Utils.findRequiredView(source, R.id.g_error_layout_ll, "field 'errorView'");
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.g_error_tv, "field 'errorTv'", TextView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.g_error_logo_iv, "field 'logoIv'", ImageView.class);
    target.teeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_teetime, "field 'teeTimeTv'", TextView.class);
    target.playerNumTv = Utils.findRequiredViewAsType(source, R.id.tv_playernum, "field 'playerNumTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDetailsAdapter.CaddieListHolder target = this.target;
    // Calling unbind twice throws here, because the first call nulls target before it clears the
    // holder's view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.errorLayout = null;
    target.errorView = null;
    target.errorTv = null;
    target.logoIv = null;
    target.teeTimeTv = null;
    target.playerNumTv = null;
    target.recyclerView = null;
  }
}
