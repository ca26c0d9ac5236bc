/*
 * Adds a per-user details action and a reload to the list presenter contract.
 */
package com.syrinex.oa.presenter;

public interface IBillPresenter extends IListPresenter {
    void showDetails(String userId);

    void reLoad();
}
