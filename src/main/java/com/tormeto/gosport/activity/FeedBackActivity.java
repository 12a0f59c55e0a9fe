/*
 * Sends free-text feedback, together with the stored "uid" preference, to JsonUtils.feedBack on a
 * worker thread. The outcome is shown on the main thread through sendHandler, and the screen
 * closes when the server accepts it. It reuses the venue comment layout, with a send button in the
 * title bar.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends BaseFragmentActivity {
	private EditText commentEditText = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_comment_layout);
		initData();
	}
	
	@Override
	public void initData(){
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.string.send, true);
		setTitleStrText("意见反馈");
		
		commentEditText = (EditText) this.findViewById(R.id.comment_edit);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right_layout://发送反馈
			send();
			break;
		}
	}
	
	private void send(){
		// Whitespace-only input counts as empty and is rejected before any request or dialog.
		if("".equals(commentEditText.getText().toString().trim())){
			showToast("内容不能为空");
		}else{
			showProgressDialogFalse("正在提交...");
			new Thread(
					new Runnable() {

						@Override
						public void run() {
							Message msg = new Message();
							try {
								// The text is read and trimmed again inside the worker, so it is
								// whatever the field holds when the thread runs.
								msg.obj = JsonUtils.feedBack(
										Utils.getpreference(mContext, "uid"), 
										commentEditText.getText().toString().trim());
								msg.what = 200;
							} catch (Exception e) {
								msg.what = 500;
							}
							sendHandler.sendMessage(msg);
						}
					}).start();
		}
	}
	
	/**
	 * Runs on the main thread because it is created there. It always dismisses the progress dialog
	 * first, then reads obj as a Boolean flag at index 0 and a message at index 1, and finishes
	 * only on success.
	 */
	private Handler sendHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				boolean b = (Boolean) obj[0];
				if(b){
					showToast("反馈成功");
					finish();
				}else{
					showToast(obj[1]+"");
				}
				break;
			case 500:
				showToast("获取数据失败，请检查您的网络");
				break;
			}
		}
	};
	
}
