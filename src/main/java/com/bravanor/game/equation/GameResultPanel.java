/*
 * Builds and fills the end-of-round result screen from one lazily created instance, whose widgets
 * all hang under resultGroup. showResult stores the round values and makes exactly one of two
 * sub-groups visible: the score breakdown when the score is positive, or the answer line
 * otherwise. Sharing works in two steps: postToTwitter/postToFacebook queue a poster-opening task
 * on Main.messageHandler, and postTweet/postFacebookPhoto later close the input through
 * dismissInput and run a send task on a new thread. Every task and listener belongs to the
 * instance, so reset() followed by getInstance() replaces all of them.
 */
package com.bravanor.game.equation;

import android.view.View;

import com.bravanor.game.GameManager;
import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.scene.Group;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.game.f.ui.SymbolLine;
import com.bravanor.game.f.ui.TextLine;
import com.bravanor.makeone.BackPressHandler;
import com.bravanor.makeone.Main;
import com.bravanor.makeone.R;

/**
 * The constructor is private, so getInstance is the only way to obtain the screen from outside the
 * class.
 */
public final class GameResultPanel extends MenuScene {
	private static GameResultPanel instance = null;
	
	/**
	 * Written by showResult. score, totalScore, clearSeconds and level are package-visible, while
	 * pastScore and gain are private.
	 */
	int score;
	private int pastScore;
	private int gain;
	int totalScore;
	float clearSeconds;
	int level;
	
	/**
	 * Each bounds array gives, in index order, the four coordinate arguments of the widget built
	 * from it in the constructor. The text-line arrays end in 0.
	 */
	private int[] menuBlackBounds = new int[]{0, 0, 480, 800};
	private int[] titleBounds = new int[]{33, 95, 448, 175};
	private int[] nowScoreBounds = new int[]{0, 236, 480, 0};
	private int[] nowScoreUnderlineBounds = new int[]{131, 300, 354, 327};
	private int[] remainBounds = new int[]{157, 369, 225, 413};
	private int[] remainTextBounds = new int[]{173, 357, 223, 0};
	private int[] mulBounds = new int[]{227, 356, 248, 383};
	private int[] modeBounds = new int[]{250, 381, 310, 406};
	private int[] modeTextBounds = new int[]{258, 356, 264, 0};
	private int[] equalSmallBounds = new int[]{272, 363, 292, 377};
	private int[] equalSmallTextBounds = new int[]{299, 357, 349, 0};
	private int[] answerBackgroundBounds = new int[]{27, 353, 474, 421};
	private int[] answerFunctionBounds = new int[]{49, 369, 406, 408};
	private int[] pastTextBounds = new int[]{57, 443, 171, 0};
	private int[] pastBounds = new int[]{95, 479, 133, 496};
	private int[] plusBounds = new int[]{184, 443, 209, 475};
	private int[] plusTextBounds = new int[]{212, 443, 283, 0};
	private int[] nowBounds = new int[]{230, 479, 265, 495};
	private int[] equalBounds = new int[]{284, 449, 311, 468};
	private int[] equalTextBounds = new int[]{324, 443, 456, 0};
	private int[] totalBounds = new int[]{367, 479, 413, 497};
	private int[] submitBounds = new int[]{100, 525, 402, 582};
	private int[] tweetBounds = new int[]{292, 514, 342, 564};
	private int[] facebookBounds = new int[]{341, 514, 391, 564};
	private int[] menuBounds = new int[]{61, 592, 211, 652};
	private int[] retryBounds = new int[]{278, 592, 428, 652};
	
	/**
	 * Root of the screen returned by getResultGroup. The two groups below are nested in it so that
	 * showResult can show or hide each row as a unit.
	 */
	Group resultGroup = new Group("game result background group");
	private Group reasonScoreGroup = new Group("game result reason score");
	private Group answerGroup = new Group("game reseult answer");
	
	private Panel menuBlackPanel;
	private Panel titlePanel;
	private TextLine nowScoreText;
	private Panel nowScoreUnderlinePanel;
	private Panel remainPanel;
	private TextLine remainText;
	private Panel mulPanel;
	private Panel modePanel;
	private TextLine modeText;
	private Panel equalSmallPanel;
	private TextLine equalSmallText;
	private Panel answerBackgroundPanel;
	private SymbolLine answerFunction;
	private TextLine pastText;
	private Panel pastPanel;
	private Panel plusPanel;
	private TextLine plusText;
	private Panel nowPanel;
	private Panel equalPanel;
	private TextLine equalText;
	private Panel totalPanel;
	private Panel submitPanel;
	private Panel tweetPanel;
	private Panel facebookPanel;
	private Panel menuPanel;
	private Panel retryPanel;
	
