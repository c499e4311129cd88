/*
 * Fetches the ranking on a background thread. When the reply parses, it switches the menu to the
 * rank view and hands the list and the optional player entry to RankScreen. Main.messageHandler
 * receives message 58 on each handled outcome, pairing the 57 that startRank sends before this
 * thread starts.
 */
package com.bravanor.game;

import com.bravanor.game.equation.LevelSelectMenu;
import com.bravanor.game.equation.MenuButtonsScreen;
import com.bravanor.game.equation.RankScreen;
import com.bravanor.game.equation.SettingsScreen;
import com.bravanor.makeone.Main;
import com.bravanor.network.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

final class RankFetcher implements Runnable {

    final GameManager gameManager;

    RankFetcher(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public final void run() {
        // The query suffix stays empty without a login type. For a known type it appends the id
        // stored under that login's key and a type name; a missing id is appended as the text
        // null.
        String myInfo = "";
        if(Main.loginType != null) {
            if(Main.loginType.equals("a3")) {
                myInfo += ("&myId="+Main.prefs.getString("a7", null));
                myInfo += ("&type="+"itsc");
            } else if(Main.loginType.equals("a4")) {
                myInfo += ("&myId="+Main.prefs.getString("b2", null));
                myInfo += ("&type="+"tweet");
            } else if(Main.loginType.equals("a5")) {
                myInfo += ("&myId="+Main.prefs.getString("c0", null));
                myInfo += ("&type="+"facebook");
            }
        }

        String result = HttpClient.get("http://server.example/game/servlet/rank.do?stRank=0&size=100"+myInfo);
        // A null reply ends with message 58 and no view change.
        if(result == null) {
            Main.messageHandler.sendEmptyMessage(58);
        } else {
            try {
                JSONObject json = new JSONObject(result);

                MenuButtonsScreen.getInstance().showRankSelected();
                LevelSelectMenu.getInstance().getSlideTitle().setVisible(false);
                RankScreen.getInstance().getGroup().setVisible(true);
                SettingsScreen.getInstance().getRootGroup().setVisible(false);
                // myInfo is read only when hasMyInfo is true; otherwise null is passed.
                RankScreen.getInstance().setRankData(json.getJSONArray("rankList"), json.getBoolean("hasMyInfo") ? json.getJSONObject("myInfo") : null);

                Main.messageHandler.sendEmptyMessage(58);
            } catch (JSONException e) {
                // A JSON error is printed and the run still ends with message 58.
                e.printStackTrace();
                Main.messageHandler.sendEmptyMessage(58);
            }
        }
    }
}
