/*
 * API server stand-in: the News controller (news, banners, ads, news comments).
 */
package com.tormeto.gosport.server;

class NewsApi {

	static void register(ApiServer s) {
		final Store st = s.store();

	}
}
