/*
 * Carries a single patrolPicture string, exposed through a plain getter and setter pair.
 */
package com.syrinex.oa.data;

public class QiuchangMap {
    private String patrolPicture;

    public String getPatrolPicture() {
        return patrolPicture;
    }

    public void setPatrolPicture(String patrolPicture) {
        this.patrolPicture = patrolPicture;
    }
}
