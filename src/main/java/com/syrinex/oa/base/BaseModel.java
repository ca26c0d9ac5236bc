/*
 * Base for models that turn a NetResponse into beans or lists and pass the outcome to a presenter.
 * isResOk checks for HTTP 200 and valid JSON. getList and getBean unwrap a response envelope and
 * then parse the payload with fastjson. beanResult and listResult stop the presenter's progress
 * and then call a success or failure method. The helpers write the shared errorMsg, errorCode and
 * page fields, and the failure callbacks read them, so a failure must be reported after the check
 * that set those fields.
 */
package com.syrinex.oa.base;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.net.NetUtils;
import com.syrinex.oa.presenter.IListPresenter;
import com.syrinex.oa.presenter.IPresenterImp;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.Util;

import java.util.List;

public class BaseModel {
	/**
	 * Request kinds passed as type to listResult and getList. They choose which presenter callback
	 * runs and whether page is rolled back.
	 */
	protected final int INITDATA = 1, REFRESH = 2, LOADMORE = 3;
	protected Activity context;
	protected String errorMsg;
	protected int errorCode;
	/**
	 * Page counter. In this class it is only lowered, by reducePage, and never below 0.
	 */
	protected int page = 0;
	// 每页条数
	protected int pageSize = 15;


	/**
	 * The context is stored before getInitData runs, so a subclass overriding that hook can
	 * already use it.
	 */
	protected void init(Activity context) {
		this.context = context;
		getInitData();

	}

	protected void getInitData() {

	}

	/**
	 * If a load-more returns null or an empty list, page is stepped back so the next load-more
	 * asks for the same page again.
	 */
	protected <T> List<T> getList(NetResponse netResponse, Class<T> clazz, int type) {
		List<T> result = getList(netResponse, clazz);
		if (Util.listIsNull(result) && type == LOADMORE) {
			reducePage();
		}
		return result;
	}

	protected <T> List<T> getList(NetResponse netResponse, Class<T> clazz) {
		String value;
		try {
			JSONObject obj = JSON.parseObject(netResponse.result);
			// Unwrap order: a "content" key wins. Next, an envelope holding all of status, data
			// and message yields its data. Otherwise the raw result is parsed. Example:
			// {"status":1,"data":"[..]","message":"ok"} gives "[..]".
			value = obj.containsKey("content") ?
					DataUtil.getJsonString(obj, "content") :
					obj.containsKey("status") && obj.containsKey("data") && obj.containsKey("message") ?
							obj.getString("data") :
							netResponse.result;
		} catch (Exception e) {
			// 结果不是JSON对象时直接按原始结果解析
			value = netResponse.result;
		}
		try {
			// An empty payload counts as no data and returns null, not an empty list.
			if(Util.isNull(value)) {
				errorMsg = ErrorUtil.NODATA;
				errorCode = ErrorUtil.NODATA_CODE;
				return null;
			}

			// An empty parsed list is still returned, but NODATA is recorded so a later failure
			// callback reports it.
			List<T> list = JSON.parseArray(value, clazz);
			if (Util.listIsNull(list)) {

				errorMsg = ErrorUtil.NODATA;
				errorCode = ErrorUtil.NODATA_CODE;

			}
			return list;
		} catch (Exception e) {
			Log.e("catch------------", "" + e.toString());
			// A parse failure is reported as a network error, using the response's own errorMsg
			// when it has one.
			errorMsg=Util.isNull(netResponse.errorMsg)?ErrorUtil.NETERROR:netResponse.errorMsg;
			errorCode = ErrorUtil.NETERROR_CODE;
			return null;
		}
	}

	protected <T> T getBean(NetResponse netResponse, Class<T> clazz) {
		return getBean(netResponse.result, clazz);
	}

	protected <T> T getBean(String result, Class<T> clazz) {

		try {
			JSONObject obj = JSON.parseObject(result);
			// Same envelope rule as getList, without the "content" case.
			result = obj.containsKey("data") && obj.containsKey("status") && obj.containsKey("message") ?
							obj.getString("data") :
							result;
			// The payload is parsed here only to test for null, then parsed again for the return
			// value.
			if (Util.isNull(result) || JSON.parseObject(result, clazz) == null) {

				errorMsg = ErrorUtil.NODATA;
				errorCode = ErrorUtil.NODATA_CODE;
			}
			return JSON.parseObject(result, clazz);
		} catch (Exception e) {
			errorMsg=ErrorUtil.NETERROR;
			errorCode = ErrorUtil.NETERROR_CODE;
			return null;
		}

	}

