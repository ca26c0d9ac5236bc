/*
 * Carries tee-time data for a day along with a no-data flag, a permission flag and an error code
 * and message. Only the no-data flag and the error go through the Builder; every other field is
 * assigned directly.
 */
package com.syrinex.oa.entity;

import java.util.List;

public class TeeTimeBean{

    public int errorCode;
    public String errorMsg;

    public boolean isNoData;
    public boolean hasPermission;
    public String id;
    public String week;

    public String day;
    public String startTime;
    public String backCourtTime;
    public String recordCount;

    public String noRecordCount;
    public String start;
    public String end;
    public String teeTimeId;

    public String teeTimeDate;
    public List<TeeTime> teeTimeList;
    public List<TeeTimes> teeTimes;
    public List<String> sourceTypeLists;

    /**
     * TeeTimes is static, so it can be created without a TeeTimeBean, unlike the inner TeeTime,
     * which needs one, as in bean.new TeeTime().
     */
    public static class TeeTimes {
        /**
         * teeTimeDate is a long here but a String on the outer bean, so values need converting
         * when moved between them.
         */
        public long teeTimeDate;
        public String teeTimeId;
        public String closured;
        public List<String> sourceTypeLists;
    }

    public class TeeTime {
        public String id;
        public String startTime;
        public String personNumber;
        public String personNumberForApp;
    }

    public static class Builder {
        TeeTimeBean bean;

        public Builder() {
            bean = new TeeTimeBean();
        }

        public Builder setIsNoData(boolean isNoData) {
            bean.isNoData = isNoData;
            return this;
        }

        public Builder setError(String msg, int code) {
            bean.errorCode = code;
            bean.errorMsg = msg;
            return this;
        }

        public TeeTimeBean build() {
            return bean;
        }

    }

}
