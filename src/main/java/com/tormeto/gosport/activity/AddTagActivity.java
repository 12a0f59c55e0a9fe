/*
 * Shows a user's tags and lets the viewer add new ones or vote on existing ones. Each server call
 * runs on a new thread through JsonUtils and posts a result code to handler, which runs on the
 * thread that built the activity and updates the views there. getTag fills userTags, then setTag
 * puts the first five tags into fixed text views and the rest into the grid. Tapping any tag
 * stores its id in usertagid and opens the popup, whose two buttons pass that id to opTag. A
 * successful add or vote calls getTag again so the list and counts refresh.
 */
package com.tormeto.gosport.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.TagAdapter;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.entity.UserTag;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends BaseFragmentActivity {
    private UserInfo userInfo;//用户信息
    private EditText editText;//标签输入框
    private TextView commitBt;//确定
    private TextView firstTag;//标签
    private TextView secondTag;
    private TextView thirdTag;
    private TextView fourthTag;
    private TextView fifthTag;
    /**
     * Filled in initData in display order, so index i shows userTags entry i for any i below five.
     */
    private List<TextView> tagViews = new ArrayList<TextView>();//标签集合
    private MyGridView gridView;//标签列表
    private ImageView personView;//男女
    /**
     * Replaced, not appended to, by each successful getTag on a worker thread; read by setTag and
     * by tag taps on the UI thread.
     */
    private List<UserTag> userTags = new ArrayList<UserTag>();
    private PopupWindow popupWindow;//弹窗
    private TextView zanSum;
    private TextView caiSum;
    private TagAdapter tagAdapter;
    /**
     * Set by the last tag tap and read by the vote buttons, so it names the tag whose popup was
     * last opened.
     */
    private String usertagid;//标签id
    /**
     * Result codes for handler; the add request uses the literal codes 200, 500 and 501 instead.
     */
    private final static int GET_SUCCESS = 2001;
    private final static int OP_SUCCESS = 2002;
    private final static int GET_FAIL = 5001;
    private final static int OP_FAIL = 5002;
    private final static int GET_NULL = 5011;
    private final static int OP_NULL = 5012;
    private String type;
    private final static int RESULT_CODE = 11;//回退
    /**
     * Codes without a case, including GET_FAIL, GET_NULL and OP_NULL, reach default and leave the
     * screen unchanged.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A tag was added, so the list is reloaded, the input is cleared and a
                // confirmation is shown.
                case 200:
                    getTag();
                    editText.setText("");
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_LONG).show();
                    break;
                case 500:
                    // msg.obj carries the server's message text, taken from data[1] in addTag.
                    Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case 501:
                    Toast.makeText(mContext, "错误异常", Toast.LENGTH_LONG).show();
                    break;
                case GET_SUCCESS:
                    setTag();
                    break;
                case OP_SUCCESS:
                    getTag();
                    Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case OP_FAIL:
                    Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_tag_layout);
        initData();
    }

    //初始化数据
    public void initData() {
        super.initData();
        setLeftLayout(R.drawable.back_btn, false);
        setTitleStrText("添加标签");
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");//获取用户信息
        editText = (EditText) findViewById(R.id.edit);
        commitBt = (TextView) findViewById(R.id.commit);
        firstTag = (TextView) findViewById(R.id.first_tag);
        secondTag = (TextView) findViewById(R.id.second_tag);
        thirdTag = (TextView) findViewById(R.id.third_tag);
        fourthTag = (TextView) findViewById(R.id.fourth_tag);
        fifthTag = (TextView) findViewById(R.id.fifth_tag);
        gridView = (MyGridView) findViewById(R.id.tag_gridView);
        personView = (ImageView) findViewById(R.id.person);
        tagViews.add(firstTag);
        tagViews.add(secondTag);
        tagViews.add(thirdTag);
        tagViews.add(fourthTag);
        tagViews.add(fifthTag);
        // The commit button and both popup buttons are routed to onClick below.
        commitBt.setOnClickListener(this);
        //性别为"1"时是男，否则是女
        if (userInfo != null) {
            if (userInfo.sex.equals("1")) {
                personView.setBackgroundResource(R.drawable.p_man);
            } else {
                personView.setBackgroundResource(R.drawable.p_woman);
            }
        }
        //获取标签
        getTag();
        //初始化popu
        initPopWindow();
    }

    //初始化弹窗
    private void initPopWindow() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.tag_pop_layout, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent color-0 drawable, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        TextView zanBt = (TextView) popView.findViewById(R.id.zanBt);//赞
        TextView caiBt = (TextView) popView.findViewById(R.id.caiBt);//踩
        zanSum = (TextView) popView.findViewById(R.id.zanNum);//赞数量
        caiSum = (TextView) popView.findViewById(R.id.caiNum);//踩数量
        zanBt.setOnClickListener(this);
        caiBt.setOnClickListener(this);
    }

    //显示弹窗
    private void showPop(View parent, String zanNum, String caiNum) {
        // The popup is shown first and then made focusable and outside-touchable; update() applies
        // those two flags to the window that is already showing.
        popupWindow.showAsDropDown(parent);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Counts are wrapped in parentheses, e.g. "12" becomes "(12)".
        zanSum.setText("(" + zanNum + ")");
        caiSum.setText("(" + caiNum + ")");
    }

    //添加标签
    private void addTag(final String tag) {
        //判断标签内容及长度
        if (TextUtils.isEmpty(tag)) {
            Toast.makeText(mContext, "标签不能为空", Toast.LENGTH_SHORT).show();
        } else if (tag.length() > 5) {
            Toast.makeText(mContext, "请输入五字以内的标签", Toast.LENGTH_SHORT).show();
        } else {
            //启动线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The message comes from handler's pool and is filled on this worker thread
                    // before it is posted.
                    Message msg = handler.obtainMessage();
                    try {
                        Object[] data = JsonUtils.addTag(userInfo.uid, tag);
                        // data[0] is the success flag; on failure data[1] is the text shown by
                        // case 500.
                        if ((Boolean) data[0]) {
                            msg.what = 200;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 500;
                            msg.obj = data[1];
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Any exception, such as a network error, gives the generic 501 toast.
                        msg.what = 501;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    //获取标签
    private void getTag() {
        new Thread(new Runnable() {
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    // obj[0] is the success flag and obj[2] the tag list.
                    Object[] obj = JsonUtils.getTag(userInfo.uid);
                    if ((Boolean) obj[0]) {
                        message.what = GET_SUCCESS;
                        // Assigned before the message is sent, so setTag on the UI thread sees the
                        // new list.
                        userTags = (List<UserTag>) obj[2];
                    } else {
                        message.what = GET_FAIL;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = GET_NULL;
                }
                // Sent on every path, failures included, so exactly one message arrives per call.
                handler.sendMessage(message);
            }
        }).start();
    }

    //标签操作
    private void opTag(final String usertagid, final String type) {
        // The popup closes at once; the parameter shadows the field, so a later tag tap cannot
        // change which tag this request votes on.
        popupWindow.dismiss();
        new Thread(new Runnable() {
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    // obj[1] is a message shown on both success and failure; success also reloads
                    // the tags to refresh the counts.
                    Object[] obj = JsonUtils.opTag(usertagid, type);
                    if ((Boolean) obj[0]) {
                        message.what = OP_SUCCESS;
                        message.obj = obj[1];
                    } else {
                        message.what = OP_FAIL;
                        message.obj = obj[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = OP_NULL;
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    //设置标签
    private void setTag() {
        final List<UserTag> tempList = new ArrayList<UserTag>();
        // 前五个标签
        int count;
        // count is the smaller of the list size and five: 8 tags give count 5, and 3 tags give
        // count 3.
        if (userTags.size() > 5) {
            count = 5;
        } else {
            count = userTags.size();
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            tagViews.get(i).setVisibility(View.VISIBLE);
            tagViews.get(i).setText(userTags.get(i).tag);
            // The listener keeps only the index and reads userTags at tap time, so it uses
            // whatever list is current then.
            tagViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    usertagid = userTags.get(index).usertagid;
                    showPop(v, userTags.get(index).zhan, userTags.get(index).cai);
                }
            });
        }
        //第六个以后用GridView显示
        if (userTags.size() > 5) {
            for (int i = 5; i < userTags.size(); i++) {
                tempList.add(userTags.get(i));
            }
            tagAdapter = new TagAdapter(mContext, tempList);
            gridView.setAdapter(tagAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions past the end of tempList are ignored.
                    if (position < tempList.size()) {
                        usertagid = tempList.get(position).usertagid;
                        showPop(view, tempList.get(position).zhan, tempList.get(position).cai);
                    }
                }
            });
        }
    }


    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //添加标签
            case R.id.commit:
                addTag(editText.getText().toString());
                break;
            case R.id.zanBt://赞
                // usertagid was set by the tap that opened the popup; "1" is sent for the like
                // button and "0" for the dislike button.
                opTag(usertagid, "1");
                break;
            case R.id.caiBt://踩
                opTag(usertagid, "0");
                break;
            //回退
            case R.id.title_left_layout:
                // Result code 11 is set with no data intent, then the screen closes.
                setResult(RESULT_CODE);
                finish();
                break;
            default:
                break;
        }
    }
}
