/*
 * Serves as both the parameters and the result of a statistics request. Date string, time range,
 * bar query, pay, reserve and date-unit fields sit beside totals, averages, curves, histograms and
 * per-customer details. The static Builder creates a bean and sets only the parameter fields plus
 * the no-data and error status. The result fields have no builder setter and are assigned
 * directly. All nested result types are non-static inner classes, so the get factory methods
 * create them against this bean, each call returning a fresh, unattached object.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;
import java.util.List;

public class StatisticsBean implements Serializable {

    /* {
        action: '', param: {
          courseId: '', dateUnit: '',
          dateString: '', teeTimeId: '',
          levelName: '', userName: '',
          userId: '', phone: '',
          startTime: '', endTime: ''
        }
      }
      */
    public String mDateString;

    /**
     * startTime and endTime are set only through setStartTime and setEndTime; no unit conversion
     * happens here, so they keep whatever the caller passes.
     */
    public long startTime;
    public long endTime;

    /**
     * A freshly built bean reads isNoData false, errorCode 0 and errorMsg null unless setIsNoData
     * or setError was called.
     */
    public boolean isNoData;

    public String userId;
    public String userName;
    public String levelName;
    public String phone;
    public String identityType;
    public String isCome;
    public String carTypeName;

    public int errorCode;
    public String errorMsg;

    /**
     * Each of these fields shares its name with its own inner class type; Java keeps type and
     * variable names apart, so inside this class a name like averageTime means the field in
     * expressions and the type in declarations.
     */
    public totalPlayTimes totalPlayTimes;
    public averageTime averageTime;
    public averagePlayTimes averagePlayTimes;
    /**
     * PersonNumLast and PersonNum have identical fields but are distinct types, so items cannot
     * move between these two lists without copying.
     */
    public List<PersonNumLast> lastPlayTimesCurves;
    public List<PersonNum> playTimesCurves;
    public outletTotalDto outletTotalDto;

    public reserveTotalDto reserveTotalDto;
    public List<ChartData> levelHistograms;
    public List<ChartData> lastLevelHistograms;
    public List<ChartData> outletPayWayDtos;
    public List<ChartData> customerIdentifyDtoList;

    public List<ChartData> reserveTimeDtos;
    public List<ChartData> customerComeDtoList;

    public List<ChartData> reserveLineDtos;

    public List<outlet> outletTimePayDtos;

    public PlayerData customerDto;

    public List<Info> customerInfo;

    public listDto listDto;

    public List<Bar> histogramList;

    public List<Bar> lastHistogramList;

    public List<Line> curveList;

    public List<Line> lastCurveList;

    public List<StatisticsInfo> caddieUsedInfo;

    public List<StatisticsInfo> courseCarUseInfo;

    public String code;//年月周查询

    /**
     * id : 8ed8bc27b99d40aba3010adb98bf80d4
     * name : 午餐
     */

    public String barQueryId;
    public String barQueryName;

    /**
     * Despite its name, this creates a reserveTotalDto bound to this bean, not a StatisticsInfo.
     */
    public reserveTotalDto getStatisticsInfo() {
        return new reserveTotalDto();
    }

    /**
     * Like the other factories here, each call builds a new, empty inner object tied to this bean
     * and neither reads nor stores any field.
     */
    public PersonNumLast getPersonNumLast() {
        return new PersonNumLast();
    }

    public PersonNum getPersonNum() {
        return new PersonNum();
    }

    public totalPlayTimes getTotalPlayTimes() {
        return new totalPlayTimes();
    }

    public averageTime getaverageTime() {
        return new averageTime();
    }

    public averagePlayTimes getaveragePlayTimes() {
        return new averagePlayTimes();
    }

    public outlet getOutlet() {
        return new outlet();
    }


    public outletTotalDto getOutletTotalDto() {
        return new outletTotalDto();
    }

    public Bar getBar() {
        return new Bar();
    }

    public PlayerData getPlayerData() {
        return new PlayerData();
    }

    public ChartData getChartData() {
        return new ChartData();
    }


    public Info getInfo() {
        return new Info();
    }


    /**
     * signingFee and the other values are strings, so sums or comparisons need parsing first.
     */
    public class Bar implements Serializable {
        public String signingId;
        public String signingName;
        public String signingFee;
    }

    /**
     * Groups three tiers, first, second and third, each pairing a total signing fee with its last
     * value. The three inner classes are field-identical but distinct types. Being inner classes
     * of an inner class, they need a listDto instance to be created.
     */
    public class listDto implements Serializable {
        public second second;
        public third third;
        public first first;

        public class third implements Serializable {
            public String totalSigningFee;
            public String lastTotalSigningFee;
        }

        public class second implements Serializable {
            public String totalSigningFee;
            public String lastTotalSigningFee;

        }

        public class first implements Serializable {
            public String totalSigningFee;
            public String lastTotalSigningFee;

        }
    }


    public class Info implements Serializable {
        public String courseCar;
        public String hole;
        public String name;
        public String customerId;
        public String customerCardId;
        public String customerCardNumber;
    }

    /**
     * Counts and percentages are strings, and nothing here enforces any relation between
     * totalCount, playCount and noPlayCount.
     */
    public class PlayerData implements Serializable {
        public String compareTotalPercent;

        public String compareNoPlayCountPercent;

        public String totalCount;
        public String noPlayCount;
        public String playCount;
        public String comparePlayPercent;

    }

    /**
     * fee : 0
     * timerShaft : 2
     */
    //营业数坐标轴
    public class Line implements Serializable {
        public String timerShaft;
        public String fee;
    }


    /**
     * Totals and comparison percents are strings, while the four max fields are ints that default
     * to 0.
     */
    public class outletTotalDto implements Serializable {
        public String total;
        public String income;
        public String nonrevenue;
        public String compareTatalPercent;

        public String compareIncomePercent;
        public String compareNonrevenuePercent;
        public int maxPayWay;
        public int maxLastPayWay;
        public int maxTimePay;
        public int maxLastTimePay;
    }

    public class outlet implements Serializable {
        public int x;
        public int y;
        public int lastY;
    }

    public class averagePlayTimes implements Serializable {
        public String averagePlayTimes;

        public String lastPercent;
    }

    public class averageTime implements Serializable {
        public String averageTime;

        public String lastPercent;
    }

    public class totalPlayTimes implements Serializable {
        public String totalPlayTimes;

        public String lastPercent;
    }

    public class PersonNum implements Serializable {
        public String playTimes;
        public String timerShaft;
    }

    public class PersonNumLast implements Serializable {
        public String playTimes;

        public String timerShaft;
    }

    /**
     * total, come and nocome are independent ints; nothing here makes come plus nocome equal
     * total.
     */
    public class reserveTotalDto implements Serializable {
        public int total;
        public int come;
        public int nocome;
        public int maxLine;
        public int maxLastLine;
        public int maxReserveCount;
        public int maxLastReserveCount;
        public String compareTatalPercent;
        public String compareComePercent;
        public String compareNocomnePercent;

    }

    public List<ChartData.CaddieHistory> listCaddie;

    /**
     * id : 3f6deaccea7c479aa174e9cd060901e2
     * name : 查询所有商品
     */

    public String signingId;
    public List<ListBean> listNameId;

    //营业金额
    public String payCode;
    public String payIncome;

    /**
     * reserveType :
     * lineType :
     * dateUnit :
     * lastHistogramList : []
     */

    public String reserveType;
    public String lineType;
    public String dateUnit;

    /**
     * Filled by setBarData, unlike the other ChartData lists above, which have no builder setter.
     */
    public List<ChartData> listBarData;

    /**
     * Holds one StatisticsBean created in its constructor; every setter writes into that bean and
     * returns the builder for chaining.
     */
    public static class Builder implements Serializable {
        StatisticsBean bean;

        public Builder() {
            bean = new StatisticsBean();
        }

        public Builder setBarQueryId(String id) {
            bean.barQueryId = id;
            return this;
        }

        public Builder setBarQueryName(String name) {
            bean.barQueryName = name;
            return this;
        }

        public Builder setStartTime(long start) {
            bean.startTime = start;
            return this;
        }

        public Builder setEndTime(long end) {
            bean.endTime = end;
            return this;
        }

        public Builder setDateString(String dataString) {
            bean.mDateString = dataString;
            return this;
        }

        public Builder setBarData(List<ChartData> listChar) {
            bean.listBarData = listChar;
            return this;
        }

        /**
         * Writes the code field, the year, month or week selector, not payCode, which setPayCode
         * sets.
         */
        public Builder setBussinessCode(String code) {
            bean.code = code;
            return this;
        }

        public Builder setPayCode(String code) {
            bean.payCode = code;
            return this;
        }

        public Builder setPayInCome(String income) {
            bean.payIncome = income;
            return this;
        }

        public Builder setReserveType(String code) {
            bean.reserveType = code;
            return this;
        }

        public Builder setLineType(String code) {
            bean.lineType = code;
            return this;
        }

        public Builder setDateUnit(String code) {
            bean.dateUnit = code;
            return this;
        }

        public Builder setSgningId(String id) {
            bean.signingId = id;
            return this;
        }

        public Builder setListNameId(List<ListBean> list) {
            bean.listNameId = list;
            return this;
        }

        public Builder setListCaddie(List<ChartData.CaddieHistory> list) {
            bean.listCaddie = list;
            return this;
        }

        public Builder setIsNoData(boolean isNoData) {
            bean.isNoData = isNoData;
            return this;
        }


        /**
         * Takes the message first and the code second, the reverse of the field order in the bean.
         */
        public Builder setError(String msg, int code) {
            bean.errorMsg = msg;
            bean.errorCode = code;
            return this;
        }

        /**
         * Returns the builder's own bean rather than a copy, so later setter calls still change it
         * and a second build returns the same object.
         */
        public StatisticsBean build() {
            return bean;
        }
    }

}
