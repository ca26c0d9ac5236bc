/*
 * Packs the outcome of many kinds of operations into one object: error code and text, success and
 * permission flags, bean lists, order, player and menu data, app-update details and download
 * progress. The nested Builder mirrors every field with one chained setter each, and build()
 * passes the builder to the private constructor, which copies each field across one to one. A
 * field the sender never sets keeps its Java default (0, false or null), so only the fields filled
 * for a given msgTarget and requestEvent carry data. Lists and the map are handed over by
 * reference, not copied, so the event and whoever built it share the same collection objects.
 */
package com.syrinex.oa.event;

import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.MenuBean;
import com.syrinex.oa.entity.MessageBean;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.entity.ParkWayInfo;
import com.syrinex.oa.entity.PlayerBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.viewbean.OrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Events {

    /**
     * msgTarget and requestEvent default to 0 when their setters are not called, so a receiver
     * cannot tell an explicit 0 from an unset value.
     */
    public int msgTarget;
    public int requestEvent;
    public String errorMsg;
    /**
     * A String, unlike the boolean hasOrderConfirmPermission further down; it is null when never
     * set.
     */
    public String hasPermission;
    public int errorCode;
    public List<Beans> listData;
    public List<TeeTimeBean> listTeetime;//type=1的发球时间
    /**
     * The field and its setter both begin with a capital L, and the builder setter keeps that
     * exact spelling.
     */
    public List<TeeTimeBean.TeeTimes> ListTeetime2;//type=2带自己计划人数的发球时间
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    public ArrayList<String> listString;
    public List<MessageBean> listMsg;
    public boolean haveNotRead;
    public ParkBean parkBean;
    public long selectTime;
    /**
     * isSuccess, isConfirmSuccess and isCancelSuccess are independent flags that all start false.
     * A false value therefore only means success was not reported, not that a failure was.
     */
    public boolean isSuccess;
    public List<OrderBean> listOrder;
    public OrderBean orderBean;
    public boolean isConfirmSuccess;
    public boolean isCancelSuccess;
    public boolean isHotelOrder;
    public String orderState;
    public String orderType;
    public List<StatisticsBean> listStatistics;
    public List<ParkWayInfo> listBusinessWays;//商务入园买卡
    public List<PlayerBean> listPersons;//所有人列表
    public int inParkNum;
    public String comePare;
    /**
     * Keys map to lists of PlayerBean.Player. The map object itself is stored, so changes made to
     * it after build() are visible through this event.
     */
    public Map<String, List<PlayerBean.Player>> personMap;
    public int mType;
    public List<MenuBean> listMenus;
    public boolean hasOrderConfirmPermission;
    public List<ListBean> listStatisticsData;
    public List<ListBean> listCaddie;
    public ListBean playerData;//选用内应外联来发送消息时有用
    public String levelName;//选择级别 权限组，卡类，泵，设置园区负责人等都用到
    public String updateTitle;
    public String updateTipInfo;
    public String updateUrl;
    public boolean mustUpdate;
    public String versionOnline;
    /**
     * progress and downloadState are plain ints with no range check here; both read 0 until a
     * sender sets them.
     */
    public int progress;
    public int downloadState;//下载进行中，失败，完毕

    /**
     * To add a field, declare it here, add the same private field and a chained setter to Builder,
     * and copy it in this constructor. If the copy is left out, the value set on the builder is
     * silently dropped and the field stays at its default.
     */
    private Events(Builder builder) {
        msgTarget = builder.msgTarget;
        requestEvent = builder.requestEvent;
        errorMsg = builder.errorMsg;
        hasPermission = builder.hasPermission;
        errorCode = builder.errorCode;
        listData = builder.listData;
        listTeetime = builder.listTeetime;
        ListTeetime2 = builder.ListTeetime2;
        listString = builder.listString;
        listMsg = builder.listMsg;
        haveNotRead = builder.haveNotRead;
        parkBean = builder.parkBean;
        selectTime = builder.selectTime;
        isSuccess = builder.isSuccess;
        listOrder = builder.listOrder;
        orderBean = builder.orderBean;
        isConfirmSuccess = builder.isConfirmSuccess;
        isCancelSuccess = builder.isCancelSuccess;
        isHotelOrder = builder.isHotelOrder;
        orderState = builder.orderState;
        orderType = builder.orderType;
        listStatistics = builder.listStatistics;
        listBusinessWays = builder.listBusinessWays;
        listPersons = builder.listPersons;
        inParkNum = builder.inParkNum;
        comePare = builder.comePare;
        personMap = builder.personMap;
        mType = builder.mType;
        listMenus = builder.listMenus;
        hasOrderConfirmPermission = builder.hasOrderConfirmPermission;
        listStatisticsData = builder.listStatisticsData;
        listCaddie = builder.listCaddie;
        playerData = builder.playerData;
        levelName = builder.levelName;
        updateTitle = builder.updateTitle;
        updateTipInfo = builder.updateTipInfo;
        updateUrl = builder.updateUrl;
        mustUpdate = builder.mustUpdate;
        versionOnline = builder.versionOnline;
        progress = builder.progress;
        downloadState = builder.downloadState;
    }

    /**
     * Mutable and holds no locks. Reusing one Builder for two build() calls gives two events that
     * point at the same list and map objects.
     */
    public static final class Builder {

        private int msgTarget;
        private int requestEvent;
        private String errorMsg;
        private String hasPermission;
        private int errorCode;
        private List<Beans> listData;
        private List<TeeTimeBean> listTeetime;//type=1的发球时间
        private List<TeeTimeBean.TeeTimes> ListTeetime2;//type=2带自己计划人数的发球时间
        private ArrayList<String> listString;
        private List<MessageBean> listMsg;
        private boolean haveNotRead;
        private ParkBean parkBean;
        private long selectTime;
        private boolean isSuccess;
        private List<OrderBean> listOrder;
        private OrderBean orderBean;
        private boolean isConfirmSuccess;
        private boolean isCancelSuccess;
        private boolean isHotelOrder;
        private String orderState;
        private String orderType;
        private List<StatisticsBean> listStatistics;
        private List<ParkWayInfo> listBusinessWays;//商务入园买卡
        private List<PlayerBean> listPersons;//所有人列表
        private int inParkNum;
        private String comePare;
        private Map<String, List<PlayerBean.Player>> personMap;
        private int mType;
        private List<MenuBean> listMenus;
        private boolean hasOrderConfirmPermission;
        private List<ListBean> listStatisticsData;
        private List<ListBean> listCaddie;
        private ListBean playerData;//选用内应外联来发送消息时有用
        private String levelName;//选择级别 权限组，卡类，泵，设置园区负责人等都用到
        private String updateTitle;
        private String updateTipInfo;
        private String updateUrl;
        private boolean mustUpdate;
        private String versionOnline;
        private int progress;
        private int downloadState;//下载进行中，失败，完毕

        public Builder() {
        }

        /**
         * Each setter overwrites the previous value and returns this so calls can be chained. For
         * example, new Builder().msgTarget(1).errorCode(2).build() leaves every other field at its
         * default.
         */
        public Builder msgTarget(int val) {
            msgTarget = val;
            return this;
        }

        public Builder requestEvent(int val) {
            requestEvent = val;
            return this;
        }

        public Builder errorMsg(String val) {
            errorMsg = val;
            return this;
        }

        public Builder hasPermission(String val) {
            hasPermission = val;
            return this;
        }

        public Builder errorCode(int val) {
            errorCode = val;
            return this;
        }

        public Builder listData(List<Beans> val) {
            listData = val;
            return this;
        }

        public Builder listTeetime(List<TeeTimeBean> val) {
            listTeetime = val;
            return this;
        }

        public Builder ListTeetime2(List<TeeTimeBean.TeeTimes> val) {
            ListTeetime2 = val;
            return this;
        }

        public Builder listString(ArrayList<String> val) {
            listString = val;
            return this;
        }

        public Builder listMsg(List<MessageBean> val) {
            listMsg = val;
            return this;
        }

        public Builder haveNotRead(boolean val) {
            haveNotRead = val;
            return this;
        }

        public Builder parkBean(ParkBean val) {
            parkBean = val;
            return this;
        }

        public Builder selectTime(long val) {
            selectTime = val;
            return this;
        }

        public Builder isSuccess(boolean val) {
            isSuccess = val;
            return this;
        }

        public Builder listOrder(List<OrderBean> val) {
            listOrder = val;
            return this;
        }

        public Builder orderBean(OrderBean val) {
            orderBean = val;
            return this;
        }

        public Builder isConfirmSuccess(boolean val) {
            isConfirmSuccess = val;
            return this;
        }

        public Builder isCancelSuccess(boolean val) {
            isCancelSuccess = val;
            return this;
        }

        public Builder isHotelOrder(boolean val) {
            isHotelOrder = val;
            return this;
        }

        public Builder orderState(String val) {
            orderState = val;
            return this;
        }

        public Builder orderType(String val) {
            orderType = val;
            return this;
        }

        public Builder listStatistics(List<StatisticsBean> val) {
            listStatistics = val;
            return this;
        }

        public Builder listBusinessWays(List<ParkWayInfo> val) {
            listBusinessWays = val;
            return this;
        }

        public Builder listPersons(List<PlayerBean> val) {
            listPersons = val;
            return this;
        }

        public Builder inParkNum(int val) {
            inParkNum = val;
            return this;
        }

        public Builder comePare(String val) {
            comePare = val;
            return this;
        }

        public Builder personMap(Map<String, List<PlayerBean.Player>> val) {
            personMap = val;
            return this;
        }

        public Builder mType(int val) {
            mType = val;
            return this;
        }

        public Builder listMenus(List<MenuBean> val) {
            listMenus = val;
            return this;
        }

        public Builder hasOrderConfirmPermission(boolean val) {
            hasOrderConfirmPermission = val;
            return this;
        }

        public Builder listStatisticsData(List<ListBean> val) {
            listStatisticsData = val;
            return this;
        }

        public Builder listCaddie(List<ListBean> val) {
            listCaddie = val;
            return this;
        }

        public Builder playerData(ListBean val) {
            playerData = val;
            return this;
        }

        public Builder levelName(String val) {
            levelName = val;
            return this;
        }

        public Builder updateTitle(String val) {
            updateTitle = val;
            return this;
        }

        public Builder updateTipInfo(String val) {
            updateTipInfo = val;
            return this;
        }

        public Builder updateUrl(String val) {
            updateUrl = val;
            return this;
        }

        public Builder mustUpdate(boolean val) {
            mustUpdate = val;
            return this;
        }

        public Builder versionOnline(String val) {
            versionOnline = val;
            return this;
        }

        public Builder progress(int val) {
            progress = val;
            return this;
        }

        public Builder downloadState(int val) {
            downloadState = val;
            return this;
        }

        /**
         * Has no required fields and no checks, and may be called repeatedly; each call creates a
         * new Events from the builder's current values.
         */
        public Events build() {
            return new Events(this);
        }
    }
}