	protected String getJsonString(NetResponse netResponse, String key) {
		try {
			return JSON.parseObject(netResponse.result).getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	protected boolean isResOk(NetResponse netResponse) {
		// A non-200 status is split into no network or server error by checking connectivity at
		// this moment.
		if (200 != (netResponse.statusCode)) {
			if (!Util.isNetWorkConnected()) {
				errorMsg = ErrorUtil.NONET;
				errorCode = ErrorUtil.NONET_CODE;
			} else {
				errorMsg = netResponse.errorMsg;
				errorCode = ErrorUtil.NETERROR_CODE;
			}
			return false;
		}

		// A 200 response still fails when DataUtil does not accept the body as JSON.
		boolean b = DataUtil.isGoodJson(netResponse.result);
		if (!b) {
			errorMsg = ErrorUtil.NETERROR;
			errorCode = ErrorUtil.NETERROR_CODE;
		}
		return b;
	}

	protected boolean isListOk(NetResponse netResponse, Class clazz) {
		// Short-circuit: the body is parsed as a list only after isResOk passes. On success,
		// listResult parses it a second time.
		return isResOk(netResponse) && !Util.listIsNull(getList(netResponse, clazz));
	}

	protected void beanResult(NetResponse netResponse, Class clazz, IPresenterImp presenterLogin) {
		if (presenterLogin == null) {
			return;
		}
		// Progress stops before either outcome is reported.
		presenterLogin.stopProgress();
		if (!isResOk(netResponse)) {
			presenterLogin.getDataFail(errorMsg, errorCode);
			return;
		}

		// getBean can return null after recording NODATA or NETERROR, and that null still goes to
		// getDataSuccess.
		presenterLogin.getDataSuccess(getBean(netResponse, clazz));

	}

	protected void listResult(NetResponse netResponse, Class clazz, int type, IListPresenter iListPresenter) {
		if (iListPresenter == null) {
			return;
		}
		iListPresenter.stopProgress();
		// When the list is empty, the errorMsg passed on is the NODATA set by getList.
		if (!isListOk(netResponse, clazz)) {
			backFail(type, iListPresenter);
			return;
		}
		List list = getList(netResponse, clazz);
		backSuccess(list, type, iListPresenter);

	}

	private void backSuccess(List list, int type, IListPresenter iListPresenter) {
		switch (type) {
			case INITDATA:
				iListPresenter.getDataSuccess(list);
				break;
			case REFRESH:
				iListPresenter.refershSuccess(list);
				break;
			case LOADMORE:
				iListPresenter.loadMoreSuccess(list);
				break;
		}
	}

	private void backFail(int type, IListPresenter iListPresenter) {
		switch (type) {
			case INITDATA:
				iListPresenter.getDataFail(errorMsg, errorCode);
				break;
			case REFRESH:
				iListPresenter.refershFail(errorMsg, errorCode);
				break;
			case LOADMORE:
				iListPresenter.loadMoreFail(errorMsg, errorCode);
				// A failed load-more rolls page back so the same page can be asked for again.
				reducePage();
				break;
			default:
				// Any type other than the three constants falls back to the initial-load failure
				// callback. backSuccess has no default, so an unknown type on success calls
				// nothing.
				iListPresenter.getDataFail(errorMsg, errorCode);
		}
	}

	private void reducePage() {
		if (page > 0) {
			page--;
		}
		// Also resets to 0 any page that was set negative elsewhere.
		page = page < 0 ? 0 : page;
	}

	protected String getErrorMsg(NetResponse netResponse) {

		// Connectivity is checked first, so a null response with no network reports NONET rather
		// than NODATA.
		if (!NetUtils.isNetworkAvailable()) {
			return ErrorUtil.NONET;
		}

		if (netResponse == null) {
			return ErrorUtil.NODATA;
		}
		return Util.isNull(netResponse.errorMsg) ? ErrorUtil.NETERROR : netResponse.errorMsg;
	}
}
