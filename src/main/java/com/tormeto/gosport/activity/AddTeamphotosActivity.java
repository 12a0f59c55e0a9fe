/*
 * Lets a user create a new team photo album with a name and a date, then pick photos and upload
 * them into it. Tapping the title bar's right button runs check, and if the form is complete a
 * worker thread creates the album and posts the result to createHandler on the main thread. On
 * success createHandler calls submit, whose thread compresses the chosen pictures into a
 * timestamped folder, zips it and uploads it. uploadHandler then reports the outcome, removes the
 * temporary zip directory and closes the screen with result 1005. One progress dialog stays open
 * across both network steps.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.adapter.AddPhotosGridviewAdapter;
import com.tormeto.gosport.entity.PhotolistiBean;
import com.tormeto.gosport.entity.TeamInfoListBean;
import com.tormeto.gosport.util.ImageUtil;
import com.tormeto.gosport.util.ImageUtils;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.util.ZipUtil;
import com.tormeto.gosport.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class AddTeamphotosActivity extends BaseFragmentActivity {
	private MyGridView photoGridView;
	/**
	 * Team passed in under "teamInfo"; its teamid is sent when the album is created.
	 */
	private TeamInfoListBean info = null;
	private EditText nameEditText = null;
	private TextView timeTextView = null;
	private DatePickerDialog datedialog = null;
	private Calendar calendar = null;
	/**
	 * Set only by dateListener as a zero-padded year-month-day string; it stays empty until a date
	 * is picked, and check rejects it while empty.
	 */
	private String date = "";
	/**
	 * Filled by check from the trimmed name field, just before the create request reads it.
	 */
	private String title = "";
	private AddPhotosGridviewAdapter adapter = null;
	private String zipname = "";
	/**
	 * Set by zipFile on the worker thread: zipDir is the folder of compressed copies, zipPath the
	 * archive that gets uploaded.
	 */
	private String zipDir, zipPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_photos_layout);
		info = (TeamInfoListBean) getIntent().getSerializableExtra("teamInfo");
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("添加相册");
		setRightLayout(R.string.sure, true);
		photoGridView = (MyGridView) findViewById(R.id.photo_gridView);
		nameEditText = (EditText) findViewById(R.id.nameedit);
		timeTextView = (TextView) findViewById(R.id.time_tv);
		timeTextView.setOnClickListener(this);
		calendar = Calendar.getInstance();
		// The picker opens on today's date, and the chosen date reaches dateListener.
		datedialog = new DatePickerDialog(mContext, dateListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		initGridview();
	}

	private void initGridview() {
		ArrayList<String> list = new ArrayList<String>();
		// An empty string seeds the list as the add tile; the click listener, check and zipFile
		// all treat the last entry as that tile, so the photo count is size minus one.
		list.add("");
		adapter = new AddPhotosGridviewAdapter(mContext, list);
		photoGridView.setAdapter(adapter);
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Only the last tile opens the picker; taps on photo tiles do nothing.
				if (position == adapter.getAll().size() - 1) {
					ImageUtils.showCameraForList(AddTeamphotosActivity.this);
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.time_tv:
			datedialog.show();
			break;
		case R.id.title_right_layout:
			createTeamPhoto();
			break;
		default:
			break;
		}
	}

	/**
	 * check returns text for a toast, and an empty string means the form is complete.
	 */
	private void createTeamPhoto() {
		String check = check();
		if ("".equals(check)) {
			showProgressDialogFalse("正在提交，请耐心等候~~");
			new Thread(new Runnable() {

				@Override
				public void run() {
					Object[] obj = null;
					Message msg = new Message();
					// Network work runs off the main thread; what 200 carries the result array,
					// 500 marks any exception, and both go to createHandler.
					try {
						obj = JsonUtils.createTeamphotos(info.teamid + "",
								title, date);
						msg.obj = obj;
						msg.what = 200;
					} catch (Exception e) {
						msg.what = 500;
					}
					createHandler.sendMessage(msg);
				}
			}).start();
		} else {
			showToast(check);
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler createHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Object[] obj = null;
			PhotolistiBean bean = null;
			switch (msg.what) {
			case 200:
				obj = (Object[]) msg.obj;
				// obj[0] is the success flag and obj[1] a message. On success obj[2] holds the new
				// album, whose teamimgcateid is the target for the upload. The progress dialog
				// stays open, because uploadHandler closes it after the upload.
				if ((Boolean) obj[0]) {
					bean = (PhotolistiBean) obj[2];
					submit(bean.teamimgcateid + "");
				} else {
					dismissProgressDialog();
					showToast(obj[1] + "");
				}
				break;
			case 500:
				dismissProgressDialog();
				showToast("创建相册失败，请检查您的网络~~");
				break;
			}
		};
	};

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

	/**
	 * Takes the new album id as text; compressing and zipping hit the disk, so they run on this
	 * thread together with the upload.
	 */
	private void submit(final String photoid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Object[] obj = null;
				Message msg = new Message();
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
	 * Deletes the whole ZIP_PICTRUES_PATH tree, both folder and archive, and ignores any error so
	 * cleanup never stops the screen from finishing.
	 */
	private void deleteFile() {
		File f = null;
		try {
			f = new File(ImageUtils.ZIP_PICTRUES_PATH);
			ImageUtil.RecursionDeleteFile(f);
		} catch (Exception e) {
		}
	}

	/**
	 * Checks run in the order name, date, photos and only the first failure is returned; a size
	 * below 2 means only the add tile is there.
	 */
	private String check() {
		title = nameEditText.getText().toString().trim();
		if ("".equals(title)) {
			return "请填写活动名称";
		} else if ("".equals(date)) {
			return "请选择活动时间";
		} else if (adapter.getAll().size() < 2) {
			return "请选择上传的图片";
		} else {
			return "";
		}
	}

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker datePicker, int year, int month,
				int dayOfMonth) {
			// month is zero-based, so 1 is added before padding: month 2 and day 5 give year +
			// "-03-05", month 10 and day 12 give year + "-11-12".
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
		// The current time in milliseconds names both the folder and the archive, so each upload
		// writes to fresh paths: time T gives ZIP_PICTRUES_PATH + "T" and ZIP_PICTRUES_PATH +
		// "T.zip".
		zipname = System.currentTimeMillis() + "";
		zipDir = ImageUtils.ZIP_PICTRUES_PATH + zipname;
		zipPath = ImageUtils.ZIP_PICTRUES_PATH + zipname + ".zip";
		// Stops before the last entry, the add tile; each picture is compressed and saved under
		// its own file name, the text after the last "/".
		for (int j = 0; j < adapter.getAll().size() - 1; j++) {
			String path = adapter.getAll().get(j);
			Bitmap map = Utils.compressImage(path);
			ImageUtil.saveBitmapToFile(map, zipDir, path.substring(
					path.lastIndexOf("/") + 1, path.length()));
		}
		// zipPath must be set before uploadTeamPhotos runs, which is why zipFile is called first
		// inside submit.
		ZipUtil.ZipFolder(zipDir, zipPath);
	}
}
