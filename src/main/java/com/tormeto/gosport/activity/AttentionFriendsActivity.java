/*
 * Shows the users the current user follows, grouped for an indexed list. The list is fetched on a
 * background thread on every resume and on pull-to-refresh, and friendHandler receives it. getlist
 * then puts entries whose name starts with neither a letter nor a CJK character first, sorted
 * plainly under "#". It follows them with the rest, sorted by pinyin with their uppercase initial
 * as the section letter. Tapping a row opens that user's homepage. The adapter's cancel button
 * routes back to onClick, and cancelAttention unfollows that user and removes the row on success.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tormeto.gosport.adapter.MyAttentionFriendlistAdapter;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class AttentionFriendsActivity extends BaseFragmentActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	private XListView listView=null;
	private List<UserInfo> list=new ArrayList<UserInfo>();
	private MyAttentionFriendlistAdapter adapter=null;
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
		setTitleStrText("关注的好友");
		setRightLayout(R.drawable.person_addattention_btn_selector, false);
		listView=(XListView) findViewById(R.id.actlistview);
		// Paging is off; onLoadMore only stops the footer.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent intent =new Intent(mContext,OtherPersonHomepageActivity.class);
				// Click positions are one ahead of the adapter list here, so pos-1 indexes it.
				intent.putExtra("uid", adapter.getall().get(pos-1).touid);
				mContext.startActivity(intent);
			}
		});
		topLayout=(LinearLayout) findViewById(R.id.toplayout);
		topLayout.setOnClickListener(this);
		topLayout.setVisibility(View.GONE);
		// friendHandler dismisses this dialog when the first load from onResume returns.
		showProgressDialog("正在加载数据...");
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cancel:
			// The adapter gets this activity as its listener; the cancel view carries its row
			// index as an Integer tag.
			final int pos=(Integer)v.getTag();
			cancelAttention(pos);
			break;
		case R.id.title_right_layout:
			Intent addintent=new Intent(mContext,SearchFriendActivity.class);
			startActivity(addintent);
			break;
		default:
			break;
		}
	}

	private void cancelAttention(final int pos) {
		showProgressDialog("正在取消关注");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg=new Message();
				try {
					msg.obj=JsonUtils.cancelAttentionFriend(Utils.getpreference(mContext, "uid"), adapter.getall().get(pos).touid);
					// arg1 carries the row so that the handler removes the same index after the
					// server confirms.
					msg.arg1=pos;
					msg.what=200;
				} catch (Exception e) {
					msg.what=500;
				}
				cancelHandler.sendMessage(msg);
				
			}
		}).start();
	}
	
	private Handler cancelHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean)obj[0]){
					showToast("取消成功~~");
					adapter.getall().remove(msg.arg1);
					adapter.notifyDataSetChanged();
				}else{
					showToast(""+obj[1]);
				}
				break;
			case 500:
				showToast("操作失败，请检查您的网络");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads each time the screen resumes, for example after returning from
		// SearchFriendActivity.
		getFriendlist();
	}

	/**
	 * 获取关注好友列表
	 */
	private void getFriendlist() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message=friendHandler.obtainMessage();
				try {
					Object[] obj=JsonUtils.getAttentionFriendlist(Utils.getpreference(mContext, "uid"));
					message.what=200;
					message.obj=obj;	
				} catch (Exception e) {
					e.printStackTrace();
					message.what=500;
				}
				friendHandler.sendMessage(message);
			}
		}).start();
	}

	private Handler friendHandler=new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean)obj[0]){
					// obj[2] replaces the field list with the server's users; getlist then
					// reorders it in place.
					list=(List<UserInfo>) obj[2];
					if(list!=null){
						try {
							getlist();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					showToast("获取关注好友失败！");
				}
				break;
			case 500:
				Toast.makeText(mContext,(CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;

			}


		}
	};

	@Override
	public void onRefresh() {
		getFriendlist();
		
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}
	
	/**
	 * Splits, sorts and rebuilds list, then binds a fresh adapter each time instead of updating
	 * the old one.
	 */
	private void getlist() throws Exception{
		List<UserInfo> otherlist=new ArrayList<UserInfo>();
		List<UserInfo> pinlist=new ArrayList<UserInfo>();
		for (int i = 0; i < list.size(); i++) {
			if(TextUtils.isEmpty(list.get(i).nickname)){
				// A blank nickname falls back to the phone number, or to "匿名" when that is blank
				// too. This guarantees a non-empty name for charAt(0) and for sorting.
				list.get(i).nickname=TextUtils.isEmpty(list.get(i).tel)?"匿名":list.get(i).tel;
			}
			// isChinese is also true for ASCII letters, so English names go to pinlist; otherlist
			// receives names starting with digits, symbols and the like.
			if(isChinese(list.get(i).nickname.charAt(0))){
				pinlist.add(list.get(i));
			}else{
				otherlist.add(list.get(i));
			}
		}
		pinlist=getSortListFrompin(pinlist);
		otherlist=getSortListFrome(otherlist);
		// Entries are rebuilt in a fixed order: the "#" group first, then the pinyin-sorted group.
		list.clear();
		for (int i = 0; i < otherlist.size(); i++) {
			list.add(otherlist.get(i));
		}
		for (int i = 0; i < pinlist.size(); i++) {
			list.add(pinlist.get(i));
		}
		adapter=new MyAttentionFriendlistAdapter(mContext, list,this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 判断字符是否为汉字或英文字母
	 */  
	public boolean isChinese(char ch) {
		// 65–90 and 97–122 are ASCII A–Z and a–z; 19968 is U+4E00, the start of the CJK unified
		// ideographs.
		if(ch>=19968&&ch<=171941||ch>=65&&ch<=90||ch>=97&&ch<=122){
			return true;
		}else{
			return false;
		}
	}
	
	private List<UserInfo> getSortListFrompin(List<UserInfo> list) throws BadHanyuPinyinOutputFormatCombination {
		Collections.sort(list, new Comparator<UserInfo>() {
			public int compare(UserInfo o1, UserInfo o2) {
				int compareTo=0;
				try {
					// getPinYin keeps only the first reading of each character. These two names
					// are therefore swapped for fixed spellings during the sort, and the loop
					// below restores them with letter "C".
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
					// The compare keys are the strings from getPinYin, compared ignoring case. For
					// example, "Tom" becomes "Tom-Tom" and sorts beside "tom-tom".
					compareTo= (getPinYin(o1.nickname)).compareToIgnoreCase((getPinYin(o2.nickname)));
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// On a format error compareTo stays 0, so that pair is treated as equal.
					e.printStackTrace();
				}
				return compareTo;
			}
		});
		for (int i = 0; i < list.size(); i++) {
			if("changsha".equals(list.get(i).nickname)){
				list.get(i).nickname="长沙";
				list.get(i).letter="C";
			}else if("chongqing".equals(list.get(i).nickname)){
				list.get(i).nickname="重庆";
				list.get(i).letter="C";
			}else{
				// The section letter is the uppercased first character of the pinyin key; for
				// example, "Tom" gets "T".
				list.get(i).letter=strTOup(getPinYin(list.get(i).nickname));
			}
		}
		return list;
	}
	
	private String strTOup(String text){
		return (text.charAt(0)+"").toUpperCase();
	}
	
	//按照英文排序
	private List<UserInfo> getSortListFrome(List<UserInfo> list) {
		Collections.sort(list, new Comparator<UserInfo>() {
			public int compare(UserInfo o1, UserInfo o2) {
				// Case-sensitive String order, and every entry in this group is labelled "#".
				return o1.nickname.compareTo(o2.nickname);
			}
		});
		for (int i = 0; i < list.size(); i++) {
			list.get(i).letter="#";
		}
		return list;
	}

	/**
	 * Each character is replaced by its first pinyin reading when PinyinHelper gives one, and kept
	 * as is otherwise. The original text is appended after "-", so names with identical pinyin
	 * still compare by their own characters.
	 */
	public static String getPinYin(String zhongwen) throws BadHanyuPinyinOutputFormatCombination {  
        String zhongWenPinYin = "";  
        char[] chars = zhongwen.toCharArray();  
        for (int i = 0; i < chars.length; i++) {  
            String pinyin[] = PinyinHelper.toHanyuPinyinStringArray(chars[i],
            		Utils.getDefaultOutputFormat());
            if(null!=pinyin&&pinyin.length>0){
            	zhongWenPinYin += pinyin[0];
            }else{
            	zhongWenPinYin += chars[i];
            }
        }  
        return zhongWenPinYin+"-"+zhongwen;
    }
	
}
