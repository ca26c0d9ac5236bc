/*
 * Serializable chart point. It holds x and y values with their lastX and lastY counterparts as
 * strings, level info, and a list of per-caddie timing records. CaddieHistory is a non-static
 * inner class, so each record keeps a reference to its enclosing ChartData and is serialized
 * together with it.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;
import java.util.List;

public class ChartData implements Serializable{
    /**
     * status : 200
     * msg : 操作成功
     * cardinalityTimeAxis :
     * zeroHour :
     * whetherTimeOut : true
     * xcode : 0
     * xid : 1
     * y : 2
     * lastY : 0
     */

    public String x;
    public String xcode;
    public String xid;
    public String lastX;
    public String lastY;
    public String y;
    public String levelName;
    public String levelId;
    public String playTimes;

    /**
     * Creates a fresh, empty CaddieHistory bound to this ChartData; the new record is not added to
     * caddieHistograms.
     */
    public CaddieHistory getCaddieHistory() {
        return new CaddieHistory();
    }

    /**
     * playTimes : 0.0
     * playTime : 1316460
     */
    public List<CaddieHistory> caddieHistograms;

    /**
     * 球僮出发/回场使用时间记录
     */
    public class CaddieHistory implements Serializable {
        public String caddieName;
        public String caddieId;
        public String caddieNo;
        public String levelName;
        public String phone;
        public String playTimes;
        /**
         * 用时 单位s秒
         */
        public long playTime;

    }
}
