/*
 * Links a third-party account to an existing phone account: the user signs in with phone and
 * password, and the uid returned for that account is sent to the server with the platform's
 * openId. Login and binding each run on a worker thread and report to one handler. A 200 result
 * saves the uid and starts bind, and BIND_SUCCESS closes the screen. The openId, platform and
 * openidName extras come from LoginActivity and are read in onCreate before initData uses
 * platform.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.entity.LoginUser;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

public class LoginBindActivity extends BaseFragmentActivity{

	private ImageView headView;
	private TextView platformView;
	private EditText phoneText;
	private EditText pwdText;
	private TextView registerView;
	private Button bindButton;
	
	/**
	 * 201 and 501 stay clear of the 200 and 500 that login posts to the same handler.
	 */
	private final int BIND_SUCCESS = 201;
	private final int BIND_FAIL = 501;
	
	private UserInfo userInfo;
	
	private String openId = "";
	private String platform = "";
	private String openidName = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_bind);
		// getStringExtra returns null for a missing extra, which replaces the empty-string
		// defaults.
		openId = getIntent().getStringExtra("openId");
		platform = getIntent().getStringExtra("platform");
		openidName = getIntent().getStringExtra("openidName");
		initData();
	}
	
	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("账号绑定");
		headView = (ImageView) findViewById(R.id.head_img);
		platformView = (TextView) findViewById(R.id.tv_what_login);
		phoneText = (EditText) findViewById(R.id.phone_et);
		pwdText = (EditText) findViewById(R.id.pwd_et);
		registerView = (TextView) findViewById(R.id.tv_register_right_away);
		bindButton = (Button) findViewById(R.id.bind_btn);
		
		// The what_login resource is a format string, and the platform name from the intent is put
		// into it.
		String platformFormat = getResources().getString(R.string.what_login);
		String platformName = String.format(platformFormat, platform);
		platformView.setText(platformName);
		bindButton.setOnClickListener(this);
		registerView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//绑定登录
		case R.id.bind_btn:
			checkInfo();
			break;
		//注册
		case R.id.tv_register_right_away:
			startActivity(new Intent(mContext, RegisterActivity.class));
			break;

		default:
			break;
		}
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// The uid is saved before binding is attempted, so it stays stored even if binding
				// fails.
				if (userInfo != null) {
					Utils.savePreference(mContext, "uid", userInfo.uid);
					// Binding starts only after a successful login, because it needs the account's
					// uid.
					bind(userInfo.uid);
				}
				break;
			case 500:
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case BIND_SUCCESS:
				finish();
				break;
			case BIND_FAIL:
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 输入验证
	 */
	private void checkInfo() {
		// Unlike LoginActivity, the phone number is not trimmed, so leading or trailing spaces
		// reach isMobileNO.
		String phone = phoneText.getText().toString();
		String pwd = pwdText.getText().toString();
		final LoginUser userBean = new LoginUser(phone, pwd,
				Utils.getDeviceID(mContext));

		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (!Utils.isMobileNO(phone)) {
			Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			login(userBean);
		}

	}

	/**
	 * 登录
	 */
	private void login(final LoginUser userBean) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					// Same result layout as in LoginActivity: [0] success flag, [1] message, [2]
					// UserInfo.
					Object[] obj = JsonUtils.login(userBean);
					if ((Boolean) obj[0]) {
						userInfo = (UserInfo) obj[2];
						message.what = 200;
						message.obj = obj[1];
					} else {
						message.what = 500;
						message.obj = obj[1];
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions reuse code 500, so they reach the same toast branch as a server
					// refusal.
					message.what = 500;
				}
				handler.sendMessage(message);
			}
		}).start();
	}
	
	/**
	 * 绑定第三方登录
	 */
	private void bind(final String uid){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					// Sends the platform's openid name, the platform uid and the account uid read
					// in this activity.
					Object[] obj = JsonUtils.bindOtherLogin(openidName, openId, uid);
					if((Boolean) obj[0]){
						message.what = BIND_SUCCESS;	
						message.obj = obj[1];					
					}else {
						message.what = BIND_FAIL;
						message.obj = obj[1];
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = BIND_FAIL;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

}
