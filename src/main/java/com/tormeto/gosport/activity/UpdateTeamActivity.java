/*
 * Edits an existing team that arrives as a TeamInfoBean in the "info" extra. setView fills the
 * form and splits the roster into captain (role "2"), vice-captain (role "1") and ordinary members
 * shown in the grid adapter. Result codes 1000 and 1001 from AddTeamPartnerActivity replace the
 * vice-captain or add a member, and request codes 0, 1, 2 and 4 drive picking and cropping the
 * team image. On confirm, check validates the form and builds the JSON player list, and updateTeam
 * sends it on a worker thread, reporting back through the handler.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.CreateTeamAddpersonlistAdapter;
import com.tormeto.gosport.entity.TeamCreate;
import com.tormeto.gosport.entity.TeamInfoBean;
import com.tormeto.gosport.entity.TeamPlayer;
import com.tormeto.gosport.entity.UpdateTeamplayer;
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

public class UpdateTeamActivity extends BaseFragmentActivity implements
		GetImageLisener {

	private MyGridView gridView = null;
	/**
	 * Backing list handed to the grid adapter; setView and onActivityResult fill it through
	 * adapter.addList.
	 */
	private List<UserInfo> list = new ArrayList<UserInfo>();
	/**
	 * Snapshot of every member as loaded, captain and vice-captain included; check compares it
	 * with the edited roster to find members who were dropped.
	 */
	private List<UpdateTeamplayer> oldlist = new ArrayList<UpdateTeamplayer>();
	private CreateTeamAddpersonlistAdapter adapter = null;
	// 添加图片
	private RelativeLayout rlTeamImg;
	/**
	 * teamImg shows the current or cropped image; addteamimg and add_team_img_tv are hidden once
	 * an image is present.
	 */
	private ImageView teamImg, addteamimg;
	private TextView add_team_img_tv;

	// 队长，副队长控件
	private ImageView leadericonImg, fuleadericonImg;
	private TextView leader_name, leader_phone, leader_number, fuleader_name,
			fuleader_phone, fuleader_number;

	private EditText teamnameEditText, scEditText, introEditText;
	private Button ballTypeButton, csButton;
	private TeamCreate teamCreate = new TeamCreate();
	/**
	 * Player list that check serializes into teamCreate.player: captain, vice-captain, members,
	 * then any dropped old members.
	 */
	private List<UpdateTeamplayer> teamPlayers = new ArrayList<UpdateTeamplayer>();
	/**
	 * Copy of teamPlayers taken before dropped members are appended, so the removal scan compares
	 * only against the new roster.
	 */
	private List<UpdateTeamplayer> tempteamPlayers = new ArrayList<UpdateTeamplayer>();
	/**
	 * Base64 of the cropped image, set by getImage; it stays empty, and is sent empty, when no new
	 * image is picked.
	 */
	private String imgBase = "";
	private PopupWindow popupWindow = null;
	private PopupWindow typepopupWindow = null;
	// 判断是否是学校
	private boolean isSchool = true;
	// 判断球的类型 0：篮球 1：足球
	private int type = 1;
	/**
	 * Built from the loaded roster in setView; fuleader is replaced when the partner picker
	 * returns result 1000.
	 */
	private UserInfo leader, fuleader;
	private TeamInfoBean infoBean = null;
	private TeamPlayer duizhangPlayer, fuPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_team_layout);
		// Must be non-null before initData runs, because setView reads infoBean's fields with no
		// null check.
		infoBean = (TeamInfoBean) getIntent().getSerializableExtra("info");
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

		// Both popups are built here, before any click can call showPopup or showTypePopup.
		initPopupWindow();
		initTypePopupWindow();

		setView();
	}

	private void setView() {

		// 复制老数据
		for (int i = 0; i < infoBean.teamUserData.size(); i++) {
			UpdateTeamplayer ut = new UpdateTeamplayer();
			ut.uid = infoBean.teamUserData.get(i).uid;
			ut.role = infoBean.teamUserData.get(i).role;
			ut.playernum = infoBean.teamUserData.get(i).playernum;
			ut.isthrough = infoBean.teamUserData.get(i).isthrough;
			oldlist.add(ut);
		}

		// 设置队伍头像
		if (!"".equals(infoBean.teamData.img)) {
			mImageLoader.loadImage(mContext, teamImg, infoBean.teamData.img);
			addteamimg.setVisibility(View.GONE);
			add_team_img_tv.setVisibility(View.GONE);
		}
		// 队伍名称
		teamnameEditText.setText(infoBean.teamData.name);
		// 队伍描述
		introEditText.setText(infoBean.teamData.desc);
		// 队伍类型
		// 判断球的类型 0：篮球 1：足球

		if ("0".equals(infoBean.teamData.type)) {
			ballTypeButton.setText("篮球");
			type = 0;
		} else {
			ballTypeButton.setText("足球");
			type = 1;
		}
		// 学校/公司
		if (!"".equals(infoBean.teamData.company)) {
			scEditText.setText(infoBean.teamData.company);
			this.csButton.setText("公司:");
			isSchool = false;
		} else {
			scEditText.setText(infoBean.teamData.school);
			this.csButton.setText("学校:");
		}
		// 队长
		for (int i = 0; i < infoBean.teamUserData.size(); i++) {
			if ("2".equals(infoBean.teamUserData.get(i).role)) {
				duizhangPlayer = infoBean.teamUserData.get(i);
				infoBean.teamUserData.remove(i);
				mImageLoader.loadImage(mContext, leadericonImg,
						duizhangPlayer.headimg);

				if (!"".equals(duizhangPlayer.nickname))
					leader_name.setText(duizhangPlayer.nickname);
				else
					leader_name.setText("匿名");

				leader_phone.setText(duizhangPlayer.tel);
				// Fills the number field that check reads back as the captain's playernum.
				leader_number.setText(duizhangPlayer.playernum);

				leader = new UserInfo();
				leader.uid = duizhangPlayer.uid;
				leader.number = duizhangPlayer.playernum;
				leader.role = "2";

				break;
			}
		}
		// 副队长
		for (int i = 0; i < infoBean.teamUserData.size(); i++) {
			if ("1".equals(infoBean.teamUserData.get(i).role)) {
				fuPlayer = infoBean.teamUserData.get(i);
				infoBean.teamUserData.remove(i);

				mImageLoader.loadImage(mContext, fuleadericonImg,
						fuPlayer.headimg);

				if (!"".equals(fuPlayer.nickname))
					fuleader_name.setText(fuPlayer.nickname);
				else
					fuleader_name.setText("匿名");
				fuleader_phone.setText(fuPlayer.tel);
				fuleader_number.setText(fuPlayer.playernum);

				fuleader = new UserInfo();
				fuleader.uid = fuPlayer.uid;
				fuleader.number = fuPlayer.playernum;
				fuleader.role = "1";

				break;
			}
		}

		// Whatever remains in teamUserData after both removals goes into the grid as plain
		// members, carrying uid and not touid.
		for (int i = 0; i < infoBean.teamUserData.size(); i++) {
			UserInfo info = new UserInfo();
			info.uid = infoBean.teamUserData.get(i).uid;
			info.nickname = infoBean.teamUserData.get(i).nickname;
			info.headimg = infoBean.teamUserData.get(i).headimg;
			info.number = infoBean.teamUserData.get(i).playernum;
			adapter.addList(info);
		}
		// A blank placeholder always sits last; onActivityResult drops the last item before
		// appending a picked member and then re-adds a new placeholder.
		adapter.addList(new UserInfo());

		adapter.notifyDataSetChanged();

	}

	/**
	 * Updates only image, name and phone for a newly picked vice-captain; the number field is left
	 * as it is, and check reads it from there.
	 */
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
			// 选择队伍头像
			ImageUtils.showCamera(UpdateTeamActivity.this);
			break;
		case R.id.type_btn:
			// 选择球的类型
			showTypePopup(v);
			break;
		case R.id.sc_btn:
			// 选择公司或者学校
			showPopup(v);
			break;
		// The picked user comes back in onActivityResult under result code 1000.
		case R.id.fuleader_img:
			Intent intent1 = new Intent(mContext, AddTeamPartnerActivity.class);
			intent1.putExtra("flag", 1);
			startActivityForResult(intent1, 1000);
			break;
		case R.id.title_right_layout:
			// Runs the whole validate-and-send path; the case falls into default, which only
			// breaks.
			check();
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1001 adds a member: the placeholder at the end is removed, the member is
		// appended, and a fresh placeholder keeps the last slot.
		if (resultCode == 1001) {
			UserInfo info = (UserInfo) data.getSerializableExtra("info");
			adapter.getAll().remove(adapter.getAll().size() - 1);
			adapter.addList(info);
			adapter.addList(new UserInfo());
			adapter.notifyDataSetChanged();
		}
		if (resultCode == 1000) {
			fuleader = (UserInfo) data.getSerializableExtra("info");
			initFuLeaderView();
		}
		// Image flow is chosen by requestCode; the partner request 1000 matches no case here, so
		// it ends after the checks above.
		if (resultCode != RESULT_CANCELED)
			switch (requestCode) {
			case 0:
				// Case 0 sends the returned content Uri straight to cropping.
				ImageUtils.startPhotoZoom(this, data.getData());
				break;
			case 1:
				if (Utils.hasSdcard()) {
					// Case 1 crops the file at a fixed path under external storage.
					File tempFile = new File(
							Environment.getExternalStorageDirectory()
									+ "/GoSport/headImg/faceImg.jpg");
					ImageUtils.startPhotoZoom(this, Uri.fromFile(tempFile));
				} else {
					Toast.makeText(this,
							"未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				if (data != null) {
					// 将裁剪后的图片显示到界面上
					ImageUtils.getImageToView(data, teamImg, this);
					addteamimg.setVisibility(View.GONE);
					add_team_img_tv.setVisibility(View.GONE);
				}
				break;
			case 4:
				if (data == null) {
					return;
				}
				Uri uri = data.getData();
				// Case 4 turns the content Uri into a file path first, then crops that file.
				String thePath = PicCropUtils.getInstance().getPath(this, uri);
				ImageUtils.startPhotoZoom(this, Uri.fromFile(new File(thePath)));
				break;
			}
	}

	/**
	 * Validations run in order, and the first failure shows a toast and returns with nothing sent.
	 */
	private void check() {

		teamCreate = new TeamCreate();
		// A fresh TeamCreate per attempt; only one of school or company is filled below, depending
		// on isSchool.
		teamCreate.teamid = infoBean.teamData.teamid;
		// 球队头像
		teamCreate.img = imgBase;
		// 球队名
		teamCreate.name = teamnameEditText.getText().toString().trim();
		// 球队描述
		teamCreate.desc = introEditText.getText().toString().trim();
		// 判断球的类型 0：篮球 1：足球
		teamCreate.type = type + "";
		teamCreate.uid = Utils.getpreference(mContext, "uid");

		if ("".equals(teamCreate.name)) {
			showToast("球队名不能为空！");
			return;
		}
		if ("".equals(teamCreate.desc)) {
			showToast("球队简介不能为空！");
			return;
		}
		String scStr = scEditText.getText().toString().trim();
		if (isSchool) {
			if ("".equals(scStr)) {
				showToast("所属学校不能为空");
				return;
			} else {
				teamCreate.school = scStr;
			}
		} else {
			if ("".equals(scStr)) {
				showToast("所属公司不能为空");
				return;
			} else {
				teamCreate.company = scStr;
			}
		}
		// The captain's number is read back from leader_number at confirm time.
		leader.number = leader_number.getText().toString().trim();
		if ("".equals(leader.number)) {

			showToast("队长的球衣号不能为空");
			return;
		}
		// fuleader stays null only when the roster had no role "1" entry and none was picked.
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
		// Entries loaded in setView carry uid and picked ones carry touid, and both are copied
		// into touid here. Entries with both fields empty, such as the blank placeholder, are
		// skipped.
		for (int i = 0; i < adapter.getAll().size(); i++) {
			if (!"".equals(adapter.getAll().get(i).uid)) {
				UserInfo info = new UserInfo();
				info.touid = adapter.getAll().get(i).uid;
				info.number = adapter.getAll().get(i).number;
				info.nickname = adapter.getAll().get(i).nickname;
				player.add(info);
			}
			if ("".equals(adapter.getAll().get(i).uid)) {
				if (!"".equals(adapter.getAll().get(i).touid)) {
					UserInfo info = new UserInfo();
					info.touid = adapter.getAll().get(i).touid;
					info.number = adapter.getAll().get(i).number;
					info.nickname = adapter.getAll().get(i).nickname;
					player.add(info);
				}
			}
		}
		teamPlayers = new ArrayList<UpdateTeamplayer>();

		UpdateTeamplayer leaderPlayer = new UpdateTeamplayer();
		leaderPlayer.playernum = leader.number;
		leaderPlayer.role = "2";
		leaderPlayer.uid = leader.uid;
		UpdateTeamplayer fuleaderPlayer = new UpdateTeamplayer();
		fuleaderPlayer.playernum = fuleader.number;
		fuleaderPlayer.role = "1";
		// A picked vice-captain may have only touid set, so the id falls back to it when uid is
		// empty.
		if (!"".equals(fuleader.uid)) {
			fuleaderPlayer.uid = fuleader.uid;
		} else {
			fuleaderPlayer.uid = fuleader.touid;
		}

		if (leaderPlayer.uid.equals(fuleaderPlayer.uid)) {

			showToast(fuleader.nickname + "已经添加了");
			return;
		}
		teamPlayers.add(leaderPlayer);
		teamPlayers.add(fuleaderPlayer);
		// Each member is checked against teamPlayers, which grows as members are added, and
		// against every other entry in player. For members with ids a, b, a, the first a already
		// fails the second scan, and its toast names that member.
		for (int k = 0; k < player.size(); k++) {
			for (int p = 0; p < teamPlayers.size(); p++) {
				if (teamPlayers.get(p).uid.equals(player.get(k).touid)) {

					showToast(player.get(k).nickname + "已经添加了");
					return;
				}
			}
			for (int p = 0; p < player.size(); p++) {
				if (k == p)
					continue;
				if (player.get(p).touid.equals(player.get(k).touid)) {
					showToast(player.get(k).nickname + "已经添加了");
					return;
				}
			}

			UpdateTeamplayer teamPlayer = new UpdateTeamplayer();
			teamPlayer.playernum = player.get(k).number;
			teamPlayer.role = "0";
			teamPlayer.uid = player.get(k).touid;
			// Members need a jersey number; an empty one stops the update.
			if ("".equals(teamPlayer.playernum)) {

				showToast(player.get(k).nickname + "的球衣号不能为空");
				return;
			}
			teamPlayers.add(teamPlayer);
		}
		List<UpdateTeamplayer> tempteamplayers = new ArrayList<UpdateTeamplayer>();
		// Jersey numbers must be unique across captain, vice-captain and members. With numbers 7,
		// 10, 7, the third is checked against the first and the toast shows "7球衣号重复了！".
		for (int i = 0; i < teamPlayers.size(); i++) {
			for (int m = 0; m < tempteamplayers.size(); m++) {
				if (teamPlayers.get(i).playernum
						.equals(tempteamplayers.get(m).playernum)) {
					showToast(teamPlayers.get(i).playernum + "球衣号重复了！");
					return;
				}
			}
			tempteamplayers.add(teamPlayers.get(i));
		}

		tempteamPlayers = new ArrayList<UpdateTeamplayer>();
		for (int i = 0; i < teamPlayers.size(); i++) {
			tempteamPlayers.add(teamPlayers.get(i));
		}

		// 已不在名单中的老队员标记为移除
		for (int i = 0; i < oldlist.size(); i++) {

			boolean flag = true;
			for (int m = 0; m < tempteamPlayers.size(); m++) {
				if (oldlist.get(i).uid.equals(tempteamPlayers.get(m).uid)) {
					flag = false;
					break;
				}
			}
			if (flag) {
				oldlist.get(i).isthrough = "3";
				oldlist.get(i).playernum = "-1";
				teamPlayers.add(oldlist.get(i));
			}
		}

		Gson gson = new GsonBuilder().create();
		teamCreate.player = gson.toJson(teamPlayers);
		updateTeam();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 500: {
				Toast.makeText(mContext, (CharSequence) msg.obj,
						Toast.LENGTH_SHORT).show();

				break;
			}
			case 200: {
				showToast("修改成功");
				setResult(1006);
				finish();
			}
				break;
			}
		}
	};

	private void updateTeam() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// JsonUtils.UpdateTeam returns a success flag at index 0 and a message at index 1.
				// Any exception becomes code 500 with a fixed failure message, so the handler
				// always receives one message per call.
				Message msg = handler.obtainMessage();
				try {
					Object[] obj = JsonUtils.UpdateTeam(teamCreate);
					if ((Boolean) obj[0]) {
						msg.what = 200;
						msg.obj = obj[1];
					} else {
						msg.what = 500;
						msg.obj = obj[1];
					}
				} catch (Exception e) {
					msg.what = 500;
					msg.obj = "修改球队失败";
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void getImage(Bitmap bm) {
		// Stores the bitmap as Base64 for check to put into teamCreate.img.
		imgBase = ImageUtils.ImageToBase64(bm);
	}

	private void initPopupWindow() {
		// The layout's school_tv and company_tv switch isSchool and copy their own label, plus a
		// colon, onto csButton.
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.cs_popupwindow_layout, null, false);
		popupWindow = new PopupWindow(popupWindow_view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView schoolTextView = (TextView) popupWindow_view
				.findViewById(R.id.school_tv);
		schoolTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isSchool = true;
				popupWindow.dismiss();
				csButton.setText(((TextView) v).getText().toString() + ":");
			}
		});

		TextView companyTextView = (TextView) popupWindow_view
				.findViewById(R.id.company_tv);
		companyTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isSchool = false;
				popupWindow.dismiss();
				csButton.setText(((TextView) v).getText().toString() + ":");
			}
		});
	}

	private void showPopup(View v) {
		int[] location = new int[2];
		v.getLocationInWindow(location);
		// Drops the popup at the button's left edge, 17 px below its bottom; a button at y 300 and
		// 80 tall gives y 397.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
				location[1] + v.getHeight() + 17);
	}

	private void initTypePopupWindow() {
		// Reuses the school/company layout: school_tv is relabelled football and sets type 1,
		// company_tv is relabelled basketball and sets type 0.
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.cs_popupwindow_layout, null, false);
		typepopupWindow = new PopupWindow(popupWindow_view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		typepopupWindow.setAnimationStyle(R.style.popupAnimation);

		typepopupWindow.setFocusable(true);
		typepopupWindow.setTouchable(true);
		typepopupWindow.setOutsideTouchable(true);
		typepopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView schoolTextView = (TextView) popupWindow_view
				.findViewById(R.id.school_tv);
		schoolTextView.setText("足球");
		schoolTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				type = 1;
				typepopupWindow.dismiss();
				ballTypeButton.setText("足球");
			}
		});

		TextView companyTextView = (TextView) popupWindow_view
				.findViewById(R.id.company_tv);
		companyTextView.setText("篮球");
		companyTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				type = 0;
				typepopupWindow.dismiss();
				ballTypeButton.setText("篮球");
			}
		});
	}

	private void showTypePopup(View v) {
		int[] location = new int[2];
		v.getLocationInWindow(location);
		// Same placement rule as showPopup, anchored to the ball-type button.
		typepopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
				location[1] + v.getHeight() + 17);
	}

}
