/*
 * Base screen for the app: it keeps the context, finds the shared title bar views and offers
 * helpers for the title bar, toasts, a progress dialog and HTML in a WebView. A subclass sets its
 * layout and then calls initData. Only after that may it call setLeftLayout, setRightLayout,
 * setRightTwoLayout or setTitleStrText, since they use the fields initData fills. Each corner
 * helper also sends that layout's clicks to onClick here, so a subclass that overrides onClick
 * calls super to keep the back behaviour.
 */
package com.tormeto.gosport.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.view.LMProgressDialog;

/**
 * 界面的基类，与BaseFragment相同。子类setContentView后调用initData，标题栏的控件在此之后才能使用
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	/** 左上角返回 */
	protected View title_left_layout;
	/** 右上角布局 */
	protected View title_right_layout;
	/** 右上角第二个布局 */
	protected View title_righttwo_layout;
	/** 左上角返回 */
	protected TextView title_left_tv;
	/**
	 * Text views inside the right and second-right layouts; they stay null until initData runs.
	 */
	protected TextView title_right_tv;
	protected TextView title_righttwo_tv;

	/** 标题的TextView */
	protected TextView title_center_tv;
	/** 上下文 */
	protected Context mContext;
	/** 图片加载，由子类创建 */
	protected LMImageLoader mImageLoader;
	/** ProgressDialog */
	private LMProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any helper runs, so toasts and the dialog use this activity as their context.
		mContext = this;
	}

	/**
	 * Looks up the title bar views in the current content view; call it after setContentView, or
	 * every field stays null.
	 */
	public void initData() {
		title_left_layout = findViewById(R.id.title_left_layout);
		title_right_layout = findViewById(R.id.title_right_layout);
		title_righttwo_layout = findViewById(R.id.title_right_two_layout);
		title_left_tv = (TextView) findViewById(R.id.title_left_tv);
		title_center_tv = (TextView) findViewById(R.id.title_center_tv);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);
		title_righttwo_tv = (TextView) findViewById(R.id.title_right_two_tv);
	}

	/**
	 * 设置左上角布局
	 */
	protected void setLeftLayout(int drawble, boolean isTxt) {
		// The int is a string resource id when isTxt is true and a background drawable id
		// otherwise; the same rule holds for the two right-side helpers.
		title_left_layout.setVisibility(View.VISIBLE);
		title_left_layout.setOnClickListener(this);
		if (isTxt) {
			title_left_tv.setText(drawble);
		} else {
			title_left_tv.setBackgroundResource(drawble);
		}
	}

	/**
	 * 设置右上角布局
	 */
	protected void setRightLayout(int drawble, boolean isTxt) {
		title_right_layout.setVisibility(View.VISIBLE);
		title_right_layout.setOnClickListener(this);
		if (isTxt) {
			title_right_tv.setText(drawble);
		} else {
			title_right_tv.setBackgroundResource(drawble);
		}
	}

	/**
	 * 设置按钮右边的第二个按钮点击事件
	 */
	protected void setRightTwoLayout(int drawble, boolean isTxt) {
		title_righttwo_layout.setVisibility(View.VISIBLE);
		title_righttwo_layout.setOnClickListener(this);
		if (isTxt) {
			title_righttwo_tv.setText(drawble);
		} else {
			title_righttwo_tv.setBackgroundResource(drawble);
		}
	}

	protected void setTitleStrText(String res) {
		title_center_tv.setVisibility(View.VISIBLE);
		title_center_tv.setText(res);
	}

	/**
	 * 在WebView中显示html内容
	 */
	protected void setWebViewData(WebView webView, String html) {
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Loads the string itself rather than a URL, with utf-8 given both as the default encoding
		// and for this load.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	/**
	 * Toast提示
	 */
	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示ProgressDialog
	 */
	public void showProgressDialog(String msg) {
		// One dialog is kept and reused while it exists; dismissProgressDialog drops it, so the
		// next call builds a new one.
		if (progressDialog == null) {
			progressDialog = new LMProgressDialog(mContext);
		}
		progressDialog.setMessage(msg);
		// The user may cancel this one with back; showProgressDialogFalse does the same but cannot
		// be cancelled.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void showProgressDialogFalse(String msg) {
		if (progressDialog == null) {
			progressDialog = new LMProgressDialog(mContext);
		}
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * 隐藏ProgressDialog
	 */
	public void dismissProgressDialog() {
		// A dialog is dismissed and released only if it is showing; one that was created but is
		// not showing is kept for reuse.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 左上角返回关闭界面，子类处理其他点击后调用super.onClick
	 */
	@Override
	public void onClick(View v) {
		// Only the back layout is handled here; clicks on the right layouts arrive too and are
		// left to the subclass.
		if (v.getId() == R.id.title_left_layout) {
			finish();
		}
	}
}
