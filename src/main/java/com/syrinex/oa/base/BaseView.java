/*
 * View helper holding an Activity. init stores it, then calls findViews, setViews and setListener
 * in that order. The progress and data callbacks are empty defaults.
 */
package com.syrinex.oa.base;

import android.app.Activity;
import android.view.View;

public class BaseView {

	protected Activity context;
	protected void init(Activity context){
		this.context = context;
		findViews();
		setViews();
		setListener();

	}
	protected void setViews() {

	}
	protected void findViews() {


	}
	protected void setListener() {


	}
	/**
	 * Unchecked cast to the caller's expected type; a mismatch fails where the result is used.
	 */
	protected <T extends View>  T find(int id){
		return (T) context.findViewById(id);
	}

	public void stopProgress(){

	}
	public void showProgress(){

	}
	public void getDataFail(String errorMsg){
	}
	public void getDataSuccess(Object data){
	}

	public void getDataFail(String errorMsg, int code) {

	}
}