	/**
	 * Builds every widget first, then links them into groups, then press-enables the four
	 * touchable panels and gives each one a listener that holds this panel.
	 */
	private GameResultPanel() {
		menuBlackPanel = new Panel("game menu black", new ResourceBitmap(R.drawable.game_background), null, menuBlackBounds[0], menuBlackBounds[1], menuBlackBounds[2], menuBlackBounds[3]);
		titlePanel = new Panel("result title", new ResourceBitmap(R.drawable.game_result_title), null, titleBounds[0], titleBounds[1], titleBounds[2], titleBounds[3]);
		// Starts empty in the big digit set. showResult sets the text and switches to the red
		// digit set for a zero or negative score.
		nowScoreText = new TextLine("result nowScoreText", "", GameImages.bigDigits, nowScoreBounds[0], nowScoreBounds[1], nowScoreBounds[2], nowScoreBounds[3]);
		nowScoreUnderlinePanel = new Panel("result underlline", new ResourceBitmap(R.drawable.game_result_now_score_under), null, nowScoreUnderlineBounds[0], nowScoreUnderlineBounds[1], nowScoreUnderlineBounds[2], nowScoreUnderlineBounds[3]);
		remainPanel = new Panel("result remain", new ResourceBitmap(R.drawable.game_result_remain), null, remainBounds[0], remainBounds[1], remainBounds[2], remainBounds[3]);
		remainText = new TextLine("result remainText", "", GameImages.smallDigits, remainTextBounds[0], remainTextBounds[1], remainTextBounds[2], remainTextBounds[3]);			
		mulPanel = new Panel("result mul", new ResourceBitmap(R.drawable.game_result_mul), null, mulBounds[0], mulBounds[1], mulBounds[2], mulBounds[3]);
		modePanel = new Panel("result mode", new ResourceBitmap(R.drawable.game_result_mode), null, modeBounds[0], modeBounds[1], modeBounds[2], modeBounds[3]);
		modeText = new TextLine("result remainText", "", GameImages.smallDigits, modeTextBounds[0], modeTextBounds[1], modeTextBounds[2], modeTextBounds[3]);
		equalSmallPanel = new Panel("result equal", new ResourceBitmap(R.drawable.game_result_equal_small), null, equalSmallBounds[0], equalSmallBounds[1], equalSmallBounds[2], equalSmallBounds[3]);
		equalSmallText = new TextLine("result remainText", "", GameImages.smallDigits, equalSmallTextBounds[0], equalSmallTextBounds[1], equalSmallTextBounds[2], equalSmallTextBounds[3]);
		answerBackgroundPanel = new Panel("result answer background", new ResourceBitmap(R.drawable.game_result_answer), null, answerBackgroundBounds[0], answerBackgroundBounds[1], answerBackgroundBounds[2], answerBackgroundBounds[3]);
		// Filled from the answer char array, and only in the zero-or-negative branch of
		// showResult.
		answerFunction = new SymbolLine("result answer functino", answerFunctionBounds[0], answerFunctionBounds[1], answerFunctionBounds[2], answerFunctionBounds[3]);
		pastText = new TextLine("result remainText", "", GameImages.smallDigits, pastTextBounds[0], pastTextBounds[1], pastTextBounds[2], pastTextBounds[3]);
		pastPanel = new Panel("result past", new ResourceBitmap(R.drawable.game_result_past), null, pastBounds[0], pastBounds[1], pastBounds[2], pastBounds[3]);
		// plusPanel is the only panel given a second image, the minus drawable. showResult
		// switches between its two images with setPressedImage.
		plusPanel = new Panel("result plus", new ResourceBitmap(R.drawable.game_result_plus), new ResourceBitmap(R.drawable.game_result_minus), plusBounds[0], plusBounds[1], plusBounds[2], plusBounds[3]);
		plusText = new TextLine("result remainText", "", GameImages.smallDigits, plusTextBounds[0], plusTextBounds[1], plusTextBounds[2], plusTextBounds[3]);
		nowPanel = new Panel("result now", new ResourceBitmap(R.drawable.game_result_now), null, nowBounds[0], nowBounds[1], nowBounds[2], nowBounds[3]);
		equalPanel = new Panel("result equal", new ResourceBitmap(R.drawable.game_result_equal), null, equalBounds[0], equalBounds[1], equalBounds[2], equalBounds[3]);
		equalText = new TextLine("result remainText", "", GameImages.smallDigits, equalTextBounds[0], equalTextBounds[1], equalTextBounds[2], equalTextBounds[3]);
		totalPanel = new Panel("result total", new ResourceBitmap(R.drawable.game_result_total), null, totalBounds[0], totalBounds[1], totalBounds[2], totalBounds[3]);
		submitPanel = new Panel("result submit", new ResourceBitmap(R.drawable.game_result_submit), null, submitBounds[0], submitBounds[1], submitBounds[2], submitBounds[3]);
		tweetPanel = new Panel("result tweet", new ResourceBitmap(R.drawable.game_result_tweet), null, tweetBounds[0], tweetBounds[1], tweetBounds[2], tweetBounds[3]);
		facebookPanel = new Panel("result facebook", new ResourceBitmap(R.drawable.game_result_facebook), null, facebookBounds[0], facebookBounds[1], facebookBounds[2], facebookBounds[3]);
		menuPanel = new Panel("result menu", new ResourceBitmap(R.drawable.game_result_menu), null, menuBounds[0], menuBounds[1], menuBounds[2], menuBounds[3]);
		retryPanel = new Panel("result retry", new ResourceBitmap(R.drawable.game_result_retry), null, retryBounds[0], retryBounds[1], retryBounds[2], retryBounds[3]);
		
		// Breakdown row: the remain, mode and gain values with their symbol images. It is visible
		// only when the score is positive.
		reasonScoreGroup.addChild(remainPanel);
		reasonScoreGroup.addChild(remainText);
		reasonScoreGroup.addChild(mulPanel);
		reasonScoreGroup.addChild(modePanel);
		reasonScoreGroup.addChild(modeText);
		reasonScoreGroup.addChild(equalSmallPanel);
		reasonScoreGroup.addChild(equalSmallText);
		// Answer row: the alternative to the breakdown row, visible when the score is zero or
		// negative.
		answerGroup.addChild(answerBackgroundPanel);
		answerGroup.addChild(answerFunction);
		
		// Press and move are enabled on the root group. Among its descendants, only menu, retry,
		// tweet and facebook are press-enabled below.
		resultGroup.setPressEnabled(true);
		resultGroup.setMoveEnabled(true);
		resultGroup.addChild(menuBlackPanel);
		resultGroup.addChild(titlePanel);
		resultGroup.addChild(nowScoreText);
		resultGroup.addChild(nowScoreUnderlinePanel);
		resultGroup.addChild(reasonScoreGroup);
		resultGroup.addChild(answerGroup);
		resultGroup.addChild(pastText);
		resultGroup.addChild(pastPanel);
		resultGroup.addChild(plusPanel);
		resultGroup.addChild(plusText);
		resultGroup.addChild(nowPanel);
		resultGroup.addChild(equalPanel);
		resultGroup.addChild(equalText);
		resultGroup.addChild(totalPanel);
		resultGroup.addChild(submitPanel);
		resultGroup.addChild(tweetPanel);
		resultGroup.addChild(facebookPanel);
		resultGroup.addChild(menuPanel);
		resultGroup.addChild(retryPanel);
		
		menuPanel.setPressEnabled(true);
		retryPanel.setPressEnabled(true);
		tweetPanel.setPressEnabled(true);
		facebookPanel.setPressEnabled(true);
		menuPanel.setListener(new ResetTouchListener(this));
		retryPanel.setListener(new HomeTouchListener(this));
		tweetPanel.setListener(new TwitterLoginTouchListener2(this));
		facebookPanel.setListener(new TouchUpHandler(this));
	}
	
