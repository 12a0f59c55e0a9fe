/*
 * API server stand-in: the Match controller (areas, leagues, matches, match comments, MVP votes).
 */
package com.tormeto.gosport.server;

class MatchApi {

	static void register(ApiServer s) {
		final Store st = s.store();

		s.on("Match/getAreaList", r -> st.table("area"));
	}
}
