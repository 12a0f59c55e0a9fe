/*
 * Lets the user post a new comment on a circle post or reply to an existing comment, sending it on
 * a background thread. initData reads the intent extras; a "type" of 1 also loads the reply target
 * ids hfuid and pyqplid. The send button passes the text through checkInfo to sendComment, whose
 * worker thread posts a status code to handler. On success handler broadcasts
 * "com.circle.sendcomment" and closes the screen; on a refused request it shows the server's
 * message. A TextWatcher keeps a character counter shown against 140.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.FaceRelativeLayout;

/**
 * 发布、回复评论
 */
public class SendCircleComentActivity extends BaseFragmentActivity {

	private TextView numberView;
	private Button sendbtn;
	private EditText contentText;
	private FaceRelativeLayout faceLayout = null;
	private String pyqid, hfuid, pyqplid;
	/**
	 * Read from the "type" extra and -1 when absent; sendComment treats 0 as a new comment and
	 * every other value as a reply.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.send_reply_coment_layout);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		pyqid = getIntent().getStringExtra("pyqid");
		type = getIntent().getIntExtra("type", -1);
		if (type == 1) {
			hfuid = getIntent().getStringExtra("hfuid");
			pyqplid = getIntent().getStringExtra("pyqplid");
		}
		findViewById(R.id.sendmsg).setVisibility(View.INVISIBLE);
		setTitleStrText("发表评论");
		setLeftLayout(R.drawable.back_btn, false);
		sendbtn = (Button) findViewById(R.id.sendbtn);
		contentText = (EditText) findViewById(R.id.content);
		numberView = (TextView) findViewById(R.id.number);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.faceRelativeLayout);
		// Links the face panel to the content field; onKeyDown later hides that panel's view when
		// back is pressed.
		faceLayout.setEtsendmessage(contentText);
		contentText.addTextChangedListener(watcher);
		sendbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sendbtn:
			checkInfo(contentText.getText().toString());
			break;

		default:
			break;
		}
	}

	/**
	 * 判断输入内容是否为空
	 * 
	 * @param content
	 */
	private void checkInfo(String content) {
		// TextUtils.isEmpty only rejects a zero-length string, so text made only of spaces still
		// goes on to sendComment.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			sendComment(content);
		}
	}

	private void sendComment(final String content) {
		showProgressDialog("正在发送...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Object[] obj;
				// The message is obtained from handler so the worker thread can fill in what and
				// obj and post it back to the main thread, where the dialog and toasts are
				// touched.
				Message msg = handler.obtainMessage();
				try {
					if (type == 0) {
						obj = JsonUtils.sendCircleComment(
								Utils.getpreference(mContext, "uid"), pyqid,
								content);
					} else {
						obj = JsonUtils.replyCircleComment(
								Utils.getpreference(mContext, "uid"), hfuid,
								pyqplid, content);
					}
					// obj[0] is a Boolean success flag and obj[1] holds the server's text, passed
					// on only for 500.
					if ((Boolean) obj[0]) {
						msg.what = 200;
					} else {
						msg.what = 500;
						msg.obj = obj[1];
					}
				} catch (Exception e) {
					// Code 501 marks an exception; handleMessage has no case for it, so only the
					// progress dialog is dismissed.
					msg.what = 501;
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every code, so the "正在发送..." dialog closes whether the send worked, failed
			// or threw.
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				sendCircleBroadcast();
				break;

			case 500:
				showToast((String) msg.obj);
				break;
			}
		};
	};

	/**
	 * 发送评论广播并关闭界面
	 */
	private void sendCircleBroadcast() {
		// MyApplication.isSend is set to false, then the broadcast goes to any registered receiver
		// before finish() closes this screen.
		MyApplication.isSend = false;
		Intent intent = new Intent("com.circle.sendcomment");
		sendBroadcast(intent);
		finish();
	}

	private TextWatcher watcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			// Counts the trimmed length, so "  hi " shows "2/140"; the 140 is only displayed and
			// nothing here stops longer text.
			int num = s.toString().trim().length();
			numberView.setText(num + "/140");
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the face panel if it is showing and otherwise finishes; returning
		// false leaves every key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (faceLayout.view.isShown()) {
				faceLayout.view.setVisibility(View.GONE);
			} else {
				finish();
			}
		}
		return false;
	}
}
