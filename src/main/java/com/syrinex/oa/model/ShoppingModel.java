/*
 * Drives the shop screen for an IShopPresenter. Creating the model loads the outlet list at once.
 * getData then loads goods for an outlet code, selectCardNum checks a card number and subMit posts
 * a consumption order. Each request shows progress before the call, stops it first thing in the
 * callback, and reports success or failure to the presenter. Only status 200 counts as success.
 */
package com.syrinex.oa.model;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.entity.PointBean;
import com.syrinex.oa.entity.ShopBean;
import com.syrinex.oa.inteface.IAsynTask;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.IShopPresenter;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingModel extends BaseModel {
    private IShopPresenter worker;

    public ShoppingModel(IShopPresenter worker) {
        this.worker = worker;
        // The request starts inside the constructor, so the presenter must already accept
        // showProgress and result callbacks while the model is being built.
        getPointList();
    }

    //获取网点列表
    public void getPointList() {
        String url = WebAPI.outletList_get;
        worker.showProgress();
        Web.getOK(url, new NetCallBack(netResponse -> {
            worker.stopProgress();
            getPointResult(netResponse);
        }));
    }

    private void getPointResult(NetResponse response) {
        // Any status but 200 fails with no message passed on; otherwise the result is parsed as
        // PointBean items.
        if (200 != response.statusCode) {          //失败
            worker.getPointFail();
        } else {        //获取网点数据
            worker.getPointSuccess(DataUtil.getList(response.result, PointBean.class));
        }
    }

    //商品列表
    public void getData(String code) {
        String url = WebAPI.shop_list_get + "/" + code;
        worker.showProgress();
        Web.getOK(url, new NetCallBack(netResponse -> {
            worker.stopProgress();
            List<ShopBean> listData = getList(netResponse, ShopBean.class);
            // A null or empty parsed list fails with the inherited errorMsg and errorCode, even
            // when the request itself returned 200.
            if (!Util.listIsNull(listData)) {
                filterData(listData);
            } else {
                worker.getDataFail(errorMsg, errorCode);
            }
        }));
    }

    /**
     * Keeps only shops with a non-empty goods list. listResult is filled in Run and handed over in
     * updateUI; Run returns null, so the result reaches updateUI only through the captured list.
     */
    private void filterData(List<ShopBean> listData) {
        List<ShopBean> listResult = new ArrayList<>();
        Util.asynTask(new IAsynTask() {
            @Override
            public void updateUI(Serializable serializable) {
                worker.getDataSuccess(listResult);
            }

            @Override
            public Serializable Run() {
                for (int x = 0; x < listData.size(); x++) {
                    if (!Util.listIsNull(listData.get(x).goods)) {
                        listResult.add(listData.get(x));
                    }
                }
                return null;
            }
        });
    }

    //验证卡号
    public void selectCardNum(String cardNo) {
        String URL = WebAPI.shop_cardnum_select_get + "/" + cardNo;
        worker.showProgress();
        Web.getOK(URL, new NetCallBack(netResponse -> {
            worker.stopProgress();
            // Only the status is checked; a 200 reply still passes its parsed list on, even an
            // empty one.
            if (200 != netResponse.statusCode) {
                worker.selectCardNumFail();
            } else {
                worker.selectCardNumSuccess(getList(netResponse, ShopBean.class));
            }
        }));
    }

    //---------------------------提交数据
    public void subMit(ShopBean selBean) {
        // A null selection is reported through Util.showNetError and sends nothing.
        if (selBean == null) {
            Util.showNetError();
            return;
        }
        String URL = WebAPI.kandai_post;
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonParams = new JSONObject();
        JSONArray jsonArry = new JSONArray();
        try {
            if (!Util.listIsNull(selBean.goods)) {
                List<ShopBean.goodsDetails> listGoods = selBean.goods;
                for (int x = 0; x < listGoods.size(); x++) {
                    JSONObject jsonObj = new JSONObject();
                    // One goods item without an id aborts the whole order before showProgress or
                    // any request.
                    if (Util.isNull(listGoods.get(x).goodsId)) {        //商品Id为空则不提交
                        Util.show("很抱歉，商品-" + TextUtil.Text(listGoods.get(x).goodName) + "-异常");
                        return;
                    }
                    jsonObj.put("goodsId", TextUtil.Text(listGoods.get(x).goodsId));
                    jsonObj.put("consumeNumber", TextUtil.Text(listGoods.get(x).num));
                    jsonArry.put(jsonObj);
                }
            }
            // With no goods, an empty "goods" array is still sent alongside the outlet, card and
            // customer fields.
            jsonParams.put("outletCode", TextUtil.Text(selBean.pointCode));
            jsonParams.put("consumerCarId", TextUtil.Text(selBean.cardId));
            jsonParams.put("customerId", TextUtil.Text(selBean.userId));
            jsonParams.put("goods", jsonArry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("token", DataUtil.getToken());
        params.put("dto", jsonParams);
        worker.showProgress();
        Web.postJsonOk(URL, params, new NetCallBack(netResponse -> {
            worker.stopProgress();
            if (200 != netResponse.statusCode) {
                // The server message "may not be empty" is replaced by a goods-error text; any
                // other message is passed on as it is.
                worker.submitFail(Util.isEquals(netResponse.errorMsg, "may not be empty") ? "很抱歉，商品异常" : netResponse.errorMsg);
            } else {            //提交成功
                // Success hands back the "identifier" value read from the reply.
                worker.submitSuccess(getJsonString(netResponse, "identifier"));
            }
        }));
    }

}
