/*
 * Edits the user's profile: fields are filled from stored preferences, and the user can change
 * sex, a school-or-company label, the idol text, the signature and the head image. The head image
 * goes through camera or gallery and cropping in onActivityResult, and getImage stores the result
 * as a Base64 string in imgBase. The finish button runs editUserInfo, which compares each field
 * with its stored preference and uploads only the differing ones on a worker thread. The outcome
 * comes back to the main thread through handler. isMan, isSchool and imgBase are shared between
 * the click handlers, the popups and the upload.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.imp.GetImageLisener;
import com.tormeto.gosport.util.ImageUtils;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.util.PicCropUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.view.CircleImageView;

import java.io.File;

public class PersonEditActivity extends BaseFragmentActivity implements  View.OnClickListener,GetImageLisener{
	
	private Button signButton;
	private CircleImageView headImageView;
	private EditText nickText,schoolText,positionText,signText;
	private ImageView manImageView,womanImageView;
	private TextView manTextView,womanTextView;
	private TextView idolText;

	private LinearLayout manLayout,womanLayout;
	private boolean isMan = true;//true表示男，false代表女
	private boolean isSchool = true;//true表示学校，false代表公司
	private Button csButton = null;
	private PopupWindow popupWindow = null;
	private PopupWindow mPopupWindow = null;
	/**
	 * Empty until getImage runs; editUserInfo treats any non-empty value as a newly chosen head
	 * image.
	 */
	private String imgBase = "";
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Utils.savePreference(mContext, "nickname", nickText.getText().toString());
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				setResult(1000);
				finish();
				break;
			case 500:
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_edit_layout);
		// The loader must exist before initData, because setData uses it to show the stored head
		// image with default_head_img as placeholder.
		mImageLoader = new LMImageLoader(mContext, R.drawable.default_head_img);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.string.finish, true);
		setTitleStrText("个人中心");
		
		manLayout = (LinearLayout) this.findViewById(R.id.manlayout);
		manLayout.setOnClickListener(this);
		womanLayout = (LinearLayout) this.findViewById(R.id.womanlayout);
		womanLayout.setOnClickListener(this);
		
		
		manTextView = (TextView) this.findViewById(R.id.man_tv);
		womanTextView = (TextView) this.findViewById(R.id.woman_tv);
		manImageView = (ImageView) this.findViewById(R.id.select_man_img);
		womanImageView = (ImageView) this.findViewById(R.id.select_woman_img);
		signButton = (Button) this.findViewById(R.id.sign_button);
		csButton = (Button) this.findViewById(R.id.cs_btn);
		
		headImageView = (CircleImageView) this.findViewById(R.id.headimg);
		nickText = (EditText) this.findViewById(R.id.nick_edit);
		idolText = (TextView) this.findViewById(R.id.idol_edit);
		signText = (EditText) this.findViewById(R.id.person_sign_edit);
		positionText = (EditText) this.findViewById(R.id.position_edit);
		schoolText = (EditText) this.findViewById(R.id.school_edit);
		
		// Taps on the title's right layout reach onClick's title_right_layout case, which starts
		// editUserInfo.
		title_right_layout.setOnClickListener(this);
		
		headImageView = (CircleImageView) this.findViewById(R.id.headimg);
		nickText = (EditText) this.findViewById(R.id.nick_edit);
		idolText = (TextView) this.findViewById(R.id.idol_edit);
		signText = (EditText) this.findViewById(R.id.person_sign_edit);
		positionText = (EditText) this.findViewById(R.id.position_edit);
		csButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		headImageView.setOnClickListener(this);
		idolText.setOnClickListener(this);
		
		
		// Both popups are built once here and reused; the cs_btn and idol_edit cases in onClick
		// need them to exist.
		initPopupWindow();
		initPopuptWindow();
		setData();
	}
	/**
	 * The idol popup is modal and focusable. Confirm copies the typed text into idolText and
	 * cancel does not, but both clear the editor so the next opening starts empty.
	 */
	private void initPopuptWindow(){
		View popupView = LayoutInflater.from(this).inflate(R.layout.edit_info_layout, null);
		mPopupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final EditText edit = (EditText) popupView.findViewById(R.id.edit_info);
		Button sureBt = (Button) popupView.findViewById(R.id.sure_bt);
		Button cancleBt = (Button) popupView.findViewById(R.id.cancle_bt);
		sureBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				idolText.setText(edit.getText().toString());
				edit.setText("");
			}
		});
		cancleBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				edit.setText("");
			}
		});
	}
	private void setData(){
		mImageLoader.loadImage(mContext, headImageView, Utils.getpreference(mContext, "headimg", ""));
		nickText.setText(Utils.getpreference(mContext, "nickname"));
		// A missing sex preference defaults to "1", so the man option is shown.
		if("1".equals(Utils.getpreference(mContext, "sex", "1"))){
			isMan = true;
			setSelectSex();
		} else {
			isMan = false;
			setSelectSex();
		}
		
		idolText.setText(Utils.getpreference(mContext, "idol"));
		positionText.setText(Utils.getpreference(mContext, "postion"));
		// When both school and company are stored, the company check runs second and wins: the
		// label reads 公司:, the field shows the company and isSchool ends false.
		if(!"".equals(Utils.getpreference(mContext, "school"))){
			csButton.setText("学校:");
			schoolText.setText(Utils.getpreference(mContext, "school"));
			isSchool = true;
		} 
		signText.setText(Utils.getpreference(mContext, "signature"));
		if(!"".equals(Utils.getpreference(mContext, "company"))){
			csButton.setText("公司:");
			schoolText.setText(Utils.getpreference(mContext, "company"));
			isSchool = false;
		} 
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.headimg:
			ImageUtils.showCamera(this);
			break;
		case R.id.manlayout:
			isMan = true;
			setSelectSex();
			break;
		
		case R.id.womanlayout:
			isMan = false;
			setSelectSex();
			break;
		case R.id.idol_edit:
			// Opens the idol editor centred on the window rather than next to the tapped view.
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.sign_button:
			getRecommendSign();
			break;
		case R.id.cs_btn:
			showPopup(v);
			break;
		case R.id.title_right_layout:
			editUserInfo();
			break;
		default:
			break;
		}
	}
	/**
	 * 设置是男或者女的状态
	 * */
	private void setSelectSex(){
		if(isMan){
			manTextView.setTextColor(getResources().getColor(R.color.person_sex_select_color));
			womanTextView.setTextColor(getResources().getColor(R.color.person_sex_noselect_color));
			manImageView.setBackgroundResource(R.drawable.select_icon);
			womanImageView.setBackgroundResource(R.drawable.select_no_icon);
		} else {
			manTextView.setTextColor(getResources().getColor(R.color.person_sex_noselect_color));
			womanTextView.setTextColor(getResources().getColor(R.color.person_sex_select_color));
			manImageView.setBackgroundResource(R.drawable.select_no_icon);
			womanImageView.setBackgroundResource(R.drawable.select_icon);
		}
	}
	
	/** 
     * 初始化PopupWindow 
     */  
    private void initPopupWindow() {  
  
        LayoutInflater inflater = getLayoutInflater();  
        // 获取自定义布局文件的视图  
        View popupWindow_view = inflater.inflate(R.layout.cs_popupwindow_layout,  
                null, false);  
          
        // 创建PopupWindow实例  
        popupWindow = new PopupWindow(popupWindow_view, LayoutParams.WRAP_CONTENT,  
                LayoutParams.WRAP_CONTENT, true);  
        // 设置动画效果  
        popupWindow.setAnimationStyle(R.style.popupAnimation);  
        // A transparent background drawable is set so taps outside the popup can dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
        TextView schoolTextView = (TextView) popupWindow_view.findViewById(R.id.school_tv);  
        schoolTextView.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View arg0) {  
            	isSchool = true;
                popupWindow.dismiss();
                // The label copies the tapped option's text plus a colon; isSchool decides whether
                // editUserInfo compares the field with the "school" or the "company" preference.
                csButton.setText(((TextView) arg0).getText().toString() + ":");
            }  
        });  
        TextView companyTextView = (TextView) popupWindow_view.findViewById(R.id.company_tv);  
        companyTextView.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View arg0) {  
            	isSchool = false;
                popupWindow.dismiss();
                csButton.setText(((TextView) arg0).getText().toString() + ":");
            }  
        });  
    }  
    /** 
     * 显示popupWindow 
     */  
    private void showPopup(View view) {  
  
       int[] location = new int[2];  
       // 获取按钮当前位置  
       view.getLocationInWindow(location);  
       // Places the popup just below the anchor: a button at window y 300 and 40 px tall gives y =
       // 300 + 40 + 17 = 357.
       popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight() + 17);  
       
    }  
    
    private void editUserInfo(){
    	// unchanged stays true only while no field differs from its stored value; any change clears
    	// it and triggers the upload.
    	boolean unchanged = true;
    	UserInfo userInfo = new UserInfo();
    	userInfo.uid = Utils.getpreference(mContext, "uid");
    	if(!nickText.getText().toString().equals(Utils.getpreference(mContext, "nickname"))){
    		userInfo.nickname = nickText.getText().toString();
    		unchanged = false;
    	} 
    	// Sex is encoded as "1" or "0", the same values setData checks when reading the
    	// preference.
    	String sex = isMan?"1":"0";
    	if(!sex.equals(Utils.getpreference(mContext,"sex"))){
    		userInfo.sex = sex;
    		unchanged = false;
    	}
    	// headimg is always assigned, as an empty string when no new image was picked, while the
    	// other fields are set only when changed.
    	userInfo.headimg = imgBase;
    	// 头像已重新选择
    	if(!"".equals(imgBase)){
    		unchanged = false;
    	}
    	if(!idolText.getText().toString().equals(Utils.getpreference(mContext, "idol"))){
    		userInfo.idol = idolText.getText().toString();
    		unchanged = false;
    	}

    	if(!signText.getText().toString().equals(Utils.getpreference(mContext, "signature"))){
    		userInfo.signature = signText.getText().toString();
    		unchanged = false;
    	}
    	// Only one of school or company is sent, chosen by isSchool, because both share the single
    	// schoolText field.
    	if(isSchool){
    		if(!schoolText.getText().toString().equals(Utils.getpreference(mContext, "school"))){
    			userInfo.school = schoolText.getText().toString();
    			unchanged = false;
    		} 
    	} else {
    		if(!schoolText.getText().toString().equals(Utils.getpreference(mContext, "company"))){
    			userInfo.company = schoolText.getText().toString();
    			unchanged = false;
    		}
    	}
    	if(!positionText.getText().toString().equals(Utils.getpreference(mContext, "postion"))){
    		userInfo.postion = positionText.getText().toString();
    		unchanged = false;
    	}
    	
    	
    	
    	if(unchanged){
    		showToast("没有任何信息修改");
    	} else {
    		loadUserInfo(userInfo);
    	}
    }
	/**
	 * Runs JsonUtils.EditUserInfo off the main thread. Index 0 of its result is the success flag
	 * and index 1 is the message shown to the user. Any exception becomes code 500 with a fixed
	 * failure text. The result is posted to handler so the views are touched on the main thread.
	 */
	private void loadUserInfo(final UserInfo userInfo){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				try {
					Object obj[] = JsonUtils.EditUserInfo(userInfo);
					if ((Boolean)obj[0]) {
						message.what = 200;
						message.obj = obj[1];
					} else {
						message.what = 500;
						message.obj = obj[1];
					}
				} catch (Exception e) {
					message.what = 500;
					message.obj = "更新资料失败";
				}
				handler.sendMessage(message);
			};
		}).start();
	}  
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored. Codes 0, 1 and 4 lead into cropping, and code 2 returns the
		// cropped image.
		if (resultCode == RESULT_CANCELED)
			return;

		switch (requestCode) {
		case 0:
			// Code 0 crops the image whose URI comes back in the result intent.
			ImageUtils.startPhotoZoom(PersonEditActivity.this, data.getData());
			break;
		case 1:
			if (Utils.hasSdcard()) {
				// Code 1 reads the photo from a fixed file under external storage, so it needs a
				// mounted SD card.
				File tempFile = new File(Environment.getExternalStorageDirectory() + "/GoSport/headImg/faceImg.jpg");
				ImageUtils.startPhotoZoom(PersonEditActivity.this, Uri.fromFile(tempFile));
			} else {
				Toast.makeText(PersonEditActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			if(data!=null){
				// The activity is passed as the GetImageLisener, so the cropped bitmap comes back
				// through getImage.
				ImageUtils.getImageToView(data, headImageView,this);
			}
			break;
		case 4:   
			if(data != null) {
				Uri uri = data.getData();   
				// Code 4 resolves the returned content URI to a file path before cropping it as a
				// file URI.
				String thePath = PicCropUtils.getInstance().getPath(PersonEditActivity.this, uri);
				ImageUtils.startPhotoZoom(PersonEditActivity.this, Uri.fromFile(new File(thePath)));
			}
			break;
		}
	}  
	
	@SuppressLint("HandlerLeak")
	private Handler editHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				showToast("修改用户信息成功！");
				finish();
				break;

			case 500:
				Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			
			
		}
	};
	/**
	 * Does the same work as loadUserInfo but reports to editHandler, and on an exception msg.obj
	 * stays unset.
	 */
	private void editUserInfo(final UserInfo userBean){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = editHandler.obtainMessage();
				try {
					Object obj[] = JsonUtils.EditUserInfo(userBean);
					if ((Boolean)obj[0]) {
						msg.what = 200;
						msg.obj = obj[1];
					} else {
						msg.what = 500;
						msg.obj = obj[1];
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 500;
				}
				editHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void getImage(Bitmap bm) {
		// Stores the cropped head image as a Base64 string, which editUserInfo later sends as
		// headimg.
		imgBase = ImageUtils.ImageToBase64(bm);
	}
	private void getRecommendSign(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// msg.obj holds the whole result array from getRecommendSign, which signHandler
				// unpacks.
				Message msg = new Message();
				try {
					// The whole result array from JsonUtils.getRecommendSign is passed on, and
					// signHandler unpacks it.
					msg.obj = JsonUtils.getRecommendSign();
					msg.what = 200;
					// Delivery waits about a second after the fetch. Any exception, including an
					// interruption of this sleep, gives code 500, and signHandler has no case for
					// it.
					Thread.sleep(1000);
				} catch (Exception e) {
					msg.what = 500;
				}
				signHandler.sendMessage(msg);
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler signHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Element 0 is the success flag; element 1 is either the recommended signature or
				// a message to show.
				Object[] obj = (Object[]) msg.obj;
				if((Boolean)obj[0]){
					signText.setText(""+obj[1].toString());
				}else{
					Toast.makeText(mContext, ""+obj[1], Toast.LENGTH_SHORT).show();
				}
				break;
			}
			
			
		}
	};
}
