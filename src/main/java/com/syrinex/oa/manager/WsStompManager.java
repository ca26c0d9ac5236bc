/*
 * Keeps one process-wide STOMP-over-WebSocket client that sends the device's position to the
 * server and forwards incoming payloads to a listener. init builds the client with an auth-token
 * header, connects, and subscribes to lifecycle events and to two topics. When the connection
 * opens, sendLatLngStomp runs: it checks the token and the park boundary held in mData, then sends
 * a JSON location. Send results reach the worker through onSendOver, and incoming messages through
 * onMessage. Lifecycle events set isClosed, which reconnect and isConnecting both read.
 */
package com.syrinex.oa.manager;

import android.annotation.SuppressLint;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.service.LocationService;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.MapUtil;
import com.syrinex.oa.util.Util;

import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompHeader;
import ua.naiksoftware.stomp.client.StompClient;

/**
 * 利用ws连接oa和后台
 *
 */
public class WsStompManager {
	//日志标记
	public final static String TAG = "devlog";
    /**
     * Set true by a CLOSED lifecycle event and false by OPENED; ERROR leaves it unchanged. While
     * true, reconnect calls init even if isConnected still reports true.
     */
    private boolean isClosed;
    /**
     * May be null; each callback site checks it before calling.
     */
    public IWsManagerWaiter worker;
    /**
     * locationUrl is both the send destination and a subscribed topic; init appends the park id to
     * locationTopic.
     */
    private String locationUrl = "/oa/locations", locationTopic = "/queue/locations/";
    public StompClient mStompClient;
    /**
     * Holds the lifecycle and topic subscriptions; init clears it before replacing the client so
     * the old client's streams stop delivering.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
	/**
	 * Park whose boundary sendLatLngStomp builds with MapUtil.getListLatlngRange for the in-range
	 * check.
	 */
	private ParkBean mData;//基准点
	public String webSocketUrl;
	
	/**
	 * Callbacks are delivered on the Android main thread, because every subscription here observes
	 * on it; onSendOver gets true on a completed send and false on an error.
	 */
	public interface IWsManagerWaiter{
		void onMessage(String msg);
		void onSendOver(boolean isSuccess);
		void onOutRange();
	}
	
	/**
	 * Holder class: manager is created when Inner is first loaded, on the first getInstance call,
	 * and JVM class initialisation runs that creation once.
	 */
	private static class Inner{
		public static WsStompManager manager=new WsStompManager();
	}

	WsStompManager() {}
	
