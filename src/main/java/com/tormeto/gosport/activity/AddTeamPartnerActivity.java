/*
 * Lets the user pick a teammate from the people they follow and returns the chosen UserInfo to the
 * caller. getFriendlist and the phone search each run a JsonUtils call on a new thread and post
 * the result to friendHandler, which ends the progress and refresh indicators and passes the list
 * to getlist. getlist fills blank nicknames, splits entries into names starting with a CJK
 * character or an ASCII letter and all others, sorts the first group by pinyin and the second by
 * plain string order, and puts the "#" group first. Tapping a row sets the result and finishes the
 * screen.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tormeto.gosport.adapter.AttentionFriendlistAdapter;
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

public class AddTeamPartnerActivity extends BaseFragmentActivity implements View.OnClickListener,
        XListView.IXListViewListener {

    /**
     * 关注列表listview
     */
    private XListView listView = null;
    /**
     * 数据来源
     */
    private List<UserInfo> list = new ArrayList<UserInfo>();
    /**
     * 适配器
     */
    private AttentionFriendlistAdapter adapter = null;
    /**
     * 手机号搜索
     */
    private EditText editText;
    private Button searchBt;

    private LinearLayout topLayout = null;

    /**
     * Read from the "flag" extra; 1 (the default) returns result code 1000 and any other value
     * returns 1001.
     */
    private int flag = 1;//标记，决定返回的结果码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_attention_friend_layout);
        flag = getIntent().getIntExtra("flag", 1);
        initData();
    }

    public void initData() {
        super.initData();
        setLeftLayout(R.drawable.back_btn, false);
        setTitleStrText("添加队友");

        editText = (EditText) findViewById(R.id.edit);
        searchBt = (Button) findViewById(R.id.search_btn);
        listView = (XListView) findViewById(R.id.actlistview);
        // Only pull-to-refresh is used; onLoadMore just stops loading.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position is reduced by one before indexing the adapter's data, so the first data
                // row is expected at list position 1.
                bundle.putSerializable("info", adapter.getall().get(position - 1));
                intent.putExtras(bundle);
                if (flag == 1) {
                    setResult(1000, intent);
                } else {
                    setResult(1001, intent);
                }
                finish();
            }
        });

        topLayout = (LinearLayout) findViewById(R.id.toplayout);
        topLayout.setOnClickListener(this);
        searchBt.setOnClickListener(this);

        // friendHandler dismisses this dialog when the load result arrives.
        topLayout.setVisibility(View.VISIBLE);
        showProgressDialog("正在加载数据...");
        getFriendlist();
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the search button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_btn:
                searchFriendByphone();
                break;
        }
    }

    /**
     * 按手机号搜索好友
     */
    private void searchFriendByphone() {
        // The trimmed text must be non-empty and pass Utils.isMobileNO before any request is made.
        if ("".equals(editText.getText().toString().trim())) {
            showToast("搜索内容不能为空");
        } else if (!Utils.isMobileNO(editText.getText().toString().trim())) {
            showToast("手机号有误");
        } else {
            showProgressDialog("正在搜索...");
            new Thread(new Runnable() {
                public void run() {
                    Message msg = new Message();
                    try {
                        // The search result has the same Object[] shape as the friend list, so
                        // case 200 replaces the shown list with the matches.
                        msg.obj = JsonUtils.SearchFriendList(Utils.getpreference(mContext, "uid"), editText.getText()
                                .toString().trim());
                        msg.what = 200;
                    } catch (Exception e) {
                        msg.what = 500;
                    }
                    friendHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    private Handler friendHandler = new Handler() {
        @SuppressWarnings("static-access")
        public void handleMessage(Message msg) {

            // Every message ends the progress dialog and any pull-to-refresh, whether it came from
            // the first load, a refresh or a search.
            dismissProgressDialog();
            listView.stopRefresh();
            switch (msg.what) {
                case 200:
                    Object[] obj = (Object[]) msg.obj;
                    // obj[0] is the success flag and obj[2] the user list; a null list means
                    // getlist is not called and the adapter stays as it was.
                    if ((Boolean) obj[0]) {
                        list = (List<UserInfo>) obj[2];
                        if (list != null) {
                            // Sorting errors are only printed, and no new adapter is set.
                            try {
                                getlist();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        showToast("获取关注好友失败！");
                    }
                    break;
                case 500:
                    Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取关注好友列表
     */
    private void getFriendlist() {
        new Thread(new Runnable() {
            public void run() {
                Message message = friendHandler.obtainMessage();
                try {
                    Object[] obj = JsonUtils.getAttentionFriendlist(Utils.getpreference(mContext, "uid"));
                    message.what = 200;
                    message.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = 500;
                }
                friendHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        getFriendlist();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * 处理list
     */
    @SuppressWarnings("static-access")
    private void getlist() throws Exception {
        // Entries are split into two groups, each group is sorted, and both are copied back into
        // list with otherlist first: the names "Tom", "李" and "3v3" end up as "3v3", then "李",
        // then "Tom".
        List<UserInfo> otherlist = new ArrayList<UserInfo>();
        List<UserInfo> pinlist = new ArrayList<UserInfo>();
        for (int i = 0; i < list.size(); i++) {
            // 昵称为空时，判断tel，tel为空时，设为匿名
            if (TextUtils.isEmpty(list.get(i).nickname)) {
                // The nickname is overwritten on the UserInfo itself, so the fallback also shows
                // in the adapter.
                list.get(i).nickname = TextUtils.isEmpty(list.get(i).tel) ? "匿名" : list.get(i).tel;
            }
            // 判断首字母是否为中文或英文字母
            if (isChinese((list.get(i).nickname.charAt(0)))) {
                pinlist.add(list.get(i));
            } else {
                otherlist.add(list.get(i));
            }
        }
        // 排序，方法内部会自动对list进行赋值
        pinlist = getSortListFrompin(pinlist);
        otherlist = getSortListFrome(otherlist);

        list.clear();
        for (int i = 0; i < otherlist.size(); i++) {
            list.add(otherlist.get(i));
        }
        for (int i = 0; i < pinlist.size(); i++) {
            list.add(pinlist.get(i));
        }

        // A new adapter is made on each load; the item click reads its data through getall().
        adapter = new AttentionFriendlistAdapter(mContext, list);
        listView.setAdapter(adapter);
    }

    /**
     * Despite the name, returns true for a char in the CJK range 0x4E00–0x9FA5 or for an ASCII
     * letter A–Z (65–90) or a–z (97–122); digits, symbols and other scripts return false.
     */
    public boolean isChinese(char c) {
        if ((c >= 0x4e00 && c <= 0x9fa5) || (c >= 65 && c <= 90) || (c >= 97 && c <= 122)) {
            return true;
        }
        return false;
    }

    /**
     * 对list按汉语拼音重新排序，并设置每项的首字母
     *
     * @throws BadHanyuPinyinOutputFormatCombination
     */
    private List<UserInfo> getSortListFrompin(List<UserInfo> list) throws BadHanyuPinyinOutputFormatCombination {
        // 需要排序
        Collections.sort(list, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo o1, UserInfo o2) {
                // Stays 0 if pinyin conversion throws, so the pair is treated as equal.
                int pinyin = 0;
                try {
                    // 多音字开头的城市名改为拼音
                    if (o1.nickname.equals("长沙")) {
                        o1.nickname = ("changsha");
                    }
                    if (o2.nickname.equals("长沙")) {
                        o2.nickname = ("changsha");
                    }
                    if (o1.nickname.equals("重庆")) {
                        o1.nickname = ("chongqing");
                    }
                    if (o2.nickname.equals("重庆")) {
                        o2.nickname = ("chongqing");
                    }
                    // 按照字母顺序，大的放在后面，小的放在前面
                    pinyin = getPinYin(o1.nickname).compareToIgnoreCase(getPinYin(o2.nickname));
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                return pinyin;
            }
        });
        // The comparator renames the two city names in place, so this pass must restore them and
        // give them the letter "C"; every other entry gets the upper-cased first char of its
        // pinyin string, e.g. "Tom" gives "T".
        for (int i = 0; i < list.size(); i++) {
            // 把改了的长沙、重庆还原
            if ("changsha".equals(list.get(i).nickname)) {
                list.get(i).nickname = ("长沙");
                list.get(i).letter = "C";
            } else if ("chongqing".equals(list.get(i).nickname)) {
                list.get(i).nickname = ("重庆");
                list.get(i).letter = "C";
            } else {
                list.get(i).letter = strTOup(getPinYin(list.get(i).nickname));
            }
        }
        return list;
    }

    /**
     * Keeps only the first char and upper-cases it, e.g. "tom-tom" gives "T".
     */
    private String strTOup(String s) {
        String result = "";
        result += s.charAt(0);
        return result.toUpperCase();
    }

    /**
     * 获取其他开头的信息
     */
    private List<UserInfo> getSortListFrome(List<UserInfo> list) {
        // 需要排序
        Collections.sort(list, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo o1, UserInfo o2) {
                // Plain UTF-16 order, so "123" sorts before "_ab" because '1' (49) is below '_'
                // (95).
                return o1.nickname.compareTo(o2.nickname);
            }
        });
        // Every entry in this group shares the section letter "#".
        for (int i = 0; i < list.size(); i++) {
            list.get(i).letter = "#";
        }
        return list;
    }

    /**
     * 获得中文相应的汉语拼音字符串（拼音-原文）
     *
     * @param zhongwen 中文
     * @return 相对应的汉语拼音，后接"-"和原文
     * @throws BadHanyuPinyinOutputFormatCombination
     */
    public static String getPinYin(String zhongwen) throws BadHanyuPinyinOutputFormatCombination {
        String zhongWenPinYin = "";
        char[] chars = zhongwen.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Only the first reading of a character with several readings is used; a null or empty
            // return, such as for a non-Chinese char, keeps the char unchanged.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(chars[i],
                    Utils.getDefaultOutputFormat());
            if (pinyin != null && pinyin.length > 0) {
                zhongWenPinYin += pinyin[0];
            } else {
                zhongWenPinYin += chars[i];
            }
        }
        // The original text is appended after "-", so two names with the same pinyin are then
        // ordered by their original chars; "Tom" gives "Tom-Tom".
        return zhongWenPinYin + "-" + zhongwen;
    }
}
