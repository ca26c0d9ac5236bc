package com.syrinex.oa.base;

/**
 * BaseView of a list that refreshes and loads more pages.
 */
public abstract class BaseListView extends BaseView {

    public abstract void refershSuccess(Object data);

    public abstract void refershFail(String msg, int code);

    public abstract void loadMoreSuccess(Object data);

    public abstract void loadMoreFail(String msg, int code);
}
