/*
 * File helpers for the upload image folder: they write a bitmap as a JPEG file and delete single
 * files or whole folder trees.
 */
package com.tormeto.gosport.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的保存和删除（打包上传用）
 */
public class ImageUtil {

	/**
	 * 把bitmap压缩成JPEG存为dir/fileName，dir不存在就建
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String dir, String fileName) throws IOException {
		File folder = new File(dir);
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, fileName));
		try {
			// Quality 90; the stream is closed even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/**
	 * 删除文件，或整个文件夹
	 */
	public static void RecursionDeleteFile(File file) {
		// listFiles is null for a plain file, so only folders recurse; children go first because a
		// folder must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				RecursionDeleteFile(child);
			}
		}
		file.delete();
	}
}
