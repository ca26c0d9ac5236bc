/*
 * Fragment view contract: show progress before a load, deliver the result or an error with its
 * code, then stop progress.
 */
package com.syrinex.oa.views;

public interface IBaseFragView<T> {

    /**
     * 获取数据之前显示进度条
     */
    void showProgress();

    /**
     * 获取数据成功隐藏进度条，显示数据
     */
    void getDataOver(T t);

    /**
     * 获取数据失败隐藏进度条，提示错误信息
     */
    void getDataFail(String error, int code);

    /**
     * 取消进度条
     */
    void stopProgress();

    /**
     * 设置presenter
     */
    void setPresenter(T presenter);

}
