/*
 * Hosts the my-orders screen in an MVP setup: the activity only sets up the window and builds the
 * presenter, and OrderViewImp and OrderPresenterImp do the rest. It extends FragmentActivity
 * rather than BaseActivity, so it does its own window setup and calls init itself from onCreate.
 */
package com.syrinex.oa.activity.order;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.syrinex.oa.R;
import com.syrinex.oa.app.AppManager;
import com.syrinex.oa.contract.IOrderContract;
import com.syrinex.oa.presenter.OrderPresenterImp;
import com.syrinex.oa.util.ClassUtil;
import com.syrinex.oa.util.StatusBarUtil;
import com.syrinex.oa.views.OrderViewImp;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

public class OrderActivity extends FragmentActivity implements IOrderContract.IOrderWaiter{
   
   private IOrderContract.IOrderPresenter presenter;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // requestWindowFeature must come before setContentView, which Android enforces by throwing
      // otherwise. The activity is also registered with AppManager before its layout is set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      AppManager.getNewInstance().addActivity(this);
      setContentView(R.layout.a_order);
      StatusBarUtil.setStatusBarTranslucent(this, false);
      AutoUtil.auto(this);
      init();
   }
   
   protected void init() {
      findViews();
   }
   
   protected void findViews() {
      // The activity is passed twice to OrderViewImp, as the context and as the waiter that
      // handles back and title; the presenter is built from the view alone.
      presenter = new OrderPresenterImp(new OrderViewImp(this,this));
   }

   @Override
   public void back() {
      ClassUtil.finish(this);
   }

   @Override
   public String getActivityTitle() {
      return "我的订单";
   }
}
