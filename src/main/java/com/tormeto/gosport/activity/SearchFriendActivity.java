/*
 * Lets the user find people to follow: recommendation grids for same-city users, for fans who
 * share an idol and for a searched user's follow list, plus a search by phone number that swaps
 * the recommendations for a profile card. Every request runs JsonUtils on a new Thread and sends a
 * Message to its own Handler. what is 200 with the Object[] result (index 0 success flag, 1
 * message, 2 payload) or 500 when an exception is thrown. searchHandler sets searchInfo, which the
 * click handling, the follow-list fetch and addAttention then read. setViewVisable combines
 * addrlist, fanslist and isfalg after the city and fans replies.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.SearchfriendTJlistAdapter;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找关注界面
 */
public class SearchFriendActivity extends BaseFragmentActivity implements View.OnClickListener{

	private LinearLayout tjLayout,searchLayout;
	private MyGridView addrGridView,fansGridView,attenGridView;

	private Button searchButton=null,cityButton,fansButton,attenButton;
	private EditText searchEditText=null; 

	private LinearLayout cityLayout,fansLayout,attenLayout;
	private TextView nodataTextView;
	/**
	 * Both lists start empty, so the size checks in setViewVisable work before any reply has
	 * replaced them.
	 */
	private List<UserInfo> addrlist=new ArrayList<UserInfo>(),fanslist=new ArrayList<UserInfo>();
	/**
	 * Starts false and becomes true after the first city or fans reply, so on the first load
	 * setViewVisable acts only when the second of the two replies arrives.
	 */
	private boolean isfalg=false;

	private ImageView headImageView,headbgImageView,attenImageView;
	private TextView nickTextView,ageTextView,idolTextView,signTextView,tagTextView;

	private TextView shcoolTextView,school_keyTextView;

