/*
 * Singleton game scene in which the player rebuilds an arithmetic expression. setupEquation turns
 * a pattern into a row of fixed parenthesis cells and empty drop cells, and shuffles the remaining
 * characters into draggable tiles. It then rebuilds gameView and its menu overlay and starts the
 * intro task on a new thread. updateTimer redraws the two clock digits and drives the clock and
 * warning sound loops only while the static running flag is set. One ExpressionCellUpdater listens
 * to both cells and tiles. flashClearResult and flashFailedResult block their caller while
 * blinking a result image.
 */
package com.bravanor.game.equation;

import com.bravanor.game.GameManager;
import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.f.ui.BitmapItem;
import com.bravanor.game.f.ui.BoundsListener;
import com.bravanor.game.f.ui.ColorRect;
import com.bravanor.game.f.ui.DragItem;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.game.f.ui.TextBlock;
import com.bravanor.game.scene.Group;
import com.bravanor.game.sound.SoundManager;
import com.bravanor.makeone.R;

import java.util.Random;

public final class EquationGameScreen extends MenuScene {

    /**
     * Created lazily by getInstance. resetInstance clears it, so the next getInstance call builds
     * a new screen with new panels.
     */
    private static EquationGameScreen instance = null;
    /**
     * Shared static flag: updateTimer starts or stops sound loops only while it is true, and
     * stopGame and restartGame clear it.
     */
    static boolean running = false;
    /**
     * This single listener is the bounds listener of every digit or operator cell and the drop
     * listener of every tile.
     */
    private BoundsListener symbolListener = new ExpressionCellUpdater(this);
    ResourceBitmap[] countImages = {
            new ResourceBitmap(R.drawable.game_start_count3), // count 3
    		new ResourceBitmap(R.drawable.game_start_count2),	// count 2
    		new ResourceBitmap(R.drawable.game_start_count1),	// count 1
    		new ResourceBitmap(R.drawable.game_start_msg)		// game start
    };
    /**
     * Parallel to countImages: row i holds the four Panel coordinates for countImages[i], and
     * startCounter begins with row 0.
     */
    final int[][] countBounds = {{218,480, 275,602}, {211,494, 281,590}, {233,488, 257,597}, {105, 467, 375,606}};
    private Group gameView = new Group("GAME VIEW");
    Group menuView = new Group("GAME MENU");
    private Panel menuButton = new Panel("game menu", new ResourceBitmap(R.drawable.game_menu), null, 20, 35, 150, 89);
    private Panel retryButton = new Panel("game retry", new ResourceBitmap(R.drawable.game_retry), null, 333, 35, 463, 89);
    private Panel timeBar = new Panel("game time bar", new ResourceBitmap(R.drawable.game_time_board), null, 160, 98, 324, 196);
    private Panel boardView = new Panel("game board", new ResourceBitmap(R.drawable.game_background_board), null, 26, 378, 458, 699);
    Panel startCounter = new Panel("game start counter", countImages[0], null, countBounds[0][0], countBounds[0][1], countBounds[0][2], countBounds[0][3]);
    /**
     * Tens and units digits of the remaining seconds, each 20 px wide, at x 205 and x 225.
     */
    private Panel[] timeDigits = new Panel[2];
    private Panel fxBack = new Panel("game fx back", new ResourceBitmap(R.drawable.game_background_fx), null, 21, 219, 468, 276);
    TextBlock functionText = new TextBlock("game function", "", 28, 237, 390, 285);
    Panel wrongResult = new Panel("game result wrong", new ResourceBitmap(R.drawable.game_failed), null, 196, 227, 243, 275);
    TextBlock wrongAnswerText = new TextBlock("game result wrong answer", "", 0, 538, 480, 538);
    /**
     * Rebuilt by each setupEquation call, with one cell per pattern character, parentheses
     * included.
     */
    BitmapItem[] blanks = null;
	/**
	 * Rebuilt by each setupEquation call, with one tile per non-parenthesis character, in shuffled
	 * order.
	 */
	DragItem[] symbols = null;
    private Panel clearResult = new Panel("game result clear", new ResourceBitmap(R.drawable.game_success), null, 70, 395, 415, 690);
    private Panel failedResult = new Panel("game result failed", new ResourceBitmap(R.drawable.game_failed), null, 135, 425, 345, 647);
    private ColorRect menuDim = new ColorRect("game menu black", -872415232);
    private Panel menuBackground = new Panel("game menu background", new ResourceBitmap(R.drawable.game_menu_background), null, 123, 229, 375, 559);
    private TextBlock menuMessage = new TextBlock("game menu msg", "", 148, 279, 348, 279);
    Panel menuOk = new Panel("game menu ok", new ResourceBitmap(R.drawable.game_menu_ok), null, 144, 332, 356, 402);
    private Panel menuCancel = new Panel("game menu cancel", new ResourceBitmap(R.drawable.game_menu_cancel), null, 144, 438, 356, 508);
	StringBuilder textBuilder = new StringBuilder();
	private ResourceBitmap[] digitImages;
	private ResourceBitmap[] operatorImages;
	private ResourceBitmap[] timeImages;
    private ResourceBitmap[] blankImages;
	private Runnable animationTask;

