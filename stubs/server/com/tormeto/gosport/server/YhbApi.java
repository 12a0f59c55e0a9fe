/*
 * API server stand-in: the Yhb controller (partner invitations: responders, check-ins, comments).
 */
package com.tormeto.gosport.server;

class YhbApi {

	static void register(ApiServer s) {
		final Store st = s.store();

	}
}
