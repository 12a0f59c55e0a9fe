/*
 * Publishes invitations through InvatePartnerActivity, reached from MainActivity's title button,
 * and through InvatePartnerAtvenueActivity, started with a venue bean. The tests check the
 * validation toasts, the stored yhb row and what reloads afterwards. setUp fixes the
 * gosport.location system property and tearDown clears it, and the stored lat, city and location
 * fields are compared against that value. Picking a place runs through a real LocationActivity,
 * whose result is handed back to the form with Robolectric's receiveResult.
 */
package com.tormeto.gosport.partner;

import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static com.tormeto.gosport.partner.PartnerSupport.list;
import static com.tormeto.gosport.partner.PartnerSupport.partnerTab;
import static com.tormeto.gosport.partner.PartnerSupport.shown;
import static com.tormeto.gosport.partner.PartnerSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tormeto.gosport.activity.InvatePartnerActivity;
import com.tormeto.gosport.activity.InvatePartnerAtvenueActivity;
import com.tormeto.gosport.activity.LocationActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.VenuelistBean;
import com.tormeto.gosport.fragment.HomePartnerFragment;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.Utils;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J24 and J25: publishing an invitation at a place or at a venue. */
@RunWith(RobolectricTestRunner.class)
public class InvateTest {

	@Before
	public void setUp() {
		store();
		// The value reads lat,lng,city,district. The form's area field is expected to show the
		// district, and the published row to store lat 30.66.
		System.setProperty("gosport.location", "30.66,104.07,成都市,锦江区");
	}

	@After
	public void tearDown() {
		// Cleared after each test so later tests start without the fixed location.
		System.clearProperty("gosport.location");
	}

	/**
	 * Finds the published row by its description, which each test makes unique.
	 */
	private static Map<String, Object> stored(String desc) {
		return store().find("yhb", "desc", desc);
	}

	/** Taps chip i of the row: 男, 后天, 足球... */
	private static void chip(InvatePartnerActivity form, int row, int i) {
		((ViewGroup) form.findViewById(row)).getChildAt(i).findViewById(R.id.item_tv).performClick();
	}

	@Test
	public void publishNeedsAPlaceAndADescriptionThenTheListsReload() {
		user("发布阿飞", 20, true);
		MainActivity main = start(MainActivity.class);
		HomePartnerFragment tab = partnerTab(main);
		main.findViewById(R.id.title_right_layout).performClick();
		// started(main) supplies the intent MainActivity launched from its title button, so the
		// form starts as the app would start it.
		InvatePartnerActivity form = start(InvatePartnerActivity.class, started(main));
		waitFor(() -> ((TextView) form.findViewById(R.id.area_tv)).getText().toString().equals("锦江区"));
		((EditText) form.findViewById(R.id.act_edit)).setText("周末约场球");
		form.findViewById(R.id.btn_sure).performClick();
		// The place is checked before the description: with a description set but no address, the
		// form answers with the place toast.
		assertEquals("请选择具体地点", toast());

		form.findViewById(R.id.addressinfo_layout).performClick();
		// The address row starts LocationActivity for a result. The test starts that activity with
		// the same intent, waits for an address, confirms, then feeds its result code and intent
		// back to the form.
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		LocationActivity location = start(LocationActivity.class, pick.intent);
		waitFor(() -> ((TextView) location.findViewById(R.id.location_address)).getText().length() > 0);
		location.findViewById(R.id.title_right_layout).performClick();
		shadowOf(form).receiveResult(pick.intent, shadowOf(location).getResultCode(),
				shadowOf(location).getResultIntent());
		// The returned address shows as city followed by district.
		assertEquals("成都市锦江区", ((TextView) form.findViewById(R.id.address_tv)).getText().toString());
		((EditText) form.findViewById(R.id.act_edit)).setText(" ");
		form.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入活动详情", toast());

		((EditText) form.findViewById(R.id.act_edit)).setText("周末约场球");
		// The chips tapped are sex 1, time 2 and sport 1. Time chip 2 is stored as the date
		// getDateWithWeek(3), and sex and sport are stored as "1" and "1".
		chip(form, R.id.ll_sex, 1);
		chip(form, R.id.ll_sport_time, 2);
		chip(form, R.id.ll_sport_project, 1);
		form.findViewById(R.id.btn_sure).performClick();
		// The form finishes itself once publishing succeeds.
		waitFor(() -> form.isFinishing());
		assertEquals("发布成功", toast());
		Map<String, Object> yhb = stored("周末约场球");
		assertEquals(Utils.getDateWithWeek(3), yhb.get("date"));
		assertEquals(30.66, yhb.get("lat"));
		assertEquals("锦江区 成都市 1 1", yhb.get("location") + " " + yhb.get("city") + " " + yhb.get("sex") + " "
				+ yhb.get("type"));
		// the football tab reloads and shows it
		waitFor(() -> shown(list(tab, 0)).contains("发布阿飞"));
	}

	@Test
	public void publishAtAVenueTakesTheVenuesPlace() {
		user("场馆阿亮", 21, true);
		// Inserts a venue into ycd so the invitation can refer to it by ycdid. The bean mirrors
		// its place, so this form needs no location picking.
		Map<String, Object> ycd = store().insert("ycd", "ycdid", Store.row("name", "青羊体育馆", "shi", "成都市",
				"xian", "青羊区", "location", "青羊大道1号", "lat", "30.67", "lng", "104.05", "tel", "", "type", "0",
				"img", Collections.singletonList("")));
		VenuelistBean venue = new VenuelistBean();
		// The store hands back the generated id as a Long, while the bean's field is an int.
		venue.ycdid = ((Long) ycd.get("ycdid")).intValue();
		venue.shi = "成都市";
		venue.xian = "青羊区";
		venue.location = "青羊大道1号";
		venue.latlng.lat = "30.67";
		venue.latlng.lng = "104.05";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvatePartnerAtvenueActivity.class);
		InvatePartnerAtvenueActivity form = start(InvatePartnerAtvenueActivity.class, intent.putExtra("bean", venue));
		form.findViewById(R.id.btn_sure).performClick();
		// With a venue given, the description is the only thing checked before publishing.
		assertEquals("请输入活动详情", toast());

		((EditText) form.findViewById(R.id.act_edit)).setText("场馆里打篮球");
		form.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("发布成功", toast());
		Map<String, Object> yhb = stored("场馆里打篮球");
		assertEquals(ycd.get("ycdid"), yhb.get("ycdid"));
		// The stored district, city and latitude come from the venue, not from the fixed location
		// set in setUp.
		assertEquals("青羊区 成都市 30.67", yhb.get("location") + " " + yhb.get("city") + " " + yhb.get("lat"));
		// Publishing at a venue is expected to broadcast com.add_action.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.add_action".equals(i.getAction())));
	}
}
