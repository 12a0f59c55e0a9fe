/*
 * API server stand-in: the Ycd controller (venues, venue messages, venue invitations and matches).
 */
package com.tormeto.gosport.server;

class YcdApi {

	static void register(ApiServer s) {
		final Store st = s.store();

	}
}
