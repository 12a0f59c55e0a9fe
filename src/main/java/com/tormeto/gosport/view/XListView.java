/*
 * ListView with a pull-down refresh header and a pull-up load-more footer. A touch move changes
 * the header container's height or the footer's bottom margin by the drag divided by 1.8. On
 * release, a pull past the threshold switches to loading and calls onRefresh or onLoadMore, and a
 * shared Scroller, stepped in computeScroll, animates the header or footer back. The caller ends
 * loading with stopRefresh or stopLoadMore. Load-more does nothing until setPullLoadEnable(true)
 * is called.
 */
package com.tormeto.gosport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;

/**
 * 下拉刷新、上拉加载更多的ListView。头部总占第0项，列表项的位置要减1
 */
public class XListView extends ListView {

	/**
	 * NORMAL shows the arrow, READY shows it turned over with the release hint, and LOADING hides
	 * it behind a progress bar.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	/** 拖动距离与头部/底部变化的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 上拉超过此距离松开即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	private static final int SCROLL_DURATION = 400;

	/**
	 * -1 marks that no previous touch position is known yet.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/**
	 * Tells computeScroll whether the running Scroller animation belongs to the header or to the
	 * footer; starting one replaces the other.
	 */
	private boolean mScrollHeader;
	private IXListViewListener mListViewListener;

	private View mHeaderContainer;
	private View mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private int mHeaderViewHeight;
	private boolean mPullRefreshing;

	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContainer = header.findViewById(R.id.xlistview_header_container);
		mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Takes the height declared in the layout params, so the header content needs a fixed size
		// there. It is both the pull height that arms a refresh and the height the header rests at
		// while refreshing.
		mHeaderViewHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		// Added as a non-selectable header, so it always sits at position 0 ahead of the adapter's
		// rows.
		addHeaderView(header, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// A tap on the footer goes through the same guarded path as a pull.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，并放在调用者的底部之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Also drops any load in progress, so the next pull or tap can start a new one.
		mPullLoading = false;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		setFooterState(STATE_NORMAL);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// mPullRefreshing is cleared first, so the header collapses to 0 instead of resting at
			// its full height.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mHeaderHintView.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
				: state == STATE_LOADING ? R.string.xlistview_header_hint_loading : R.string.xlistview_header_hint_normal);
	}

	private void setFooterState(int state) {
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mFooterHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: state == STATE_LOADING ? R.string.xlistview_header_hint_loading : R.string.xlistview_footer_hint_normal);
	}

	private int getHeaderHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamps to 0, so pushing up past a closed header does not give it a negative height.
		mHeaderContainer.getLayoutParams().height = Math.max(0, height);
		mHeaderContainer.requestLayout();
	}

	private int getFooterMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin = Math.max(0, margin);
		mFooterContent.requestLayout();
	}

	private void updateHeaderHeight(float delta) {
		// The float delta is truncated toward zero before it is added.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (!mPullRefreshing) {
			// While a refresh runs, the header keeps its loading look however far it is pulled.
			setHeaderState(getHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at the top while the header grows, so the header stays in view.
		setSelection(0);
	}

	private void updateFooterMargin(float delta) {
		setFooterMargin((int) delta + getFooterMargin());
		if (!mPullLoading) {
			// A margin of 51 shows the ready hint and a margin of 50 the normal one, matching the
			// release test in onTouchEvent.
			setFooterState(getFooterMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	/** 头部弹回：刷新中停在头部高度，否则收起 */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// A refreshing header pulled no further than its resting height stays where it is.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// For example, a refreshing header pulled to 300 with a resting height of 120 animates by
		// -180 down to 120; a header that is not refreshing animates to 0.
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollHeader = true;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void resetFooterMargin() {
		int margin = getFooterMargin();
		if (margin > 0) {
			// Reuses the same Scroller for the footer, animating the margin back to 0 over 400 ms.
			mScrollHeader = false;
			mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Prevents a second onLoadMore while one is pending or while load-more is disabled.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If the down event was not seen, the first move only sets the baseline and gives a
			// zero delta.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes priority: it changes only while row 0 is visible and the header is
			// already open or the finger moves down. A 90 px drag adds 50 px.
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterMargin() > 0 || deltaY < 0)) {
				// The sign is reversed, so dragging up by 90 px at the last row widens the footer
				// margin by 50 px.
				updateFooterMargin(-deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and any other action end the drag and reset the baseline.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only if the header was pulled taller than its resting height
				// and no refresh is already running.
				if (!mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getFooterMargin() > 0) {
				// Load-more needs a pull of more than 50 px; smaller pulls only spring back.
				if (getFooterMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterMargin();
			}
			break;
		}
		// The event still goes to ListView, so normal scrolling happens alongside the header and
		// footer changes.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns true while an animation runs; postInvalidate asks for the
		// next frame until it finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollHeader) {
				setHeaderHeight(mScroller.getCurrY());
			} else {
				setFooterMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