    private EquationGameScreen() {
        this.digitImages = GameImages.gameNumbers;
        this.operatorImages = GameImages.symbols;
        this.timeImages = GameImages.timeDigits;
        this.blankImages = GameImages.blanks;
        // Built once, and each setupEquation call starts this same instance on a new thread.
        this.animationTask = new IntroAnimationTask(this);
		this.gameView.setPressEnabled(true);
		this.gameView.setMoveEnabled(true);
		// Both digits show timeImages[0] until the first updateTimer call.
		for(int n = 0; n < 2; n++)
			this.timeDigits[n] = new Panel("game time", this.timeImages[0], null, 205+(20 * n), 149, 205+(20 * (n+1)), 183);
    }

    public final static EquationGameScreen getInstance() {
        if (instance == null) {
            instance = new EquationGameScreen();
        }
        return instance;
    }
    
    public final static void setRunning(boolean status) { running = status; }
    
    public final static boolean isRunning() { return running; }
    
    public final static void resetInstance() { instance = null; }
    
    /**
     * Ends the running round before the menu or a new equation: the clock stops and goes back to
     * 60 s, and the clock and warning loops stop.
     */
    public static void stopGame() {
        running = false;
        GameManager.getInstance().pause();
        GameManager.getInstance().getClock().reset();
    }

    /**
     * Stops and resets the clock, then runs endRoundTask on a new thread.
     */
    static void restartGame() {
        running = false;
        GameManager.getInstance().getClock().stop();
        GameManager.getInstance().getClock().reset();
        new Thread(GameManager.getInstance().endRoundTask).start();
    }
    
    /**
     * Turns timeLeft in ms into whole seconds and shows them as two digits. Below 11000 ms it uses
     * frames 10 to 19 of timeImages, otherwise frames 0 to 9. Example: 8300 ms gives 8 s, so
     * frames 10 and 18; 45000 ms gives frames 4 and 5.
     */
    public final void updateTimer(long timeLeft) {
		int pos = 0;
    	if(timeLeft < 11000) {
    		if(running) {
    			SoundManager.getInstance().stopClockLoop();
    			SoundManager.getInstance().startWarningLoop();
    		}
    		pos = 10;
    	} else {
    		// At exactly 60000 ms the clock loop is left off. Any other value of 11000 ms or more
    		// starts it on each call while running.
    		if(timeLeft != 60000 && running)
    			SoundManager.getInstance().startClockLoop();
    		pos = 0;
    	}
    	int seconds = (int)(timeLeft / 1000);
    	this.timeDigits[0].setFrames(this.timeImages[pos + seconds / 10]);
    	this.timeDigits[1].setFrames(this.timeImages[pos + seconds % 10]);
    	// blink the wrong-answer text every half second
    	if(timeLeft % 1000/500 == 0)
    		this.wrongAnswerText.setVisible(true);
    	else
    		this.wrongAnswerText.setVisible(false);
    }
    
