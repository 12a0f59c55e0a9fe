/*
 * Shows the signed-in user's followers in a pull-to-refresh list, grouped and sorted by name. A
 * worker thread fetches the list through JsonUtils and posts the result to fansHandler, which
 * orders it with getlist and installs a new adapter. getlist splits entries by the first character
 * of the nickname into a pinyin group and a "#" group, sorts each, and fills in each entry's
 * letter field. Tapping a row opens that follower's homepage by uid.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tormeto.gosport.adapter.MyFanslistAdapter;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;
import com.tormeto.gosport.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class MyFanslistActivity extends BaseFragmentActivity implements OnClickListener,IXListViewListener{
	private XListView listView=null;	
	/**
	 * Replaced by each successful load, then cleared and refilled in sorted order by getlist
	 * before being handed to the adapter.
	 */
	private List<UserInfo> list=new ArrayList<UserInfo>();
	private MyFanslistAdapter adapter=null;
	private LinearLayout topLayout=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_attention_friend_layout);
	    initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn,false);
		setTitleStrText("我的粉丝");
		listView=(XListView) findViewById(R.id.actlistview);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {				
				Intent intent=new Intent(mContext,OtherPersonHomepageActivity.class);
				// The click position is one higher than the adapter index, so pos-1 selects the
				// tapped entry.
				intent.putExtra("uid", adapter.getall().get(pos-1).uid);
				mContext.startActivity(intent);
			}
			
		});
		topLayout=(LinearLayout) findViewById(R.id.toplayout);
		topLayout.setOnClickListener(this);
		topLayout.setVisibility(View.GONE);
		// The dialog stays up until fansHandler handles the first load's result.
		showProgressDialog("正在加载数据...");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The first load happens here rather than in initData, and the list reloads every time the
		// screen comes back into view.
		getFanslist();
	}
	/**
	 * 获取列表
	 */
	private void getFanslist(){	
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// The message is filled on the worker thread and handled by fansHandler on the
				// thread that created it.
				Message  message=fansHandler.obtainMessage();
				try {			
					// The result array carries a success flag at index 0 and the follower list at
					// index 2, which fansHandler reads.
					Object[] obj=JsonUtils.getFanslist(Utils.getpreference(mContext, "uid"));
				    message.what=200;
					message.obj=obj;
				} catch (Exception e) {
					e.printStackTrace();
					message.what=500;
				}
				fansHandler.sendMessage(message);
			}
		}).start();
	}
	
	private Handler fansHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.stopRefresh();				
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean) obj[0]){
					// A successful response with a null list leaves the adapter unchanged.
					list=(List<UserInfo>) obj[2];
					if(list!=null){
						try {
							getlist();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					showToast("获取粉丝列表失败！");
				}
				break;
			case 500:
				Toast.makeText(mContext, (CharSequence)(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		getFanslist();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}
	
	
	/**
	 * 排序
	 * @throws Exception
	 */
	@SuppressWarnings("static-access")
	private void getlist() throws Exception{
		List<UserInfo> otherlist=new ArrayList<UserInfo>();
		List<UserInfo> pinlist=new ArrayList<UserInfo>();
		for(int i=0;i<list.size();i++){
			if(TextUtils.isEmpty(list.get(i).nickname)){

				// Gives each empty nickname the phone number, or "匿名" if that is empty too, so
				// charAt(0) below always has a character and the adapter shows the same text.
				list.get(i).nickname=TextUtils.isEmpty(list.get(i).tel)?"匿名":list.get(i).tel;
			}
			// Characters from 0x4e00 upward and ASCII letters go to the pinyin group; digits and
			// other symbols go to the "#" group.
			if(isChinese(list.get(i).nickname.charAt(0)))
			{
				pinlist.add(list.get(i));
			}else{
				otherlist.add(list.get(i));
			}
		}
		pinlist=getSortListFrompin(pinlist);
		otherlist=getSortListFrome(otherlist);
		// The "#" group comes first, then the pinyin group, in the rebuilt list.
		list.clear();
		for(int i=0;i<otherlist.size();i++){
			list.add(otherlist.get(i));
		}
		for(int i=0;i<pinlist.size();i++){
			list.add(pinlist.get(i));
		}
		adapter=new MyFanslistAdapter(mContext, list);
		listView.setAdapter(adapter);
	}

	/**
	 * ASCII letters also return true, so "Tom" is sorted with the Chinese names by its own
	 * letters.
	 */
	public boolean isChinese(char c) {  
		int tt=c;  
		return (tt>=0x4e00&&tt<=0x29fa5)
				|| (tt >= 65 && tt <= 90) //A-Z  
				|| (tt >= 97 && tt <= 122);  
	}

	private List<UserInfo> getSortListFrompin(List<UserInfo> list) throws BadHanyuPinyinOutputFormatCombination{		
		Collections.sort(list, new Comparator<UserInfo>() {
			public int compare(UserInfo o1, UserInfo o2) {
				int result=0;
				try {
					// These two names are swapped for fixed Latin spellings while comparing, so
					// their keys come from those spellings rather than from the first reading
					// pinyin4j gives each character.
					if(o1.nickname.equals("长沙")){
						o1.nickname="changsha";
					}
					if(o2.nickname.equals("长沙")){
						o2.nickname="changsha";
					}
					if(o1.nickname.equals("重庆")){
						o1.nickname="chongqing";
					}
					if(o2.nickname.equals("重庆")){
						o2.nickname="chongqing";
					}
					result=getPinYin(o1.nickname).compareToIgnoreCase(getPinYin(o2.nickname));
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
				return result;
			}
		});
		// Restores the swapped names and sets each entry's section letter; both special names get
		// "C", others get the uppercased first character of their pinyin key.
		for(int i=0;i<list.size();i++){
			if("changsha".equals(list.get(i).nickname)){
				list.get(i).nickname="长沙";
				list.get(i).letter="C";
			}else if("chongqing".equals(list.get(i).nickname)){
				list.get(i).nickname="重庆";
				list.get(i).letter="C";
			}else{
				list.get(i).letter=strTOup(getPinYin(list.get(i).nickname));
			}
		}
		return list;
	}

	//取第一个字母
	private String strTOup(String str){
		return (str.charAt(0)+"").toUpperCase();
	}




	
	private List<UserInfo> getSortListFrome(List<UserInfo> list){
		Collections.sort(list, new Comparator<UserInfo>() {
			public int compare(UserInfo o1, UserInfo o2) {
				// Plain case-sensitive String order, so "Zed" sorts before "abc" and "1a" before
				// both.
				return o1.nickname.compareTo(o2.nickname);
			}
		});
		for(int i=0;i<list.size();i++){
			list.get(i).letter="#";
		}
		return list;
	}

	public static String getPinYin(String zhongwen)throws BadHanyuPinyinOutputFormatCombination { 
		String zhongWenPinYin="";  
		char[] chars = zhongwen.toCharArray(); 
		String[] pinYin=null;
		for (int i = 0; i < chars.length; i++) {              
			//通过开源框架pinyin4j获取中文的拼音              
			pinYin = PinyinHelper.toHanyuPinyinStringArray(chars[i],Utils.getDefaultOutputFormat()); 
			if(pinYin!=null&&pinYin.length>0){
				zhongWenPinYin += pinYin[0];                 
			}else{                   
				zhongWenPinYin += chars[i];                
			}     
		}
		// The original text is appended after "-", so "ab" gives "ab-ab" and two names with the
		// same pinyin still compare by their characters.
		return (zhongWenPinYin+"-"+zhongwen); 
	} 
}
