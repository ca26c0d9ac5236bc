/*
 * Pairs refresh and loadMore with success callbacks taking the raw response and failure callbacks
 * taking a message and code.
 */
package com.syrinex.oa.presenter;

/**
 * 封装列表数据处理接口
 */
public interface IListPresenter extends IPresenterImp {

    void refresh();

    void refershSuccess(Object response);

    void refershFail(String msg, int code);

    void loadMore();

    void loadMoreSuccess(Object response);

    void loadMoreFail(String msg, int code);
}
