package com.tormeto.gosport.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.util.FaceConversionUtil;

/**
 * 评论栏：表情按钮、输入框、发送按钮和表情面板，点一个表情把它的代码插入输入框
 */
public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

	/** 表情面板 */
	public View view;
	/** 接收表情的输入框，默认是本栏的sendmsg */
	private EditText et_sendmessage;
	/** 页码圆点 */
	private LinearLayout layout_point;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEtsendmessage(EditText et) {
		et_sendmessage = et;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		view = findViewById(R.id.ll_facechoose);
		et_sendmessage = (EditText) findViewById(R.id.sendmsg);
		layout_point = (LinearLayout) findViewById(R.id.iv_image);
		findViewById(R.id.face_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (view.getVisibility() == VISIBLE) {
					view.setVisibility(GONE);
				} else {
					((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
					view.setVisibility(VISIBLE);
				}
			}
		});

		FaceConversionUtil.getInstace().getFileText(getContext());
		final List<View> pages = new ArrayList<View>();
		int dotSize = (int) (6 * getResources().getDisplayMetrics().density);
		for (List<String> codes : FaceConversionUtil.getInstace().emojiLists) {
			GridView grid = new GridView(getContext());
			grid.setNumColumns(7);
			grid.setAdapter(new FaceAdapter(codes));
			grid.setOnItemClickListener(this);
			pages.add(grid);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
			lp.setMargins(dotSize / 2, 0, dotSize / 2, 0);
			layout_point.addView(new View(getContext()), lp);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.vp_contains);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View v, Object o) {
				return v == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object o) {
				container.removeView((View) o);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < layout_point.getChildCount(); i++) {
			layout_point.getChildAt(i).setBackgroundColor(i == position ? 0xFF2E7D32 : 0xFFBDBDBD);
		}
	}

	/**
	 * 点表情插入表情，点删除键删掉光标前的一个表情或一个字
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		String code = (String) parent.getItemAtPosition(position);
		Editable text = et_sendmessage.getText();
		int start = et_sendmessage.getSelectionStart();
		if (start < 0) {
			start = text.length();
		}
		if (code != null) {
			text.insert(start, FaceConversionUtil.getInstace().getExpressionString(getContext(), code));
		} else if (start > 0) {
			String before = text.subSequence(0, start).toString();
			int open = before.lastIndexOf('[');
			boolean face = before.endsWith("]") && open >= 0
					&& FaceConversionUtil.getInstace().emojiMap.containsKey(before.substring(open));
			text.delete(face ? open : start - 1, start);
		}
	}

	/**
	 * 一页表情，最后一格是删除键
	 */
	private class FaceAdapter extends BaseAdapter {

		private List<String> codes;

		FaceAdapter(List<String> codes) {
			this.codes = codes;
		}

		@Override
		public int getCount() {
			return codes.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < codes.size() ? codes.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_face, parent, false);
			}
			String code = (String) getItem(position);
			((ImageView) convertView.findViewById(R.id.item_iv_face)).setImageResource(code == null
					? R.drawable.face_del_icon : FaceConversionUtil.getInstace().emojiMap.get(code));
			return convertView;
		}
	}
}
