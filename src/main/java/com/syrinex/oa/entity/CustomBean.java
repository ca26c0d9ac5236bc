/*
 * Serializable record of one customer: card number and id, name, hole and assigned course car, all
 * as strings.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;

public class CustomBean implements Serializable {
    /**
     * hole : 1
     */

    public String hole;
    public String customerId;
    public String name;
    public String customerCardNumber;

    // 球车,通过外出登记点击teetime查询球车
    public String customerCardId;
    public String courseCar;

}
