/*
 * Connects each annotated view field of OrderViewImp to its view in the given source, and clears
 * those fields again. The constructor looks up every id with the required-view helpers, casting to
 * TextView, ImageView or ViewPager where the field needs it, so OrderViewImp can use the fields
 * directly. unbind nulls each field and the stored target, and a second call is rejected.
 */
package com.syrinex.oa.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;

public class OrderViewImp_ViewBinding implements Unbinder {
  /**
   * The bound instance. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private OrderViewImp target;

  @UiThread
  public OrderViewImp_ViewBinding(OrderViewImp target, View source) {
    this.target = target;

    // The string names the field in the error that is raised when a required view is missing.
    target.topBack = Utils.findRequiredView(source, R.id.topBack_ll, "field 'topBack'");
    // Also casts the found view to TextView, so the field gets its declared type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topRightVi = Utils.findRequiredView(source, R.id.ll_topright_filter, "field 'topRightVi'");
    target.topRightTv = Utils.findRequiredViewAsType(source, R.id.tv_topright_filter, "field 'topRightTv'", TextView.class);
    target.topRightIv = Utils.findRequiredViewAsType(source, R.id.iv_topright_filter, "field 'topRightIv'", ImageView.class);
    target.allVi = Utils.findRequiredView(source, R.id.a_order_all_ll, "field 'allVi'");
    target.allTv = Utils.findRequiredViewAsType(source, R.id.a_order_all_tv, "field 'allTv'", TextView.class);
    target.waitConfirmVi = Utils.findRequiredView(source, R.id.a_order_waitpay_ll, "field 'waitConfirmVi'");
    target.waitConfirmTv = Utils.findRequiredViewAsType(source, R.id.a_order_waitpay_tv, "field 'waitConfirmTv'", TextView.class);
    target.waitVerifyVi = Utils.findRequiredView(source, R.id.a_order_haspay_ll, "field 'waitVerifyVi'");
    target.waitVerifyTv = Utils.findRequiredViewAsType(source, R.id.a_order_haspay_tv, "field 'waitVerifyTv'", TextView.class);
    target.overedVi = Utils.findRequiredView(source, R.id.a_order_hascancel_ll, "field 'overedVi'");
    target.overedTv = Utils.findRequiredViewAsType(source, R.id.a_order_hascancel_tv, "field 'overedTv'", TextView.class);
    target.canceledVi = Utils.findRequiredView(source, R.id.a_order_has_tunding_ll, "field 'canceledVi'");
    target.canceledTv = Utils.findRequiredViewAsType(source, R.id.a_order_has_tunding_tv, "field 'canceledTv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.a_order_line_ll, "field 'lineView'");
    target.lineIv = Utils.findRequiredViewAsType(source, R.id.a_order_line_iv, "field 'lineIv'", ImageView.class);
    target.viewPagerAll = Utils.findRequiredViewAsType(source, R.id.a_order_all_viewpager, "field 'viewPagerAll'", ViewPager.class);
    target.viewPagerTeetime = Utils.findRequiredViewAsType(source, R.id.a_order_dingchang_viewpager, "field 'viewPagerTeetime'", ViewPager.class);
    target.viewPagerMatch = Utils.findRequiredViewAsType(source, R.id.a_order_match_viewpager, "field 'viewPagerMatch'", ViewPager.class);
    target.viewPagerGroup = Utils.findRequiredViewAsType(source, R.id.viewpager_order_group, "field 'viewPagerGroup'", ViewPager.class);
    target.viewPagerHotel = Utils.findRequiredViewAsType(source, R.id.viewpager_order_hotel, "field 'viewPagerHotel'", ViewPager.class);
    target.viewPagerCombo = Utils.findRequiredViewAsType(source, R.id.viewpager_order_combo, "field 'viewPagerCombo'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderViewImp target = this.target;
    // Guards against a second unbind, which would otherwise silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to OrderViewImp even if a
    // later step throws.
    this.target = null;

    // Nulling each field releases its view, and any use of a field after unbind fails at once with
    // a NullPointerException.
    target.topBack = null;
    target.titleTv = null;
    target.topRightVi = null;
    target.topRightTv = null;
    target.topRightIv = null;
    target.allVi = null;
    target.allTv = null;
    target.waitConfirmVi = null;
    target.waitConfirmTv = null;
    target.waitVerifyVi = null;
    target.waitVerifyTv = null;
    target.overedVi = null;
    target.overedTv = null;
    target.canceledVi = null;
    target.canceledTv = null;
    target.lineView = null;
    target.lineIv = null;
    target.viewPagerAll = null;
    target.viewPagerTeetime = null;
    target.viewPagerMatch = null;
    target.viewPagerGroup = null;
    target.viewPagerHotel = null;
    target.viewPagerCombo = null;
  }
}
