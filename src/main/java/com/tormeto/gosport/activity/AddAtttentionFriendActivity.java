/*
 * Shows a pull-to-refresh list of followed friends grouped by initial. A worker thread builds
 * UserInfo entries from the fixed nicknames array and splits them by first character. Names
 * starting with a CJK character or an ASCII letter are sorted by pinyin and given their uppercase
 * initial. All other names are sorted by plain string order, given "#" and placed first.
 * friendHandler then shows the result through a new adapter, and the title's right button toggles
 * topLayout and swaps its icon.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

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

/**
 * 关注的好友进入
 */
public class AddAtttentionFriendActivity extends BaseFragmentActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	private XListView listView = null;
	private List<UserInfo> list = new ArrayList<UserInfo>();
	private String[] nicknames = { "呆小呆", "长沙落雁", "欧阳语嫣", "阿明", "成都小无敌", "流星泪", "半面妆", "疯言疯语", "过往红尘",
			"安语清心", "西双版纳", "12", "%&" };
	private AttentionFriendlistAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_attention_friend_layout);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.drawable.addattention_icon, false);
		setTitleStrText("关注的好友");
		listView = (XListView) findViewById(R.id.actlistview);
		// Load-more is disabled, so only pull-to-refresh reloads the list.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		topLayout = (LinearLayout) findViewById(R.id.toplayout);
		
		topLayout.setOnClickListener(this);
		
		showProgressDialog("正在加载数据...");
		getFriendlist();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// This id belongs to the right title button set up in initData.
		case R.id.title_right_layout:
			setToplayout();
			break;

		default:
			break;
		}
	}
	
	private LinearLayout topLayout = null;
	/**
	 * 设置顶部
	 */
	private void setToplayout(){
		// isShown is true only when the view and all its ancestors are visible.
		if(topLayout.isShown()){
			topLayout.setVisibility(View.GONE);
			setRightLayout(R.drawable.addattention_icon, false);
		}else{
			topLayout.setVisibility(View.VISIBLE);
			setRightLayout(R.drawable.addattention_pressed_icon, false);
		}
	}

	private Handler friendHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// The refresh stops for every message, so a pull also ends on failure (500), with the
			// old list kept.
			listView.stopRefresh();
			switch (msg.what) {
			case 200:
				// A new adapter is built because getFriendlist replaces list with a new object.
				adapter = new AttentionFriendlistAdapter(mContext,list);
				listView.setAdapter(adapter);
				break;
			default:
				break;
			}
		};
	};

	private void getFriendlist() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					// list is reassigned on the worker thread, and the handler reads it after the
					// message arrives.
					list = getlist();
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				friendHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		getFriendlist();
	}

	@Override
	public void onLoadMore() {
		// There is nothing more to load, so the footer stops at once.
		listView.stopLoadMore();
	}
	
	private List<UserInfo> getlist() throws Exception{
		List<UserInfo> list = new ArrayList<UserInfo>();
		for (int i = 0; i < nicknames.length; i++) {
			UserInfo info = new UserInfo();
			info.nickname = nicknames[i];
			list.add(info);
		}
		List<UserInfo> otherlist = new ArrayList<UserInfo>();// 其它
		List<UserInfo> pinlist = new ArrayList<UserInfo>();// 拼音
		for (int i = 0; i < list.size(); i++) {
			// Only the first char decides the group. For example, "12" and "%&" go to otherlist,
			// while "阿明" goes to pinlist.
			if (isChinese(list.get(i).nickname.charAt(0))) {
				pinlist.add(list.get(i));
			} else {
				otherlist.add(list.get(i));
			}
		}
		// 拼音
		pinlist = getSortListFrompin(pinlist);
		// 其它
		otherlist = getSortListFrome(otherlist);
		// The input order is discarded: entries with "#" come first, then the pinyin-sorted ones.
		list.clear();
		for (int i = 0; i < otherlist.size(); i++) {
			list.add(otherlist.get(i));
		}
		for (int i = 0; i < pinlist.size(); i++) {
			list.add(pinlist.get(i));
		}
		return list;
	}
	
	
	/**
	 * 判断是否为中文或英文字母
	 */
	public boolean isChinese(char ch) {
		// Returns true for a char from 0x4E00 upward, or for an ASCII letter A–Z (0x41–0x5A) or
		// a–z (97–122).
		if ((ch >= 0x4E00 && ch <= 0x29FA5) 
				|| (ch >= 0x41 && ch <= 0x5A) 
				|| (ch >= 97 && ch <= 122)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 按拼音排序并设置首字母
	 */
	private List<UserInfo> getSortListFrompin(
			List<UserInfo> list)
			throws BadHanyuPinyinOutputFormatCombination {
		Collections.sort(list, new Comparator<UserInfo>() {

			@Override
			public int compare(UserInfo lhs, UserInfo rhs) {
				try {
					// getPinYin takes each character's first reading, so these two names get fixed
					// romanisations during the sort. The loop after the sort restores them and
					// sets their letter to "C".
					if (lhs.nickname.equals("长沙")) {
						lhs.nickname = "changsha";
					}
					if (rhs.nickname.equals("长沙")) {
						rhs.nickname = "changsha";
					}
					if (lhs.nickname.equals("重庆")) {
						lhs.nickname = "chongqing";
					}
					if (rhs.nickname.equals("重庆")) {
						rhs.nickname = "chongqing";
					}
					String pinyin1 = getPinYin(lhs.nickname);
					String pinyin2 = getPinYin(rhs.nickname);
					// Both keys end in "-" plus the original name, so names with the same pinyin
					// are ordered by their original text.
					return pinyin1.compareTo(pinyin2);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
					// A format error makes the pair compare equal instead of aborting the sort.
					return 0;
				}
			}
		});

		for (int i = 0; i < list.size(); i++) {
			if ("changsha".equals(list.get(i).nickname)) {
				list.get(i).nickname = "长沙";
				list.get(i).letter = "C";
			} else if ("chongqing".equals(list.get(i).nickname)) {
				list.get(i).nickname = "重庆";
				list.get(i).letter = "C";
			} else {
				// The letter is the uppercased first char of the pinyin key. For example, a key
				// starting with "a" gives "A".
				list.get(i).letter = strTOup(getPinYin(list.get(i).nickname));
			}
		}

		return list;
	}

	/**
	 * 首字母转大写
	 */
	private String strTOup(String str) {
		// Input from getPinYin always contains "-", so str is never empty here.
		str = str.charAt(0) + "";
		str = str.toUpperCase();
		return str;
	}
	
	private List<UserInfo> getSortListFrome(
			List<UserInfo> list) {
		Collections.sort(list, new Comparator<UserInfo>() {

			@Override
			public int compare(UserInfo lhs, UserInfo rhs) {
				// This compares by UTF-16 code order, so "%&" (0x25) sorts before "12" (0x31).
				return lhs.nickname.compareTo(rhs.nickname);
			}
		});
		for (int i = 0; i < list.size(); i++) {
			list.get(i).letter = "#";
		}
		return list;
	}

	// 拼音后接 "-" 和原文
	public static String getPinYin(String zhongwen)
			throws BadHanyuPinyinOutputFormatCombination {
		String zhongWenPinYin = "";

		char[] chars = zhongwen.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			// pinyin4j returns null for a char that is not Chinese, and that char is then copied
			// unchanged.
			String[] pinYin = PinyinHelper.toHanyuPinyinStringArray(chars[i],
					Utils.getDefaultOutputFormat());
			if (pinYin != null) {
				zhongWenPinYin += pinYin[0];// 默认取汉字第一个读音
			} else {
				zhongWenPinYin += chars[i];
			}
		}
		// For example, "12" becomes "12-12".
		return zhongWenPinYin + "-" + zhongwen;
	}
}
