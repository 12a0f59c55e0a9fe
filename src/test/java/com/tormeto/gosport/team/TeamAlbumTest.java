/*
 * Drives the team album screens under Robolectric against the in-process store and checks both
 * what the screens show and the rows they write. The first test opens the album creation screen
 * from the team page's album grid. It submits repeatedly to check that a name, a date and photos
 * are each demanded in turn, then checks the album row, its photos and its cover. The second test
 * opens an existing album's pager as a member, adds photos through the follow-on form, and then
 * reopens the pager as a visitor. Each child screen's result is handed back to the parent with
 * receiveResult, and asynchronous loads are awaited with waitFor.
 */
package com.tormeto.gosport.team;

import static com.tormeto.gosport.TestSupport.logIn;
import static com.tormeto.gosport.TestSupport.newUser;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeto.gosport.activity.AddTeamphotosActivity;
import com.tormeto.gosport.activity.AddTeamphotosForOtherActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamInfoActivity;
import com.tormeto.gosport.activity.TeamPhotosInfoActivity;
import com.tormeto.gosport.entity.PhotolistiBean;
import com.tormeto.gosport.server.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J47 a new album with photos, J48 viewing an album and adding to it. */
@RunWith(RobolectricTestRunner.class)
public class TeamAlbumTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void newAlbumNeedsNameDateAndPhotosThenUploadsThem() throws Exception {
		String member = newUser("摄影师", "13910100071", "pw");
		// Teams.team makes its second argument the captain and the next one the vice-captain, so
		// the logged-in member here is the captain.
		String teamid = Teams.team("相册队", member, newUser("副队", "13910100072", "pw"));
		logIn(member);
		TeamInfoActivity page = Teams.page(teamid);
		GridView albums = (GridView) page.findViewById(R.id.photos_gridView);
		// With no albums yet, cell 0 is the grid's only cell, and clicking it starts the creation
		// screen for a result.
		albums.performItemClick(null, 0, 0);
		// The recorded intent is kept, because receiveResult later needs the same intent to route
		// the creation screen's result back to the page.
		ShadowActivity.IntentForResult create = shadowOf(page).getNextStartedActivityForResult();
		AddTeamphotosActivity screen = start(AddTeamphotosActivity.class, create.intent);
		// Each click on the title's right layout is a submit, and the first three attempts show
		// which missing field is reported, in the order name, date, photos.
		screen.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请填写活动名称", toast());
		Teams.type(screen, R.id.nameedit, "春季联赛");
		screen.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请选择活动时间", toast());
		screen.findViewById(R.id.time_tv).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so updateDate(2024, 4, 8) picks 8 May, which the
		// screen writes as 2024-05-08.
		date.updateDate(2024, 4, 8);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "2024-05-08".equals(((TextView) screen.findViewById(R.id.time_tv)).getText().toString()));
		screen.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请选择上传的图片", toast());
		// Two picked photos, one cancelled shot and two taken shots should leave four photos,
		// which is the count checked against the store below.
		Teams.pickPhotos(screen, "a.png", "b.png");
		Teams.shoot(screen, false);
		Teams.shoot(screen, true);
		Teams.shoot(screen, true);

		screen.findViewById(R.id.title_right_layout).performClick();
		// The screen finishes only after its submit has gone through, so isFinishing marks the end
		// of the upload path.
		waitFor(() -> screen.isFinishing());
		shadowOf(page).receiveResult(create.intent, shadowOf(screen).getResultCode(), null);
		// The page reloads its albums once it gets the result, and the new album plus the add cell
		// make a count of 2.
		waitFor(() -> albums.getAdapter().getCount() == 2);
		// cells drawn again in each other's place: the add cell without the album's cover, the album without the add icon
		View cover = albums.getAdapter().getView(0, null, albums), add = albums.getAdapter().getView(1, null, albums);
		// Passing one kind of cell as convertView for the other checks that the adapter clears the
		// image left behind by the previous use.
		assertNull(((ImageView) albums.getAdapter().getView(1, cover, albums).findViewById(R.id.photo_img)).getDrawable());
		assertNull(albums.getAdapter().getView(0, add, albums).findViewById(R.id.photo_img).getBackground());
		Map<String, Object> album = store().find("albums", "name", "春季联赛");
		assertEquals("2024-05-08", album.get("date"));
		assertEquals(4, store().where("photos", "teamimgcateid", album.get("teamimgcateid")).size());
		// The album's cover is expected to equal the img of the first photo row found for that
		// album.
		assertEquals(store().find("photos", "teamimgcateid", album.get("teamimgcateid")).get("img"), album.get("cover"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void albumPagerShowsPhotosMembersAddToItVisitorsCannot() throws Exception {
		String member = newUser("队员", "13910100081", "pw");
		String teamid = Teams.team("看图队", member, newUser("副队", "13910100082", "pw"));
		// The album is inserted directly, with teamimgcateid as its generated key, and a single
		// photo row is added, so the pager starts with one page.
		Map<String, Object> album = store().insert("albums", "teamimgcateid", Store.row("teamid", teamid, "name",
				"友谊赛", "date", "2024-06-01", "addtime", Store.now(), "cover", ""));
		store().table("photos").add(Store.row("teamimgcateid", album.get("teamimgcateid"), "img", ""));
		// The bean carries the album's id, name and date in the "bean" extra that
		// TeamPhotosInfoActivity reads.
		PhotolistiBean bean = new PhotolistiBean();
		bean.teamimgcateid = ((Number) album.get("teamimgcateid")).intValue();
		bean.name = "友谊赛";
		bean.date = "2024-06-01";
		logIn(member);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TeamPhotosInfoActivity.class).putExtra("bean",
				bean);
		// The member opens the page with ismy 1, and the visitor check at the end uses ismy 2.
		TeamPhotosInfoActivity page = start(TeamPhotosInfoActivity.class, open.putExtra("ismy", 1));
		ViewPager pager = (ViewPager) page.findViewById(R.id.photo_vp);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);

		page.findViewById(R.id.add_photo_btn).performClick();
		ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
		AddTeamphotosForOtherActivity form = start(AddTeamphotosForOtherActivity.class, add.intent);
		// The form receives the album's name from the page, so it is already filled in.
		assertEquals("友谊赛", ((TextView) form.findViewById(R.id.nameedit)).getText().toString());
		// Two picked photos and one taken shot, added to the existing photo, make the four pages
		// awaited below.
		Teams.pickPhotos(form, "c.png", "d.png");
		Teams.shoot(form, false);
		Teams.shoot(form, true);
		form.findViewById(R.id.title_right_layout).performClick();
		waitFor(() -> form.isFinishing());
		shadowOf(page).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
		waitFor(() -> pager.getAdapter().getCount() == 4);

		// The same Intent is reused, and putExtra replaces the earlier ismy value with 2.
		TeamPhotosInfoActivity visitor = start(TeamPhotosInfoActivity.class, open.putExtra("ismy", 2));
		assertFalse(visitor.findViewById(R.id.add_photo_btn).isShown());
	}
}
