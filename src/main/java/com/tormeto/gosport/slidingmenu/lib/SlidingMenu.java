/*
 * Side menu layout that stacks two frames, the menu underneath and the content on top. One float,
 * open, from 0 to 1, drives everything: setOpen slides the content sideways by open times the menu
 * width, slides the menu in by a scaled amount and repaints the fade and shadow. Drags set open
 * directly, while showMenu, showContent, toggle and the end of a drag animate it through smoothTo.
 * Touches are taken from the children only when a horizontal drag starts or when the open menu
 * leaves some content visible, so taps and vertical scrolls still reach child views.
 */
package com.tormeto.gosport.slidingmenu.lib;

import java.util.ArrayList;
import java.util.List;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 侧滑菜单：内容在上，菜单在下；在内容上向菜单一侧滑动把内容移开、露出菜单，showContent把内容移回
 */
public class SlidingMenu extends RelativeLayout {

	/** 菜单在右边 */
	public static final int RIGHT = 1;
	/** 在内容的任何地方都能滑出菜单（其他值：只能由代码打开） */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout above;
	private final FrameLayout behind;
	private final List<View> ignoredViews = new ArrayList<View>();
	private final Paint fadePaint = new Paint();
	/**
	 * How far a finger must move sideways before a drag starts.
	 */
	private final int touchSlop;
	/**
	 * Shadow width of 8 dp, e.g. 24 px at density 3.
	 */
	private final int shadowWidth;
	private int mode;
	private int touchMode;
	private int behindOffset;
	private float scrollScale = 0.33f;
	private boolean fadeEnabled = true;
	private float fadeDegree = 0.33f;
	private Drawable shadow;
	/** 打开程度，0 = 显示内容，1 = 菜单全开 */
	private float open;
	private ValueAnimator animator;
	/**
	 * The down point, then the x and the open value at the moment a drag began; drag distance is
	 * measured from dragX.
	 */
	private float downX, downY, dragX, dragOpen;
	/**
	 * ignoring is set when a touch starts on an ignored view while the menu is shut, and it blocks
	 * dragging for that whole gesture.
	 */
	private boolean dragging, ignoring;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		// The menu frame is added first, so it draws under the content; it stays invisible while
		// the menu is shut.
		behind.setVisibility(INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		shadowWidth = (int) (8 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	/** 内容视图 */
	public void setContent(View v) {
		above.removeAllViews();
		above.addView(v);
	}

	/** 菜单视图 */
	public void setMenu(View v) {
		behind.removeAllViews();
		behind.addView(v);
	}

	/** 菜单在哪一边 */
	public void setMode(int mode) {
		this.mode = mode;
		// The margins depend on the side, so they are recomputed when the side changes.
		setBehindOffset(behindOffset);
	}

	public void setTouchModeAbove(int i) {
		touchMode = i;
	}

	/** 菜单打开时内容露出的宽度 */
	public void setBehindOffset(int i) {
		behindOffset = i;
		LayoutParams lp = (LayoutParams) behind.getLayoutParams();
		// With the menu on the right the left margin takes the offset, so the menu fills the right
		// part of the width; with the menu on the left the right margin takes it.
		lp.leftMargin = dir() < 0 ? i : 0;
		lp.rightMargin = dir() < 0 ? 0 : i;
		behind.requestLayout();
	}

	/** 菜单随内容移动的比例，0 = 不动 */
	public void setBehindScrollScale(float f) {
		scrollScale = f;
		// Re-applying the current open value moves the menu to match the new scale at once.
		setOpen(open);
	}

	/** 菜单未完全打开时变暗的程度 */
	public void setFadeDegree(float f) {
		fadeDegree = f;
	}

	public void setFadeEnabled(boolean b) {
		fadeEnabled = b;
	}

	/** 内容靠菜单一边的阴影 */
	public void setSecondaryShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	/** 从这个视图上开始的滑动不拉出菜单（地图、广告轮播） */
	public void addIgnoredView(View v) {
		ignoredViews.add(v);
	}

	public void showContent() {
		smoothTo(0);
	}

	public void showMenu() {
		smoothTo(1);
	}

	public void toggle() {
		// Any partly open state counts as open and animates shut.
		smoothTo(open > 0 ? 0 : 1);
	}

	/** 内容移开的方向：菜单在右边时向左 */
	private int dir() {
		return mode == RIGHT ? -1 : 1;
	}

	private int menuWidth() {
		// Distance the content travels when fully open, e.g. a width of 1080 with offset 200 gives
		// 880; it is 0 before layout.
		return Math.max(getWidth() - behindOffset, 0);
	}

	private void setOpen(float f) {
		open = f;
		int w = menuWidth();
		// With the menu on the right, a width of 880 and f 0.5, the content moves to -440 and the
		// menu sits 0.5 × 880 × 0.33 ≈ 145 px right of its place, reaching 0 when fully open.
		above.setTranslationX(dir() * f * w);
		behind.setTranslationX(-dir() * (1 - f) * w * scrollScale);
		// Hiding the menu when fully shut stops it drawing under the content.
		behind.setVisibility(f > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	private void smoothTo(float target) {
		// A running animation is stopped first, so two animators never write open at once.
		if (animator != null) {
			animator.cancel();
		}
		// Starts from the current value, so a half-open menu also takes the full 250 ms to finish.
		animator = ValueAnimator.ofFloat(open, target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				setOpen((Float) a.getAnimatedValue());
			}
		});
		animator.start();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The translations are pixel amounts for the old width, so they are recomputed for the new
		// size.
		setOpen(open);
	}

	private boolean onIgnoredView(MotionEvent ev) {
		int[] xy = new int[2];
		for (View v : ignoredViews) {
			// Raw screen coordinates are compared because an ignored view can sit anywhere inside
			// the content; hidden views never match.
			v.getLocationOnScreen(xy);
			if (v.isShown() && ev.getRawX() >= xy[0] && ev.getRawX() < xy[0] + v.getWidth()
					&& ev.getRawY() >= xy[1] && ev.getRawY() < xy[1] + v.getHeight()) {
				return true;
			}
		}
		return false;
	}

	private boolean onContent(MotionEvent ev) {
		// Removing the content's translation makes the test run against where the content is
		// drawn.
		float x = ev.getX() - above.getTranslationX();
		return x >= above.getLeft() && x < above.getRight();
	}

	/** 横向滑过了阈值：菜单关着时只认向菜单一侧的滑动 */
	private boolean startsDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		// No drag when the gesture is ignored, shorter than the slop, or more vertical than
		// horizontal; e.g. dx 20 and dy 40 stays with the child.
		if (ignoring || Math.abs(dx) < touchSlop || Math.abs(dx) < Math.abs(ev.getY() - downY)) {
			return false;
		}
		// An open menu can be dragged either way; a shut one only in full-screen touch mode and
		// only toward opening, which is leftward when the menu is on the right.
		if (open > 0 || (touchMode == TOUCHMODE_FULLSCREEN && dx * dir() > 0)) {
			dragging = true;
			dragX = ev.getX();
			// Baseline for onTouchEvent; any running animation is cancelled so the finger takes
			// over.
			dragOpen = open;
			if (animator != null) {
				animator.cancel();
			}
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// Ignored views count only while the menu is fully shut.
			ignoring = open == 0 && onIgnoredView(ev);
			// 菜单打开时露出的内容由这里处理：点一下收回
			return open > 0 && onContent(ev);
		case MotionEvent.ACTION_MOVE:
			// Once a drag starts, the rest of the gesture goes to onTouchEvent.
			return dragging || startsDrag(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming the down keeps the later moves coming here; with the menu shut and another
			// touch mode nothing is claimed.
			return !ignoring && (open > 0 || touchMode == TOUCHMODE_FULLSCREEN);
		case MotionEvent.ACTION_MOVE:
			if (dragging || startsDrag(ev)) {
				// Drag distance over menu width: with the menu on the right, a width of 880,
				// dragOpen 0 and the finger 220 px to the left, f is 0.25. The result is clamped
				// to 0..1, and the max of 1 keeps a zero width from dividing by zero.
				float f = dragOpen + (ev.getX() - dragX) * dir() / Math.max(menuWidth(), 1);
				setOpen(Math.max(0, Math.min(1, f)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// When opening from 0, releasing past 0.3 completes the open; when closing, dropping
			// to 0.7 or below shuts the menu, otherwise it springs back.
			if (dragging) {
				// 拉过三成就打开，推回三成就收起
				smoothTo(open > (dragOpen > 0 ? 0.7f : 0.3f) ? 1 : 0);
			} else if (open > 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && onContent(ev)) {
				// A tap on the visible content of an open menu closes it; a cancel never does.
				showContent();
			}
			dragging = false;
			return true;
		}
		return false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Nothing to paint while the menu is fully shut.
		if (open <= 0) {
			return;
		}
		// Screen x of the content edge that faces the menu.
		int edge = (int) ((dir() < 0 ? above.getRight() : above.getLeft()) + above.getTranslationX());
		// 露出的菜单按未打开的程度变暗
		if (fadeEnabled) {
			// Paint is black by default, so alpha darkens the menu: fade 0.33 at open 0.5 gives
			// alpha 42, and 0 when fully open.
			fadePaint.setAlpha((int) (fadeDegree * 255 * (1 - open)));
			canvas.drawRect(dir() < 0 ? edge : 0, 0, dir() < 0 ? getWidth() : edge, getHeight(), fadePaint);
		}
		if (shadow != null) {
			// The shadow strip lies just outside the content edge, on the menu side.
			shadow.setBounds(dir() < 0 ? edge : edge - shadowWidth, 0, dir() < 0 ? edge + shadowWidth : edge,
					getHeight());
			shadow.draw(canvas);
		}
	}
}
