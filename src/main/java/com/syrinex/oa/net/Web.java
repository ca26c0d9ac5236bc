/*
 * Static helpers for sending HTTP requests. The generic get, post, upLoadFile and downLoadFile go
 * through xUtils, and the getOK/postOk/deleteOk/putOk family goes through one lazily built
 * OkHttpClient. Each OkHttp method fails at once through NetCallBack.onFailure(null, null) when
 * the url is empty. Otherwise getClient builds the client on first use, and the request is
 * enqueued with an adapter that forwards failure and response to the NetCallBack. Most OkHttp
 * requests carry a url-based tag, which cancel and cancelAll match against queued and running
 * calls. Map keys named token, in any letter case, are left out of the query strings and bodies
 * these methods build.
 */
package com.syrinex.oa.net;

import android.util.Log;

import com.syrinex.oa.util.CollectionUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Web {
    /**
     * Milliseconds, used for the connect, read and write timeouts in buildHttpClient.
     */
    public static final int TIMEOUT = 60000;
    /**
     * Header that carries the login token from DataUtil.getToken(). NetCallBack reads the same
     * header name from responses.
     */
    public static final String TOKEN = "X-Auth-Token";
    /**
     * Shared by every OkHttp method and by the cancel helpers. It stays null until getClient first
     * runs, and getClient only sets it while it is null.
     */
    public static OkHttpClient  okHttpClient;
    /**
     * Map entries become query-string parameters, and a null map sends the bare url. The returned
     * Cancelable lets the caller stop the request.
     */
    public static <T> Callback.Cancelable get(String url, Map<String,String> data,Callback.CommonCallback<T> callBack){
        RequestParams params = new RequestParams(url);
        if(data != null){
            for(Map.Entry<String,String> entry:data.entrySet()){
                params.addQueryStringParameter(entry.getKey(),entry.getValue());
            }
        }
        return x.http().get(params,callBack);
    }
    /**
     * Works like get, but the entries are added with addParameter and the request is sent as a
     * POST.
     */
    public static <T> Callback.Cancelable post(String url, Map<String,String> data,Callback.CommonCallback<T> callBack){
        RequestParams params = new RequestParams(url);
        if(data != null){
            for(Map.Entry<String,String> entry:data.entrySet()){
                params.addParameter(entry.getKey(),entry.getValue());
            }
        }
        return x.http().post(params,callBack);
    }
    /**
     * Values are typed Object so that file entries can be passed, and setMultipart(true) makes
     * xUtils send the request as multipart.
     */
    public static <T> Callback.Cancelable upLoadFile(String url, Map<String,Object> data,Callback.CommonCallback<T> callBack){
        RequestParams params = new RequestParams(url);
        if(data != null){
            for(Map.Entry<String,Object> entry:data.entrySet()){
                params.addParameter(entry.getKey(),entry.getValue());
            }
        }
        params.setMultipart(true);
        return x.http().post(params,callBack);
    }
    /**
     * Saves the downloaded body to savePath and returns a Cancelable the caller can use to stop
     * the download.
     */
    public static <T> Callback.Cancelable downLoadFile(String url, String savePath,Callback.CommonCallback<T> callBack){
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);//是否在下载是自动断点续传
        params.setSaveFilePath(savePath);
        return x.http().get(params,callBack);
    }
    /**
     * Creates the shared client on first use. Every OkHttp method calls this before it touches
     * okHttpClient.
     */
    public static void getClient(){
        if(okHttpClient == null){
            okHttpClient = buildHttpClient();
        }
    }
    /**
     * Joins the entries as key=value pairs separated by &, with each value URL-encoded as UTF-8
     * and each key left as it is. For example {day="1 2", token="x"} gives "day=1+2". A null or
     * empty map gives an empty string, so callers still end the url with a bare "?".
     */
    private static String getParams(Map<String,String> params){
        /**拼接参数*/
        StringBuilder stringBuilder = new StringBuilder();
        if(!CollectionUtil.mapIsNull(params)){
            for(Map.Entry<String,String> entry:params.entrySet()){
                if(Util.isEqualsIgnoreCase("token",entry.getKey())){
                    continue;
                }
                stringBuilder.append(entry.getKey() + "=");
                // String.valueOf turns a null value into the text "null" before it is encoded.
                stringBuilder.append(encodeValue(String.valueOf(entry.getValue())) + "&");
            }
        }
        String requestParams = stringBuilder.toString();
        // Drops the trailing & left by the last pair, so "a=1&b=2&" becomes "a=1&b=2".
        if(!Util.isNull(requestParams) && requestParams.length() > 0){
            requestParams = requestParams.substring(0,requestParams.length() - 1);
        }
        return requestParams;
    }
    /**
     * UTF-8 is a charset every Java platform must support, so the catch that returns the raw value
     * is not expected to run.
     */
    private static String encodeValue(String value){
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    /**
     * Sends a GET to the url plus its encoded query and adds the token header. The request is
     * tagged with that full url, query included, so cancel and cancelAll must be given the same
     * string to match it.
     */
    public static void getOK(String url, Map<String,String> data, NetCallBack callBack){
        if(Util.isNull(url)){
            callBack.onFailure(null,null);
            return;
        }
        getClient();
        url = url + "?" + getParams(data);
        Log.e("requestUrl:",url + "");
        Request request = new Request.Builder()
               .url(url)
               .addHeader(TOKEN, TextUtil.Text(DataUtil.getToken()))
               .tag(url)
               .build();
        Log.e("devlog","url==" + url);
        Call call = okHttpClient.newCall(request);
        // enqueue runs the request on OkHttp's dispatcher threads. NetCallBack then moves delivery
        // to the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(callBack != null){
                    callBack.onFailure(call,e);
                }
            }

            @Override
            public void onResponse(Call call, Response response){
                if(callBack != null){
                    callBack.onResponse(call,response);
                }
            }
        });

    }

    /**
     * Sends the url as given, with no query building and no tag, so cancel and cancelAll never
     * match this call.
     */
    public static void getOK(String url, NetCallBack callBack){
        // A url that OkHttp can't parse fails through the callback, as an empty one does.
        if(Util.isNull(url) || okhttp3.HttpUrl.parse(url) == null){
            callBack.onFailure(null,null);
            return;
        }
        getClient();
        Log.e("devlog","url:" + url);
        Request request = new Request.Builder()
                .url(url)
                .addHeader(TOKEN, TextUtil.Text(DataUtil.getToken()))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(callBack != null){
                    callBack.onFailure(call,e);
                }
            }

            @Override
            public void onResponse(Call call, Response response){
                if(callBack != null){
                    callBack.onResponse(call,response);
                }
            }
        });

    }

    /**
     * Sends only the headers in the given map; no token header is added from DataUtil unless the
     * map supplies one. Names and values pass through TextUtil.Text before addHeader. Unlike the
     * two-map-free getOK, the tag is the base url taken before the query is appended.
     */
    public static void getOK(String url, Map<String,String> header, Map<String,String> data, NetCallBack callBack){
        if(Util.isNull(url)){
            callBack.onFailure(null,null);
            return;
        }
        getClient();
        String headerName = null,headerValue = null;
        Request.Builder builder = new Request.Builder();
        if(!CollectionUtil.mapIsNull(header)){
            for(Map.Entry<String,String> entry:header.entrySet()){
                headerName = entry.getKey();
                headerValue = entry.getValue();
                builder.addHeader(TextUtil.Text(headerName),TextUtil.Text(headerValue));
            }
        }
        String requestUrl = url + "?" + getParams(data);
        Log.e("requestUrl:",requestUrl + "");
        Request request = builder
                .url(requestUrl)
                .tag(url)
                .build();
         okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if(callBack != null){
                    callBack.onFailure(call,e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(callBack != null){
                    callBack.onResponse(call,response);
                }
            }
        });

    }

    /**
     * Forwards to the map version with null data, which posts an empty form body.
     */
    public static void postOk(String url,NetCallBack back){
        if(Util.isNull(url)){
            back.onFailure(null,null);
            return;
        }
        Web.postOk(url,null,back);
    }
    /**
     * Sends the non-token entries as a form-encoded POST body to the url with no query string, and
     * adds the token header. The request is tagged with the base url.
     */
    public static void postOk(String url, Map<String,String> data,NetCallBack callBack){
        if(Util.isNull(url)){
            callBack.onFailure(null,null);
            return;
        }
        getClient();
        String requestUrl = url + "?" + getParams(data);
        Log.e("requestUrl:",requestUrl + "");
        FormBody.Builder formBody = new FormBody.Builder();
        if(!CollectionUtil.mapIsNull(data)){
            for(Map.Entry<String,String> entry:data.entrySet()) {
                if (Util.isEqualsIgnoreCase("token", entry.getKey())) {
                    continue;
                }
                formBody.add(TextUtil.Text(entry.getKey()), TextUtil.Text(entry.getValue()));

            }
        }
        RequestBody requestBody = formBody.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader(TOKEN, TextUtil.Text(DataUtil.getToken()))
                .tag(url)
                .post(requestBody)
                .build();
         okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if(callBack != null){
                    callBack.onFailure(call,e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(callBack != null){
                    callBack.onResponse(call,response);
                }
            }
        });

    }
    public static void postJsonOk(String url, Map<String,Object> data,NetCallBack callBack){
        if(Util.isNull(url)){
            callBack.onFailure(null,null);
            return;
        }
        RequestBody body = null;
        getClient();
        StringBuilder sb = new StringBuilder();
        if(!CollectionUtil.mapIsNull(data)){
            for (Map.Entry entry:data.entrySet()  ) {
                if(Util.isEqualsIgnoreCase("token",(String)entry.getKey())){
                    continue;
                }
                body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),String.valueOf(entry.getValue()));
                sb.append(entry.getKey() + "=");
                sb.append(entry.getValue() + "&");
            }
        }
        String param = sb.toString();
        if(!Util.isNull(param) && param.length() > 0){
            param = param.substring(0,param.length() - 1);
        }
        String requestUrl = url + "?" + param;
        Log.e("requestUrl:",requestUrl + "");
        // With no usable entry the POST carries an empty JSON-typed body, because OkHttp requires
        // a non-null body for POST.
        if(body == null){
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),"");
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader(TOKEN, TextUtil.Text(DataUtil.getToken()))
                .tag(url)
                .post(body)
                .build();
         okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if(callBack != null){
                    callBack.onFailure(call,e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(callBack != null){
                    callBack.onResponse(call,response);
                }
            }
        });

    }

    /**
     * Sends a DELETE with no body to the url as given, with the token header, tagged with the url.
     */
    public static void deleteOk(String url, NetCallBack callBack){

        if(Util.isNull(url)){
            callBack.onFailure(null,null);
            return;
        }
        getClient();
        Log.e("requestUrl:",url + "?");
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .addHeader(TOKEN,TextUtil.Text(DataUtil.getToken()))
                .tag(url)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if(callBack != null){
                    callBack.onFailure(call,e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(callBack != null){
                    callBack.onResponse(call,response);
                }
            }
        });

    }

    /**
     * Forwards to the map version with null data, so the url gets only a bare "?".
     */
    public static void putOk(String url,NetCallBack back){
        if(Util.isNull(url)){
            back.onFailure(null,null);
            return;
        }
        Web.putOk(url,null,back);
    }
    /**
     * The entries go only into the url query. The body is a single multipart form part with an
     * empty name and value, because OkHttp requires a body for PUT and MultipartBody.Builder will
     * not build without at least one part.
     */
    public static void putOk(String url, Map<String,String> data,NetCallBack callBack){
        if(Util.isNull(url)){
            callBack.onFailure(null,null);
            return;
        }
        getClient();
        String requestUrl = url + "?" + getParams(data);

        Log.e("requestUrl:",requestUrl + "");
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("","")
                .build();
        Request request = new Request.Builder()
                .url(requestUrl)
                .put(requestBody)
                .addHeader(TOKEN,TextUtil.Text(DataUtil.getToken()))
                .tag(url)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if(callBack != null){
                    callBack.onFailure(call,e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(callBack != null){
                    callBack.onResponse(call,response);
                }
            }
        });

    }
    /**
     * Forwards to the map version with null data.
     */
    public static void putjsonOk(String url,NetCallBack back){
        if(Util.isNull(url)){
            back.onFailure(null,null);
            return;
        }
        putjsonOk(url,null,back);
    }
    public static void putjsonOk(String url, Map<String,Object> data,NetCallBack callBack){
        if(Util.isNull(url)){
            callBack.onFailure(null,null);
            return;
        }
        RequestBody body = null;
        getClient();
        MediaType type = MediaType.parse("application/json;charset=utf-8");
        StringBuilder sb = new StringBuilder();

        Object value = null;
        if(!CollectionUtil.mapIsNull(data)){
            for (Map.Entry<String,Object> entry:data.entrySet()  ) {
                if(Util.isEqualsIgnoreCase("token",entry.getKey())){
                    continue;
                }
                value = entry.getValue();
                sb.append("" + value.toString());
            }
        }

        Log.e("requestUrl:",url + "?" + sb.toString());
        if(type != null){
            // When data is null or holds only token keys, value is still null and String.valueOf
            // makes the body the four-character text "null".
            body = RequestBody.create(type,String.valueOf(value));
        }
        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .addHeader(TOKEN,TextUtil.Text(DataUtil.getToken()))
                .tag(url)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if(callBack != null){
                    callBack.onFailure(call,e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if(callBack != null){
                    callBack.onResponse(call,response);
                }
            }
        });

    }

    /**
     * The interceptor passes each request straight to chain.proceed and returns the response
     * unchanged. All three timeouts use TIMEOUT, which is 60 seconds.
     */
    public static OkHttpClient buildHttpClient() {

        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        return response;
                    }
                })
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }
    /**
     * Cancels every queued or running call whose tag equals one of the given strings. The match
     * must be exact, for example the full url with its query for the map-based getOK. Nothing
     * happens before the client exists or when the list is empty.
     */
    public static void cancelAll(List<String> tags){
        if(Util.listIsNull(tags)){
            return;
        }
        if(okHttpClient == null){
            return;
        }
        Dispatcher dispatcher = okHttpClient.dispatcher();
        for (String tag:tags) {
            synchronized (dispatcher){
                for (Call call:dispatcher.queuedCalls()) {
                    if(tag.equals(call.request().tag())){
                        call.cancel();
                    }
                }
                for (Call call:dispatcher.runningCalls()) {
                    if(tag.equals(call.request().tag())){
                        call.cancel();
                    }
                }
            }
        }
    }
    /**
     * Applies the same matching for a single tag of any type, compared with equals. Untagged calls
     * have a null tag and never match.
     */
    public static void cancel(Object tag){
        if(Util.isNull(tag)){
            return;
        }
        if(okHttpClient == null){
            return;
        }
        Dispatcher dispatcher = okHttpClient.dispatcher();
        synchronized (dispatcher){
            for (Call call:dispatcher.queuedCalls()) {
                if(tag.equals(call.request().tag())){
                    call.cancel();
                }
            }
            for (Call call:dispatcher.runningCalls()) {
                if(tag.equals(call.request().tag())){
                    call.cancel();
                }
            }
        }
    }
}