    /**
     * The pattern needs at least one character that is not a parenthesis. Otherwise the width
     * division below divides by zero and throws ArithmeticException. Any character other than a
     * parenthesis or a digit counts as an operator.
     */
    public final void setupEquation(char[] pattern) {
    	this.gameView.setPressEnabled(true);
		int digitCount = 0;
		int operatorCount = 0;
		int parentCount = 0;
		for(int n = 0; n < pattern.length; n++) {
			if(pattern[n] == '(' || pattern[n] == ')')
				parentCount += 1;
			else {
				if('0' <= pattern[n] && pattern[n] <= '9')
					digitCount += 1;
				else
					operatorCount += 1;
			}
		}
		
		// Each parenthesis takes a fixed 16 px that blankRatio never scales.
		int vacantSpace = 16 * parentCount;
		
		int patternLength = pattern.length;
		// The integer division happens before conversion to float. Example: '(1+2)*3' has 2
		// parentheses and 5 other characters, so (470 - 32) / 5 = 87.
		float unitSize = (470 - vacantSpace)/(digitCount + operatorCount);
		
		// shrink the cells when 45px each would not fit
		float blankRatio = unitSize / 45f;
		if(blankRatio >= 1)
			blankRatio = 1f;
		
		// When cells fit at full size, the row is centred. For '(1+2)*3' that gives 5 + (470 -
		// (5*45 + 32)) / 2 = 111.5. When the cells shrink, the row is taken to fill all 470 px and
		// starts at 5.
		float startPos = 5 + ((470f - ((blankRatio == 1) ? ((digitCount + operatorCount) * 45 + vacantSpace) : 470)) / 2f);
		
		this.blanks = new BitmapItem[patternLength];
	
		char[] submit = new char[patternLength];
		
		int submitCount = 0;
		for(int n = 0; n < patternLength; n++) {
			if(pattern[n] == '(') {
				// Parenthesis cells keep scale 1 and have a single image.
				this.blanks[n] = new BitmapItem("game blank", 1f, this.blankImages[2], null, startPos, startPos + 16);
				this.blanks[n].setLabel("(");
			} else if(pattern[n] == ')') {
    			this.blanks[n] = new BitmapItem("game blank", 1f, this.blankImages[3], null, startPos, startPos + 16);
    			this.blanks[n].setLabel(")");
    		} else {
    			// Digit and operator cells share blankImages[0] and [1] and are scaled by
    			// blankRatio.
    			this.blanks[n] = new BitmapItem("game blank", blankRatio, this.blankImages[0], this.blankImages[1], startPos, startPos + 45);
    		}

			if(pattern[n] == '(' || pattern[n] == ')') {
				// Parenthesis cells are marked selected and visited up front and get no listener.
				// Only the other cells are wired to symbolListener.
				this.blanks[n].setSelected(true);
				this.blanks[n].markVisited();
				startPos = startPos + 16;
			} else {
				this.blanks[n].getBounds().setListener(this.symbolListener);
				submit[submitCount] = pattern[n];
				submitCount += 1;
				// Advances by the scaled width. Example: twelve cells and no parentheses give 470
				// / 12 = 39, a ratio of 39 / 45, so each step is about 39 px.
				startPos = startPos + 45 * blankRatio;
			}
		}
		
		Random random = new Random();
		// Each slot is swapped with a random slot from the whole filled range, so a character can
		// move more than once or stay where it is.
		for(int k = 0; k < submitCount; k++) {
			int randomPosition = random.nextInt(submitCount);
			char temp = submit[k];
			submit[k] = submit[randomPosition];
			submit[randomPosition] = temp;
		}
		this.symbols = new DragItem[submitCount];
		for(int n = 0; n < submitCount; n++) {
			ResourceBitmap imagePool = null;
			// Digits index digitImages by value, and + - * / map to operatorImages 0 to 3. Any
			// other character leaves imagePool null.
			if(submit[n] >= '0' && submit[n] <= '9') {
				imagePool = this.digitImages[submit[n] - '0'];
			} else {
				if(submit[n] == '+')
					imagePool = this.operatorImages[0];
				else if(submit[n] == '-')
					imagePool = this.operatorImages[1];
				else if(submit[n] == '*')
					imagePool = this.operatorImages[2];
				else if(submit[n] == '/')
					imagePool = this.operatorImages[3];
			}
			// Tiles sit four to a row, 90 px apart starting at x 70 and 100 px apart starting at y
			// 410, each 45 by 50. Example: n = 5 is column 1, row 1, spanning 160,510 to 205,560.
			this.symbols[n] = new DragItem("game symbol", n, submit[n], imagePool, (n%4) * 90 + 70, (n/4) * 100 + 410, (n%4) * 90 + 115, (n/4) * 100 + 460);
			this.symbols[n].setOffsetX((n%4) * 90 + 70);
			this.symbols[n].setOffsetY((n/4) * 100 + 410);
			this.symbols[n].resetPosition();
			this.symbols[n].setPressEnabled(true);
			this.symbols[n].setMoveEnabled(true);
			this.symbols[n].setDropListener(this.symbolListener);
		}

		// Both groups are emptied first, so cells and tiles from an earlier round are dropped
		// before the new ones are added. The menu overlay starts hidden each round.
		this.gameView.clear();
		this.menuView.clear();
		this.menuView.setVisible(false);
		this.menuView.setPressEnabled(true);
		this.menuView.addChild(this.menuDim);
		this.menuView.addChild(this.menuBackground);
		this.menuView.addChild(this.menuMessage);
		this.menuView.addChild(this.menuOk);
		this.menuView.addChild(this.menuCancel);
		this.menuMessage.setTextSize(40);
		this.menuMessage.setColor(0xDD, 0x11, 0x11);
		// The message always reads penalty with 0 on the next line. The two GameManager calls just
		// before it discard their results and do not feed into the text.
		StringBuilder penaltyBuilder = new StringBuilder("penalty\n");
		GameManager.getInstance();
		GameManager.defaultValue();
		this.menuMessage.setText(penaltyBuilder.append(0).toString());
		this.menuOk.setPressEnabled(true);
		this.menuCancel.setPressEnabled(true);
		// Cancel gets a new ClearSelectionListener each round, while OK only gets press enabled
		// here.
		this.menuCancel.setListener(new ClearSelectionListener(this));
		this.gameView.addChild(this.menuButton);
		this.gameView.addChild(this.retryButton);
		this.gameView.addChild(this.timeBar);
		this.gameView.addChild(this.boardView);
		this.gameView.addChild(this.startCounter);
		this.gameView.addChild(this.fxBack);
		this.gameView.addChild(this.functionText);
		this.gameView.addChild(this.wrongResult);
		this.gameView.addChild(this.wrongAnswerText);
		for(int n = 0; n < 2; n++)
			this.gameView.addChild(this.timeDigits[n]);
		// Cells and then tiles are added hidden, after the board and before the result images.
		// menuView is added last of all.
		for(int n = 0; n < blanks.length; n++) {
			this.gameView.addChild(this.blanks[n]);
			this.blanks[n].setVisible(false);
		}
		for(int n = 0; n < submitCount; n++) {
			this.gameView.addChild(this.symbols[n]);
			this.symbols[n].setVisible(false);
		}
		this.gameView.addChild(this.clearResult);
		this.gameView.addChild(this.failedResult);
		this.gameView.addChild(this.menuView);
		this.functionText.setText("");
		this.functionText.setTextSize(40);
		this.functionText.setColor(0, 0, 0);
		this.wrongAnswerText.setText("");
		this.wrongAnswerText.setTextSize(80);
		this.wrongAnswerText.setColor(255, 0, 0);
		this.wrongResult.enableStretch();
		this.wrongResult.setVisible(false);
		this.clearResult.setVisible(false);
		this.failedResult.setVisible(false);
		this.menuButton.setPressEnabled(true);
		this.retryButton.setPressEnabled(true);
		this.menuButton.setListener(new ShowConfirmListener(this));
		this.retryButton.setListener(new ShowRankConfirmListener(this));
		// The intro task starts on its own thread only after every child and listener above is in
		// place.
		new Thread(animationTask).start();
	}
    
    /**
     * Sleeps on the calling thread for about 1.5 s, toggling visible, hidden, visible and hidden
     * 500 ms apart, and ends hidden.
     */
    public final void flashClearResult() {
        this.clearResult.setVisible(true);
        try {
        	Thread.sleep(500);
        } catch(Exception e) { }
        this.clearResult.setVisible(false);
        try {
        	Thread.sleep(500);
        } catch(Exception e) { }
        this.clearResult.setVisible(true);
        try {
        	Thread.sleep(500);
        } catch(Exception e) { }
        this.clearResult.setVisible(false);
    }
    
    /**
     * Same blocking blink sequence as flashClearResult, applied to failedResult.
     */
    public final void flashFailedResult() {
        this.failedResult.setVisible(true);
        try {
        	Thread.sleep(500);
        } catch(Exception e) { }
        this.failedResult.setVisible(false);
        try {
        	Thread.sleep(500);
        } catch(Exception e) { }
        this.failedResult.setVisible(true);
        try {
        	Thread.sleep(500);
        } catch(Exception e) { }
        this.failedResult.setVisible(false);
    }
    
    public final Group getGameView() { return this.gameView; }

}
