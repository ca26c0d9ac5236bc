package com.syrinex.oa.adapter.recycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;

public class StatisticsDetailsAdapter$HeaderMsgHolder_ViewBinding implements Unbinder {
  private StatisticsDetailsAdapter.HeaderMsgHolder target;

  @UiThread
  public StatisticsDetailsAdapter$HeaderMsgHolder_ViewBinding(StatisticsDetailsAdapter.HeaderMsgHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    target.carkNumTv = Utils.findRequiredViewAsType(source, R.id.tv_cardnum, "field 'carkNumTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'idTv'", TextView.class);
    target.lockerNumTv = Utils.findRequiredViewAsType(source, R.id.tv_locker_num, "field 'lockerNumTv'", TextView.class);
    target.ballPackageTv = Utils.findRequiredViewAsType(source, R.id.tv_ballpackage_num, "field 'ballPackageTv'", TextView.class);
    // playNumTagTv and playNumTv are separate text views: bindData writes a fixed label into the
    // first and the hole count into the second.
    target.playNumTagTv = Utils.findRequiredViewAsType(source, R.id.tv_playnum_tag, "field 'playNumTagTv'", TextView.class);
    target.playNumTv = Utils.findRequiredViewAsType(source, R.id.tv_playnum, "field 'playNumTv'", TextView.class);
    target.playNumView = Utils.findRequiredView(source, R.id.ll_playnum, "field 'playNumView'");
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'stateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDetailsAdapter.HeaderMsgHolder target = this.target;
    // This throws on a second call, because the first call nulls target before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.dateTv = null;
    target.carkNumTv = null;
    target.nameTv = null;
    target.idTv = null;
    target.lockerNumTv = null;
    target.ballPackageTv = null;
    target.playNumTagTv = null;
    target.playNumTv = null;
    target.playNumView = null;
    target.stateTv = null;
  }
}
