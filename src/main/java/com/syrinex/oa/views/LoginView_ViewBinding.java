/*
 * Binds LoginView's four view fields by resource id from a source view and clears them again in
 * unbind.
 */
package com.syrinex.oa.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;

public class LoginView_ViewBinding implements Unbinder {
    private LoginView target;

    @UiThread
    public LoginView_ViewBinding(LoginView target, View source) {
        this.target = target;

        target.accountEt = Utils.findRequiredViewAsType(source, R.id.login_account_et, "field 'accountEt'", EditText.class);
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'pwdEt'", EditText.class);
        target.subMitTv = Utils.findRequiredViewAsType(source, R.id.login_submit_tv, "field 'subMitTv'", TextView.class);
        target.parkAtv = Utils.findRequiredViewAsType(source, R.id.login_park_atv, "field 'parkAtv'", AutoCompleteTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding is one-shot: a second call finds target null and throws IllegalStateException.
        LoginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountEt = null;
        target.pwdEt = null;
        target.subMitTv = null;
        target.parkAtv = null;
    }
}
