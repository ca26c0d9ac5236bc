/*
 * Fills an order screen from an OrderBean: the point and order header, the service, discount,
 * preference and payable amounts, the customer card details and a goods list. By default it acts
 * as a success page with the back arrow hidden and a close text on the right. setOrderDetails
 * switches it to a detail page with back visible and the close text and top logo hidden. Load
 * results arrive through getDataSuccess, while failures become a toast.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.presenter.IPresenterImp;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.viewbean.OrderBean;
import com.syrinex.oa.widget.ListViewNew;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class BillingView extends BaseView {

    @ViewInject(R.id.topBack_ll)
    private View topBack;
    @ViewInject(R.id.title_tv)
    private TextView topTitleTv;
    @ViewInject(R.id.topRight_tv)
    private TextView topRightTv;
    @ViewInject(R.id.a_billing_success_point_name_tv)
    private TextView pointNameTv;
    @ViewInject(R.id.a_billing_success_shopping_num_tv)
    private TextView shopNumTv;
    @ViewInject(R.id.a_billing_success_time_tv)
    private TextView timeTv;
    @ViewInject(R.id.a_billing_success_billing_name_tv)
    private TextView billNameTv;
    @ViewInject(R.id.a_billing_success_listview)
    private ListViewNew listView;
    @ViewInject(R.id.a_billing_success_service_money_tv)
    private TextView serviceMoneyTv;
    @ViewInject(R.id.a_billing_success_discount_money_tv)
    private TextView disCountTv;
    @ViewInject(R.id.a_billing_success_favorable_money_tv)
    private TextView youHunTv;
    @ViewInject(R.id.a_billing_success_realmoney_tv)
    private TextView realMoneyTv;
    @ViewInject(R.id.a_billing_success_cardnum_tv)
    private TextView cardNumTv;
    @ViewInject(R.id.a_billing_success_cardid_tv)
    private TextView cardIdTv;
    @ViewInject(R.id.a_billing_success_cardname_tv)
    private TextView cardNameTv;
    @ViewInject(R.id.a_billing_success_phone_tv)
    private TextView phoneTv;
    @ViewInject(R.id.a_billing_success_allmoney_tv)
    private TextView allMoneyTv;
    @ViewInject(R.id.a_billing_success_toplogo_ll)
    private View topLogoView;
    @ViewInject(R.id.listview_bottom_line)
    private View listViewBottomLine;//listview的底部分隔线

    private IPresenterImp worker;

    public BillingView(Activity activity, IPresenterImp worker) {
        this.worker = worker;
        ViewUtils.autoInjectAllField(this, activity);
        super.init(activity);
    }


    @Override
    protected void setViews() {
        // Back is hidden here but still gets a listener in setListener, so it works as soon as
        // setOrderDetails makes it visible.
        topBack.setVisibility(View.GONE);
        topTitleTv.setText(TextUtil.Text(worker.getActivityTitle()));
        topRightTv.setText("关闭");
        topRightTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        topBack.setOnClickListener(v -> worker.back());
        // Close and back both call worker.back.
        topRightTv.setOnClickListener(v -> worker.back());
    }


    @Override
    public void showProgress() {
        AnimaUtil.showLoading(context);
    }

    @Override
    public void stopProgress() {
        AnimaUtil.stopLoading();
    }

    @Override
    public void getDataSuccess(Object data) {
        OrderBean bean = (OrderBean) data;
        // A null order is treated as a failure with no message, which ends in the generic
        // network-error toast.
        if (bean == null) {
            getDataFail(null);
            return;
        }
        showInfo(bean);
    }

    @Override
    public void getDataFail(String msg) {
        // A message that Util.isNull accepts is toasted as is; otherwise the network-error toast
        // is shown.
        if (!Util.isNull(msg)) {
            Util.show(msg);
        } else {
            Util.showNetError();
        }
    }

    @Override
    public void getDataFail(String msg, int errorCode) {
        // The error code is ignored; both overloads behave the same.
        getDataFail(msg);
    }

    public void showInfo(OrderBean bean) {
        pointNameTv.setText(TextUtil.Text(bean.orderPlace));
        shopNumTv.setText("消费单号：" + TextUtil.Text(bean.consumerOrderNo));
        timeTv.setText("开单时间：" + DateUtil.stampToDate(bean.orderTime));
        // With no orderPerson the operator label ends in an empty name.
        billNameTv.setText("开单人员：" + TextUtil.Text(bean.orderPerson != null ? bean.orderPerson.name : ""));

        serviceMoneyTv.setText("服务费" + TextUtil.textNumFloat(bean.serviceCharge) + "元");
        disCountTv.setText("折扣费" + TextUtil.textNumFloat(bean.discountAmount) + "元");
        youHunTv.setText("优惠" + TextUtil.textNumFloat(bean.preference) + "元");
        realMoneyTv.setText("实付：￥" + TextUtil.textNumFloat(bean.payable) + "元");

        cardNumTv.setText("消费卡号：" + TextUtil.Text(bean.consumerCarNo));
        cardIdTv.setText("身份：" + TextUtil.Text(bean.identityName));
        cardNameTv.setText("姓名：" + TextUtil.Text(bean.name));
        phoneTv.setText("联系电话：" + TextUtil.Text(bean.customerPhone));
        allMoneyTv.setText("￥" + TextUtil.Text(bean.totalCost));

        List<OrderBean.goods> goodsDetailList = bean.goodsDetailList;
        // With no goods the list is hidden and the method returns early. The bottom line is not
        // hidden in this branch, so it stays visible if an earlier call showed it.
        if (Util.listIsNull(goodsDetailList)) {
            listView.setVisibility(View.GONE);
            return;
        } else {
            listView.setVisibility(View.VISIBLE);
            listViewBottomLine.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call, bound directly to the bean's goods list.
        CommonAdapter<OrderBean.goods> goodsAdapter = new CommonAdapter<OrderBean.goods>(context, R.layout.item_order_details, goodsDetailList) {
            @Override
            public void convert(ViewHolder holder, OrderBean.goods goods) {
                // Name and quantity are joined before TextUtil.Text, giving for example "Tea
                // X2". A null name becomes the text "null" through string concatenation.
                holder.setText(R.id.item_order_details_name_tv, TextUtil.Text(goods.goodsName + "    X" + goods.consumeNumber));
                holder.setText(R.id.item_order_details_price_tv, "￥" + TextUtil.textNumFloat(goods.price));
            }
        };
        listView.setAdapter(goodsAdapter);
    }

    //设置订单详情
    public void setOrderDetails() {
        // This only changes visibility and can be called at any time after construction.
        topBack.setVisibility(View.VISIBLE);
        topRightTv.setVisibility(View.GONE);
        topLogoView.setVisibility(View.GONE);
    }

}
