/*
 * API server stand-in: the Team controller (teams, members, the team wall, albums, the tactics board,
 * challenges, join invitations, followed teams).
 */
package com.tormeto.gosport.server;

class TeamApi {

	static void register(ApiServer s) {
		registerTeams(s);
		registerChallenges(s);
	}

	/** Teams, members, the wall, albums. */
	private static void registerTeams(ApiServer s) {
		final Store st = s.store();

	}

	/** The tactics board, challenges, join invitations, followed teams. */
	private static void registerChallenges(ApiServer s) {
		final Store st = s.store();

	}
}
