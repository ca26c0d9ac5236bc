/*
 * Connects the order details screen's view fields to the views in a layout by id, and later
 * releases them. The constructor fills every field from source. The ids fall into sections: a
 * countdown line, five alternative header blocks, the money area with its list, contact details,
 * order number and time, a code row and a bottom yes/no pair. unbind drops all these references,
 * and it can run only once. A view field added to the screen needs both a lookup here and a
 * matching null assignment in unbind.
 */
package com.syrinex.oa.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;
import com.syrinex.oa.widget.ListViewNew;

public class OrderDetailsViewImp_ViewBinding implements Unbinder {
  /**
   * Holds the screen whose fields are filled. Being nulled in unbind, it also records that
   * unbinding has already happened.
   */
  private OrderDetailsViewImp target;

  /**
   * Marked for the UI thread, since it reads views from the layout and writes them into the
   * screen.
   */
  @UiThread
  public OrderDetailsViewImp_ViewBinding(OrderDetailsViewImp target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, and findRequiredViewAsType also casts it. Both throw
    // when the id is missing, and the quoted text names the field in the error.
    target.topBack = Utils.findRequiredView(source, R.id.topBack_ll, "field 'topBack'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Ids must match the layout's spelling exactly, as with tv_orderdetails_timedwon here. A
    // mismatch fails at construction, not later.
    target.timeDownTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_timedwon, "field 'timeDownTv'", TextView.class);
    target.timeDownLine = Utils.findRequiredView(source, R.id.vi_orderdetails_timedown_line, "field 'timeDownLine'");
    // Teetime header block: its container, then the logo, name, time, person number and state
    // views inside it.
    target.headerTeetime = Utils.findRequiredView(source, R.id.ll_orderdetails_teetime_header_layout, "field 'headerTeetime'");
    // A field name need not match its id: ll_money is read from R.id.ll_money11.
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money11, "field 'll_money'", LinearLayout.class);
    target.ll_yqh = Utils.findRequiredViewAsType(source, R.id.ll_yqh, "field 'll_yqh'", LinearLayout.class);
    target.logoTeetimeIv = Utils.findRequiredViewAsType(source, R.id.iv_orderdetails_teetime_header, "field 'logoTeetimeIv'", ImageView.class);
    target.nameTeetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_teetime_header_parkname, "field 'nameTeetimeTv'", TextView.class);
    target.timeTeetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_teetime_header_time, "field 'timeTeetimeTv'", TextView.class);
    target.personNumTeetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_teetime_header_personnum, "field 'personNumTeetimeTv'", TextView.class);
    target.stateTeetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_teetime_header_state, "field 'stateTeetimeTv'", TextView.class);
    // Match header block: container, logo, name, time, address, state and group name.
    target.headerMatch = Utils.findRequiredView(source, R.id.ll_orderdetails_match_header_layout, "field 'headerMatch'");
    target.logoMatchIv = Utils.findRequiredViewAsType(source, R.id.iv_orderdetails_match, "field 'logoMatchIv'", ImageView.class);
    target.nameMatchTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_match_header_parkname, "field 'nameMatchTv'", TextView.class);
    target.timeMatchTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_match_header_time, "field 'timeMatchTv'", TextView.class);
    target.addrsMatchTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_match_header_addrs, "field 'addrsMatchTv'", TextView.class);
    target.stateMatchTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_match_header_state, "field 'stateMatchTv'", TextView.class);
    target.groupNameMatchTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_match_header_groupname, "field 'groupNameMatchTv'", TextView.class);
    // Hotel header block: container, logo, name, time, nights and state.
    target.headerHotel = Utils.findRequiredView(source, R.id.ll_orderdetails_hotel_header_layout, "field 'headerHotel'");
    target.logoHotelIv = Utils.findRequiredViewAsType(source, R.id.iv_orderdetails_hotel_header, "field 'logoHotelIv'", ImageView.class);
    target.nameHotelTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_hotel_header_name, "field 'nameHotelTv'", TextView.class);
    target.timeHotelTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_hotel_header_time, "field 'timeHotelTv'", TextView.class);
    target.nightsHotelTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_hotel_header_nights, "field 'nightsHotelTv'", TextView.class);
    target.stateHotelTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_hotel_header_state, "field 'stateHotelTv'", TextView.class);
    // Combo header block. nightsComboVi is the container row and nightsComboTv the text inside it,
    // so the two are bound separately and can be shown or filled on their own.
    target.headerCombo = Utils.findRequiredView(source, R.id.ll_orderdetails_combo_header_layout, "field 'headerCombo'");
    target.logoComboIv = Utils.findRequiredViewAsType(source, R.id.iv_orderdetails_combo_header, "field 'logoComboIv'", ImageView.class);
    target.nameComboTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_combo_header_name, "field 'nameComboTv'", TextView.class);
    target.timeComboTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_combo_header_time, "field 'timeComboTv'", TextView.class);
    target.nightsComboVi = Utils.findRequiredView(source, R.id.ll_orderdetails_combo_header_liveday, "field 'nightsComboVi'");
    target.nightsComboTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_combo_header_liveday, "field 'nightsComboTv'", TextView.class);
    target.playCountTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_combo_header_playcount, "field 'playCountTv'", TextView.class);
    target.stateComboTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_combo_header_state, "field 'stateComboTv'", TextView.class);
    // Group header block. Unlike the others it has no logo view, only text fields and its
    // container.
    target.headerGroup = Utils.findRequiredView(source, R.id.ll_orderdetails_groupheader_layout, "field 'headerGroup'");
    target.parkNameGroupTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_groupheader_parkname, "field 'parkNameGroupTv'", TextView.class);
    target.holeParTerrainGroupTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_groupheader_hotel_par_terrain, "field 'holeParTerrainGroupTv'", TextView.class);
    target.timeGroupTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_groupheader_time, "field 'timeGroupTv'", TextView.class);
    target.groupNameGroupTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_groupheader_groupname, "field 'groupNameGroupTv'", TextView.class);
    target.stateGroupTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_groupheader_state, "field 'stateGroupTv'", TextView.class);
    // Money section. listView is cast to ListViewNew, so the layout must declare that widget class
    // at this id, or construction throws.
    target.moneyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_money_name, "field 'moneyNameTv'", TextView.class);
    target.allMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_money_all, "field 'allMoneyTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewNew.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
    target.payWayTv = Utils.findRequiredViewAsType(source, R.id.payWayTv, "field 'payWayTv'", TextView.class);
    target.realMoneyTv = Utils.findRequiredViewAsType(source, R.id.realMoneyTv, "field 'realMoneyTv'", TextView.class);
    // Contact block: the container, so it can be shown or hidden as a whole, plus the name and
    // phone texts.
    target.linkView = Utils.findRequiredView(source, R.id.linkView, "field 'linkView'");
    target.linkNameTv = Utils.findRequiredViewAsType(source, R.id.linkNameTv, "field 'linkNameTv'", TextView.class);
    target.linkPhoneTv = Utils.findRequiredViewAsType(source, R.id.linkPhoneTv, "field 'linkPhoneTv'", TextView.class);
    // Order number and order time texts.
    target.orderSnTv = Utils.findRequiredViewAsType(source, R.id.orderSnTv, "field 'orderSnTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.orderTimeTv, "field 'orderTimeTv'", TextView.class);
    // Code row container and its text.
    target.codeView = Utils.findRequiredView(source, R.id.codeView, "field 'codeView'");
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", TextView.class);
    // Bottom layout with the yes and no actions.
    target.yesOrNoVi = Utils.findRequiredView(source, R.id.ll_orderdetails_bottom_layout, "field 'yesOrNoVi'");
    target.yesTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_yes, "field 'yesTv'", TextView.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_no, "field 'noTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The screen is kept in a local before the field is cleared, so the null assignments below
    // still reach it.
    OrderDetailsViewImp target = this.target;
    // A second call finds target already null and throws rather than clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, in the same order. A field left out here would
    // keep its view, and through it the layout, reachable from the screen after unbinding.
    target.topBack = null;
    target.titleTv = null;
    target.timeDownTv = null;
    target.timeDownLine = null;
    target.headerTeetime = null;
    target.ll_money = null;
    target.ll_yqh = null;
    target.logoTeetimeIv = null;
    target.nameTeetimeTv = null;
    target.timeTeetimeTv = null;
    target.personNumTeetimeTv = null;
    target.stateTeetimeTv = null;
    target.headerMatch = null;
    target.logoMatchIv = null;
    target.nameMatchTv = null;
    target.timeMatchTv = null;
    target.addrsMatchTv = null;
    target.stateMatchTv = null;
    target.groupNameMatchTv = null;
    target.headerHotel = null;
    target.logoHotelIv = null;
    target.nameHotelTv = null;
    target.timeHotelTv = null;
    target.nightsHotelTv = null;
    target.stateHotelTv = null;
    target.headerCombo = null;
    target.logoComboIv = null;
    target.nameComboTv = null;
    target.timeComboTv = null;
    target.nightsComboVi = null;
    target.nightsComboTv = null;
    target.playCountTv = null;
    target.stateComboTv = null;
    target.headerGroup = null;
    target.parkNameGroupTv = null;
    target.holeParTerrainGroupTv = null;
    target.timeGroupTv = null;
    target.groupNameGroupTv = null;
    target.stateGroupTv = null;
    target.moneyNameTv = null;
    target.allMoneyTv = null;
    target.listView = null;
    target.couponTv = null;
    target.valueTv = null;
    target.payWayTv = null;
    target.realMoneyTv = null;
    target.linkView = null;
    target.linkNameTv = null;
    target.linkPhoneTv = null;
    target.orderSnTv = null;
    target.orderTimeTv = null;
    target.codeView = null;
    target.codeTv = null;
    target.yesOrNoVi = null;
    target.yesTv = null;
    target.noTv = null;
  }
}
