/*
 * Form for posting a message to a team's tactics board. The title bar's send button calls send(),
 * which rejects blank text and otherwise calls JsonUtils.sendZhanshubanMsg on a worker thread with
 * the stored uid, the team id and the trimmed text. sendHandler reads the result array; on success
 * it sets result 1001 and finishes, which TeamMessagelistActivity uses to reload its list.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

/*
 * 在这里发布战术板的留言
 */

public class TeamLeaderCommentActivity extends BaseFragmentActivity {
	private TeamInfoListBean bean;
	private EditText commentEditText = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_comment_layout);
		// The "teaminfo" extra supplies the team id that send() reads from bean.teamid.
		bean = (TeamInfoListBean) getIntent().getSerializableExtra("teaminfo");
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.string.send, true);
		setTitleStrText("发布留言");
		commentEditText = (EditText) findViewById(R.id.comment_edit);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right_layout:
			send();
			break;

		default:
			break;
		}
	}

	private void send() {
		// Trimming first means text made only of spaces is rejected too.
		if ("".equals(commentEditText.getText().toString().trim())) {
			showToast("内容不能为空");
		} else {
			showProgressDialogFalse("正在提交...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					try {
						msg.obj = JsonUtils.sendZhanshubanMsg(
								Utils.getpreference(mContext, "uid"), ""
										+ bean.teamid, commentEditText.getText()
										.toString().trim());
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
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				// obj[0] is the success flag and obj[1] the server's message shown on failure.
				if ((Boolean) obj[0]) {
					showToast("发布成功");
					// 1001 is the result code TeamMessagelistActivity.onActivityResult checks
					// before reloading.
					setResult(1001);
					finish();
				} else {
					showToast(obj[1] + "");
				}
				break;

			case 500:
				// Code 500 covers any exception thrown by the request, not only network errors.
				showToast("获取数据失败，请检查您的网络");
				break;
			}
		};
	};
}
