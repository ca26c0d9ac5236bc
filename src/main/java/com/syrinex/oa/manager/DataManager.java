/*
 * Shared constants for the app: map keys, permission codes, integer codes for screens and events,
 * and the menu tables. The MUNE_* arrays are parallel, so position i of MUNE_TITLES, MUNE_ICONS
 * and MUNE_IDS describes the same menu entry. MUNE_STATISTICS_IDS, MUNE_PERMISSION_IDS and
 * MUNE_BUSINESS_IDS split MUNE_IDS, in order, into the sections named by MUNE_TYPES_TITLES. The
 * only methods match an identity value against fixed role strings through Util.isEquals.
 */
package com.syrinex.oa.manager;

import com.syrinex.oa.R;
import com.syrinex.oa.util.Util;

/**
 * 数据池
 */

public class DataManager {

    /**
     * OUT_LINE and ON_LINE each hold the same text as the constant's own name.
     */
    public static final String OUT_LINE = "OUT_LINE";

    public static final String ON_LINE = "ON_LINE";

    public static final String OA_MENUS = "移动端";

    public static final String KEY_TITLE = "title";
    public static final String KEY_DATA = "data";
    public static final String KEY_ALL = "all";
    public static final String KEY_ID = "id";
    public static final String KEY_JSON = "json";

    public static final String KEY_TYPE = "type";
    public static final String KEY_STATUS = "status";

    //可自动鉴权button判断
    public static final String CLOSE_PARK_PERMISSION = "SealingField";//封场
    /**
     * Holds the same value as KEY_ORDER_CODE and OrderManager.ORDER_CONFIRM, so changing one of
     * the three makes them differ.
     */
    public static final String ORDER_CONFIRM_PERMISSION = "orderCode";//订单确认
    //显示广播type
    public static final String KEY_MESSAGE="message";

    public static final String KEY_BOOLEAN = "boolean";

    /**
     * These are counts, not codes, and they share the values 5, 4 and 2 with codes below, so the
     * two groups cannot be told apart by value.
     */
    public static final int STATISTICS_DETAILS_SIZE = 5;
    public static final int STATISTICS_BOOK_SIZE = 4;
    public static final int STATISTICS_CADDIE_SIZE = 2;

    /**
     * The codes from STATISTICS_PLAYER_IN_PARK to VERSION_REQUEST_INSTALL_PERMISSION, leaving out
     * CADDIE, PLAYER and WORKER, use each value from 1 to 52 exactly once but not in declaration
     * order; for example, 3 is declared between 1 and 2. A new code should take an unused value
     * such as 53 to keep them distinct.
     */
    public static final int STATISTICS_PLAYER_IN_PARK = 1;//在场人数
    public static final int STATISTICS_PLAYER_REG_DETAILS = 3;//登记实况
    public static final int STATISTICS_CADDIE_IN_PARK = 2;//球童在用量
    public static final int STATISTICS_CAR_USING = 4;//球车在用量

    public static final int STATISTICS_BUSINESS_ALL = 5;//营业额统计
    public static final int STATISTICS_BOOK_ALL = 6;//预订统计
    public static final int STATISTICS_CADDIE_ALL = 7;//球童统计
    public static final int STATISTICS_BILL_ALL = 8;//签单人统计
    public static final int STATISTICS_PLAYER_ALL = 9;//打球人统计

    public static final int STATISTICS_BUSINESS_LIST = 10;//营业额统计List
    public static final int STATISTICS_BOOK_LIST = 11;//预订统计List
    public static final int STATISTICS_CADDIE_LIST = 12;//球童统计List
    public static final int STATISTICS_BILL_LIST = 13;//签单人统计List
    public static final int STATISTICS_PLAYER_LIST = 14;//打球人统计List

    public static final int STATISTICS_BUSINESS_DETAILS = 15;//营业额统计Details
    public static final int STATISTICS_BOOK_DETAILS = 16;//预订统计Details
    public static final int STATISTICS_CADDIE_DETAILS = 17;//球童统计Details
    public static final int STATISTICS_BILL_DETAILS = 18;//签单人统计Details
    public static final int STATISTICS_PLAYER_DETAILS = 19;//打球人统计Details

    public static final int MESSAGE_ALL_LIST = 20;
    public static final int MESSAGE_NO_READ = 21;
    /**
     * 51 and 52 sit among the park-map codes but lie outside their 22 to 25 run.
     */
    public static final int PARK_MAP_LATLON_MAIN=51;
    public static final int PARK_MAP_LATLON = 22;
    public static final int PARK_MAP_STATISTICS =23;
    public static final int PARK_MAP_FILTER_BUSSINESS = 24;
    public static final int PARK_MAP_UPDATE_CADDIE_PLAYER_WORKER_LOCATION = 25;
    public static final int PARK_MAP_USER_INFO=52;
    public static final int ORDER_LIST=26;
    public static final int ORDER_DETAILS=27;
    public static final int ORDER_DETAILS_CONFIRM=28;
    public static final int ORDER_DETAILS_CANCEL=29;
    public static final int STATISTICS_PLAYER_IN_PARK_PERSON_LIST=30;
    public static final int STATISTICS_PLAYER_PARKWAY_RATIO=31;
    public static final int ORDER_CONFIRM_BYQR=32;
    public static final int MENUS_MAIN=33;
    public static final int USER_INFO_REFRESH=34;
    public static final int CLOSE_PARK_LIST=35;
    public static final int CLOSE_PARK_CANCEL=36;
    public static final int CLOSE_PARK_CREATE=37;
    public static final int CLOSE_PARK_EDIT=38;
    public static final int TEETIME_AB_CODE=39;
    public static final int TEETIME_DATA=40;
    public static final int TEETIME_CALENDAR_CHOICE=41;

