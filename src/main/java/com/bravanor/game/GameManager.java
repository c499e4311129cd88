/*
 * Runs the game's flow as one shared object. init builds a root group holding a menu group and a
 * game group, then starts a tick timer whose listener drives view updates, puzzle preparation and
 * the round clock, and finally shows the menu. showMenu and startGame swap which group is visible
 * and accepts input, and record the mode in the static state field. A round starts in prepareGame
 * and ends when the clock completes; a GameStarter then scores it on a worker thread and a
 * SaveTask uploads it. Scores live in shared preferences under keys chosen by Main.loginType, plus
 * a shifted-character running total under "d1".
 */
package com.bravanor.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravanor.game.control.ViewControler;
import com.bravanor.game.equation.EquationGameScreen;
import com.bravanor.game.equation.GameBackgroundScreen;
import com.bravanor.game.equation.GameResultPanel;
import com.bravanor.game.equation.LevelSelectMenu;
import com.bravanor.game.equation.MenuBackgroundScreen;
import com.bravanor.game.equation.MenuButtonsScreen;
import com.bravanor.game.equation.RankScreen;
import com.bravanor.game.equation.SettingsScreen;
import com.bravanor.game.bitmap.CheckCircleBitmaps;
import com.bravanor.game.bitmap.CircleBitmaps;
import com.bravanor.game.bitmap.GameMenuBitmaps;
import com.bravanor.game.bitmap.RankBitmaps;
import com.bravanor.game.bitmap.SettingBitmaps;
import com.bravanor.game.bitmap.SoundBitmaps;
import com.bravanor.game.bitmap.StepBitmaps;
import com.bravanor.game.geometry.Bounds;
import com.bravanor.game.puzzle.MathPuzzle;
import com.bravanor.game.scene.Group;
import com.bravanor.game.scene.ViewHelper;
import com.bravanor.game.sound.SoundManager;
import com.bravanor.game.timer.CompletionListener;
import com.bravanor.game.timer.TickListener;
import com.bravanor.game.timer.TimeCounter;
import com.bravanor.game.timer2.TickTimer;
import com.bravanor.makeone.Main;
import com.bravanor.makeone.R;

/**
 * Only one instance exists at a time. getInstance(Context) creates it and release clears it; the
 * no-argument getInstance never creates one.
 */
public final class GameManager {

    private static GameManager instance = null;

    /**
     * These fields are package-private so the listener and task classes in this package can read
     * them directly.
     */
    Context context = null;
    private Resources resources = null;
    ViewControler viewController = null;

    private RelativeLayout layout = null;
    private LinearLayout editWrapper = null;
    private EditText editText = null;
    private InputMethodManager inputMethodManager = null;

    private Group rootGroup = null;
    private Group menuGroup = null;
    private Group gameGroup = null;

    /**
     * The puzzle and the clock are created in init, so they stay null until init runs.
     */
    MathPuzzle puzzle = null;
    TimeCounter clock = null;

    private TickTimer tickTimer = null;

    private Bounds screen = null;

    /**
     * Holds the characters puzzle.generate returned for the current round, so finishGame can pass
     * them to the result panel.
     */
    private char[] keyChars = null;

    private int rankSize = 100;

    /**
     * Holds 1 while the menu is shown, 2 during a game, and -1 until the first switch. It is
     * static and release never resets it, so it outlives the instance.
     */
    public static int state = -1;

    /**
     * The three listeners below keep a reference to this instance from field initialization; init
     * wires them to the clock and the tick timer.
     */
    private TickListener timeListener = new TimeListener(this);

    private CompletionListener restartListener = new RestartListener(this);

    private com.bravanor.game.timer2.TickListener updateListener = new GameUpdateListener(this);
    
    /**
     * Only getInstance(Context) calls this. The screen bounds start at the default display's size;
     * resize later overwrites the right and bottom edges.
     */
    private GameManager(Context context) {
        this.context = context;
        resources = this.context.getResources();
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screen =  new Bounds(display.getWidth(), display.getHeight());
    }


    
    public final Group getRootGroup() {
        return rootGroup;
    }

