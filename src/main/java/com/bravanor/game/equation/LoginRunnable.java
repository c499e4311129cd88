/*
 * Completes a login for the SettingsScreen's current mode. It writes the login type to Main and
 * prefs, then shows the cached id and picture or fetches them from the game server, Twitter or
 * Facebook. After that it asks Main for a login token and fills in the footer score and status
 * message. The work is bracketed by handler messages 57 and 58, and it reads and writes
 * SettingsScreen fields directly. For Twitter and Facebook it updates the id text only if the mode
 * is still the same.
 */
package com.bravanor.game.equation;

import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.bravanor.game.GameManager;
import com.bravanor.game.bitmap.BitmapSlot;
import com.bravanor.makeone.Main;
import com.bravanor.network.ImageLoader;
import com.bravanor.network.MessageClient;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.ProfileImage;
import twitter4j.Twitter;
import twitter4j.TwitterException;

final class LoginRunnable
    implements Runnable
{

    LoginRunnable(SettingsScreen menu)
    {
        this.menu = menu;
    }

    @Override
    public final void run()
    {
        Main.messageHandler.sendEmptyMessage(57);
        menu.setSectionVisible(false, false, false, true);
        menu.clearInputs();
        if(menu.currentMode == SettingsScreen.MODE_ITSC)
        {
            Main.loginType = "a3";
            Main.prefsEditor.putString("a2", "a3");
            // The fetch is skipped only when both the id and the bitmap are cached; otherwise the
            // id is reread from prefs and the picture is requested again.
            if(menu.itscId != null && menu.itscBitmap != null)
            {
                menu.setIdText(menu.itscId);
                menu.infoPic.getFrames().setBitmap(menu.itscBitmap);
            } else
            {
                menu.itscId = Main.prefs.getString("a7", null);
                menu.setIdText(menu.itscId);
                menu.infoPic.setVisible(true);
                ((BitmapSlot)menu.infoPic.getFrames()).setShared(true);
                // The loaded picture is handed to menu.pictureCallback rather than returned here;
                // the slot was marked shared just before.
                ImageLoader imageloader = ImageLoader.getInstance();
                String imageUrl = "http://game-server.example/makeone/servlet/imageDownload.do?id=" + menu.itscId;
                imageloader.load(imageUrl, menu.pictureCallback);
            }
        } else
        if(menu.currentMode == SettingsScreen.MODE_TWEET)
        {
            Main.loginType = "a4";
            Main.prefsEditor.putString("a2", "a4");
            if(menu.tweetScreenName != null && menu.tweetBitmap != null)
            {
                menu.setIdText(menu.tweetScreenName);
                menu.infoPic.getFrames().setBitmap(menu.tweetBitmap);
            } else
            {
                // the name is only shown if the mode did not change meanwhile
                int i = menu.currentMode;
                Twitter twitter = Main.twitter;
                try
                {
                    // The id and screen name are put in prefs before the picture lookup, so they
                    // are still committed at the end if a later call throws.
                    menu.tweetId = Long.toString(twitter.getId());
                    menu.tweetScreenName = twitter.getScreenName();
                    Main.prefsEditor.putString("b2", menu.tweetId);
                    Main.prefsEditor.putString("b3", menu.tweetScreenName);
                    if(i == menu.currentMode)
                        menu.setIdText(menu.tweetScreenName);
                    // Getting the picture takes a second call to Twitter, which returns the
                    // original-size profile image URL.
                    String imageUrl = twitter.getProfileImage(twitter.getScreenName(), ProfileImage.ORIGINAL).getURL();
                    menu.infoPic.setVisible(true);
                    ((BitmapSlot)menu.infoPic.getFrames()).setShared(true);
                    ImageLoader imageloader = ImageLoader.getInstance();
                    imageloader.load(imageUrl, menu.pictureCallback);
                }
                catch(IllegalStateException e)
                {
                    // Each failure only prints the trace: the text and picture stay as they were,
                    // and the method goes on to the token request.
                    e.printStackTrace();
                }
                catch(TwitterException e)
                {
                    e.printStackTrace();
                }
            }
        } else
        if(menu.currentMode == SettingsScreen.MODE_FACEBOOK)
        {
            Main.loginType = "a5";
            Main.prefsEditor.putString("a2", "a5");
            if(menu.facebookName != null && menu.facebookBitmap != null)
            {
                menu.setIdText(menu.facebookName);
                menu.infoPic.getFrames().setBitmap(menu.facebookBitmap);
            } else
            {
                // The mode is remembered as in the Twitter branch, so a reply that arrives after a
                // mode change does not overwrite the other mode's id text.
                int k = menu.currentMode;
                try
                {
                    // The Graph "me" reply supplies the name and id, which are saved under "c0"
                    // and "c1"; the id then forms the picture URL.
                    JSONObject jsonobject = Util.parseJson(Main.facebook.request("me"));
                    String name = jsonobject.getString("name");
                    menu.facebookId = jsonobject.getString("id");
                    menu.facebookName = name;
                    Main.prefsEditor.putString("c0", menu.facebookId);
                    Main.prefsEditor.putString("c1", menu.facebookName);
                    if(k == menu.currentMode)
                        menu.setIdText(menu.facebookName);
                    menu.infoPic.setVisible(true);
                    ((BitmapSlot)menu.infoPic.getFrames()).setShared(true);
                    ImageLoader imageloader = ImageLoader.getInstance();
                    String imageUrl = "http://graph.facebook.com/" + menu.facebookId + "/picture?type=large";
                    imageloader.load(imageUrl, menu.pictureCallback);
                }
                catch(MalformedURLException e)
                {
                    e.printStackTrace();
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                catch(FacebookError e)
                {
                    e.printStackTrace();
                }
            }
        }
        // One commit covers every pref written above, including those written before a caught
        // exception.
        Main.prefsEditor.commit();
        // The token decides the outcome: "-1" shows a network toast, "-2" logs the screen out, and
        // any other value is treated as the score.
        String token = Main.getLoginToken(menu.newLogin);
        if(token.equals("-1"))
        {
            // The text and delay are stored on the screen and read by its toastRunnable when the
            // handler runs it.
            menu.toastText = "must connect network\n(cant connect network)";
            menu.useShortToastDelay();
            Main.messageHandler.post(menu.toastRunnable);
        } else
        if(token.equals("-2"))
        {
            menu.logout();
        } else
        {
            // With no saved score, the token is shown, parsed as an int and saved, and "d1" gets
            // the encoded value 0. A non-numeric token makes parseInt throw NumberFormatException
            // at this point.
            String savedScore = GameManager.getInstance().loadSavedScore();
            if(savedScore == null)
            {
                menu.footerText.setText("my score : " + token);
                GameManager.saveScore(Integer.parseInt(token));
                Main.prefsEditor.putString("d1", GameManager.getInstance().encodeScore(0));
                Main.prefsEditor.commit();
            } else
            {
                menu.footerText.setText("my score : " + savedScore);
            }
            // The fetched message is kept in statusText, which SaveMessageRunnable later sends
            // back.
            menu.statusText = MessageClient.fetchMessage(menu.currentMode);
            menu.setMsgText(menu.statusText);
        }
        // This is reached on every token outcome, since none of the branches returns early.
        Main.messageHandler.sendEmptyMessage(58);
    }

    final SettingsScreen menu;
}
