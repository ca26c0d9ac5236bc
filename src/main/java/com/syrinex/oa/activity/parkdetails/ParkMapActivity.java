/*
 * Course map screen that combines an AMap satellite map, an embedded web page for the course, and
 * live positions of caddies, players and workers. Course data arrives through requestOver, which
 * centres the map, draws labels and starts a background computation of the course range and
 * converted fairways. Position updates rebuild the point overlays on a worker thread under
 * pointLock, a lock that onOutRange also takes. WsStompManager pushes raw messages to onMessage,
 * throttled to one every two seconds, and device location events decide whether this device's
 * position is sent again. The map view must receive every lifecycle call.
 */
package com.syrinex.oa.activity.parkdetails;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.contract.IParkMapContract;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.entity.ParkFair;
import com.syrinex.oa.entity.ParkWayInfo;
import com.syrinex.oa.entity.StatisticsInfo;
import com.syrinex.oa.event.EventLocation;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.DialogManager;
import com.syrinex.oa.manager.PopManager;
import com.syrinex.oa.manager.WsStompManager;
import com.syrinex.oa.presenter.ParkMapPresenterImp;
import com.syrinex.oa.service.LocationService;
import com.syrinex.oa.tencentwebview.X5WebView;
import com.syrinex.oa.util.ClassUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.MapUtil;
import com.syrinex.oa.util.PermissionUtils;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.ServiceUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.views.ErrorView;
import com.syrinex.oa.views.ParkMapViewImp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 球场地图
 */
public class ParkMapActivity extends BaseActivity implements IParkMapContract.IParkMapWaiter, WsStompManager.IWsManagerWaiter {
    private MapView mMapView = null;
    private AMap aMap;

    private IParkMapContract.IParkMapView view;
    private IParkMapContract.IParkMapPresenter presenter;
    private ParkBean mData;
    /**
     * Grid of points derived from the two corner coordinates in getPublicData. It is passed to
     * MapUtil.drawMakers each time points are redrawn.
     */
    private List<LatLng> listParkRange = new ArrayList<>();
    /**
     * Polygons currently drawn for the business fairways, replaced as a whole by drawBusinessWay.
     */
    List<Polygon> listPolygon = new ArrayList<>();
    /**
     * Overlay lists that are changed only inside pointLock, by upDataPoints and onOutRange. After
     * an update each list holds at most one overlay.
     */
    List<MultiPointOverlay> listCaddiePoint = new ArrayList<>();
    List<MultiPointOverlay> listPlayerPoint = new ArrayList<>();
    List<MultiPointOverlay> listWorkerPoint = new ArrayList<>();
    private final Object pointLock = new Object();
    /**
     * Converted from mData in getPublicData, then attached to every position update before the
     * presenter filters it.
     */
    private List<ParkWayInfo> listCovertedAll = new ArrayList<>();//business way
    private List<ParkFair> listFairAll = new ArrayList<>();

    /**
     * Caddie positions from the latest position update, handed on to the details screen by
     * showPlayerPlaying.
     */
    private List<LatLon> listCaddie;

    private ImageView locationIv;

