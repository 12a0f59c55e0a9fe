package com.tormeto.gosport.account;

import static com.tormeto.gosport.TestSupport.newUser;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static com.tormeto.gosport.account.AccountTest.clickForToast;
import static com.tormeto.gosport.account.AccountTest.text;
import static com.tormeto.gosport.account.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.AboutActivity;
import com.tormeto.gosport.activity.FeedBackActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.serivce.DownloadApkService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J80, J81, J83: about and the update, feedback, push messages. */
@RunWith(RobolectricTestRunner.class)
public class AboutPushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		store();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void updateCheckOffersOnlyANewerVersionAndInstallsIt() throws Exception {
		AboutActivity about = start(AboutActivity.class);
		assertEquals("V1.0", text(about, R.id.version));
		Map<String, Object> version = (Map<String, Object>) store().setting("version");
		Object newest = version.get("versionNo");
		version.put("versionNo", 1L);
		// The finally block restores the real version even if an assertion fails, so the later
		// steps see a newer version again.
		try {
			about.findViewById(R.id.version_layout).performClick();
			// The progress dialog closing marks that the check has finished, so the absent alert
			// and toast can be asserted.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertNull(toast());
		} finally {
			version.put("versionNo", newest);
		}

		about.findViewById(R.id.version_layout).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(about).peekNextStartedService() != null);
		Intent service = shadowOf(about).getNextStartedService();
		assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
		assertEquals(version.get("url"), service.getStringExtra("url"));

		// startCommand(0, 1) passes no flags and start id 1, which is how the system would hand
		// over the captured intent.
		DownloadApkService download = Robolectric.buildService(DownloadApkService.class, service).create()
				.startCommand(0, 1).get();
		// A one-element array lets the lambda store the intent it found.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		byte[] served;
		try (InputStream in = new URL((String) version.get("url")).openStream()) {
			served = in.readAllBytes();
		}
		assertArrayEquals(served, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
		assertEquals("100%", shown(shadowOf(download).getLastForegroundNotification(), R.id.tv_progress));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void anUnfinishedDownloadRestartsFromItsSavedAddress() throws Exception {
		String url = (String) ((Map<String, Object>) store().setting("version")).get("url");
		// A saved URL with totalSize 0 is the preference state that the service's destroy path is
		// expected to act on, starting the service again.
		app.getSharedPreferences("UPDATE", 0).edit().putString("downloadurl", url).putInt("totalSize", 0).commit();
		Robolectric.buildService(DownloadApkService.class).create().destroy();
		Intent restart = shadowOf(app).getNextStartedService();
		Robolectric.buildService(DownloadApkService.class, restart).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
	}

	/** The text that the notification's own view shows in the TextView id. */
	private String shown(Notification n, int id) {
		return ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
	}

	@Test
	public void feedbackMustNotBeEmpty() {
		String uid = newUser("小冯", "13711110007", "pw7");
		TestSupport.logIn(uid);
		FeedBackActivity feedback = start(FeedBackActivity.class);
		// With the edit left empty, sending must be refused with a toast before any request is
		// made.
		assertEquals("内容不能为空", clickForToast(feedback, R.id.title_right_layout));
		type(feedback, R.id.comment_edit, "希望多些篮球场");
		assertEquals("反馈成功", clickForToast(feedback, R.id.title_right_layout));
		assertTrue(feedback.isFinishing());
		// Checks that the stored faq row for this user holds the typed text.
		assertEquals("希望多些篮球场", store().find("faq", "uid", uid).get("content"));
	}

	@Test
	public void pushMessageShowsANotificationThatOpensMain() throws Exception {
		// setPackage limits the broadcast to this app's receivers.
		app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
				.putExtra("title", "通知").putExtra("content", "比赛").putExtra("custom_content", "明晚8点有比赛"));
		// A condition that is already true runs the main looper once for 50 ms, which lets the
		// receiver post its notification.
		waitFor(() -> true);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("运动GO", shown(n, R.id.title));
		assertEquals("明晚8点有比赛", shown(n, R.id.content));

		// Sending the content intent should start MainActivity from the application context.
		n.contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
	}
}