	public static WsStompManager getInstance(){
		return Inner.manager;
	}

	
	@SuppressLint("CheckResult")
	public void init() {
		// isFastClick uses a shared static timestamp, so any call within 2000 ms of the previous
		// one returns here, including calls made from reconnect and sendLatLngStomp.
		if (isFastClick())
			return;
		Log.e(TAG , "初始化111");
		if (mStompClient==null || !mStompClient.isConnected()) { // 如果还没连接
			// Clearing subscriptions before dropping the old client stops its lifecycle and topic
			// events from reaching worker after the swap.
			mDisposables.clear();
			disconnect();
			mStompClient = null;
			mStompClient = Stomp.over(Stomp.ConnectionProvider.JWS, getSocketUrl());
			List<StompHeader> headers = new ArrayList<>();
			// The same header list is reused for the locationUrl subscription below, so the token
			// goes with both the connect and that subscribe.
			headers.add(new StompHeader("X-Auth-Token", DataUtil.getToken()));
			mStompClient.connect(headers);
			mDisposables.add(mStompClient.lifecycle()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(lifecycleEvent -> {
						switch (lifecycleEvent.getType()) {
							case OPENED: {
								// The location is sent as soon as the socket opens, and this
								// happens before isClosed is reset to false.
								sendLatLngStomp();
								isClosed = false;
								Log.e(TAG , "----------------------Stomp connection opened");
								break;
							}
							case ERROR:
								Log.e(TAG , "-------------------------Stomp connection error",
										lifecycleEvent.getException());
								break;
							case CLOSED: {
								Log.e(TAG , "--------------------Stomp connection closed");
								isClosed = true;
								break;
							}
						}
					}));

            // The park id is read once per new client; for park id 12 the topic is
            // "/queue/locations/12".
            mDisposables.add(mStompClient.topic(locationTopic+ DataUtil.getParkId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        Log.d(TAG , "useid--Received：" + topicMessage.getPayload());
                        if(worker != null)
                            worker.onMessage(topicMessage.getPayload());
                    }));
            
            mDisposables.add(mStompClient.topic(locationUrl,headers)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(topicMessage -> {
						Log.e(TAG , "oa--Received： " + topicMessage.getPayload());
						if(worker != null)
							worker.onMessage(topicMessage.getPayload());
					}));
		}


	}

    /**
     * 获取必要的连接URL
     * @return ws地址
     */
	public String getSocketUrl() {
		// The URL is built once and cached. A later change to WebAPI.IP is ignored while
		// webSocketUrl is non-empty. The system property oa.server, as in WebAPI, points it elsewhere.
		if (Util.isNull(webSocketUrl))
			webSocketUrl = System.getProperty("oa.server", "https://" + WebAPI.IP).replaceFirst("^http", "ws") + WebAPI.web_socket;
		return webSocketUrl;
	}

    /**
     * 发送位置到后端
     */
	@SuppressLint("CheckResult")
    public void sendLatLngStomp(){

        // With no token, the socket is closed and nothing is sent.
        if(Util.isNull(DataUtil.getToken())){
            disconnect();
            return;
        }
        List<LatLng> listRange = MapUtil.getListLatlngRange(mData);
        // The range check runs only when both coordinates are positive. A zero or negative
        // latitude or longitude skips the check, and the location is sent anyway.
        if(LocationService.getLat() > 0 && LocationService.getLon() > 0) {
            LatLng point = new LatLng(LocationService.getLat(), LocationService.getLon());
            if (!MapUtil.isInRange(point, listRange)) {
                Log.e("outRange----------","--------------");
                disconnect();
                return;
            }
        }
        // Ensures a client exists before sending; this may call init, which isFastClick can skip.
        reconnect();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",DataUtil.getUserId());
            jsonObject.put("phone",DataUtil.getUserPhone());
            jsonObject.put("courseId", DataUtil.getParkId());
            jsonObject.put("lng",LocationService.getLon());
            jsonObject.put("lat",LocationService.getLat());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends even if the client is not yet connected; the outcome goes to onSendSuccess or
        // onSendError on the main thread.
        if (mStompClient != null)
            mStompClient.send(locationUrl, jsonObject.toString()).compose(applySchedulers()).subscribe(this::onSendSuccess, this::onSendError);
        // If the client is still not connected after the send, init runs again; any exception is
        // swallowed.
        if (mStompClient!=null && !mStompClient.isConnected()) {
            try {
                init();
            } catch (Exception e) {
            }
        }
	}

    /**
     * The worker callback and the explicit GC request run only when a worker is set.
     */
    private void onSendSuccess() throws Exception {
        //发送成功
        if(worker != null) {
            worker.onSendOver(true);
			try {
				System.gc();
				Log.e(TAG , "gc一次");
			}catch (Exception ex){
				Log.e(TAG , "gc失败");
			}
        }
    }
    private void onSendError(Throwable throwable) throws Exception {
        Log.e(TAG , "Error send STOMP ----------",throwable);
        if(worker != null) {
            worker.onSendOver(false);
			try {
				System.gc();
				Log.e(TAG , "gc一次");
			}catch (Exception ex){
				Log.e(TAG , "gc失败");
			}
        }
    }

	/**
	 * Swallows any exception and keeps the client reference. Unlike release, it does not null the
	 * field, so isConnected is still consulted later.
	 */
	public void disconnect(){
		try {
			if(mStompClient != null) mStompClient.disconnect();
		}catch (Exception ex) { }

	}
	/**
	 * Subscription work runs on the io scheduler, results are delivered on the main thread, and
	 * disposal happens on a new thread.
	 */
	protected CompletableTransformer applySchedulers() {
		return upstream -> upstream
				.unsubscribeOn(Schedulers.newThread())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Nulling the reference makes the next init or reconnect build a fresh client.
	 */
	public void release(){
		if (mStompClient != null) {
			mStompClient.disconnect();
			mStompClient = null;
		}
	}
	public void reconnect(){
		// Reinitialises when there is no client, when it reports not connected, or when the last
		// lifecycle event was CLOSED.
		if (mStompClient == null || !mStompClient.isConnected() || isClosed) {
			try {
				init();
			}catch (Exception ex){
				Log.e("catch------------------",ex.toString());
			}
		}
	}
	public boolean isConnecting(){
		// True only when a client exists, reports connected, and no CLOSED event has arrived since
		// the last OPENED.
		return (mStompClient!=null && mStompClient.isConnected() && !isClosed);
	}

	/**
	 * The setters return this so calls can be chained, for example
	 * getInstance().setWorker(w).setParkBean(p).init().
	 */
	public WsStompManager setWorker(IWsManagerWaiter worker){
		this.worker = worker;
		return this;
	}
	public WsStompManager setParkBean(ParkBean mData){
		this.mData = mData;
		return this;
	}

	/**
	 * Static and shared by every caller of isFastClick; each call overwrites it, including calls
	 * that were throttled.
	 */
	private static long lastClickTime = 0;
	public static boolean isFastClick(){
		long time = System.currentTimeMillis();
		// Each call compares with the previous call, not the last accepted one: calls at 0, 1500
		// and 3000 ms give false, true, true, because 3000 - 1500 is under 2000.
		boolean isFast = (time - lastClickTime) < 2000;
		lastClickTime = time;
		return isFast;

	}
}
