package com.tormeto.gosport.partner;

import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.ActinfoActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.fragment.HomePartnerFragment;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the partner tests share: invitations as Yhb/publishYhbMsg stores them, and their screens. */
final class PartnerSupport {

	private PartnerSupport() {
	}

	/** A new user of the partner tests (tels 1377700xxxx), logged in when login is true. */
	static String user(String nickname, int n, boolean login) {
		// Tel is "1377700" plus 1000 + n, e.g. n = 5 gives 13777001005. n must stay in 0..8999 to
		// keep eleven digits, and two users with the same n would share a tel.
		String uid = TestSupport.newUser(nickname, "1377700" + (1000 + n), "pw");
		if (login) {
			TestSupport.logIn(uid);
		}
		return uid;
	}

	/** An open invitation of uid for anyone; returns its yhbid. */
	static String yhb(String uid, String date, long type, String location) {
		// Every invitation gets the same city, coordinates, sex and desc, so tests tell them apart
		// only by date, type and location.
		return String.valueOf(store().insert("yhb", "yhbid", Store.row("uid", uid, "ycdid", 0L, "date", date,
				"sex", "10", "type", type, "location", location, "city", "成都市", "lat", 30.65, "lng", 104.06,
				"desc", "来玩", "addtime", Store.now(), "issignaloff", "0")).get("yhbid"));
	}

	/** The partner tab of the home page, logged in, on its first sport tab, once its list has come. */
	static HomePartnerFragment partnerTab(MainActivity main) {
		main.findViewById(R.id.tab2).performClick();
		// tab(main) stays null until the click's fragment is added, so it is checked before
		// loaded() dereferences it.
		waitFor(() -> tab(main) != null && loaded(tab(main), 0));
		return tab(main);
	}

	/** Whether sport tab i of the partner tab shows its first page. */
	static boolean loaded(HomePartnerFragment tab, int i) {
		// The order matters: list() reads getView(), so each earlier check guards the next. The
		// adapter is null until the first page has arrived.
		return tab.fraglist.get(i) != null && tab.fraglist.get(i).getView() != null && list(tab, i).getAdapter() != null;
	}

	/** Whether the receiver is still registered. */
	static boolean registered(BroadcastReceiver receiver) {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.getBroadcastReceiver() == receiver);
	}

	/**
	 * The first HomePartnerFragment added to main, or null while none is.
	 */
	static HomePartnerFragment tab(MainActivity main) {
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomePartnerFragment) {
				return (HomePartnerFragment) f;
			}
		}
		return null;
	}

	/** ActinfoActivity opened as a list row opens it (the row's bean in "info"), for the viewer. */
	static ActivityController<ActinfoActivity> opening(String viewer, String yhbid) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActinfoActivity.class);
		intent.putExtra("info", (YpartnerlistBean) JsonUtils.getPartnerInfo(viewer, yhbid)[2]);
		ActivityController<ActinfoActivity> c = Robolectric.buildActivity(ActinfoActivity.class, intent).setup();
		// A non-empty theme marks that the screen has bound the bean. Returning earlier would let
		// tests read empty views.
		waitFor(() -> ((TextView) c.get().findViewById(R.id.theme)).getText().length() > 0);
		return c;
	}

	static ActinfoActivity open(String viewer, String yhbid) throws Exception {
		return opening(viewer, yhbid).get();
	}

	/** The rows of the list, all laid out as on a tall screen (header and footer left out). */
	static List<View> rows(ListView list) {
		// ListView only makes child views for rows that fit, so a 100000 px tall, 480 px wide
		// layout lets every row exist as a child.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 100000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Child i sits at adapter position firstVisible + i. With 1 header, 5 items and 1
			// footer (count 7), rows are positions 1..5.
			int pos = list.getFirstVisiblePosition() + i;
			if (pos >= list.getHeaderViewsCount() && pos < list.getCount() - list.getFooterViewsCount()) {
				rows.add(list.getChildAt(i));
			}
		}
		return rows;
	}

	/** The texts of all the rows of the list. */
	static List<String> shown(ListView list) {
		// Called only for its layout, so that texts() sees every row, not just the first
		// screenful.
		rows(list);
		return TestSupport.texts(list);
	}

	/** The invitation list of the partner tab's sport tab i. */
	static ListView list(HomePartnerFragment tab, int i) {
		// Precondition: loaded(tab, i), else getView() is null here.
		return (ListView) tab.fraglist.get(i).getView().findViewById(R.id.yplistview);
	}
}