	/**
	 * Creates the instance on the first call. Later calls return the same object until reset()
	 * clears it.
	 */
	public final static GameResultPanel getInstance() {
		if(instance == null) {
			instance = new GameResultPanel();
		}
		
		return instance;
	}
	
	/**
	 * The next getInstance() builds a new screen with fresh widgets, tasks and listeners. A
	 * reference kept to the old resultGroup still works but is no longer the one returned.
	 */
	public final static void reset() {
		instance = null;
	}
	
	/**
	 * Undoes the poster input in four steps: it removes posterMessage's key listener, hides the
	 * keyboard for it, hides posterLayout and clears the back handler. Both send paths call it
	 * before starting their thread.
	 */
	static final void dismissInput() {
		Main.instance.posterMessage.setOnKeyListener(null);
		GameManager.getInstance().hideKeyboard(Main.instance.posterMessage);
		Main.instance.posterLayout.setVisibility(View.GONE);
		Main.instance.setBackHandler(null);
	}
	
	/**
	 * Post (or Enter) in the poster: closes it and sends on a new thread, not on the caller's.
	 * Each call starts another thread. Twitter: TwitterPostTask; Facebook: FacebookPhotoPostTask.
	 */
	static void postTweet(GameResultPanel panel) {
		dismissInput();
		new Thread(panel.tweetPostTask).start();
	}
	
