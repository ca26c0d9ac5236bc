/*
 * Runs the login flow for a presenter and reports back only through the worker callbacks.
 * checkLoginInfo checks the typed input. When only a course name is given, it first resolves that
 * course's main account through searchStartName, which calls checkLoginInfo again with that
 * account. The combined login account is then saved in UserData, getRsa fetches the public key
 * parts and encrypts the password, and doLogin posts the account with the encrypted password.
 * Along the login chain, showProgress is called once before the key request and stopProgress
 * before each result is reported. searchPark is a separate fuzzy lookup whose matches go to
 * getParkSuccess.
 */
package com.syrinex.oa.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.ILoginPresenter;
import com.syrinex.oa.rsa.RSAUtils;
import com.syrinex.oa.user.LoginUser;
import com.syrinex.oa.user.User;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginModel extends BaseModel {

    /**
     * Presenter that receives every progress, error and success callback; it is set once in the
     * constructor.
     */
    private ILoginPresenter worker;

    public LoginModel(ILoginPresenter worker) {
        this.worker = worker;
    }

    /**
     * 对输入信息校验
     *
     * @param childAccount 输入子账户
     * @param password     密码
     * @param courseName   球场名称
     * @param startAccount 搜索到的球场主账户
     */
    public void checkLoginInfo(final String childAccount, final String password, final String courseName, String startAccount) {
        // courseName and password must not be null, since trim is called on them. The course name
        // is trimmed but the child account is not, so a blank course with no child account stops
        // here with an error asking for the account.
        if (Util.isNull(courseName.trim()) && Util.isNull(childAccount)) {
            worker.onError("请输入登录账号");
            return;
        }
        if (Util.isNull(password.trim())) {
            worker.onError("请输入登录密码");
            return;
        }

        // With a course name but no main account and no child account yet, the main account is
        // looked up first. searchStartName re-enters this method with the found account, so the
        // second pass skips this branch. A typed child account with no main account skips the
        // lookup and logs in with the child account alone.
        if (!Util.isNull(courseName.trim()) && Util.isNull(startAccount) && Util.isNull(childAccount)) {
            searchStartName(childAccount, password, courseName);
            return;
        }

        String loginAccount = childAccount;
        // Example: main account "A" and child "b" give "A:b". Child "A:b" is kept as is, so the
        // prefix is not doubled. An empty child logs in as "A".
        if (!Util.isNull(startAccount)) {
            if (Util.isNull(childAccount)) {
                loginAccount = startAccount;
            } else {
                if (!childAccount.startsWith(startAccount + ":")) {
                    loginAccount = startAccount + ":" + childAccount;
                }
            }
        }

        // The typed values and the final account are stored before any request is made, so they
        // stay in UserData even if the login fails.
        LoginUser loginUser = new LoginUser();
        loginUser.setCourseName(TextUtil.Text(courseName));
        loginUser.setAccountChild(TextUtil.Text(childAccount));
        loginUser.setAccountStart(TextUtil.Text(startAccount));
        loginUser.setLoginAccount(TextUtil.Text(loginAccount));
        UserData.setLoginUser(loginUser);
        getRsa(loginAccount, password);
    }

    /**
     * 获取加密串
     */
    private void getRsa(final String account, final String password) {
        // Connectivity is checked before showProgress, so a missing network reports an error
        // without a progress indicator having been shown.
        if (!Util.isNetWorkConnected()) {
            worker.onError(ErrorUtil.NONET);
            return;
        }

        String url = WebAPI.pwd_rsa_get;
        worker.showProgress();
        Web.getOK(url, new NetCallBack(new INetCallBack() {

            @Override
            public void onResponse(final NetResponse response) {
                if (HttpURLConnection.HTTP_OK != response.statusCode) {
                    worker.stopProgress();
                    worker.onError(ErrorUtil.NONET);
                    return;
                }

                // Parsing, key building and encryption failures all land in the catch, which stops
                // progress and reports a network error.
                try {
                    JSONObject jsonobject = JSON.parseObject(response.result);
                    String empoent = DataUtil.getJsonString(jsonobject, "empoent");

                    String Module = DataUtil.getJsonString(jsonobject, "module");
                    // The key is built from the module and empoent fields of the reply. On
                    // success, progress stays shown until doLogin's callback stops it.
                    String mi = RSAUtils.encryptString(RSAUtils.getRSAPublidKey(Module, empoent), password);//得到加密密码
                    //校验密码
                    doLogin(account, mi);
                } catch (Exception e) {
                    worker.stopProgress();
                    worker.onError(ErrorUtil.NETERROR);
                    Log.e("catch--------", "" + e.toString());
                }
            }
        }));
    }

    /**
     * Sends the account and an already encrypted password. The callback stops progress first, then
     * hands non-200 replies to doFail and 200 replies to doSuccess.
     */
    public void doLogin(final String account, final String mi) {
        String url = WebAPI.login_post;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userAccount", account);
        params.put("password", mi);
        Web.postOk(url, params, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse response) {
                worker.stopProgress();
                Log.e("LoginModel", "userAccount：" + account);
                Log.e("LoginModel", "登录返回日志：" + response.result);
                if (HttpURLConnection.HTTP_OK != response.statusCode) {
                    doFail(response);
                    return;
                }
                doSuccess(response);
            }
        }));
    }

    /**
     * Stores a new User that carries only the token from the response. An exception while doing so
     * is swallowed, so loginSuccess is still reported.
     */
    private void doSuccess(NetResponse response) {
        try {
            User user = new User();
            user.setToken(response.token);
            UserData.setUser(user);
        } catch (Exception e) {
            // 获取用户数据失败
        }
        if (null != worker)
            worker.loginSuccess();
    }

    private void doFail(NetResponse response) {
        if (null == worker) {
            worker.onError(ErrorUtil.NETERROR);
            return;
        }
        // HTTP 401 gets a fixed wrong-account-or-password message. Any other failure passes the
        // server's errorMsg through unchanged.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.statusCode) {
            worker.onError("账户或密码错误");
            return;
        }

        worker.onError(response.errorMsg);
    }

    /**
     * 模糊搜索球场
     */
    public void searchPark(final String name) {

        // A parse failure leaves the list null. A null or empty result sends no callback at all,
        // so the presenter only hears about non-empty matches, together with the name that was
        // searched.
        String url = WebAPI.park_search_get;
        Map<String, String> params = new HashMap<>();
        params.put("courseName", TextUtil.Text(name));

        Web.getOK(url, params, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse response) {
                List<ParkBean> list = null;
                try {
                    list = JSON.parseArray(response.result, ParkBean.class);
                } catch (Exception e) {

                }
                if (!Util.listIsNull(list)) {
                    worker.getParkSuccess(list, name);
                }
            }
        }));
    }


    /*
    * 先搜索到球场名称对应的账号
    * */
    private void searchStartName(final String userName, final String pwd, final String parkName) {
        String url = WebAPI.park_search_get;
        Map<String, String> params = new HashMap<>();
        params.put("courseName", TextUtil.Text(parkName));
        Web.getOK(url, params, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse response) {
                List<ParkBean> list = null;
                try {
                    list = JSON.parseArray(response.result, ParkBean.class);
                } catch (Exception e) {

                }
                // A parse failure and an empty result both end the chain with a course-not-found
                // error.
                if (Util.listIsNull(list)) {
                    worker.stopProgress();
                    worker.onError("很抱歉，未找到此球场");
                    return;
                }

                String account = "";
                // Only an entry whose courseName equals the typed name counts, so a fuzzy match
                // alone is not enough, and the first equal entry wins.
                for (int i = 0; i < list.size(); i++) {
                    if (Util.isEquals(parkName, list.get(i).courseName)) {
                        account = list.get(i).userAccount;
                        break;
                    }
                }
                // This also covers a matching entry whose userAccount is empty.
                if (Util.isNull(account)) {
                    worker.stopProgress();
                    worker.onError("很抱歉，未找到此球场");
                    return;
                }
                // Re-enters with the found main account, which now bypasses the lookup branch and
                // continues to getRsa.
                checkLoginInfo(userName, pwd, parkName, account);
            }
        }));
    }


}
