/*
 * Collects a challenge declaration, one of the user's own teams, a venue and a date-time, then
 * posts a challenge against the team passed in the "teaminfo" extra. The team comes from a popup
 * list built from the "teamlist" extra, and the venue comes back as a result from
 * ChooseVenueActivity. The time comes from a date dialog that opens a time dialog, and both write
 * into the shared date string. The title bar's right button runs check(), then a worker thread
 * calls JsonUtils.faqiChange and passes the outcome to faqiHandler on the main thread, which
 * closes the screen on success.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tormeto.gosport.adapter.TeamlistPopupWindowAdapter;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 向球队发起挑战
 * 
 */
public class FaqiChallangeActivity extends BaseFragmentActivity 
	implements View.OnClickListener{
	private EditText contentEditText;
	private LinearLayout teamLayout;
	private TextView teamnTextView;	//我的球队
	
	private LinearLayout venueLayout;
	private TextView venueTextView;	//球馆
	
	private LinearLayout timeLayout;
	private TextView timeTextView;	//时间
	
	private PopupWindow popupWindow = null;
	
	private ArrayList<TeamInfoListBean> teamlist = new ArrayList<TeamInfoListBean>();
	
	/**
	 * Set only by a click in the team popup; check() rejects the challenge while it is still null.
	 */
	private TeamInfoListBean selectBean = null;	//选择的我的球队
	private TeamInfoListBean faTeamInfoBean = null;	//向指定球队发起
	
	private DatePickerDialog datedialog = null;
	private TimePickerDialog timePickerDialog = null;
	private Calendar calendar = null;
	
	/**
	 * Built in two steps: onDateSet replaces it with the day part, then onTimeSet appends the hour
	 * and minute, so picking a new date always starts over.
	 */
	private String date = "";
	
	/**
	 * Filled only from the venue picker's result in onActivityResult; faqi sends its ycdid.
	 */
	private VenuelistBean vbean = null;

	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faqi_challange_layout);
		// Both extras are read before initData because initPopupWindow builds the popup's adapter
		// from teamlist.
		faTeamInfoBean = (TeamInfoListBean) this.getIntent().getSerializableExtra("teaminfo");
		teamlist = (ArrayList<TeamInfoListBean>) this.getIntent().getSerializableExtra("teamlist");
		initData();
	}
	
	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.string.sure,true);
		setTitleStrText("邀战");
		
		contentEditText = (EditText) this.findViewById(R.id.content_edit);
		teamLayout = (LinearLayout) this.findViewById(R.id.teamlayout);
		teamLayout.setOnClickListener(this);
		teamnTextView = (TextView) this.findViewById(R.id.teamname);
		
		
		venueLayout = (LinearLayout) this.findViewById(R.id.venue_layout);
		venueLayout.setOnClickListener(this);
		venueTextView = (TextView) this.findViewById(R.id.venue_tv);
		
		timeLayout = (LinearLayout) this.findViewById(R.id.time_layout);
		timeLayout.setOnClickListener(this);
		timeTextView = (TextView) this.findViewById(R.id.time_tv);
		
		calendar = Calendar.getInstance();
		
		// Both dialogs open on the current date and time taken from the calendar created just
		// above.
		datedialog = new DatePickerDialog(mContext,
				dateListener, 
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH));
		
		timePickerDialog = new TimePickerDialog(mContext, 
				timeListener,
				  calendar.get(Calendar.HOUR_OF_DAY), 
				  calendar.get(Calendar.MINUTE),
				  true);
		initPopupWindow();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.teamlayout://选择队伍
			showPopup(v);
			break;
		case R.id.venue_layout://选择场馆
			Intent intent = new Intent(mContext,ChooseVenueActivity.class);
			// onActivityResult accepts the venue by checking the result code, not this request
			// code, so the picker must finish with result code 1006.
			this.startActivityForResult(intent, 1006);
			break;
		case R.id.time_layout://先选日期，再选时间
			// Only the date dialog is shown here; dateListener opens the time dialog once a date
			// is set.
			datedialog.show();
			break;
		case R.id.title_right_layout://完成
			faqi();
			break;
		}
	}
	/**
	 * 检查输入，返回提示语，全部填写时返回空串
	 */
	private String check(){
		// The trimmed text is kept in the content field because the worker thread in faqi sends
		// that field, not the EditText. The checks run in order, so only the first missing input
		// is reported.
		content = contentEditText.getText().toString().trim();
		
		if("".equals(content)){
			return "请输入你要发起的挑战宣言";
		}
		if(selectBean == null){
			return "请选择您的球队";
		}
		if(vbean == null){
			return "请选择场馆";
		}
		// Only emptiness is tested, so a date set without a later time still passes.
		if("".equals(date)){
			return "请选择挑战时间";
		}
		
		return "";
	}
	/**
	 * 发起挑战
	 */
	private void faqi(){
		String check = check();
		if(!"".equals(check)){
			showToast(check);
		}else{
			showProgressDialog("正在发起挑战...");
			new Thread(
					new Runnable() {

						@Override
						public void run() {
							// The network call runs off the main thread; the result goes back
							// through faqiHandler so the UI is only touched on the main thread.
							Message msg = new Message();
							try {
								msg.obj = JsonUtils.faqiChange(selectBean.teamid+"", 
										faTeamInfoBean.teamid+"", 
										Utils.getLongtime(date)+"", 
										vbean.ycdid+"",
										content);
								// 200 and 500 are codes agreed only with faqiHandler: 200 carries
								// the JsonUtils result in obj, and 500 means the call threw.
								msg.what = 200;
							} catch (Exception e) {
								msg.what = 500;
							}
							faqiHandler.sendMessage(msg);
						}
					}).start();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler faqiHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				// The result is read as an array holding a Boolean success flag at index 0 and a
				// message at index 1, which is shown when the flag is false.
				Object[] obj = (Object[]) msg.obj;
				boolean b = (Boolean) obj[0];
				if(b){
					showToast("发起挑战成功");
					finish();
				}else{
					showToast(obj[1]+"");
				}
				break;
			case 500:
				showToast("发起挑战失败 %>_<%");
				break;
			}
		};
	};
	
	
	
	private void initPopupWindow(){
		View popupWindow_view = getLayoutInflater().inflate(R.layout.team_list_popupwindow_layout, null, false);
		// The focusable flag lets the popup take focus so it can be dismissed by back or by an
		// outside touch.
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so the popup gets the outside-touch dismissal set up just
		// above.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		
		ListView teamlistListView = (ListView) popupWindow_view.findViewById(R.id.teamlist);
		final TeamlistPopupWindowAdapter adapter = new TeamlistPopupWindowAdapter(mContext, teamlist);
		teamlistListView.setAdapter(adapter);
		// Sizes the list to its widest row before the popup is first shown.
		setListViewHeightBasedOnChildren(teamlistListView);
		
		teamlistListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(popupWindow!= null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				// The same adapter position supplies both the displayed name and the bean that
				// check() and faqi later use.
				teamnTextView.setText(adapter.getAll().get(position).name);
				selectBean = adapter.getAll().get(position);
			}
		});
	}
	/**
	 * Despite the name, only the width changes: each row is inflated and measured with measure(0,
	 * 0), which is the unspecified mode, and the list takes the widest natural width. An empty
	 * adapter gives width 0, and the height is left as it is.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int i;
			int maxWidth = 0;
			for (i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				if (listItem.getMeasuredWidth() > maxWidth) {
					maxWidth = listItem.getMeasuredWidth();
				}
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.width = maxWidth;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 显示下拉
	 */
	private void showPopup(View view){
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// Places the popup's top-left corner at the anchor's left edge, just below its bottom
		// edge, plus a fixed 17-pixel drop.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]+view.getHeight()+17);
	}

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {  
        
        @Override  
        public void onDateSet(DatePicker datePicker, int year, int month,  
                int dayOfMonth) {  
           
        	// DatePicker months start at zero, so month 2 becomes m = 3. With dayOfMonth 5 the
        	// branches below produce year + "-03-05", padding single digits with a leading zero.
        	int m = month + 1;
        	if(m>9){
        		if(dayOfMonth > 9){
        			date = year + "-" + m + "-" + dayOfMonth;
        		}else{
        			date = year + "-" + m + "-0" + dayOfMonth;
        		}
        	}else{
        		if(dayOfMonth > 9){
        			date = year + "-0" + m + "-" + dayOfMonth;
        		}else{
        			date = year + "-0" + m + "-0" + dayOfMonth;
        		}
        	}
        	// Opening the time dialog here makes the time step follow the date step.
        	timePickerDialog.show();  
        }  
    };  
    TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {  
        
        @Override  
        public void onTimeSet(TimePicker timePicker, int hour,  
                int min) {
        	
        	// Pads hour and minute to two digits, for example hour 9 and min 7 append " 09:07",
        	// giving a string such as "<year>-03-05 09:07".
        	if(hour > 9){
        		if(min > 9){
        			date += (" " + hour + ":" + min );
        		}else{
        			date += (" " + hour + ":0" + min );
        		}
        	}else{
        		if(min > 9){
        			date += (" 0" + hour + ":" + min );
        		}else{
        			date += (" 0" + hour + ":0" + min );
        		}
        	}
        	timeTextView.setText(date);
        }  
    }; 
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The venue picker must put a VenuelistBean under "info"; its name is shown and the bean
    	// kept for faqi.
    	if(resultCode == 1006){
    		vbean = (VenuelistBean) data.getSerializableExtra("info");
    		venueTextView.setText(vbean.name);
    	}
    }
}
