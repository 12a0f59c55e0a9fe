/*
 * Tests the partner tab of MainActivity: the per-sport list fragments in tab.fraglist, the area
 * picker popup, the PartnerShaixuanActivity filter, the PartenerMapFragment child, and the respond
 * button on list rows. Each test seeds users and invitations through PartnerSupport, starts
 * MainActivity and reads list rows with PartnerSupport helpers. The map test fixes the location
 * through the gosport.location property, clears it in finally, and uses ReflectionHelpers to read
 * private receivers and the location client. After recreate it checks that the old client is no
 * longer started and the old receivers are no longer registered.
 */
package com.tormeto.gosport.partner;

import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.texts;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static com.tormeto.gosport.partner.PartnerSupport.list;
import static com.tormeto.gosport.partner.PartnerSupport.loaded;
import static com.tormeto.gosport.partner.PartnerSupport.partnerTab;
import static com.tormeto.gosport.partner.PartnerSupport.registered;
import static com.tormeto.gosport.partner.PartnerSupport.rows;
import static com.tormeto.gosport.partner.PartnerSupport.shown;
import static com.tormeto.gosport.partner.PartnerSupport.tab;
import static com.tormeto.gosport.partner.PartnerSupport.user;
import static com.tormeto.gosport.partner.PartnerSupport.yhb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.PartnerShaixuanActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.adapter.YpartnerListAdapter;
import com.tormeto.gosport.entity.YpartnerlistBean;
import com.tormeto.gosport.fragment.HomePartnerFragment;
import com.tormeto.gosport.fragment.PartenerMapFragment;
import com.tormeto.gosport.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J21–J23 and J27 from the list: the sport tabs, the area picker, the filter, the map, responding. */
@RunWith(RobolectricTestRunner.class)
public class PartnerListTest {

	private static final String TODAY = Utils.getDateWithWeek(1);

	@Before
	public void setUp() {
		store();
	}

