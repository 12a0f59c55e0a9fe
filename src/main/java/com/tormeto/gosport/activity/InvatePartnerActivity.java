/*
 * Lets the user publish an activity invitation by picking a sex option, a day and a sport from
 * three rows of selectable labels, choosing a place on a separate map screen and typing a
 * description. The picker rows write their chosen index into sexpos, timepos and projectpos, which
 * getBean later turns into request fields. A confirm tap runs check() first, then posts the bean
 * on a worker thread and sends the outcome back to sendHandler on the main thread. Publishing is
 * only possible after a place has been picked, because lat is only set in onActivityResult.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeto.gosport.entity.PartnerInvateBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布约运动
 */
public class InvatePartnerActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button sureButton = null;
	private LinearLayout sexLayout, timeLayout, projectLayout;
	private List<TextView> sexlist = new ArrayList<TextView>();
	private List<TextView> timelist = new ArrayList<TextView>();
	private List<TextView> projectlist = new ArrayList<TextView>();
	
	private String[] sexs, times, projects;
	/**
	 * Selected index in each picker row; setlinearlayoutData resets each to 0 while building its
	 * row.
	 */
	private int sexpos = 0, timepos = 0,projectpos=0;
	private LayoutInflater inflater = null;
	private EditText actEditText = null;
	private LinearLayout addressLayout = null;
	private TextView addressTextView = null, arreaTextView = null;
	private String address, lat, lng;

	public LocationClient mLocationClient;
	private String city = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_invatepartner_layout);
		sexs = getResources().getStringArray(R.array.shaixuan_sex);
		times = getResources().getStringArray(R.array.shaixuan_time);
		projects = getResources().getStringArray(R.array.shaixuan_project);
		
		inflater = LayoutInflater.from(mContext);
		initData();
	}

	@Override
	public void initData() { 
		super.initData(); 
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("发布活动");
		sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
		setlinearlayoutData(sexLayout, sexs, sexlist, 1);
		timeLayout = (LinearLayout) findViewById(R.id.ll_sport_time);
		setlinearlayoutData(timeLayout, times, timelist, 2);
		projectLayout = (LinearLayout) findViewById(R.id.ll_sport_project);
		setlinearlayoutData(projectLayout, projects, projectlist, 3);
		sureButton = (Button) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(this);

		addressLayout = (LinearLayout) findViewById(R.id.addressinfo_layout);
		addressLayout.setOnClickListener(this);
		addressTextView = (TextView) findViewById(R.id.address_tv);
		arreaTextView = (TextView) findViewById(R.id.area_tv);
		// The area label starts with whatever Utils.startLocationForsearch writes into it and may
		// later be replaced by the district from the location screen.
		Utils.startLocationForsearch(mContext, mLocationClient, arreaTextView);
		actEditText = (EditText) findViewById(R.id.act_edit);
		actEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the scrolling parent from taking the touch so the multi-line text box can
				// scroll itself; returning false keeps the EditText's normal touch handling.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		}); 
	}

	@Override 
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addressinfo_layout:
			Intent intent = new Intent(mContext, LocationActivity.class);
			// The reply is matched in onActivityResult by result code 512, not by this request
			// code.
			startActivityForResult(intent, 512);
			break;
		case R.id.btn_sure:
			commit();
			break;
		default:
			break;
		}
	}

	private void commit() {
		// check() returns an empty string when the input is complete, otherwise the message to
		// show.
		String check = check();
		if (!("").equals(check))
			showToast(check);
		else {
			showProgressDialogFalse("正在提交留言~~");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();

					try {
						// submitInvateInfo runs off the main thread; its result goes to the
						// handler as msg.obj with what 200, and any exception becomes what 500
						// with no obj.
						msg.obj = JsonUtils.submitInvateInfo(getBean());
						msg.what = 200;
					} catch (Exception e) {
						msg.what = 500;
					}
					sendHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	private Handler sendHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			// Only code 200 is handled, so a 500 just closes the progress dialog.
			switch (msg.what) {
			case 200:
				// The result is an array whose first element is the success flag and whose second
				// is the message shown on failure.
				Object[] obj =(Object[])msg.obj;
				boolean success=(Boolean)obj[0];
				if(success){
					showToast("发布成功");
					// The broadcast and result code 512 let other screens know a new invitation
					// was published before this one closes.
					sendBroadcast(new Intent("com.tormeto.gosport.PARTNERLIST"));
					setResult(512);
					finish();
				}else{
					showToast(obj[1]+"");
				}
				
				break;
			}
		};
	};
	/**
	 * 获取提交数据
	 * 
	 * @return PartnerInvateBean
	 */
	public PartnerInvateBean getBean() {
		PartnerInvateBean bean = new PartnerInvateBean();
		bean.uid =Utils.getpreference(mContext, "uid");
		// The day index is shifted by one before Utils.getDateWithWeek, so the first option
		// (timepos 0) passes 1.
		bean.date = Utils.getDateWithWeek(timepos+1);
		bean.lat = lat;
		bean.lng = lng;
		// The location sent is the area label's text, not the detailed address from the location
		// screen.
		bean.location = arreaTextView.getText().toString();
		bean.desc = actEditText.getText().toString().trim();
		bean.sex = getSex();
		bean.type = projectpos+"";
		bean.ycdid = "0";
		bean.city=city;
		return bean;
	}

	public String check() {
		String desc = actEditText.getText().toString().trim();
		String str = "";
		// lat is only filled by a result from the location screen, so this forces a place to be
		// picked.
		if (lat == null || ("").equals(lat))
			str = "请选择具体地点";
		else if (("").equals(desc))
			str = "请输入活动详情";
		return str;
	}

	public String getDate() {
		return "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 512 is taken to mean the location screen returned lat, lng, address,
		// city and district extras.
		if (resultCode == 512) {
			lat = data.getStringExtra("lat");
			lng = data.getStringExtra("lng");
			address = data.getStringExtra("address");
			addressTextView.setText(address);
			city=data.getStringExtra("city");
			// The area label is overwritten only when the district is not empty, so an empty
			// district keeps the earlier text.
			if(!("").equals(data.getStringExtra("district")))
				arreaTextView.setText(data.getStringExtra("district"));
		}
	}

	private void setlinearlayoutData(LinearLayout layout, String[] strs,
			final List<TextView> list, final int type) {
		for (int i = 0; i < strs.length; i++) {
			View itemView = inflater.inflate(R.layout.yp_shaixuan_item, null);
			TextView textView = (TextView) itemView.findViewById(R.id.item_tv);
			textView.setText(strs[i]);
			list.add(textView);
			// The tag holds the item's index, which the click listener reads back as the selected
			// position.
			textView.setTag(i);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					setnowPos(pos, list, type);
				}
			});
			layout.addView(itemView);
		}
		// Selects the first item so each row starts highlighted and its index field reset; an
		// empty array would make list.get(0) throw.
		setnowPos(0, list, type);
	}

	/**
	 * 设置当前位置
	 */
	private void setnowPos(int pos, List<TextView> list, int type) {
		// Every item is reset to the normal look first so only the chosen one stays highlighted.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setBackgroundResource(R.drawable.circle_normal_bg);
			list.get(i).setTextColor(
					getResources().getColor(R.color.shaixuan_normal_color));
		}
		list.get(pos).setTextColor(
				getResources().getColor(R.color.shaixuan_select_color));
		// type 1 is the sex row, 2 the time row and any other value the project row, each with its
		// own highlight drawable and index field.
		if (type == 1) {
			list.get(pos).setBackgroundResource(R.drawable.circle_sex_bg);
			sexpos = pos;
		} else if (type == 2) {
			list.get(pos).setBackgroundResource(R.drawable.circle_time_bg);
			timepos = pos;
		} else {
			list.get(pos).setBackgroundResource(R.drawable.circle_project_bg);
			projectpos = pos;
		}
	}

	private String getSex() {
		String sex = "";
		// Maps the sex option index to the code sent to the server: 0 gives "10", 1 gives "1", and
		// any other index gives "0".
		if (sexpos == 0)
			sex = "10";

		else if (sexpos == 1)

			sex = "1";

		else

			sex = "0";

		return sex;
	}
}
