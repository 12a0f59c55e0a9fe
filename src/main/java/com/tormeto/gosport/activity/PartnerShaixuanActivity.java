/*
 * Shows three rows of single-choice filter options (sex, time and project) built from string-array
 * resources and sends the chosen values in a broadcast when the confirm button is tapped. onCreate
 * loads the arrays and the inflater, then initData fills each row through setlinearlayoutData.
 * setnowPos keeps one highlighted item per row and records its index in sexpos, timepos or
 * projectpos. setback reads those three indices when building the broadcast.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PartnerShaixuanActivity extends BaseFragmentActivity implements View.OnClickListener{
	private Button sureButton = null;
	private String[] sexs;
	private String[] times;
	private String[] projects;
	private LinearLayout sexLayout,timeLayout,projectLayout;
	private List<TextView> sexlist = new ArrayList<TextView>();
	private List<TextView> timelist = new ArrayList<TextView>();
	private List<TextView> projectlist = new ArrayList<TextView>();
	/**
	 * Indices into sexs, times and projects; setlinearlayoutData resets each to 0 through
	 * setnowPos when its row is built.
	 */
	private int sexpos = 0,timepos = 0,projectpos = 0;
	private LayoutInflater inflater = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yp_shaixuan_layout);
		sexs = getResources().getStringArray(R.array.shaixuan_sex);
		times = getResources().getStringArray(R.array.shaixuan_time);
		projects = getResources().getStringArray(R.array.shaixuan_project);
		// The inflater and the three arrays must be set before initData, because
		// setlinearlayoutData inflates one item per array entry.
		inflater = LayoutInflater.from(mContext);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("筛选");
		sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
		setlinearlayoutData(sexLayout, sexs, sexlist, 1);
		timeLayout = (LinearLayout) findViewById(R.id.ll_sport_time);
		setlinearlayoutData(timeLayout, times, timelist, 2);
		projectLayout = (LinearLayout) findViewById(R.id.ll_sport_project);
		setlinearlayoutData(projectLayout, projects, projectlist, 3);
		sureButton = (Button) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(this);
		
	}

	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sure:
			setback();
			break;
		}
	}
	/**
	 * 发送筛选结果广播
	 */
	private void setback(){
		finish();
		Intent intent = new Intent("com.tormeto.gosport.PARTNERSHANXUAN");
		// The project choice is sent as its decimal index, e.g. the third option gives "2".
		intent.putExtra("type", projectpos+"");
		intent.putExtra("sex", getSex());
		// The time index is shifted by one, so the first time option (index 0) passes 1 to
		// Utils.getDateWithWeek.
		intent.putExtra("date", Utils.getDateWithWeek(timepos+1));
		sendBroadcast(intent);
	}
	
	/**
	 * Maps the sex index to the value sent: 0 gives "10", 1 gives "1", and any other index gives
	 * "0".
	 */
	private String getSex(){
		String sex;
		if(sexpos==0){
			sex = "10";
		}else if(sexpos==1){
			sex="1";
		}else{
			sex = "0";
		}
		return sex;
	}
	
	/**
	 * 左边筛选布局数据设置
	 * @type 1 表示运动性别 2表示运动时间 3表示运动类型
	 * */
	private void setlinearlayoutData(LinearLayout ll,final String[] arrays,final List<TextView> list,final int type){
		
		
		// Each item's TextView is added to the row's list in array order, so list positions match
		// array indices.
		for(int i=0;i<arrays.length;i++){
			View v = inflater.inflate(R.layout.yp_shaixuan_item, null);
			TextView tv = (TextView) v.findViewById(R.id.item_tv);
			tv.setText(arrays[i]);
			list.add(tv);
			// The tag carries the item's index so the shared click handler can recover it; the
			// Integer cast below depends on this.
			tv.setTag(i);
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					setnowPos(pos, list, type);
				}
			});
			ll.addView(v);
		}
		// Selects the first option by default; an empty array would leave the list empty and
		// list.get(0) would throw.
		setnowPos(0, list, type);
	}
	/**
	 * 根据pos位置进行默认选中设置
	 * **/
	private void setnowPos(int pos,List<TextView> list,int type){
		
		// Every item is reset to the normal look first, so only the item at pos stays highlighted.
		for(int i=0;i<list.size();i++){
			list.get(i).setBackgroundResource(R.drawable.circle_normal_bg);
			list.get(i).setTextColor(getResources().getColor(R.color.shaixuan_normal_color));
		}
		list.get(pos).setTextColor(getResources().getColor(R.color.shaixuan_select_color));
		// type picks both the highlight drawable and the index field to update; any type other
		// than 1 or 2 is treated as the project row.
		if(type==1){
			list.get(pos).setBackgroundResource(R.drawable.circle_sex_bg);
			sexpos = pos;
		}else if(type==2){
			list.get(pos).setBackgroundResource(R.drawable.circle_time_bg);
			timepos = pos;
		}else{
			list.get(pos).setBackgroundResource(R.drawable.circle_project_bg);
			projectpos = pos;
		}
	}

}
