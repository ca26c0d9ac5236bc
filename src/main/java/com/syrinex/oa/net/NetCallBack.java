/*
 * Adapts OkHttp's callback to the app's INetCallBack. It reads each response body and settles one
 * status code and message, taken either from the HTTP code or from a JSON status field. It then
 * delivers a NetResponse on the main thread. Transport failures become a NetResponse with status
 * 300 and ErrorUtil.NETERROR. Non-200 outcomes are reported to CrashReport unless
 * NetUtils.isTest() is true, and a 401 starts the expired-login flow through Util.showTokenBad.
 * Instances are passed to Web's request methods, which forward OkHttp's callbacks here.
 */
package com.syrinex.oa.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.activity.publiz.LoadingActivity;
import com.syrinex.oa.app.AppManager;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.Util;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NetCallBack implements Callback {
    /**
     * OkHttp calls back on its own worker threads, so every listener call is posted through this
     * main-looper handler and runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private INetCallBack listener;
    private int statusCode = 0;
    private final String TOKEN_KEY = "X-Auth-Token";
    private  final String TOKEN = "token";
    private  final String STATUS = "status";
    private  final String DATA = "data";
    private  final String MESSAGE = "message";
    private  final String RESULT = "result";
    /**
     * Filled in by onResponse and read by the posted lambda when it later runs on the main thread.
     */
    private String result,data,message;

    public NetCallBack(INetCallBack listener){
        this.listener = listener;
    }
    @Override
    public void onFailure(Call call, IOException e) {//请求失败
        // Web calls onFailure(null, null) when a url is empty, before anything is sent, so the
        // crash report and the url log both guard against null.
        if(!NetUtils.isTest() && call != null && e != null) {
            CrashReport.postCatchedException(new Throwable("requestUrl:" + call.request().url() + "---error:" + e.toString()));
        }
        Log.e("errorUrl:",call != null ? call.request().url() + "" : "");
        final NetResponse response = new NetResponse();
        // Listeners receive status 300 with ErrorUtil.NETERROR for any transport failure or
        // unreadable body.
        response.statusCode = 300;
        response.errorMsg = ErrorUtil.NETERROR;
        handler.post(() -> listener.onResponse(response));
    }

    @Override
    public void onResponse(Call call,final Response responses){//请求成功
        try {
            // The whole body is read at once. If reading fails, the call is treated as a network
            // failure and nothing below runs.
            result = responses.body().string();
            Log.e("devlog","请求返回："+result);
        } catch (IOException e) {
            e.printStackTrace();
            onFailure(call, e);
            return;
        }
        String token = responses.header(TOKEN_KEY);
        // Any 2xx code is folded to 200 first, so 204 becomes 200 while 404 stays 404.
        statusCode = responses.code() >= 200 && responses.code() < 300?200:responses.code();
        /** 由于接口返回的result格式不统一，所以这块写得麻烦一点*/
        JSONObject jsonObject = DataUtil.getJson(result);
        // When the JSON holds both status and data keys, its status field replaces the HTTP code,
        // and a missing value reads as 0. An HTTP 200 that carries status 500 is therefore
        // reported as 500.
        if(DataUtil.isContainsJsonkey(jsonObject,STATUS,DATA)){
            statusCode = DataUtil.getJsonInt(jsonObject,STATUS,0);
            data = DataUtil.getJsonString(jsonObject,DATA);
            if( 200 != statusCode ){
                message = DataUtil.getJsonString(jsonObject,MESSAGE);
                Class showClass = AppManager.getNewInstance().currentActivity().getClass();
                /** 如果是token过期，就强制显示退出页面，其他类在返回调出的逻辑处理*/
                if( 401 == statusCode && showClass != null && !showClass.equals(LoadingActivity.class)){
                    message = "登录信息过期";
                    Util.showTokenBad();
                }
            }
        }else{
            // Without that envelope the raw body is passed on as data and the HTTP-derived code is
            // kept. Only a failed HTTP reply with a body is searched for a message, and for a 401
            // status whose message contains "token".
            data =  result;
            if( ! responses.isSuccessful() && ! Util.isNull(result) ){
                JSONObject eJsonObject = DataUtil.getJson(result);
                message = DataUtil.getJsonString(eJsonObject,MESSAGE);
                // 如果是 Token无效
                if( 401 == DataUtil.getJsonInt(eJsonObject,STATUS,0) && message.contains(TOKEN)){
                    Util.showTokenBad();
                    message = "登录信息过期";
                }
            }
        }

        // Each non-200 outcome is reported with the request url and the raw body.
        if(200 != statusCode && ! NetUtils.isTest() ){
            CrashReport.postCatchedException(new Throwable("requestUrl:" + call.request().url() + "---Result:" + result));
        }
        if(200 != statusCode){
            Log.e("errorUrl:",call.request().url() + "");
        }
        final String responseToken = token;
        handler.post(() ->{
            NetResponse response = new NetResponse();
            response.statusCode = statusCode;
            // result falls back from data, to the raw body, to the literal "result", so an empty
            // body still leaves a non-empty result. errorMsg falls back to ErrorUtil.NETERROR only
            // when the status is not 200.
            response.result = Util.isNull(data)?(Util.isNull(result)?"result":result):data;
            response.token = responseToken;
            response.errorMsg = Util.isNull(message) && statusCode != 200?ErrorUtil.NETERROR:message;
            listener.onResponse(response);
        });
    }


}
