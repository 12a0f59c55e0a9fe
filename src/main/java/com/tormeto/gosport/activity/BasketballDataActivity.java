/*
 * Renders one table of league statistics, chosen by the "type" intent extra, from the serialized
 * LminfoBasketDataBean passed as "info", with the "name" extra as the title. onCreate reads the
 * extras and creates two image loaders, then initData looks up the container layouts and calls
 * setData. setData reveals the header for the type and inflates one row per entry into its
 * container. Type "0" gives grouped standings. "1", "2" and any other value give ranked player
 * lists that share the lminfo_mvp_item layout but show mvpcount, totalscore or totalassists. Rows
 * are only appended, so setData relies on running once per activity.
 */
package com.tormeto.gosport.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.entity.LminfoBasketDataBean;
import com.tormeto.gosport.util.LMImageLoader;

public class BasketballDataActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private LinearLayout scoreLayout,mvpLayout,tsLayout,zgLayout,jfheadLayout,mvpheadLayout,scheadLayout,assistheadLayout,timeLayout,sexLayout,projectLayout;
	protected LMImageLoader userImageLoader;  
	private LayoutInflater inflater=null;
	private LminfoBasketDataBean info=null;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basketball_data_info_layout);
		inflater=LayoutInflater.from(mContext);
		type=getIntent().getStringExtra("type");
		info=(LminfoBasketDataBean)getIntent().getSerializableExtra("info");
		// Team logos use the inherited mImageLoader with a team placeholder; player heads use
		// userImageLoader with a head placeholder.
		mImageLoader = new LMImageLoader(mContext, R.drawable.team_default_bg);
		userImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);  
		initData();
	}
	@Override
	public void initData()
	{
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText(""+getIntent().getStringExtra("name"));
		scoreLayout=(LinearLayout) findViewById(R.id.scorelayout);
		mvpLayout=(LinearLayout) findViewById(R.id.mvplayout);
		tsLayout=(LinearLayout) findViewById(R.id.tslayout);
		zgLayout=(LinearLayout) findViewById(R.id.zglayout);
		jfheadLayout=(LinearLayout) findViewById(R.id.jfheadlayout);
		mvpheadLayout=(LinearLayout) findViewById(R.id.mvpheadlayout);
		scheadLayout=(LinearLayout) findViewById(R.id.scoreheadlayout);		
		assistheadLayout=(LinearLayout) findViewById(R.id.assistheadlayout);		
		// setData reads info's lists directly, so info must carry the list that matches the given
		// type.
		setData();
	}
	private void setData()
	{
		// "0".equals(type) is false when type is null, so a missing extra falls through to the
		// final assists branch.
		if("0".equals(type))
		{
			jfheadLayout.setVisibility(View.VISIBLE);
			// jifenbang is a list of groups; strs holds each group's name at the same index j.
			for(int j=0;j<info.jifenbang.size();j++)
			{
				for(int i=0;i<info.jifenbang.get(j).size();i++)
				{
					View sbView=inflater.inflate(R.layout.lminfo_scoreborad_item,null);
					TextView groupname=(TextView) sbView.findViewById(R.id.group_tv);
					// The group name shows only on the first row of each group, and the rank (i+1)
					// restarts at 1 in every group.
					if(i==0)
					{
						groupname.setVisibility(View.VISIBLE);
						groupname.setText(info.strs.get(j)+"组");
					}
					else
					{
						groupname.setVisibility(View.GONE);
					}
					TextView rate=(TextView) sbView.findViewById(R.id.pm_tv);
					rate.setText(""+(i+1));
					TextView win=(TextView) sbView.findViewById(R.id.win);
					win.setText(""+info.jifenbang.get(j).get(i).shen);
					TextView fail=(TextView) sbView.findViewById(R.id.fail);
					fail.setText(""+info.jifenbang.get(j).get(i).fu);
					TextView state=(TextView) sbView.findViewById(R.id.state);
					// A positive lianshen shows as its value followed by 连胜. Zero or a negative
					// value shows its absolute value followed by 连负, so -3 becomes "3连负" and 0
					// becomes "0连负".
					if(info.jifenbang.get(j).get(i).lianshen>0)
					{
						state.setText(""+info.jifenbang.get(j).get(i).lianshen+"连胜");
					}
					else
					{
						state.setText(""+Math.abs(info.jifenbang.get(j).get(i).lianshen)+"连负");
					}
					TextView name=(TextView) sbView.findViewById(R.id.team_name);
					name.setText(""+info.jifenbang.get(j).get(i).name);
					ImageView teamhead=(ImageView) sbView.findViewById(R.id.team_logo);
					mImageLoader.loadImage(mContext, teamhead, info.jifenbang.get(j).get(i).img);
					scoreLayout.addView(sbView);
				}
			}
		}
		else
		if("1".equals(type))
		{
			mvpheadLayout.setVisibility(View.VISIBLE);
			for(int i=0;i<info.mvpData.size();i++)
			{
				View mvpView=inflater.inflate(R.layout.lminfo_mvp_item,null);
				TextView rate=(TextView) mvpView.findViewById(R.id.pm_tv);
				rate.setText(""+(i+1));
				TextView teamname=(TextView) mvpView.findViewById(R.id.team_name);
				teamname.setText(""+info.mvpData.get(i).teamname);
				ImageView playerhead=(ImageView) mvpView.findViewById(R.id.player_img);
				ImageView playerbg=(ImageView) mvpView.findViewById(R.id.headbg);
				// An empty headimg hides the head background and skips loading, leaving playerhead
				// as the layout defines it. A null headimg is not equal to "" and is passed to the
				// loader.
				if("".equals(info.mvpData.get(i).headimg))
				{
					playerbg.setVisibility(View.GONE);
				}
				else
				{
					userImageLoader.loadImage(mContext, playerhead, info.mvpData.get(i).headimg);
				}
				TextView name=(TextView) mvpView.findViewById(R.id.player_name);
				name.setText(""+info.mvpData.get(i).nickname);
				TextView position=(TextView) mvpView.findViewById(R.id.player_position);
				position.setText(""+info.mvpData.get(i).postion);
				TextView count=(TextView) mvpView.findViewById(R.id.count);
				count.setText(""+info.mvpData.get(i).mvpcount);
				mvpLayout.addView(mvpView);
			}
		}
		else
		if("2".equals(type))
		{
			scheadLayout.setVisibility(View.VISIBLE);
			for(int i=0;i<info.totalscorelist.size();i++)
			{
				// Same row layout and field mapping as the MVP branch, but the count column shows
				// totalscore and rows go into tsLayout.
				View mvpView=inflater.inflate(R.layout.lminfo_mvp_item,null);
				TextView rate=(TextView) mvpView.findViewById(R.id.pm_tv);
				rate.setText(""+(i+1));
				TextView teamname=(TextView) mvpView.findViewById(R.id.team_name);
				teamname.setText(""+info.totalscorelist.get(i).teamname);
				ImageView playerhead=(ImageView) mvpView.findViewById(R.id.player_img);
				ImageView playerbg=(ImageView) mvpView.findViewById(R.id.headbg);
				if("".equals(info.totalscorelist.get(i).headimg))
				{
					playerbg.setVisibility(View.GONE);
				}
				else
				{
					userImageLoader.loadImage(mContext, playerhead, info.totalscorelist.get(i).headimg);
				}
				TextView name=(TextView) mvpView.findViewById(R.id.player_name);
				name.setText(""+info.totalscorelist.get(i).nickname);
				TextView position=(TextView) mvpView.findViewById(R.id.player_position);
				position.setText(""+info.totalscorelist.get(i).postion);
				TextView count=(TextView) mvpView.findViewById(R.id.count);
				count.setText(""+info.totalscorelist.get(i).totalscore);
				tsLayout.addView(mvpView);
			}
		}
		else
		{
			// Any type other than "0", "1" or "2" lands here and shows the assists list, with
			// totalassists as the count.
			assistheadLayout.setVisibility(View.VISIBLE);
			for(int i=0;i<info.totalassistslist.size();i++)
			{
				View mvpView=inflater.inflate(R.layout.lminfo_mvp_item,null);
				TextView rate=(TextView) mvpView.findViewById(R.id.pm_tv);
				rate.setText(""+(i+1));
				TextView teamname=(TextView) mvpView.findViewById(R.id.team_name);
				teamname.setText(""+info.totalassistslist.get(i).teamname);
				ImageView playerhead=(ImageView) mvpView.findViewById(R.id.player_img);
				ImageView playerbg=(ImageView) mvpView.findViewById(R.id.headbg);
				if("".equals(info.totalassistslist.get(i).headimg))
				{
					playerbg.setVisibility(View.GONE);
				}
				else
				{
					userImageLoader.loadImage(mContext, playerhead, info.totalassistslist.get(i).headimg);
				}
				TextView name=(TextView) mvpView.findViewById(R.id.player_name);
				name.setText(""+info.totalassistslist.get(i).nickname);
				TextView position=(TextView) mvpView.findViewById(R.id.player_position);
				position.setText(""+info.totalassistslist.get(i).postion);
				TextView count=(TextView) mvpView.findViewById(R.id.count);
				count.setText(""+info.totalassistslist.get(i).totalassists);
				zgLayout.addView(mvpView);
			}
		}
	}
}
