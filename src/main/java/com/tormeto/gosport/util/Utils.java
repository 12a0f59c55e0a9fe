package com.tormeto.gosport.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.tormeto.gosport.entity.UserInfo;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 工具类。服务器的时间（addtime、date、matchdate）都是秒
 */
public class Utils {

	private static final String PREFERENCE_NAME = "gosport";
	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 读取偏好设置，没有时返回""
	 */
	public static String getpreference(Context c, String key) {
		return getpreference(c, key, "");
	}

	public static String getpreference(Context c, String key, String def) {
		return c.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, def);
	}

	public static void savePreference(Context c, String key, String value) {
		c.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void deltepreference(Context c, String key) {
		c.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
	}

	/**
	 * 从偏好设置中取出登录用户的信息
	 */
	public static UserInfo getUserInfo(Context c) {
		UserInfo info = new UserInfo();
		info.uid = getpreference(c, "uid");
		info.nickname = getpreference(c, "nickname");
		info.headimg = getpreference(c, "headimg");
		info.tel = getpreference(c, "tel");
		info.sex = getpreference(c, "sex");
		return info;
	}

	/**
	 * 验证手机号
	 */
	public static boolean isMobileNO(String s) {
		return s.matches("^1[3-9]\\d{9}$");
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalPath(Context c) {
		if (hasSdcard()) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return c.getCacheDir().getPath();
	}

	public static String getDeviceID(Context c) {
		String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getVersionName(Context c) throws Exception {
		return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
	}

	public static int getScreenHeight(Context c) {
		return c.getResources().getDisplayMetrics().heightPixels;
	}

	@SuppressWarnings("deprecation")
	public static int getWindowHeight(Activity a) {
		return a.getWindowManager().getDefaultDisplay().getHeight();
	}

	public static int getStatusHeight(Activity a) {
		int id = a.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? a.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 拼音格式：小写，不带声调，ü写作v
	 */
	public static HanyuPinyinOutputFormat getDefaultOutputFormat() {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		return format;
	}

	/**
	 * 按尺寸采样读取图片，再压缩到100K以内
	 */
	public static Bitmap compressImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int size = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		while (size / options.inSampleSize > 1280) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] data = baos.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 定位，把所在区县写到tv里。传入的LocationClient不用，每次定位自己建一个
	 */
	public static void startLocationForsearch(Context c, LocationClient lc, final TextView tv) {
		LocationUtils.getLocation(c, new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				tv.setText(location.getDistrict());
			}
		});
	}

	public static String getCurrentTime() {
		return format("HH:mm", System.currentTimeMillis());
	}

	/**
	 * 发布时间
	 * @param t 毫秒
	 */
	public static String getPushtime(long t) {
		long minutes = (System.currentTimeMillis() - t) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return format("yyyy-MM-dd", t);
	}

	public static String getStandereddate(long t) {
		return format("yyyy-MM-dd HH:mm", t * 1000);
	}

	public static String getStanderedYM(long t) {
		return format("MM-dd", t * 1000);
	}

	public static String getDateFordate(long t) {
		return format("yyyy-MM-dd", t * 1000);
	}

	public static String getTimeFordate(long t) {
		return format("HH:mm", t * 1000);
	}

	public static String getymdDate(long t) {
		return format("yyyy-MM-dd", t * 1000);
	}

	/**
	 * "yyyy-MM-dd"是星期几
	 */
	public static String getWeekWithdate(String ymd) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(parse("yyyy-MM-dd", ymd));
		} catch (ParseException e) {
			return "";
		}
		return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 第dayIndex天的日期，1为今天
	 */
	public static String getDateWithWeek(int dayIndex) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, dayIndex - 1);
		return format("yyyy-MM-dd", c.getTimeInMillis());
	}

	/**
	 * 由出生日期算年龄
	 */
	public static String getDateLength(String borndate) {
		Calendar born = Calendar.getInstance();
		try {
			born.setTime(parse("yyyy-MM-dd", borndate));
		} catch (ParseException e) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return String.valueOf(age);
	}

	/**
	 * "yyyy-MM-dd HH:mm"转成秒
	 */
	public static long getLongtime(String dateTime) {
		try {
			return parse("yyyy-MM-dd HH:mm", dateTime).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 两个"yyyy-MM-dd"是否同一天
	 */
	public static boolean dateCompare(String a, String b) {
		return a.equals(b);
	}

	/**
	 * 日期是今天或以后
	 */
	public static boolean compareTwodate(String date) {
		return date.compareTo(getDateWithWeek(1)) >= 0;
	}

	/**
	 * 日期不早于今天
	 */
	public static boolean compareTwodatebefore(String date) {
		return compareTwodate(date);
	}

	/**
	 * 日期是今天
	 */
	public static boolean compareTwodateisequal(String date) {
		return getDateWithWeek(1).equals(date);
	}

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	private static Date parse(String pattern, String text) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
	}
}
