/*
 * Drives the main screen through the IMainContract waiter. It builds the menu-group list with
 * nested icon grids, a side drawer with user details, password change and quit, and toolbar
 * buttons for messages and QR order checks. Results arrive as Events in requestOver, which routes
 * each msgTarget to a handler: menus, unread dot, version check, order check, user refresh or
 * install-permission steps. The version check caches mustUpdate and updateUrl so a later
 * showDownloadTip can rebuild its event. An ErrorView covers the data area for loading and error
 * states.
 */
package com.syrinex.oa.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.app.App;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.IMainContract;
import com.syrinex.oa.entity.MenuBean;
import com.syrinex.oa.entity.Menus;
import com.syrinex.oa.entity.RolesBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.VersionManager;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.StatusBarUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.GridViewNew;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MainViewImpl extends BaseViewNew implements IMainContract.IMainView {

    @ViewInject(R.id.drawer_layout)
    private DrawerLayout drawerLayout;
    @ViewInject(R.id.main_listview)
    private ListView listView;
    @ViewInject(R.id.g_toolbar_title_tv)
    private TextView titleTv;
    @ViewInject(R.id.iv_main_redpoint)
    private ImageView redPointIv;
    @ViewInject(R.id.iv_main_qrcode)
    private ImageView qrCodeIv;
    @ViewInject(R.id.g_toolbar_left_ll)
    private View topLeftView;
    @ViewInject(R.id.g_left_name_tv)
    private TextView nameTv;
    @ViewInject(R.id.g_left_job_tv)
    private TextView jobTv;
    @ViewInject(R.id.g_left_quit_tv)
    private TextView quitTv;
    @ViewInject(R.id.g_left_pwd_modify_tv)
    private TextView pwdModiTv;
    @ViewInject(R.id.main_data_ll)
    private View dataView;
    @ViewInject(R.id.rl_main_topright)
    private View topRight;

    /**
     * Backing list shared with the menu adapter; refilled in place so the adapter keeps the same
     * instance.
     */
    private List<MenuBean> listData = new ArrayList<>();
    private IMainContract.IMainWaiter worker;
    private ErrorView errorView;
    private CommonAdapter<MenuBean> adapter;
    /**
     * Copied from the last version check that found a newer version; showDownloadTip reads them
     * back.
     */
    private boolean mustUpdate;
    private String updateUrl;
    private VersionManager versionManager = VersionManager.getInstance();

    public MainViewImpl(Activity activity, IMainContract.IMainWaiter worker) {
        this.worker = worker;
        // Injection happens before super.init so the views are set before init.
        ViewUtils.autoInjectAllField(this, activity);
        super.init(activity);
    }

    @Override
    protected void findViews() {
        errorView = new ErrorView(context);
        errorView.setLogoVisible(false);
    }

    @Override
    protected void setViews() {
        StatusBarUtil.setTranslucentForDrawerLayout(context, drawerLayout, 0);
        ViewUtils.setVisible(qrCodeIv, false);
        setMenuAdapter();
    }

    private void setMenuAdapter(){
        // Each group row shows its typeName and, when it has entries, fills its nested grid.
        adapter = new CommonAdapter<MenuBean>(context, R.layout.item_main_menu, listData) {

            @Override
            public void convert(ViewHolder helper, MenuBean item) {
                if (item == null) {
                    return;
                }
                helper.setText(R.id.item_main_title_tv, TextUtil.Text(item.typeName));
                if (!Util.listIsNull(item.list)) {
                    GridViewNew gridView = (GridViewNew) helper.getView(R.id.item_main_gridview);
                    setGridAdapter(gridView, item.list);
                }
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * The first index k whose MUNE_IDS[k] passes TextUtil.contains against item.modelId gives the
     * icon and title, and the same k is sent to onClickMenu; for example, index 3 shows
     * MUNE_ICONS[3] and sends 3. With no match nothing is drawn and the click does nothing.
     */
    private void setGridAdapter(GridViewNew gridView, List<Menus> list){
        if (Util.listIsNull(list)) {
            return;
        }
        gridView.setAdapter(new CommonAdapter<Menus>(context, R.layout.item_menu, list) {
            @Override
            public void convert(ViewHolder helper, Menus item) {
                if(item==null){
                    return;
                }
                // The bound comes from MUNE_TITLES, so MUNE_IDS and MUNE_ICONS must be at least as
                // long; the lowest matching index wins.
                for (int k = 0; k < DataManager.MUNE_TITLES.length; k++) {
                    if (TextUtil.contains(item.modelId, DataManager.MUNE_IDS[k])) {
                        helper.setImageResource(R.id.item_menu_iv, DataManager.MUNE_ICONS[k])
                                .setText(R.id.item_menu_tv, TextUtil.Text(DataManager.MUNE_TITLES[k]));
                        break;
                    }
                }
                helper.setOnClickListener(R.id.item_menu_ll, v -> {
                    for (int k = 0; k < DataManager.MUNE_TITLES.length; k++) {
                        if (TextUtil.contains(item.modelId, DataManager.MUNE_IDS[k])) {
                            worker.onClickMenu(k);
                            break;
                        }
                    }
                });
            }
        });
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void setListener() {
        ViewUtils.setClick(topLeftView, view -> {
            if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        ViewUtils.setClick(pwdModiTv, v->{
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            worker.onClickModifyPwd();
        });
        ViewUtils.setClick(quitTv,view->{
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            // Quitting needs confirmation; quitOA runs only from the dialog's callback, after the
            // drawer has closed.
            DialogUtil.showQuitDialog(context, () -> worker.quitOA());
        });
        ViewUtils.setClick(topRight, v -> worker.onClickMsg());//查看消息
        ViewUtils.setClick(qrCodeIv, v -> worker.onClickQrCode());//付款码扫一扫验证
    }

    @Override
    public void requestOver(Events event) {
        if (event == null) {
            return;
        }
        // Menu and order results stop the loading state before showing their outcome; the two
        // install-permission targets just pass control back to the waiter.
        switch (event.msgTarget) {
            case DataManager.MESSAGE_NO_READ://未读消息
                ViewUtils.setVisible(redPointIv, event.haveNotRead);
                break;
            case DataManager.VERSION_UPDATE_INFO://版本检查
                showCheckVersionResult(event);
                break;
            case DataManager.MENUS_MAIN://菜单
                stopProgress();
                showMenusResult(event);
                break;
            case DataManager.ORDER_CONFIRM_BYQR://订单验证
                stopProgress();
                showOrderConfirmResult(event);
                break;
            case DataManager.USER_INFO_REFRESH://用户信息
                refreshUserInfo();
                break;
            case DataManager.VERSION_GOTO_SET_INSTALL_PERMISSION:
                worker.toSettingGetInstallPermission();
                break;
            case DataManager.VERSION_REQUEST_INSTALL_PERMISSION:
                worker.requestUpdatePermission();
                break;
            default:
                break;
        }
    }

    private void showMenusResult(Events event){
        // The QR scan button is shown only when the menu result grants order-confirm permission.
        ViewUtils.setVisible(qrCodeIv, event.hasOrderConfirmPermission);
        errorView.showData(dataView);
        if (!Util.listIsNull(event.listMenus)) {
            listData.clear();
            listData.addAll(event.listMenus);
            adapter.notifyDataSetChanged();
        } else {
            // An empty result keeps menus already shown. With none, it shows the event's errorMsg,
            // or NODATA if that is empty, along with its errorCode.
            if (Util.listIsNull(listData)) {
                requestFail(Util.isNull(event.errorMsg) ? ErrorUtil.NODATA : event.errorMsg, event.errorCode);
            }
        }
    }

    private void showCheckVersionResult(Events event){
        // An update is considered only when event.versionOnline, read as an int, is above the
        // installed code; for example, local 5 against "7" stores the flags and may show the tip,
        // while "5" changes nothing and keeps the earlier cached values.
        if (versionManager.getVersionCode() < TypeUtil.getInt(event.versionOnline)) {
            mustUpdate = event.mustUpdate;
            updateUrl = event.updateUrl;
            if (!isNoTipUpdate()) {
                versionManager.showUpdateTip(context, event);
            }
        }
    }

    private boolean isNoTipUpdate() {
        // A mandatory update always gets the tip; an optional one is skipped once any of the three
        // App flags is set.
        return !mustUpdate && (App.isUpDataCheckPermission || App.isUpDataCanceled || App.isUpdataShowDownLoad);
    }

    private void showOrderConfirmResult(Events event){
        if (event.isConfirmSuccess) {
            Util.show("验证成功");
            if (event.orderBean != null) {
                worker.showOrderDetails(event.orderBean);
            }
        } else {
            // An empty error message falls back to a fixed apology text.
            DialogUtil.showIKnowDialog(context, "温馨提示", Util.isNull(event.errorMsg) ?
                    "很抱歉,订单验证异常" : event.errorMsg);
        }
    }

    private void refreshUserInfo(){
        ViewUtils.setText(titleTv, worker.getActivityTitle());
        ViewUtils.setText(nameTv, DataUtil.getUserName());
        // Only the first role's name is shown as the job; the account is also set as the Bugly
        // crash-report user id.
        List<RolesBean> list = DataUtil.getListArray(DataUtil.getRoles(), RolesBean.class);
        if (!Util.listIsNull(list)) {
            jobTv.setText(TextUtil.Text(list.get(0).name));
        }
        CrashReport.setUserId(DataUtil.getUserAccount());
    }

    @Override
    public void requestFail(String msg, int errorCode) {
        if (errorView != null) {
            // The retry action calls worker.reload; the call is skipped if the error view is not
            // yet created.
            errorView.showError(dataView, msg, errorCode, () -> worker.reload());
        }
    }

    @Override
    public void showProgress() {
        // The loading overlay appears only while no menus are shown, so a refresh keeps the list
        // visible.
        if (Util.listIsNull(listData)) {
            errorView.showLoading(dataView, true);
        }
    }

    @Override
    public void stopProgress() {
        // Without an error view, the global AnimaUtil loading is stopped instead.
        if (errorView != null) {
            errorView.stopLoading();
        }else{
            AnimaUtil.stopLoading();
        }
    }

    @Override
    public void showDownloadTip() {
        // If no newer version has been seen yet, this sends mustUpdate false and a null updateUrl,
        // the field defaults.
        Events event = new Events.Builder()
                .mustUpdate(mustUpdate)
                .updateUrl(updateUrl)
                .build();

        versionManager.showDownloadDialog(context, event);
    }
}