    // Returns TYPE_MOBILE or TYPE_WIFI for the connected network, or -1 when offline.
    public final int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Mobile is checked first, so when both networks are connected the result is TYPE_MOBILE.
        if(mobile != null && mobile.isConnected()) return ConnectivityManager.TYPE_MOBILE;
        NetworkInfo wifi   = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(wifi != null && wifi.isConnected()) return ConnectivityManager.TYPE_WIFI;
        return -1;
    }

    public final float evaluate(String text) {
        return MathPuzzle.evaluate(text.toCharArray());
    }

    public final void resize(int width, int height) {
        screen.normalizeLeft();
        screen.normalizeTop();
        screen.setRight(width);
        screen.setBottom(height);
    }

    /**
     * The view is focused first because the input method shows a keyboard for the focused view.
     * Both calls force the keyboard. This needs init to have set inputMethodManager.
     */
    public final void showKeyboard(EditText text) {
        text.requestFocus();
        inputMethodManager.showSoftInput(text, InputMethodManager.SHOW_FORCED);
        inputMethodManager.showSoftInputFromInputMethod(text.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * Call this after getInstance(Context) and before any method that touches the groups, puzzle,
     * clock or input fields, since they are null until here. Both child groups start hidden and
     * ignore input. The tick timer starts only after every field its listener reads exists, and
     * then showMenu reveals the menu.
     */
    public final void init(ViewControler viewController, RelativeLayout layout) {
        this.viewController = viewController;
        this.layout = layout;
        this.editWrapper = (LinearLayout) layout.findViewById(R.id.editWrapper);
        this.editText = (EditText) layout.findViewById(R.id.editText);
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        viewController.initDisplay();
        rootGroup = new Group("ROOT GROUP");

        menuGroup = new Group("MENU GROUP");
        gameGroup = new Group("GAME GROUP");

        puzzle = new MathPuzzle();
        clock = new TimeCounter();
        tickTimer = new TickTimer();

        // The completion listener calls endRound, so each finished clock count ends the round.
        clock.setListener(timeListener);
        clock.setCompletionListener(restartListener);
        tickTimer.setListener(updateListener);

        rootGroup.setPressEnabled(true);
        rootGroup.setMoveEnabled(true);
        rootGroup.clear();

        menuGroup.addChild(MenuBackgroundScreen.getInstance().getGroup());
        menuGroup.addChild(MenuButtonsScreen.getInstance().getGroup());
        menuGroup.addChild(LevelSelectMenu.getInstance().getSlideTitle());
        menuGroup.addChild(RankScreen.getInstance().getGroup());
        menuGroup.addChild(SettingsScreen.getInstance().getRootGroup());
        menuGroup.setVisible(false);
        menuGroup.setPressEnabled(false);
        menuGroup.setMoveEnabled(false);

        gameGroup.addChild(GameBackgroundScreen.getInstance().getGroup());
        gameGroup.addChild(EquationGameScreen.getInstance().getGameView());
        gameGroup.addChild(GameResultPanel.getInstance().getResultGroup());
        gameGroup.setVisible(false);
        gameGroup.setPressEnabled(false);
        gameGroup.setMoveEnabled(false);

        rootGroup.addChild(menuGroup);
        rootGroup.addChild(gameGroup);

        viewController.setRootGroup(rootGroup);

        // The timer is reset before it starts, so its elapsed count begins at zero.
        tickTimer.resetTime();
        tickTimer.start();
        showMenu();
    }

    public final void release() {
        // The tick timer is stopped first, so no further onTick updates the view controller or
        // clock while the screens below are being reset.
        tickTimer.stop();

        // Each screen and bitmap singleton is fetched with getInstance immediately before its
        // static reset or clear call.
        ViewHelper.init();
        ViewHelper.reset();
        GameBackgroundScreen.getInstance();
        GameBackgroundScreen.reset();
        GameResultPanel.getInstance();
        GameResultPanel.reset();
        EquationGameScreen.getInstance();
        EquationGameScreen.resetInstance();

        MenuBackgroundScreen.getInstance();
        MenuBackgroundScreen.reset();
        MenuButtonsScreen.getInstance();
        MenuButtonsScreen.reset();
        RankScreen.getInstance();
        RankScreen.reset();
        SettingsScreen.getInstance();
        SettingsScreen.resetInstance();
        LevelSelectMenu.getInstance();
        LevelSelectMenu.reset();

        CheckCircleBitmaps.getInstance();
        CheckCircleBitmaps.clearInstance();
        CircleBitmaps.getInstance();
        CircleBitmaps.clearInstance();
        GameMenuBitmaps.getInstance();
        GameMenuBitmaps.clearInstance();
        SoundBitmaps.getInstance();
        SoundBitmaps.clearInstance();
        RankBitmaps.getInstance();
        RankBitmaps.clearInstance();
        SettingBitmaps.getInstance();
        SettingBitmaps.clearInstance();
        StepBitmaps.getInstance();
        StepBitmaps.clearInstance();

        SoundManager.getInstance().release();

        rootGroup.refresh();
        // After this, the no-argument getInstance no longer finds an instance; only
        // getInstance(Context) builds a new one.
        instance = null;
    }

    public final void hideKeyboard(EditText text) {
        text.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }

    public final void showMenu() {
        // showMenu and startGame both lock rootGroup, so one group switch cannot interleave with
        // the other.
        synchronized (rootGroup) {
            state = 1;
            setGroupsEnabled(true, false);
            // The menu opens with the game button selected and the rank and settings views hidden.
            // The level slide's visibility is left unchanged here, unlike in resetStates.
            MenuButtonsScreen.getInstance().showGameSelected();
            RankScreen.getInstance().getGroup().setVisible(false);
            SettingsScreen.getInstance().getRootGroup().setVisible(false);
        }
    }

    private Runnable rankRunnable = new RankFetcher(this);

    private Runnable rankOfflineRunnable = new RankOfflineToast(this);

    private Runnable settingOfflineRunnable = new SettingOfflineToast(this);

    /**
     * When offline, this posts the offline toast to the main handler. Otherwise it sends message
     * 57 and fetches the ranking on a new thread; RankFetcher sends 58 on each outcome it handles.
     */
    public final void startRank() {
        if(getNetworkType() == -1) {
            Main.messageHandler.post(rankOfflineRunnable);
        } else {
            Main.messageHandler.sendEmptyMessage(57);
            new Thread(rankRunnable).start();
        }
    }

    /**
     * When a network is connected, this work runs on the caller's thread: settings are shown, the
     * level slide and rank view are hidden, and the settings screen gets onMenuPressed.
     */
    public final void startSetting() {
        if(getNetworkType() == -1) {
            Main.messageHandler.post(settingOfflineRunnable);
        } else {
            MenuButtonsScreen.getInstance().showSettingSelected();
            LevelSelectMenu.getInstance().getSlideTitle().setVisible(false);
            RankScreen.getInstance().getGroup().setVisible(false);
            SettingsScreen.getInstance().getRootGroup().setVisible(true);
            SettingsScreen.getInstance().onMenuPressed();
        }
    }

    public final void startGame() {
        synchronized (rootGroup) {
            state = 2;

            setGroupsEnabled(false, true);

            prepareGame();
        }
    }
    
    /**
     * Visibility, press and move are always set together, so a hidden group never takes touches.
     * The two callers pass opposite values, so exactly one group is active.
     */
    private void setGroupsEnabled(boolean menuEnabled, boolean gameEnabled) {
        menuGroup.setVisible(menuEnabled);
        menuGroup.setPressEnabled(menuEnabled);
        menuGroup.setMoveEnabled(menuEnabled);
        gameGroup.setVisible(gameEnabled);
        gameGroup.setPressEnabled(gameEnabled);
        gameGroup.setMoveEnabled(gameEnabled);
    }

    public final void prepareGame() {
        int level = LevelSelectMenu.getInstance().getLevel();
        // This restores the opaque white that finishGame dimmed, and hides the previous result
        // panel.
        GameBackgroundScreen.getInstance().getGroup().setColor(0xFFFFFFFF);
        GameResultPanel.getInstance().getResultGroup().setVisible(false);
        // Adding 0 leaves both totals unchanged, but saveScore still rewrites the per-login score,
        // sets its boolean to false and commits.
        addScore(0);

        keyChars = puzzle.generate(level);

        EquationGameScreen equationScreen = EquationGameScreen.getInstance();
        equationScreen.setRunning(true);
        equationScreen.getGameView().setColor(0xFFFFFFFF);

        equationScreen.setupEquation(keyChars);
    }

    public Runnable endRoundTask = new GameStarter(this);
    
    /**
     * This disables the game view's input at once. Scoring and the result screen then run on a new
     * thread through GameStarter.
     */
    public final void endRound() {
        EquationGameScreen.getInstance();
        EquationGameScreen.setRunning(false);
        EquationGameScreen.getInstance().getGameView().setPressEnabled(false);
        new Thread(endRoundTask).start();
    }

    public final void pause() {
        clock.stop();
        SoundManager.getInstance().stopClockLoop();
        SoundManager.getInstance().stopWarningLoop();
    }

    /**
     * Example: elapsed 12345 at level 1 adds 24 to the saved totals.
     */
    public final void addRoundScore() {
        long elapsed = clock.getElapsed();
        addScore(computeScore(elapsed));
    }

    public final void flashResult() {
        EquationGameScreen equationScreen = EquationGameScreen.getInstance();
        // A negative elapsed value selects the failed flash; zero or more selects the clear flash.
        if(clock.getElapsed() < 0) {
            equationScreen.flashFailedResult();
        } else {
        	equationScreen.flashClearResult();
        }
    }

    /**
     * On the GameStarter path, addRoundScore has already run, so the saved score read here already
     * includes gain.
     */
    public final void finishGame() {
        EquationGameScreen.getInstance().getGameView().setPressEnabled(false);

        long elapsed = clock.getElapsed();
        String score = loadSavedScore();

        int gain = computeScore(elapsed);
        int left = 0;
        // Example: saved "50" and gain 24 give left 26, curr 24 and next 50. Without a saved
        // score, left is 0 and next equals gain.
        if(score != null) {
            left = (Integer.parseInt(score) - gain);
        }

        int curr = gain;
        int next = (score == null ? gain : Integer.parseInt(score));

        // The background and game view are dimmed with translucent black until prepareGame
        // restores white.
        GameBackgroundScreen.getInstance().getGroup().setColor(0x77000000);
        EquationGameScreen.getInstance().getGameView().setColor(0x77000000);
        GameResultPanel resultPanel = GameResultPanel.getInstance();

        resultPanel.showResult(gain, left, curr, next, elapsed, LevelSelectMenu.getInstance().getLevel(), keyChars);
        resultPanel.startFadeIn();
        resultPanel.getResultGroup().setVisible(true);
    }

    // Whole seconds of the counter, weighted by the selected level.
    private static int computeScore(long elapsed) {
        // Negative elapsed values count as 0, so the score is never negative.
        if(elapsed <= 0) elapsed = 0;

        int level = LevelSelectMenu.getInstance().getLevel();
        int multi;
        if(level == 0)
        	multi = 1;
        else if(level == 1)
        	multi = 2;
        else
        	multi = 4;
        // The value is truncated to whole seconds, then weighted. Example: elapsed 12345 gives 12
        // seconds, which is 12 at level 0, 24 at level 1 and 48 at level 2 or above.
        return ((int) ((multi * ((elapsed / 1000) * 1000))) / 1000);
    }

    public final Context getContext() {
        return context;
    }

    public final Resources getResources() {
        return resources;
    }

    public final ViewControler getViewController() {
        return viewController;
    }

    public final TimeCounter getClock() {
        return clock;
    }

    public final TickTimer getTickTimer() {
        return tickTimer;
    }

    public final int getRankSize() {
        return rankSize;
    }

    public final EditText getEditText() {
        return editText;
    }

    /**
     * This makes the wrapper and the field visible with multi-line text input and returns the
     * field; the keyboard is shown separately by showInputKeyboard.
     */
    public final EditText showInput() {
        editWrapper.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        return (editText);
    }

    public final void showInputKeyboard() {
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        inputMethodManager.showSoftInputFromInputMethod(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * This only drops focus and hides the keyboard; hideEditText is what removes the views from
     * layout.
     */
    public final void hideInput() {
        editText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public final void hideEditText() {
        editWrapper.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
    }

    /**
     * SaveTask checks and sets this flag, so a second upload started while one is running returns
     * at once.
     */
    boolean saving = false;
    public Runnable saveTask = new SaveTask(this);

    /**
     * This never creates an instance. If none exists, it asks Main.instance to restart the app,
     * ignores any exception, and returns the field as it is after that call.
     */
    public static GameManager getInstance() {
        if(instance == null) {
            try {
                Main.instance.restartApp();
            } catch (Exception ignored) { }
        }
        return instance;
    }

    /**
     * The instance is created on the first call only; later calls ignore the context they are
     * given.
     */
    public static GameManager getInstance(Context context) {
        if(instance == null) instance = new GameManager(context);
        return instance;
    }

    /**
     * This does nothing when the current login type has no saved score. Otherwise it adds score to
     * the "d1" running total and to the per-login score; saveScore's commit also commits the "d1"
     * edit because both use the shared editor. Example: d1 holds encodeScore(7), the saved score
     * is "30" and score is 5, giving encodeScore(12) and "35".
     */
    public static void addScore(int score) {
        String currScore = loadSavedScore();
        if(currScore == null) return;
        SharedPreferences.Editor editor = Main.prefsEditor;
        SharedPreferences prefs = Main.prefs;
        editor.putString("d1", encodeScore(parseScore(prefs.getString("d1", encodeScore(0))) + score));
        saveScore(Integer.parseInt(currScore) + score);
    }

    public static int defaultValue() {
        return 0;
    }

    /**
     * This returns the menu to its default view (game button selected, level slide shown, rank and
     * settings hidden) without touching state or the groups.
     */
    public static void resetStates() {
        MenuButtonsScreen.getInstance().showGameSelected();
        LevelSelectMenu.getInstance().getSlideTitle().setVisible(true);
        RankScreen.getInstance().getGroup().setVisible(false);
        SettingsScreen.getInstance().getRootGroup().setVisible(false);
    }

    // Reverses encodeScore; returns 0 when the text is not a number.
    public static int parseScore(String encodedScore) {
        // Each character is shifted back down by 10 before parsing, so a shifted minus sign also
        // round-trips and negative totals parse back.
        StringBuilder sb = new StringBuilder();
        int length = encodedScore.length();
        for(int i = 0; i < length; i++) {
            sb.append((char) (encodedScore.charAt(i) - 10));
        }
        int result = 0;
        try {
            result = Integer.parseInt(sb.toString());
        } catch (Exception ignored) {  }
        return result;
    }

    /**
     * The score is written as a decimal string under the current login's key, and that login's
     * boolean is set to false until SaveTask stores the upload result. A null login type writes
     * nothing; an unknown one still commits.
     */
    public static void saveScore(int newScore) {
        if(Main.loginType == null) return;
        SharedPreferences.Editor editor = Main.prefsEditor;
        if(Main.loginType.equals("a3")) {
            editor.putString("a8", Integer.toString(newScore));
            editor.putBoolean("a9", false);
        } else if(Main.loginType.equals("a4")) {
            editor.putString("b6", Integer.toString(newScore));
            editor.putBoolean("b7", false);
        } else if(Main.loginType.equals("a5")) {
            editor.putString("c5", Integer.toString(newScore));
            editor.putBoolean("c6", false);
        }
        editor.commit();
    }

    // Stores the score with every character shifted by 10.
    public static String encodeScore(int score) {
        // Example: 42 becomes '4'+10 and '2'+10, that is ">" followed by "<".
        String originScore = Integer.toString(score);
        StringBuilder sb = new StringBuilder();
        int length = originScore.length();
        for(int i = 0; i < length; i++) {
            sb.append((char) (originScore.charAt(i) + 10));
        }
        return (sb.toString());
    }

    /**
     * Returns null when there is no login type, when the type is unknown, or when no value is
     * stored.
     */
    public static String loadSavedScore() {
        String currScore = null;
        if(Main.loginType != null) {
            SharedPreferences prefs = Main.prefs;
            if(Main.loginType.equals("a3")) {
                currScore = prefs.getString("a8", null);
            } else if(Main.loginType.equals("a4")) {
                currScore = prefs.getString("b6", null);
            } else if(Main.loginType.equals("a5")) {
                currScore = prefs.getString("c5", null);
            }
        }
        return currScore;
    }
}
