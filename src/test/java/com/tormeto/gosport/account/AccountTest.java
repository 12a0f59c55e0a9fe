/*
 * Robolectric tests that drive the account screens the way a user would: log in by phone, sign in
 * through QQ or Sina and bind, register, reset the password, log out and edit the profile. Each
 * test seeds users through TestSupport, starts an activity, types into views by id and clicks. It
 * then checks the toast, the result code, the next started intent, the rows in store() and the
 * saved preferences. The static helpers type, text and clickForToast take the activity and a view
 * id, and smsCode builds on them. store() is called before every test.
 */
package com.tormeto.gosport.account;

import static com.tormeto.gosport.TestSupport.newUser;
import static com.tormeto.gosport.TestSupport.start;
import static com.tormeto.gosport.TestSupport.started;
import static com.tormeto.gosport.TestSupport.store;
import static com.tormeto.gosport.TestSupport.toast;
import static com.tormeto.gosport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.tormeto.gosport.TestSupport;
import com.tormeto.gosport.activity.AboutActivity;
import com.tormeto.gosport.activity.FindPwdActivity;
import com.tormeto.gosport.activity.LoginActivity;
import com.tormeto.gosport.activity.LoginBindActivity;
import com.tormeto.gosport.activity.MainActivity;
import com.tormeto.gosport.activity.PersonEditActivity;
import com.tormeto.gosport.activity.PersonHomepageActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.RegisterActivity;
import com.tormeto.gosport.util.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J5–J11: log in, third-party log in and bind, register, reset password, log out, edit profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The Robolectric application context, used to read the login preferences through Utils and
	 * the separate "xg_push" shared preferences that the push binding writes.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Only the call matters here; the returned store is dropped.
		store();
	}

	/**
	 * The cast means an id of a view that is not a TextView throws ClassCastException, and an id
	 * not in the layout throws NullPointerException.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		// Same cast rules as type; getText is turned into a String so it can be compared with
		// equals.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view and waits for the toast. */
	static String clickForToast(Activity a, int id) {
		// Clearing earlier toasts is what makes the wait below meaningful: without it a toast from
		// a previous click would satisfy the condition at once and be returned instead.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// The toast may come only after background work, so the test polls rather than reading it
		// right after the click.
		waitFor(() -> toast() != null);
		return toast();
	}

	/**
	 * Works on any screen with phone_edit and getcode_tv. It checks the countdown label and the
	 * disabled button, then reads the code the server saved in the smscode table for that tel, so
	 * a test can type the right code.
	 */
	private static String smsCode(Activity a, String tel) {
		type(a, R.id.phone_edit, tel);
		assertEquals("验证码已发送", clickForToast(a, R.id.getcode_tv));
		assertTrue(text(a, R.id.getcode_tv).endsWith("秒后重新获取"));
		assertFalse(a.findViewById(R.id.getcode_tv).isEnabled());
		return (String) store().find("smscode", "tel", tel).get("code");
	}

	@Test
	public void phoneLoginChecksTheInputThenLogsIn() {
		// The checks must fail in this order: empty phone, a 7-digit phone, a missing password,
		// then a wrong password. Each click yields exactly one message, and the screen stays open
		// after a failure.
		String uid = newUser("小林", "13711110001", "pw1");
		LoginActivity login = start(LoginActivity.class);
		assertEquals("请输入手机号", clickForToast(login, R.id.login_btn));
		type(login, R.id.phone_edit, "1371111");
		assertEquals("请输入正确的手机号", clickForToast(login, R.id.login_btn));
		type(login, R.id.phone_edit, "13711110001");
		assertEquals("请输入密码", clickForToast(login, R.id.login_btn));
		type(login, R.id.pass_edit, "wrong");
		assertEquals("手机号或密码错误", clickForToast(login, R.id.login_btn));
		assertFalse(login.isFinishing());

		type(login, R.id.pass_edit, "pw1");
		assertEquals("登录成功", clickForToast(login, R.id.login_btn));
		// Started without a flag, a successful login finishes with result 200 instead of opening
		// MainActivity (compare resetPasswordThenOnlyTheNewOneLogsIn).
		assertEquals(200, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
		assertEquals(uid, Utils.getpreference(app, "uid"));
		assertEquals("小林", Utils.getpreference(app, "nickname"));
		assertEquals("13711110001", Utils.getpreference(app, "tel"));
		// The push account is bound after the login result, so the test waits for "account" in
		// xg_push to become the uid.
		waitFor(() -> uid.equals(app.getSharedPreferences("xg_push", 0).getString("account", null)));
	}

	@Test
	public void qqSignInWithoutAnAccountFailsAndAnUnboundOneGoesToBinding() {
		// With no signed-in QQ account, authorization fails with "授权失败" and no screen is started.
		UMServiceFactory.setSignInAccount(SHARE_MEDIA.QQ, null);
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.qq_imgv).performClick();
		waitFor(() -> "授权失败".equals(toast()));
		assertNull(started(login));

		// A Sina account that no user has bound leads to LoginBindActivity with the openId, the
		// user column to fill ("weiboopenid") and the platform label.
		UMServiceFactory.setSignInAccount(SHARE_MEDIA.SINA, "weibo-acct-1");
		login.findViewById(R.id.sina_imgv).performClick();
		Intent[] bind = new Intent[1];
		// A one-element array lets the lambda keep the intent it found, since lambdas can only
		// capture effectively final locals.
		waitFor(() -> (bind[0] = started(login)) != null);
		assertEquals(LoginBindActivity.class.getName(), bind[0].getComponent().getClassName());
		assertEquals("weibo-acct-1", bind[0].getStringExtra("openId"));
		assertEquals("weiboopenid", bind[0].getStringExtra("openidName"));
		assertEquals("新浪微博", bind[0].getStringExtra("platform"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void bindingLinksTheAccountSoTheNextQqSignInLogsIn() {
		String uid = newUser("阿强", "13711110002", "pw2");
		// openidName names the user column that binding fills, so a QQ bind must write the openId
		// into qqopenid.
		Intent intent = new Intent(app, LoginBindActivity.class).putExtra("openId", "qq-acct-2")
				.putExtra("platform", "QQ").putExtra("openidName", "qqopenid");
		LoginBindActivity bind = start(LoginBindActivity.class, intent);
		type(bind, R.id.phone_et, "13711110002");
		type(bind, R.id.pwd_et, "bad");
		assertEquals("手机号或密码错误", clickForToast(bind, R.id.bind_btn));
		type(bind, R.id.pwd_et, "pw2");
		bind.findViewById(R.id.bind_btn).performClick();
		waitFor(bind::isFinishing);
		assertEquals("qq-acct-2", store().find("user", "uid", uid).get("qqopenid"));

		// Removing uid logs the app out locally, so the QQ sign-in below must find the user by the
		// bound openId alone. Finishing with the uid restored and no bind screen started proves it
		// did.
		Utils.deltepreference(app, "uid");
		UMServiceFactory.setSignInAccount(SHARE_MEDIA.QQ, "qq-acct-2");
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.qq_imgv).performClick();
		waitFor(login::isFinishing);
		assertEquals(uid, Utils.getpreference(app, "uid"));
		assertNull(started(login));

		// 标题栏的返回
		LoginBindActivity again = start(LoginBindActivity.class, intent);
		again.findViewById(R.id.title_left_layout).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void registerNeedsTheSmsCode() {
		RegisterActivity reg = start(RegisterActivity.class);
		assertEquals("请输入手机号", clickForToast(reg, R.id.getcode_tv));
		String code = smsCode(reg, "13711110003");
		type(reg, R.id.pass_edit, "pw3");
		// "0" is never a valid code here, and a failed attempt must not create the user row.
		type(reg, R.id.code_edit, "0");
		assertEquals("验证码错误", clickForToast(reg, R.id.reg_btn));
		assertNull(store().find("user", "tel", "13711110003"));

		type(reg, R.id.code_edit, code);
		assertEquals("注册成功", clickForToast(reg, R.id.reg_btn));
		assertTrue(reg.isFinishing());
		assertEquals("pw3", store().find("user", "tel", "13711110003").get("pwd"));
	}

	@Test
	public void resetPasswordThenOnlyTheNewOneLogsIn() {
		newUser("老周", "13711110004", "old");
		FindPwdActivity find = start(FindPwdActivity.class);
		String code = smsCode(find, "13711110004");
		type(find, R.id.pass_edit, "new");
		type(find, R.id.code_edit, code);
		assertEquals("密码修改成功", clickForToast(find, R.id.reg_btn));
		// After a reset, the next intent carries flag 1; passed to LoginActivity, it makes a
		// successful login start MainActivity.
		Intent next = started(find);
		assertEquals(1, next.getIntExtra("flag", 0));

		LoginActivity login = start(LoginActivity.class, next);
		type(login, R.id.phone_edit, "13711110004");
		type(login, R.id.pass_edit, "old");
		assertEquals("手机号或密码错误", clickForToast(login, R.id.login_btn));
		type(login, R.id.pass_edit, "new");
		assertEquals("登录成功", clickForToast(login, R.id.login_btn));
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void logoutClearsTheUserAndReturnsToLogin() {
		// logIn sets the uid; the nickname is saved separately so the test can check that logout
		// clears it too.
		TestSupport.logIn(newUser("小吴", "13711110005", "pw5"));
		Utils.savePreference(app, "nickname", "小吴");
		MainActivity main = start(MainActivity.class);
		// Waits for MainActivity to register the push token, so the later check that "token" is
		// gone proves logout removed it.
		waitFor(() -> app.getSharedPreferences("xg_push", 0).contains("token"));
		AboutActivity about = start(AboutActivity.class);
		about.findViewById(R.id.loginout_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Logout is asynchronous; a cleared preference reads back as an empty string, which is why
		// the test compares with "".
		waitFor(() -> "".equals(Utils.getpreference(app, "uid")));
		assertEquals("", Utils.getpreference(app, "nickname"));
		assertFalse(app.getSharedPreferences("xg_push", 0).contains("token"));
		// 广播让MainActivity打开登录并关闭（取出的是最后启动的）
		waitFor(main::isFinishing);
		Intent login = started(main);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("flag", 0));
		Intent toMain = started(about);
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		// The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other bit set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, toMain.getFlags());
	}

	@Test
	public void editedProfileIsSavedAndShownOnTheHomepage() {
		String uid = newUser("大刘", "13711110006", "pw6");
		TestSupport.logIn(uid);
		PersonHomepageActivity home = start(PersonHomepageActivity.class);
		// The homepage loads the user from the server and saves tel; waiting for it ensures the
		// load finished before the edit button is used.
		waitFor(() -> "13711110006".equals(Utils.getpreference(app, "tel")));
		home.findViewById(R.id.title_right_two_layout).performClick();
		// Request code 1000 pairs with the result code 1000 the edit screen sets on save;
		// delivering it back to home later makes home reload.
		IntentForResult toEdit = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(1000, toEdit.requestCode);

		PersonEditActivity edit = start(PersonEditActivity.class, toEdit.intent);
		assertEquals("没有任何信息修改", clickForToast(edit, R.id.title_right_layout));
		// The signature is filled in asynchronously, so the test waits for it and keeps the text
		// to compare with the stored row.
		edit.findViewById(R.id.sign_button).performClick();
		waitFor(() -> !text(edit, R.id.person_sign_edit).isEmpty());
		String sign = text(edit, R.id.person_sign_edit);
		type(edit, R.id.nick_edit, "刘大侠");
		// Choosing the woman layout is stored as sex "0".
		edit.findViewById(R.id.womanlayout).performClick();
		// 头像：相册选图、裁剪（宿主里的MediaStore不能给拍照的file Uri做扫描）
		edit.findViewById(R.id.headimg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
		IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
		// The album result is a file Uri; the edit screen answers it by starting the system crop
		// action checked next.
		shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("file:///sdcard/DCIM/a.jpg")));
		IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// A 30x30 ARGB bitmap in the "data" extra plays the cropped photo; the saved headimg path
		// must contain "/files/".
		Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		assertEquals("修改成功", clickForToast(edit, R.id.title_right_layout));
		assertEquals(1000, shadowOf(edit).getResultCode());
		Map<String, Object> user = store().find("user", "uid", uid);
		assertEquals("刘大侠", user.get("nickname"));
		assertEquals("0", user.get("sex"));
		assertEquals(sign, user.get("signature"));
		assertTrue(String.valueOf(user.get("headimg")).contains("/files/"));

		// Null data with result code 1000 is enough for the homepage to reload name, signature and
		// the headimg preference.
		shadowOf(home).receiveResult(toEdit.intent, 1000, null);
		waitFor(() -> text(home, R.id.name).equals("刘大侠"));
		assertEquals(sign, text(home, R.id.sign_tv));
		assertEquals(user.get("headimg"), Utils.getpreference(app, "headimg"));
	}
}
