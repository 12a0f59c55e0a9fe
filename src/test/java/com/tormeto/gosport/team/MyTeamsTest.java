/*
 * Checks the team panel on the user's home page. It lists my teams, opens a tapped team, and
 * reloads after CreateTeamActivity answers 1001 and after a TEAMCHANGE broadcast. Each new team is
 * written to the store just before its trigger, so the extra row can only come from a reload.
 */
package com.tormeto.gosport.team;

import static com.tormeto.gosport.TestSupport.logIn;
import static com.tormeto.gosport.TestSupport.newUser;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.texts;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.tormeto.gosport.activity.CreateTeamActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.TeamInfoActivity;
import com.tormeto.gosport.entity.TeamInfoListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J40: my teams in the team panel of my page. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamsTest {

	@Test
	public void teamPanelListsMyTeamsAndReloadsAfterCreateAndTeamChange() {
		String me = newUser("队长甲", "13910100001", "pw");
		String vice = newUser("副队乙", "13910100002", "pw");
		logIn(me);
		String teamid = Teams.team("飞鹰队", me, vice);
		Teams.member(Teams.team("别人的队", vice), me, "0", "0");

		PersonHomepageActivity home = start(PersonHomepageActivity.class);
		home.findViewById(R.id.teamimg).performClick();
		ListView list = (ListView) home.findViewById(R.id.teamlistview);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
		// The row shows the team with its two leaders and their phones.
		assertTrue(texts(list).containsAll(java.util.Arrays.asList("飞鹰队", "队长甲", "13910100001", "副队乙",
				"13910100002")));
		// No header here: position 0 is the first team, and the tap opens TeamInfoActivity with it
		// under teamInfo.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent info = started(home);
		assertEquals(TeamInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(teamid, ((TeamInfoListBean) info.getSerializableExtra("teamInfo")).teamid);

		// a team made on CreateTeamActivity shows when it answers 1001
		home.findViewById(R.id.create_btn).performClick();
		ShadowActivity.IntentForResult create = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(CreateTeamActivity.class.getName(), create.intent.getComponent().getClassName());
		Teams.team("猎豹队", me, vice);
		// The new team is already stored when the result arrives, and the result carries no data,
		// so the panel must fetch it again.
		shadowOf(home).receiveResult(create.intent, 1001, null);
		waitFor(() -> list.getChildCount() == 2);

		// a team joined elsewhere shows on TEAMCHANGE
		Teams.team("雄狮队", vice, me);
		home.sendBroadcast(new Intent("com.tormeto.gosport.TEAMCHANGE"));
		waitFor(() -> list.getChildCount() == 3);
	}
}
