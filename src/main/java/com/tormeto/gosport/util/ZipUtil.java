package com.tormeto.gosport.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 打包上传的图片
 */
public class ZipUtil {

	/**
	 * 把srcDir里的文件打成zipFile。没有图片时srcDir不存在，照样生成一个空包（发说说可以不带图）
	 */
	public static void ZipFolder(String srcDir, String zipFile) throws IOException {
		File folder = new File(srcDir);
		folder.mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			byte[] buf = new byte[4096];
			for (File file : folder.listFiles()) {
				zip.putNextEntry(new ZipEntry(file.getName()));
				FileInputStream in = new FileInputStream(file);
				int len;
				while ((len = in.read(buf)) > 0) {
					zip.write(buf, 0, len);
				}
				in.close();
				zip.closeEntry();
			}
		} finally {
			zip.close();
		}
	}
}
