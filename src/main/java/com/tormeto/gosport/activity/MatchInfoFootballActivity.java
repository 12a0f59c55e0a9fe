/*
 * Shows one football match: a list header with both teams, score, time, support bars, MVP voting
 * state and each team's player stats, and below it a paged comment list with an input box for
 * posting. Every network call runs on a new thread and posts a Message to its own Handler. There,
 * what 200 carries an Object[] of success flag, error text and payload, and 500 means the call
 * threw. The load order is fixed: initData adds the header, registers the MVP-change receiver and
 * fetches match info. The match-info handler then fills the header, installs a fresh adapter and
 * requests the first comment page, and later pages pass the last comment's id. The field bean
 * holds the last loaded match info, which header drawing, click handling and the send handler all
 * read.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.adapter.MatchCommentlistAdapter;
import com.tormeto.gosport.entity.LmListInfo;
import com.tormeto.gosport.entity.MatchCommentInfoBean;
import com.tormeto.gosport.entity.MatchCommentlistBean;
import com.tormeto.gosport.entity.MatchInfoBean;
import com.tormeto.gosport.entity.MatchListBean;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.FaceRelativeLayout;
import com.tormeto.gosport.view.RoundAngleImageView;
import com.tormeto.gosport.view.XListView;
import com.tormeto.gosport.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the header views and the send button, and as the XListView's
 * refresh and load-more listener.
 */
public class MatchInfoFootballActivity extends BaseFragmentActivity implements OnClickListener,IXListViewListener{



	private RoundAngleImageView bteamimg;
	private RoundAngleImageView ateamimg;
	private TextView ateamname,bteamname;
	private TextView teamAnameTextView,teamBnameTextView;
	private TextView score,time;
	private TextView toupiaoState;
	private TextView azancount,bzancount;
	private ImageView mvpHeadImg,mvpheadbg;
	private TextView mvpName,mvpPosition;
	
	
	private LayoutInflater inflater;
	
	private TextView commentcount;
	
	/**
	 * Holds the match header as its header view, with the comment rows below it.
	 */
	private XListView listView=null;
	private List<MatchCommentlistBean> list=new ArrayList<MatchCommentlistBean>();
	
	private View azanview,bzanview;
	
	private MatchCommentlistAdapter adapter=null;
	private ImageView bzanimg, azanimg;
	
	private ImageView rightImg;
	private LinearLayout teamaLayout,teambLayout;
	private LinearLayout tpLayout=null;
	private FrameLayout mvpFrameLayout=null;
	private TextView nomvpTextView=null;
	
	private TextView nodataTextView=null;
	/**
	 * Null until the first successful match-info load, and replaced on every reload
	 * (pull-to-refresh or the MVP broadcast).
	 */
	private MatchInfoBean bean=null;
	/**
	 * Read from the "info" extra; its matchid is sent with every request this screen makes.
	 */
	private MatchListBean info=null;
	
	private EditText msgEditText=null;
	private Button sendButton=null;
	
	/**
	 * Read from the "listinfo" extra; its name becomes the title and is also passed as "matchname"
	 * to the voting screen.
	 */
	private LmListInfo listInfo=null;
	
	private FaceRelativeLayout bottomLayout=null;
	/**
	 * Used for player and MVP heads with the default head placeholder, while mImageLoader draws
	 * team images with the team placeholder.
	 */
	protected LMImageLoader headLoader;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_RESIZE shrinks the layout so the comment box stays above the keyboard, and
		// STATE_HIDDEN keeps the keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.match_info_layout);
		
		mImageLoader=new LMImageLoader(mContext, R.drawable.team_default_bg);
		headLoader=new LMImageLoader(mContext, R.drawable.default_head_img);
		
