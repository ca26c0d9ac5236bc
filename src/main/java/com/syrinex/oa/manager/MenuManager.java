/*
 * Menu indexes 0 to 12 line up position by position with DataManager's MUNE_TITLES, MUNE_ICONS and
 * MUNE_IDS; for example, MENU_COUPON, 12, picks the coupon title, its icon and
 * RABC_MENU-courseCoupon.
 */
package com.syrinex.oa.manager;

public class MenuManager {

    public static final int MENU_BUSINESS_STATISTICS=0;//营业统计
    public static final int MENU_BOOK_STATISTICS=1;//预订统计
    public static final int MENU_CADDIE_STATISTICS=2;//球童统计
    public static final int MENU_BILL_STATISTICS=3;//签单人统计
    public static final int MENU_PLAYER_STATISTICS=4;//打球人统计
    public static final int MENU_TEETIME_ONLINE=5;//实时teetime
    public static final int MENU_PERMISSIONS=6;//权限审批
    public static final int MENU_PARK_MAP_STATISTICS=7;//球场实况
    public static final int MENU_CARK_OF_RESULT=8;//记分卡
    public static final int MENU_ORDER_MANAGER=9;//订单管理
    public static final int MENU_DO_BUSINESS=10;//营业开单
    public static final int MENU_MESSAGE=11;//推送消息
    public static final int MENU_COUPON=12;//优惠券
}
