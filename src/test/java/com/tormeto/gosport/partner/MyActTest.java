/*
 * Opens MyActInvateActivity with a uid extra and checks its two tabs: the first lists invitations
 * the user posted, the second the ones the user responded to. The seed is one invitation by
 * another user, plus a yhb_respond row that joins the viewer to it, and one invitation by the
 * viewer, with different sports so the shown titles tell them apart. The second tab's fragment
 * exists only after its tab is clicked, and after recreate both fragments are expected back with
 * the joined list unchanged.
 */
package com.tormeto.gosport.partner;

import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.waitFor;
import static com.tormeto.gosport.partner.PartnerSupport.rows;
import static com.tormeto.gosport.partner.PartnerSupport.shown;
import static com.tormeto.gosport.partner.PartnerSupport.user;
import static com.tormeto.gosport.partner.PartnerSupport.yhb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.tormeto.gosport.activity.MyActInvateActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J32: the invitations I started and the ones I joined. */
@RunWith(RobolectricTestRunner.class)
public class MyActTest {

	@Before
	public void setUp() {
		store();
	}

	private static ListView shownList(MyActInvateActivity screen, int tab) {
		// Indexes the activity's fragments in the order the tabs were added: 0 for the posted tab,
		// 1 for the joined tab once it has been opened.
		Fragment f = screen.getSupportFragmentManager().getFragments().get(tab);
		return (ListView) f.getView().findViewById(R.id.yplistview);
	}

	@Test
	public void startedAndJoinedTabsOpenTheirInvitations() {
		String other = user("我的阿楠", 50, false);
		String joined = yhb(other, Utils.getDateWithWeek(1), 3, "成华区");
		String uid = user("我的阿洋", 51, true);
		yhb(uid, Utils.getDateWithWeek(1), 1, "成华区");
		// This yhb_respond row is what makes the viewer a participant in the other user's
		// invitation.
		store().table("yhb_respond").add(Store.row("yhbid", joined, "uid", uid));

		// as PersonHomepageActivity's myact_layout sends it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyActInvateActivity.class);
		// The controller is kept so the activity can be recreated later.
		ActivityController<MyActInvateActivity> c = Robolectric.buildActivity(MyActInvateActivity.class,
				intent.putExtra("uid", uid)).setup();
		MyActInvateActivity screen = c.get();
		waitFor(() -> shown(shownList(screen, 0)).contains("我想在成华区踢足球"));
		// The posted tab must not list the other user's invitation.
		assertFalse(shown(shownList(screen, 0)).contains("我的阿楠"));

		screen.findViewById(R.id.cy_layout).performClick();
		// The wait also requires two fragments, because the joined tab is added only after the
		// click.
		waitFor(() -> screen.getSupportFragmentManager().getFragments().size() == 2
				&& shown(shownList(screen, 1)).contains("我想在成华区跑步"));
		ListView list = shownList(screen, 1);
		// getHeaderViewsCount is the first data position. Clicking there must start a screen whose
		// info extra is the joined invitation.
		list.performItemClick(rows(list).get(0), list.getHeaderViewsCount(), 0);
		assertEquals(joined, "" + ((YpartnerlistBean) started(screen).getSerializableExtra("info")).yhbid);

		// turned, the joined tab comes back with the joined invitation only
		c.recreate();
		waitFor(() -> shown(shownList(c.get(), 1)).contains("我想在成华区跑步"));
		// Recreating must not add a third fragment.
		assertEquals(2, c.get().getSupportFragmentManager().getFragments().size());
		assertFalse(shown(shownList(c.get(), 1)).contains("我想在成华区踢足球"));
	}
}
