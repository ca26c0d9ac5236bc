/*
 * Lets the user change their password by checking the old, new and confirmation entries on the
 * device, fetching an RSA public key from the server, encrypting both passwords with it and
 * sending them in a PUT request for the current user. The key is fetched asynchronously, and its
 * callback reads the passwords from the fields that `checkInfo` filled. So a submit always runs
 * `checkInfo`, then `getRsa`, then `modifyPwd`, and each step stops the chain on its first
 * failure. A successful change shows a toast and closes the screen.
 */
package com.syrinex.oa.activity.publiz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.rsa.RSAUtils;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PwdModifyActivity extends BaseActivity {
	@ViewInject(R.id.topBack_ll)
	private View topBack;
	@ViewInject(R.id.title_tv)
	private TextView topTitle;
	@ViewInject(R.id.a_pwd_modify_old_et)
	private EditText oldEt;
	@ViewInject(R.id.a_pwd_modify_new_et)
	private EditText newEt;
	@ViewInject(R.id.a_pwd_modify_affirm_et)
	private EditText affirmEt;
	@ViewInject(R.id.a_pwd_modify_submit_tv)
	private TextView subMitTv;
	
	/**
	 * Filled by `checkInfo` on each submit and read later inside the key callback, so they hold
	 * the text as it was when submit was tapped.
	 */
	private String oldPwd,newPwd,affirmPwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_pwd_modify);
		AutoUtil.auto(this);
	}
	
	@Override
	protected void findViews() {
		x.view().inject(this);		
	}

	@Override
	protected void setViews() {
		topTitle.setText("修改密码");
	}

	@Override
	protected void setListener() {
		topBack.setOnClickListener((click)->finish());
		subMitTv.setOnClickListener((click)->checkInfo());
	}
	
	/**
	 * Checks run in order and stop at the first failure with a toast. For example, an old password
	 * of 5 characters fails the length check before the new password is looked at. Emptiness is
	 * tested on the trimmed text, but length and equality use the raw text, so "  abcd  " passes
	 * as 8 characters.
	 */
	private void checkInfo(){
		oldPwd=oldEt.getText().toString();
		newPwd=newEt.getText().toString();
		affirmPwd=affirmEt.getText().toString();
		if(Util.isNull(oldPwd.trim())){
			Util.show("请输入原密码");
			return;
		}
		if(oldPwd.length()<6||oldPwd.length()>12){
			Util.show("原密码不正确");
			return;
		}
		if(Util.isNull(newPwd.trim())){
			Util.show("请输入新密码");
			return;
		}
		if(newPwd.length()<6||newPwd.length()>12){
			Util.show("密码必须为6-12位数字或字母");
			return;
		}
		if(Util.isNull(affirmPwd.trim())){
			Util.show("请输入确认密码");
			return;
		}
		if(!affirmPwd.equals(newPwd)){
			Util.show("前后密码不一致");
			return;
		}
		getRsa();
	}
	
	/**
	 * A key is fetched fresh for every submit. Its modulus comes from the response field "module"
	 * and its exponent from "empoent". A non-200 or empty reply, and any exception while parsing
	 * or encrypting, all end in the same generic network error.
	 */
	private void getRsa(){
		Util.checkNet();
		Web.getOK(WebAPI.pwd_rsa_get, new NetCallBack((response)->{
			if(200==response.statusCode&&!Util.isNull(response.result)){
				try{
					JSONObject json=JSON.parseObject(response.result);
					String exponent=json.getString("empoent");
					RSAPublicKey rsaPublidKey=RSAUtils.getRSAPublidKey(json.getString("module"), exponent);
					String newPassword=RSAUtils.encryptString(rsaPublidKey, newPwd);
					String oldPasswor=RSAUtils.encryptString(rsaPublidKey, oldPwd);
					
					modifyPwd(oldPasswor,newPassword);
				}catch(Exception e){
					Util.showNetError();
				}
			}else{Util.showNetError();}	
		}));
	}
	
	/**
	 * The parameters shadow the fields and carry the encrypted values. The body wraps the JSON
	 * under "dto" next to "token", and the URL ends with the user id. The loading indicator is
	 * stopped first in the callback so it closes on every outcome. A server `errorMsg` is shown in
	 * preference to the generic error.
	 */
	private void modifyPwd(String oldPwd,String newPwd){
		String url=WebAPI.pwd_modify_put+"/"+DataUtil.getUserId();		
		org.json.JSONObject json=new org.json.JSONObject();
		Map<String,Object> dto=new HashMap<>();
		try{			
			json.put("newPassword", newPwd);
			json.put("oldPassword", oldPwd);
			json.put("loginType", "ANDROID");
		}catch(JSONException e){e.printStackTrace();}
		dto.put("dto", json);
		dto.put("token", DataUtil.getToken());
		AnimaUtil.showLoading(context);
		Web.putjsonOk(url, dto, new NetCallBack((response)->{
			AnimaUtil.stopLoading();
			if(200!=response.statusCode){
				if(!Util.isNull(response.errorMsg)){
					Util.show(response.errorMsg);
					return;
				}			
				Util.showNetError();
				return;
			}
			Util.show("修改成功");
			finish();
		}));
	}
	
	@Override
	protected void onKeyBack() {
		finish();
	}	
	@Override
	protected Activity getContext() {
		return this;
	}
}
