/*
 * Groups score history records under a single date-time string.
 */
package com.syrinex.oa.entity;

import java.util.List;

public class ScoreHistoryBean {

    public String dateTime;
    public List<ScoreHistoryDataBean> datas;

}
