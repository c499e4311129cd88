/*
 * Drives the rank screen with taps and swipes against the test game server and checks what it
 * shows. The first test seeds accounts, opens the ranking, pages through it and opens a row's
 * info. The other tests call setRankData and showInfo directly to pin down page counts and ordinal
 * titles. An offline test checks that the rank and setting menus only show a toast.
 */
package com.bravanor.game.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.bravanor.game.f.ui.ScoreRow;
import com.bravanor.game.sound.SoundManager;
import com.bravanor.makeone.AppTest;
import com.bravanor.makeone.Main;
import com.bravanor.makeone.R;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

/** The rank screen: the list from the stand-in, its pages, a row's info; offline, the toasts. */
public class RankTest extends AppTest {
	/**
	 * Cycled by i % 3 when seeding, so the seeded players mix all three account types.
	 */
	private static final String[] TYPES = {"itsc", "tweet", "facebook"};
	/**
	 * Picture URL carried by every row that these tests build directly instead of fetching from
	 * the server.
	 */
	private static final String PICTURE = "http://game-server.example/makeone/servlet/imageDownload.do?id=id";

	@Test
	public void rankButtonShowsPagedListAndInfo() {
		start(true);
		// Clearing first leaves exactly these 25 accounts, so the page count and every rank below
		// are fixed.
		stub.game.accounts.clear();
		for (int i = 1; i <= 24; i++) {
			GameServer.Account account = stub.game.account(TYPES[i % 3], "player" + i);
			// Scores run from 2900 for player1 down to 600 for player24, so rank order follows
			// player number.
			account.score = 3000 - i * 100;
			account.msg = "hello " + i;
		}
		// 1850 falls between player11 (1900) and player12 (1800), so this account ranks 12th and
		// every player from 12 on moves down one rank.
		stub.game.account("itsc", "me").score = 1850;
		// With this login type and "a7" set to "me", the row pinned to the bottom of the screen
		// belongs to this account.
		Main.loginType = "a3";
		Main.prefsEditor.putString("a7", "me").commit();
		RankScreen screen = RankScreen.getInstance();

		// Online, the tap first shows the loading dialog with this message.
		tap(179, 53);
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("loading..\nplease wait", shadowOf(loading).getMessage());
		// Waits for both conditions, the dialog gone and the tenth row shown, so the first page is
		// fully filled.
		waitFor("the first page", () -> !loading.isShowing() && visible(screen.currentRows[9]));
		assertEquals("rankings will be updated\nevery ten minutes.", ShadowToast.getTextOfLatestToast());
		// 25 rows at ten a page split as 10, 10 and 5, which gives 3 pages.
		assertEquals(3, screen.pageCount);
		for (int i = 0; i < 10; i++) {
			assertEquals(i + 1, screen.currentRows[i].getRank());
			assertEquals("player" + (i + 1), screen.currentRows[i].getId());
		}

		// A downward swipe on page one stays on page one; the three upward swipes then go 2, 3 and
		// stay at 3.
		swipe(false);
		assertEquals(1, screen.currentPage);
		swipe(true);
		swipe(true);
		swipe(true);
		assertEquals(3, screen.currentPage);
		// Page 3 holds ranks 21 to 25, so rows 0 to 4 show and row 5 is hidden.
		assertEquals(21, screen.currentRows[0].getRank());
		assertTrue(visible(screen.currentRows[4]));
		assertFalse(visible(screen.currentRows[5]));
		assertTrue(shadowOf(SoundManager.getInstance().getSoundPool()).wasResourcePlayed(R.raw.slide));

		// the second row of the last page: rank 22
		tap(240, 183 + 48 + 24);
		assertEquals("22nd player21", text(screen.infoTitleText));
		assertEquals("hello 21", text(screen.infoMsgText));
		assertEquals("player21", text(screen.infoIdText));
		int color = GameServer.pictureColor("player21");
		// Each poll moves time on by 20 ms. The picture counts as loaded once it is wider than 70
		// and its pixel at (70, 70) has the colour the server gives player21.
		waitFor("the picture", () -> {
			advance(20); // the picture replaces the loading frames at the next tick
			Bitmap picture = screen.infoPicPanel.getFrames().getBitmap(0);
			return picture != null && picture.getWidth() > 70 && picture.getPixel(70, 70) == color;
		});
		tap(430, 477);
		assertFalse(visible(screen.infoGroup));

		// the player's own row at the bottom
		tap(200, 696);
		assertTrue(visible(screen.infoGroup));
		assertEquals("12th me", text(screen.infoTitleText));
		tap(240, 200);
		assertFalse(visible(screen.infoGroup));
	}

	@Test
	public void offlineMenusSayTheyNeedTheNetwork() {
		// Offline, neither menu opens; each tap only leaves its own toast.
		start(false);
		tap(179, 53);
		assertEquals("rank menu must connect network\n(cant connect network)", ShadowToast.getTextOfLatestToast());
		tap(301, 53);
		assertEquals("setting menu must connect network\n(cant connect network)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tenRowsAPageFromPageOne() throws Exception {
		start(true);
		// rows, pages, first page
		int[][] countPagesStart = {{0, 0, -1}, {1, 1, 1}, {10, 1, 1}, {11, 2, 1}, {25, 3, 1}};
		for (int[] row : countPagesStart) {
			// a screen of its own: the rows of the one before are still being filled
			RankScreen.reset();
			RankScreen screen = RankScreen.getInstance();
			// Only the rank array is given; the second argument is left null.
			screen.setRankData(ranks(row[0]), null);
			assertEquals(row[1], screen.pageCount);
			assertEquals(row[2], screen.currentPage);
		}
	}

	@Test
	public void ordinalSuffixes() {
		start(true);
		RankScreen screen = RankScreen.getInstance();
		ScoreRow row = new ScoreRow("row", 0, 183);
		String[] expected = {"0th", "1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "101st",
				"111th", "112th"};
		for (String ordinal : expected) {
			// \D strips the suffix, so "112th" sets rank 112. The numbers 11, 12, 13, 111 and 112
			// end in 1, 2 or 3 yet take "th", while 21 and 101 take "st".
			row.setRow(Integer.parseInt(ordinal.replaceAll("\\D", "")), null, "id", "name", 0, "", PICTURE);
			RankScreen.showInfo(screen, row);
			assertEquals(ordinal + " name", text(screen.infoTitleText));
		}
	}

	/** A swipe on the table, up or down, and the slide that follows. */
	private void swipe(boolean up) {
		RankScreen screen = RankScreen.getInstance();
		int page = screen.currentPage;
		drag(240, up ? 600 : 300, 240, up ? 300 : 600);
		advance(1000);
		// Paging clamps at both ends. Up from the last page stays there, and down from page 1
		// stays on 1.
		int expected = up ? Math.min(page + 1, screen.pageCount) : Math.max(page - 1, 1);
		// Page p starts at rank 10p - 9, so page 3 starts at rank 21. The check also waits for the
		// slide to finish.
		waitFor("page " + expected, () -> screen.currentPage == expected && visible(screen.currentRows[0])
				&& screen.currentRows[0].getRank() == expected * 10 - 9);
	}

	private static JSONArray ranks(int count) throws Exception {
		JSONArray ranks = new JSONArray();
		// Ranks run 1 to count with scores 999 downward, so rank order and score order agree.
		for (int i = 1; i <= count; i++) {
			ranks.put(new JSONObject().put("rank", i).put("type", "itsc").put("id", "p" + i).put("name", "p" + i)
					.put("score", 1000 - i).put("msg", "").put("imageUrl", PICTURE));
		}
		return ranks;
	}
}
