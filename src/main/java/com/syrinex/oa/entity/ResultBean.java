/*
 * Holds a hole label, a success flag and per-member score rows; MemInfo is a non-static inner
 * class, so each row needs an enclosing ResultBean to be created.
 */
package com.syrinex.oa.entity;

import java.util.List;

public class ResultBean {

    /**
     * hole : 1洞
     * isOk : false
     */

    public String hole;
    public boolean isOk;
    /**
     * Scores in each row are strings, so any arithmetic on them needs parsing first.
     */
    public List<MemInfo> list;


    public class MemInfo {
        /*<!-- 用户ID, 123-->*/
        public String userId;
        /*<!-- 所属部门, 456-->*/
        public String position;
        /*<!-- 联系电话, 789-->*/
        public String phone;
        /*<!-- 用户姓名, 789-->*/
        public String name;
        /*<!-- 标识, 0, 非邀请人员, 1, 邀请人员, 2-->*/
        public String pushScore;
        /*<!-- 当前洞数成绩-->*/
        public String onScore;
        /*<!-- 总成绩-->*/
        public String totalScore;
        /*<!-- 竞赛名称, 789-->*/
        public String competitionName;
        /*<!--竞赛队组ID, 789-->*/
        public String competitionGroupId;
        /*<!-- 当前洞数,0-->*/
        public String competitionHole;
        /*<!-- 标准杆，0-->*/
        public String par;


    }


}
