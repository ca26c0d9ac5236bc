package com.syrinex.oa.base;

/**
 * 各View层父接口
 */

public interface IBaseView<T> {

	/**
	 * 展示progress
	 */
	void showProgress();

	/**
	 * 停止progress
	 */
	void stopProgress();

	/**
	 * 请求结束，返回结果
	 * @param result
	 */
	void requestOver(T result);

	/**
	 * 请求失败，返回错误信息和错误类型
	 * @param errorMsg
	 * @param code
	 */
	void requestFail(String errorMsg, int code);
}
