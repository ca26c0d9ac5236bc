/*
 * Serializable general-purpose record. Its public fields mix a response error code and message
 * with ids, dates, start and end bounds of a time range, close reasons, candidate, package and
 * price strings, and flags.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;
import java.util.List;

public class Beans implements Serializable{
    public int errorCode;
    public String errorMsg;
    public String id;
    public String name;
    public String createdDate;
  public boolean closured;
    public String lastUpdate;
    public String courseId;

    /**
     * 时间段选择里面的开始时间
     */
    public long startTime;
    /**
     * 时间段选择里面的结束时间
     */
    public long endTime;

    public String causeName;

    /**
     * 候选人
     */
    public String personNum;
    /**
     * 套数
     */
    public String packageNum;
    /**
     * 单价
     */
    public String price;

    /**
     * 关闭标志
     */
    public boolean isEdit;
    /**
     * 备注
     */
    public String remark;


    /**
     * 关闭时间段选择里面的原因
     */
    public String reason;
    /**
     * Ids of the closed tee times; the field stays null until a caller assigns a list.
     */
    public List<String> closeTeeTimeIds;

    /**
     * 关闭发球台是否处理
     */
    public boolean dealed;

    /**
     * 是否是内容为空
     */
    public boolean isNoData;

    /**
     * The picker text is just causeName, so a null causeName gives a null label.
     */
    public String getPickerViewText() {
        return causeName;
    }
}
