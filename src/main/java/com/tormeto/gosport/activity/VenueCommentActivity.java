/*
 * Posts a text comment about a venue, taken from the "info" intent extra, when the title bar's
 * right button is pressed. JsonUtils.venueComment sends the trimmed text, the stored "uid"
 * preference and the venue's ycdid on a background thread. sendHandler then reports the outcome on
 * the main thread.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

/**
 * 发表场馆留言
 */
public class VenueCommentActivity extends BaseFragmentActivity {
	private EditText commentEditText = null;
	private String comment = "";
	private VenuelistBean bean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_comment_layout);
		bean = (VenuelistBean) getIntent().getSerializableExtra("info");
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
	 * 发表留言或回复
	 */
	private void sendCommentOrReply(){
		// Trimming makes whitespace-only input count as empty, so no request is sent for it.
		comment = commentEditText.getText().toString().trim();
		if("".equals(comment)){
			showToast("留言内容不能为空");
		}else{
			showProgressDialogFalse("正在提交留言~~");
			new Thread(new Runnable() {

				public void run() {
					Message msg = new Message();
					try {
						// ycdid is concatenated with "" to pass it as a string.
						msg.obj = JsonUtils.venueComment(Utils.getpreference(mContext, "uid"), bean.ycdid + "", comment);
				    	msg.what = 200;
					} catch (Exception e) {
				    	msg.what = 500;
					}
					sendHandler.sendMessage(msg);
				}
			}).start();
		}
	}
	
	private Handler sendHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				// obj[0] is the success flag and obj[1] the message shown on failure.
				Object[] obj = (Object[]) msg.obj;
				if((Boolean) obj[0]){
					showToast("留言成功");
					// Result code 1005 tells the calling activity that a comment was posted before
					// this one closes.
					setResult(1005);
					finish();
				}else{
					showToast("" + obj[1]);
				}
				break;
			case 500:
				// Any exception thrown during the request arrives here as code 500.
				showToast("网络错误，请稍后再试~~");
				break;
			}
		};
	};
}
