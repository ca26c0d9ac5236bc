/*
 * Presenter contract: init receives a view of type V, and unInit is its counterpart.
 */
package com.syrinex.oa;

import com.syrinex.oa.base.IBaseView;

public interface BasePresenter<V extends IBaseView> {

    void init(V iView);

    void unInit();
}
