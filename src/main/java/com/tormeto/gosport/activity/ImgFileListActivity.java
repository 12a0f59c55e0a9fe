/*
 * Multi-select picker: on start it walks the public DCIM and Pictures folders and lists every jpg,
 * jpeg or png path in a grid of thumbnails with checkboxes. The checked paths are kept in
 * selected. The confirm button in the title bar returns selected as the result; the back button
 * finishes with no result set.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.tormeto.gosport.util.ImgCallBack;
import com.tormeto.gosport.util.Util;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册多选：列出存储卡DCIM和Pictures下的图片，确定后以1005返回所选路径files
 */
public class ImgFileListActivity extends BaseFragmentActivity {

	/**
	 * All image paths found, in the order the folders were walked; grid positions index into it.
	 */
	private ArrayList<String> photos = new ArrayList<String>();
	/**
	 * Checked paths in the order they were checked; this list is returned as "files".
	 */
	private ArrayList<String> selected = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgfilelist);
		// initData must follow setContentView because it looks up the title bar and the grid.
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		setLeftLayout(R.drawable.back_btn, false);
		setTitleStrText("选择图片");
		setRightLayout(R.string.sure, true);
		// DCIM paths come first, then Pictures.
		findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		final Util util = new Util(mContext);
		GridView gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.imgsitem, null);
				}
				final String path = photos.get(position);
				CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
				// Row views are recycled, so the old listener is cleared before the checked state
				// is set from selected for this path.
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setChecked(selected.contains(path));
				checkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Toggles the path: remove returns false when it was not selected, and
						// then it is added; the checkbox flips its own state on the same click.
						if (!selected.remove(path)) {
							selected.add(path);
						}
					}
				});
				// The callback puts the bitmap it receives into the image view handed back with
				// it.
				util.imgExcute((ImageView) convertView.findViewById(R.id.imageView1), new ImgCallBack() {

					@Override
					public void resultImgCall(ImageView imgView, Bitmap bitmap) {
						imgView.setImageBitmap(bitmap);
					}
				}, path);
				return convertView;
			}
		});
	}

	private void findPhotos(File dir) {
		// listFiles returns null for a missing or unreadable folder, which ends the walk for that
		// branch.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// The extension check is case-insensitive, so IMG.JPG counts; subfolders are searched
			// recursively.
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				findPhotos(f);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				photos.add(f.getAbsolutePath());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// super finishes the screen when the back layout is clicked.
		super.onClick(v);
		if (v.getId() == R.id.title_right_layout) {
			Intent data = new Intent();
			data.putStringArrayListExtra("files", selected);
			// The caller tells this result apart by code 1005; the list is empty when nothing was
			// checked.
			setResult(1005, data);
			finish();
		}
	}
}
