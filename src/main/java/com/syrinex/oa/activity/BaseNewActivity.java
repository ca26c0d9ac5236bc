/*
 * Abstract base activity that forces portrait orientation, can make the status bar translucent,
 * registers with AppManager and EventBus, then runs a fixed sequence of hooks that subclasses fill
 * in. onCreate calls beforeInit and then, only when getLayoutId is non-zero, sets the layout and
 * runs setStatusBar, AutoUtil scaling, init, setViews and setListener in that order. onDestroy
 * undoes the AppManager and EventBus registration. Navigation helpers wrap startActivity and
 * finish with slide animations. Runtime permissions go through RxPermissions, and two dialogs
 * either re-request the stored permissions array or send the user to the app's system settings
 * page.
 */
package com.syrinex.oa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.app.AppManager;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DensityUtil;
import com.syrinex.oa.util.PopUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.StatusBarUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.AutoLayoutActivity;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseNewActivity extends AutoLayoutActivity {

	/**
	 * Set to this at the start of onCreate; the intents and dialogs built here use it, so those
	 * helpers need onCreate to have run first.
	 */
	protected BaseNewActivity context;
	/**
	 * Last permission set requested or shown; requestPermission(List) and showPermissionDialog
	 * overwrite it, and the permission dialog's confirm button re-requests whatever it holds at
	 * click time.
	 */
	protected String[] permissions;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which runs later in this method, because requesting a
		// window feature after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//强制竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = BaseNewActivity.this;
		if(translucentStatusBar()){
			setStatusBarTranslucent();
		}
		// 应用程序管理类将所有的Activity都添加到列表
		AppManager.getNewInstance().addActivity(this);
		// Registered before the hooks run so events posted during init already reach this
		// instance.
		EventBus.getDefault().register(this);
		//初始化前操作
		beforeInit();
		// With a zero layout id, every step from setContentView through setListener is skipped,
		// and only beforeInit has run.
		if (getLayoutId() != 0) {
			//添加布局
			setContentView(getLayoutId());
			//设置statusBar属性
			setStatusBar();
			//自动布局
			AutoUtil.auto(this);
			//初始化
			init(savedInstanceState);
			//设置监听之前
			setViews();
			//设置监听
			setListener();
		}
	}

	@Override
	protected void onDestroy() {
		// Shared loading and popup helpers are released and this activity leaves AppManager before
		// the framework teardown; EventBus is unregistered last, after super.onDestroy.
		AnimaUtil.stopLoading();
		PopUtil.release();
		AppManager.getNewInstance().removeActivity(this);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	protected void setStatusBarTranslucent() {
		StatusBarUtil.setStatusBarTranslucent(this, isLightStatusBar());
	}

	/**
	 * 设置布局文件的id
	 *
	 * @return 布局文件id
	 */
	protected abstract int getLayoutId();

	/**
	 * 布局文件里控件的设置
	 */
	protected void setViews() {
	};

	/**
	 * 设置监听，在setViews()之后调用
	 */
	protected void setListener() {
	};

	protected void setStatusBar(){}

	/**
	 * Returning false skips setStatusBarTranslucent in onCreate; isLightStatusBar is consulted
	 * only when this returns true.
	 */
	protected boolean translucentStatusBar(){return true;};

	protected boolean isLightStatusBar(){return true;};

	protected void beforeInit() {
	};

	/**
	 * 初始化
	 */
	protected abstract void init(Bundle in);

	// 开启activity
	protected void mStartActivity(Class classz) {
		// Delegates with a null map, so no extras are added.
		mStartActivity(classz, null);
	}

	/**
	 * Wraps one key and value in a single-entry map; the value arrives as a String extra under
	 * that key.
	 */
	protected void mStartActivity(Class classz, String key, String none) {
		Map<String, String> map = new HashMap<>();
		map.put(key, none);
		mStartActivity(classz, map);
	}

	protected void mStartActivity(Class classz, Map<String, String> map) {
		Intent intent = new Intent(context, classz);
		// A null or empty map just starts the activity without extras; otherwise every entry
		// becomes a String extra.
		if (map != null && !map.isEmpty()) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		startActivity(intent);
		// New screen slides in from the right; finish below plays the reverse pair.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	protected void mStartActivity(Intent intent) {
		// A null intent is ignored rather than passed to startActivity.
		if(intent == null){
			return;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the closing slide replaces the default transition on every
		// finish, including the one from onKeyBack.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (returns true) and routed to onKeyBack, so subclasses override that
		// hook instead of this method; menu falls through to default handling, and home moves the
		// whole task to the background without finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onKeyBack();
			return true;
		}else if(keyCode==KeyEvent.KEYCODE_MENU){
		}else if(keyCode == KeyEvent.KEYCODE_HOME){
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onKeyBack() {
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void requestOver(Events events) {
	}

	//请求成功的话会执行的方法
	protected void getPermissionSuccess(){};

	//请求失败的话会执行的方法，可以重写此方法自定义操作
	protected void getPermissionFail(){};

	/**
	 * Request code sent with the settings intent in goToAppSetting.
	 */
	private int REQUEST_CODE_PERMISSION = 0X99;

	//申请权限的集合
	protected void requestPermission(List<String> permissions){
		// A null or empty list does nothing; otherwise the list is copied into the permissions
		// field and forwarded to the array overload.
		if(Util.listIsNull(permissions)){
			return;
		}
		this.permissions = new String[permissions.size()];
		for (int i = 0 ; i < permissions.size() ; i ++){
			this.permissions[i] = permissions.get(i);
		}
		requestPermission(this.permissions);
	}

	//申请权限的数组
	protected void requestPermission(String permissions[]){
		RxPermissions rxPermissions = new RxPermissions(this);
		// requestEach emits one Permission per requested name, so the hooks run once per
		// permission: asking for three where two are granted gives two getPermissionSuccess calls
		// and one getPermissionFail.
		rxPermissions
				.requestEach(permissions)
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) throws Exception {
						// Both denial branches call getPermissionFail, so a subclass cannot tell a
						// plain denial from a never-ask-again denial through these hooks.
						if (permission.granted) {
							// 用户已经同意该权限
							getPermissionSuccess();
						} else if (permission.shouldShowRequestPermissionRationale) {
							// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
							getPermissionFail();
						} else {
							// 用户拒绝了该权限，像是『不再询问』（Never ask again）,以后将不会再提示用户授予改权限
							getPermissionFail();
						}
					}
				});
	}

	/**
	 * Callback for the settings dialog's later button; doCancel runs only when that button is
	 * pressed and a waiter was supplied.
	 */
	public interface IPermissionWaiter {
		void doCancel();
	}
	//显示前往设置的dialog
	private Dialog settingDialog;
	/**
	 * Builds a non-cancelable dialog listing the missing permissions, with a button to the app
	 * settings page. Names are joined with 、 and the trailing separator is cut: [A, B] builds A、B、
	 * and becomes A、B; for a null or empty list the list view keeps its layout text. The dialog is
	 * stored in settingDialog, replacing any earlier one.
	 */
	protected void showSettingDialog(List<String> permissions,IPermissionWaiter iPermissionWaiter) {
		settingDialog = new Dialog(context, R.style.mDialog);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_modify, null);
		View layout = view.findViewById(R.id.dialog_modify_layout_ll);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		// Dialog width is the screen width minus the px116 dimension; height wraps its content.
		params.width = (int) (ScreenUtil.getWidth() - getResources().getDimension(R.dimen.px116));
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(params);
		TextView txtTitle = view.findViewById(R.id.dialog_modify_title_tv);
		TextView txtContent = view.findViewById(R.id.dialog_modify_content_tv);
		TextView subMit = view.findViewById(R.id.dialog_modify_sure_tv);
		TextView cancel = view.findViewById(R.id.dialog_modify_cancel_tv);
		TextView tvPermission = view.findViewById(R.id.dialog_modify_list_tv);
		// Scales the inflated view itself, which is separate from the activity layout scaled in
		// onCreate.
		AutoUtil.auto(view);
		settingDialog.setContentView(view);
		txtTitle.setText("权限不可用");
		String permissionStr = null;
		if(!Util.listIsNull(permissions)){
			StringBuilder builder = new StringBuilder();
			for(String permission : permissions){
				builder.append(permission);
				builder.append("、");
			}
			if(!Util.isNull(builder.toString())
					&& builder.toString().endsWith("、")){
				permissionStr = builder.toString().substring(0,builder.toString().length() - 1);
			}
		}
		txtContent.setText("当前缺少必要权限，可能导致部分功能暂时无法使用。如若需要，请单击【去设置】按钮前往设置中心进行权限授权。");
		if(!Util.isNull(permissionStr)){
			tvPermission.setText(permissionStr);
		}
		subMit.setText("去设置");
		cancel.setText("稍后再说");
		// Go to settings closes the dialog and opens the app details page; the waiter is not
		// notified on this path.
		subMit.setOnClickListener(v -> {
			settingDialog.cancel();
			settingDialog.dismiss();
			goToAppSetting();
		});
		cancel.setOnClickListener(v -> {
			settingDialog.cancel();
			settingDialog.dismiss();
			if(iPermissionWaiter != null) {
				iPermissionWaiter.doCancel();
			}
		});
		// Not cancelable, so back and outside touches leave it open; only the two buttons close
		// it.
		settingDialog.setCancelable(false);
		settingDialog.show();
	}

	/**
	 * 去设置页面
	 */
	private void goToAppSetting() {
		// Opens this package's application details screen; any exception, such as no activity
		// handling the intent, is swallowed, and the dialog is already closed by then.
		try{
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
			startActivityForResult(intent, REQUEST_CODE_PERMISSION);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
		}catch (Exception ex){}
	}

	/**
	 * Shows a non-cancelable dialog whose confirm button re-requests permStr and whose list shows
	 * noPermStr, joined as in showSettingDialog. A null or empty permStr returns before any dialog
	 * is built.
	 */
	protected void showPermissionDialog(List<String> permStr,
										List<String> noPermStr) {
		if(Util.listIsNull(permStr)){
			return;
		}
		permissions = new String[permStr.size()];
		for (int i = 0 ; i < permStr.size() ; i ++){
			permissions[i] = permStr.get(i);
		}
		Dialog dialog = new Dialog(context, R.style.mDialog);
		dialog.setContentView(R.layout.dialog_modify);
		View layout = dialog.findViewById(R.id.dialog_modify_layout_ll);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		// Width is the display width minus the pixel value DensityUtil returns for 58; unlike
		// showSettingDialog, the content comes from the layout id and is not passed through
		// AutoUtil.
		params.width = getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 58);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(params);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_modify_title_tv);
		TextView txtContent = (TextView) dialog.findViewById(R.id.dialog_modify_content_tv);
		TextView subMit = (TextView) dialog.findViewById(R.id.dialog_modify_sure_tv);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_modify_cancel_tv);
		TextView tvPermission = (TextView) dialog.findViewById(R.id.dialog_modify_list_tv);
		String permissionStr = null;
		if(!Util.listIsNull(noPermStr)){
			StringBuilder builder = new StringBuilder();
			for(String permission : noPermStr){
				builder.append(permission);
				builder.append("、");
			}
			if(!Util.isNull(builder.toString())
					&& builder.toString().endsWith("、")){
				permissionStr = builder.toString().substring(0,builder.toString().length() - 1);
			}
		}
		txtTitle.setText("权限不可用");
		txtContent.setText("当前缺少必要功能权限，部分功能无法正常使用！请开启以下权限:");
		if(!Util.isNull(permissionStr)){
			tvPermission.setText(permissionStr);
		}
		subMit.setText("立即开启");
		cancel.setText("稍后再说");
		// Re-requests through the permissions field read at click time, so a later call that
		// replaces the field changes what this button asks for.
		subMit.setOnClickListener(v -> {
			dialog.cancel();
			dialog.dismiss();
			//再次申请权限
			requestPermission(permissions);
		});
		cancel.setOnClickListener(v -> {
			dialog.cancel();
			dialog.dismiss();
		});
		dialog.setCancelable(false);
		dialog.show();
	}

}
