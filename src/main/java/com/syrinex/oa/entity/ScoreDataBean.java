/*
 * Plain holder of one person's identity, card, name and integer total.
 */
package com.syrinex.oa.entity;

public class ScoreDataBean {
    public String identityName;
    public String consumerCard;
    public String name;
    public int totalScore;
}
