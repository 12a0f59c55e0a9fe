/*
 * Shows an about screen with the app version and four tappable rows: version check, feedback,
 * score and logout. The version row shows a progress dialog and passes versionhandler to
 * ToolUtils.checkNewVersion. That handler closes the dialog and, if the server reports a higher
 * version number, offers to start DownloadApkService with the package URL. Logout asks for
 * confirmation, clears the login through LoginoutUtils, returns to MainActivity and broadcasts a
 * logout action.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.entity.VersionInfoBean;
import com.tormeto.gosport.serivce.DownloadApkService;
import com.tormeto.gosport.util.LoginoutUtils;
import com.tormeto.gosport.util.ToolUtils;
import com.tormeto.gosport.util.Utils;

public class AboutActivity extends BaseFragmentActivity {
	


	private LinearLayout versionLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout scoreLayout;
	private LinearLayout loginoutLayout;
	
	private TextView versionTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		// initData must run after setContentView, because it looks up the rows by id in the
		// inflated layout.
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setTitleStrText("关于");
		setLeftLayout(R.drawable.back_btn, false);

		versionLayout = (LinearLayout) findViewById(R.id.version_layout);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
		scoreLayout = (LinearLayout) findViewById(R.id.scorelayout);
		loginoutLayout = (LinearLayout) findViewById(R.id.loginout_layout);

		// The activity is the listener for every row, and onClick dispatches on the clicked view's
		// id.
		versionLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		loginoutLayout.setOnClickListener(this);
		
		versionTextView = (TextView) findViewById(R.id.version);
		// If reading the version name fails, the error is only logged and the text view keeps its
		// layout text.
		try {
			versionTextView.setText("V" + Utils.getVersionName(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.version_layout:
			// The handler closes this dialog first, whatever result code the check reports.
			showProgressDialogFalse("正在检测...");
			ToolUtils.checkNewVersion(mContext, versionhandler);
			break;

		case R.id.feedback_layout:
			Intent intent = new Intent(mContext, FeedBackActivity.class);
			startActivity(intent);
			break;

		case R.id.scorelayout:
			Intent scoreintent = new Intent(mContext, MyScoreActivity.class);
			startActivity(scoreintent);
			break;

		case R.id.loginout_layout:
			loginout();
			break;

		default:
			break;
		}
	}

	/**
	 * 退出登录
	 */
	private void loginout() {
		AlertDialog alertDialog = new AlertDialog.Builder(mContext)
				.setMessage("确认退出登录吗？").setTitle("是否退出登录")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Login state is cleared first. MainActivity is then brought forward with
						// CLEAR_TOP, which finishes the activities above it, and only then is the
						// logout broadcast sent.
						LoginoutUtils.loginout(mContext);
						final Intent intent = new Intent(mContext,
								MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						// Receivers registered for exactly this action string are told of the
						// logout.
						final Intent loginintent = new Intent("com.tormeto.gosport.LOGINOUT");
						sendBroadcast(loginintent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();

		alertDialog.show();

	}

	/**
	 * What 500 means a network error. What 200 carries an Object[] in obj: [0] is a success
	 * Boolean, [1] is a message shown on failure and [2] is a VersionInfoBean. arg1 holds the
	 * number that versionNo is compared against.
	 */
	@SuppressLint("HandlerLeak")
	private Handler versionhandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 500:
				showToast("网络错误");
				break;
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					final VersionInfoBean bean = (VersionInfoBean) obj[2];
					if (bean != null) {
						// Only a strictly greater number prompts. For example, versionNo 12 with
						// arg1 12 shows nothing at all, not even a toast.
						if (bean.versionNo > msg.arg1) {
							AlertDialog alertDialog = new AlertDialog.Builder(
									mContext)
									.setMessage("检测到新版本？")
									.setTitle("是否更新")
									.setPositiveButton(
											"确认",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent it = new Intent(
															mContext,
															DownloadApkService.class);
													// The download service reads the package location
													// from the "url" extra.
													it.putExtra("url", bean.url);
													startService(it);
												}
											})
									.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).create();
							alertDialog.show();
						}
					}
				} else {
					// Concatenating with "" turns a null message into the text "null".
					showToast(obj[1] + "");
				}
				break;

			}
		};
	};

}
