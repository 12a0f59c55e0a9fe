/*
 * Builds a new team from a form: name, description, school or company, ball type, an optional
 * picture, the current user as leader, a chosen vice-leader and a grid of added players. Child
 * activities return the vice-leader and the players through onActivityResult. The camera, gallery
 * and crop flow ends in getImage, which stores the picture as Base64 in imgBase. The confirm
 * button runs check(), which validates the form, rejects duplicate members and shirt numbers,
 * serialises the roster to JSON with Gson and calls createTeam(). createTeam() posts the server
 * result from a worker thread to handler, which on success sets result 1001 and closes.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.CreateTeamAddpersonlistAdapter;
import com.tormeto.gosport.entity.CreateTeamPlayer;
import com.tormeto.gosport.entity.TeamCreate;
import com.tormeto.gosport.entity.TeamPlayer;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.imp.GetImageLisener;
import com.tormeto.gosport.util.ImageUtils;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.PicCropUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateTeamActivity extends BaseFragmentActivity implements
		GetImageLisener {
	private RelativeLayout rlTeamImg;
	private ImageView teamImg;
	private ImageView addteamimg;
	private TextView add_team_img_tv;
	private ImageView leadericonImg;
	private ImageView fuleadericonImg;
	private TextView leader_name;
	private TextView fuleader_name;
	private TextView leader_phone;
	private TextView fuleader_phone;
	private TextView leader_number;
	private TextView fuleader_number;
	private MyGridView gridView = null;
	private EditText teamnameEditText;
	private EditText scEditText;
	private EditText introEditText;
	private Button ballTypeButton;
	private Button csButton;
	/**
	 * Grid data. It always ends with one blank UserInfo that acts as the add slot, and
	 * onActivityResult keeps that slot last.
	 */
	private List<UserInfo> list = new ArrayList<UserInfo>();
	private CreateTeamAddpersonlistAdapter adapter = null;
	private UserInfo leader;
	private UserInfo fuleader;
	/**
	 * Rebuilt from the form on each check() and then read by the worker thread in createTeam().
	 */
	private TeamCreate teamCreate = new TeamCreate();
	private List<TeamPlayer> teamPlayers = new ArrayList<TeamPlayer>();
	/**
	 * Base64 team picture set by getImage. It stays empty if no picture was picked, and check()
	 * sends it either way.
	 */
	private String imgBase = "";
	private PopupWindow popupWindow = null;
	private PopupWindow typepopupWindow = null;
	/**
	 * Decides whether the sc_edit text goes to school or company. It is set by the first popup and
	 * starts as school.
	 */
	private boolean isSchool = true;
	private int type = 1;// 0：篮球，1：足球

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_team_layout);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.string.sure, true);
		setTitleStrText("建立球队");
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);

		gridView = (MyGridView) findViewById(R.id.persons_gridView);
		// Seeds the grid with the blank add slot before the adapter is created.
		list.add(new UserInfo());
		adapter = new CreateTeamAddpersonlistAdapter(mContext, this, list);
		gridView.setAdapter(adapter);

		rlTeamImg = (RelativeLayout) findViewById(R.id.rl_team_img);
		teamImg = (ImageView) findViewById(R.id.team_img);
		addteamimg = (ImageView) findViewById(R.id.add_team_img);
		add_team_img_tv = (TextView) findViewById(R.id.add_team_img_tv);
		leadericonImg = (ImageView) findViewById(R.id.leader_img);
		fuleadericonImg = (ImageView) findViewById(R.id.fuleader_img);
		leader_name = (TextView) findViewById(R.id.leader_name);
		leader_phone = (TextView) findViewById(R.id.leader_phone);
		leader_number = (TextView) findViewById(R.id.leader_number);

		fuleader_name = (TextView) findViewById(R.id.fuleader_name);
		fuleader_phone = (TextView) findViewById(R.id.fuleader_phone);
		fuleader_number = (TextView) findViewById(R.id.fuleader_number);

		teamnameEditText = (EditText) findViewById(R.id.teamname);
		scEditText = (EditText) findViewById(R.id.sc_edit);
		introEditText = (EditText) findViewById(R.id.teamintro);
		ballTypeButton = (Button) findViewById(R.id.type_btn);
		ballTypeButton.setOnClickListener(this);
		csButton = (Button) findViewById(R.id.sc_btn);
		csButton.setOnClickListener(this);
		rlTeamImg.setOnClickListener(this);
		fuleadericonImg.setOnClickListener(this);
		title_right_layout.setOnClickListener(this);
		initLeaderView();
		initPopupWindow();
		initTypePopupWindow();
	}

	private void initLeaderView() {
		leader = Utils.getUserInfo(mContext);
		// No image load is started when the head image path is an empty string.
		if (!"".equals(leader.headimg)) {
			mImageLoader.loadImage(mContext, leadericonImg, leader.headimg);
		}
		if (!"".equals(leader.nickname)) {
			leader_name.setText(leader.nickname);
		} else {
			leader_name.setText("匿名");
		}
		leader_phone.setText(leader.tel);
	}

	private void initFuLeaderView() {
		if (!"".equals(fuleader.headimg)) {
			mImageLoader.loadImage(mContext, fuleadericonImg, fuleader.headimg);
		}
		if (!"".equals(fuleader.nickname)) {
			fuleader_name.setText(fuleader.nickname);
		} else {
			fuleader_name.setText("匿名");
		}
		fuleader_phone.setText(fuleader.tel);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_team_img:
			ImageUtils.showCamera(this);
			break;
		case R.id.type_btn:
			showTypePopup(v);
			break;
		case R.id.sc_btn:
			showPopup(v);
			break;
		case R.id.fuleader_img:
			Intent intent = new Intent(mContext,
					AddTeamPartnerActivity.class);
			intent.putExtra("flag", 1);
			// Request code 1000 with flag 1; the vice-leader is read back when the result code is
			// 1000.
			startActivityForResult(intent, 1000);
			break;
		case R.id.title_right_layout:
			check();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// An added player comes back: the trailing blank slot is removed, the player is appended,
		// and a new blank slot is appended, so the slot stays last. Example: [A, blank] becomes
		// [A, B, blank].
		if (resultCode == 1001) {
			UserInfo info = (UserInfo) intent.getSerializableExtra("info");
			adapter.getAll().remove(adapter.getAll().size() - 1);
			adapter.addList(info);
			adapter.addList(new UserInfo());
			adapter.notifyDataSetChanged();
		}
		// These result-code branches run before the cancel check and still reach the switch on
		// requestCode, where 1000 matches no case.
		if (resultCode == 1000) {
			fuleader = (UserInfo) intent.getSerializableExtra("info");
			initFuLeaderView();
		}
		// A cancelled picker or crop leaves the picture state unchanged.
		if (resultCode == RESULT_CANCELED)
			return;
		// Request codes 0, 1 and 4 each feed an image into ImageUtils.startPhotoZoom, and code 2
		// receives the cropped result.
		switch (requestCode) {
		case 0:
			ImageUtils.startPhotoZoom(this, intent.getData());
			break;

		case 1:

			// 立即 执行截图程序
			if (Utils.hasSdcard()) {
				// Case 1 crops the fixed file GoSport/headImg/faceImg.jpg under external storage,
				// which needs an SD card.
				File tempFile = new File(Environment.getExternalStorageDirectory()
						+ "/GoSport/headImg/faceImg.jpg");
				ImageUtils.startPhotoZoom(this, Uri.fromFile(tempFile));

			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case 2:
			if (intent != null) {
				// The activity is passed as the GetImageLisener. The add icon and its hint are
				// hidden once a picture is shown.
				ImageUtils.getImageToView(intent, teamImg, this);
				addteamimg.setVisibility(View.GONE);
				add_team_img_tv.setVisibility(View.GONE);
			}
			break;
		case 4:
			if (intent != null) {
				Uri uri = intent.getData();
				// The gallery Uri is resolved to a file path so cropping starts from a file Uri.
				String thePath = PicCropUtils.getInstance().getPath(
						CreateTeamActivity.this, uri);
				ImageUtils.startPhotoZoom(this, Uri.fromFile(new File(thePath)));
			}
			break;
		}
	}

	private void check() {
		// A new TeamCreate is made each time, so fields from an earlier rejected attempt, such as
		// school versus company, do not carry over.
		teamCreate = new TeamCreate();
		teamCreate.img = imgBase;
		teamCreate.name = teamnameEditText.getText().toString().trim();
		teamCreate.desc = introEditText.getText().toString().trim();
		teamCreate.type = "" + type;
		teamCreate.uid = Utils.getpreference(mContext, "uid");
		if ("".equals(teamCreate.name)) {
			showToast("球队名不能为空！");
			return;
		}
		if ("".equals(teamCreate.desc)) {
			showToast("球队简介不能为空！");
			return;
		}
		// Only one of school or company is filled, depending on isSchool.
		String scStr = scEditText.getText().toString().trim();
		if (isSchool) {
			if ("".equals(scStr)) {
				showToast("所属学校不能为空");
				return;
			}
			teamCreate.school = scStr;
		} else {
			if ("".equals(scStr)) {
				showToast("所属公司不能为空");
				return;
			}
			teamCreate.company = scStr;
		}
		// Shirt numbers from the leader and vice-leader fields are stored on those UserInfo
		// objects themselves.
		leader.number = leader_number.getText().toString().trim();
		if ("".equals(leader.number)) {
			showToast("队长的球衣号不能为空");
			return;
		}
		// fuleader stays null until a vice-leader comes back from the partner screen.
		if (fuleader == null) {
			showToast("请选择副队长！");
			return;
		}
		fuleader.number = fuleader_number.getText().toString().trim();
		if ("".equals(fuleader.number)) {
			showToast("副队长的球衣号不能为空");
			return;
		}
		List<UserInfo> player = new ArrayList<UserInfo>();
		// Copies grid entries into player. uid is used as the member id when it is non-empty, and
		// touid otherwise; entries where both are empty strings are skipped.
		for (int i = 0; i < adapter.getAll().size(); i++) {
			if (!"".equals(adapter.getAll().get(i).uid)) {
				UserInfo info = new UserInfo();
				info.touid = adapter.getAll().get(i).uid;
				info.number = adapter.getAll().get(i).number;
				info.nickname = adapter.getAll().get(i).nickname;
				player.add(info);
			} else if (!"".equals(adapter.getAll().get(i).touid)) {
				UserInfo info = new UserInfo();
				info.touid = adapter.getAll().get(i).touid;
				info.number = adapter.getAll().get(i).number;
				info.nickname = adapter.getAll().get(i).nickname;
				player.add(info);
			}
		}
		teamPlayers = new ArrayList<TeamPlayer>();
		// The leader gets role "2", the vice-leader "1" and every other player "0".
		TeamPlayer leaderPlayer = new TeamPlayer();
		leaderPlayer.playernum = leader.number;
		leaderPlayer.role = "2";
		leaderPlayer.uid = leader.uid;

		TeamPlayer fuleaderPlayer = new TeamPlayer();
		fuleaderPlayer.playernum = fuleader.number;
		fuleaderPlayer.role = "1";
		// The vice-leader's id follows the same uid-then-touid rule as the grid entries.
		if (!"".equals(fuleader.uid)) {
			fuleaderPlayer.uid = fuleader.uid;
		} else {
			fuleaderPlayer.uid = fuleader.touid;
		}
		// The leader and vice-leader must be different members.
		if (leaderPlayer.uid.equals(fuleaderPlayer.uid)) {
			showToast(fuleader.nickname + "已经添加了");
			return;
		}
		teamPlayers.add(leaderPlayer);
		teamPlayers.add(fuleaderPlayer);
		// A player is rejected if its id matches the leader, the vice-leader or an already
		// appended player. It is also rejected if its id matches any other entry in player, or if
		// its shirt number is empty. The first failure shows a toast and aborts the whole check.
		for (int i = 0; i < player.size(); i++) {
			for (int j = 0; j < teamPlayers.size(); j++) {
				if (teamPlayers.get(j).uid.equals(player.get(i).touid)) {
					showToast(player.get(i).nickname + "已经添加了");
					return;
				}
			}
			for (int j = 0; j < player.size(); j++) {
				if (i != j && player.get(j).touid.equals(player.get(i).touid)) {
					showToast(player.get(i).nickname + "已经添加了");
					return;
				}
			}
			TeamPlayer teamPlayer = new TeamPlayer();
			teamPlayer.playernum = player.get(i).number;
			teamPlayer.role = "0";
			teamPlayer.uid = player.get(i).touid;
			if ("".equals(teamPlayer.playernum)) {
				showToast(player.get(i).nickname + "的球衣号不能为空");
				return;
			}
			teamPlayers.add(teamPlayer);
		}
		// This second pass rejects shirt numbers repeated anywhere in the roster, including the
		// leader's. Example: leader 7, vice-leader 10 and player 7 fails on the third entry,
		// showing "7" with the repeat message.
		List<CreateTeamPlayer> createPlayers = new ArrayList<CreateTeamPlayer>();
		for (int i = 0; i < teamPlayers.size(); i++) {
			for (int j = 0; j < createPlayers.size(); j++) {
				if (teamPlayers.get(i).playernum.equals(createPlayers.get(j).playernum)) {
					showToast(teamPlayers.get(i).playernum + "球衣号重复了！");
					return;
				}
			}
			CreateTeamPlayer cteamPlayer = new CreateTeamPlayer();
			cteamPlayer.playernum = teamPlayers.get(i).playernum;
			cteamPlayer.role = teamPlayers.get(i).role;
			cteamPlayer.uid = teamPlayers.get(i).uid;
			createPlayers.add(cteamPlayer);
		}
		Gson gson = new GsonBuilder().create();
		// The roster is sent as a JSON string inside teamCreate.player.
		teamCreate.player = gson.toJson(createPlayers);
		createTeam();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Both 200 and 500 toast msg.obj, which is the server message or a fixed failure text.
		// Only 200 sets result 1001 and finishes.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT)
						.show();
				setResult(1001);
				finish();
				break;
			case 500:
				Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};

	private void createTeam() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// obtainMessage ties the message to handler, so it is handled on the main thread.
				Message message = handler.obtainMessage();
				try {
					// obj[0] is the success flag and obj[1] the message text, used for both
					// outcomes.
					Object[] obj = JsonUtils.createTeam(teamCreate);
					if ((Boolean) obj[0]) {
						message.what = 200;
						message.obj = obj[1];
					} else {
						message.what = 500;
						message.obj = obj[1];
					}
				} catch (Exception e) {
					message.what = 500;
					message.obj = "创建球队失败";
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void getImage(Bitmap bm) {
		// Stored for check(); a later picture replaces the earlier one.
		imgBase = ImageUtils.ImageToBase64(bm);
	}

	private void initPopupWindow() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.cs_popupwindow_layout, null, false);
		// The popup is focusable, with outside touch and a transparent background, so a tap
		// outside it closes it.
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		TextView schoolTextView = (TextView) popupWindow_view
				.findViewById(R.id.school_tv);
		schoolTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isSchool = true;
				popupWindow.dismiss();
				// The button shows the picked label followed by a colon.
				csButton.setText(((TextView) arg0).getText().toString() + ":");
			}
		});
		TextView companyTextView = (TextView) popupWindow_view
				.findViewById(R.id.company_tv);
		companyTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isSchool = false;
				popupWindow.dismiss();
				csButton.setText(((TextView) arg0).getText().toString() + ":");
			}
		});

	}

	/**
	 * 显示popupWindow
	 * 
	 * @param view
	 */
	private void showPopup(View view) {
		// Places the popup at the button's left edge, 17 pixels below its bottom, in window
		// coordinates.
		int[] location = new int[2];
		// 获取按钮的坐标位置
		view.getLocationInWindow(location);

		// 设置popupWindow在(x, y)坐标的位置
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
				location[1] + view.getHeight() + 17);
	}

	/**
	 * Reuses the school/company layout and relabels its two rows as the two ball types.
	 */
	private void initTypePopupWindow() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.cs_popupwindow_layout, null, false);
		typepopupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// 设置动画效果
		typepopupWindow.setAnimationStyle(R.style.popupAnimation);
		typepopupWindow.setFocusable(true);
		typepopupWindow.setTouchable(true);
		typepopupWindow.setOutsideTouchable(true);
		typepopupWindow.setBackgroundDrawable(new ColorDrawable(0));

		TextView schoolTextView = (TextView) popupWindow_view
				.findViewById(R.id.school_tv);
		schoolTextView.setText("足球");
		schoolTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first row sets type 1 and the second sets type 0, matching the field's
				// comment.
				type = 1;
				typepopupWindow.dismiss();
				ballTypeButton.setText("足球");
			}
		});
		TextView companyTextView = (TextView) popupWindow_view
				.findViewById(R.id.company_tv);
		companyTextView.setText("篮球");
		companyTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				type = 0;
				typepopupWindow.dismiss();
				ballTypeButton.setText("篮球");
			}
		});

	}

	/**
	 * 显示popupWindow
	 * 
	 * @param view
	 */
	private void showTypePopup(View view) {
		// Uses the same placement as showPopup, under the type button.
		int[] location = new int[2];
		// 获取按钮的坐标位置
		view.getLocationInWindow(location);

		// 设置popupWindow在(x, y)坐标的位置
		typepopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
				location[1] + view.getHeight() + 17);
	}
}