    public static final int MAIN_PARK_DATA=43;

    public static final int PACKAGE_MANAGER_LIST=44;
    public static final int PACKAGE_NUMS_WRITE_OVER=45;
    public static final int PACKAGE_NUMS_WRITE_CANCEL=46;
    public static final int VERSION_UPDATE_INFO=47;
    /**
     * 42 is declared after 47 and fills the gap between 41 and 43.
     */
    public static final int TEETIME_ADD_REDUCE_FAIL=42;

    /**
     * Role codes are spaced in steps of 1000, well outside the 1 to 52 range of the screen and
     * event codes.
     */
    public static final int CADDIE=1000;
    public static final int PLAYER=2000;
    public static final int WORKER=3000;

    /**
     * isCaddie, isWorker and isOther compare a value of any type with the literal role strings
     * CADDIE, PERSONNEL and OTHER; the worker check uses PERSONNEL, not WORKER.
     */
    public static boolean isCaddie(Object identy){
        return Util.isEquals(identy,"CADDIE");
    }

    public static boolean isWorker(Object identy){
        return Util.isEquals(identy,"PERSONNEL");
    }
    public static boolean isOther(Object identy){
        return Util.isEquals(identy,"OTHER");
    }

    public static final String KEY_ORDER_CODE="orderCode";
    public static final String KEY_ORDER_ID="orderId";
    public static final String KEY_ORDER_TYPE="orderType";

    public static final int LOCATION_EVENTS = 50;

    public static final int VERSION_GOTO_SET_INSTALL_PERMISSION = 48;
    public static final int VERSION_REQUEST_INSTALL_PERMISSION = 49;

    /**
     * There are thirteen titles, indexed by MenuManager's MENU_* constants; for example,
     * MENU_TEETIME_ONLINE, 5, selects 实时Teetime. Any entry added here needs an icon, an id and a
     * menu index at the same position.
     */
    public static final String[] MUNE_TITLES = {
            "营业统计"
            , "预订统计"
            , "球僮统计"
            , "签单人统计"
            , "打球人统计"
            ,"实时Teetime"
            , "权限审批"
            , "球场实况"
            , "记分卡"
            , "订单管理"
            , "营业开单"
            ,"消息推送"
            , "优惠券"
    };
    /**
     * Drawable and mipmap resources are mixed here; position i must stay the icon for
     * MUNE_TITLES[i].
     */
    public static final int[] MUNE_ICONS = {
            R.drawable.tongji_yingye
            , R.drawable.tongji_yuding
            , R.drawable.tongji_qiutong
            , R.drawable.home_signature
            , R.mipmap.player_statistics
            ,R.mipmap.teetime//实时teetime
            , R.drawable.quanxian_shenpi
            , R.mipmap.home_qcsk
            , R.drawable.jifen//记分卡icon
            , R.drawable.order_manager
            , R.drawable.yingye_kaidan
            , R.drawable.message
            , R.drawable.quan
    };
    /**
     * Ids sit at the same positions as the titles; for example, index 9 pairs 订单管理 (order
     * management) with RABC_MENU-orderManage.
     */
    public static final String[] MUNE_IDS = {
            "RABC_MENU-businessStatistics"
            , "RABC_MENU-bookStatistics"
            , "RABC_MENU-caddieStatistics"
            , "RABC_MENU-billStatistics"
            , "RABC_MENU-playTotal"
            ,"RABC_MENU-teetimeStatistics"
            , "RABC_MENU-permission"
            , "RABC_MENU-parkDetails"
            , "RABC_MENU-scoreCard"
            , "RABC_MENU-orderManage"
            , "RABC_MENU-bussinessBilling"
            , "RABC_MENU-message"
            ,"RABC_MENU-courseCoupon"
    };

    /**
     * Section headings are in the order statistics, permissions, marketing, matching the three id
     * groups below.
     */
    public static final String[] MUNE_TYPES_TITLES = {
            "报表分析"
            , "权限审批"
            , "营销应用"
    };

    /**
     * These are MUNE_IDS entries 0 to 5 in the same order; with the next two arrays, every id of
     * MUNE_IDS appears in exactly one group.
     */
    public static final String [] MUNE_STATISTICS_IDS = {
            "RABC_MENU-businessStatistics"
            , "RABC_MENU-bookStatistics"
            , "RABC_MENU-caddieStatistics"
            , "RABC_MENU-billStatistics"
            , "RABC_MENU-playTotal"
            , "RABC_MENU-teetimeStatistics"
    };

    public static final String [] MUNE_PERMISSION_IDS = {
            "RABC_MENU-permission"
            , "RABC_MENU-parkDetails"
            , "RABC_MENU-scoreCard"
            , "RABC_MENU-orderManage"
    };

    public static final String [] MUNE_BUSINESS_IDS = {
            "RABC_MENU-bussinessBilling"
            , "RABC_MENU-message"
            ,"RABC_MENU-courseCoupon"
    };

    /**
     * Titles for the four live codes from STATISTICS_PLAYER_IN_PARK to STATISTICS_CAR_USING, plus
     * a generic 统计 (statistics) title.
     */
    public static final String TITLE_STATISTICS_DEFAULT = "统计";
    public static final String TITLE_STATISTICS_PLAYER_IN_PARK = "在场人数";
    public static final String TITLE_STATISTICS_PLAYER_REG_DETAILS = "登记实况";
    public static final String TITLE_STATISTICS_CADDIE_IN_PARK = "球僮在场";
    public static final String TITLE_STATISTICS_CAR_USING = "球车在用";

}
