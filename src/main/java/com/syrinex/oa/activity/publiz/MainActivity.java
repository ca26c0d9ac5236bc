/*
 * Main screen shown after login: MainViewImpl displays and MainPresenterImp loads data. Each
 * resume starts location if permitted, calls AppManager's finishOthersActivity, refreshes data,
 * checks the version and binds push. Park location results go to WsStompManager, which sends the
 * position over STOMP and reports through onSendOver; location events from EventBus trigger
 * resends. The requestCode field ties each permission, settings or scan flow to its result
 * handler: 1000 location, 1001 storage for the update download, 1002 camera, 1003 unknown-sources
 * settings, 1004 QR scan.
 */
package com.syrinex.oa.activity.publiz;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.BaseNewActivity;
import com.syrinex.oa.activity.bill.ShoppingActivity;
import com.syrinex.oa.activity.coupon.CouponActivity;
import com.syrinex.oa.activity.message.MessageActivity;
import com.syrinex.oa.activity.message.MessageCenterActivity;
import com.syrinex.oa.activity.order.OrderActivity;
import com.syrinex.oa.activity.order.OrderDetailsActivity;
import com.syrinex.oa.activity.parkdetails.ParkMapActivity;
import com.syrinex.oa.activity.permission.PermissionCheckActivity;
import com.syrinex.oa.activity.result.ScoreCardActivity;
import com.syrinex.oa.activity.statistics.StatisticsActivity;
import com.syrinex.oa.activity.statistics.TeetimeActivity;
import com.syrinex.oa.app.AppManager;
import com.syrinex.oa.contract.IMainContract;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.event.EventLocation;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.DialogManager;
import com.syrinex.oa.manager.ReceiverManager;
import com.syrinex.oa.manager.VersionManager;
import com.syrinex.oa.manager.WsStompManager;
import com.syrinex.oa.presenter.MainPresenterImp;
import com.syrinex.oa.service.LocationService;
import com.syrinex.oa.util.ClassUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.PermissionUtils;
import com.syrinex.oa.util.ServiceUtil;
import com.syrinex.oa.util.StatusBarUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.viewbean.OrderBean;
import com.syrinex.oa.views.MainViewImpl;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */

public class MainActivity extends BaseNewActivity implements IMainContract.IMainWaiter, WsStompManager.IWsManagerWaiter {

    private IMainContract.IMainView view;
    private IMainContract.IMainPresenter presenter;


    /**
     * Set only by startLocation, so onDestroy stops the service only if this activity started it.
     */
    private Intent locationIntent;
    /**
     * Order id from the last scanned code; showOrderDetails reads it rather than the OrderBean.
     */
    private String orderId;

    /**
     * Last STOMP send result from onSendOver; locationBack uses it to decide whether a new fix
     * must be sent.
     */
    private boolean isSendSuccess;
    /**
     * Passed to refreshAll on each resume; it stays true until requestOver receives any event
     * other than a park location result.
     */
    private boolean isOnce = true;
    /**
     * Shared by all permission and settings flows; only the latest request is remembered, so a new
     * flow overwrites a pending one.
     */
    private int requestCode;
    /**
     * Indexed by onClickMenu: 0 to 4 all open StatisticsActivity, then 5 TeetimeActivity through
     * 12 CouponActivity, 13 entries in all.
     */
    private Class[] acts = new Class[]{StatisticsActivity.class, StatisticsActivity.class, StatisticsActivity.class, StatisticsActivity.class,
            StatisticsActivity.class, TeetimeActivity.class, PermissionCheckActivity.class, ParkMapActivity.class, ScoreCardActivity.class,
            OrderActivity.class, ShoppingActivity.class, MessageActivity.class, CouponActivity.class};

    // 当前选择场地的数据
    private ParkBean mParkData;

    @Override
    protected int getLayoutId() {
        return R.layout.a_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        view = new MainViewImpl(this, this);
        presenter = new MainPresenterImp(view);

        ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        int memClass = manager.getMemoryClass();
        Log.e("OaDebug", "最大内存：" + memClass);
    }

    @Override
    protected void onDestroy() {
        Log.e("OaDebug", "onDestroy00");

        if (locationIntent != null) {
            stopService(locationIntent);
            Log.e("OaDebug", "停了吗");
            locationIntent = null;
        }

        // Releases the STOMP connection and unbinds the push alias before the base teardown runs.
        WsStompManager.getInstance().release();
        ReceiverManager.getInstance().unBindAliAccount();
        Log.e("OaDebug", "onDestroy111");
        super.onDestroy();
        Log.e("OaDebug", "onDestroy222");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a permission dialog or the settings page retries
        // location.
        initLocation();
        AppManager.getNewInstance().finishOthersActivity(this);

        presenter.refreshAll(isOnce);
        checkVersion();

        ReceiverManager.getInstance().bindAliPush();
    }

