/*
 * Loads the billing history for the order place code passed to the screen, one page at a time, and
 * hands each page to an IBillPresenter. getInitData reads pointCode from the intent and requests
 * the first page. getData builds a JSON dto with paging, place code and user account, wraps it
 * with the token, and posts it. listResult then handles the response.
 */
package com.syrinex.oa.model;

import android.app.Activity;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.entity.BillBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.IBillPresenter;
import com.syrinex.oa.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillHistoryModel extends BaseModel {
    private IBillPresenter worker;
    /**
     * Read from the launching intent's "pointCode" extra in getInitData; every request sends it as
     * orderPlaceCode.
     */
    private String pointCode;
    public BillHistoryModel(Activity context, IBillPresenter worker){
        this.worker = worker;
        init(context);
    }

    @Override
    protected void getInitData() {
        pointCode = DataUtil.getStringExtra(context.getIntent(), "pointCode");
        // The initial load uses type 1, which resets the page counter to 0.
        getData(1);
    }

    /**
     * type 3 fetches the next page; any other value reloads from page 0. type is also forwarded to
     * listResult with the response.
     */
    public void getData(int type) {
        String url = WebAPI.billing_history_post;
        Map<String, Object> map = new HashMap<>();
        JSONObject dto = new JSONObject();
        try {
            // Type 3 pre-increments page before sending it, so page 1 requests "2". Every other
            // type requests "0" and resets page to 0.
            dto.put("currentPage", type == 3 ? String.valueOf(++page) : String.valueOf(page = 0));
            dto.put("pageSize", pageSize);
            dto.put("orderPlaceCode", pointCode);
            dto.put("userAccount", DataUtil.getUserAccount());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token sits at the top level of the request body, beside the nested dto object.
        map.put("token", DataUtil.getToken());
        map.put("dto", dto);

        worker.showProgress();
        Web.postJsonOk(url, map, new NetCallBack(res -> {
            listResult(res, BillBean.class, type, worker);
        }));
    }
}
