/*
 * Shows one news item passed in the intent under "news": it fills the header views, then starts
 * two worker threads, one for the article body and one for its comments. Each worker stores its
 * result in a shared field and posts a code to `handler`, which runs on the thread that created
 * the activity. There, code 118 renders the video and web content, and code 200 builds the comment
 * list. Sending a comment runs a third worker that appends the server's returned comment to
 * `tempComments`, then posts `SEND_SUCCESS` so the handler can reorder the list and rebuild the
 * adapter.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.tormeto.gosport.adapter.NewsCommentListAdapter;
import com.tormeto.gosport.entity.Comment;
import com.tormeto.gosport.entity.NewsDetail;
import com.tormeto.gosport.entity.NewsInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.UmengShare;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.MyListview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsDetailActivity extends BaseFragmentActivity{

	private ImageView smileButton;
	private static final int SEND_SUCCESS = 2001;
	private static final int SEND_FAIL = 5001;
	private EditText commentText;
	private Button sendButton;
	private WebView webView;
	
	private TextView timeView;
	private TextView titleView;
	private TextView typeView;
	private TextView commentView;
	private VideoView videoView;
	private NewsDetail newsDetail;
	private NewsInfo newsInfo;
	private NewsCommentListAdapter adapter;
	private MyListview myListview;
	private final int NUM = 10;
	private String newscommentid = "0";
	/**
	 * Replaced by the list worker with the fetched comments; the header count is read from here.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Backing list for the adapter: it receives the fetched comments plus each comment sent from
	 * this screen.
	 */
	private List<Comment>tempComments = new ArrayList<Comment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_layout);
		initData();
	}
	
	@Override
	public void initData(){
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.drawable.share_btn_selector, false);
		
		newsInfo = (NewsInfo) getIntent().getSerializableExtra("news");
		videoView = (VideoView)findViewById(R.id.video);
		
		webView = (WebView)findViewById(R.id.webview);
		titleView = (TextView)findViewById(R.id.title);
		typeView = (TextView)findViewById(R.id.type);
		timeView = (TextView)findViewById(R.id.time);
		commentView = (TextView)findViewById(R.id.comment);
		myListview = (MyListview)findViewById(R.id.comment_list);
		commentText = (EditText)findViewById(R.id.sendmsg);
		smileButton = (ImageView)findViewById(R.id.lookimg);
		sendButton = (Button)findViewById(R.id.sendbtn);
		sendButton.setOnClickListener(this);
		// Without a "news" extra, neither request starts and the views keep their layout defaults.
		if(newsInfo!=null){
			setTitleStrText(newsInfo.newstitle);
			titleView.setText(newsInfo.newstitle);
			typeView.setText(newsInfo.newstag);
			// `addtime` is a string parsed with `Long.valueOf`, so a non-numeric value throws
			// `NumberFormatException` here.
			timeView.setText(Utils.getStandereddate(Long.valueOf(newsInfo.addtime)));
			getNewsDetail();
			getCommentList();
		}
	}
	private void setVideo(String url){
		
		Uri uri=Uri.parse(url);
		videoView.setVisibility(View.VISIBLE);
		videoView.setVideoURI(uri);
		videoView.start();
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			
			switch (msg.what) {
			case 200:
				// The count comes from `comments`, the fetched list only, not from `tempComments`.
				commentView.setText("评论("+comments.size()+")");
				// `addAll` appends to whatever `tempComments` already holds rather than replacing
				// it.
				tempComments.addAll(comments);
				// A new adapter is created on each update instead of refreshing the existing one.
				adapter = new NewsCommentListAdapter(mContext, tempComments);
				myListview.setAdapter(adapter);
				break;
				
			case SEND_SUCCESS:
				commentText.setText("");
				// Moves the new comment, appended at the end, to the front; the others keep their
				// order.
				Collections.rotate(tempComments, 1);
				adapter = new NewsCommentListAdapter(mContext, tempComments);
				myListview.setAdapter(adapter);
				break;
			case 118:
				// Video playback starts only when a URL is present; the HTML content is loaded
				// either way.
				if(!TextUtils.isEmpty(newsDetail.videourl)){
					setVideo(newsDetail.videourl);
				}
				setWebViewData(webView,newsDetail.newscontent);
				break;
			default:
				break;
			}
		}
	};
	
	private void getNewsDetail(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					// Index 0 of the returned array is the success flag and index 2 is the
					// payload; the same layout is read by the other workers.
					Object[] returnobj = JsonUtils.getNewsDetail(newsInfo.newsid);
					if ((Boolean) returnobj[0]) {
						newsDetail = (NewsDetail) returnobj[2];
						if(newsDetail!=null){
							msg.what = 118;//success
						}else{
							// Codes 501 and 500 reach the handler's default branch, so a failed
							// load leaves the screen unchanged.
							msg.what = 501;
						}
					}else{
						msg.what = 500;
					}
				} catch (Exception e) {
					msg.what = 500;
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 获取评论列表
	 */
	private void getCommentList() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					// Sends the stored uid preference, `newscommentid` ("0"), the news id and
					// `Integer.MAX_VALUE` as the last argument.
					Object[] result = JsonUtils.getNewsCommnetList(Utils.getpreference(mContext, "uid"), newscommentid, newsInfo.newsid, Integer.MAX_VALUE);
					if ((Boolean) result[0]) {
						comments = (List<Comment>) result[2];
						msg.what = 200;
					}else {
						msg.what = 500;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 500;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	
	private void sendComment(final String content,final String location){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try{
					Object[] result = JsonUtils.sendNewsCommnet(Utils.getpreference(mContext, "uid"), newsInfo.newsid, content, location);
					if((Boolean)result[0]){
						msg.what = SEND_SUCCESS;
						// The comment is added on the worker thread before the message is sent, so
						// the handler's rotate sees it at the end of the list.
						tempComments.add((Comment)result[2]);
					}else{
						msg.what = SEND_FAIL;
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg.what = SEND_FAIL;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sendbtn:
			String content = commentText.getText().toString();
			// An empty text shows a toast. A missing uid preference opens the login screen instead
			// of sending. Otherwise the text is sent with a fixed location string.
			if(!TextUtils.isEmpty(content)){
				if(TextUtils.isEmpty(Utils.getpreference(mContext, "uid"))){
					startActivity(new Intent(this,LoginActivity.class));
				}else{
					sendComment(content,"成都");
				}
			}else{
				Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.title_right_layout:
			// The share URL and the title are each passed twice, along with the news image.
			UmengShare.shareSocial(this, newsInfo.shareurl, newsInfo.newsimg, newsInfo.newstitle, newsInfo.shareurl, newsInfo.newstitle, newsInfo.newsimg,false);	
			break;
		default:
			break;
		}
		
	}
	
}
