/*
 * Shows one team's profile page: a header with the team's name, intro, captain, vice-captain,
 * member grid and photo grid, above a pageable list of comments with a send box at the bottom. The
 * team comes from the launching Intent. onCreate builds the header and starts getTeamInfo, and
 * that call's handler fills the header and then starts the photo request and the first comment
 * request. Each network call runs on a new Thread and posts a Message to its own Handler: what is
 * 200 when the call returned and 500 when it threw, and obj is an Object[] holding a success flag,
 * the error text and the payload. The signed-in user's role, found in the member list, decides
 * which controls the header shows.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeto.gosport.adapter.TeamCommentlistAdapter;
import com.tormeto.gosport.adapter.TeamInfoPhotoAdapter;
import com.tormeto.gosport.adapter.TeamInfoQiuyuanAdapter;
import com.tormeto.gosport.entity.PhotolistiBean;
import com.tormeto.gosport.entity.TeamCommentBean;
import com.tormeto.gosport.entity.TeamCommentlistBean;
import com.tormeto.gosport.entity.TeamInfoBean;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.entity.TeamPlayer;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.FaceRelativeLayout;
import com.tormeto.gosport.view.MyGridView;
import com.tormeto.gosport.view.RoundAngleImageView;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the header rows and the send button, and takes XListView's pull
 * callbacks: pull-down reloads the team info and pull-up fetches the next comment page.
 */