	/** Drags the picker up by the given number of rows, as a finger does. */
	private static void drag(View picker, int rows) {
		// Lays the picker out 500 px tall so the touches fall inside it. Each drag starts at y 250
		// and moves up 100 px per row, so rows 2 ends at y 50; the first test expects this to land
		// on the third entry. All three events share one timestamp.
		picker.layout(0, 0, 100, 500);
		long t = SystemClock.uptimeMillis();
		picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 250, 0));
		picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 250 - 100 * rows, 0));
		picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 250 - 100 * rows, 0));
	}

	private static void chip(PartnerShaixuanActivity filter, int row, int i) {
		((ViewGroup) filter.findViewById(row)).getChildAt(i).findViewById(R.id.item_tv).performClick();
	}

	@Test
	public void tabsShowTheAreasInvitationsOfTheirSport() {
		// Seeds three invitations: types 1 and 2 in 锦江区, and type 2 in 什邡市. Type 1 is expected
		// under the football tab (index 0) and type 2 under basketball (index 1).
		String poster = user("约球阿明", 1, false);
		yhb(poster, TODAY, 1, "锦江区");
		yhb(poster, TODAY, 2, "锦江区");
		yhb(poster, TODAY, 2, "什邡市");
		user("看客一", 2, true);
		MainActivity main = start(MainActivity.class);
		HomePartnerFragment tab = partnerTab(main);
		assertEquals("锦江区", ((TextView) main.findViewById(R.id.area_tv)).getText().toString());
		assertTrue(shown(list(tab, 0)).containsAll(List.of("约球阿明", "我想在锦江区踢足球")));

		main.findViewById(R.id.basketrela).performClick();
		// The basketball list is waited for separately, because it is loaded only after its tab is
		// clicked.
		waitFor(() -> loaded(tab, 1));
		assertTrue(shown(list(tab, 1)).contains("我想在锦江区打篮球"));

		// the area picker: city 德阳市 (third), district 什邡市 (third); every opened tab reloads
		main.findViewById(R.id.address_layout).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		drag(pop.findViewById(R.id.city_pick), 2);
		drag(pop.findViewById(R.id.area_pick), 2);
		pop.findViewById(R.id.sureBt).performClick();
		// After confirming the picker, the basketball tab reloads for the new district.
		waitFor(() -> shown(list(tab, 1)).contains("我想在什邡市打篮球"));
		assertEquals("什邡市", ((TextView) main.findViewById(R.id.area_tv)).getText().toString());
		main.findViewById(R.id.footrela).performClick();
		// The football tab was opened before the area changed and now shows its nodata view, since
		// no football invitation exists in that district.
		waitFor(() -> tab.fraglist.get(0).getView().findViewById(R.id.nodata).isShown());
	}

	@Test
	public void filterReloadsItsTabUntilPulled() {
		String man = user("筛选阿男", 3, false);
		String woman = user("筛选阿女", 4, false);
		yhb(man, TODAY, 1, "锦江区");
		yhb(woman, Utils.getDateWithWeek(2), 1, "锦江区");
		// The woman gets two invitations for offset 2, and only the second is given sex "0". The
		// man's single invitation is dated TODAY.
		store().find("yhb", "yhbid", yhb(woman, Utils.getDateWithWeek(2), 1, "锦江区")).put("sex", "0");
		user("看客二", 5, true);
		MainActivity main = start(MainActivity.class);
		HomePartnerFragment tab = partnerTab(main);
		assertTrue(shown(list(tab, 0)).containsAll(List.of("筛选阿男", "筛选阿女")));

		main.findViewById(R.id.title_right_two_layout).performClick();
		PartnerShaixuanActivity filter = start(PartnerShaixuanActivity.class, started(main));
		// The chip index for time maps to the date offset plus one, as in InvateTest: chip 1 here
		// matches offset 2.
		chip(filter, R.id.ll_sex, 2);
		chip(filter, R.id.ll_sport_time, 1);
		chip(filter, R.id.ll_sport_project, 1);
		filter.findViewById(R.id.btn_sure).performClick();
		// Confirming finishes the filter screen at once.
		assertTrue(filter.isFinishing());
		// 女, 明天, 足球: only the woman's invitation for women tomorrow is left
		waitFor(() -> !shown(list(tab, 0)).contains("筛选阿男"));
		// Of the woman's two invitations, exactly one passes the filter: the one stored with sex
		// "0".
		assertEquals(1, tab.fraglist.get(0).adapter.getAll().stream().filter(b -> b.uid.equals(woman)).count());

		// A refresh of the list drops the filter and brings the man's invitation back.
		tab.fraglist.get(0).onRefresh();
		waitFor(() -> shown(list(tab, 0)).contains("筛选阿男"));
	}

	@Test
	public void mapMarksTheTabsInvitationsAndItsPopupOpensOne() {
		String yhbid = yhb(user("地图阿华", 6, false), TODAY, 1, "锦江区");
		user("看客三", 7, true);
		System.setProperty("gosport.location", "30.65,104.06,成都市,锦江区");
		try {
			ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
			MainActivity main = screen.get();
			HomePartnerFragment tab = partnerTab(main);
			main.findViewById(R.id.map_btn).performClick();
			waitFor(() -> main.findViewById(R.id.servicemapview) != null);
			BaiduMap map = ((MapView) main.findViewById(R.id.servicemapview)).getMap();
			// The map shows one marker per row of the football list's adapter.
			assertEquals(tab.fraglist.get(0).adapter.getCount(), map.getMarkers().size());
			// markers answer once the first fix has come
			waitFor(() -> map.clickMarker(map.getMarkers().get(0)));
			// Marker order is not tied to the list, so every marker is clicked. Only this poster's
			// popup is checked and clicked, which starts the invitation screen.
			for (Marker m : map.getMarkers()) {
				map.clickMarker(m);
				View popup = map.getInfoWindow().getView();
				if (((TextView) popup.findViewById(R.id.name)).getText().toString().equals("地图阿华")) {
					assertEquals("我想在锦江区踢足球", ((TextView) popup.findViewById(R.id.title)).getText().toString());
					popup.performClick();
				}
			}
			assertEquals(yhbid, "" + ((YpartnerlistBean) started(main).getSerializableExtra("info")).yhbid);
			// a new area picked on the map goes back to the sport tab of that area
			main.findViewById(R.id.address_layout).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.sureBt).performClick();
			waitFor(() -> tab.fraglist.get(0).isVisible());

			// turned: the old page lets go of its receivers and location, the new one has its tab and map once
			LocationClient client = ReflectionHelpers.getField(child(tab, PartenerMapFragment.class), "mLocClient");
			BroadcastReceiver filter = ReflectionHelpers.getField(tab, "mReceiver");
			BroadcastReceiver reload = ReflectionHelpers.getField(tab.fraglist.get(0), "mReceiver");
			screen.recreate();
			assertFalse(client.isStarted());
			assertFalse(registered(filter));
			assertFalse(registered(reload));
			HomePartnerFragment turned = tab(screen.get());
			waitFor(() -> loaded(turned, 0));
			assertTrue(shown(list(turned, 0)).contains("我想在锦江区踢足球"));
			// Exactly two child fragments are expected after recreate.
			assertEquals(2, turned.getChildFragmentManager().getFragments().size());
			turned.getView().findViewById(R.id.map_btn).performClick();
			waitFor(() -> child(turned, PartenerMapFragment.class).isVisible());
			// On the recreated tab, the map again has one marker per football row.
			assertEquals(turned.fraglist.get(0).adapter.getCount(),
					((MapView) turned.getView().findViewById(R.id.servicemapview)).getMap().getMarkers().size());
		} finally {
			System.clearProperty("gosport.location");
		}
	}

	/**
	 * Scans the tab's child fragments and returns the first of the given type, or null if there is
	 * none.
	 */
	private static Fragment child(HomePartnerFragment tab, Class<?> type) {
		for (Fragment f : tab.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void mapOpensOnATabWhoseListFailed() {
		user("看客五", 11, true);
		// an invitation whose poster has gone makes the list's reply fail
		String gone = user("走了阿辉", 10, false);
		Map<String, Object> orphan = store().find("yhb", "yhbid", yhb(gone, TODAY, 1, "锦江区"));
		// The poster's user row is deleted after the invitation exists. The finally block removes
		// the orphan invitation so it does not reach other tests.
		store().table("user").remove(store().find("user", "uid", gone));
		try {
			MainActivity main = start(MainActivity.class);
			// tab2 opens the partner tab, and the failed list reply is expected to toast that the
			// user does not exist.
			main.findViewById(R.id.tab2).performClick();
			waitFor(() -> "用户不存在".equals(toast()));
			main.findViewById(R.id.map_btn).performClick();
			waitFor(() -> main.findViewById(R.id.servicemapview) != null);
			// With the list failed, the map still opens, with zero markers.
			assertEquals(0, ((MapView) main.findViewById(R.id.servicemapview)).getMap().getMarkers().size());
		} finally {
			store().table("yhb").remove(orphan);
		}
	}

	@Test
	public void respondShowsOnlyOnOthersOpenComingInvitations() {
		String poster = user("响应阿强", 8, false);
		String open = yhb(poster, TODAY, 1, "锦江区");
		// Seeds, all by the poster: an open invitation for TODAY, a closed one for TODAY
		// (issignaloff "1"), and one at offset 0. The viewer adds one of their own for TODAY.
		store().find("yhb", "yhbid", yhb(poster, TODAY, 1, "锦江区")).put("issignaloff", "1");
		yhb(poster, Utils.getDateWithWeek(0), 1, "锦江区");
		String viewer = user("看客四", 9, true);
		yhb(viewer, TODAY, 1, "锦江区");
		MainActivity main = start(MainActivity.class);
		android.widget.ListView list = list(partnerTab(main), 0);
		List<View> mine = rows(list).stream().filter(r -> texts(r).contains("响应阿强") || texts(r).contains("看客四"))
				.collect(Collectors.toList());
		// All four seeded rows are shown.
		assertEquals(4, mine.size());
		List<View> buttons = mine.stream().filter(r -> r.findViewById(R.id.xgbtn).isShown())
				.collect(Collectors.toList());
		// Only the open TODAY invitation by the other user shows the respond button.
		assertEquals(1, buttons.size());
		TextView xg = (TextView) buttons.get(0).findViewById(R.id.xgbtn);
		assertEquals("未响应", xg.getText().toString());
		xg.performClick();
		waitFor(() -> shown(list).contains("已响应"));
		assertEquals(viewer, store().find("yhb_respond", "yhbid", open).get("uid"));
		// its row drawn again for the answered invitation: the button reads 已响应 and sends nothing more
		YpartnerListAdapter adapter = (YpartnerListAdapter) ((HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter();
		adapter.getView(adapter.getAll().stream().map(b -> "" + b.yhbid).collect(Collectors.toList()).indexOf(open),
				buttons.get(0), list);
		assertEquals("已响应", xg.getText().toString());
		xg.performClick();
		// getLatestDialog is the dialog left from the first response. It is not showing after the
		// second tap, so no new dialog was opened.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
