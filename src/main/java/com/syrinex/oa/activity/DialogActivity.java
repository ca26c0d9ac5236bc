/*
 * Dialog-style activity that shows a title and message taken from the starting intent's title and
 * msg extras. onCreate sets the layout, scales it with AutoUtil, then binds and fills the views;
 * the view button opens OrderActivity and closes this screen, while cancel only closes it.
 */
package com.syrinex.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.order.OrderActivity;
import com.syrinex.oa.util.ClassUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

/**
 * 新消息弹出对话框
 */
public class DialogActivity extends AppCompatActivity {

	@BindView(R.id.ll_dlg_pub_layout)
	View layout;
	@BindView(R.id.tv_dlg_pub_title)
	TextView titleTv;
	@BindView(R.id.tv_dlg_pub_content)
	TextView contentTv;
	@BindView(R.id.tv_dlg_pub_cancel)
	TextView cancelTv;
	@BindView(R.id.tv_dlg_pub_submit)
	TextView subMitTv;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_public);
		AutoUtil.auto(this);
		init();
	}

	private void init() {
		findViews();
		setViews();
		setListener();
	}

	private void findViews() {
		// Binding needs setContentView to have run, which onCreate does before calling init.
		ButterKnife.bind(this);
	}

	private void setListener() {
		ViewUtils.setClick(cancelTv, v -> finish());
		ViewUtils.setClick(subMitTv, v -> {
			ClassUtil.startActivity(DialogActivity.this, OrderActivity.class);
			finish();
		});
	}

	private void setViews() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Width is four fifths of the display width, multiplied before dividing so integer
		// division loses less: 1080 gives 864.
		params.width = getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
		layout.setLayoutParams(params);
		Intent intent = getIntent();
		String title = DataUtil.getStringExtra(intent, "title");
		String content = DataUtil.getStringExtra(intent, "msg");
		ViewUtils.setText(subMitTv, "查看");
		ViewUtils.setText(titleTv, title);
		ViewUtils.setText(contentTv, content);
	}
}
