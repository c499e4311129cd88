/*
 * Checks against GameServer's account map that a finished round is added to the logged-in
 * account's stored score, sent, and cleared as pending, for each of the three login types. It also
 * checks that a failed send leaves the score pending until a later run succeeds.
 */
package com.bravanor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravanor.makeone.AppTest;
import com.bravanor.makeone.Main;


import org.junit.Test;

import stubs.GameServer;

/** A round's score added to the logged-in account's stored score and sent to the stand-in. */
public class ScoreSaveTest extends AppTest {

	@Test
	public void endedRoundIsSavedForEachAccountType() {
		start(true);
		// login type, the id's key, the score's key, the saved flag's key, and the server's type
		String[][] accounts = {{"a3", "a7", "a8", "a9", "itsc"}, {"a4", "b2", "b6", "b7", "tweet"},
				{"a5", "c0", "c5", "c6", "facebook"}};
		for (String[] keys : accounts) {
			String id = "saver-" + keys[4];
			Main.loginType = keys[0];
			Main.prefsEditor.putString(keys[1], id).putString(keys[2], "100").commit();
			winRound();
			waitFor(id + " saved", () -> Main.prefs.getBoolean(keys[3], false)
					&& stub.game.accounts.containsKey(keys[4] + ":" + id));
			int total = Integer.parseInt(Main.prefs.getString(keys[2], null));
			GameServer.Account stored = stub.game.accounts.get(keys[4] + ":" + id);
			// The round added points: the local total grew past 100, the server holds that total,
			// and its addScore is the difference.
			assertTrue(total > 100);
			assertEquals(total, stored.score);
			assertEquals(total - 100, stored.addScore);
			// Nothing stays pending under d1 once the send has succeeded.
			assertEquals(0, GameManager.parseScore(Main.prefs.getString("d1", null)));
		}
	}

	@Test
	public void scoreThatCouldNotBeSentStaysUnsaved() throws Exception {
		start(true);
		Main.loginType = "a3";
		Main.prefsEditor.putString("a7", "keeper").putString("a8", "100").commit();
		GameManager.addScore(50);
		SaveTask save = new SaveTask(GameManager.getInstance());

		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // nothing listens there: the server is down
		try {
			save.run();
		} finally {
			// Restored in finally, so later requests go through the usual port even if the run
			// throws.
			System.setProperty("http.proxyPort", port);
		}
		// The default of true makes this pass only if false was actually written.
		assertFalse(Main.prefs.getBoolean("a9", true));
		// The local total already includes the 50 even though the send failed, and the 50 stays
		// pending.
		assertEquals("150", Main.prefs.getString("a8", null));
		assertEquals(50, GameManager.parseScore(Main.prefs.getString("d1", null)));
		assertNull(stub.game.accounts.get("itsc:keeper"));

		save.run();
		assertTrue(Main.prefs.getBoolean("a9", false));
		assertEquals(150, stub.game.accounts.get("itsc:keeper").score);
		assertEquals(50, stub.game.accounts.get("itsc:keeper").addScore);
		assertEquals(0, GameManager.parseScore(Main.prefs.getString("d1", null)));
	}
}
