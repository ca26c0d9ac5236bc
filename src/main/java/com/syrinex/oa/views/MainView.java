/*
 * Shows the main screen: a list of menu groups, each drawn with a nested icon grid, plus a side
 * drawer with the user's name and role, password change and quit. Views are injected with xUtils,
 * and user actions go to the IMainPresenter. Menu data arrives through showData or requestOver,
 * which replace the shared listData in place and refresh the adapter. An ErrorView shows loading
 * and error states over the data area. requestOver also shows the unread-message dot, the QR
 * button and the results of QR order checks.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.entity.MenuBean;
import com.syrinex.oa.entity.Menus;
import com.syrinex.oa.entity.RolesBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.presenter.IMainPresenter;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.StatusBarUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.CircleImageView;
import com.syrinex.oa.widget.GridViewNew;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MainView extends BaseView implements IMainPresenter.IMainView {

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
    @ViewInject(R.id.g_left_header_civ)
    private CircleImageView headerCiv;
    @ViewInject(R.id.main_data_ll)
    private View dataView;
    @ViewInject(R.id.rl_main_topright)
    private View topRight;

    /**
     * Backing list shared with the adapter; it is cleared and refilled rather than replaced so the
     * adapter keeps seeing it.
     */
    private List<MenuBean> listData = new ArrayList<>();
    private IMainPresenter worker;
    private ErrorView errorView;
    private CommonAdapter<MenuBean> adapter;

    public MainView(Activity activity, IMainPresenter worker) {
        this.worker = worker;
        // Fields are injected before super.init so the views are set before init.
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
        // Each group row shows its typeName and, when it has entries, fills its own grid through
        // setGridAdapter.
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
     * For each grid entry, the first index k whose MUNE_IDS[k] passes TextUtil.contains against
     * item.modelId picks the icon and title. The same k goes to onClickMenu on click; for example,
     * a match at index 2 shows MUNE_ICONS[2] and MUNE_TITLES[2] and sends 2. An entry with no
     * match gets no icon or title, and its click does nothing.
     */
    private void setGridAdapter(GridViewNew gridView, List<Menus> list){
        if(Util.listIsNull(list)){
            return;
        }
        gridView.setAdapter(new CommonAdapter<Menus>(context, R.layout.item_menu, list) {
            @Override
            public void convert(ViewHolder helper, Menus item) {
                if(item==null){
                    return;
                }
                // The loop is bounded by MUNE_TITLES, so MUNE_IDS and MUNE_ICONS must be at least
                // as long; earlier indexes win when several match.
                for (int k = 0; k < DataManager.MUNE_TITLES.length; k++) {
                    if (TextUtil.contains(item.modelId, DataManager.MUNE_IDS[k])) {
                        helper.setImageResource(R.id.item_menu_iv, DataManager.MUNE_ICONS[k])
                                .setText(R.id.item_menu_tv, TextUtil.Text(DataManager.MUNE_TITLES[k]));
                        break;
                    }
                }
                // The lookup is repeated at click time so the index sent always matches the one
                // used for the icon.
                helper.setOnClickListener(R.id.item_menu_ll, v->{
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

    /**
     * Only the first role's name is shown as the job; the account is also set as the Bugly
     * crash-report user id.
     */
    public void setUserInfo() {
        titleTv.setText(TextUtil.Text(worker.getActivityTitle()));
        nameTv.setText(DataUtil.getUserName());
        List<RolesBean> list = DataUtil.getJsonArray(DataUtil.getRoles(), RolesBean.class);
        if (!Util.listIsNull(list)) {
            jobTv.setText(TextUtil.Text(list.get(0).name));
        }
        CrashReport.setUserId(DataUtil.getUserAccount());
    }

    @Override
    protected void setListener() {
        topLeftView.setOnClickListener(v -> {
            if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        pwdModiTv.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            worker.onClickModifyPwd();
        });
        quitTv.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            // Quitting needs confirmation; quitOA runs only from the dialog's callback, after the
            // drawer has closed.
            DialogUtil.showQuitDialog(context, () -> worker.quitOA());
        });
        ViewUtils.setClick(topRight, v -> worker.showMessage());//查看消息
        ViewUtils.setClick(qrCodeIv, v -> worker.gotoQrCodeActivity());//付款码扫一扫验证
    }

    @Override
    public void showProgress() {
        // The loading overlay appears only while no menus are shown, so a reload keeps the current
        // list visible.
        if (Util.listIsNull(listData)) {
            errorView.showLoading(dataView, true);
        }
    }

    @Override
    public void stopProgress() {
        errorView.stopLoading();
    }

    public void showError(String msg) {
        errorView.showError(dataView, msg, () -> worker.reload());
    }

    /**
     * The unchecked cast assumes the presenter passes a List of MenuBean. An empty result keeps
     * any menus already shown and reports no data only when there are none.
     */
    public void showData(Object object) {
        @SuppressWarnings("unchecked")
        List<MenuBean> list = (List<MenuBean>) object;
        errorView.showData(dataView);
        if (!Util.listIsNull(list)) {
            listData.clear();
            listData.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            if (Util.listIsNull(listData)) {
                showError(ErrorUtil.NODATA);
            }
        }
    }

    @Override
    public void requestOver(Events event) {
        if (event == null) {
            return;
        }
        // The event's msgTarget selects which result arrived; unknown targets are ignored.
        switch (event.msgTarget) {
            case DataManager.MESSAGE_NO_READ://未读消息
                ViewUtils.setVisible(redPointIv, event.haveNotRead);
                break;
            case DataManager.MENUS_MAIN://菜单
                // The QR scan button is visible only when the menu result grants order-confirm
                // permission.
                ViewUtils.setVisible(qrCodeIv, event.hasOrderConfirmPermission);
                errorView.showData(dataView);
                if (!Util.listIsNull(event.listMenus)) {
                    listData.clear();
                    listData.addAll(event.listMenus);
                    adapter.notifyDataSetChanged();
                } else {
                    if (Util.listIsNull(listData)) {
                        showError(ErrorUtil.NODATA);
                    }
                }
                break;
            case DataManager.ORDER_CONFIRM_BYQR://订单验证
                // Loading is stopped before the result or the error dialog is shown.
                stopProgress();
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
                break;
            default:
                break;
        }
    }

}