    @Override
    public void requestOver(Events event) {
        super.requestOver(event);
        // PARK_MAP_LATLON_MAIN: 场地数据请求结果
        if (event != null && event.msgTarget == DataManager.PARK_MAP_LATLON_MAIN) {
            mParkData = event.parkBean;
            WsStompManager.getInstance().setParkBean(mParkData).setWorker(this);
            WsStompManager.getInstance().sendLatLngStomp();
        } else {
            // Any other event, null included, ends the first-load phase and goes to the view.
            isOnce = false;
            if (view != null) {
                view.requestOver(event);
            }
        }
    }

    private void initLocation() {
        // Without permission, the dialog's submit records 1000 and requests permissions; a grant
        // comes back through getPermissionSuccess and calls this again, now reaching the else
        // branch.
        if (!PermissionUtils.hasAllLocationPermission()) {
            DialogManager.getInstance().showRequestPermissionDialog(this, PermissionUtils.getLocationPermissionNames(), new DialogManager.IDialogManagerWaiter() {
                @Override
                public void doSubmit() {
                    requestCode = 1000;
                    requestPermission(PermissionUtils.getLocationNeedPermission());
                }

                @Override
                public void doCancel() {
                }
            });
        } else {
            DialogManager.getInstance().release();
            // Prevents a second start when the service is already running.
            if (!ServiceUtil.isServiceRunning(context, LocationService.class.getName())) {
                startLocation();
            }
        }
    }

