/*
 * Signs a user in either with a phone number and password or through a QQ or Sina Weibo
 * authorization, then stores the account in preferences and closes. Phone login checks the fields,
 * calls JsonUtils.login on a worker thread and posts code 200, 500 or 501 to the handler.
 * Third-party login runs the social SDK's OAuth flow, sends the returned uid to
 * JsonUtils.otherLogin and posts LOGIN_SUCCESS, LOGIN_NO_BIND or LOGIN_FAIL. Worker threads set
 * userInfo before sending their message, and the main-thread handler reads it afterward. A
 * platform uid with no linked user is handed to LoginBindActivity with the openId, platform and
 * openidName extras.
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
import com.tormeto.gosport.util.XgUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * These third-party result codes differ from the 200, 500 and 501 used by phone login, so one
	 * handler can tell the two flows apart.
	 */
	private final int LOGIN_SUCCESS = 2001;
	private final int LOGIN_FAIL = 5001;
	private final int LOGIN_NO_BIND = 5002;
	private TextView forgetTv;
	private TextView regTextView = null;
	private Button loginButton = null;
	private EditText phoneText;
	private EditText pwdText;
	private ImageView qqView;
	private ImageView wxView;
	private ImageView sinaView;
	
	private UserInfo userInfo = null;
	/**
	 * Obtained in onCreate; platformLogin starts authorization through it and onActivityResult
	 * looks up its SSO handler to finish that authorization.
	 */
	private UMSocialService mController;
	
	private String uid = "";
	/**
	 * Assigned in onClick just before platformLogin, so the callbacks and the bind screen see the
	 * value for the last tapped platform.
	 */
	private String openidName  = "";//向服务器发送的openid名称
	private String openId = "";//第三方平台返回的openid
	private String headImg = "";//第三方平台返回的用户头像
	private String platforName = "";//第三方平台的名称
	
	/**
	 * Filled from otherLogin's result; only its first entry is used, as userInfo.
	 */
	private List<UserInfo> list = new ArrayList<UserInfo>();
	/**
	 * Read from the launching intent, default 0; MainActivity's logout receiver passes 1 so that a
	 * successful phone login reopens MainActivity.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		// Sina uses SSO, so its authorization result comes back through onActivityResult.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		flag = getIntent().getIntExtra("flag", 0);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("登\t\t录");
		regTextView = (TextView) findViewById(R.id.reg_tv);
		phoneText = (EditText) findViewById(R.id.phone_edit);
		pwdText = (EditText) findViewById(R.id.pass_edit);
		loginButton = (Button) findViewById(R.id.login_btn);
		qqView = (ImageView) findViewById(R.id.qq_imgv);
		wxView = (ImageView) findViewById(R.id.weixin_imgv);
		sinaView = (ImageView) findViewById(R.id.sina_imgv);
		forgetTv=(TextView) findViewById(R.id.foget_tv);

		regTextView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		qqView.setOnClickListener(this);
		wxView.setOnClickListener(this);
		sinaView.setOnClickListener(this);
		forgetTv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 登录
		case R.id.login_btn:
			checkInfo();
			break;
		case R.id.foget_tv:
			Intent find_intent = new Intent(mContext, FindPwdActivity.class);
			startActivity(find_intent);
			break;

		case R.id.qq_imgv:
			// The QQ SSO handler is created and added to the SDK on every tap, before
			// authorization starts.
			openidName = "qqopenid";
			platforName = "QQ";
			addQQPlatform();
			 platformLogin(SHARE_MEDIA.QQ);
			break;
		case R.id.sina_imgv:
			openidName = "weiboopenid";
			platforName = "新浪微博";
			platformLogin(SHARE_MEDIA.SINA);
			break;
		// 立即注册
		case R.id.reg_tv:
			Intent intent = new Intent(mContext, RegisterActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 添加qq平台支持
	 */
	private void addQQPlatform(){
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}
	
	/**
	 * 第三方登录
	 */
	private void platformLogin(SHARE_MEDIA platform){
		mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {
			
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();				
			}
			
			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();				
			}
			
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// A null bundle or an empty uid counts as failure; otherwise the uid becomes
				// openId and the server is asked whether it belongs to an account.
				if(value!=null && !TextUtils.isEmpty(value.getString("uid"))){
					//uid不为空 获取用户信息
					openId = value.getString("uid");
					otherLogin(openidName);
				}else{
					Toast.makeText(LoginActivity.this, "授权失败...", Toast.LENGTH_LONG).show();
				}				
			}
			
			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();				
			}
		});
	}
	
	/**
	 * 获取第三方平台用户信息
	 */
	private void getUserInfo(SHARE_MEDIA platform){
		mController.getPlatformInfo(this, platform, new SocializeListeners.UMDataListener() {
			
			@Override
			public void onStart() { }
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				if(info!=null){
					headImg = info.get("profile_image_url").toString();
					otherLogin(openidName);
				}
			}
		});
	}
	
	/**
	 * 登录获取第三方用户信息
	 */
	private void otherLogin(final String openidName){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Taking the message from handler makes sendMessage deliver it on the main thread.
				Message message = handler.obtainMessage();
				try {
					// As used here, the result array holds [0] a Boolean success flag, [1] the
					// server's message and [2] the list of matching users.
					Object[] obj = JsonUtils.otherLogin(openidName, openId);
					if((Boolean) obj[0]){
						list = (List<UserInfo>) obj[2];
						// An empty list leaves userInfo unchanged, and a null userInfo makes the
						// handler open the bind screen.
						if (list.size() > 0) {
							userInfo = list.get(0);
						}
						message.what = LOGIN_SUCCESS;	
						message.obj = obj[1];					
					}else {
						message.what = LOGIN_NO_BIND;
						message.obj = obj[1];
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = LOGIN_FAIL;
				}
				handler.sendMessage(message);
			}
		}).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	// The SDK returns the handler registered for this request code; null means the result is not
	// from an SSO authorization.
	UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
	if(ssoHandler != null){
		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	   }
	}

	/**
	 * 输入验证
	 */
	private void checkInfo() {
		// The phone number is trimmed but the password is not, so spaces in a password are sent as
		// typed.
		String phone = phoneText.getText().toString().trim();
		String pwd = pwdText.getText().toString();
		final LoginUser userBean = new LoginUser(phone, pwd,Utils.getDeviceID(mContext));
		// Checks run in order (empty phone, phone format, empty password); the first failure shows
		// a toast and no request is sent.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if(!Utils.isMobileNO(phone)){
			Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT)
					.show();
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
		// The dialog is dismissed at the start of handleMessage, whatever the result code.
		showProgressDialog("正在登录");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					Object[] obj = JsonUtils.login(userBean);
					// Here obj[2] is a single UserInfo, unlike the list that otherLogin returns.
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
					message.what = 501;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// A code with no case, such as 501 from a phone-login exception, only dismisses the
			// dialog.
			switch (msg.what) {
			//第三方平台用户信息登录成功
			case LOGIN_SUCCESS:
				// A success with no matched user is treated like LOGIN_NO_BIND and opens the bind
				// screen.
				if(userInfo!=null){
					Utils.savePreference(mContext, "uid", userInfo.uid);
					finish();
				}else{
					Intent intent = new Intent(LoginActivity.this, LoginBindActivity.class);
					intent.putExtra("openId", openId);
					intent.putExtra("platform", platforName);
					intent.putExtra("openidName", openidName);
					startActivity(intent);
					finish();
				}
				
				break;
			//请求服务器返回异常
			case LOGIN_FAIL:
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			//需要绑定手机号登录
			case LOGIN_NO_BIND:
				Intent intent = new Intent(LoginActivity.this, LoginBindActivity.class);
				intent.putExtra("openId", openId);
				intent.putExtra("platform", platforName);
				intent.putExtra("openidName", openidName);
				startActivity(intent);
				finish();
				break;
			//服务器正常返回 手机号登录 成功
			case 200:
				if (userInfo != null) {
					Utils.savePreference(mContext, "uid", userInfo.uid);
					// An empty or missing nickname is stored as a fixed anonymous-user label, so
					// "nickname" is always written.
					if(!TextUtils.isEmpty(userInfo.nickname)){
						Utils.savePreference(mContext, "nickname", userInfo.nickname);
					}else{
						Utils.savePreference(mContext, "nickname", "匿名用户");
					}
					// flag 1 means MainActivity finished itself on logout, so it has to be started
					// again.
					if(flag ==1){
						Intent intent2 = new Intent(mContext, MainActivity.class);
						startActivity(intent2);
					}
					// The phone number is read from the field again when the message is handled,
					// trimmed as in checkInfo.
					Utils.savePreference(mContext, "tel", phoneText.getText().toString().trim());
					XgUtils.registXG(mContext);
					// The caller receives result code 200 when it started this screen for a
					// result.
					setResult(200);
					showToast("登录成功");
					finish();
				}
				break;
			//服务器正常返回 手机号登录 失败
			case 500:
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

}
