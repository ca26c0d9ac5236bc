/*
 * Point-of-sale screen for billing goods to a member card. Point results arrive through
 * getPointSuccess and getPointFail. The first point becomes the current pointCode and its goods
 * are requested, and the view's listener updates pointCode when the user picks another point.
 * Entering a card barcode looks up the member and stores the card id, customer id and card number.
 * Submitting builds a ShopBean from these values plus the chosen goods. A successful submit opens
 * BillingSuccessActivity with the new id and closes this screen, while a failed one shows the
 * message and re-enables submit.
 */
package com.syrinex.oa.activity.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.PointBean;
import com.syrinex.oa.entity.ShopBean;
import com.syrinex.oa.model.ShoppingModel;
import com.syrinex.oa.presenter.IShopPresenter;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.views.ShoppingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingActivity extends BaseActivity implements IShopPresenter {
    private String cardId;
    private String cardNum;
    private ShoppingView view;
    private ShoppingModel model;

    List<PointBean> listPoint;
    private String pointCode;
    private String userId;
    private String orderTime;
    /**
     * True only between a failed point request and the next successful one; ClickChangePoint
     * checks it before looking at the list.
     */
    private boolean getPointFail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_shopping);
    }

    @Override
    protected void findViews() {
        view = new ShoppingView(this, this, new ShoppingView.OnPointCodeChangListener() {
            @Override
            public void onChanged(String code) {
                pointCode=code;
            }
        });
        model = new ShoppingModel(this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getActivityTitle() {
        return "";
    }


    /*****************
     * P I: v <--> p
     ******************/
    @Override
    public void showProgress() {
        AnimaUtil.showLoading(context);
    }

    @Override
    public void stopProgress() {
        AnimaUtil.stopLoading();
    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public void getDataSuccess(Object data) {
        view.getDataSuccess(data);
    }

    @Override
    public void getDataFail(String msg, int code) {
        view.getDataFail(msg, code);
    }

    @Override
    public void getPointFail() {
        getPointFail = true;
    }

    @Override
    public void getPointSuccess(List<PointBean> listPoint) {
        getPointFail = false;
        // When Util.listIsNull reports no points, listPoint and pointCode keep their earlier
        // values.
        if (Util.listIsNull(listPoint)) {//没有营业点
            view.showNoPoint("没有营业点");
            return;
        }
        this.listPoint=listPoint;
        // For example, if points A and B come back, A's name is shown and A's code is used for
        // both pointCode and the goods request until the user picks B.
        view.showPoint(listPoint.get(0).name);
        pointCode = listPoint.get(0).code;
        model.getData(listPoint.get(0).code);
    }

    /**
     * 查询会员卡号
     */
    @Override
    public void selectCardNumFail() {
        view.setSelectCardNumFail();
        Util.showNetError();
    }

    /**
     * 查询会员卡号
     */
    @Override
    public void selectCardNumSuccess(List<ShopBean> list) {
        // If the lookup returns nothing, the previous card, customer and card number stay set, but
        // the view still receives the list.
        if (!Util.listIsNull(list)) {
            cardId = list.get(0).consumerCarId;
            userId = list.get(0).customerId;
            cardNum = list.get(0).consumerCarNo;
        }
        view.showCardNumInfo(list);
    }

    @Override
    public void submitFail(String msg) {
        Util.show(msg);
        view.setSubmitEnable(true);
    }

    @Override
    public void submitSuccess(String id) {
        mStartActivity(BillingSuccessActivity.class, "id", id);
        finish();
    }

/*****************
 * V I: p <--> v
 ******************/

    @Override
    public void ClickTopRight() {
        Map<String, String> map = new HashMap<>();
        map.put("pointCode", pointCode);
        // pointCode is null until a point has been loaded; Log rejects a null message
        Log.v("ppp", String.valueOf(pointCode));
        mStartActivity(BillHistory.class, map);
    }


    @Override
    public void ClickChangePoint() {
        if (getPointFail) {
            Util.show("营业点获取异常，请稍后再试");
            return;
        }
        // A successful but empty point load gets a different message from a failed one.
        if (Util.listIsNull(listPoint)) {
            Util.show("暂无营业点信息");
        } else {
            view.ChangePoint(listPoint);
        }
    }

    @Override
    public void ClickShopCar() {

    }

    @Override
    public void ClickNumOk(String consumerBarCode) {
        model.selectCardNum(consumerBarCode);
    }

    @Override
    public void ClickSubMit(List<ShopBean.goodsDetails> list, String point) {
        ShopBean bean = new ShopBean();
        // An explicit point from the view takes priority; when Util.isNull reports it empty, the
        // current pointCode is used instead.
        bean.pointCode = Util.isNull(point) ? pointCode : point;
        bean.userId = userId;
        bean.cardId = cardId;
        bean.goods = list;
        model.subMit(bean);
    }

    @Override
    public void getGoods(String time) {
        model.getData(time);
    }
}
