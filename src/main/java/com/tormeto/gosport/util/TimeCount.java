package com.tormeto.gosport.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时
 */
public class TimeCount extends CountDownTimer {

	private TextView button;

	/**
	 * @param millisInFuture 总时长（毫秒）
	 * @param countDownInterval 间隔（毫秒）
	 * @param button 获取验证码按钮
	 */
	public TimeCount(long millisInFuture, long countDownInterval, TextView button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("获取验证码");
	}
}
