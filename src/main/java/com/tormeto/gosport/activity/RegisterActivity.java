/*
 * Registers a user from a phone number, a password and an SMS code, doing the network work on
 * background threads. Replies come back as Messages to one main-thread Handler, which shows toasts
 * and closes the screen after a successful registration. onCreate inflates the layout before
 * initData binds the views and builds the 60-second countdown on the get-code label. Each
 * JsonUtils reply is an Object[] whose index 0 is a Boolean success flag and whose index 1 is the
 * text to show.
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
 * 注册界面
 */
public class RegisterActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	
	private EditText phoneText,pwdText,codeText;
	private Button regButton;
	private TimeCount time;

	/**
	 * Codes 100 and 101 mark registration replies, and 200 and 500 mark SMS-code replies, so all
	 * four can share the one handler below.
	 */
	private final int REGISTER_SUCCESS=100,REGISTER_FAIL=101;
	private TextView getcodeTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initData, because initData looks up every view with
		// findViewById.
		setContentView(R.layout.register_layout);

		initData();
	}
	
	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("注\t\t册");
		
		getcodeTextView=(TextView) findViewById(R.id.getcode_tv);
		phoneText=(EditText) findViewById(R.id.phone_edit);
		pwdText=(EditText) findViewById(R.id.pass_edit);
		codeText=(EditText) findViewById(R.id.code_edit);
		regButton=(Button) findViewById(R.id.reg_btn);
		getcodeTextView.setOnClickListener(this);
		regButton.setOnClickListener(this);
		// The countdown gets a 60000 ms total and a 1000 ms step, so it runs 60 ticks on the
		// get-code label.
		time=new TimeCount(60000L, 1000L, getcodeTextView);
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
	 * This Handler is created as the activity is constructed, so its handleMessage runs on the
	 * main thread, where toasts and finish() are allowed.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				break;
				
			case 500:
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				break;
				
			case REGISTER_SUCCESS:
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				Intent intent =new Intent(mContext, LoginActivity.class);
				intent.putExtra("flag", 1);
				finish();
				break;
				
			case REGISTER_FAIL:
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	private void getSMSCode(){		
		final String phoneNumber=phoneText.getText().toString();
		// An empty number is checked before the format check, so each case gets its own toast.
		if(TextUtils.isEmpty(phoneNumber)){
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(!Utils.isMobileNO(phoneNumber)){
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else{
			new Thread(new Runnable() {				
				@Override
				public void run() {
					// obtainMessage already targets this handler, so the worker only fills in what
					// and obj before sending.
					Message message=handler.obtainMessage();
					try {
						Object[] obj=JsonUtils.getSmsCode(phoneNumber);
						if((Boolean) obj[0]){
							message.what=200;
							message.obj=obj[1];
						}else{
							message.what=500;
						}
					} catch (Exception e) {
						e.printStackTrace();
						message.what=500;
					}
					handler.sendMessage(message);
					
				}
			}).start();
			// The countdown starts as soon as the request thread starts, without waiting for the
			// reply.
			time.start();
		}
	}
	
	private void checkInfo(){
		String phone=phoneText.getText().toString();
		String pwd=pwdText.getText().toString();
		String code=codeText.getText().toString();
		// The bean is built before validation but reaches register only when every check passes.
		RegisterUser userBean=new RegisterUser(phone, pwd, code);
		// Checks run in order: phone present, phone format, password, then code, and only the
		// first failure is reported.
		if(TextUtils.isEmpty(phone)){
			Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(!Utils.isMobileNO(phone)){
			Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(pwd)){
			Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(code)){
			Toast.makeText(mContext, "请输入短信验证码", Toast.LENGTH_SHORT).show();
		}else{
			register(userBean);
		}
	}
	
	/**
	 * @param userBean
	 * 注册
	 */
	private void register(final RegisterUser userBean) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message message=handler.obtainMessage();
				try {	
					Object[] obj=JsonUtils.regist(userBean);
					
					if((Boolean) obj[0]){
						message.what=REGISTER_SUCCESS;
						message.obj=obj[1];
					}else{
						message.what=REGISTER_FAIL;
						message.obj=obj[1];
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what=REGISTER_FAIL;
				}
				handler.sendMessage(message);
				
			}
		}).start();
	}
}