		// Both extras are needed: initData dereferences listInfo.name and every fetch dereferences
		// info.matchid.
		info=(MatchListBean) getIntent().getSerializableExtra("info");
		listInfo=(LmListInfo) getIntent().getSerializableExtra("listinfo");
		inflater=LayoutInflater.from(mContext);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		
		setLeftLayout(R.drawable.back_btn, false);
		// Concatenating with "" turns the name into a String, so a null name shows as "null".
		setTitleStrText(""+listInfo.name);
		
		listView=(XListView) this.findViewById(R.id.matchlistview);
		// Load-more stays off until a comment page comes back with a full 10 items.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		msgEditText=(EditText) findViewById(R.id.sendmsg);
		bottomLayout=(FaceRelativeLayout) findViewById(R.id.faceRelativeLayout);
		msgEditText.setHint("说几句吧");
		sendButton=(Button) findViewById(R.id.sendbtn);
		sendButton.setOnClickListener(this);
		// The header must be added before any adapter is set on the list, because matchInfoHandler
		// sets the adapter later.
		addHeaderView();
		// Registered before the first fetch and removed again in onDestroy.
		registerMonitor();
		// matchInfoHandler dismisses this dialog whichever message arrives.
		showProgressDialog("正在加载数据...");
		getMatchInfo();
	}
	
	private void registerMonitor() {
	    IntentFilter filter = new IntentFilter();   
	    filter.addAction("com.tormeto.gosport.MVPCHANGE");
	    registerReceiver(mReceiver, filter);
	}

    
    BroadcastReceiver mReceiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
              
            // An MVP change reloads the whole match info, which redraws the header and restarts
            // the comments from the first page.
            if(action.equals("com.tormeto.gosport.MVPCHANGE")){  //mvp变更转态的通知   
            	getMatchInfo();
            }  
              
        }  
    };  

    @Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	private void addHeaderView(){
    	// The header's views are looked up once here and reused by setHeadviewData on every
    	// reload.
    	View headView=inflater.inflate(R.layout.match_info_head_layout, null);
    	teamaLayout=(LinearLayout) headView.findViewById(R.id.winner_layout);
    	teambLayout=(LinearLayout) headView.findViewById(R.id.loser_layout);
    	
		tpLayout=(LinearLayout)headView.findViewById(R.id.tplayout);
		ateamimg=(RoundAngleImageView)headView.findViewById(R.id.teama_img);
		ateamimg.setOnClickListener(this);
		bteamimg=(RoundAngleImageView)headView.findViewById(R.id.teamb_img);
		bteamimg.setOnClickListener(this);
		azanimg=(ImageView)headView.findViewById(R.id.img_zan_a);
		azanimg.setOnClickListener(this);
		bzanimg=(ImageView)headView.findViewById(R.id.img_zan_b);
		bzanimg.setOnClickListener(this);
		ateamname=(TextView)headView.findViewById(R.id.teama_name);
		bteamname=(TextView)headView.findViewById(R.id.teamb_name);
		teamAnameTextView=(TextView)headView.findViewById(R.id.team_name_a);
		teamBnameTextView=(TextView)headView.findViewById(R.id.team_name_b);
		score=(TextView)headView.findViewById(R.id.score_tv);
		time=(TextView)headView.findViewById(R.id.time_tv);
		azancount=(TextView)headView.findViewById(R.id.piaoshu_a);
		bzancount=(TextView)headView.findViewById(R.id.piaoshu_b);
		azanview=headView.findViewById(R.id.view_a);
		bzanview=headView.findViewById(R.id.view_b);
		rightImg=(ImageView)headView.findViewById(R.id.right_img);
		mvpName=(TextView)headView.findViewById(R.id.team_name_tv);
		mvpPosition=(TextView)headView.findViewById(R.id.zhiwei_tv);
		mvpHeadImg=(ImageView)headView.findViewById(R.id.leader_img);
		toupiaoState=(TextView)headView.findViewById(R.id.toupiao_state);
		mvpheadbg=(ImageView)headView.findViewById(R.id.leadheadbg);
		commentcount=(TextView)headView.findViewById(R.id.commentcount);
		mvpFrameLayout=(FrameLayout)headView.findViewById(R.id.mvpframelayout);
		nomvpTextView=(TextView)headView.findViewById(R.id.nomvp);
		nodataTextView=(TextView) headView.findViewById(R.id.nodata_tv);
		
		
		// tpLayout, both team images and both support icons all route to this activity's onClick.
		tpLayout.setOnClickListener(this);
		listView.addHeaderView(headView);
    }
    
    private void setHeadviewData(){
    	
    	// Needs bean to be set, so it is called only from matchInfoHandler after a successful
    	// load.
    	mImageLoader.loadImage(mContext, bteamimg, bean.topData.bteamimg);
    	mImageLoader.loadImage(mContext, ateamimg, bean.topData.ateamimg);
    	
    	ateamname.setText(bean.topData.ateamname);
    	bteamname.setText(bean.topData.bteamname);
    	
    	teamAnameTextView.setText(bean.topData.ateamname);
    	teamBnameTextView.setText(bean.topData.bteamname);
    	
    	score.setText(bean.topData.ateamscore+"  -  "+bean.topData.bteamscore);
    	time.setText(Utils.getDateFordate(bean.topData.date)+" "+Utils.getTimeFordate(bean.topData.date));
    	setZanview();
    	if(bean.mvpData==null){
    		nomvpTextView.setVisibility(View.VISIBLE);
    		mvpFrameLayout.setVisibility(View.GONE);
    	}else{
    		nomvpTextView.setVisibility(View.GONE);
    		mvpFrameLayout.setVisibility(View.VISIBLE);
    		mvpName.setText(bean.mvpData.nickname);
        	mvpPosition.setText(bean.mvpData.postion);
        	// An empty MVP head URL hides the frame and leaves the head image unloaded.
        	if("".equals(bean.mvpData.headimg)){
        		mvpheadbg.setVisibility(View.GONE);
        	}else{
        		headLoader.loadImage(mContext, mvpHeadImg, bean.mvpData.headimg);
        	}
    	}
    	
    	
    	// A value of 0 shows orange text with the attention arrow, and any other value shows gray.
    	// onClick opens voting only for 0.
    	if(bean.topData.mvpsupportoff==0){
    		toupiaoState.setText("投票进行中");
        	toupiaoState.setTextColor(getResources().getColor(R.color.mvp_orange));
        	rightImg.setBackgroundResource(R.drawable.my_attention_tean_arrow);
    	}else{
    		toupiaoState.setTextColor(getResources().getColor(R.color.mvp_gray));
    		rightImg.setBackgroundResource(R.drawable.right_arrow_icon);
    		toupiaoState.setText("投票已结束");
    	}
    	// The method runs on every reload, so old rows must be cleared or each team's players
    	// would appear again and again.
    	teamaLayout.removeAllViews();
    	teambLayout.removeAllViews();
    	for(int i=0;i<bean.bottomData.ateam.size();i++){
        	View aView=inflater.inflate(R.layout.match_count_player_item, null);
        	TextView name=(TextView)aView.findViewById(R.id.team_name_tv);
        	name.setText(bean.bottomData.ateam.get(i).nickname);
        	TextView positionTextView=(TextView)aView.findViewById(R.id.zhiwei_tv);
        	positionTextView.setText(bean.bottomData.ateam.get(i).postion);
        	
        	TextView goal=(TextView)aView.findViewById(R.id.goal_tv);
        	goal.setText(bean.bottomData.ateam.get(i).goal+"");
        	TextView assist=(TextView)aView.findViewById(R.id.assist_tv);
        	assist.setText(bean.bottomData.ateam.get(i).assists+"");
        	
        	ImageView layout=(ImageView)aView.findViewById(R.id.headbg);
        	ImageView head=(ImageView)aView.findViewById(R.id.leader_img);
        	if("".equals(bean.bottomData.ateam.get(i).headimg)){
        		layout.setVisibility(View.GONE);
        	}else{
        		headLoader.loadImage(mContext, head, bean.bottomData.ateam.get(i).headimg);	
        		// Only the first player row of each team gets the red frame and the rest get gray.
        		// A frame is set only when the head URL is not empty.
        		if(i==0){
        			layout.setBackgroundResource(R.drawable.bg_head_kong_red);
        		}else
        			layout.setBackgroundResource(R.drawable.bg_head_kuang_gray);
        	}
        	
        	// The tag holds the row index, so the click looks the player up in the current
        	// bean.ateam when tapped.
        	head.setTag(i);
        	head.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos=(Integer) v.getTag();
					// A player whose uid equals the stored "uid" preference opens the user's own
					// homepage with no extras. Anyone else opens the other-person page with the
					// uid as a string.
					if(Utils.getpreference(mContext, "uid").equals(bean.bottomData.ateam.get(pos).uid)){
						Intent intent=new Intent(mContext,PersonHomepageActivity.class);
                        mContext.startActivity(intent);
					}else{
						Intent intent=new Intent(mContext,OtherPersonHomepageActivity.class);
						intent.putExtra("uid",bean.bottomData.ateam.get(pos).uid+"");
                        mContext.startActivity(intent);
					}
				}
			});
        	
    		teamaLayout.addView(aView);
    	}
    	
    	// Mirrors the team A loop, drawing bean.bottomData.bteam into teambLayout with the same
    	// frame and click rules.
    	for(int i=0;i<bean.bottomData.bteam.size();i++){
        	View bView=inflater.inflate(R.layout.match_count_player_item, null);
        	TextView name=(TextView)bView.findViewById(R.id.team_name_tv);
        	name.setText(bean.bottomData.bteam.get(i).nickname);
        	TextView positionTextView=(TextView)bView.findViewById(R.id.zhiwei_tv);
        	positionTextView.setText(bean.bottomData.bteam.get(i).postion);
        	
        	TextView goal=(TextView)bView.findViewById(R.id.goal_tv);
        	goal.setText(bean.bottomData.bteam.get(i).goal+"");
        	TextView assist=(TextView)bView.findViewById(R.id.assist_tv);
        	assist.setText(bean.bottomData.bteam.get(i).assists+"");
        	
        	ImageView layout=(ImageView)bView.findViewById(R.id.headbg);
        	ImageView head=(ImageView)bView.findViewById(R.id.leader_img);
        	if("".equals(bean.bottomData.bteam.get(i).headimg)){
        		layout.setVisibility(View.GONE);
        	}else{
        		headLoader.loadImage(mContext, head, bean.bottomData.bteam.get(i).headimg);
        		if(i==0){
        			layout.setBackgroundResource(R.drawable.bg_head_kong_red);
        		}else
        			layout.setBackgroundResource(R.drawable.bg_head_kuang_gray);
        	}
        	head.setTag(i);
        	head.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos=(Integer) v.getTag();
					if(Utils.getpreference(mContext, "uid").equals(bean.bottomData.bteam.get(pos).uid)){
						Intent intent=new Intent(mContext,PersonHomepageActivity.class);
                        mContext.startActivity(intent);
					}else{
						Intent intent=new Intent(mContext,OtherPersonHomepageActivity.class);
						intent.putExtra("uid",bean.bottomData.bteam.get(pos).uid+"");
                        mContext.startActivity(intent);
					}
				}
			});
        	
    		teambLayout.addView(bView);
    	}
    }


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Before match info has loaded, only the send button acts, since every other branch reads
		// bean.
		if(bean==null&&v.getId()!=R.id.sendbtn) return;
		switch (v.getId()) {
		case R.id.sendbtn:
			sendMsg();
			break;
			
		case R.id.teama_img:	
			Intent intent=new Intent(mContext,TeamInfoActivity.class);
			Bundle bundle = new Bundle();
			// Both team branches put a TeamInfoListBean under "teamInfo". This one goes through a
			// Bundle, the other through putExtra, and both end up as intent extras.
			bundle.putSerializable("teamInfo", new TeamInfoListBean(bean.topData.ateamid));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.teamb_img:
			Intent intent1=new Intent(mContext,TeamInfoActivity.class);
			intent1.putExtra("teamInfo", new TeamInfoListBean(bean.topData.bteamid));
			startActivity(intent1);
			break;
		case R.id.img_zan_a:
			// support(0) votes for "ateam" and support(1) for "bteam".
			support(0);
			break;
		case R.id.img_zan_b:
			support(1);
			break;	
		case R.id.tplayout:
			// While voting has ended, a tap on this layout does nothing.
			if(bean.topData.mvpsupportoff==0){  //投票进行中
				Intent toupiaointent=new Intent(mContext,MvpToupiaoActivity.class);
				toupiaointent.putExtra("type", 0);
				toupiaointent.putExtra("matchname",""+listInfo.name);
				toupiaointent.putExtra("info",bean.topData);
				startActivity(toupiaointent);
			}
			break;
		default:
			break;
		}
		
	}
	
	// mvpsupportoff 0进行中 1结束
	
	private void setZanview(){
		azancount.setText(bean.topData.ateamsupport+"");
		bzancount.setText(bean.topData.bteamsupport+"");
		LinearLayout.LayoutParams  parm=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 4);
    	// Each bar's weight is the other team's share of all support: with ateamsupport 3 and
    	// bteamsupport 1, azanview gets 0.25 and bzanview gets 0.75.
    	parm.weight=(float)bean.topData.bteamsupport/(bean.topData.ateamsupport+bean.topData.bteamsupport) ;
    	azanview.setLayoutParams(parm);
    	LinearLayout.LayoutParams  parm1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 4);
    	parm1.weight=(float)bean.topData.ateamsupport/(bean.topData.ateamsupport+bean.topData.bteamsupport) ;
    	// A 10 px left margin keeps a gap between the two bars.
    	parm1.leftMargin=10;
    	bzanview.setLayoutParams(parm1);
	}
	
	/**
	 * On success it adds one to the local count picked by arg1 and redraws the bars without
	 * reloading. A false flag shows the server's text, and what 500 only closes the dialog.
	 */
	private Handler supportHandler=new Handler(){

		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean)obj[0]){
					if(msg.arg1==0){
						bean.topData.ateamsupport=bean.topData.ateamsupport+1;
					}else{
						bean.topData.bteamsupport=bean.topData.bteamsupport+1;
					}
					setZanview();
				}else{
					showToast(obj[1]+"");
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * arg1 carries type back to supportHandler so it knows which count to raise.
	 */
	private void support(final int type){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg=new Message();
				try {
					if(type==0){
						msg.obj=JsonUtils.supportTeam(info.matchid+"", "ateam");
					}else{
						msg.obj=JsonUtils.supportTeam(info.matchid+"", "bteam");
					}
					
					msg.arg1=type;
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				supportHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler sendHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean)obj[0]){
					MatchCommentlistBean minfo=(MatchCommentlistBean) obj[2];
					msgEditText.setText("");
					String s = null;
					// The count text has the form "(n)" as written by the comment handler, so
					// stripping the first and last characters leaves the number: "(12)" gives
					// "12", total 13, shown as "(13)".
					s=commentcount.getText().toString().substring(1, commentcount.getText().toString().length()-1);
					int total=Integer.parseInt(s)+1;
					commentcount.setText("("+total+")");
					// The adapter exists only once match info has loaded. Before that, only the
					// count text and the input box change.
					if(bean!=null){
						adapter.addList(minfo);
						nodataTextView.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}
				}else{
					showToast(""+obj[1]);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private void sendMsg(){
		final String comment=msgEditText.getText().toString().trim();
		// The text is trimmed first, so whitespace-only input is rejected with a toast and no
		// request is sent.
		if("".equals(comment)){
			showToast("留言内容不能为空");
		}else{
			showProgressDialogFalse("正在提交留言~~");
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Message msg=new Message();
					try {
						// Sends matchid, the stored uid and the trimmed text. On success obj[2] is
						// the new comment that sendHandler appends.
						msg.obj=JsonUtils.sendMatchComment(info.matchid+"", Utils.getpreference(mContext, "uid"), comment);
						msg.what=200;
					} catch (Exception e) {
						msg.what=500;
					}
					sendHandler.sendMessage(msg);
				}
			}).start();
		}
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler matchInfoHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			// Ends the pull indicator in case this load was started by a pull-to-refresh.
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj =(Object[]) msg.obj;
				if((Boolean)obj[0]){
					bean=(MatchInfoBean) obj[2];
					setHeadviewData();
					// A new empty adapter on each success keeps a reload from keeping old comments
					// beneath the refreshed header.
					adapter=new MatchCommentlistAdapter(mContext,new ArrayList<MatchCommentlistBean>());
					listView.setAdapter(adapter);
					// 0 starts the comments from the first page.
					getCommentlist(0);
				}else{
					// On a false flag the previous bean, header and comments stay as they were.
					showToast(obj[1]+"");
				}
				break;
			case 500:
				showToast("获取数据失败，请稍后再试~~");
				break;
			default:
				break;
			}
		};
	};
	
	private void getMatchInfo(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg=new Message();
				try {
					msg.obj=JsonUtils.getMatchInfo(info.matchid);
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				matchInfoHandler.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads match info, which in turn reloads the comments from the start.
		getMatchInfo();
	}

	@Override
	public void onLoadMore() {
		// The matchmsgid of the last shown comment is the cursor for the next page. Load-more is
		// enabled only after a full page, so the adapter is not empty here.
		getCommentlist(adapter.getAll().get(adapter.getAll().size()-1).matchmsgid);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			listView.stopRefresh();
			listView.stopLoadMore();
			switch (msg.what) {
			case 200:
				Object[] obj =(Object[]) msg.obj;
				if((Boolean)obj[0]){
					// This local bean shadows the field and holds the comment page, not the match
					// info.
					MatchCommentInfoBean bean=(MatchCommentInfoBean) obj[2];
					// The total count comes from the server with each page and overwrites the
					// header's "(n)" text.
					commentcount.setText("("+bean.totalCount+")");
					List<MatchCommentlistBean> list=bean.msg;
					// arg1 echoes the cursor sent. 0 marks the first page, and only then is the
					// "no data" label shown or hidden.
					if(msg.arg1==0){
						if(list.size()==0){
							nodataTextView.setVisibility(View.VISIBLE);
						}else{
							nodataTextView.setVisibility(View.GONE);
						}
					}
					adapter.addList(list);
					adapter.notifyDataSetChanged();
					// Exactly 10 items, the page size requested, means more may follow, so
					// load-more is enabled. A shorter page disables it.
					if(list.size()==10){
						listView.setPullLoadEnable(true);
					}else
						listView.setPullLoadEnable(false);
				}else{
					showToast(obj[1]+"");
				}
				break;
			case 500:
				showToast("获取数据失败，请检查您的网络~~");
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * matchmsgid is 0 for the first page or the last shown comment's id for later ones. Each
	 * request asks for 10 comments for the current user and match.
	 */
	private void getCommentlist(final int matchmsgid){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg=new Message();
				try {
				    msg.obj=JsonUtils.getMatchCommentlist(Utils.getpreference(mContext, "uid"),info.matchid+"",matchmsgid,10);
					msg.what=200;
					msg.arg1=matchmsgid;
				} catch (Exception e) {
					msg.what=500;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
		  // While bottomLayout's view is showing, the back key only hides it. Otherwise the
		  // activity finishes.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			 if(bottomLayout.view.isShown()){
				 bottomLayout.view.setVisibility(View.GONE);
			 }else{
				 finish();
			 }  
	     }
	     // Every key returns false here, and only the back key is acted on.
	     return false;  
	 }

}
