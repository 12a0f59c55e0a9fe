package com.tormeto.gosport.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.tormeto.gosport.slidingmenu.lib.SlidingMenu;

/**
 * Contract for an activity that hosts a SlidingMenu behind its content view, with calls to open,
 * close or toggle it.
 */
public interface SlidingActivityBase {

	/**
	 * Sets the behind view content from a layout resource.
	 */
	public void setBehindContentView(int id);

	/**
	 * Sets the behind view content to a view.
	 */
	public void setBehindContentView(View v);

	/**
	 * Sets the behind view content to a view with the given layout params.
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	/**
	 * Gets the SlidingMenu associated with this activity.
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and visa versa.
	 */
	public void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary menu view. Will default to
	 * the regular menu if there is only one.
	 */
	public void showSecondaryMenu();

	/**
	 * Switches whether the action bar takes part in the sliding, as given by the flag.
	 */
	public void setSlidingActionBarEnabled(boolean b);

}