    OkHttpClient okHttpClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_park_map);

        mMapView = ButterKnife.findById(this, R.id.mapvi_parkmap);
        // The AMap view must also receive onResume, onPause, onSaveInstanceState and onDestroy,
        // which are forwarded below.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        locationIv = ButterKnife.findById(this, R.id.iv_location);
        locationIv.setAlpha(0.7f);

        okHttpClient = new OkHttpClient();
        handler = new Handler();
        webView = (X5WebView) findViewById(R.id.wb);
        webView.getSettings().setBlockNetworkImage(false);//解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许混合内容加载
            webView.getSettings().setMixedContentMode(0);
        }
        // Order matters here: initDatas needs mMapView for the view and the map setup, and
        // getQiuchangmappic needs webView to be assigned already.
        initHardwareAccelerate();
        initDatas();
        getQiuchangmappic();
    }

    /**
     * 开启硬件加速
     */
    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string that must be parsed. Any parse or window failure is
            // swallowed, and the window keeps its flags.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    private void getQiuchangmappic() {
        // The course id from DataUtil is appended as a query parameter, and refresh reloads the
        // same page.
        String url = "https://course.golfmap.example/patrolYard/index.html?courseId=" + DataUtil.getParkId();

        webView.loadUrl(url);
        Log.e("ParkMap", "球场加载：" + url);
        Log.e("ParkMap", "球场id==" + DataUtil.getParkId());
    }

    private LatLng getLeftLatLng() {
        // If any level of the course data is missing, the point (0, 0) is returned, so range and
        // centring code always gets a value.
        if (mData == null || mData.courseFairwayInfo == null || mData.courseFairwayInfo.leftUpPoints == null) {
            return new LatLng(0, 0);
        }
        return new LatLng(TypeUtil.parseDauble(mData.courseFairwayInfo.leftUpPoints.lat),
                TypeUtil.parseDauble(mData.courseFairwayInfo.leftUpPoints.lng));
    }

    private LatLng getRightLatLng() {
        if (mData == null || mData.courseFairwayInfo == null || mData.courseFairwayInfo.rightDownPoints == null) {
            return new LatLng(0, 0);
        }
        return new LatLng(TypeUtil.parseDauble(mData.courseFairwayInfo.rightDownPoints.lat),
                TypeUtil.parseDauble(mData.courseFairwayInfo.rightDownPoints.lng));
    }

    @Override
    public void showPlayerPlaying() {
        Bundle bundle = new Bundle();
        // listCaddie stays null until the first position update, and msgrecive until the first
        // accepted message. Both are passed on as they are.
        bundle.putSerializable("data", (Serializable) listCaddie);
        bundle.putSerializable("all", (Serializable) listFairAll);
        bundle.putSerializable("newmsg", msgrecive);

        // Each of these show methods opens the same details screen with a different type extra: 1
        // here, 3 and 4 in the next two, and 2 for caddies.
        ClassUtil.startActivity(this, new Intent(this, PlayerCaddieCarDetailsActivity.class)
                .putExtra("type", 1)//正在打球信息
                .putExtras(bundle));
    }

    @Override
    public void showPlayerOfNoReg() {
        ClassUtil.startActivity(this, new Intent(this, PlayerCaddieCarDetailsActivity.class)
                .putExtra("type", 3));
    }

    @Override
    public void showCarOfUsing() {
        ClassUtil.startActivity(this, new Intent(this, PlayerCaddieCarDetailsActivity.class)
                .putExtra("type", 4));
    }

    @Override
    public void showCaddieOfWorking() {
        ClassUtil.startActivity(this, new Intent(this, PlayerCaddieCarDetailsActivity.class)
                .putExtra("type", 2));
    }

    private long time;
    Handler handler;
    private String msgrecive;
    private boolean isSendSuccess;
    /**
     * Minimum gap between processed messages, 2000 ms.
     */
    long DIS_TIME = 2 * 1000;

    /**
     * 数据回调
     */
    @Override
    public void onMessage(String message) {
        // The first message sets time and is processed. Later ones are dropped unless 2000 ms have
        // passed since the last accepted one. For example, with messages at 0, 1500 and 2100 ms,
        // the 1500 message is dropped and the 2100 message is processed and becomes the new
        // reference.
        if (0 != time) {
            long l = System.currentTimeMillis();
            if (l - time < DIS_TIME) {
                return;
            } else {
                time = l;
            }
        } else {
            time = System.currentTimeMillis();
        }
        // Parsed positions go to the presenter for filtering, and the raw text is kept for
        // showPlayerPlaying.
        presenter.filterId(DataUtil.getList(message, LatLon.class));
        msgrecive = message;
    }

    /**
     * 发送结果是否成功，根据这个来判断是否发送stomp
     */
    @Override
    public void onSendOver(boolean isSuccess) {
        // Read by locationBack: while the last send has failed, every state-1 location event
        // triggers another send.
        isSendSuccess = isSuccess;
    }

    private void setMapSetting() {
        if (null == aMap) {
            // The AMap instance is fetched from the view once and then reused.
            aMap = mMapView.getMap();
        }
        aMap.showIndoorMap(true);// 设置地图是否可以显示室内地图。
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//卫星地图模式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //初始化定位蓝点样式类
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0f);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationRotateAngle(180f);
        myLocationStyle.interval(3000);
        myLocationStyle.showMyLocation(true);
        // Returning false does not consume the marker click.
        aMap.setOnMarkerClickListener(marker -> {
            //点击事件
            return false;
        });

        //连续定位、蓝点不会移动到地图中心点，并且蓝点会跟随设备移动。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //设置定位蓝点的偏移量
        myLocationStyle.anchor(0.5f, 0.5f);
        // The style is set a second time because its type and anchor, as well as its interval and
        // showMyLocation, were changed after the first setMyLocationStyle call.
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    private void setMapListener() {
        AMap.OnMultiPointClickListener onMultiPointClickListener = new AMap.OnMultiPointClickListener() {
            @Override
            public boolean onPointClick(MultiPointItem multiPointItem) {
                // The customer id tag tells which layer a point belongs to. Caddie and worker
                // points react to a click, and all other ids do nothing.
                int customerId = TypeUtil.getInt(multiPointItem.getCustomerId());
                if (customerId == DataManager.CADDIE) {
                    // 请求点击的caddie的信息
                    if (multiPointItem.getObject() != null && multiPointItem.getObject() instanceof LatLon) {
                        LatLon point = (LatLon) multiPointItem.getObject();
                        // Caddie details are fetched through the presenter. requestOver handles
                        // PARK_MAP_USER_INFO by stopping progress and opening the popup.
                        presenter.requestUserInfo(point.userId, customerId);
                    }
                } else if (customerId == DataManager.WORKER) {
                    // Worker popups are built from the data already stored on the point, with no
                    // request.
                    showWorkerPop(multiPointItem, customerId);
                }
                return false;
            }
        };
        aMap.setOnMultiPointClickListener(onMultiPointClickListener);
    }

    private void initDatas() {
        view = new ParkMapViewImp(this, this, mMapView);
        errorView = new ErrorView(this);
        presenter = new ParkMapPresenterImp(view);
        // Statistics and fairway coordinates are both requested before the map is configured and
        // its listeners are set.
        presenter.getStatisticsInfo();
        presenter.getFirWayLatlon();
        setMapSetting();
        setMapListener();
    }

    private ErrorView errorView;

    /**
     * 异步获取公共的数据
     */
    private void getPublicData() {
        // A new single-thread pool is made on each call. Calling shutdown right after execute lets
        // the one queued task finish and then ends the thread.
        ThreadFactory namedThreadFactory = Thread::new;
        ExecutorService singleThreadPool = new ThreadPoolExecutor(1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(1024),
                namedThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());

        singleThreadPool.execute(() -> {
            // Both fields are reassigned on the pool thread, so readers get the previous lists
            // until this task has run.
            listParkRange = MapUtil.getListLatlngRange(getLeftLatLng(), getRightLatLng());
            listCovertedAll = MapUtil.getCovertListWayInfo(mData);
        });

        singleThreadPool.shutdown();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(Events events) {
        if (events == null) {
            return;
        }
        switch (events.msgTarget) {
            case DataManager.MAIN_PARK_DATA:
                // Sticky delivery hands over course data posted before the subscription. Removing
                // the sticky Events afterwards keeps it from being delivered again.
                mData = events.parkBean;
                EventBus.getDefault().removeStickyEvent(Events.class);
                break;
        }
    }

    @Override
    public void requestOver(Events events) {
        super.requestOver(events);
        if (events == null) {
            return;
        }
        switch (events.msgTarget) {
            case DataManager.PARK_MAP_LATLON:
                mData = events.parkBean;
                // With no course data, the map is swapped for the error view and the location
                // button is hidden. No range, labels or fairway list are set up.
                if (mData == null) {
                    events.errorMsg = "很抱歉，没有查询到球道数据";
                    showError(events);
                    return;
                }
                // showMap and setInitData run only when mData is not null.
                showMap();
                setInitData();
                break;
            case DataManager.PARK_MAP_STATISTICS:
                if (view != null) {
                    view.requestOver(events);
                }
                break;
            case DataManager.PARK_MAP_FILTER_BUSSINESS:
                drawBusinessWay(events);
                break;
            case DataManager.STATISTICS_PLAYER_PARKWAY_RATIO:
                if (view != null) {
                    view.showParkWayRatio(events);
                }
                break;
            case DataManager.PARK_MAP_UPDATE_CADDIE_PLAYER_WORKER_LOCATION:
                // 更新gps数据
                upDataCaddiePlayerWorkerLocation(events.parkBean);
                break;
            case DataManager.PARK_MAP_USER_INFO:
                // Progress is stopped before the caddie or worker popup opens.
                view.stopProgress();
                showPopInfo(events.parkBean, events.mType);
                break;
            default:
                break;
        }
    }

    private void drawBusinessWay(Events events) {
        List<ParkWayInfo> listBussinessWays = events.listBusinessWays;
//        已经画线的view
        List<Polygon> listPoly = new ArrayList<>();
        if (!Util.listIsNull(listBussinessWays)) {
            for (int i = 0; i < listBussinessWays.size(); i++) {
                List<LatLng> list = listBussinessWays.get(i).fairwayPoints;
                // New polygons are drawn before the old ones are removed, so the swap never leaves
                // a gap. A null or empty list simply clears every drawn polygon.
                Polygon polygon = MapUtil.drawPolygon(aMap, list);
                listPoly.add(polygon);
            }
        }

        if (!Util.listIsNull(listPolygon)) {
            for (int i = 0; i < listPolygon.size(); i++) {
                if (listPolygon.get(i) != null) {
                    listPolygon.get(i).remove();
                }
            }
        }
        listPolygon.clear();
        if (!Util.listIsNull(listPoly)) {
            listPolygon.addAll(listPoly);
        }
    }

    private void setInitData() {
        getPublicData();
        // listFairAll keeps its previous value when the course has no fairway info.
        if (mData != null && mData.courseFairwayInfo != null) {
            listFairAll = mData.courseFairwayInfo.fairwayInfo;
        }
        // Centres the map on the area between the two corner points. With missing corners, both
        // points are (0, 0).
        MapUtil.moveToAreaCenter(aMap, getLeftLatLng(), getRightLatLng());
        MapUtil.drawTextMaker(aMap, mData);
        WsStompManager.getInstance().setParkBean(mData);
    }

    private void showMap() {
        if (null != errorView) {
            errorView.showData(mMapView);
        }
        ViewUtils.setVisible(locationIv, true);
    }

    private void showError(Events events) {
        if (null != errorView) {
            errorView.showError(mMapView, events.errorMsg, events.errorCode, null);
        }
        ViewUtils.setVisible(locationIv, false);
    }

    @Override
    public String getActivityTitle() {
        return "球场管理";
    }

    /**
     * 初始化定位功能
     */
    @Override
    protected void getPermissionSuccess() {
        // These are the same steps as the granted branch of initLocation, but location starts
        // first and the write-settings check comes last.
        LocationService.startLocation();
        if (!ServiceUtil.isOPen(context)) {
            ServiceUtil.openGPS(context);
        }
        checkWriteSetting();
    }

    @Override
    protected void getPermissionFail() {
        finish();
    }

    private void initLocation() {
        // This check runs on every onResume. Without all map permissions, a dialog explains them,
        // and cancelling it closes the screen.
        if (!PermissionUtils.hasAllMapPermission()) {
            DialogManager.getInstance()
                    .showRequestPermissionDialog(this, PermissionUtils.getLocationPermissionNames(), new DialogManager.IDialogManagerWaiter() {
                        @Override
                        public void doSubmit() {
                            requestPermission(PermissionUtils.getLocationNeedPermission());
                        }

                        @Override
                        public void doCancel() {
                            finish();
                        }
                    });
        } else {
            checkWriteSetting();
            LocationService.startLocation();
            if (!ServiceUtil.isOPen(context)) {
                ServiceUtil.openGPS(context);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationBack(EventLocation event) {
        if (null == event) {
            return;
        }
        // Only events tagged LOCATION_EVENTS are handled, and other targets sent with the same
        // event type are ignored.
        if (event.msgTarget != DataManager.LOCATION_EVENTS) {
            return;
        }
        switch (event.locationState) {
            case 1:
                // In state 1 the position is sent again only if the previous send failed or
                // LocationService.isOutDis reports a move between lastLatlng and newLatlng.
                // Otherwise nothing is sent.
                if (!isSendSuccess || LocationService.isOutDis(LocationService.lastLatlng, LocationService.newLatlng)) {
                    //联网请求
                    WsStompManager.getInstance().sendLatLngStomp();
                }
                break;
            case 2:
                //                请求失败，再重新定位一次
                LocationService.startLocation();
                break;
            default:
                break;
        }
    }

    private void showPopInfo(ParkBean parkBean, int mType) {
        if (parkBean == null) {
            return;
        }
        List<StatisticsInfo.Customer> listCustomer = new ArrayList<>();
        // Each customer is copied field by field into a StatisticsInfo.Customer. A null or empty
        // customerInfo gives an empty list.
        if (!Util.listIsNull(parkBean.customerInfo)) {
            for (int i = 0; i < parkBean.customerInfo.size(); i++) {
                final StatisticsInfo.Customer customer = new StatisticsInfo().getCustomer();
                customer.name = parkBean.customerInfo.get(i).name;
                customer.customerId = parkBean.customerInfo.get(i).customerId;
                customer.customerCardId = parkBean.customerInfo.get(i).customerCardId;
                customer.customerCardNumber = parkBean.customerInfo.get(i).customerCardNumber;
                customer.hole = parkBean.customerInfo.get(i).hole;
                customer.courseCar = parkBean.customerInfo.get(i).courseCar;
                listCustomer.add(customer);
            }
        }

        StatisticsInfo info = new StatisticsInfo.Builder()
                .setUserId(parkBean.userId)
                .setUserName(parkBean.userName)
                .setLevelName(parkBean.levelName)
                .setPhone(parkBean.phone)
                .setIdentityType(parkBean.identityType)
                .setListCustomers(listCustomer)
                .build();

        // The popup reads a ParkBean that wraps only this StatisticsInfo.
        ParkBean newBean = new ParkBean.Builder()
                .setStatisticsInfo(info)
                .build();

        PopManager.getInstance()
                .setWidth(ScreenUtil.getWidth() - DensityUtil.dip2px(context, 20))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setType(mType)
                .setParkBean(newBean)
                .showParkMapCaddiePlayerWorker(context);

    }

    private void showWorkerPop(MultiPointItem multiPointItem, int type) {
        // info stays null when the point carries no LatLon, and the popup then opens with a
        // ParkBean holding null statistics.
        StatisticsInfo info = null;

        if (multiPointItem.getObject() != null && multiPointItem.getObject() instanceof LatLon) {
            LatLon point = (LatLon) multiPointItem.getObject();

            final List<StatisticsInfo.Customer> listCustomer = new ArrayList<>();
            // The point carries only customer names, so each Customer gets just its name set.
            if (!Util.listIsNull(point.customerNames)) {
                for (int i = 0; i < point.customerNames.size(); i++) {
                    final StatisticsInfo.Customer customer = new StatisticsInfo().getCustomer();
                    customer.name = point.customerNames.get(i);
                    listCustomer.add(customer);
                }
            }

            info = new StatisticsInfo.Builder()
                    .setUserId(point.userId)
                    .setCourseId(point.courseId)
                    .setUserName(point.userName)
                    .setLevelName(point.levelName)
                    .setPhone(point.phone)
                    .setHeadPic(point.headPic)
                    .setCustomerCount(point.customerCount)
                    .setIdentityType(point.identityType)
                    .setDepartmentName(point.departmentName)
                    .setListCustomers(listCustomer)
                    .setLat(point.lat)
                    .setLng(point.lng)
                    .build();
        }

        ParkBean parkBean = new ParkBean.Builder()
                .setStatisticsInfo(info)
                .build();

        PopManager.getInstance()
                .setWidth(ScreenUtil.getWidth() - DensityUtil.dip2px(context, 20))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setType(type)
                .setParkBean(parkBean)
                .showParkMapCaddiePlayerWorker(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Each resume registers this activity as the WsStompManager waiter and sends the position,
        // then runs the permission and location checks.
        initWsStomp();
        initLocation();
    }


    /**
     * 6.0+检测权限
     */
    private void checkWriteSetting() {
        // On Android 6.0 and later without write-settings access, a dialog offers the system
        // write-settings screen for this package, and the method returns. Otherwise the dialog
        // manager is released.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            DialogManager.getInstance().showSettingDialog(ParkMapActivity.this, false, new DialogManager.IDialogManagerWaiter() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void doSubmit() {
                    // A failure to open the settings screen is swallowed, and cancelling the
                    // dialog does nothing.
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, REQUEST_CODE_ASK_WRITE_SETTINGS);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void doCancel() {

                }
            });
            return;
        }
        DialogManager.getInstance().release();
    }

    /**
     * Request code passed when the write-settings screen is started.
     */
    private final int REQUEST_CODE_ASK_WRITE_SETTINGS = 12345;

    X5WebView webView;

    private void initWsStomp() {
        WsStompManager.getInstance().setWorker(this).sendLatLngStomp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void refresh() {
        // Refresh reloads the statistics and the course web page. Fairway coordinates and points
        // are not requested again here.
        presenter.getStatisticsInfo();
        getQiuchangmappic();
    }

    @Override
    public void upDataCaddiePlayerWorkerLocation(ParkBean parkBean) {
        // A null update shows a short message and leaves the current points and player count as
        // they are.
        if (parkBean == null) {
            Util.show("sorry updata error");
            return;
        }
        //refersh the number of the player in the park
        if (view != null) {
            view.showPlayerNumInPark(parkBean.inParkPlayerNum);
        }

        //refresh the points
        upDataPoints(parkBean);
    }

    /**
     * 刷新坐标点
     */
    private void upDataPoints(ParkBean parkBean) {
        // As in getPublicData, each update gets a new single-thread pool that is shut down after
        // its one task.
        ThreadFactory namedThreadFactory = Thread::new;
        ExecutorService singleThreadPool = new ThreadPoolExecutor(1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(1024),
                namedThreadFactory);

        singleThreadPool.execute(() -> {
            // pointLock keeps this rebuild and onOutRange from running at once, so overlays are
            // never removed while they are being replaced.
            synchronized (pointLock) {
            listCaddie = parkBean.listCaddie;
            List<MultiPointOverlay> listCaddieNew = new ArrayList<>();
            List<MultiPointOverlay> listPlayerNew = new ArrayList<>();
            List<MultiPointOverlay> listWorkerNew = new ArrayList<>();
            if (!Util.listIsNull(parkBean.listCaddieLatLng)) {
                MultiPointOverlay multiPointOverlay = MapUtil.drawMakers(aMap, DataManager.CADDIE, parkBean, listParkRange);
                listCaddieNew.add(multiPointOverlay);
            }
            if (!Util.listIsNull(parkBean.listPlayerLatLng)) {
                MultiPointOverlay multiPointOverlay = MapUtil.drawMakers(aMap, DataManager.PLAYER, parkBean, listParkRange);
                listPlayerNew.add(multiPointOverlay);
            }
            if (!Util.listIsNull(parkBean.listWorderLatlng)) {
                MultiPointOverlay multiPointOverlay = MapUtil.drawMakers(aMap, DataManager.WORKER, parkBean, listParkRange);
                listWorkerNew.add(multiPointOverlay);
            }
            // New overlays are drawn first, then the old ones are removed and the lists swapped. A
            // category with no positions ends up with an empty list.
            MapUtil.removePoints(listCaddiePoint);
            MapUtil.removePoints(listPlayerPoint);
            MapUtil.removePoints(listWorkerPoint);
            listCaddiePoint.clear();
            listPlayerPoint.clear();
            listWorkerPoint.clear();
            listCaddiePoint.addAll(listCaddieNew);
            listPlayerPoint.addAll(listPlayerNew);
            listWorkerPoint.addAll(listWorkerNew);
            // The converted fairway list is attached to the update before the two presenter
            // filters run on it.
            parkBean.ListParkWayInfoCoverted = listCovertedAll;
            presenter.filterCaddieNum(parkBean);
            presenter.filterCaddieWorking(parkBean);
            }
        });
        singleThreadPool.shutdown();
    }

    @Override
    public void onOutRange() {
        // Overlays are removed from the map and from the lists.
        synchronized (pointLock) {
            MapUtil.removePoints(listCaddiePoint);
            MapUtil.removePoints(listPlayerPoint);
            MapUtil.removePoints(listWorkerPoint);
        }
    }
}
