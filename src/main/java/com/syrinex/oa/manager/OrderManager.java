/*
 * Order constants and label lookups: numeric order states, the type strings sent in requests with
 * their tab indexes, and Chinese display texts. getOrderState turns a state string into an int and
 * maps 0 to 12 to a label. getOrderType and getOrderDetailsType map only the teetime and match
 * type strings. Each lookup returns 全部 (all) when Util.isNull accepts the input, and a fixed
 * placeholder when no case matches.
 */
package com.syrinex.oa.manager;

import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;

public class OrderManager {
    /**
     * NOPAY_TEXT_ZH and HASPAY_TEXT_ZH equal the labels getOrderState gives for states 0 and 1;
     * the rest are display words for match, group, stay-and-play and hotel.
     */
    public static final String NOPAY_TEXT_ZH = "未支付";
    public static final String HASPAY_TEXT_ZH = "已支付";
    public static final String WAIT_CONFIRM_TEXT_ZH = "待确认";
    public static final String MATCH_TEXT_ZH = "比赛";
    public static final String GROUP_TEXT_ZH = "团队";
    public static final String COMBO_TEXT_ZH = "住打";
    public static final String HOTEL_TEXT_ZH = "酒店";
    /**
     * Holds the same value as DataManager.KEY_ORDER_CODE and ORDER_CONFIRM_PERMISSION.
     */
    public static final String ORDER_CONFIRM = "orderCode";

    /**
     * State numbers run from 0 to 12 with no gaps, and getOrderState has a case for each, so a new
     * state needs a case there too or it shows the placeholder.
     */
    public static final int ORDER_STATE_NO_PAY = 0;//未支付
    public static final int ORDER_STATE_PAY_HAS = 1;//已支付
    public static final int ORDER_STATE_OUT_DATE = 2;//已过期
    public static final int ORDER_STATE_CHANGED = 3;//已改签
    public static final int ORDER_STATE_OVERD = 4;//已完成
    public static final int ORDER_STATE_RETURNED = 5;//已退订
    public static final int ORDER_STATE_USED = 6;//已使用
    public static final int ORDER_STATE_TIME_OUT = 7;//已超时
    public static final int ORDER_STATE_CANCELED = 8;//已取消
    public static final int ORDER_STATE_WASTE = 9;//无效
    public static final int ORDER_STATE_CREATED = 10;//已创建
    public static final int ORDER_STATE_REJECTED = 11;//已拒绝
    public static final int ORDER_STATE_CONFIRMED = 12;//已确认

    /**
     * Request strings and tab indexes come in pairs: ALL 0, TEETIME 1, MATCH 2, GROUP 3, HOTEL 4.
     * COMBO has index 5 but no request string, and LIVE_TO_PLAY_ORDER has a string but no index.
     */
    public static final String ORDER_TYPE_ALL_REQUEST = "";
    public static final int ORDER_TYPE_ALL_INDEX = 0;
    public static final String ORDER_TYPE_LIVE_PLAY_REQUEST = "LIVE_TO_PLAY_ORDER";
    public static final String ORDER_TYPE_TEETIME_REQUEST = "ORDER";//订场订单
    public static final int ORDER_TYPE_TEETIME_INDEX = 1;
    public static final String ORDER_TYPE_MATCH_REQUEST = "PLAY_ORDER";//比赛订单
    public static final int ORDER_TYPE_MATCH_INDEX = 2;
    public static final String ORDER_TYPE_GROUP_REQUEST = "GROUP_ORDER";//团队订单
    public static final int ORDER_TYPE_GROUP_INDEX = 3;
    public static final String ORDER_TYPE_HOTEL_REQUEST = "HOTEL_ORDER";//酒店订单
    public static final int ORDER_TYPE_HOTEL_INDEX = 4;
    public static final int ORDER_TYPE_COMBO_INDEX = 5;
    public static final String ORDER_STATE_ALL = "";


    /**
     * Three distinct values, 0, 1 and 2, one per live-play range.
     */
    public static final int LIVE_PLAY_NEARBY = 0;
    public static final int LIVE_PLAY_INLAND = 1;
    public static final int LIVE_PLAY_OVERSEAS = 2;

    /**
     * If TypeUtil.getInt yields 12, the case for ORDER_STATE_CONFIRMED returns 已确认; a value such
     * as 13 matches no case, so the starting ****null**** is returned unchanged.
     */
    public static String getOrderState(String state) {
        String ret = "****null****";
        if (Util.isNull(state)) {

            ret = "全部";

        } else {
            int status = TypeUtil.getInt(state);
            switch (status) {
                case ORDER_STATE_NO_PAY:
                    ret = "未支付";
                    break;
                case ORDER_STATE_PAY_HAS:
                    ret = "已支付";
                    break;
                case ORDER_STATE_OUT_DATE:
                    ret = "已过期";
                    break;
                case ORDER_STATE_CHANGED:
                    ret = "已改签";
                    break;
                case ORDER_STATE_OVERD:
                    ret = "已完成";
                    break;
                case ORDER_STATE_RETURNED:
                    ret = "已退订";
                    break;
                case ORDER_STATE_USED:
                    ret = "已使用";
                    break;
                case ORDER_STATE_TIME_OUT:
                    ret = "已超时";
                    break;
                case ORDER_STATE_CANCELED:
                    ret = "已取消";
                    break;
                case ORDER_STATE_WASTE:
                    ret = "无效";
                    break;
                case ORDER_STATE_CREATED:
                    ret = "已创建";
                    break;
                case ORDER_STATE_REJECTED:
                    ret = "已拒绝";
                    break;
                case ORDER_STATE_CONFIRMED:
                    ret = "已确认";
                    break;
            }
        }
        return ret;
    }

    /**
     * Only ORDER and PLAY_ORDER have labels, 订场 (booking) and 比赛 (match); GROUP_ORDER, HOTEL_ORDER
     * and LIVE_TO_PLAY_ORDER return ****type*****, because a String switch matches by equals and
     * is case-sensitive.
     */
    public static String getOrderType(String type) {
        String ret = "****type*****";
        if (Util.isNull(type))
            ret = "全部";
        else
            switch (type) {
                case ORDER_TYPE_TEETIME_REQUEST:
                    ret = "订场";
                    break;
                case ORDER_TYPE_MATCH_REQUEST:
                    ret = "比赛";
                    break;
            }
        return ret;
    }

    /**
     * The body is the same as getOrderType's, so editing one leaves the other as it was.
     */
    public static String getOrderDetailsType(String type) {
        String ret = "****type*****";
        if (Util.isNull(type))
            ret = "全部";
        else
            switch (type) {
                case ORDER_TYPE_TEETIME_REQUEST:
                    ret = "订场";
                    break;
                case ORDER_TYPE_MATCH_REQUEST:
                    ret = "比赛";
                    break;
            }
        return ret;
    }


    /**
     * isOrderTypeAll and isOrderStateAll return true exactly when the lookups above return 全部,
     * since all of them test Util.isNull.
     */
    public static boolean isOrderTypeAll(String type) {
        return Util.isNull(type);
    }

    public static boolean isOrderStateAll(String state) {
        return Util.isNull(state);
    }

    /**
     * True only for the GROUP_ORDER request string, as judged by Util.isEquals.
     */
    public static boolean isGroupOrder(String type){

        return Util.isEquals(type,ORDER_TYPE_GROUP_REQUEST);
    }
}
