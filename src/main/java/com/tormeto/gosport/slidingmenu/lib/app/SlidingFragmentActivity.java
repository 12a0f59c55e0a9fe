/*
 * Activity whose whole window is a SlidingMenu: every setContentView goes into the menu's content
 * frame and every setBehindContentView into its menu frame. Subclasses must let this onCreate run
 * before setting either view, since the menu does not exist earlier. The open, close and toggle
 * calls pass straight to the menu.
 */
package com.tormeto.gosport.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.tormeto.gosport.slidingmenu.lib.SlidingMenu;

/**
 * 带侧滑菜单的FragmentActivity：窗口内容是一个SlidingMenu，setContentView放进内容，setBehindContentView放进菜单
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menu = new SlidingMenu(this);
		// The parent class version is called so the menu becomes the window content instead of
		// being put inside itself.
		super.setContentView(menu);
	}

	@Override
	public void setContentView(int id) {
		// Inflated with no parent, so the layout root's own layout attributes are dropped and the
		// frame's default parameters apply.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		menu.setContent(v);
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		v.setLayoutParams(params);
		menu.setContent(v);
	}

	@Override
	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setBehindContentView(View v) {
		menu.setMenu(v);
	}

	@Override
	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		v.setLayoutParams(params);
		menu.setMenu(v);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return menu;
	}

	@Override
	public void toggle() {
		menu.toggle();
	}

	@Override
	public void showContent() {
		menu.showContent();
	}

	@Override
	public void showMenu() {
		menu.showMenu();
	}

	/** 只有一个菜单：打开它 */
	@Override
	public void showSecondaryMenu() {
		menu.showMenu();
	}

	/** 应用的主题没有ActionBar，没有随内容滑动的标题栏 */
	@Override
	public void setSlidingActionBarEnabled(boolean b) {
	}
}
