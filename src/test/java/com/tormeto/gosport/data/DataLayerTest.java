/*
 * Tests that call JsonUtils against the ApiServer started before each test, reading the server's
 * store for SMS codes and user rows, plus one test of the LitePal area table. Each JsonUtils call
 * returns an Object array: index 0 is the success Boolean, index 1 the message and index 2 the
 * parsed payload. The account tests need smsCode first, since registration requires the code the
 * server saved.
 */
package com.tormeto.gosport.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormeto.gosport.entity.CityInfo;
import com.tormeto.gosport.entity.LoginUser;
import com.tormeto.gosport.entity.RegisterUser;
import com.tormeto.gosport.entity.UserInfo;
import com.tormeto.gosport.server.ApiServer;
import com.tormeto.gosport.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** JsonUtils against the API stand-in, and the LitePal store of the areas. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private ApiServer server;

	@Before
	public void setUp() {
		server = ApiServer.start();
	}

	private String smsCode(String tel) throws Exception {
		// Requesting the code must succeed; the code itself is then read from the server's smscode
		// row.
		assertTrue((Boolean) JsonUtils.getSmsCode(tel)[0]);
		return (String) server.store().find("smscode", "tel", tel).get("code");
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		String tel = "13900000001";
		Object[] reg = JsonUtils.regist(new RegisterUser(tel, "secret", smsCode(tel)));
		assertTrue((String) reg[1], (Boolean) reg[0]);

		Object[] login = JsonUtils.login(new LoginUser(tel, "secret", "dev1"));
		assertTrue((Boolean) login[0]);
		UserInfo user = (UserInfo) login[2];
		assertEquals(server.store().find("user", "tel", tel).get("uid").toString(), user.uid);
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		String tel = "13900000002";
		JsonUtils.regist(new RegisterUser(tel, "secret", smsCode(tel)));

		Object[] login = JsonUtils.login(new LoginUser(tel, "wrong", "dev1"));
		assertFalse((Boolean) login[0]);
		assertEquals("手机号或密码错误", login[1]);
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		String tel = "13900000003";
		String code = smsCode(tel);
		// Picks whichever of two fixed codes differs from the real one, so the code is surely
		// wrong.
		Object[] reg = JsonUtils.regist(new RegisterUser(tel, "secret", code.equals("111111") ? "222222" : "111111"));
		assertFalse((Boolean) reg[0]);
		assertEquals("验证码错误", reg[1]);
		assertEquals(null, server.store().find("user", "tel", tel));
	}

	@Test
	public void areaListIsStoredAndReadBackByParent() throws Exception {
		@SuppressWarnings("unchecked")
		List<CityInfo> areas = (List<CityInfo>) JsonUtils.getArealist()[2];
		// as every start of MainActivity does: the table is replaced, not added to
		for (int i = 0; i < 2; i++) {
			DataSupport.deleteAll(CityInfo.class);
			DataSupport.saveAll(areas);
		}

		List<CityInfo> cities = DataSupport.where("pid = ?", "0").find(CityInfo.class);
		assertEquals("成都市", cities.get(0).getName());
		int seeded = 0;
		for (Map<String, Object> a : server.store().table("area")) {
			seeded += "0".equals(a.get("pid")) ? 1 : 0;
		}
		assertEquals(seeded, cities.size());
		// 武侯区 is looked up under the first city's aid as its pid, which checks the parent link
		// survives the save.
		List<CityInfo> district = DataSupport.where("pid = ? and name = ?", cities.get(0).getAid(), "武侯区")
				.find(CityInfo.class);
		assertEquals("5", district.get(0).getAid());
	}
}
