/*
 * Starts the camera, gallery and crop activities and reads the crop result. showCamera and
 * showCameraForList open a two-button dialog; the chosen button starts either the camera with a
 * target file or a gallery picker, each with a request code from MyApplication. startPhotoZoom
 * crops a given image, and getImageToView reads the cropped bitmap from the result.
 * CARMAR_FILE_NAME keeps the name of the latest list photo so it can be found after the camera
 * returns.
 */
package com.tormeto.gosport.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.tormeto.gosport.activity.ImgFileListActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.application.MyApplication;
import com.tormeto.gosport.imp.GetImageLisener;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 拍照、相册选图、裁剪。请求码见MyApplication：0图库，1相机，2裁剪，4 KitKat以上的图库
 */
public class ImageUtils {

	/** 多图界面最近一次拍照的文件名（在GoSport/photoImg下），每次拍照重新生成 */
	public static String CARMAR_FILE_NAME = "";

	/** 打包上传图片的工作目录，用完整个删掉 */
	public static final String ZIP_PICTRUES_PATH = Environment.getExternalStorageDirectory() + "/GoSport/zipImg/";

	/**
	 * 图片转成JPEG的Base64字符串
	 */
	public static String ImageToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90; NO_WRAP leaves out line breaks, so the string is a single line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 取出裁剪结果，显示到v上，并交给实现了GetImageLisener的activity
	 */
	public static void getImageToView(Intent data, ImageView v, Activity a) {
		// The crop puts its bitmap here because startPhotoZoom asks for return-data; a null bitmap
		// is ignored. The activity must implement GetImageLisener, or the cast throws.
		Bitmap photo = data.getParcelableExtra("data");
		if (photo != null) {
			v.setImageBitmap(photo);
			((GetImageLisener) a).getImage(photo);
		}
	}

	/**
	 * 头像、队徽：拍照存到GoSport/headImg/faceImg.jpg，或从相册选择
	 */
	public static void showCamera(final Activity a) {
		showDialog(a, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera target name is fixed, so each new head photo overwrites the last one.
				if (v.getId() == R.id.camera) {
					startCamera(a, "/GoSport/headImg/", "faceImg.jpg");
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					a.startActivityForResult(intent, MyApplication.KITKAT_ABOVE);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					a.startActivityForResult(intent, MyApplication.IMAGE_REQUEST_CODE);
				}
			}
		});
	}

	/**
	 * 多图界面：拍照存到GoSport/photoImg/CARMAR_FILE_NAME，或用多选相册（返回1005和"files"）
	 */
	public static void showCameraForList(final Activity a) {
		showDialog(a, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.camera) {
					// A new millisecond-timestamp name each time, so earlier photos are kept; the
					// static field holds the name for use after the camera returns.
					CARMAR_FILE_NAME = System.currentTimeMillis() + ".jpg";
					startCamera(a, "/GoSport/photoImg/", CARMAR_FILE_NAME);
				} else {
					// Uses the same request code as the single picker; the multi-select screen
					// answers with result code 1005 and a "files" list.
					a.startActivityForResult(new Intent(a, ImgFileListActivity.class), MyApplication.IMAGE_REQUEST_CODE);
				}
			}
		});
	}

	/**
	 * 裁剪图片，结果的"data"里是Bitmap
	 */
	public static void startPhotoZoom(Activity a, Uri uri) {
		// Asks for a square crop with an output of 300 by 300.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data puts the bitmap in the result's "data" extra, which getImageToView reads.
		intent.putExtra("return-data", true);
		a.startActivityForResult(intent, MyApplication.RESULT_REQUEST_CODE);
	}

	/** 拍照/相册选择框，点了哪个按钮就关掉并交给listener */
	private static void showDialog(Activity a, final View.OnClickListener listener) {
		final Dialog dialog = new Dialog(a);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.choose_camera);
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed first, so the dialog is gone before the next activity starts.
				dialog.dismiss();
				listener.onClick(v);
			}
		};
		dialog.findViewById(R.id.camera).setOnClickListener(click);
		// Both buttons share one handler, and listener tells them apart by view id.
		dialog.findViewById(R.id.photo_album).setOnClickListener(click);
		dialog.show();
	}

	/** 拍照存到外部存储的dir/fileName */
	private static void startCamera(Activity a, String dir, String fileName) {
		// dir is relative to the external storage root and is created if missing.
		File folder = new File(Environment.getExternalStorageDirectory() + dir);
		folder.mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder, fileName)));
		a.startActivityForResult(intent, MyApplication.CAMERA_REQUEST_CODE);
	}
}
