package com.tormeto.gosport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeto.gosport.activity.ImgFileListActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.server.ApiServer;
import com.tormeto.gosport.server.Store;
import com.tormeto.gosport.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the API stand-in, waiting for the app's threads, users, screens. */
public final class TestSupport {

	private TestSupport() {
	}

	/** The API stand-in, started once per JVM; and the host's SD card, mounted. */
	public static Store store() {
		// The SD card is marked mounted before the app checks whether it can use it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return ApiServer.start().store();
	}

	/**
	 * Runs the main looper (and its clock) with short sleeps until the condition holds, for at most
	 * 10 s: the app works on its own threads and answers through handlers.
	 */
	public static void waitFor(Callable<Boolean> condition) {
		// The deadline is real time, while each step advances the looper clock by 50 ms.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				if (condition.call()) {
					return;
				}
				// The sleep gives background threads time to post their answers to the looper.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// An exception thrown by the condition becomes an assertion failure rather than a test
			// error.
			throw new AssertionError(e);
		}
		// This line is reached only after 10 s without the condition holding.
		fail("timed out waiting");
	}

	/** A new user in the stand-in's store, with the given nickname; returns its uid. */
	public static String newUser(String nickname, String tel, String pwd) {
		// Every profile field gets a value, with sex "1" and the others empty, so screens that
		// read them find strings. The uid comes from the insert.
		Map<String, Object> user = store().insert("user", "uid", Store.row("tel", tel, "pwd", pwd,
				"nickname", nickname, "sex", "1", "headimg", "", "idol", "", "signature", "", "school", "",
				"company", "", "postion", "", "borndate", "", "udid", ""));
		// String.valueOf returns the uid as text whatever type the store gave it.
		return String.valueOf(user.get("uid"));
	}

	/** Logs the user in as LoginActivity leaves it: its uid in the preferences. */
	public static void logIn(String uid) {
		Utils.savePreference(RuntimeEnvironment.getApplication(), "uid", uid);
	}

	/** Creates, starts and resumes the screen with the intent. */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> screen) {
		// The intent names the screen's class explicitly.
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen that the activity started last, or null. */
	public static Intent started(Activity activity) {
		// Each call takes the intent off the queue, so a second call returns the one started
		// before it, or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Picks new photos of the SD card's Pictures as a user does, once the screen shows its choose dialog:
	 * 相册, the photo picker with their thumbnails, each ticked, 确定; the screen gets the picker's answer.
	 */
	public static void pickPhotos(Activity screen, String... names) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		for (String name : names) {
			// The photos are written before the dialog is opened so the picker finds them when it
			// scans.
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			photo.eraseColor(0xFF2E7D32);
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		// The choose dialog must already be showing on the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		ImgFileListActivity picker = start(ImgFileListActivity.class, pick);
		ViewGroup grid = (ViewGroup) picker.findViewById(R.id.gridView1);
		// The wait ends only when exactly as many cells show a thumbnail as names were given.
		waitFor(() -> {
			int shown = 0;
			for (int i = 0; i < grid.getChildCount(); i++) {
				shown += ((ImageView) grid.getChildAt(i).findViewById(R.id.imageView1)).getDrawable() == null ? 0 : 1;
			}
			return shown == names.length;
		});
		// Every cell in the grid gets ticked.
		for (int i = 0; i < grid.getChildCount(); i++) {
			grid.getChildAt(i).findViewById(R.id.checkBox1).performClick();
		}
		picker.findViewById(R.id.title_right_layout).performClick();
		// The picker's result code and data are handed back to the screen as if the picker had
		// returned.
		shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Opens the camera from the screen's choose dialog (拍照) as a user does; the camera writes a photo where
	 * the screen asks and answers RESULT_OK, or, not taken, writes nothing and answers RESULT_CANCELED.
	 */
	public static void shoot(Activity screen, boolean taken) throws Exception {
		// The provider is registered before the click, because starting the camera calls into the
		// media store.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		if (taken) {
			// The photo goes to the path of the EXTRA_OUTPUT URI, so the screen must have put a
			// file URI there.
			FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			photo.eraseColor(0xFF1565C0);
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		// The data is null because the photo is handed over in the file, not in the result.
		shadowOf(screen).receiveResult(camera, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
	}

	/**
	 * The device's media store, as far as starting the camera needs it: the platform has the file of a
	 * file URI scanned, and the scanned file keeps that URI.
	 */
	private static class Media extends ContentProvider {

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			// The scanned path comes back as a file URI under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true means the provider loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	public static String toast() {
		// This returns null when no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the view, or the screen, shows the text. */
	public static boolean shows(View view, String text) {
		// A whole text must match, since List.contains compares with equals, not by substring.
		return texts(view).contains(text);
	}

	public static boolean shows(Activity screen, String text) {
		return shows(screen.getWindow().getDecorView(), text);
	}

	/** The first row (child) of the list that shows the text, or null. */
	public static View row(View list, String text) {
		// Only direct children are checked. For a list these are the rows laid out at that moment.
		for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
			if (shows(((ViewGroup) list).getChildAt(i), text)) {
				return ((ViewGroup) list).getChildAt(i);
			}
		}
		return null;
	}

	/** The texts of the visible TextViews (buttons and edits too) under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false if the view or any ancestor is hidden, so that whole subtree is
		// skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out, and a hint is never collected because only getText is read.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
