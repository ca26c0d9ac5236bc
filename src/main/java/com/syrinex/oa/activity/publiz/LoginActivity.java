/*
 * Login screen that also ends the previous session each time it resumes: location stops, stored
 * user data is cleared, the push alias is unbound and the web socket closes. findViews creates the
 * LoginView and LoginModel, both given this activity as their callback, so credentials flow from
 * the view to subMit to the model, and results return through loginSuccess, onError and
 * getParkSuccess. A successful login shows a non-cancelable dialog for 1500 ms and then opens
 * MainActivity.
 */
package com.syrinex.oa.activity.publiz;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.manager.ReceiverManager;
import com.syrinex.oa.model.LoginModel;
import com.syrinex.oa.presenter.ILoginPresenter;
import com.syrinex.oa.service.LocationService;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.views.LoginView;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity implements ILoginPresenter {

    private LoginView view;
    private LoginModel model;

    private Handler handler = new Handler();
    private Dialog successDialog;
    /**
     * Holds the dialog timer so onDestroy can dispose it; otherwise the timer would still dismiss
     * the dialog and start MainActivity after this activity is gone.
     */
    private Disposable successDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);
    }

    @Override
    protected void onDestroy() {
        if (successDisposable != null) {
            successDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onKeyBack() {
        // Back sends the whole task to the background instead of finishing the login screen.
        moveTaskToBack(true);
    }

    @Override
    protected void findViews() {
        super.findViews();
        view = new LoginView(this, this);
        model = new LoginModel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LocationService.stopLocation();
        // 清除用户信息
        DataUtil.quitUser();
        // 解除别名
        ReceiverManager.getInstance().unBindAliAccount();
        // 关闭webSocket
        ReceiverManager.getInstance().closeWebSocket();

    }

    // 校验账密是否可登录
    @Override
    public void subMit(String username, String password, String orgId, String version) {

        model.checkLoginInfo(username, password, orgId, version);
    }

    @Override
    public void doLogin(String username, String password) {
    }

    @Override
    public void searchPark(String search) {
        // Each call posts its own search 300 ms later; earlier posts are not removed.
        handler.postDelayed(() -> model.searchPark(search), 300);
    }

    @Override
    public void showProgress() {
        AnimaUtil.showLoading(context, false);
    }

    @Override
    public void stopProgress() {
        AnimaUtil.stopLoading();
    }

    @Override
    public void getDataSuccess(Object o) {
    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public void getDataFail(String msg, int flag) {

    }

    @Override
    public void loginSuccess() {

            // Exceptions from building or showing the dialog are printed, not rethrown, so the
            // caller of loginSuccess is not interrupted.
            try {
                showLoginSuccessDialog();
            }catch (Exception e){
                e.printStackTrace();
            }

    }

    @Override
    public void onError(String error) {
        // When Util.isNull accepts the message, the generic network error is shown instead.
        if (Util.isNull(error)) {
            Util.showNetError();
            return;
        }
        // A server message containing 非法 is replaced by a fixed account-or-password message.
        if (TextUtil.contains(error, "非法")) {
            error = "账号或密码错误";
        }
        Util.show(error);
    }

    @Override
    public void getParkSuccess(List<ParkBean> data, String search) {
        view.getParkSuccess(data, search);
    }

    public void showLoginSuccessDialog() {
        if (isFinishing()) {
            return;
        }

        // A second loginSuccess while the dialog is up returns here, so only one dialog and one
        // timer exist.
        if (successDialog != null && successDialog.isShowing()) {
            return;
        }
        successDialog = new Dialog(context, R.style.mDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_messge, null);

        View viewById = view.findViewById(R.id.dialog_msg_layout_ll);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewById.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is four fifths of the screen in integer pixels, e.g. 1080 * 4 / 5 = 864.
        layoutParams.width = ScreenUtil.getWidth() * 4 / 5;
        viewById.setLayoutParams(layoutParams);
        AutoUtil.auto(view);
        successDialog.setContentView(view);
        successDialog.setCancelable(false);
        // Checked again just before show, since showing a dialog on a finishing activity's window
        // can fail.
        if (isFinishing()) {
            return;
        }
        successDialog.show();

        // The timer runs on the io scheduler but is observed on the main thread, so the dismiss
        // and the activity start happen on the UI thread.
        successDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    successDialog.dismiss();
                    mStartActivity(MainActivity.class);
                });
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    public void checkLoginInfo(String orgId, String version, String loginName, String pwd) {

    }
}
