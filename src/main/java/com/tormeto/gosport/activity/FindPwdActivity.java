/*
 * Resets a password by phone number. The user first requests an SMS code, which starts a countdown
 * on the get-code view, then submits phone, new password and code; these are checked in order
 * before JsonUtils.resetPwd runs on a worker thread. Both requests report to one handler and are
 * told apart by what: 200/500 for the code request, REGISTER_SUCCESS/REGISTER_FAIL for the reset.
 * A successful reset opens LoginActivity with flag 1 and closes this screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.entity.RegisterUser;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.TimeCount;
import com.tormeto.gosport.util.Utils;

/**
 * 找回密码
 * 
 */
public class FindPwdActivity extends BaseFragmentActivity {
	private EditText phoneText;//手机号
	private EditText pwdText;//密码
	private EditText codeText;//验证码
	private Button regButton;//注册
	/**
	 * These two codes mark the reset outcome in the shared handler; 200 and 500 are used for the
	 * SMS code request.
	 */
	private final int REGISTER_SUCCESS = 100; //注册成功
	private final int REGISTER_FAIL = 101; //注册失败
	private TimeCount time;
	private TextView getcodeTextView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_layout);
		initData();
	}
	
	@Override
	public void initData(){
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("重置密码");
		
		getcodeTextView = (TextView) findViewById(R.id.getcode_tv);
		phoneText = (EditText) findViewById(R.id.phone_edit);
		pwdText = (EditText) findViewById(R.id.pass_edit);
		codeText = (EditText) findViewById(R.id.code_edit);
		regButton = (Button) findViewById(R.id.reg_btn);
		
		getcodeTextView.setOnClickListener(this);
		regButton.setOnClickListener(this);
		
		// Built with 60000 ms total and 1000 ms steps, bound to the get-code view; it is started
		// in getSMSCode.
		time = new TimeCount(60000, 1000,getcodeTextView);//验证码按钮倒计时
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.getcode_tv:
			getSMSCode();
			break;
		case R.id.reg_btn:
			checkInfo();
			break;
		}
	}
	
	/**
	 * 获取短信验证码
	 */
	private void getSMSCode(){
		final String phoneNumber = phoneText.getText().toString();
		if(TextUtils.isEmpty(phoneNumber)){
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(!Utils.isMobileNO(phoneNumber)){
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// obtainMessage already targets handler, so the reply is handled on the main
					// thread.
					Message message = handler.obtainMessage();
					try {
						Object[] obj = JsonUtils.getSmsCode(phoneNumber);
						if((Boolean)obj[0]){
							message.what = 200;
							// On success the server's message is passed on as the toast text; on
							// failure no text is set.
							message.obj = obj[1];
						}else{
							message.what = 500;
						}
					} catch (Exception e) {
						e.printStackTrace(); 
						message.what = 500;
					}
					handler.sendMessage(message);
				}
			}).start();
			// The countdown starts as soon as the request thread is launched, whatever the server
			// later answers.
			time.start();
		}
	}
	
	/**
	 * 检查是否为空
	 */
	private void checkInfo(){
		String phone = phoneText.getText().toString();
		String pwd = pwdText.getText().toString();
		String code = codeText.getText().toString();
		// The bean is built before validation, but it is used only when every check passes.
		final RegisterUser userBean = new RegisterUser(phone, pwd, code);
		if(TextUtils.isEmpty(phone)){
			Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(!Utils.isMobileNO(phone)){
			Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(pwd)){
			Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(code)){
			Toast.makeText(mContext, "请输入短信验证码", Toast.LENGTH_SHORT).show();
		}else{
			resetPwd(userBean);
		}
	}
	
	/**
	 * 重置密码
	 */
	private void resetPwd(final RegisterUser userBean){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Every reply, success or failure, goes to the same handler, with obj holding the
				// server's message when the call returns.
				Message message = handler.obtainMessage();
				try {
					Object[] obj = JsonUtils.resetPwd(userBean);
					if((Boolean)obj[0]){
						message.what = REGISTER_SUCCESS;
						message.obj = obj[1];
					}else{
						message.what = REGISTER_FAIL;
						message.obj = obj[1];
					}
				} catch (Exception e) {
					e.printStackTrace(); 
					message.what = REGISTER_FAIL;
				}
				handler.sendMessage(message);
			}
		}).start();
		
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REGISTER_SUCCESS:
				// obj is cast to CharSequence, so the server message at index 1 must be text.
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				Intent it = new Intent(mContext, LoginActivity.class);
				// The login screen is opened with flag 1, and this activity then finishes so that
				// back does not return to the reset form.
				it.putExtra("flag", 1);
				startActivity(it);
				finish();
				break;
			case REGISTER_FAIL:
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 200:
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 500:
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				break;
				
			}
		};
	};
}