    public void checkVersion() {
        VersionManager.getInstance().checkVersion();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout)
                , getResources().getColor(R.color.transparent), 0);
    }

    @Override
    protected void onKeyBack() {
        back();
    }

    @Override
    public String getActivityTitle() {
        return DataUtil.getCourseName();
    }

    @Override
    public void back() {
        // Back keeps the main screen alive by moving the task to the background.
        moveTaskToBack(true);
    }

    @Override
    public void quitOA() {
        mStartActivity(LoginActivity.class);
        ClassUtil.finish(this);
    }

    @Override
    public void showOrderDetails(OrderBean data) {
        // The order id comes from the orderId field set by the last scan; data only supplies the
        // order type.
        ClassUtil.startActivity(context,
                new Intent(context, OrderDetailsActivity.class)
                        .putExtra("orderId", orderId)
                        .putExtra("type", EnumUtil.getOrderType(data.orderClassification)));
    }

    @Override
    public void reload() {
        // Unlike onResume, this always passes true to refreshAll.
        presenter.refreshAll(true);
    }

    @Override
    public void onMessage(String msg) {
    }


    @Override
    public void onOutRange() {

    }

    @Override
    public void onClickModifyPwd() {
        mStartActivity(PwdModifyActivity.class);
    }

    @Override
    public void onClickMenu(int index) {
        // The index must lie in 0 to 12, the size of acts; 0 to 4 also pick type 5 to 9 from
        // ttype, e.g. index 2 gives type 7.
        if (index <= 4) {
            int[] ttype = {5, 6, 7, 8, 9};
            ClassUtil.startActivity(context,
                    new Intent(context, acts[index]).putExtra("type", ttype[index])
            );
        } else {
            if (index == 7) {
                // Index 7 (ParkMapActivity) first gets the current park as a sticky event, which
                // EventBus keeps for subscribers registered after the post.
                EventBus.getDefault().postSticky(new Events.Builder().parkBean(mParkData).msgTarget(DataManager.MAIN_PARK_DATA).build());
                mStartActivity(acts[index]);
            } else {
                mStartActivity(acts[index]);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationBack(EventLocation event) {
        // LOCATION_EVENTS: 定位状态
        if (event == null || event.msgTarget != DataManager.LOCATION_EVENTS) return;
        switch (event.locationState) {
            // 定位成功
            case 1:
                // Skips the send only when the last send succeeded and LocationService.isOutDis
                // returns false for the last and new positions; after a failed send every fix is
                // sent.
                if (!(isSendSuccess && !LocationService.isOutDis(LocationService.lastLatlng, LocationService.newLatlng))) {
                    try {
                        WsStompManager.getInstance().sendLatLngStomp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 定位失败
            case 2:
                // State 2 restarts location through startLocation; other states are ignored.
                startLocation();
                break;
        }
    }

    /**
     * 启动定位服务
     */
    private void startLocation() {
        // Replaced on each call, so onDestroy stops the service with the latest intent.
        locationIntent = new Intent(this, LocationService.class);
        startService(locationIntent);
        // A running session is stopped first so startLocation begins a fresh one; a failure to
        // stop is only printed.
        try {
            LocationService.stopLocation();
            Log.e("OaDebug", "停止了定位");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationService.startLocation();
        Log.e("OaDebug", "开始了定位");
    }

    /**
     * 消息中心
     */
    @Override
    public void onClickMsg() {
        mStartActivity(MessageCenterActivity.class);
    }

    @Override
    public void onClickQrCode() {
        if (!PermissionUtils.hasAllCameraPermission()) {
            DialogManager.getInstance().showRequestPermissionDialog(this, PermissionUtils.getCameraPermissionNames(), new DialogManager.IDialogManagerWaiter() {
                @Override
                public void doSubmit() {
                    requestCode = 1002;
                    requestPermission(PermissionUtils.getCameraNeedPermission());
                }

                @Override
                public void doCancel() {
                }
            });
        } else {

            DialogManager.getInstance().release();

            Intent intent = new Intent(this, CaptureActivity.class);
            /*ZxingConfig是配置类
             *可以设置是否显示底部布局，闪光灯，相册，
             * 是否播放提示音  震动
             * */
            ZxingConfig config = new ZxingConfig();
            config.setShowbottomLayout(false);
            config.setPlayBeep(false);
            config.setShake(true);
            config.setShowAlbum(true);
            config.setShowFlashLight(true);
            intent.putExtra("zxingConfig", config);
            // 1004: 扫码请求
            startActivityForResult(intent, 1004);

        }
    }

    @Override
    public void requestUpdatePermission() {
        DialogManager.getInstance().showRequestPermissionDialog(this, PermissionUtils.getWriteReadExternalPermissionNames(), new DialogManager.IDialogManagerWaiter() {
            @Override
            public void doSubmit() {
                requestCode = 1001;
                requestPermission(PermissionUtils.getWriteReadExternalNeedPermissions());
            }

            @Override
            public void doCancel() {

            }
        });
    }

    @Override
    public void toSettingGetInstallPermission() {
        requestCode = 1003;
        gotoSettingPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 returns from the unknown-sources settings page and installs the update whatever the
        // result code.
        if (requestCode == 1003) {
            VersionManager.getInstance().installApp(context);
        } else if (requestCode == 1004) {
            // The scanned text is read as JSON; only type "orderCode" stores the order id and asks
            // the presenter to confirm it with the order code.
            String result = DataUtil.getStringExtra(data, "codedContent");
            Log.e("content-----------", result + "----");
            if (Util.isEquals(DataUtil.getJsonString(result, "type"), "orderCode")) {
                orderId = DataUtil.getJsonString(result, "orderId");
                presenter.confirmOrder(orderId, DataUtil.getJsonString(result, "orderCode"));
            }
        } else {
            // Other codes come back from the app details settings page opened by
            // gotoSettingPermission; only the first entry of the inherited permissions array is
            // checked.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (DataUtil.arrayIsNull(permissions)) {
                    return;
                }
                // 检查该权限是否已经获取
                int i = ContextCompat.checkSelfPermission(this, permissions[0]);
                // 权限是否已经 授权 GRANTED---授权 DENIED---拒绝
                if (i == PackageManager.PERMISSION_GRANTED) {
                    DialogManager.getInstance().release();
                    // This switch uses the requestCode parameter, which shadows the field, so it
                    // matches the code the settings page was opened with.
                    switch (requestCode) {
                        case 1000:
                            initLocation();
                            break;
                        case 1001:
                            view.showDownloadTip();
                            break;
                        case 1002:
                            onClickQrCode();
                            break;
                    }

                }
            }
        }
    }

    @Override
    protected void getPermissionSuccess() {
        // Reached after a grant; the field set by the dialog picks the flow to resume.
        switch (requestCode) {
            case 1000:
                initLocation();
                break;
            case 1001:
                // Each storage permission reports its grant: the download starts once.
                requestCode = 0;
                view.showDownloadTip();
                break;
            case 1002:
                onClickQrCode();
                break;
        }
    }

    @Override
    protected void getPermissionFail() {
        super.getPermissionFail();
        // Every denial opens the settings page with the current requestCode, so returning lands in
        // onActivityResult's permission branch; the camera flow also shows a toast.
        gotoSettingPermission();
        if (requestCode == 1002) {
            Util.show("没有权限无法扫描");
        }
    }

    private void gotoSettingPermission() {
        Intent intent = null;
        try {
            // Below O, or for any request other than 1003, this opens the app details page; from O
            // on, 1003 opens the unknown-sources page needed to install the update. Exceptions from
            // launching are swallowed.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O || requestCode != 1003) {
                intent = new Intent()
                        .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.fromParts("package", getPackageName(), null));
            } else {
                intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            }
            // The request code is reused so onActivityResult can tell which flow returned.
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSendOver(boolean isSendSuccess) {
        // Read by locationBack to decide whether the next fix must be resent.
        this.isSendSuccess = isSendSuccess;
    }
}
