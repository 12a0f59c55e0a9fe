/*
 * Drives the home tab's news fragment inside MainActivity under Robolectric, checking paging, the
 * sport switch, refresh, opening an article and the banner pager. openFeed starts MainActivity and
 * keeps the HomeNewsFragment it finds in the feed field. The tests then call that fragment's
 * callbacks (onLoadMore, onRefresh) directly and read the list's data rows through rows. Expected
 * counts after a load-more or a sport switch come from the same store through count, so they
 * follow the seeded news rows; only the first page is a fixed 10.
 */
package com.tormeto.gosport.news;

import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.texts;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.tormeto.gosport.activity.AdActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.NewsDetailActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.entity.NewsInfo;
import com.tormeto.gosport.fragment.HomeNewsFragment;
import com.tormeto.gosport.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12, J13: the news feed of the home tab and its banners. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

	/**
	 * Set by openFeed and reused to call the fragment's own callbacks and to read the intents its
	 * activity starts.
	 */
	private HomeNewsFragment feed;

	/**
	 * Waits until a HomeNewsFragment is among MainActivity's fragments. Inside the loop, a
	 * fragment of another type leaves the field unchanged, so a match found earlier in the list is
	 * not overwritten. Returns the fragment's root view, which every lookup below searches.
	 */
	private View openFeed() {
		store();
		MainActivity main = start(MainActivity.class);
		waitFor(() -> {
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				feed = f instanceof HomeNewsFragment ? (HomeNewsFragment) f : feed;
			}
			return feed != null;
		});
		return feed.getView();
	}

	/**
	 * The XListView's adapter is a HeaderViewListAdapter around the data adapter. Unwrapping it
	 * makes getCount and getItem see only news rows, with no header or footer positions.
	 */
	private static ListAdapter rows(View view) {
		return ((HeaderViewListAdapter) ((XListView) view.findViewById(R.id.newlistview)).getAdapter())
				.getWrappedAdapter();
	}

	/**
	 * Number of stored news rows whose type matches. "0" is the first tab's type and "1" the type
	 * reached through f_layout, as the store lookup in the first test checks.
	 */
	private static int count(String type) {
		return store().where("news", "type", type).size();
	}

	@Test
	public void feedPagesSwitchesSportAndOpensAnArticle() {
		View view = openFeed();
		// The first page holds 10 rows, with the seeded title first.
		waitFor(() -> rows(view).getCount() == 10);
		assertEquals("周末篮球友谊赛回顾", ((NewsInfo) rows(view).getItem(0)).newstitle);
		// Calling onLoadMore directly stands in for reaching the footer. Afterwards the list is
		// expected to hold every type "0" row.
		feed.onLoadMore();
		waitFor(() -> rows(view).getCount() == count("0"));
		// the first football page replaces the basketball rows, also after a load-more
		view.findViewById(R.id.f_layout).performClick();
		waitFor(() -> rows(view).getCount() == count("1"));
		// Looks up the first shown row in the store, so the assertion proves the list now holds
		// type "1" news and not leftover rows of the other sport.
		assertEquals("1", store().find("news", "newsid", ((NewsInfo) rows(view).getItem(0)).newsid).get("type"));
		view.findViewById(R.id.b_layout).performClick();
		// Checked without waiting: switching back shows the full type "0" list at once, so the
		// rows loaded earlier for that sport are kept.
		assertEquals(count("0"), rows(view).getCount());
		// A refresh cuts the list back to a single page of 10.
		feed.onRefresh();
		waitFor(() -> rows(view).getCount() == 10);

		XListView list = (XListView) view.findViewById(R.id.newlistview);
		// List position 2 is compared below with data item 0, so two list positions come before
		// the first news row.
		list.performItemClick(null, 2, 0);
		Intent next = started(feed.getActivity());
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		// The started intent must carry the clicked NewsInfo under "news".
		assertEquals(((NewsInfo) rows(view).getItem(0)).newsid, ((NewsInfo) next.getSerializableExtra("news")).newsid);
	}

	@Test
	public void noLoadMoreWhileTheRefreshedOrFirstFootballPageIsOnItsWay() {
		View view = openFeed();
		waitFor(() -> rows(view).getCount() == 10);
		// The full adapter, footer included. Its last position is the XListView footer, whose
		// content view shows whether load-more is offered.
		ListAdapter all = ((XListView) view.findViewById(R.id.newlistview)).getAdapter();
		View footer = all.getView(all.getCount() - 1, null, null), more = footer.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		feed.onRefresh(); // the pull down
		// While the refresh is on its way the footer content is hidden. Clicking the footer then
		// must not add a page: the count is still 10 once the footer shows again.
		assertEquals(View.GONE, more.getVisibility());
		footer.performClick();
		waitFor(() -> more.getVisibility() == View.VISIBLE);
		assertEquals(10, rows(view).getCount());
		view.findViewById(R.id.f_layout).performClick();
		// Switching sport hides the footer content in the same way until the first football page
		// arrives, and the list ends at the full type "1" count.
		assertEquals(View.GONE, more.getVisibility());
		footer.performClick();
		waitFor(() -> rows(view).getCount() == count("1"));
	}

	@Test
	public void noBannersLeaveTheFeedShown() {
		// Copies the banner rows before clearing them, so the finally block puts them back even
		// when an assertion fails.
		List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>(store().table("banner"));
		store().table("banner").clear();
		try {
			View view = openFeed();
			ViewPager pager = (ViewPager) view.findViewById(R.id.news_vp);
			// Waiting for both the pager adapter and the 10 rows shows that an empty banner table
			// still lets the feed load, with a pager of zero pages.
			waitFor(() -> pager.getAdapter() != null && rows(view).getCount() == 10);
			assertEquals(0, pager.getAdapter().getCount());
		} finally {
			store().table("banner").addAll(banners);
		}
	}

	@Test
	public void bannersOpenTheAdOrTheArticle() {
		View view = openFeed();
		// instantiateItem builds a banner page without scrolling the pager, so its image can be
		// clicked directly.
		ViewPager pager = (ViewPager) view.findViewById(R.id.news_vp);
		waitFor(() -> pager.getAdapter() != null);
		assertTrue(texts(view).contains("运动装备季末特惠"));
		((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.banner_img).performClick();
		Intent ad = started(feed.getActivity());
		// Page 0 is an ad. Its intent carries adid "1", and starting AdActivity from that same
		// intent must show the ad title and load HTML holding the expected text into the WebView.
		assertEquals("1", ad.getStringExtra("adid"));
		AdActivity adScreen = start(AdActivity.class, ad);
		waitFor(() -> texts(adScreen.getWindow().getDecorView()).contains("运动装备季末特惠"));
		WebView web = (WebView) adScreen.findViewById(R.id.web);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("八折"));

		((View) pager.getAdapter().instantiateItem(pager, 1)).findViewById(R.id.banner_img).performClick();
		// Page 1 links to an article instead and opens NewsDetailActivity with news id 12.
		Intent news = started(feed.getActivity());
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("12", ((NewsInfo) news.getSerializableExtra("news")).newsid);
	}
}
