package com.bravanor.game.equation;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.bravanor.game.GameManager;
import com.bravanor.game.bitmap.BitmapSlot;
import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.scene.Group;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.game.f.ui.TextBlock;
import com.bravanor.makeone.Main;
import com.bravanor.network.BitmapListener;
import com.bravanor.network.ImageLoader;
import com.shared.task.listener.TimerListener;

import twitter4j.TwitterFactory;

/**
 * Settings menu with three login tabs (ITSC, tweet, Facebook) and an info section. A single shared
 * instance is created on first use and rebuilt after resetInstance.
 */
public final class SettingsScreen extends MenuScene {

    /** The instance. */
    private static SettingsScreen instance = null;
    
    /** The ITSC mode. */
    public static int MODE_ITSC = 0;
    
    /** The tweet mode. */
    public static int MODE_TWEET = 1;
    
    /** The facebook mode. */
    public static int MODE_FACEBOOK = 2;
    
    /** The info mode. */
    public static int MODE_INFO = 3;
    
    /** The default picture. */
    public static ResourceBitmap DEFAULT_PIC = new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_info_pic);
    
    /** The Twitter account's id. */
    String tweetId;
    
    /** The Facebook account's id. */
    String facebookId;
    
    /** The game account's id. */
    String itscId;
    
    /** The Twitter account's screen name. */
    String tweetScreenName;
    
    /** The Facebook account's name. */
    String facebookName;
    
    /** The itsc bitmap. */
    Bitmap itscBitmap;
    
    /** The tweet bitmap. */
    Bitmap tweetBitmap;
    
    /** The facebook bitmap. */
    Bitmap facebookBitmap;
    
    /** The score shown. */
    private boolean scoreShown;
    
    /** The status text. */
    String statusText;
    
    /** Whether the login thread follows a new sign-in, so the server logs the account in. */
    boolean newLogin;
    
    /** The current mode. */
    int currentMode;
    
    /** The itsc login button image. */
    private ResourceBitmap itscLoginButtonImage;
    
    /** The root group. */
    private Group rootGroup;
    
    /** The menu group. */
    private Group menuGroup;
    
    /** The itsc login group. */
    private Group itscLoginGroup;
    
    /** The tweet login group. */
    private Group tweetLoginGroup;
    
    /** The facebook login group. */
    private Group facebookLoginGroup;
    
    /** The info group. */
    private Group infoGroup;
    
    /** The background sprite. */
    private Panel backgroundSprite;
    
    /** The itsc menu button. */
    private Panel itscMenuButton;
    
    /** The tweet menu button. */
    private Panel tweetMenuButton;
    
    /** The facebook menu button. */
    private Panel facebookMenuButton;
    
    /** The itsc join button. */
    private Panel itscJoinButton;
    
    /** The itsc login button. */
    private Panel itscLoginButton;
    
    /** The tweet login button. */
    private Panel tweetLoginButton;
    
    /** The facebook login button. */
    private Panel facebookLoginButton;
    
    /** The info footer. */
    private Panel infoFooter;
    
    /** The footer text. */
    TextBlock footerText;
    
    /** The info pic. */
    Panel infoPic;
    
    /** The info id sprite. */
    private Panel infoIdSprite;
    
    /** The id text. */
    TextBlock idText;
    
    /** The info msg sprite. */
    private Panel infoMsgSprite;
    
    /** The msg text. */
    TextBlock msgText;
    
    /** The logout button. */
    private Panel logoutButton;
    
    /** The copyright text. */
    private TextBlock copyrightText;
    
    /** The text group. */
    private Group textGroup;
    
    /** Told when the Facebook sign-in ends (FacebookLoginTouchListener). */
    TimerListener facebookSignInListener;
    
    /** Gets the account picture that the login thread loads. */
    BitmapListener pictureCallback;
    
    /** The login runnable. */
    private Runnable loginRunnable;
    
    /** The toast for a logout without network. */
    Runnable logoutOfflineToast;
    
    /** The logout runnable. */
    Runnable logoutRunnable;
    
    /** The Facebook logout runnable. */
    Runnable facebookLogoutRunnable;
    
    /** The toast text. */
    String toastText;
    
    /** The toast delay. */
    int toastDelay;
    
    /** The toast runnable. */
    Runnable toastRunnable;
    
    /** The save message runnable. */
    Runnable saveMessageRunnable;

    /**
     * Instantiates a new settings screen.
     */
    private SettingsScreen() {
        tweetId = null;
        facebookId = null;
        itscId = null;
        tweetScreenName = null;
        facebookName = null;
        itscBitmap = null;
        tweetBitmap = null;
        facebookBitmap = null;
        scoreShown = false;
        statusText = "";
        newLogin = false;
        currentMode = MODE_ITSC;
        itscLoginButtonImage = new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_itsc_login);
        rootGroup = new Group("SETTINGS");
        menuGroup = new Group("SETTING MENU");
        itscLoginGroup = new Group("SETTING ITSC LOGIN");
        tweetLoginGroup = new Group("SETTING TWEET LOGIN");
        facebookLoginGroup = new Group("SETTING FACEBOOK LOGIN");
        infoGroup = new Group("SETTING INFO");
        backgroundSprite = new Panel("setting background", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_background), null, 59F, 342F, 432F, 591F);
        itscMenuButton = new Panel("itsc menu", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_itsc), new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_itsc_over), 56F, 240F, 184F, 297F);
        tweetMenuButton = new Panel("itsc menu", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_tweet), new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_tweet_over), 184F, 240F, 310F, 297F);
        facebookMenuButton = new Panel("itsc menu", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_facebook), new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_facebook_over), 310F, 241F, 436F, 295F);
        itscJoinButton = new Panel("setting sign", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_itsc_join), null, 113F, 444F, 237F, 495F);
        itscLoginButton = new Panel("setting login", itscLoginButtonImage, null, 267F, 444F, 391F, 495F);
        tweetLoginButton = new Panel("setting login", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_tweet_login), null, 104F, 442F, 388F, 492F);
        facebookLoginButton = new Panel("setting facebook login", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_facebook_login), null, 104F, 442F, 388F, 492F);
        infoFooter = new Panel("setting info footer", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_footer), null, 59F, 536F, 430F, 588F);
        footerText = new TextBlock("setting info footer tv", "", 59F, 573F, 430F, 573F);
        // The picture starts with the first frame of DEFAULT_PIC until a loaded bitmap replaces
        // it.
        infoPic = new Panel("setting info pic", new BitmapSlot(DEFAULT_PIC.getBitmap(0), false), null, 79F, 383F, 199F, 503F);
        infoIdSprite = new Panel("setting info id", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_info_id), null, 221F, 369F, 408F, 396F);
        idText = new TextBlock("setting info id text", "", 261F, 369F, 408F, 396F);
        infoMsgSprite = new Panel("setting info msg", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_info_msg), null, 223F, 411F, 410F, 526F);
        msgText = new TextBlock("setting info msg text", "", 230F, 449F, 403F, 452F);
        logoutButton = new Panel("setting info logout", new ResourceBitmap(com.bravanor.makeone.R.drawable.menu_setting_info_logout), null, 167F, 596F, 322F, 647F);
        copyrightText = new TextBlock("setting copyright", "sound provided by econovation", 0F, 700F, 480F, 700F);
        textGroup = new Group("SETTING TEXT GROUP");
        // Each callback and runnable is built once here and reused for every thread start and
        // post.
        facebookSignInListener = new SettingsTickListener(this);
        pictureCallback = new ResultBitmapCallback(this);
        loginRunnable = new LoginRunnable(this);
        logoutOfflineToast = new NetworkErrorToast(this);
        logoutRunnable = new LogoutRunnable(this);
        facebookLogoutRunnable = new RequestRunnable(this);
        toastText = "";
        toastDelay = 0;
        toastRunnable = new MessageToast(this);
        saveMessageRunnable = new SaveMessageRunnable(this);
        // The screen opens on the ITSC tab with its login section shown and the other sections
        // hidden.
        currentMode = MODE_ITSC;
        itscMenuButton.setPressedImage(true);
        tweetMenuButton.setPressedImage(false);
        facebookMenuButton.setPressedImage(false);
        clearInputs();
        setSectionVisible(true, false, false, false);
        // The root always takes presses and moves. The child groups are switched on and off
        // through setSectionVisible.
        rootGroup.setPressEnabled(true);
        rootGroup.setMoveEnabled(true);
        menuGroup.addChild(itscMenuButton);
        menuGroup.addChild(tweetMenuButton);
        menuGroup.addChild(facebookMenuButton);
        itscMenuButton.setPressEnabled(true);
        tweetMenuButton.setPressEnabled(true);
        facebookMenuButton.setPressEnabled(true);
        itscMenuButton.setListener(new ReturnTouchListener(this));
        tweetMenuButton.setListener(new TweetModeTouchListener(this));
        facebookMenuButton.setListener(new ResultRetryTouchListener(this));
        itscLoginGroup.addChild(itscJoinButton);
        itscLoginGroup.addChild(itscLoginButton);
        itscJoinButton.setPressEnabled(true);
        itscLoginButton.setPressEnabled(true);
        itscJoinButton.setListener(new SignInTouchListener(this));
        itscLoginButton.setListener(new LoginTouchListener(this));
        tweetLoginGroup.addChild(tweetLoginButton);
        tweetLoginButton.setPressEnabled(true);
        tweetLoginButton.setListener(new TwitterLoginTouchListener(this));
        facebookLoginGroup.addChild(facebookLoginButton);
        facebookLoginButton.setPressEnabled(true);
        facebookLoginButton.setListener(new FacebookLoginTouchListener(this));
        infoGroup.addChild(infoFooter);
        infoGroup.addChild(footerText);
        infoGroup.addChild(infoPic);
        infoGroup.addChild(infoIdSprite);
        infoGroup.addChild(idText);
        infoGroup.addChild(infoMsgSprite);
        infoGroup.addChild(msgText);
        infoGroup.addChild(logoutButton);
        footerText.setTextSize(30);
        footerText.setColor(0, 0, 0);
        idText.setColor(0, 0, 0);
        msgText.setColor(0, 0, 0);
        msgText.setTextSize(22);
        msgText.centerText();
        infoPic.enableCover();
        infoPic.setPressEnabled(true);
        infoMsgSprite.setPressEnabled(true);
        logoutButton.setPressEnabled(true);
        infoPic.setListener(new ResultCaptureTouchListener(this));
        infoMsgSprite.setListener(new ResultMessageTouchListener(this));
        logoutButton.setListener(new ResultShareTouchListener(this));
        rootGroup.addChild(backgroundSprite);
        rootGroup.addChild(menuGroup);
        rootGroup.addChild(itscLoginGroup);
        rootGroup.addChild(tweetLoginGroup);
        rootGroup.addChild(facebookLoginGroup);
        rootGroup.addChild(infoGroup);
        rootGroup.addChild(textGroup);
        rootGroup.addChild(copyrightText);
        copyrightText.setTextSize(18);
        copyrightText.setColor(136, 136, 136);
    }

    /**
     * Gets the single instance of SettingsScreen.
     *
     * @return single instance of SettingsScreen
     */
    public static SettingsScreen getInstance() {
        // The screen is built on the first call. After resetInstance the next call builds a fresh
        // screen with every field back at its initial value.
        if (instance == null)
            instance = new SettingsScreen();
        return instance;
    }

    /**
     * Marks the next login thread as following a new sign-in.
     */
    final void markNewLogin() {
        // Called by the login callbacks just before they start the login thread.
        newLogin = true;
    }

    /**
     * Sets the id text; null is shown as empty.
     *
     * @param text the id text
     */
    final void setIdText(String text) {
        idText.setText(text == null ? "" : text);
    }

    /**
     * Reset instance.
     */
    public static void resetInstance() {
        // Callers that still hold the old screen keep a working object, but getInstance no longer
        // returns it.
        instance = null;
    }

    /**
     * Sets the message text; null is shown as empty.
     *
     * @param text the message text
     */
    final void setMsgText(String text) {
        msgText.setText(text == null ? "" : text);
    }

    /**
     * Clear inputs.
     */
    final void clearInputs() {
        idText.setText("");
        msgText.setText("");
    }

    /**
     * Starts the logout request, or shows the network error when there is no
     * connection.
     */
    final void startLogout() {
        // With no network, the error runnable is posted and no logout thread starts. Otherwise
        // message 57 is sent before the logout runs on its own thread.
        if (GameManager.getInstance().getNetworkType() == -1) {
            Main.messageHandler.post(logoutOfflineToast);
        } else {
            Main.messageHandler.sendEmptyMessage(57);
            new Thread(logoutRunnable).start();
        }
    }

    /**
     * Clears the stored login of the current mode and shows its login section
     * again.
     */
    final void logout() {
        // Login type and "a2" are cleared for every mode, but the editor is committed only inside
        // a mode branch. In MODE_INFO, nothing here is committed and no section changes.
        Main.loginType = null;
        SharedPreferences.Editor editor = Main.prefsEditor;
        editor.putString("a2", null);
        if (currentMode == MODE_ITSC) {
            Main.itscLinked = false;
            editor.putBoolean("a6", false);
            editor.putString("a7", null);
            editor.putString("a8", null);
            editor.putBoolean("a9", true);
            editor.commit();
            // The bitmap is recycled only if it has not been recycled already. The field is
            // cleared afterwards so the screen no longer hands it out.
            if (itscBitmap != null && !itscBitmap.isRecycled()) {
                itscBitmap.recycle();
                itscBitmap = null;
            }
            showItscLogin();
        } else if (currentMode == MODE_TWEET) {
            Main.twitterLinked = false;
            editor.putBoolean("b1", false);
            editor.putString("b2", null);
            editor.putString("b4", null);
            editor.putString("b5", null);
            editor.putString("b6", null);
            editor.putBoolean("b7", true);
            editor.commit();
            // A new Twitter instance replaces the old one, so no OAuth token set on the old
            // instance carries over.
            Main.twitter = new TwitterFactory().getInstance();
            if (tweetBitmap != null && !tweetBitmap.isRecycled()) {
                tweetBitmap.recycle();
                tweetBitmap = null;
            }
            showTweetLogin();
        } else if (currentMode == MODE_FACEBOOK) {
            Main.facebookLinked = false;
            editor.putBoolean("b9", false);
            editor.putString("c0", null);
            editor.putString("c2", null);
            editor.putString("c3", null);
            editor.putLong("c4", 0L);
            editor.putString("c5", null);
            editor.putBoolean("c6", false);
            editor.commit();
            if (facebookBitmap != null && !facebookBitmap.isRecycled()) {
                facebookBitmap.recycle();
                facebookBitmap = null;
            }
            // The request thread is started and the login section is shown at once, without
            // waiting for the request to finish.
            new Thread(facebookLogoutRunnable).start();
            showFacebookLogin();
        }
    }

    /**
     * Sets the toast delay to the short value.
     */
    final void useShortToastDelay() {
        // This gives 2000, against the 3000 used for the "already login" toast.
        toastDelay = 2000;
    }

    /**
     * Sets the itsc bitmap.
     *
     * @param bitmap the new itsc bitmap
     */
    public final void setItscBitmap(Bitmap bitmap) {
        // The screen keeps this bitmap and recycles it when this mode logs out, so the caller must
        // not recycle it separately.
        itscBitmap = bitmap;
    }

    /**
     * Sets the section visible.
     *
     * @param itscLogin the new section visible
     */
    public final void setSectionVisible(boolean itscLogin, boolean tweetLogin, boolean facebookLogin, boolean info) {
        // Flags in order are ITSC login, tweet login, Facebook login and info. The menu shows
        // whenever any flag is true. Visibility, presses and moves switch together, so a hidden
        // group also stops taking presses and moves.
        menuGroup.setVisible(itscLogin || tweetLogin || facebookLogin || info);
        menuGroup.setPressEnabled(itscLogin || tweetLogin || facebookLogin || info);
        menuGroup.setMoveEnabled(itscLogin || tweetLogin || facebookLogin || info);
        itscLoginGroup.setVisible(itscLogin);
        itscLoginGroup.setPressEnabled(itscLogin);
        itscLoginGroup.setMoveEnabled(itscLogin);
        tweetLoginGroup.setVisible(tweetLogin);
        tweetLoginGroup.setPressEnabled(tweetLogin);
        tweetLoginGroup.setMoveEnabled(tweetLogin);
        facebookLoginGroup.setVisible(facebookLogin);
        facebookLoginGroup.setPressEnabled(facebookLogin);
        facebookLoginGroup.setMoveEnabled(facebookLogin);
        infoGroup.setVisible(info);
        infoGroup.setPressEnabled(info);
        infoGroup.setMoveEnabled(info);
    }

    /**
     * On menu pressed.
     */
    public final void onMenuPressed() {
        // The first call picks a tab from loginType: null or "a3" gives ITSC, "a4" gives tweet and
        // "a5" gives Facebook. Later calls only refresh the footer score. A null saved score
        // leaves the old footer text.
        if (scoreShown) {
            GameManager.getInstance();
            String score = GameManager.loadSavedScore();
            if (score != null)
                footerText.setText("my score : " + score);
        } else {
            scoreShown = true;
            if (Main.loginType == null || Main.loginType.equals("a3"))
                showItscLogin();
            else if (Main.loginType.equals("a4"))
                showTweetLogin();
            else if (Main.loginType.equals("a5"))
                showFacebookLogin();
        }
    }

    /**
     * Sets the tweet bitmap.
     *
     * @param bitmap the new tweet bitmap
     */
    public final void setTweetBitmap(Bitmap bitmap) {
        // Recycled on tweet logout, so the caller must not recycle it separately.
        tweetBitmap = bitmap;
    }

    /**
     * Show itsc login.
     */
    public final void showItscLogin() {
        // The tab opens only when nobody is logged in or the login is of this tab's type.
        // Otherwise an "already login" toast shows for 3000 and the current tab stays.
        if (Main.loginType == null || Main.loginType.equals("a3")) {
            ImageLoader.getInstance().clear();
            currentMode = MODE_ITSC;
            itscMenuButton.setPressedImage(true);
            tweetMenuButton.setPressedImage(false);
            facebookMenuButton.setPressedImage(false);
            clearInputs();
            setSectionVisible(true, false, false, false);
            // When already logged in with this type, newLogin is reset before the login
            // thread starts again.
            if (Main.loginType != null && Main.loginType.equals("a3")) {
                newLogin = false;
                startLoginThread();
            }
        } else {
            toastText = "already login";
            toastDelay = 3000;
            Main.messageHandler.post(toastRunnable);
        }
    }

    /**
     * Sets the facebook bitmap.
     *
     * @param bitmap the new facebook bitmap
     */
    public final void setFacebookBitmap(Bitmap bitmap) {
        // Recycled on Facebook logout, so the caller must not recycle it separately.
        facebookBitmap = bitmap;
    }

    /**
     * Show tweet login.
     */
    public final void showTweetLogin() {
        // Same rule as showItscLogin, keyed on "a4".
        if (Main.loginType == null || Main.loginType.equals("a4")) {
            ImageLoader.getInstance().clear();
            currentMode = MODE_TWEET;
            itscMenuButton.setPressedImage(false);
            tweetMenuButton.setPressedImage(true);
            facebookMenuButton.setPressedImage(false);
            setSectionVisible(false, true, false, false);
            clearInputs();
            if (Main.loginType != null && Main.loginType.equals("a4")) {
                newLogin = false;
                startLoginThread();
            }
        } else {
            toastText = "already login";
            toastDelay = 3000;
            Main.messageHandler.post(toastRunnable);
        }
    }

    /**
     * Show facebook login.
     */
    public final void showFacebookLogin() {
        // Same rule as showItscLogin, keyed on "a5".
        if (Main.loginType == null || Main.loginType.equals("a5")) {
            ImageLoader.getInstance().clear();
            currentMode = MODE_FACEBOOK;
            itscMenuButton.setPressedImage(false);
            tweetMenuButton.setPressedImage(false);
            facebookMenuButton.setPressedImage(true);
            setSectionVisible(false, false, true, false);
            clearInputs();
            if (Main.loginType != null && Main.loginType.equals("a5")) {
                newLogin = false;
                startLoginThread();
            }
        } else {
            toastText = "already login";
            toastDelay = 3000;
            Main.messageHandler.post(toastRunnable);
        }
    }

    /**
     * Start login thread.
     */
    public final void startLoginThread() {
        new Thread(loginRunnable).start();
    }

    /**
     * Gets the root group.
     *
     * @return the root group
     */
    public final Group getRootGroup() {
        return rootGroup;
    }

}
