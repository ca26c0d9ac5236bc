/*
 * Shows the checkout details of one order. The screen has header fields, a list of consumed items
 * with their summed total and, for paid orders, a list of payment ways with the cashier and pay
 * time. The presenter supplies the title and the back action and delivers its result to
 * getDataSuccess. A null result there shows a network error; otherwise showDetails fills the
 * screen. getState, called early in showDetails, sets the payer section's visibility, and
 * showDetails reads that visibility later to decide whether to build the payment list, so that
 * order of steps matters.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.entity.OrderDetailsBean;
import com.syrinex.oa.presenter.IPresenterImp;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.ListViewNew;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AccountDetailsView extends BaseView {

    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.account_details_listview1)
    private ListViewNew listView1;
    @ViewInject(R.id.paytime_name_ll)
    private View payNameTimeView;
    @ViewInject(R.id.account_details_listview2)
    private ListViewNew listView2;
    /**
     * 标题
     */
    @ViewInject(R.id.title_tv)
    private TextView titleTv;
    /**
     * 时间
     */
    @ViewInject(R.id.account_details_checkin_time_tv)
    private TextView timeTv;
    /**
     * 姓名
     */
    @ViewInject(R.id.account_details_name_tv)
    private TextView nameTv;
    /**
     * 卡号
     */
    @ViewInject(R.id.account_details_cardnum_tv)
    private TextView cardNumTv;
    /**
     * 客户名称
     */
    @ViewInject(R.id.account_details_userid_tv)
    private TextView userIdTv;
    /**
     * 球包
     */
    @ViewInject(R.id.account_details_qiubao_num_tv)
    private TextView bagNumTv;
    /**
     * 状态
     */
    @ViewInject(R.id.account_details_state_tv)
    private TextView stateTv;
    /**
     * 橱物柜
     */
    @ViewInject(R.id.account_details_chuwugun_num_tv)
    private TextView storeNumTv;
    /**
     * 洞口
     */
    @ViewInject(R.id.account_details_hole_tv)
    private TextView holeNumTv;
    /**
     * 应付费
     */
    @ViewInject(R.id.account_details_money_tv)
    private TextView moneyTv;

    /**
     * 结账人
     */
    @ViewInject(R.id.account_details_paymoney_name_tv)
    private TextView payNameTv;

    @ViewInject(R.id.account_details_paymoney_time_tv)
    private TextView payTimeTv;

    /**
     * Presenter that supplies the title, handles going back and delivers data to getDataSuccess.
     */
    private IPresenterImp worker;

    /**
     * Cleared at the start of each showDetails, so the shown total covers only the items of the
     * order being shown.
     */
    private float allMoney;
    /**
     * Views are injected and the presenter stored before the base init runs, so anything init
     * triggers can already use them.
     */
    public AccountDetailsView(Activity activity, IPresenterImp presenter) {
        ViewUtils.autoInjectAllField(this, activity);
        this.worker = presenter;
        super.init(activity);
    }

    @Override
    protected void setViews() {
        titleTv.setText(TextUtil.Text(worker.getActivityTitle()));
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                worker.back();
            }
        });
    }

    @Override
    public void getDataSuccess(Object object) {
        // A null result passes the cast and goes to the error branch; a non-null object of another
        // type would throw ClassCastException here.
        OrderDetailsBean bean = (OrderDetailsBean) object;
        if(bean == null){
            // 网络异常
            Util.showNetError();
        }else{
           showDetails(bean);
        }
    }


  private void  showDetails(OrderDetailsBean bean){
      timeTv.setText(DateUtil.stampToDate(bean.recordDate,DateUtil.formatYMD));
      //会员卡号
      cardNumTv.setText(TextUtil.Text(bean.consumerCardNo));
      //客户姓名
      userIdTv.setText(TextUtil.Text(bean.identityName));
      //杆包编号
      bagNumTv.setText(TextUtil.Text(bean.bagNumber));
      //状态
      stateTv.setText(TextUtil.Text(getState(bean.status)));
      //客户姓名--pos
      nameTv.setText(TextUtil.Text(bean.name));
      //储物柜编号
      storeNumTv.setText(TextUtil.Text(bean.lockerNo));
      //洞口
      holeNumTv.setText(TextUtil.textNumFloat(bean.ballCave));
      allMoney = 0f;
      // With a null or empty item list no adapter is set, so listView1 keeps any earlier adapter,
      // and the total stays 0.
      if(!Util.listIsNull(bean.consumerItems)){
          CommonAdapter<OrderDetailsBean.consumerItem> adapter1;
          try {
              // Each row shows four columns: goods name, place, quantity, and the payable amount
              // prefixed with a currency sign.
              adapter1 = new CommonAdapter<OrderDetailsBean.consumerItem>(context, R.layout.item_list1, bean.consumerItems) {
                  @Override
                  public void convert(ViewHolder helper, OrderDetailsBean.consumerItem item) {
                      helper.setText(R.id.item_list1_name_tv, TextUtil.Text(item.goodsName));
                      helper.setText(R.id.item_list1_adr_tv, TextUtil.Text(item.orderPlace));
                      helper.setText(R.id.item_list1_count_tv, TextUtil.Text(item.consumeNumber));
                      helper.setText(R.id.item_list1_money_tv, "￥"+TextUtil.textNumFloat(item.payable));
                  }
              };

              listView1.setAdapter(adapter1);

              // Sums the payable of every item, e.g. payables "12.5" and "30" give 42.5. If a step
              // throws, the exception is printed and the total keeps what was added before it.
              for(int i = 0;i<bean.consumerItems.size();i++){
                  allMoney+=  TypeUtil.parseFloat(bean.consumerItems.get(i).payable);
              }

          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      // Set even when there are no items, in which case it shows zero.
      moneyTv.setText("应付费用   ￥"+TextUtil.textNumFloat(allMoney));

      // Depends on getState having run above; for a NO_PAY order the section is gone and no
      // payment list is built.
      if(payNameTimeView.getVisibility()==View.VISIBLE) {
          if (!Util.listIsNull(bean.cashWays)) {
              List<OrderDetailsBean.cash.Item> item = new ArrayList<OrderDetailsBean.cash.Item>();
              try {

                  //应该是多个结算方式
                  for (int i = 0; i < bean.cashWays.size(); i++) {
                      // Only the first item of each cash way is listed. A cash way with an empty
                      // or null items list is skipped.
                      if (!Util.listIsNull(bean.cashWays.get(i).items)) {
                          // For example, two cash ways with 3 and 0 items yield a single row.
                          item.add(bean.cashWays.get(i).items.get(0));
                      }
                  }
                  // Reuses the item row layout with other meanings per column: way name, amount
                  // paid, card tail number and cardholder.
                  CommonAdapter<OrderDetailsBean.cash.Item> adapter2 = new CommonAdapter<OrderDetailsBean.cash.Item>(context, R.layout.item_list1, item) {
                      @Override
                      public void convert(ViewHolder helper, OrderDetailsBean.cash.Item asset) {
                          helper.setText(R.id.item_list1_name_tv, TextUtil.Text(asset.cashWayName));
                          helper.setText(R.id.item_list1_adr_tv, TextUtil.textNumFloat(asset.payFree));
                          helper.setText(R.id.item_list1_count_tv, TextUtil.Text(asset.tailNumber));
                          helper.setText(R.id.item_list1_money_tv, TextUtil.Text(asset.cardholder));
                      }
                  };
                  listView2.setAdapter(adapter2);

              } catch (Exception e) {
                  e.printStackTrace();
              }
          }
      }

      // Pay time and cashier are written whatever the state. A missing cashPerson gives an empty
      // name after the label.
      payTimeTv.setText(DateUtil.stampToDate(bean.cashTime,DateUtil.formatYMD));
      payNameTv.setText("结账人   "+TextUtil.Text(bean.cashPerson!=null?bean.cashPerson.name:""));

    }


    /**
     * Maps the order status to its display text and sets the payer section's visibility as a side
     * effect.
     */
    private String getState(String str){
         if(Util.isEquals("PAIED",str)){
             payNameTimeView.setVisibility(View.VISIBLE);
             return "已结账";
         }else if(Util.isEquals("NO_PAY",str)){
             payNameTimeView.setVisibility(View.GONE);
             return "未结账";
         }
         return null;
    }

}
