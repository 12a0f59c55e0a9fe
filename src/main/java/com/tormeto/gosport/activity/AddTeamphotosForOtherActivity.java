/*
 * Uploads more photos into an album that already exists, passed in under "bean". The album's name
 * and date are only shown, and the user just fills the grid through the picker or camera. Tapping
 * the title bar's right button opens the progress dialog and calls submit, whose worker thread
 * compresses the pictures into a timestamped folder, zips it and uploads it against the album's
 * teamimgcateid. uploadHandler then reports the outcome on the main thread, deletes the temporary
 * zip directory and finishes with result 1005.
 */
package com.tormeto.gosport.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.AddPhotosGridviewAdapter;
import com.tormeto.gosport.entity.PhotolistiBean;
import com.tormeto.gosport.util.ImageUtil;
import com.tormeto.gosport.util.ImageUtils;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.util.ZipUtil;
import com.tormeto.gosport.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 向已有活动相册上传图片
 */
public class AddTeamphotosForOtherActivity extends BaseFragmentActivity {

	private MyGridView photoGridView;
	private TextView nameTextView = null;
	private TextView timeTextView = null;
	private DatePickerDialog datedialog = null;
	private Calendar calendar = null;
	private String date = "";
	private String title = "";
	private AddPhotosGridviewAdapter adapter = null;
	private String zipname = "";
	private String zipDir, zipPath;
	/**
	 * Album chosen by the caller; it supplies the shown name and date and the id the upload
	 * targets.
	 */
	private PhotolistiBean bean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_other_photos_layout);
		bean = (PhotolistiBean) getIntent().getSerializableExtra("bean");
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("添加相册");
		setRightLayout(R.string.sure, true);
		photoGridView = (MyGridView) findViewById(R.id.photo_gridView);
		nameTextView = (TextView) findViewById(R.id.nameedit);
		// The album's name and date are shown as given, with no edit step before upload.
		nameTextView.setText(bean.name);
		timeTextView = (TextView) findViewById(R.id.time_tv);
		timeTextView.setText(bean.date);
		calendar = Calendar.getInstance();
		datedialog = new DatePickerDialog(mContext, dateListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		initGridview();
	}

	private void initGridview() {
		ArrayList<String> list = new ArrayList<String>();
		// An empty string seeds the list as the add tile; the click listener and zipFile treat the
		// last entry as that tile.
		list.add("");
		adapter = new AddPhotosGridviewAdapter(mContext, list);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Only the last tile opens the picker; taps on photo tiles do nothing.
				if (position == adapter.getAll().size() - 1) {
					ImageUtils.showCameraForList(AddTeamphotosForOtherActivity.this);
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// No form check runs here; the upload starts at once with whatever pictures are in the
		// grid.
		case R.id.title_right_layout:
			showProgressDialogFalse("正在提交，请耐心等候~~");
			submit(bean.teamimgcateid + "");
			break;
		}
	}

	private void submit(final String photoid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Object[] obj = null;
				Message msg = new Message();
				// Zipping and upload share this worker thread; what 200 carries the result array,
				// 500 marks any exception, and both go to uploadHandler.
				try {
					zipFile();
					obj = JsonUtils.uploadTeamPhotos("" + photoid, zipPath);
					msg.obj = obj;
					msg.what = 200;
				} catch (Exception e) {
					msg.what = 500;
				}
				uploadHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Deletes the whole ZIP_PICTRUES_PATH tree and swallows any error, so cleanup never stops the
	 * screen from finishing.
	 */
	private void deleteFile() {
		File f = null;
		try {
			f = new File(ImageUtils.ZIP_PICTRUES_PATH);
			ImageUtil.RecursionDeleteFile(f);
		} catch (Exception e) {
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler uploadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Object[] obj = null;
			dismissProgressDialog();
			switch (msg.what) {
			case 200:
				obj = (Object[]) msg.obj;
				if ((Boolean) obj[0]) {
					showToast("创建相册成功~~");
					deleteFile();
				} else {
					showToast(obj[1] + "");
					deleteFile();
				}
				break;
			case 500:
				showToast("上传相册图片失败，请稍后再试~~");
				deleteFile();
				break;
			}
			setResult(1005);
			finish();
		};
	};

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker datePicker, int year, int month,
				int dayOfMonth) {
			// month is zero-based, so 1 is added before padding: month 2 and day 5 give year +
			// "-03-05".
			if ((month + 1) > 9) {
				if (dayOfMonth > 9) {
					date = year + "-" + (month + 1) + "-" + dayOfMonth;
				} else {
					date = year + "-" + (month + 1) + "-0" + dayOfMonth;
				}
			} else {
				if (dayOfMonth > 9) {
					date = year + "-0" + (month + 1) + "-" + dayOfMonth;
				} else {
					date = year + "-0" + (month + 1) + "-0" + dayOfMonth;
				}
			}
			timeTextView.setText(date);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1005 from the list picker carries the paths under "files". Request code 1 is the
		// camera: a taken picture is read back from this shot's file name under GoSport/photoImg.
		if (resultCode == 1005) {
			ArrayList<String> list = data.getStringArrayListExtra("files");
			adapter.addList(list);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			if (Utils.hasSdcard()) {
				String filepath = Environment.getExternalStorageDirectory()
						+ "/GoSport/photoImg/" + ImageUtils.CARMAR_FILE_NAME;
				adapter.addBean(filepath);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	private void zipFile() throws Exception {
		// A millisecond timestamp names the folder and the archive, so each upload writes to fresh
		// paths under ZIP_PICTRUES_PATH.
		zipname = System.currentTimeMillis() + "";
		zipDir = ImageUtils.ZIP_PICTRUES_PATH + zipname;
		zipPath = ImageUtils.ZIP_PICTRUES_PATH + zipname + ".zip";
		// Stops before the last entry, the add tile; each picture is compressed and saved under
		// the text after its last "/".
		for (int j = 0; j < adapter.getAll().size() - 1; j++) {
			String path = adapter.getAll().get(j);
			Bitmap map = Utils.compressImage(path);
			ImageUtil.saveBitmapToFile(map, zipDir, path.substring(
					path.lastIndexOf("/") + 1, path.length()));
		}
		ZipUtil.ZipFolder(zipDir, zipPath);
	}

}
