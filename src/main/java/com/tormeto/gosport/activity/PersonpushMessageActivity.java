/*
 * Posts a text comment to another user. When the type extra is 1, the comment is a reply tied to
 * the personal activity identified by usermsgid; otherwise it is a personal message. The send
 * button trims the text, refuses empty input, and runs the request on a worker thread whose
 * outcome returns through sendHandler on the main thread. A successful type-1 post hands the new
 * comment bean back with result code 1005.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.tormeto.gosport.entity.UserCommentlistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

/**
 * 个人留言和个人动态留言（type为1时为个人动态留言）
 * 
 */
public class PersonpushMessageActivity extends BaseFragmentActivity {
	private EditText commentEditText = null;
	private String comment = "";
	private String touid = "";
	private String usermsgid = "";
	private int type;// 1个人动态留言，其他为个人留言

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_comment_layout);
		touid = getIntent().getStringExtra("touid");
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			// usermsgid is read only for type 1; for other types it stays empty and is never sent.
			usermsgid = getIntent().getStringExtra("usermsgid");
		}
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.string.send, true);
		setTitleStrText("留言");

		commentEditText = (EditText) findViewById(R.id.comment_edit);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right_layout:
			sendCommentOrReply();
			break;
		}
	}

	/**
	 * 
	 * @Title: sendCommentOrReply
	 * @Description: 提交个人留言或个人动态留言
	 * @return void
	 */
	private void sendCommentOrReply() {
		// The text is trimmed first, so input made only of spaces counts as empty.
		comment = commentEditText.getText().toString().trim();
		if ("".equals(comment)) {
			showToast("留言内容不能为空");
		} else {
			showProgressDialogFalse("正在提交留言~~");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					try {
						// Both calls take the stored uid as sender and touid as recipient;
						// sendHandler unpacks their array result.
						if (type == 1) {
							msg.obj = JsonUtils.userCommentReply(
									Utils.getpreference(mContext, "uid"), touid,
									usermsgid, comment);
						} else {
							msg.obj = JsonUtils.userComment(
									Utils.getpreference(mContext, "uid"), touid,
									comment);
						}
						msg.what = 200;
					} catch (Exception e) {
						// Any exception becomes what 500, with no obj attached.
						msg.what = 500;
					}
					sendHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	private Handler sendHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed before the outcome is checked, so the dialog closes on success, failure
			// and error alike.
			dismissProgressDialog();
			switch (msg.what) {
			case 200:// 返回结果
				Object[] obj = (Object[]) msg.obj;
				// Index 0 is the success flag; on failure, index 1 supplies the text shown in the
				// toast.
				if ((Boolean) obj[0]) {
					showToast("留言成功");
					if (type == 1) {
						UserCommentlistBean bean = (UserCommentlistBean) obj[2];
						if (bean != null) {
							Intent intent = new Intent();
							intent.putExtra("bean", bean);
							// A result is set only for type 1 with a non-null bean; otherwise the
							// screen finishes without setting a result.
							setResult(1005, intent);
						}
					}
					finish();
				} else {
					showToast(obj[1] + "");
				}
				break;
			case 500:// 请求错误
				showToast("网络错误，请稍后再试~~");
				break;
			}
		};
	};
}
