/*
 * Abstract view base: init stores the Activity, then runs the empty findViews, setViews and
 * setListener hooks in order.
 */
package com.syrinex.oa.base;

import android.app.Activity;

public abstract class BaseViewNew {

	protected Activity context;

	protected void init(Activity context) {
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

}
