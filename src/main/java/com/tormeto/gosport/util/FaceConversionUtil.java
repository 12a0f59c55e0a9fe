/*
 * Loads the emoji table from assets once into a shared singleton, then turns bracketed codes in
 * text into image spans. getFileText fills emojiMap and splits its keys into pages;
 * getExpressionString calls it first, so callers may use either method in any order.
 */
package com.tormeto.gosport.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * 表情转换：assets/emoji 每行“表情代码,图片名”，如 [微笑],emoji_1；文字中的表情代码显示为图片
 */
public class FaceConversionUtil {

	/** 每页表情数（每页最后一格是删除键） */
	public static final int PAGE_SIZE = 20;

	/**
	 * A bracket pair with no brackets inside: "hi [x] ok" matches "[x]", and "[[x]]" matches the
	 * inner "[x]".
	 */
	private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static FaceConversionUtil mFaceConversionUtil;

	/** 表情代码 → 图片资源id，按文件顺序 */
	public final LinkedHashMap<String, Integer> emojiMap = new LinkedHashMap<String, Integer>();

	/** 分页的表情代码 */
	public final List<List<String>> emojiLists = new ArrayList<List<String>>();

	private FaceConversionUtil() {
	}

	/**
	 * Synchronized so two threads cannot each create an instance.
	 */
	public static synchronized FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * 读取表情文件（只读一次）
	 */
	public synchronized void getFileText(Context context) {
		// The map doubles as the loaded flag; if nothing loaded, the next call reads the file
		// again.
		if (!emojiMap.isEmpty()) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji"),
					"UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines with no comma, or whose name has no drawable, are skipped; a repeated code
				// keeps its first position but takes the later image.
				String[] item = line.trim().split(",");
				int resId = item.length < 2 ? 0 : context.getResources().getIdentifier(item[1], "drawable",
						context.getPackageName());
				if (resId != 0) {
					emojiMap.put(item[0], resId);
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<String> codes = new ArrayList<String>(emojiMap.keySet());
		// Pages are views over codes, e.g. 45 codes give pages of 20, 20 and 5.
		for (int i = 0; i < codes.size(); i += PAGE_SIZE) {
			emojiLists.add(codes.subList(i, Math.min(i + PAGE_SIZE, codes.size())));
		}
	}

	/**
	 * 把文字中的表情代码换成表情图片，保留文字原有的样式
	 */
	public SpannableString getExpressionString(Context context, CharSequence str) {
		getFileText(context);
		// Built from the input, so spans already on it are kept.
		SpannableString spannable = new SpannableString(str);
		// Emoji are drawn 20 dp square, e.g. 60 px at density 3.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher matcher = FACE.matcher(str);
		while (matcher.find()) {
			// Codes that are not in the table stay as text.
			Integer resId = emojiMap.get(matcher.group());
			if (resId != null) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
