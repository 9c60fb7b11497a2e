/*
 * Logs a user in by mobile number and password. onClick validates the input, hashes the password
 * with CommonUtils.md5 and passes the parameters to LoginPresenter, which answers through the
 * DataView callbacks. On a response with code "0" and a LoginBean payload, showData writes the
 * user into the first stored SignInfo row, creating it if absent, and closes the screen. Tapping
 * the logo five times within three seconds opens ActivityColorEgg, with the taps counted in the
 * static counter of TapCounterThread.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.LoginBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.LoginPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class LoginActivity extends TranSlucentActivity implements DataView{

	@BindView(R.id.edt_usrname)
	EditText edtUsrname;
	@BindView(R.id.edt_password)
	EditText edtPassword;
	@BindView(R.id.tv_forget)
	TextView tvForget;
	@BindView(R.id.btn_login)
	Button btnLogin;
	
	private LoginPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		presenter = new LoginPresenter(this);
		findViewById(R.id.img_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Counted here, before the check; the thread takes the tap back after 3 seconds.
				synchronized (TapCounterThread.class) {
					TapCounterThread.tapCount++;
				}
				new TapCounterThread().start();
				// Each tap starts its own thread that takes the tap back three seconds later, so
				// the count equals the taps in the last three seconds; a fifth quick tap reads 5
				// and opens the screen.
				if(TapCounterThread.tapCount>=5)
				{
					openActivity(ActivityColorEgg.class);
				}
			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(presenter != null)
		{
			presenter.detachView();
		}
	}

	
	@OnClick({R.id.btn_login, R.id.tv_forget, R.id.tv_register, R.id.back_img})
	public void onClick(View view) {
		switch(view.getId())
		{
			case R.id.back_img:
				onBackPressed();
				break;
			case R.id.btn_login:
				String mobile = edtUsrname.getText().toString().trim();
				String password = edtPassword.getText().toString().trim();
				if(TextUtils.isEmpty(mobile))
				{
					CommonUtils.showShortToast(this, R.string.hint_mobile);
					break;
				}
				// Only the length is checked: an 11-character trimmed entry passes, while 10 or 12
				// characters shows the hint.
				if(mobile.length() != 11)
				{
					CommonUtils.showShortToast(this, R.string.hint_correct_mobile);
					break;
				}
				if(TextUtils.isEmpty(password))
				{
					CommonUtils.showShortToast(this, R.string.hint_password);
					break;
				}
				CommonUtils.hideKeyboard(this);
				// With no network the click does nothing further: no request is sent and no
				// loading dialog appears.
				if (NetworkUtils.isNetworkAvailable(this)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("mobile", mobile);
					params.put("password", CommonUtils.md5(password));
					presenter.login(params);
					// Shown after the request is sent; showData and loadDataFailureWithCode each
					// dismiss it.
					LoadingManager.getInstance().show(this);
				}
				break;
			case R.id.tv_forget:
				CommonUtils.hideKeyboard(this);
				startActivity(new Intent(this, FindPasswordActivity.class));
				CommonUtils.slideInFromRight(this);
				break;
			case R.id.tv_register:
				CommonUtils.hideKeyboard(this);
				startActivity(new Intent(this, RegisterActivity.class));
				CommonUtils.slideInFromRight(this);
				break;
			default:break;
		}
	}

	
	@Override
	public void showData(ObjModeBean bean) {
		LoadingManager.getInstance().dismiss();
		// Success needs all three: a non-null bean, a code of exactly "0" and a LoginBean payload;
		// anything else takes the failure toast.
		if (bean != null && bean.getCode().equals("0") && bean.getData() instanceof LoginBean)
		{
			CommonUtils.showShortToast(this, TextUtils.isEmpty(bean.getMsg()) ? "登录成功" : bean.getMsg());
			LoginBean data = (LoginBean) bean.getData();
			SignInfo info = DataSupport.findFirst(SignInfo.class);
			if(info == null)
			{
				info = new SignInfo();
			}
			info.setNickname(data.nickname);
			info.setMu_id(data.mu_id);
			info.setMobile(data.mobile);
			// Stores the hash of the untrimmed password text, while the request hashed the trimmed
			// value; without surrounding spaces the two are equal.
			info.setPassword(CommonUtils.md5(edtPassword.getText().toString()));
			info.setParent_id(data.parent_id);
			info.setType("" + data.mu_type);
			// LitePal's save inserts a new row or updates the existing one, so the same SignInfo
			// row is reused across logins.
			info.save();
			finish();
		}
		else
		{
			// A null bean or an empty message falls back to the fixed failure text.
			CommonUtils.showShortToast(this, bean == null || TextUtils.isEmpty(bean.getMsg()) ? "登录失败" : bean.getMsg());
		}
	}


	@Override
	public void loadDataOKWithCode(int code, ObjModeBean bean) {
		
	}


	@Override
	public void loadDataFailureWithCode(int code, String errorMsg) {
		LoadingManager.getInstance().dismiss();
		CommonUtils.showShortToast(this, TextUtils.isEmpty(errorMsg) ? "登录失败" : errorMsg);
	}
	
	// 记录3秒内点击logo的次数
	static class TapCounterThread extends Thread
	{
		/**
		 * Shared by all taps; volatile for the check outside the lock, while increments and
		 * decrements are made under the class lock.
		 */
		public volatile static int tapCount = 0;
		@Override
		public void run()
		{
			try 
			{
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (TapCounterThread.class) {
				// Keeps the count from going below zero.
				if (tapCount>0)
				{
					tapCount--;
				}
			}
			// super.run does nothing here because the thread was created without a Runnable.
			super.run();
		}
	}
}