	static void postFacebookPhoto(GameResultPanel panel) {
		dismissInput();
		new Thread(panel.facebookPostTask).start();
	}
	
	/**
	 * Opens the poster: queued on Main.messageHandler, so it runs later on that handler's thread,
	 * not inside this call. Twitter: ResultRunnable; Facebook: ResultScreenSetup.
	 */
	static void postToTwitter(GameResultPanel panel) {
		Main.messageHandler.post(panel.tweetPosterTask);
	}
	
	static void postToFacebook(GameResultPanel panel) {
		Main.messageHandler.post(panel.facebookPosterTask);
	}
	
	/**
	 * Stores the values, then picks the layout. score > 0 gives the gain layout; 0 or below gives
	 * the loss layout, so a score of 0 is drawn in red with the answer row. answerText is used
	 * only in the loss branch.
	 */
	public final void showResult(int score, int pastScore, int gain, int totalScore, float remainingMillis, int level, char[] answerText) {
		this.score = score;
		this.pastScore = pastScore;
		this.gain = gain;
		this.totalScore = totalScore;
		// Elapsed time to hundredths. For example, remainingMillis 45678 gives 60000 - 45678 =
		// 14322, long division by 10 gives 1432, and 1432 / 100.0f gives 14.32.
		this.clearSeconds = (60000L - (long)remainingMillis) / 10L / 100.0f;
		this.level = level;
		
		if(score > 0) {
			// A positive score gets an explicit plus sign, so 25 shows as "+25".
			nowScoreText.setText("+" + score, GameImages.bigDigits);
			reasonScoreGroup.setVisible(true);
			answerGroup.setVisible(false);
			
			// The whole seconds left. Example: 45678 gives 4567, then 45.67, shown as 45.
			remainText.setText(Integer.toString((int)((long)remainingMillis / 10L / 100.0f)), null);
			// Shown one-based: level 0 displays as 1.
			modeText.setText(Integer.toString(level + 1), null);
			equalSmallText.setText(Integer.toString(gain), null);
			pastText.setText(Integer.toString(pastScore), null);
			// Passing false here and true in the loss branch switches plusPanel between the two
			// images it was built with.
			plusPanel.setPressedImage(false);
			plusText.setText(Integer.toString(score), null);
			equalText.setText(Integer.toString(totalScore), null);
		} else {
			// Loss layout. Remain, mode and gain text are not updated here, so while hidden they
			// keep whatever an earlier gain call wrote.
			nowScoreText.setText(Integer.toString(score), GameImages.redBigDigits);
			reasonScoreGroup.setVisible(false);
			answerGroup.setVisible(true);
			
			answerFunction.setText(answerText);
			pastText.setText(Integer.toString(pastScore), null);
			plusPanel.setPressedImage(true);
			// Negated because the sign comes from plusPanel's image. For example, a score of -40
			// sets the text "40".
			plusText.setText(Integer.toString(-score), null);
			equalText.setText(Integer.toString(totalScore), null);
		}
	}
	
	/**
	 * Each call starts a new thread running the same fade-in, so two calls run it twice at once.
	 */
	public final void startFadeIn() {
		new Thread(fadeInTask).start();
	}
	
	/**
	 * A field initializer: it and the task and listener fields below run before the constructor
	 * body, so each is created with this before any widget exists.
	 */
	private Runnable fadeInTask = new ColorFlashTask(this);
	
	/**
	 * Returns the same Group object for the whole life of this instance.
	 */
	public final Group getResultGroup() {
		return resultGroup;
	}
	
	/**
	 * Send tasks: postTweet and postFacebookPhoto start these on a new thread on each call.
	 */
	Runnable tweetPostTask = new TwitterPostTask(this);
	Runnable facebookPostTask = new FacebookPhotoPostTask(this);
	Runnable statusToastTask = new StatusToastTask(this);
	View.OnTouchListener tweetPostTouchListener = new StartGameTouchListener(this);
	View.OnTouchListener facebookPostTouchListener = new SubmitTouchListener(this);
	View.OnTouchListener posterCancelTouchListener = new InstanceResetTouchListener(this);
	/**
	 * Poster-opening tasks, queued on Main.messageHandler by postToTwitter and postToFacebook.
	 */
	Runnable tweetPosterTask = new ResultRunnable(this);
	Runnable facebookPosterTask = new ResultScreenSetup(this);
	
	String pendingMessage = "";
	BackPressHandler posterBackHandler = new ResumeListener(this);
	int toastDuration = 1000;
}
