/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view. The corner
 * radii come from the roundWidth and roundHeight attributes and default to 5 dp each.
 */
package com.tormeto.gosport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tormeto.gosport.activity.R;

/**
 * 圆角图片，圆角大小由roundWidth、roundHeight指定
 */
public class RoundAngleImageView extends ImageView {

	private int roundWidth;
	private int roundHeight;
	private Path mPath = new Path();
	private RectF mRect = new RectF();

	public RoundAngleImageView(Context context) {
		this(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The 5 dp default in pixels; at density 2 it is 10 px.
		int def = (int) (5 * context.getResources().getDisplayMetrics().density);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
		roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, def);
		roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, def);
		a.recycle();
	}

	/**
	 * Changes only the horizontal radius; roundHeight keeps its value.
	 */
	public void setRoundwidth(int roundWidth) {
		this.roundWidth = roundWidth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		// The path is rebuilt on every draw, so a change of size or radius takes effect on the
		// next frame.
		mPath.addRoundRect(mRect, roundWidth, roundHeight, Path.Direction.CW);
		// Saving and restoring limits the clip to the image drawing, so anything drawn on the
		// canvas afterwards is not cut.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
