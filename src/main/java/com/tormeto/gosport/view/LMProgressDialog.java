package com.tormeto.gosport.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tormeto.gosport.activity.R;

/**
 * 加载中对话框
 */
public class LMProgressDialog extends Dialog {

	private TextView tipTextView;

	public LMProgressDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.loading_dialog);
		tipTextView = (TextView) findViewById(R.id.tipTextView);
	}

	public void setMessage(String msg) {
		tipTextView.setText(msg);
	}
}