	/**
	 * Stays null until a search succeeds.
	 */
	private UserInfo searchInfo=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_layout);
		// The loader must exist before initData, and the default head drawable is its placeholder
		// image.
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);

		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("添加关注");

		tjLayout=(LinearLayout) findViewById(R.id.tj_layout);
		searchLayout=(LinearLayout) findViewById(R.id.searchlayout);

		/**好友推荐**/
		addrGridView=(MyGridView) findViewById(R.id.city_gridView);
		fansGridView=(MyGridView) findViewById(R.id.fans_gridView);
		attenGridView=(MyGridView) findViewById(R.id.atten_gridView);

		searchButton=(Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchEditText=(EditText) findViewById(R.id.search_edit);

		cityButton=(Button) findViewById(R.id.change_btn);
		cityButton.setOnClickListener(this);
		fansButton=(Button) findViewById(R.id.fans_change_btn);
		fansButton.setOnClickListener(this);
		attenButton=(Button) findViewById(R.id.atten_change_btn);
		attenButton.setOnClickListener(this);

		cityLayout=(LinearLayout) findViewById(R.id.citylayout);
		fansLayout=(LinearLayout) findViewById(R.id.fanslayout);
		attenLayout=(LinearLayout) findViewById(R.id.helayout);
		nodataTextView=(TextView) findViewById(R.id.nodata);
		/**初始化搜索到的好友**/
		initSearchView();

		// One dialog covers both initial requests, and each reply handler dismisses it.
		showProgressDialog("正在加载数据...");
		getCityUserlist();
		getFansUserlist();
	}
	/**
	 * 初始化搜索到的用户界面
	 */
	private void initSearchView() {
		headImageView=(ImageView) findViewById(R.id.head_img);
		headbgImageView=(ImageView) findViewById(R.id.headbg_img);
		attenImageView=(ImageView) findViewById(R.id.atten_img);
		attenImageView.setOnClickListener(this);
		headImageView.setOnClickListener(this);

		nickTextView=(TextView) findViewById(R.id.name);
		ageTextView=(TextView) findViewById(R.id.age);
		idolTextView=(TextView) findViewById(R.id.idol_tv);
		school_keyTextView=(TextView) findViewById(R.id.schoolkey);

		shcoolTextView=(TextView) findViewById(R.id.school_tv);
		signTextView=(TextView) findViewById(R.id.sign_tv);
		tagTextView=(TextView) findViewById(R.id.tag_tv);
	}

	/**
	 * Requires searchInfo to be set by searchHandler. This method dereferences sex (only when headimg
	 * is non-empty) and attentionData without null checks.
	 */
	private void setSearchViewData(){

		// An empty nickname is shown as the anonymous label.
		if(TextUtils.isEmpty(searchInfo.nickname)){
			nickTextView.setText("匿名");
		}else{
			nickTextView.setText(searchInfo.nickname);
		}

		ageTextView.setText(Utils.getDateLength(searchInfo.borndate));

		// Without a head image the frame view is hidden. With one, the image is loaded and the
		// frame chosen by sex: "1" gives the male frame and any other value the female frame.
		if(TextUtils.isEmpty(searchInfo.headimg)){
			headbgImageView.setVisibility(View.GONE);
		}else{
			mImageLoader.loadImage(mContext, headImageView, searchInfo.headimg);
			if(searchInfo.sex.equals("1")){
				headbgImageView.setBackgroundResource(R.drawable.addfri_man_head_bg);
			}else{
				headbgImageView.setBackgroundResource(R.drawable.addfri_woman_head_bg);
			}
		}

		// Only the exact value "no" shows the add-follow image, and any other value shows the
		// already-followed image.
		if(!"no".equals(searchInfo.isattention)){
			attenImageView.setBackgroundResource(R.drawable.add_attentioned_img);
		}else{
			attenImageView.setBackgroundResource(R.drawable.add_attention_img);
		}
		setTextData(idolTextView, searchInfo.idol);
		// Only an exactly empty company switches the label and the value to school.
		if(!"".equals(searchInfo.company)){
			school_keyTextView.setText("公司：");
			setTextData(shcoolTextView, searchInfo.company);
		}else{
			school_keyTextView.setText("学校：");
			setTextData(shcoolTextView, searchInfo.school);
		}

		setTextData(tagTextView, searchInfo.tag);
		setTextData(signTextView, searchInfo.signature);
		List<UserInfo> aflist=searchInfo.attentionData;

		if(aflist.size()>0){
			attenLayout.setVisibility(View.VISIBLE);
			SearchfriendTJlistAdapter adapter=new SearchfriendTJlistAdapter(mContext, aflist);
			attenGridView.setAdapter(adapter);
			// The change button stays visible only with 6 or more entries. For example, 4 entries
			// hide it.
			if(aflist.size()<6){
				attenButton.setVisibility(View.GONE);
			}
		}else{
			attenLayout.setVisibility(View.GONE);
		}
	}

	private void setTextData(TextView textView,String text){
		// Only the exact empty string shows the "none yet" placeholder, and anything else is shown
		// through string concatenation.
		if("".equals(text)){
			textView.setText("暂无");
		}else{
			textView.setText(""+text);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_btn:
			searchFriendByphone();
			break;
		case R.id.change_btn:
			showProgressDialog("正在更换...");
			getCityUserlist();
			break;

		case R.id.fans_change_btn:
			showProgressDialog("正在更换...");
			getFansUserlist();
			break;
		case R.id.head_img://个人主页
			Intent headintent=new Intent(mContext, OtherPersonHomepageActivity.class);
			headintent.putExtra("uid", searchInfo.uid);
			mContext.startActivity(headintent);
			break;
		case R.id.atten_img:
			// A follow request is sent only when isattention is not "yes". addHandler sets "yes"
			// on success, so later taps send nothing.
			if(!searchInfo.isattention.equals("yes")){
				addAttention();
			}
			break;
		case R.id.atten_change_btn:
			showProgressDialog("正在更换...");
			getAttentionFriendlist();
			break;
		}
	}
	/**
	 * 同城好友推荐
	 */
	private void getCityUserlist() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg=new Message();
				try {
					// The whole result array is stored, and cityHandler reads the list from index
					// 2.
					msg.obj=JsonUtils.getRecFriendlist(Utils.getpreference(mContext, "uid"));
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				cityHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * 粉丝好友推荐
	 */
	private void getFansUserlist() {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				try {
					msg.obj=JsonUtils.getSameIdolFriendList(Utils.getpreference(mContext, "uid"));
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				fansHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Trace: the city reply arrives first, isfalg is false and nothing happens. The fans reply
	 * then arrives with isfalg true, and both lists are checked.
	 */
	private void setViewVisable(){
		if(isfalg){
			// The no-data label needs both lists empty and neither recommendation layout showing.
			// isShown also accounts for hidden parent views.
			if(fanslist.size()==0&&addrlist.size()==0){
				if(!cityLayout.isShown()&&!fansLayout.isShown()){
					nodataTextView.setVisibility(View.VISIBLE);
				}
			}
			// Each change button is hidden when its list has fewer than 6 users, matching the rule
			// used for the follow list.
			if(addrlist.size()<6){
				cityButton.setVisibility(View.GONE);
			}
			if(fanslist.size()<6){
				fansButton.setVisibility(View.GONE);
			}
		}
	}

	private Handler cityHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// The dialog is dismissed for failures too, before the switch.
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				addrlist= (List<UserInfo>) obj[2];
				// An empty list leaves the city layout's visibility unchanged.
				if(addrlist.size()>0){
					cityLayout.setVisibility(View.VISIBLE);
					SearchfriendTJlistAdapter adapter=new SearchfriendTJlistAdapter(mContext, (List<UserInfo>) obj[2]);
					addrGridView.setAdapter(adapter);
				}
				setViewVisable();
				break;

			default:
				break;
			}
			// isfalg is set after setViewVisable, on success and failure alike, which is what
			// makes the first reply skip the visibility checks.
			isfalg=true;
		};
	};
	@SuppressLint("HandlerLeak") 
	private Handler fansHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				// A null list keeps the previous fanslist rather than replacing it. setViewVisable
				// runs for an empty list too, so it can show the "no data" label.
				if(obj[2]!=null){
					fanslist= (List<UserInfo>) obj[2];
				}
				if(fanslist!=null&&fanslist.size()>0){
					fansLayout.setVisibility(View.VISIBLE);
					SearchfriendTJlistAdapter adapter=new SearchfriendTJlistAdapter(mContext, (List<UserInfo>) obj[2]);
					fansGridView.setAdapter(adapter);
				}
				setViewVisable();

				break;

			default:
				break;
			}
			isfalg=true;
		};
	};
	@SuppressLint("HandlerLeak") 
	private Handler searchHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				// A false flag shows the message at index 1 and leaves the recommendation area in
				// place.
				if((Boolean) obj[0]){
					searchInfo=(UserInfo) obj[2];
					// The search result replaces the recommendation area, and setSearchViewData
					// then fills the card from searchInfo.
					tjLayout.setVisibility(View.GONE);
					searchLayout.setVisibility(View.VISIBLE);
					setSearchViewData();
				}else{
					showToast(""+obj[1]);
				}
				break;
			case 500:
				showToast("没搜索到您想要的朋友");
				break;
			default:
				break;
			}
		};
	};

	private void searchFriendByphone(){

		// The trimmed text must be non-empty and must pass the mobile-number check. The worker
		// thread reads the field again when it runs.
		if("".equals(searchEditText.getText().toString().trim())){
			showToast("搜索内容不能为空");
		}else if(!Utils.isMobileNO(searchEditText.getText().toString().trim())){
			showToast("手机号有误");
		}else{
			showProgressDialog("正在搜索...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg=new Message();
					try {
						// The request sends both the current user's uid from preferences and the
						// searched number.
						msg.obj=JsonUtils.SearchFriend(Utils.getpreference(mContext, "uid"), searchEditText.getText().toString().trim());
						msg.what=200;
					} catch (Exception e) {
						msg.what=500;
					}
					searchHandler.sendMessage(msg);
				}
			}).start();
		}
	}
	/**
	 * 关注列表
	 */
	@SuppressLint("HandlerLeak") 
	private Handler afHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				List<UserInfo> aflist=(List<UserInfo>) obj[2];
				// Same visibility rule as in setSearchViewData: an empty list hides the section,
				// and fewer than 6 users hides the change button.
				if(aflist.size()>0){
					attenLayout.setVisibility(View.VISIBLE);
					SearchfriendTJlistAdapter adapter=new SearchfriendTJlistAdapter(mContext, aflist);
					attenGridView.setAdapter(adapter);

					if(aflist.size()<6){
						attenButton.setVisibility(View.GONE);
					}
				}else{
					attenLayout.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}

		};
	};
	/**
	 * 获取关注列表
	 */
	private void getAttentionFriendlist(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg=new Message();
				try {
					// This fetches the searched user's follow list by searchInfo.uid, not the
					// current user's.
					msg.obj=JsonUtils.getAttentionFriendlist(searchInfo.uid);
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				afHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * 添加关注
	 */
	@SuppressLint("HandlerLeak") 
	private Handler addHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// No progress dialog is shown for following, so nothing is dismissed here, and a 500
			// reply changes nothing.
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if( (Boolean) obj[0]){
					// The local flag and the image are updated together, so the card and the next
					// tap agree without a new search.
					searchInfo.isattention="yes";
					attenImageView.setBackgroundResource(R.drawable.add_attentioned_img);
				}else{
					Toast.makeText(mContext, ""+obj[1], Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 添加关注
	 */
	private void addAttention(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg=new Message();
				try {
					// The first argument is the follower, the current user from preferences, and
					// the second is the user being followed.
					msg.obj=JsonUtils.addAttentionFriend(Utils.getpreference(mContext, "uid"), 
							searchInfo.uid);
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				addHandler.sendMessage(msg);
			}
		}).start();
	}
}
