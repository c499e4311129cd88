/*
 * Plays rounds of the equation game through taps and drags on the level strip and checks the
 * clock, the sounds, the blanks, the tray and the result panel. play() starts offline, picks a
 * level, taps the strip and waits for the count to finish. drop() and dragFrom() move symbols and
 * allow 600 ms for each glide. Other tests drive the pieces directly: GameManager.finishGame for
 * the score, ExpressionCellUpdater.onDrop for evaluation, and a bare TimeCounter for the
 * countdown. State read through field() is private to the game classes and is reached by
 * reflection, so renaming those fields breaks these tests.
 */
package com.bravanor.game.equation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.f.ui.BitmapItem;
import com.bravanor.game.f.ui.DragItem;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.game.puzzle.MathPuzzle;
import com.bravanor.game.scene.Node;
import com.bravanor.game.sound.SoundManager;
import com.bravanor.game.timer.TimeCounter;
import com.bravanor.makeone.AppTest;
import com.bravanor.makeone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

/** A round from the level strip of Main's menu: count, clock, drag and drop, end, result panel. */
public class RoundTest extends AppTest {

	/** Tap on the strip, count, clock, drag, solve, clear, result "+score". */
	@Test
	public void tapOnStripPlaysARoundToItsSolution() {
		EquationGameScreen game = play(1);
		ShadowSoundPool sounds = shadowOf(SoundManager.getInstance().getSoundPool());
		assertTrue(sounds.wasResourcePlayed(R.raw.count));
		assertTrue(sounds.wasResourcePlayed(R.raw.start));
		// The solution's characters, read from GameManager's "keyChars". Brackets come pre-placed
		// and the tray holds every other character.
		char[] pattern = pattern();
		List<Character> tray = new ArrayList<Character>();
		for (DragItem s : game.symbols) tray.add(s.getCharacter());
		List<Character> wanted = new ArrayList<Character>();
		for (int i = 0; i < pattern.length; i++) {
			boolean bracket = pattern[i] == '(' || pattern[i] == ')';
			// Bracket blanks start visited and already show their bracket. Every other blank is
			// free and its character is added to the wanted list.
			assertEquals(bracket, game.blanks[i].isVisited());
			assertTrue(visible(game.blanks[i]));
			if (bracket) assertEquals(String.valueOf(pattern[i]), game.blanks[i].getLabel());
			else wanted.add(pattern[i]);
		}
		// The tray holds exactly one symbol per operand and operator of level 1.
		assertEquals(MathPuzzle.operandCounts[1] + MathPuzzle.operatorCounts[1], tray.size());
		// Both lists are sorted, so the comparison checks the tray has the same characters in any
		// order.
		tray.sort(null);
		wanted.sort(null);
		assertEquals(wanted, tray);

		advance(1500);
		// The clock counts down from 60000 ms, so 1.5 s later 58500 is left, within 20 ms. The two
		// shown digits are then 5 and 8.
		assertEquals(58500, GameManager.getInstance().getClock().getElapsed(), 20);
		assertSame(GameImages.timeDigits[5], timeDigit(game, 0));
		assertSame(GameImages.timeDigits[8], timeDigit(game, 1));
		assertTrue(SoundManager.getInstance().isClockLooping());

		// held over the first free blank: drawn twice its size centred under the finger, the blank pressed
		int first = freeBlank(game, 0);
		DragItem held = game.symbols[0];
		Rect to = game.blanks[first].getDstRect();
		touch(MotionEvent.ACTION_DOWN, centreX(held), centreY(held));
		touch(MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
		screen();
		touch(MotionEvent.ACTION_MOVE, to.centerX(), to.centerY() + 1);
		// While held, the symbol is drawn 90 wide and centred on the finger within 1 pixel.
		assertEquals(90, held.getDstRect().width());
		assertEquals(to.centerX(), held.getDstRect().centerX(), 1);
		assertTrue((Boolean) field(game.blanks[first], Node.class, "pressed"));
		touch(MotionEvent.ACTION_UP, to.centerX(), to.centerY() + 1);
		// 600 ms lets the symbol glide onto the blank before its link is checked.
		advance(600);
		assertSame(game.blanks[first], held.getLinked());
		// dragged again from its blank, anywhere but a blank: back to the tray, the blank free again
		dragFrom(to.centerX(), to.centerY(), 240, 760);
		assertNull(held.getLinked());
		assertFalse(game.blanks[first].isSelected());
		// Back in the tray, the symbol's top returns to its own offsetY.
		assertEquals(held.getOffsetY(), held.getBounds().getTop(), 0);

		// Fills each free blank with an unlinked symbol of the wanted character. Skipping linked
		// symbols matters when a character occurs twice.
		for (int i = 0; i < pattern.length; i++) {
			if (game.blanks[i].isVisited()) continue;
			for (DragItem s : game.symbols) {
				if (s.getCharacter() == pattern[i] && s.getLinked() == null) {
					drop(s, game.blanks[i]);
					break;
				}
			}
		}
		// The formula text shows * as × and / as ÷.
		assertEquals(new String(pattern).replace('*', '\u00d7').replace('/', '\u00f7'), text(game.functionText));
		assertTrue(sounds.wasResourcePlayed(R.raw.clear));
		waitFor("the clear panel", () -> visible(field(game, EquationGameScreen.class, "clearResult")));
		GameResultPanel result = GameResultPanel.getInstance();
		waitFor("the result panel", () -> visible(result.resultGroup));
		// On level 1 the score is whole seconds left times 2. For example, 57.3 s left gives 57 ×
		// 2 = 114, and the remaining-time text shows 57.
		int score = (int) (GameManager.getInstance().getClock().getElapsed() / 1000) * 2;
		assertEquals("+" + score, text(field(result, GameResultPanel.class, "nowScoreText")));
		assertEquals(Integer.toString(score / 2), text(field(result, GameResultPanel.class, "remainText")));
		assertFalse(SoundManager.getInstance().isClockLooping());
	}

	/** The clock runs out: red digits and warning loop, game over, fail panel, score in red and the answer. */
	@Test
	public void clockRunsOutToTheFailPanelAndTheAnswer() {
		EquationGameScreen game = play(0);
		// Level 0 with 49.5 s gone leaves 10500 ms. That shows as 1 and 0, from the second set of
		// digit frames starting at index 10.
		advance(49500);
		assertSame(GameImages.timeDigits[10 + 1], timeDigit(game, 0));
		assertSame(GameImages.timeDigits[10 + 0], timeDigit(game, 1));
		// Near the end the warning loop replaces the clock loop.
		assertTrue(SoundManager.getInstance().isWarningLooping());
		assertFalse(SoundManager.getInstance().isClockLooping());
		// 60.5 s in total takes the clock past zero, which plays the game-over sound.
		advance(11000);
		assertTrue(shadowOf(SoundManager.getInstance().getSoundPool()).wasResourcePlayed(R.raw.over));
		waitFor("the fail panel", () -> visible(field(game, EquationGameScreen.class, "failedResult")));
		GameResultPanel result = GameResultPanel.getInstance();
		waitFor("the result panel", () -> visible(result.resultGroup));
		assertFalse(SoundManager.getInstance().isWarningLooping());
		Object score = field(result, GameResultPanel.class, "nowScoreText");
		assertEquals("0", text(score));
		// A failed round shows score 0 in the red big digits.
		assertSame(GameImages.redBigDigits, field(score, score.getClass(), "digits"));
		// The answer line holds the very array of the solution, not a copy, hence assertSame.
		assertSame(pattern(), field(field(result, GameResultPanel.class, "answerFunction"),
				com.bravanor.game.f.ui.SymbolLine.class, "text"));
		assertTrue(visible(field(result, GameResultPanel.class, "answerGroup")));
	}

	/** MENU and RETRY of a round ask first; CANCEL plays on, OK ends the round. */
	@Test
	public void menuAndRetryOfTheRoundAskFirst() {
		EquationGameScreen game = play(2);
		// The first tap opens the round's menu view; the second closes it again and play goes on.
		tap(85, 62);
		assertTrue(visible(game.menuView));
		tap(250, 473);
		assertFalse(visible(game.menuView));
		advance(1000);
		// Still below 59100 after another second, so the clock kept running while the menu was
		// open.
		assertTrue(GameManager.getInstance().getClock().getElapsed() < 59100);

		DragItem[] old = game.symbols;
		// The second button opens the same view; confirming it starts a fresh round.
		tap(398, 62);
		assertTrue(visible(game.menuView));
		tap(250, 367);
		// A fresh round builds a new symbol array, resets the clock to 60000 and lays out a tray
		// sized for level 2.
		assertNotSame(old, game.symbols);
		assertFalse(visible(game.menuView));
		assertTrue(EquationGameScreen.isRunning());
		assertEquals(60000, GameManager.getInstance().getClock().getElapsed());
		assertEquals(MathPuzzle.operandCounts[2] + MathPuzzle.operatorCounts[2], game.symbols.length);
		waitFor("the count", () -> visible(game.symbols[game.symbols.length - 1]));
		advance(1000);

		// Menu then confirm ends the round. State 1 is taken here as the menu, the clock loop
		// stops and the clock no longer moves.
		tap(85, 62);
		tap(250, 367);
		assertEquals(1, GameManager.state);
		assertFalse(EquationGameScreen.isRunning());
		assertFalse(SoundManager.getInstance().isClockLooping());
		long left = GameManager.getInstance().getClock().getElapsed();
		advance(1000);
		assertEquals(left, GameManager.getInstance().getClock().getElapsed());
	}

	/** The result panel's MENU goes back to the menu, its RETRY starts a new round. */
	@Test
	public void resultPanelGoesToMenuOrANewRound() {
		EquationGameScreen game = play(0);
		timeOut();
		// The result panel's left button returns to state 1. Tapping the strip again starts
		// another round from there.
		tap(136, 622);
		assertEquals(1, GameManager.state);

		tap(240, 400);
		waitFor("the count", () -> visible(game.symbols[game.symbols.length - 1]));
		timeOut();
		DragItem[] old = game.symbols;
		// The right button hides the panel and starts a new round. Over 58000 ms left after one
		// second shows the clock restarted from 60000.
		tap(353, 622);
		assertFalse(visible(GameResultPanel.getInstance().resultGroup));
		assertNotSame(old, game.symbols);
		assertTrue(EquationGameScreen.isRunning());
		waitFor("the count", () -> visible(game.symbols[game.symbols.length - 1]));
		advance(1000);
		assertTrue(GameManager.getInstance().getClock().getElapsed() > 58000);
	}

	/** Whole seconds left times 1, 2 or 4 by level. */
	@Test
	public void scoreIsSecondsLeftTimesTheLevelsWeight() {
		start(false);
		GameManager manager = GameManager.getInstance();
		// Each pass restarts the clock and stops it after 14.5 s, leaving 45500 ms, which is 45
		// whole seconds. The expected scores are therefore 45, 90 and 180.
		int[] weight = {1, 2, 4};
		for (int level = 0; level < 3; level++) {
			LevelSelectMenu.getInstance().level = level;
			manager.getClock().reset();
			manager.getClock().start();
			advance(14500);
			manager.getClock().stop();
			manager.finishGame();
			assertEquals(45 * weight[level], GameResultPanel.getInstance().score);
		}
	}

	/** The full expression is evaluated only with no blank missing; other values than 1 show in red. */
	@Test
	public void filledBlanksAreEvaluatedAndWrongValuesShown() {
		EquationGameScreen game = play(0);
		// Quotients that do not end, like 4/3, are cut after one decimal and followed by dots. A
		// division by zero shows ∞, and brackets are evaluated first, so (1-9)/4 gives -2.
		String[][] cases = {{"1-4", "-3"}, {"5/2", "2.5"}, {"4/3", "1.3\u00b7\u00b7\u00b7"}, {"7/5", "1.4"}, {"1/0", "\u221e"},
				{"(1-9)/4", "-2"}};
		for (String[] c : cases) {
			evaluate(game, c[0]);
			assertEquals(c[0].replace('/', '\u00f7'), text(game.functionText));
			assertEquals(c[1], text(game.wrongAnswerText));
			assertTrue(visible(game.wrongResult));
		}
		// a free blank, two digits in a row, an operator with no digit before it: not evaluated
		for (String missing : new String[] {"1- ", "12-", "+12"}) {
			evaluate(game, missing);
			assertEquals("", text(game.functionText));
			assertFalse(visible(game.wrongResult));
		}
		// A wrong value only shows the result; the round keeps running.
		assertTrue(EquationGameScreen.isRunning());
	}

	/** On a filled blank a placed symbol swaps places with the one there, a tray symbol sends it back. */
	@Test
	public void symbolsOnTwoBlanksSwap() {
		EquationGameScreen game = play(0);
		// a and b are the first two free blanks, skipping the pre-placed brackets.
		int a = freeBlank(game, 0), b = freeBlank(game, a + 1);
		DragItem first = game.symbols[0], second = game.symbols[1];
		drop(first, game.blanks[a]);
		drop(second, game.blanks[b]);
		Rect from = game.blanks[a].getDstRect(), to = game.blanks[b].getDstRect();
		// Dragging the symbol on blank a onto filled blank b swaps both the links and the labels.
		// Each symbol ends at the left edge of its new blank.
		dragFrom(from.centerX(), from.centerY(), to.centerX(), to.centerY());
		assertSame(game.blanks[b], first.getLinked());
		assertSame(game.blanks[a], second.getLinked());
		assertEquals(String.valueOf(first.getCharacter()), game.blanks[b].getLabel());
		assertEquals(String.valueOf(second.getCharacter()), game.blanks[a].getLabel());
		assertEquals(game.blanks[a].getBounds().getLeft(), second.getBounds().getLeft(), 0);
		assertEquals(game.blanks[b].getBounds().getLeft(), first.getBounds().getLeft(), 0);
		// a tray symbol dropped on a filled blank sends the one there back to the tray
		DragItem third = game.symbols[2];
		drop(third, game.blanks[a]);
		assertSame(game.blanks[a], third.getLinked());
		assertNull(second.getLinked());
		// The symbol sent back returns to its own tray offsetX.
		assertEquals(second.getOffsetX(), second.getBounds().getLeft(), 0);
		assertEquals(String.valueOf(third.getCharacter()), game.blanks[a].getLabel());
	}

	/** The clock counts down from 60 s only while started, and ends once below 0. */
	@Test
	public void clockCountsDownAndEndsBelowZero() {
		start(false);
		List<Long> shown = new ArrayList<Long>();
		int[] ends = {0};
		TimeCounter clock = new TimeCounter();
		// Every shown value is recorded, and ends counts completions.
		clock.setListener(shown::add);
		clock.setCompletionListener(() -> ends[0]++);
		// Set for the duration of the test and cleared at its end, because the flag is static and
		// would leak into later tests.
		EquationGameScreen.setRunning(true);
		clock.reset();
		clock.tick(1000);
		clock.start();
		clock.tick(1500);
		clock.tick(58500);
		clock.tick(1);
		clock.tick(1000);
		// Before start the full 60000 is shown and the unstarted tick takes nothing off. After
		// start the clock shows 58500, then 0. It shows 0 again when it dips to -1.
		assertEquals(Arrays.asList(60000L, 58500L, 0L, 0L), shown);
		// Completion fires once; the last tick changes nothing, and elapsed stays -1.
		assertEquals(1, ends[0]);
		assertEquals(-1, clock.getElapsed());
		assertTrue(shadowOf(SoundManager.getInstance().getSoundPool()).wasResourcePlayed(R.raw.over));
		EquationGameScreen.setRunning(false);
	}

	/** Taps the level strip at the given level and waits out the count. */
	private EquationGameScreen play(int level) {
		start(false);
		LevelSelectMenu.getInstance().level = level;
		tap(240, 400);
		EquationGameScreen game = EquationGameScreen.getInstance();
		// The round is ready once the tray's last symbol is visible, which happens after the
		// count.
		waitFor("the count", () -> visible(game.symbols[game.symbols.length - 1]));
		// Draws a frame so that bounds and rects are laid out before the test reads them.
		screen();
		return game;
	}

	private void timeOut() {
		// One second past the 60 s clock, so the round always ends in failure.
		advance(61000);
		waitFor("the result panel", () -> visible(GameResultPanel.getInstance().resultGroup));
	}

	/** Fills the blanks with the expression's characters (a space leaves one free), as after a drop. */
	private void evaluate(EquationGameScreen game, String expression) {
		// Replaces the game's blanks with fresh ones. The round's own layout is lost, so only the
		// formula and result texts are checked afterwards.
		game.blanks = new BitmapItem[expression.length()];
		for (int i = 0; i < game.blanks.length; i++) {
			char c = expression.charAt(i);
			game.blanks[i] = new BitmapItem("blank", 1f, GameImages.blanks[0], null, 0, 45);
			game.blanks[i].setSelected(c != ' ');
			game.blanks[i].setLabel(c == ' ' ? null : String.valueOf(c));
		}
		// onDrop is called as a drop would call it and evaluates whatever the blanks hold.
		new ExpressionCellUpdater(game).onDrop(game.symbols[0], new Rect(0, 700, 10, 710));
	}

	private static int freeBlank(EquationGameScreen game, int from) {
		while (game.blanks[from].isVisited()) from++;
		return from;
	}

	private static char[] pattern() {
		return (char[]) field(GameManager.getInstance(), GameManager.class, "keyChars");
	}

	private static Object timeDigit(EquationGameScreen game, int n) {
		// Returns the frames shown by the nth time-digit panel, compared by identity against
		// GameImages entries.
		return ((Panel[]) field(game, EquationGameScreen.class, "timeDigits"))[n].getFrames();
	}

	private static float centreX(DragItem s) {
		return s.getBounds().getLeft() + s.getBounds().getWidth() / 2;
	}

	private static float centreY(DragItem s) {
		return s.getBounds().getTop() + s.getBounds().getHeight() / 2;
	}

	/** Drags a symbol from its centre onto a blank's centre. */
	private void drop(DragItem symbol, BitmapItem blank) {
		// Draws a frame so that the blank's rect is current before its centre is read.
		screen();
		Rect to = blank.getDstRect();
		dragFrom(centreX(symbol), centreY(symbol), to.centerX(), to.centerY());
	}

	/** A drag, then the glide to its place. */
	private void dragFrom(float x1, float y1, float x2, float y2) {
		drag(x1, y1, x2, y2);
		advance(600);
		screen();
	}
}
