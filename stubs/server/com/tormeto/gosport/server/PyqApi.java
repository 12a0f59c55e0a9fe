/*
 * API server stand-in: the Pyq controller (the friend circle: posts, likes, comments, replies).
 */
package com.tormeto.gosport.server;

class PyqApi {

	static void register(ApiServer s) {
		final Store st = s.store();

	}
}
