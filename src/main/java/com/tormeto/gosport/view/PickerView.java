/*
 * Vertical wheel picker: draws the selected string centred, with up to three neighbours on each
 * side that shrink and fade with distance, and turns vertical drags into index changes. setData
 * replaces the list and resets to index 0, and setSelected jumps to a string already in it. Touch
 * moves add to mMoveLen and step mCurrentSelected each time the drag passes half a row. On release
 * the offset snaps back, and the listener is called if the index differs from the one at the
 * press.
 */
package com.tormeto.gosport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器：上下拖动切换选中项，松手后回调onSelect
 */
public class PickerView extends View {

	/** 可见行数 */
	private static final int VISIBLE_ROWS = 5;

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected;
	/** 拖动的偏移量 */
	private float mMoveLen;
	private float mLastDownY;
	private int mDownSelected;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener mSelectListener;

	public PickerView(Context context) {
		super(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<String> datas) {
		mDataList = datas;
		mCurrentSelected = 0;
		mMoveLen = 0;
		invalidate();
	}

	/**
	 * indexOf finds the first equal string; a string not in the list leaves the selection as it
	 * was.
	 */
	public void setSelected(String item) {
		int index = mDataList.indexOf(item);
		if (index >= 0) {
			mCurrentSelected = index;
			invalidate();
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	/**
	 * Five rows share the view's height, so a 500 px tall view has 100 px rows.
	 */
	private float getRowHeight() {
		return getHeight() / (float) VISIBLE_ROWS;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = getRowHeight();
		float centerY = getHeight() / 2f;
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Runs i from -3 to 3, one row past each visible edge, so a row sliding in during a drag
		// is already painted.
		for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
			int index = mCurrentSelected + i;
			if (index < 0 || index >= mDataList.size()) {
				continue;
			}
			float offset = i * row + mMoveLen;
			// 离中心越远，字越小越淡
			float scale = Math.max(0, 1 - Math.abs(offset) / (row * VISIBLE_ROWS / 2f));
			// With 100 px rows, scale reaches 0 at 250 px from centre; the centre row gets 55 px
			// text at alpha 255, and a row 100 px off gets scale 0.6, 47 px text and alpha 185.
			mPaint.setTextSize(row * (0.35f + 0.2f * scale));
			mPaint.setColor(i == 0 ? 0xFF2E7D32 : 0xFF666666);
			mPaint.setAlpha((int) (80 + 175 * scale));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// Subtracting half of ascent plus descent centres the glyphs vertically on the row's
			// position.
			float baseline = centerY + offset - (fm.ascent + fm.descent) / 2;
			canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float row = getRowHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = event.getY();
			mDownSelected = mCurrentSelected;
			break;
		case MotionEvent.ACTION_MOVE:
			mMoveLen += event.getY() - mLastDownY;
			mLastDownY = event.getY();
			// 下拉选中上一项，上拉选中下一项
			while (mMoveLen > row / 2 && mCurrentSelected > 0) {
				mCurrentSelected--;
				mMoveLen -= row;
			}
			while (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
				mCurrentSelected++;
				mMoveLen += row;
			}
			// After the loops the offset is already within half a row, except at the first or last
			// item, where this clamp stops the drag from going further.
			mMoveLen = Math.max(-row / 2, Math.min(row / 2, mMoveLen));
			invalidate();
			break;
		// Up, cancel and any other action snap the row back; the listener fires only when the
		// index changed since the press.
		default:
			mMoveLen = 0;
			invalidate();
			if (mCurrentSelected != mDownSelected && mSelectListener != null) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
			break;
		}
		return true;
	}

	public interface onSelectListener {
		void onSelect(String text);
	}
}