public class TeamInfoActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView listView = null;
    private TeamCommentlistAdapter adapter = null;
    private LayoutInflater inflater = null;
    /**
     * Team passed in under the "teamInfo" extra; its teamid keys every request, and it is
     * forwarded to the screens this one opens.
     */
    private TeamInfoListBean listinfo = null;

    FrameLayout fuFrameLayout = null;

    private LMImageLoader imageLoader = null;
    /**
     * Team details from the server; setHeadviewData removes members from info.teamUserData, so
     * after display it no longer holds the full roster.
     */
    private TeamInfoBean info = null;
    /**
     * Copy made before those removals, with its own member list but the same teamData object; it
     * is what UpdateTeamActivity receives.
     */
    private TeamInfoBean updateinfo = null;

    /**
     * Raised by one for each full comment page received.
     */
    private int page = 1;
    /**
     * Comments asked for per request; a reply with exactly this many turns pull-up loading on.
     */
    private int num = 10;

    private TextView nodataTextView = null;
    private Button sendButton = null;
    private TeamInfoPhotoAdapter photoAdapter = null;

    /**
     * Set to true once the signed-in user's uid is found among the team's members.
     */
    private boolean isMy = false;

    /**
     * Signed-in user's role code in this team, taken from the member list; "2" shows the edit
     * button. It stays "0" when the user is not found.
     */
    private String role = "0";
    /**
     * Bottom bar holding the message box; the back key hides its inner view before it closes the
     * screen.
     */
    private FaceRelativeLayout bottomLayout = null;

    /**
     * Must run before any request, because every request reads listinfo.teamid.
     */
    private void initIntent() {
        listinfo = (TeamInfoListBean) getIntent().getSerializableExtra("teamInfo");
    }

    /**
     * Receives sendMsg's result; the progress dialog is dismissed whatever the result, but only
     * what 200 is acted on.
     */
    private Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            dismissProgressDialog();

            switch (msg.what) {
                case 200:

                    Object[] obj = (Object[]) msg.obj;

                    if ((Boolean) obj[0]) {

                        TeamCommentBean bean = (TeamCommentBean) obj[2];

                        msgEditText.setText("");

                        // The counter reads like "(5)": dropping the first and last characters
                        // leaves "5", which becomes 6 and is shown as "(6)".
                        String s = commentcount.getText().toString().substring(1, commentcount.getText().toString().length() - 1);
                        int total = Integer.parseInt(s) + 1;

                        commentcount.setText("(" + total + ")");

                        // adapter exists only after the first comment page has arrived; before
                        // that, the new comment is not added to the list.
                        if (bean != null && adapter != null) {
                            adapter.addList(bean);
                            nodataTextView.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }

                    } else {

                        showToast("" + obj[1]);

                    }

                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler commentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listView.stopRefresh();
            listView.stopLoadMore();

            switch (msg.what) {
                case 200:

                    Object[] obj = (Object[]) msg.obj;

                    if ((Boolean) obj[0]) {

                        TeamCommentlistBean bean = (TeamCommentlistBean) obj[2];

                        // The server's totalCount replaces any count raised locally by
                        // sendHandler.
                        commentcount.setText("(" + bean.totalCount + ")");

                        List<TeamCommentBean> list = bean.msg;

                        if (msg.arg1 == 0) {
                            if (list.size() == 0) {
                                nodataTextView.setVisibility(View.VISIBLE);
                            } else {
                                nodataTextView.setVisibility(View.GONE);
                            }

                            // A fresh adapter replaces the whole list, so a pull-down refresh does
                            // not duplicate comments.
                            adapter = new TeamCommentlistAdapter(mContext, list);
                            listView.setAdapter(adapter);

                        } else {
                            // Load-more pages are appended to the existing adapter.
                            adapter.addList(list);
                            adapter.notifyDataSetChanged();
                        }

                        // A full page of num comments means more may exist, so paging stays on; a
                        // shorter page ends loading more.
                        if (list.size() == num) {
                            page++;
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }

                    } else {

                        showToast("" + obj[1]);

                    }

                    break;
            }
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler teamInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listView.stopRefresh();


            dismissProgressDialog();
            switch (msg.what) {
                case 200:

                    Object[] obj = (Object[]) msg.obj;

                    if ((Boolean) obj[0]) {

                        info = (TeamInfoBean) obj[2];

                        // setUpdateInfo must run first: setHeadviewData removes members from
                        // info.teamUserData, and the copy needs the full list.
                        setUpdateInfo();
                        setHeadviewData();
                    } else {

                        showToast("" + obj[1]);

                    }

                    break;
                case 500:

                    showToast("获取球队列表失败！");

                    break;
            }
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler photoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listView.stopRefresh();

            switch (msg.what) {
                case 200:

                    Object[] obj = (Object[]) msg.obj;

                    if ((Boolean) obj[0]) {

                        // When the call returns a failure flag, the whole screen closes; when the
                        // call throws, only a toast is shown.
                        teamPhotos = (List<PhotolistiBean>) obj[2];
                        setPhotoDate();

                    } else {

                        showToast("" + obj[1]);
                        finish();
                    }

                    break;
                case 500:

                    showToast("获取球队相册列表失败！");

                    break;
            }
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            dismissProgressDialog();

            switch (msg.what) {
                case 200:

                    Object[] obj = (Object[]) msg.obj;

                    if ((Boolean) obj[0]) {

                        List<TeamInfoListBean> teamlist = (List<TeamInfoListBean>) obj[2];


                        ArrayList<TeamInfoListBean> tl = isFaqi(teamlist);

                        // The viewed team is passed as "teaminfo" and the teams where the user has
                        // role "1" or "2" as "teamlist"; with no such team, only a toast is shown.
                        if (tl.size() > 0) {

                            Intent fqIntent = new Intent(mContext, FaqiChallangeActivity.class);
                            fqIntent.putExtra("teaminfo", listinfo);
                            fqIntent.putExtra("teamlist", tl);

                            startActivity(fqIntent);

                        } else {

                            showToast("发起挑战需要您是球队的队长或副队长~~");

                        }

                    } else {

                        showToast(obj[1].toString());

                    }

                    break;
                case 500:

                    showToast("网络错误请稍后再试~~");

                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resizing lets the bottom message box move above the keyboard, and the keyboard stays
        // closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.match_info_layout);

        // mImageLoader, inherited from the base class, draws the team picture; imageLoader draws
        // the captains' heads. Each loader has its own default drawable.
        mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
        imageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);

        inflater = LayoutInflater.from(mContext);

        // initIntent runs before initData because initData starts getTeamInfo, which reads
        // listinfo.
        initIntent();

        initData();


    }

    @Override
    public void initData() {
        super.initData();

        setLeftLayout(R.drawable.back_btn, false);
        setTitleStrText("球队");
        listView = (XListView) findViewById(R.id.matchlistview);
        // Pull-up stays off until a full comment page arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);


        // The header must exist before any handler runs, since every handler writes into its
        // views.
        addHeaderView();


        showProgressDialog("正在加载数据...");
        getTeamInfo();

    }


    private List<PhotolistiBean> teamPhotos;
    RoundAngleImageView teamhead;
    ImageView leaderhead;
    ImageView fuhead;

    TextView teamname;
    TextView teamintro;
    TextView leadername;
    TextView leadertel;
    TextView funame;
    TextView futel;
    TextView faqichallangeTextView;


    TextView commentcount;

    /**
     * Inflates the header and also finds the message box, send button and bottom bar, which belong
     * to the activity layout, not to the header.
     */
    private void addHeaderView() {
        View headView = inflater.inflate(R.layout.teaminfo_head_layout, null);

        // header 声明

        teamname = (TextView) headView.findViewById(R.id.team_name);
        teamintro = (TextView) headView.findViewById(R.id.team_intro);
        leadername = (TextView) headView.findViewById(R.id.leader_name_tv);
        leadertel = (TextView) headView.findViewById(R.id.leader_phone_tv);
        funame = (TextView) headView.findViewById(R.id.fu_leader_name_tv);
        futel = (TextView) headView.findViewById(R.id.fu_leader_phone_tv);

        teamhead = (RoundAngleImageView) headView.findViewById(R.id.team_img);
        leaderhead = (ImageView) headView.findViewById(R.id.leader_img);
        fuhead = (ImageView) headView.findViewById(R.id.fu_leader_img);

        fuFrameLayout = (FrameLayout) headView.findViewById(R.id.fu_framelayout);

        nodataTextView = (TextView) headView.findViewById(R.id.nodata_tv);

        commentcount = (TextView) headView.findViewById(R.id.commentcount);
        msgEditText = (EditText) findViewById(R.id.sendmsg);

        bottomLayout = (FaceRelativeLayout) findViewById(R.id.faceRelativeLayout);

        msgEditText.setHint("说几句吧");

        sendButton = (Button) findViewById(R.id.sendbtn);
        sendButton.setOnClickListener(this);

        messageLayout = (LinearLayout) headView.findViewById(R.id.message_layout);

        msgLayout = (RelativeLayout) headView.findViewById(R.id.messagelayout);
        msgLayout.setOnClickListener(this);

        yzLayout = (RelativeLayout) headView.findViewById(R.id.yzinfolayout);
        yzLayout.setOnClickListener(this);

        faqichallangeTextView = (TextView) headView.findViewById(R.id.faqi_tv);
        faqichallangeTextView.setOnClickListener(this);

        qyGridView = (MyGridView) headView.findViewById(R.id.qiuyuan_gridView);
        photoGridView = (MyGridView) headView.findViewById(R.id.photos_gridView);

        nophotoTextView = (TextView) headView.findViewById(R.id.nophoto);

        setPhotoOnitemclick();

        // The header is added here, before commentHandler gives the list its adapter.
        listView.addHeaderView(headView);

        showProgressDialog("正在加载数据...");

    }

    /**
     * For members, the last grid cell is the blank entry appended by setPhotoDate and opens
     * AddTeamphotosActivity. Any other cell opens that photo's details, with "ismy" set to 1 for
     * members and 2 for everyone else.
     */
    private void setPhotoOnitemclick() {
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //跳转到修改相册信息界面
                if (isMy) {

                    if (position == photoAdapter.getAll().size() - 1) {

                        Intent intent = new Intent(mContext, AddTeamphotosActivity.class);
                        intent.putExtra("teamInfo", listinfo);

                        // onActivityResult reloads the photos when result code 1005 comes back.
                        startActivityForResult(intent, 1005);

                    } else {

                        Intent intent = new Intent(mContext, TeamPhotosInfoActivity.class);

                        intent.putExtra("bean", photoAdapter.getAll().get(position));
                        intent.putExtra("ismy", 1);

                        startActivity(intent);

                    }

                } else {
                    //跳转到相册信息界面

                    Intent intent = new Intent(mContext, TeamPhotosInfoActivity.class);

                    intent.putExtra("bean", photoAdapter.getAll().get(position));
                    intent.putExtra("ismy", 2);

                    startActivity(intent);
                }

            }
        });


    }


    RelativeLayout msgLayout;

    RelativeLayout yzLayout;
    private MyGridView qyGridView;
    private MyGridView photoGridView;
    TextView nophotoTextView;

    LinearLayout messageLayout;

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.sendbtn:

                sendMsg();

                break;
            case R.id.tplayout:

                Intent intent = new Intent(mContext, MvpToupiaoActivity.class);
                startActivity(intent);

                break;
            case R.id.messagelayout:

                Intent msgIntent = new Intent(mContext, TeamMessagelistActivity.class);
                msgIntent.putExtra("teaminfo", listinfo);
                msgIntent.putExtra("role", role);
                startActivity(msgIntent);

                break;
            case R.id.yzinfolayout:

                Intent yaozhanIntent = new Intent(mContext, TeamYaozhanInfoActivity.class);
                yaozhanIntent.putExtra("teaminfo", listinfo);
                yaozhanIntent.putExtra("role", role);

                startActivity(yaozhanIntent);

                break;
            case R.id.faqi_tv:

                checkQuanxian();

                break;
            // The right title button is set up only when role is "2"; updateinfo is null until the
            // first team info arrives.
            case R.id.title_right_layout:
                if (updateinfo == null) {
                    showToast("获取球队信息失败，不能进行修改");
                    return;
                }
                Intent updateintent = new Intent(mContext, UpdateTeamActivity.class);
                updateintent.putExtra("info", updateinfo);

                // Result code 1006 reloads the team and broadcasts TEAMCHANGE.
                startActivityForResult(updateintent, 1006);
                break;
        }
    }

    private EditText msgEditText = null;


    /**
     * Input that is empty after trimming is rejected before any request; otherwise a progress
     * dialog stays up until sendHandler dismisses it.
     */
    private void sendMsg() {

        final String comment = msgEditText.getText().toString().trim();

        if ("".equals(comment)) {
            showToast("留言内容不能为空");
        } else {

            showProgressDialogFalse("正在提交留言~~");

            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    try {

                        msg.obj = JsonUtils.sendTeamComment("" + listinfo.teamid,
                                Utils.getpreference(mContext, "uid"),
                                comment
                        );

                        msg.what = 200;
                    } catch (Exception e) {
                        msg.what = 500;
                    }
                    sendHandler.sendMessage(msg);

                }
            }).start();

        }
    }


    /**
     * Needs info already set. It changes the member list in three passes: it drops members whose
     * isthrough is not "1", then pulls out a role "2" member as leader and a role "1" member as
     * vice-leader. The member grid then shows the members that remain.
     */
    private void setHeadviewData() {
        // isMy runs on the unfiltered list, so role is read before unapproved members are dropped.
        isMy();
        if ("2".equals(role)) {
            setRightLayout(R.drawable.person_edit_btn_selector, false);
        }


        if (isMy) {
            messageLayout.setVisibility(View.VISIBLE);
            faqichallangeTextView.setVisibility(View.GONE);
        } else {
            messageLayout.setVisibility(View.GONE);
            faqichallangeTextView.setVisibility(View.VISIBLE);
        }

        teamname.setText(info.teamData.name);
        teamintro.setText(info.teamData.desc);

        mImageLoader.loadImage(mContext, teamhead, info.teamData.img);

        TeamPlayer leader = null;
        TeamPlayer fuleader = null;

        for (int i = 0; i < info.teamUserData.size(); i++) {
            if (!info.teamUserData.get(i).isthrough.equals("1")) {
                info.teamUserData.remove(i);
                // Stepping i back re-checks the element that slid into the removed slot; for
                // example, removing index 2 of 5 moves the old index 3 to 2.
                i--;
            }
        }

        for (int i = 0; i < info.teamUserData.size(); i++) {
            if (info.teamUserData.get(i).role.equals("2")) {
                leader = info.teamUserData.get(i);
                info.teamUserData.remove(i);

            }
        }

        for (int i = 0; i < info.teamUserData.size(); i++) {
            if (info.teamUserData.get(i).role.equals("1")) {
                fuleader = info.teamUserData.get(i);
                info.teamUserData.remove(i);

            }
        }

        if (leader != null) {
            leadername.setText("" + leader.nickname);
            leadertel.setText("" + leader.tel);

            imageLoader.loadImage(mContext, leaderhead, leader.headimg);
        }

        // With no vice-captain, the whole vice-captain block is hidden.
        if (fuleader != null) {
            fuFrameLayout.setVisibility(View.VISIBLE);
            funame.setText("" + fuleader.nickname);
            futel.setText("" + fuleader.tel);

            imageLoader.loadImage(mContext, fuhead, fuleader.headimg);
        } else {
            fuFrameLayout.setVisibility(View.GONE);
        }

        // The player is kept in the view's tag so the click code can read it; the signed-in user
        // goes to their own homepage, and anyone else goes to a homepage opened by uid.
        leaderhead.setTag(leader);
        leaderhead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TeamPlayer leader = (TeamPlayer) v.getTag();

                if (Utils.getpreference(mContext, "uid").equals(leader.uid)) {
                    Intent intent = new Intent(mContext, PersonHomepageActivity.class);

                    mContext.startActivity(intent);

                } else {
                    Intent intent = new Intent(mContext, OtherPersonHomepageActivity.class);

                    intent.putExtra("uid", "" + leader.uid);

                    mContext.startActivity(intent);
                }

            }
        });

        fuhead.setTag(fuleader);
        fuhead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TeamPlayer leader = (TeamPlayer) v.getTag();

                if (Utils.getpreference(mContext, "uid").equals(leader.uid)) {
                    Intent intent = new Intent(mContext, PersonHomepageActivity.class);

                    mContext.startActivity(intent);

                } else {
                    Intent intent = new Intent(mContext, OtherPersonHomepageActivity.class);

                    intent.putExtra("uid", "" + leader.uid);

                    mContext.startActivity(intent);
                }
            }
        });

        TeamInfoQiuyuanAdapter qiuyuanAdapter = new TeamInfoQiuyuanAdapter(mContext, info.teamUserData);

        qyGridView.setAdapter(qiuyuanAdapter);

        // Photos and comments load only after the team info, because setPhotoDate and the photo
        // clicks depend on isMy.
        getPhotolist();

        getCommentlist(0);


    }

    /**
     * For members, one blank PhotolistiBean is appended as the last cell, which the click listener
     * treats as the add entry, and the no-photo note is left as it is. For others, the note shows
     * only when the list is empty.
     */
    private void setPhotoDate() {
        if (isMy) {
            teamPhotos.add(new PhotolistiBean());
            photoAdapter = new TeamInfoPhotoAdapter(mContext, teamPhotos, true);
        } else {
            photoAdapter = new TeamInfoPhotoAdapter(mContext, teamPhotos, false);

            if (teamPhotos.size() == 0) {
                nophotoTextView.setVisibility(View.VISIBLE);
            } else {
                nophotoTextView.setVisibility(View.GONE);
            }
        }

        photoGridView.setAdapter(photoAdapter);
    }


    /**
     * teammsgid 0 asks for the first page; onLoadMore passes the id of the last comment shown, so
     * a later page starts from that comment.
     */
    private void getCommentlist(final int teammsgid) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {

                    msg.obj = JsonUtils.getTeamCommentlist(
                            "" + listinfo.teamid,
                            Utils.getpreference(mContext, "uid"),
                            teammsgid,
                            num
                    );

                    // Sent back so commentHandler can tell a first page (0) from a page to append.
                    msg.arg1 = teammsgid;

                    msg.what = 200;
                } catch (Exception e) {
                    msg.what = 500;
                }
                commentHandler.sendMessage(msg);

            }
        }).start();

    }

    /**
     * Its handler fills the header and then starts the photo and comment loads again.
     */
    private void getTeamInfo() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {

                    msg.obj = JsonUtils.getTeamInfo("" + listinfo.teamid);

                    msg.what = 200;
                } catch (Exception e) {
                    msg.what = 500;
                }
                teamInfoHandler.sendMessage(msg);

            }
        }).start();


    }


    /**
     * The new bean gets each member added one by one, so later removals from info.teamUserData
     * leave it whole; teamData is the same object, not a copy.
     */
    private void setUpdateInfo() {
        updateinfo = new TeamInfoBean();
        updateinfo.teamData = info.teamData;

        for (int i = 0; i < info.teamUserData.size(); i++) {
            updateinfo.teamUserData.add(info.teamUserData.get(i));
        }
    }

    private void getPhotolist() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {

                    msg.obj = JsonUtils.getTeamPhotoList(
                            "" + listinfo.teamid
                    );

                    msg.what = 200;
                } catch (Exception e) {
                    msg.what = 500;
                }
                photoHandler.sendMessage(msg);

            }
        }).start();

    }


    public void onRefresh() {

        getTeamInfo();

    }


    /**
     * Pull-up is enabled only after a full page, so the adapter holds at least one comment here;
     * the last comment's teammsgid is the cursor for the next request.
     */
    public void onLoadMore() {

        getCommentlist(adapter.getAll().get(adapter.getAll().size() - 1).teammsgid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches test the result code, not the request code: 1005 reloads the photos, and
        // 1006 reloads the team and broadcasts the change.
        if (resultCode == 1005) {
            getPhotolist();
        }

        if (resultCode == 1006) {

            getTeamInfo();

            Intent intent = new Intent("com.tormeto.gosport.TEAMCHANGE");

            sendBroadcast(intent);
        }

    }


    /**
     * Scans every member; on a uid match with the stored "uid" preference, role and isMy are taken
     * from that entry.
     */
    public void isMy() {
        for (int i = 0; i < info.teamUserData.size(); i++) {
            if (info.teamUserData.get(i).uid.equals(Utils.getpreference(mContext, "uid"))) {
                role = info.teamUserData.get(i).role;
                isMy = true;
            }
        }
    }

    /**
     * Fetches the signed-in user's own team list, not this team's members, and hands it to
     * checkHandler.
     */
    public void checkQuanxian() {

        showProgressDialog("正在检测您的权限...");

        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {

                    msg.obj = JsonUtils.getMyTeamlist(Utils.getpreference(mContext, "uid"));

                    msg.what = 200;
                } catch (Exception e) {
                    msg.what = 500;
                }
                checkHandler.sendMessage(msg);

            }
        }).start();

    }

    /**
     * Keeps each team where the user's player entry has role "1" or "2". The break stops the scan
     * of that team's players once the team is added, so a team appears at most once. For example,
     * teams A (user role "2") and B (user role "0") give [A].
     */
    private ArrayList<TeamInfoListBean> isFaqi(List<TeamInfoListBean> teamlist) {

        ArrayList<TeamInfoListBean> tl = new ArrayList<TeamInfoListBean>();

        for (int i = 0; i < teamlist.size(); i++) {

            for (int j = 0; j < teamlist.get(i).playerData.size(); j++) {

                if (teamlist.get(i).playerData.get(j).uid.equals(Utils.getpreference(mContext, "uid"))) {

                    if ("1".equals(teamlist.get(i).playerData.get(j).role) || "2".equals(teamlist.get(i).playerData.get(j).role)) {

                        tl.add(teamlist.get(i));

                        break;
                    }
                }
            }

        }

        return tl;
    }


    /**
     * The first back press hides the bottom bar's inner view if it is showing; a later press
     * finishes the screen. For every key the method returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bottomLayout.view.isShown()) {
                bottomLayout.view.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    }


}
