/*
 * Declares the shop flow: loading goods by customer, looking up card numbers and points, and
 * submitting chosen goods with a card number, with callbacks for each step. The point and
 * card-number failures take no arguments.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.entity.PointBean;
import com.syrinex.oa.entity.ShopBean;

import java.util.List;

public interface IShopPresenter extends IPresenterImp {
    void ClickSubMit(List<ShopBean.goodsDetails> selectGoods, String cardNum);

    void ClickNumOk(String id);

    void getGoods(String customerId);

    void submitSuccess(String msg);

    void submitFail(String msg);

    void getPointSuccess(List<PointBean> points);

    void getPointFail();

    void ClickTopRight();

    void ClickShopCar();

    void ClickChangePoint();

    void selectCardNumSuccess(List<ShopBean> shops);

    void selectCardNumFail();

}
