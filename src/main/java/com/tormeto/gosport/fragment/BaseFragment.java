/*
 * Gives fragments a shared title bar, toast helper and progress dialog helper. onCreate must run
 * first: it sets mContext from the host activity and builds the image loader. A subclass then
 * passes its inflated view to initData to look up the title views. After that the set*Layout and
 * setTitle* methods can show those views, and each layout they show sends its clicks to this
 * fragment's onClick. One progress dialog is created on first use and dropped when it is
 * dismissed.
 */
package com.tormeto.gosport.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.util.LMImageLoader;
import com.tormeto.gosport.view.LMProgressDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/** 左上角返回 */
	protected View title_left_layout;
	/** 右上角布局 */
	protected View title_right_layout;
	/** 右上角第二个布局 */
	protected View title_righttwo_layout;
	/** 左上角返回 */
	protected TextView title_left_tv;
	protected TextView title_right_tv;
	protected TextView title_righttwo_tv;
	
	/** 标题的TextView */
	protected TextView title_center_tv;
	/** 上下文 */
	protected Context mContext;
	/** 图片加载 */
	protected LMImageLoader loader = null;
	/** ProgressDialog */
	private LMProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		// Both image arguments are the default head image; loader is protected so subclasses load
		// their images through it.
		loader = new LMImageLoader(mContext, R.drawable.default_head_img, R.drawable.default_head_img);
	}

	/**
	 * Call this with a view whose layout has these ids before any set*Layout or setTitle* call,
	 * because those use the fields with no null check; an id missing from the layout leaves its
	 * field null.
	 */
	public void initData(View v) {
		title_left_layout = v.findViewById(R.id.title_left_layout);
		title_right_layout = v.findViewById(R.id.title_right_layout);
		title_righttwo_layout = v.findViewById(R.id.title_right_two_layout);
		title_left_tv = (TextView) v.findViewById(R.id.title_left_tv);
		title_center_tv = (TextView) v.findViewById(R.id.title_center_tv);
		title_right_tv = (TextView) v.findViewById(R.id.title_right_tv);
		title_righttwo_tv = (TextView) v.findViewById(R.id.title_right_two_tv);
	}

	/**
	 * 设置左上角布局
	 */
	protected void setLeftLayout(int drawble, boolean isTxt) {
		title_left_layout.setVisibility(View.VISIBLE);
		title_left_layout.setOnClickListener(this);
		// drawble is read as a string resource id when isTxt is true and as a background drawable
		// id otherwise, so the caller must pass the matching kind of resource; the two methods
		// below work the same way.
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

	/**
	 * 设置中间布局
	 */
	protected void setTitleResText(int res) {
		title_center_tv.setVisibility(View.VISIBLE);
		title_center_tv.setText(res);
	}

	protected void setTitleStrText(String res) {
		title_center_tv.setVisibility(View.VISIBLE);
		title_center_tv.setText(res);
	}

	/**
	 * Toast提示
	 * @param msg
	 */
	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示ProgressDialog
	 */
	public void showProgressDialog(String msg) {
		// The dialog is built on first use and then reused, so a call made while it is showing
		// only updates its message and cancelability.
		if (progressDialog == null) {
			progressDialog = new LMProgressDialog(mContext);
		}
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	public void showProgressDialogFalse(String msg) {
        if (progressDialog == null) {
            progressDialog = new LMProgressDialog(mContext);
        }
        progressDialog.setMessage(msg);
        // Unlike showProgressDialog, the back key cannot close this dialog, so
        // dismissProgressDialog has to be called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

	/**
	 * 隐藏ProgressDialog
	 */
	public void dismissProgressDialog() {
		// The reference is cleared only when the dialog is showing. A dialog the user cancelled is
		// kept, and the next show call shows it again.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Does nothing by default; subclasses override it to handle clicks on the title layouts
	 * registered above.
	 */
	@Override
	public void onClick(View v) {

	}
}
