/*
 * Loads what the main screen needs and publishes each result on the default EventBus instead of
 * returning it. getShowModel fetches the permission list and resets the order-confirm flag. It
 * then either has filterList sort the mobile menus into statistics, permission and business groups
 * on a background task, or posts a null menu result at once. The flag is set during sorting and
 * read when the menu event is posted. getMsgCount, getFirWayLatlon and confirmOrder each make one
 * request and post one event built from the reply. getList, getBean, errorCode, errorMsg and
 * pageSize are inherited from BaseModel.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.entity.MenuBean;
import com.syrinex.oa.entity.Menus;
import com.syrinex.oa.entity.MessageBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.inteface.IAsynTask;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.IMainPresenter;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.viewbean.OrderBean;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainModel extends BaseModel implements IMainPresenter.IMainModel {

    /**
     * Presenter used only for showProgress and stopProgress; the results themselves travel through
     * EventBus.
     */
    private IMainPresenter worker;

    public MainModel(IMainPresenter worker) {
        this.worker = worker;
    }

    /**
     * showProgress is optional, but stopProgress runs on every reply whether or not progress was
     * shown.
     */
    public void getShowModel(boolean isShowProgress) {
        if (isShowProgress)
            worker.showProgress();
        // 获取模块
        Web.getOK(WebAPI.my_permissions_select_get, new NetCallBack(new INetCallBack() {

            @Override
            public void onResponse(NetResponse response) {
                // 获取对应球场模块
                worker.stopProgress();
                List<Menus> list = getList(response, Menus.class);
                // The flag is reset before each load so a permission from an earlier load does not
                // carry over; filterList's background pass may set it back to true.
                hasOrderConfirmPermission = false;
                // When Util.isNull rejects the parsed list, sorting is skipped and a null menu
                // list is posted with the response's error.
                if (!Util.isNull(list)) {
                    filterList(response, list);
                } else {
                    backMenusResult(response, null);
                }
            }
        }));

    }


    /**
     * Posts to MENUS_MAIN with the order-confirm flag as it stands at this moment, the response's
     * errorMsg and the inherited errorCode. listMenu is null when nothing was parsed.
     */
    private void backMenusResult(NetResponse response, List<MenuBean> listMenu) {
        EventBus.getDefault().post(new Events.Builder()
                .msgTarget(DataManager.MENUS_MAIN)
                .listMenus(listMenu)
                .hasOrderConfirmPermission(hasOrderConfirmPermission)
                .errorMsg(response.errorMsg)
                .errorCode(errorCode)
                .build());
    }

    /**
     * Set only in filterList's background pass, when a mobile menu id contains orderCode; read by
     * backMenusResult.
     */
    private boolean hasOrderConfirmPermission;


    /**
     * The lists are written by the background Run and read in updateUI. Each request makes its
     * own, so overlapping requests never fill the same lists.
     */
    private void filterList(final NetResponse response, final List<Menus> list) {
        final List<Menus> ListStatistics = new ArrayList<>();
        final List<Menus> ListPermission = new ArrayList<>();
        final List<Menus> ListBusiness = new ArrayList<>();
        final List<MenuBean> listMenuBack = new ArrayList<>();
        Util.asynTask(new IAsynTask() {
            @Override
            public void updateUI(Serializable data) {
                // Groups are added in the fixed order statistics, permission, business, each
                // titled by the matching index of MUNE_TYPES_TITLES. An empty group is left out.
                if (!Util.listIsNull(ListStatistics)) {
                    MenuBean bean = new MenuBean();
                    bean.typeName = DataManager.MUNE_TYPES_TITLES[0];
                    bean.list = ListStatistics;
                    listMenuBack.add(bean);
                }

                if (!Util.listIsNull(ListPermission)) {
                    MenuBean bean = new MenuBean();
                    bean.typeName = DataManager.MUNE_TYPES_TITLES[1];
                    bean.list = ListPermission;
                    listMenuBack.add(bean);
                }
                if (!Util.listIsNull(ListBusiness)) {
                    MenuBean bean = new MenuBean();
                    bean.typeName = DataManager.MUNE_TYPES_TITLES[2];
                    bean.list = ListBusiness;
                    listMenuBack.add(bean);
                }
                backMenusResult(response, listMenuBack);
            }

            @Override
            public Serializable Run() {
                // First pass: keep entries whose title contains the mobile marker and whose id
                // contains one of MUNE_IDS. Each kept entry becomes one Menus that holds only its
                // menuId, and the break stops it from being added more than once.
                List<Menus> tList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    // Null entries, and entries with no data or no menu, are skipped before any
                    // field is read.
                    if (null != list.get(i) && null != list.get(i).data && null != list.get(i).data.menu && TextUtil.contains(list.get(i).data.menu.title, "移动端")) {
                        if (TextUtil.contains(list.get(i).data.menu.menuId, "orderCode")) {
                            // 包含订单确认权限
                            hasOrderConfirmPermission = true;
                        }

                        for (int j = 0; j < DataManager.MUNE_IDS.length; j++) {
                            if (TextUtil.contains(list.get(i).data.menu.menuId, DataManager.MUNE_IDS[j])) {
                                Menus tMenus = new Menus();
                                tMenus.modelId = list.get(i).data.menu.menuId;
                                tList.add(tMenus);
                                break;
                            }
                        }
                    }
                }

                if (!Util.listIsNull(tList)) {
                    // Each group is ordered by its id array, not by the server's order. For every
                    // id in turn, all tList entries containing it are appended, so an entry
                    // matching two ids appears twice and one matching none is dropped. Example:
                    // ids [x, y] with tList [ay, bx] give [bx, ay].
                    for (int i = 0; i < DataManager.MUNE_STATISTICS_IDS.length; i++) {
                        for (int j = 0; j < tList.size(); j++) {
                            if (TextUtil.contains(tList.get(j).modelId, DataManager.MUNE_STATISTICS_IDS[i])) {
                                ListStatistics.add(tList.get(j));
                            }
                        }
                    }

                    for (int i = 0; i < DataManager.MUNE_PERMISSION_IDS.length; i++) {
                        for (int j = 0; j < tList.size(); j++) {
                            if (TextUtil.contains(tList.get(j).modelId, DataManager.MUNE_PERMISSION_IDS[i])) {
                                ListPermission.add(tList.get(j));
                            }
                        }
                    }

                    for (int i = 0; i < DataManager.MUNE_BUSINESS_IDS.length; i++) {
                        for (int j = 0; j < tList.size(); j++) {
                            if (TextUtil.contains(tList.get(j).modelId, DataManager.MUNE_BUSINESS_IDS[i])) {
                                ListBusiness.add(tList.get(j));
                            }
                        }
                    }


                }

                //最后总是添加权限菜单中的最后一项
                Menus tMenus = new Menus();
                // This Menus has only its modelId set and is appended even when nothing matched,
                // so the permission list always has at least this item after Run. If the same id
                // was matched above, it appears twice.
                tMenus.modelId = DataManager.MUNE_PERMISSION_IDS[DataManager.MUNE_PERMISSION_IDS.length - 1];
                ListPermission.add(tMenus);

                // Results reach updateUI through the captured lists, not this return value, and
                // updateUI does not read its data argument.
                return null;
            }
        });
    }


    /**
     * Requests page 0 of all message types using the inherited pageSize. Only the first message's
     * haveNotRead decides the posted flag, and an empty or unparsed list posts false.
     */
    public void getMsgCount() {
        Map<String, String> params = new ArrayMap<>();
        params.put("pageSize", pageSize + "");
        params.put("messageType", "");
        params.put("currentPage", "0");

        Web.getOK(WebAPI.message_all_get, params, new NetCallBack(new INetCallBack() {

            @Override
            public void onResponse(NetResponse response) {
                List<MessageBean> list = getList(response, MessageBean.class);
                EventBus.getDefault().post(new Events.Builder()
                        .msgTarget(DataManager.MESSAGE_NO_READ)
                        .haveNotRead(!Util.listIsNull(list) && list.get(0).haveNotRead)
                        .build());
            }
        }));
    }

    /**
     * Posts the parsed course bean under target 26 along with the inherited errorMsg and
     * errorCode, whatever the status code.
     */
    public void getFirWayLatlon() {
        Web.getOK(WebAPI.park_map_latlon_get, new NetCallBack(new INetCallBack() {

            @Override
            public void onResponse(NetResponse response) {
                EventBus.getDefault().post(new Events.Builder()
                        .msgTarget(26)
                        .parkBean(getBean(response, ParkBean.class))
                        .errorMsg(errorMsg)
                        .errorCode(errorCode)
                        .build());
            }
        }));
    }

    /**
     * isConfirmSuccess is true only on HTTP 200. The parsed OrderBean and the server's errorMsg
     * are posted either way.
     */
    @Override
    public void confirmOrder(String orderId, String sortNumber) {
        Map<String, String> params = new ArrayMap<>();
        params.put("orderId", orderId);
        params.put("code", sortNumber);

        worker.showProgress();
        Web.getOK(WebAPI.order_confirm_post, params, new NetCallBack(new INetCallBack() {

            @Override
            public void onResponse(NetResponse response) {
                EventBus.getDefault().post(new Events.Builder()
                        .orderBean(getBean(response, OrderBean.class))
                        .isConfirmSuccess(response.statusCode == HttpURLConnection.HTTP_OK)
                        .errorMsg(response.errorMsg)
                        .errorCode(errorCode)
                        .msgTarget(DataManager.ORDER_CONFIRM_BYQR)
                        .build());
            }
        }));
    }
}
