/*
 * Loads the main screen's data for the contract and publishes every result on the default
 * EventBus; it holds no presenter reference. requestMenus fetches permissions, clears two flags
 * and lets filterList sort the mobile menus into statistics, permission and business groups by
 * exact id match. When the groups are posted, the close permission is also written into the stored
 * User. refreshUserInfo copies that permission onto a freshly fetched User so it survives the
 * refresh. requestMsgNoRead, requestFirWayLatlon and confirmOrder each make one request and post
 * at most one event. The course location is posted only when the device lies inside the course's
 * range.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IMainContract;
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
import com.syrinex.oa.service.LocationService;
import com.syrinex.oa.user.User;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.MapUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.viewbean.OrderBean;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainModelImp extends BaseModel implements IMainContract.IMainModel {

    /**
     * Both flags are cleared by requestMenus and set during filterList's background pass.
     * hasOrderConfirmPermission travels with the menu event; haveClosePermission is stored on the
     * User.
     */
    private boolean hasOrderConfirmPermission;
    private boolean haveClosePermission;

    /**
     * Posts to MENUS_MAIN with the order-confirm flag as it stands when called. listMenu is null
     * when nothing was parsed.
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

    private void filterList(final NetResponse response, final List<Menus> list) {
        final List<Menus> ListStatistics = new ArrayList<>();
        final List<Menus> ListPermission = new ArrayList<>();
        final List<Menus> ListBusiness = new ArrayList<>();
        final List<MenuBean> listMenuBack = new ArrayList<>();
        Util.asynTask(new IAsynTask() {
            @Override
            public void updateUI(Serializable data) {
                // Groups are added in the order statistics, permission, business, titled by the
                // matching index of MUNE_TYPES_TITLES, and empty groups are left out.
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
                // The close flag is written to the stored User only after the menu event is
                // posted. Without a signed-in User the flag is kept only in this model's field.
                User user = UserData.getUser();
                if (user != null) {
                    user.setHaveClosePermission(haveClosePermission);
                    UserData.upDataUser(user);
                }
            }

            @Override
            public Serializable Run() {
                List<Menus> tList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    // The title check and the two flag checks use substring matching. Menu ids,
                    // however, must equal an entry of MUNE_IDS and of the group arrays through
                    // Util.isEquals.
                    if (null != list.get(i) && null != list.get(i).data && null != list.get(i).data.menu && TextUtil.contains(list.get(i).data.menu.title, "移动端")) {
                        if (TextUtil.contains(list.get(i).data.menu.menuId, "orderCode")) {
                            // 包含订单确认权限
                            hasOrderConfirmPermission = true;
                        }
                        // Any mobile menu whose id contains SealingField grants the close
                        // permission, even when that id is not in MUNE_IDS. The orderCode check
                        // above works the same way.
                        if (TextUtil.contains(list.get(i).data.menu.menuId, "SealingField")) {
                            haveClosePermission = true;
                        }

                        for (int j = 0; j < DataManager.MUNE_IDS.length; j++) {
                            if (Util.isEquals(list.get(i).data.menu.menuId, DataManager.MUNE_IDS[j])) {
                                Menus tMenus = new Menus();
                                tMenus.modelId = list.get(i).data.menu.menuId;
                                tList.add(tMenus);
                                break;
                            }
                        }
                    }
                }

                // Each group follows its id array's order, not the server's. Example: ids [x, y]
                // with tList [y, x] give [x, y]. An entry is added once for each id it equals.
                if (!Util.listIsNull(tList)) {
                    for (int i = 0; i < DataManager.MUNE_STATISTICS_IDS.length; i++) {
                        for (int j = 0; j < tList.size(); j++) {
                            if (Util.isEquals(tList.get(j).modelId, DataManager.MUNE_STATISTICS_IDS[i])) {
                                ListStatistics.add(tList.get(j));
                            }
                        }
                    }

                    for (int i = 0; i < DataManager.MUNE_PERMISSION_IDS.length; i++) {
                        for (int j = 0; j < tList.size(); j++) {
                            if (Util.isEquals(tList.get(j).modelId, DataManager.MUNE_PERMISSION_IDS[i])) {
                                ListPermission.add(tList.get(j));
                            }
                        }
                    }

                    for (int i = 0; i < DataManager.MUNE_BUSINESS_IDS.length; i++) {
                        for (int j = 0; j < tList.size(); j++) {
                            if (Util.isEquals(tList.get(j).modelId, DataManager.MUNE_BUSINESS_IDS[i])) {
                                ListBusiness.add(tList.get(j));
                            }
                        }
                    }


                }

                // Nothing is appended after the passes, so when no ids match, all three groups are
                // empty and updateUI posts an empty list rather than null.
                return null;
            }
        });
    }

    private void getOrderInfo(String ordeId) {
    }


    /**
     * isConfirmSuccess is true only on HTTP 200. The parsed OrderBean and the server's errorMsg
     * are posted either way, and no progress is shown or stopped.
     */
    @Override
    public void confirmOrder(String orderId, String sortNumber) {
        getOrderInfo(orderId);

        Map<String, String> params = new ArrayMap<>();
        params.put("orderId", orderId);
        params.put("code", sortNumber);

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

    @Override
    public void refreshUserInfo() {
        Web.getOK(WebAPI.user_info_get, new NetCallBack(new INetCallBack() {

            @Override
            public void onResponse(NetResponse response) {
                // Only a successful reply replaces the signed-in user, and it keeps the close
                // permission that the menus gave. Event 34 is posted whatever the response.
                User user = getBean(response, User.class);
                // With no stored User, nothing is saved even when the reply succeeds.
                if (response.statusCode == HttpURLConnection.HTTP_OK && user != null && UserData.getUser() != null) {
                    user.setHaveClosePermission(UserData.getUser().getHaveClosePermission());
                    UserData.upDataUser(user);
                }
                EventBus.getDefault().post(new Events.Builder().msgTarget(DataManager.USER_INFO_REFRESH).build());
            }
        }));
    }

    /**
     * No progress is shown or stopped for this request.
     */
    @Override
    public void requestMenus(boolean isShowProgress) {
        // 获取模块
        Web.getOK(WebAPI.my_permissions_select_get, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse response) {
                // 获取对应球场模块
                List<Menus> list = getList(response, Menus.class);

                // Clearing both flags before filterList runs means a permission removed on the
                // server disappears on the next load instead of lingering.
                hasOrderConfirmPermission = false;
                haveClosePermission = false;
                // When Util.isNull rejects the parsed list, sorting is skipped and a null menu
                // list is posted.
                if (!Util.isNull(list)) {
                    filterList(response, list);
                } else {
                    backMenusResult(response, null);
                }
            }
        }));
    }

    /**
     * Requests page 0 of all message types. Only the first message decides the unread flag, which
     * is false when the list is empty or unparsed.
     */
    @Override
    public void requestMsgNoRead() {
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

    @Override
    public void requestFirWayLatlon() {
        Web.getOK(WebAPI.park_map_latlon_get, new NetCallBack(new INetCallBack() {

            @Override
            public void onResponse(NetResponse response) {
                // PARK_MAP_LATLON_MAIN is posted only when the device is inside the course's range.
                // Outside it, nothing is posted. The bean is parsed twice.
                List<LatLng> listLatLng = MapUtil.getListLatlngRange(getBean(response, ParkBean.class));
                // LocationService's stored latitude and longitude serve as the device position,
                // which MapUtil.isInRange tests against the range points built from the course
                // bean.
                LatLng myLatLng = new LatLng(LocationService.getLat(), LocationService.getLon());
                if (!MapUtil.isInRange(myLatLng, listLatLng)) {
                    Log.e("out--------------", "-----------------");
                    return;
                }
                Log.e("in--------------", "-----------------");
                // The posted errorMsg and errorCode are the inherited fields.
                EventBus.getDefault().post(new Events.Builder()
                        .msgTarget(DataManager.PARK_MAP_LATLON_MAIN)
                        .parkBean(getBean(response, ParkBean.class))
                        .errorMsg(errorMsg)
                        .errorCode(errorCode)
                        .build());
            }
        }));
    }
}
