/*
 * Publishes an activity invitation tied to a venue passed in the starting intent under "bean",
 * reusing the same picker rows, description box and background submit as the general invitation
 * screen. The venue supplies the shown location and district and the coordinates, venue id and
 * city sent with the request, so the user only chooses sex, day and sport and writes a
 * description. A confirm tap validates the description, submits on a worker thread and handles the
 * outcome in sendHandler on the main thread.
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
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆约球
 */
public class InvatePartnerAtvenueActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button sureButton = null;
	private LinearLayout sexLayout, timeLayout, projectLayout;
	private List<TextView> sexlist = new ArrayList<TextView>();
	private List<TextView> timelist = new ArrayList<TextView>();
	private List<TextView> projectlist = new ArrayList<TextView>();

	private String[] sexs, times, projects;
	private int sexpos = 0, timepos = 0, projectpos = 0;
	private LayoutInflater inflater = null;
	private EditText actEditText = null;
	private LinearLayout addressLayout = null;
	private TextView addressTextView = null, arreaTextView = null;
	private String address, lat, lng;
	public LocationClient mLocationClient;
	/**
	 * Venue data from the starting intent; initData and getBean dereference it, so the screen
	 * needs a non-null "bean" extra.
	 */
	private VenuelistBean listbean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_invatepartner_layout);
		sexs = getResources().getStringArray(R.array.shaixuan_sex);
		times = getResources().getStringArray(R.array.shaixuan_time);
		projects = getResources().getStringArray(R.array.shaixuan_project);
		inflater = LayoutInflater.from(mContext);
		// Must run before initData, which reads listbean to fill the address and area labels.
		listbean = (VenuelistBean) getIntent().getSerializableExtra("bean");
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
		// The venue's location and district fill the fields.
		addressTextView.setText(listbean.location);
		arreaTextView = (TextView) findViewById(R.id.area_tv);
		arreaTextView.setText(listbean.xian);
		actEditText = (EditText) findViewById(R.id.act_edit);
		actEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Keeps the scrolling parent from intercepting touches so the description box can
				// scroll; returning false leaves normal EditText handling in place.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the confirm button is acted on here; other ids fall through to default.
		switch (v.getId()) {
		case R.id.btn_sure:
			commit();
			break;
		default:
			break;
		}
	}

	private void commit() {
		// An empty string from check() means the input can be submitted.
		String check = check();
		if (!("").equals(check))
			showToast(check);
		else {
			showProgressDialogFalse("正在提交~~");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();

					try {
						// The worker thread passes the submit result as msg.obj with what 200, or
						// what 500 with no obj if any exception is thrown.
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
			switch (msg.what) {
			case 200:
				Object[] obj = (Object[]) msg.obj;
				// obj[0] is the success flag and obj[1] the message shown when publishing fails.
				boolean success = (Boolean) obj[0];
				if (success) {
					showToast("发布成功");
					// Result code 512 and the "com.add_action" broadcast tell other screens a new
					// invitation exists before this one closes.
					setResult(512);
					
					//发送广播
					Intent intent = new Intent("com.add_action");
					sendBroadcast(intent);
					finish();
				} else {
					showToast(obj[1] + "");
				}

				break;
			case 500:
				// A 500 from the worker thread is reported as a network error.
				showToast("网络错误");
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
		bean.uid = Utils.getpreference(mContext, "uid");
		// The day index is shifted by one, so the first option (timepos 0) asks
		// Utils.getDateWithWeek for 1.
		bean.date = Utils.getDateWithWeek(timepos + 1);
		// Coordinates, venue id and city all come from the venue bean, not from user input.
		bean.lat = listbean.latlng.lat;
		bean.lng = listbean.latlng.lng;
		bean.location = arreaTextView.getText().toString();
		bean.desc = actEditText.getText().toString().trim();
		bean.sex = getSex();
		bean.type = projectpos + "";
		bean.ycdid = listbean.ycdid+"";
		bean.city = listbean.shi;
		return bean;
	}

	public String check() {
		String desc = actEditText.getText().toString().trim();
		String str = "";
		// Only the description is required here; the venue already provides the location.
		if (("").equals(desc))
			str = "请输入活动详情";
		return str;
	}

	public String getDate() {
		return "";
	}

	// 筛选
	private void setlinearlayoutData(LinearLayout layout, String[] strs,
			final List<TextView> list, final int type) {
		for (int i = 0; i < strs.length; i++) {
			View itemView = inflater.inflate(R.layout.yp_shaixuan_item, null);
			TextView textView = (TextView) itemView.findViewById(R.id.item_tv);
			textView.setText(strs[i]);
			list.add(textView);
			// The item's index is stored as its tag and read back on click as the new selection.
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
		// Highlights the first option at start and resets the matching index field; an empty array
		// would make list.get(0) throw.
		setnowPos(0, list, type);
	}

	/**
	 * 设置当前位置
	 */
	private void setnowPos(int pos, List<TextView> list, int type) {
		// All items get the normal look first, leaving only the chosen item highlighted.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setBackgroundResource(R.drawable.circle_normal_bg);
			list.get(i).setTextColor(
					getResources().getColor(R.color.shaixuan_normal_color));
		}
		list.get(pos).setTextColor(
				getResources().getColor(R.color.shaixuan_select_color));
		// type selects the row: 1 sex, 2 time, anything else project, each with its own highlight
		// drawable and index field.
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
		// Sex option index to server code: 0 gives "10", 1 gives "1", any other index gives "0".
		if (sexpos == 0)
			sex = "10";

		else if (sexpos == 1)

			sex = "1";

		else

			sex = "0";

		return sex;
	}
}
