/*
 * Shows two grids of suggested teams, one from the city team list and one from the recommended
 * list, plus a search box that replaces them with a list of matching teams. Each network call runs
 * on a new worker thread and posts a Message to its own Handler: what is 200 with the result
 * array, or 500 if the call threw. The Handler then updates views on the main thread. In the
 * search and follow results, obj[0] is a success flag, obj[1] is text shown as a toast when that
 * flag is false, and obj[2] is the team list. Tapping any team opens TeamInfoActivity with that
 * team as the serializable "teamInfo" extra.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.SearchTeamGridviewAdapter;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注球队activity
 * 
 */
public class SearchTeamActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private LinearLayout tjLayout;
	private LinearLayout searchLayout;
	private MyGridView addrGridView;
	private MyGridView fansGridView;
	private Button searchButton = null;
	private EditText searchEditText = null;
	/**
	 * addrlist backs the city grid and fanslist backs the recommended grid; both start empty so
	 * setViewVisable can check their sizes before any result has arrived.
	 */
	private List<TeamInfoListBean> addrlist = new ArrayList<TeamInfoListBean>();
	private List<TeamInfoListBean> fanslist = new ArrayList<TeamInfoListBean>();
	private Button cityButton;
	private Button fansButton;
	private LinearLayout cityLayout;
	private LinearLayout fansLayout;
	private TextView nodataTextView;

	/**
	 * Stays false until the first of the two list handlers has finished, and setViewVisable does
	 * nothing while it is false, so only the second handler to finish (or any later change) sets
	 * the empty label and change buttons.
	 */
	private boolean isfalg = false;
	/**
	 * Teams shown as search result rows; the row and follow-button tags are indexes into this
	 * list, so it must match the rows on screen when a click arrives.
	 */
	private List<TeamInfoListBean> searchlist = new ArrayList<TeamInfoListBean>();
	private LayoutInflater inflater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_team_layout);
		// The inflater builds search result rows in setSearchData, and the image loader shows
		// team_default_bg for team images there.
		inflater = LayoutInflater.from(mContext);
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("关注球队");
		tjLayout = (LinearLayout) findViewById(R.id.tj_layout);
		searchLayout = (LinearLayout) findViewById(R.id.searchlayout);
		addrGridView = (MyGridView) findViewById(R.id.city_gridView);
		fansGridView = (MyGridView) findViewById(R.id.fans_gridView);
		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.search_edit);
		cityButton = (Button) findViewById(R.id.change_btn);
		cityButton.setOnClickListener(this);
		fansButton = (Button) findViewById(R.id.fans_change_btn);
		fansButton.setOnClickListener(this);
		cityLayout = (LinearLayout) findViewById(R.id.citylayout);
		fansLayout = (LinearLayout) findViewById(R.id.fanslayout);
		nodataTextView = (TextView) findViewById(R.id.nodata);
		// One dialog covers both loads; each list handler dismisses it, so it closes as soon as
		// the first of the two results arrives.
		showProgressDialog("正在加载数据...");
		getCityTeamlist();
		getFansTeamlist();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_btn:
			searchTeam();
			break;
		case R.id.change_btn:
			// Refetches the city list; the grid and addrlist are replaced only if the new list is
			// non-empty, otherwise the old teams stay.
			showProgressDialog("正在更换...");
			getCityTeamlist();

			break;
		case R.id.fans_change_btn:
			showProgressDialog("正在更换...");
			getFansTeamlist();
			break;

		default:
			break;
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views; a 500 skips straight to setting isfalg and leaves the grid unchanged.
	 */
	private Handler cityHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				// The field is only replaced along with the grid's adapter, so item clicks read
				// the teams on screen.
				// On an empty result the grid keeps its old adapter and stays hidden or shown as
				// it was.
				if (((List<TeamInfoListBean>) obj[2]).size() > 0) {
					addrlist = (List<TeamInfoListBean>) obj[2];
					cityLayout.setVisibility(View.VISIBLE);
					SearchTeamGridviewAdapter adapter = new SearchTeamGridviewAdapter(
							mContext, (List<TeamInfoListBean>) obj[2]);
					addrGridView.setAdapter(adapter);
					addrGridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int position, long arg3) {
									Intent intent = new Intent(mContext,
											TeamInfoActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("teamInfo",
											addrlist
													.get(position));
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
				}
				setViewVisable();
				break;
			default:
				break;
			}
			// Set after setViewVisable, so the first handler's call does nothing: if the city
			// result comes first, its call returns at once, isfalg becomes true, and the fans
			// handler's call then sets the label and buttons from both lists.
			isfalg = true;
		}

	};

	/**
	 * Same flow as cityHandler, but for the recommended grid and fanslist.
	 */
	@SuppressLint("HandlerLeak")
	private Handler fansHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if (((List<TeamInfoListBean>) obj[2]).size() > 0) {
					fanslist = (List<TeamInfoListBean>) obj[2];
					fansLayout.setVisibility(View.VISIBLE);
					SearchTeamGridviewAdapter adapter = new SearchTeamGridviewAdapter(
							mContext, (List<TeamInfoListBean>) obj[2]);
					fansGridView.setAdapter(adapter);
					fansGridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int position, long arg3) {
									Intent intent = new Intent(mContext,
											TeamInfoActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("teamInfo",
											fanslist.get(position));
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
				}
				setViewVisable();
				break;
			default:
				break;
			}
			isfalg = true;
		}

	};

	/**
	 * Loads the city team list on a worker thread and posts 200 with the result, or 500 on any
	 * exception, to cityHandler.
	 */
	private void getCityTeamlist() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getSamTeamlist(Utils.getpreference(
							mContext, "uid"));
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				cityHandler.sendMessage(msg);
			}
		}).start();
	}

	private void getFansTeamlist() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = JsonUtils.getRecTeamlist(Utils.getpreference(
							mContext, "uid"));
					msg.what = 200;
					// The sleep delays posting the recommended result by one second after it is
					// fetched; if the sleep is interrupted, the catch sets what to 500 and the
					// handler ignores the result already in obj.
					Thread.sleep(1000);
				} catch (Exception e) {
					msg.what = 500;
				}
				fansHandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler searchHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				// A refused search shows obj[1]; a successful but empty result changes nothing, so
				// the suggestion grids stay visible.
				if (((Boolean) obj[0])) {
					if (((List<TeamInfoListBean>) obj[2]).size() > 0) {
						searchlist = (List<TeamInfoListBean>) obj[2];
						setSearchData();
						tjLayout.setVisibility(View.GONE);
						searchLayout.setVisibility(View.VISIBLE);
					}
				} else {
					showToast("" + obj[1]);
				}
				break;
			// Reached when the search call threw, for example on a network or parse error.
			case 500:
				showToast("没搜索到您想要的球队%>_<%");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The no-data label is shown only when both lists are empty and neither grid layout is on
	 * screen; this method never hides it again. A change button is hidden below six teams: 5 teams
	 * gives GONE, 6 gives VISIBLE. Any exception here is swallowed.
	 */
	private void setViewVisable() {
		try {
			if (isfalg) {
				if ((fanslist.size() == 0) && (addrlist.size() == 0)
						&& (!cityLayout.isShown()) && (!fansLayout.isShown())) {
					nodataTextView.setVisibility(View.VISIBLE);
				}
				if ((addrlist != null) && addrlist.size() < 6) {
					cityButton.setVisibility(View.GONE);
				} else {
					cityButton.setVisibility(View.VISIBLE);
				}
				if (fanslist.size() < 6) {
					fansButton.setVisibility(View.GONE);
				} else {
					fansButton.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}

	private void searchTeam() {
		// Empty or whitespace-only input only shows a toast and sends no request.
		if ("".equals(searchEditText.getText().toString().trim())) {
			showToast("搜索内容不能为空");
		} else {
			showProgressDialog("正在搜索...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					try {
						// The box text is read again on the worker thread, so the query is
						// whatever the box holds when the thread runs.
						msg.obj = JsonUtils.searchTeam(Utils.getpreference(
								mContext, "uid"), searchEditText.getText()
								.toString().trim());
						msg.what = 200;
					} catch (Exception e) {
						msg.what = 500;
					}
					searchHandler.sendMessage(msg);
				}
			}).start();
		}

	}

	private void setSearchData() {
		// Clears the rows first so each call redraws the whole list; the follow handler calls this
		// again to refresh the icons.
		searchLayout.removeAllViews();
		for (int i = 0; i < searchlist.size(); i++) {
			View item = inflater.inflate(R.layout.search_team_item_layout, null);
			// The index tag lets the click listener find the tapped team in searchlist.
			item.setTag(i);
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					Intent intent = new Intent(mContext, TeamInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("teamInfo",
							searchlist.get(pos));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			ImageView icon = (ImageView) item.findViewById(R.id.head_img);
			mImageLoader.loadImage(mContext, icon, searchlist.get(i).img);
			TextView name = (TextView) item.findViewById(R.id.name);
			name.setText(searchlist.get(i).name);
			TextView intro = (TextView) item.findViewById(R.id.teamintro);
			intro.setText(searchlist.get(i).desc);
			ImageView attentionimg = (ImageView) item
					.findViewById(R.id.atten_img);
			// Any value other than "no", null included, shows the followed icon with no click
			// handler; only "no" rows get a follow button tagged with their index.
			if (!("no".equals(searchlist.get(i).isattention))) {
				attentionimg
						.setBackgroundResource(R.drawable.add_attentioned_img);
			} else {
				attentionimg.setTag(i);
				attentionimg
						.setBackgroundResource(R.drawable.add_attention_img);
				attentionimg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int pos = (Integer) v.getTag();
						addAttention(pos);
					}
				});
			}
			searchLayout.addView(item);
		}
	}

	/**
	 * On success, marks the team "yes" and redraws, which swaps its icon and drops its click
	 * handler; a refusal toasts obj[1]; a 500 is ignored without any message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler addHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					searchlist.get(msg.arg1).isattention = "yes";
					setSearchData();
				} else {
					Toast.makeText(mContext, "" + obj[1], Toast.LENGTH_SHORT)
							.show();
				}
				break;

			default:
				break;
			}
		}

	};

	private void addAttention(final int pos) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// teamid is sent as a string; arg1 carries pos back so the handler updates the
				// same row, and it is set only on the success path, which is the only one that
				// reads it.
				try {
					msg.obj = JsonUtils.addAttentionTeam(Utils.getpreference(
							mContext, "uid"),
							searchlist.get(pos).teamid + "");
					msg.arg1 = pos;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				addHandler.sendMessage(msg);
			}
		}).start();
	}

}
