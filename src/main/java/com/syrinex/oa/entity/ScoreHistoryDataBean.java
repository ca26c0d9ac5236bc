/*
 * Describes one recorded round for a group, keeping per-person scores as inner score objects,
 * which getScore creates against this instance.
 */
package com.syrinex.oa.entity;

import java.util.List;

public class ScoreHistoryDataBean {

    public String teeTimeDate;
    public String groupId;
    public String recordName;
    public List<score> historys;

    public score getScore() {
        return new score();
    }

    public class score {
        public String identityName;
        public String consumerCard;
        public String name;
        public String phone;
        public int totalScore;
    }


}
