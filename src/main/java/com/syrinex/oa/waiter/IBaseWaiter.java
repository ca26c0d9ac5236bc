/*
 * Actions a screen's worker exposes to its view: a title and going back.
 */
package com.syrinex.oa.waiter;

public interface IBaseWaiter {
    String getActivityTitle();
    void back();
}
