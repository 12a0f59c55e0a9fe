/*
 * Shows a pull-to-refresh list of followers built from the fixed nicknames array. initData shows a
 * progress dialog and calls getFriendlist. Its worker thread replaces list with the result of
 * getlist and posts a message to friendHandler. The handler closes the dialog, ends the refresh
 * and, on code 200, wraps list in a new adapter. getlist puts names whose first character is
 * neither a CJK ideograph nor an ASCII letter first, sorted by raw string order and tagged "#";
 * the rest follow, sorted by pinyin and tagged with their upper-cased first pinyin letter.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tormeto.gosport.adapter.AttentionFriendlistAdapter;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class AtttentionFriendActivity extends BaseFragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener
{
	private XListView listView=null;
	private List<UserInfo> list=new ArrayList<UserInfo>();
	private String[] nicknames={"呆小呆","长沙落雁","欧阳语嫣","阿明","成都小无敌","流星泪","半面妆","疯言疯语","过往红尘","安语清心","西双版纳","12","%&"};
	private AttentionFriendlistAdapter adapter=null;
	/**
	 * Bound to the looper of the thread constructing the activity, so adapter and list view
	 * updates happen there rather than on the worker thread.
	 */
	private Handler friendHandler=new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			dismissProgressDialog();
			listView.stopRefresh();
			// Code 500 (any exception in the worker) keeps the current adapter; only the dialog
			// and the refresh indicator are reset.
			switch(msg.what)
			{
				case 200:
					// A new adapter is built on every successful load, including each
					// pull-to-refresh.
					adapter=new AttentionFriendlistAdapter(mContext, list);
					listView.setAdapter(adapter);
					break;
				default:
					break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_friend_layout);
		initData();
	}

	@Override
	public void initData()
	{
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("粉丝");
		listView=(XListView) findViewById(R.id.actlistview);
		// Loading more is switched off; onLoadMore only closes its footer.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		showProgressDialog("正在加载数据...");
		getFriendlist();
	}

	private void getFriendlist()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Message msg=new Message();
				try
				{
					list=getlist();
					msg.what=200;
					// The one-second pause runs after list is already replaced, so it only delays
					// the handler message.
					Thread.sleep(1000);
				} catch (Exception e)
				{
					// Any failure, whether from getlist or the sleep, is reported as 500.
					msg.what=500;
				}
				friendHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onRefresh()
	{
		getFriendlist();
	}

	@Override
	public void onLoadMore()
	{
		listView.stopLoadMore();
	}
	/**
	 * With the shipped names, "12" and "%&" go to otherlist and sort as "%&" then "12", because
	 * '%' (37) comes before '1' (49); all other names follow in pinyin order. Every entry gets its
	 * letter field set.
	 */
	private List<UserInfo> getlist() throws Exception
	{
		List<UserInfo> list=new ArrayList<UserInfo>();
		for(int i=0;i<nicknames.length;i++)
		{
			UserInfo info=new UserInfo();
			info.nickname=nicknames[i];
			list.add(info);
		}
		List<UserInfo> otherlist=new ArrayList<UserInfo>();
		List<UserInfo> pinlist=new ArrayList<UserInfo>();
		for(int i=0;i<list.size();i++)
		{
			if(isChinese(list.get(i).nickname.charAt(0)))
			{
				pinlist.add(list.get(i));
			}
			else
			{
				otherlist.add(list.get(i));
			}
		}
		pinlist=getSortListFrompin(pinlist);
		otherlist=getSortListFrome(otherlist);
		// The input list is reused as the output: names from otherlist first, then the
		// pinyin-sorted names.
		list.clear();
		for(int i=0;i<otherlist.size();i++)
		{
			list.add(otherlist.get(i));
		}
		for(int i=0;i<pinlist.size();i++)
		{
			list.add(pinlist.get(i));
		}
		return list;
	}
	// true for CJK ideographs and ASCII letters
	public boolean isChinese(char c){
		int k=c;
		if(k >= 19968 && k <= 171941){
			return true;
		}else{
			if(k>=65 && k<=90){ 
				return true;
			}
			if(k >= 97 && k <= 122){ 
				return true;
			}
			return false;
		}
	}
	private List<UserInfo> getSortListFrompin(List<UserInfo> list) throws BadHanyuPinyinOutputFormatCombination
	{
		// The comparator rewrites the exact nicknames 长沙 and 重庆 to fixed pinyin before comparing,
		// in place of the first reading getPinYin would pick. The loop below restores the Chinese
		// text and sets their letter to C.
		Collections.sort(list, new Comparator<UserInfo>()
		{
			@Override
			public int compare(UserInfo arg0, UserInfo arg1)
			{
				int compresult=0;
				try
				{
					if(arg0.nickname.equals("长沙")){
						arg0.nickname="changsha";
					}
					if(arg1.nickname.equals("长沙")){
						arg1.nickname="changsha";
					}
					if(arg0.nickname.equals("重庆")){
						arg0.nickname="chongqing";
					}
					if(arg1.nickname.equals("重庆")){
						arg1.nickname="chongqing";
					}
					// A format exception leaves compresult at 0, so that pair counts as equal.
					compresult = getPinYin(arg0.nickname).compareTo(getPinYin(arg1.nickname));
				} catch (BadHanyuPinyinOutputFormatCombination e)
				{
					e.printStackTrace();
				}
				return compresult;
			}
		});
		for(int i=0;i<list.size();i++)
		{
			if("changsha".equals(list.get(i).nickname))
			{
				list.get(i).nickname="长沙";
				list.get(i).letter="C";
			}
			else
			if("chongqing".equals(list.get(i).nickname))
			{
				list.get(i).nickname="重庆";
				list.get(i).letter="C";
			}
			else
			{
				// The index letter is the first character of the getPinYin string, upper-cased.
				list.get(i).letter=strTOup(getPinYin(list.get(i).nickname));
			}
		}
		return list;
	}
	private String strTOup(String str){
		// Throws on an empty string; getPinYin output always contains the "-" separator, so it is
		// never empty here.
		str=""+str.charAt(0);
		return str.toUpperCase();
	}
	/**
	 * 获取排序后的数据
	 * @param list
	 * @return
	 */
	private List<UserInfo> getSortListFrome(List<UserInfo> list)
	{
		Collections.sort(list, new Comparator<UserInfo>()
		{
			@Override
			public int compare(UserInfo arg0, UserInfo arg1)
			{
				return arg0.nickname.compareTo(arg1.nickname);
			}
		});
		// Every name sorted here shares the "#" index.
		for(int i=0;i<list.size();i++)
		{
			list.get(i).letter="#";
		}
		return list;
	}

	public static String getPinYin(String zhongwen) throws BadHanyuPinyinOutputFormatCombination
	{
		String zhongWenPinYin = "";
		char[] chars = zhongwen.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// For characters with several readings, only the first is used; characters with no
			// reading (null) are appended unchanged.
			String[] pinYin = PinyinHelper.toHanyuPinyinStringArray(chars[i],Utils.getDefaultOutputFormat());
			if (pinYin != null) {
				zhongWenPinYin += pinYin[0];
			} else {
				zhongWenPinYin += chars[i];
			}
		}
		// The appended "-" and original text make two names with identical pinyin still order by
		// their own characters instead of comparing equal.
		return zhongWenPinYin+"-"+zhongwen;
	}
}
