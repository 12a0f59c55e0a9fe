package com.tormeto.gosport.match;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the league and match tests share: fragments, list rows, visible texts, screens. */
final class Ui {

	private Ui() {
	}

	/** The activity's fragment of the class added last, or null. */
	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		// Each match overwrites the previous one, so the last matching fragment in the manager's
		// list wins. A null entry never matches.
		T found = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			found = type.isInstance(f) ? type.cast(f) : found;
		}
		return found;
	}

	/** Taps the list's row at the position (header rows counted). */
	static void tap(ListView list, int pos) {
		// A freshly drawn view is clicked, not the on-screen child. The position is passed
		// unchanged, so it counts header rows.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
	}

	/** The screen that the activity started, checked to be of the class. */
	static Intent next(Activity activity, Class<?> screen) {
		Intent next = TestSupport.started(activity);
		// A null intent fails as a mismatch against the expected name instead of throwing.
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	/** An intent for the screen. */
	static Intent to(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** The texts of the view of the id in each row of the layout (a board). */
	static List<String> cells(View root, int layout, int id) {
		// The layout must be a ViewGroup, and every child row must contain the id.
		ViewGroup rows = (ViewGroup) root.findViewById(layout);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}
}
