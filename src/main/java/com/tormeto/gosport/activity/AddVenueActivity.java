/*
 * A form for adding a sports venue. It collects a name, a phone number, a football or basketball
 * type, a location from LocationActivity and a set of photos, then uploads them. submit first
 * validates through check, which also stores the trimmed name and phone. It then compresses each
 * chosen photo into a timestamped folder on a background thread, zips that folder and posts it
 * with the other parameters through JsonUtils.addVenue. addHandler receives the result on the main
 * thread, shows it, deletes the photo work folder and closes the screen whatever the outcome.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.AddPhotosGridviewAdapter;
import com.tormeto.gosport.util.ImageUtil;
import com.tormeto.gosport.util.ImageUtils;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Parameter;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.util.ZipUtil;
import com.tormeto.gosport.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddVenueActivity extends BaseFragmentActivity {

	private EditText nameEditText=null;
	private EditText phoneTextView=null;
	private TextView addressTextView=null;
	private LinearLayout mapLayout=null;
	private String title="";
	private String phone="";
	private AddPhotosGridviewAdapter adapter=null;
	private ImageView basketImageView;
	private ImageView footImageView;
	private LinearLayout basketLayout;
	private LinearLayout footLayout;
	private MyGridView photoGridView;
	/**
	 * lat, lng, address, city and district are filled only by the location result in
	 * onActivityResult; zipname, zipDir and zipPath are reset by zipFile on each submit.
	 */
	private String zipname="",lat,lng,address,zipDir,zipPath,city,district;
	private int type=1;//1是足球，0是篮球
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_venue_layout);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setRightLayout(R.string.venue_submit, true);
		setTitleStrText("添加场地");
		setRightLayout(R.string.sure, true);
		photoGridView=(MyGridView) findViewById(R.id.vphoto_gridView);
		nameEditText=(EditText) findViewById(R.id.name_edit);
		phoneTextView=(EditText) findViewById(R.id.phone_edit);
		addressTextView=(TextView)findViewById(R.id.address_tv);
		mapLayout=(LinearLayout)findViewById(R.id.map_layout);
		mapLayout.setOnClickListener(this);
		basketLayout=(LinearLayout) findViewById(R.id.basketlayout);
		basketLayout.setOnClickListener(this);
		footLayout=(LinearLayout)findViewById(R.id.footlayout);
		footLayout.setOnClickListener(this);
		basketImageView=(ImageView) findViewById(R.id.select_basket_img);
		footImageView=(ImageView) findViewById(R.id.select_foot_img);
		initGridview();
		setVenueType(1);
	}


	/**
	 * 初始化gridview
	 */
	private void initGridview() {
		// The list starts with one empty entry that serves as the trailing add-photo cell; the
		// click listener and zipFile both treat the last entry as this placeholder rather than a
		// photo.
		ArrayList<String> list=new ArrayList<String>();
		list.add("");
		adapter=new AddPhotosGridviewAdapter(mContext, list);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the last cell reacts. For example, with two photos the size is 3, so only
				// position 2 opens the picker.
				if(position==adapter.getAll().size()-1){
					ImageUtils.showCameraForList(AddVenueActivity.this);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.footlayout:
			setVenueType(1);
			break;
		case R.id.basketlayout:
			setVenueType(0);
			break;
		case R.id.map_layout:
			Intent intent=new Intent(mContext,LocationActivity.class);
			// Request code 512 is passed here, but onActivityResult recognises the location reply
			// by resultCode 512, not by request code.
			startActivityForResult(intent, 512);
			break;
		case R.id.title_right_layout:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * type 1 marks the football choice and 0 basketball, matching the field comment; initData
	 * starts on football.
	 */
	private void setVenueType(int type) {
		this.type=type;
		if(type==1){
			footImageView.setBackgroundResource(R.drawable.select_icon);
			basketImageView.setBackgroundResource(R.drawable.select_no_icon);
		}else{
			footImageView.setBackgroundResource(R.drawable.select_no_icon);
			basketImageView.setBackgroundResource(R.drawable.select_icon);
		}
	}
	
	private void submit() {
		String check=check();
		// check returns an empty string when every field is valid; otherwise it returns the
		// message to show, and nothing is sent.
		if(!"".equals(check)){
			showToast(check);
		}else {
			final List<Parameter> ppr=new ArrayList<Parameter>();
			ppr.add(new Parameter("lat", lat));
			ppr.add(new Parameter("lng", lng));
			ppr.add(new Parameter("location", address));
			ppr.add(new Parameter("name", title));
			ppr.add(new Parameter("tel", phone));
			ppr.add(new Parameter("shi", city));
			ppr.add(new Parameter("xian", district));
			ppr.add(new Parameter("type", type+""));
			// The dialog cannot be dismissed by the user and stays up until addHandler dismisses
			// it.
			showProgressDialogFalse("正在提交，请耐心等候~~");
			new Thread(new Runnable() {

				@Override
				public void run() {
					// what 200 carries the result array from addVenue; 500 covers any exception
					// from either zipping or uploading.
					Message msg=new Message();
					try {
						zipFile();
						// zipPath is set inside zipFile, so zipFile must run before addVenue on this
						// same thread.
						msg.obj= JsonUtils.addVenue(ppr,zipPath);
						msg.what=200;
					} catch (Exception e) {
						msg.what=500;
					}
					addHandler.sendMessage(msg);
				}
			}).start();
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler addHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				Object[] obj=(Object[]) msg.obj;
				if((Boolean)obj[0]){
					showToast("添加场地成功~~");
					deleteFile();
				}else{
					showToast(""+obj[1]);
					deleteFile();
				}
				break;
			case 500:
				showToast("添加场地失败，请稍后再试~~");
				deleteFile();
				break;
			default:
				break;
			}
			finish();
		}
	};
	
	private void deleteFile() {
		try {
			// Removes the whole ZIP_PICTRUES_PATH tree, which holds both the image folder and the
			// zip. Errors are swallowed so that cleanup can never prevent the handler from
			// reaching finish.
			ImageUtil.RecursionDeleteFile(new File(ImageUtils.ZIP_PICTRUES_PATH));
		} catch (Exception e) {
		}
		
	}
	

	private String check() {
		title=nameEditText.getText().toString().trim();
		phone=phoneTextView.getText().toString().trim();
		if("".equals(title)){
			return "请填场馆名称";
		}else if(("".equals(phone))||!Utils.isMobileNO(phone)){
			return "请输入正确的电话号码";
		}else if(address==null||"".equals(address)){
			return "请选择场馆地址"; 
		}else{
			return "";
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album results are matched by resultCode 1005, taken camera shots by requestCode 1, and
		// location results by resultCode 512.
		if(resultCode==1005){//相册
			// Album paths are added to the adapter as one batch.
			ArrayList<String> list=data.getStringArrayListExtra("files");
			adapter.addList(list);
			adapter.notifyDataSetChanged();
		} else if(requestCode==1&&resultCode==RESULT_OK){//拍照
			if(Utils.hasSdcard()){
				// Each shot has its own file name, given by ImageUtils.showCameraForList.
				String filepath=Environment.getExternalStorageDirectory()+"/GoSport/photoImg/"+ImageUtils.CARMAR_FILE_NAME;
				adapter.addBean(filepath);
				adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
		}
		// This is tested separately from the album and camera branches, so a location reply is
		// handled regardless of which of those ran.
		if(resultCode==512){
			lat=data.getStringExtra("lat");
			lng=data.getStringExtra("lng");
			address=data.getStringExtra("address");
			city=data.getStringExtra("city");
			district=data.getStringExtra("district");
			addressTextView.setText(address);
		}
	}
	
	/**图片压缩加压缩
	 * @throws Exception */
	private void zipFile() throws Exception {
		// The millisecond timestamp names both the image folder and the archive, so zipPath is
		// zipDir plus ".zip" under ZIP_PICTRUES_PATH.
		zipname=System.currentTimeMillis()+"";
		zipDir=ImageUtils.ZIP_PICTRUES_PATH+zipname;
		zipPath=ImageUtils.ZIP_PICTRUES_PATH+zipname+".zip";
		// The loop stops one short of the size to skip the placeholder. For example, with 3
		// entries only photos 0 and 1 are compressed.
		for (int j = 0; j <adapter.getAll().size()-1 ; j++) {
			String path=adapter.getAll().get(j);
			Bitmap map=Utils.compressImage(path);
			// Each compressed bitmap is written into zipDir under the source file's own name,
			// taken after the last slash.
			ImageUtil.saveBitmapToFile(map, zipDir, path.substring(path.lastIndexOf("/")+1, path.length()));
		}
		// The folder is zipped into zipPath, which addVenue then uploads.
		ZipUtil.ZipFolder(zipDir, zipPath);
	}
}
