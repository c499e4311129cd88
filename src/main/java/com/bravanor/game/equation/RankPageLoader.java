/*
 * Copies up to ten leaderboard entries per page from the owner's cached JSON array into three row
 * holders: the page before currentPage, currentPage itself and the page after. Each block repeats
 * the same parse. It reads the entry's fields, maps its type string to one of the owner's three
 * icons, then fills and shows one row.
 */
package com.bravanor.game.equation;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravanor.game.bitmap.ResourceBitmap;

/**
 * Pagination loader. Fills the previous, current and next row holders from
 * the cached leader-board array for the pages surrounding currentPage.
 */
final class RankPageLoader implements Runnable {

    final RankScreen owner;

    RankPageLoader(RankScreen owner) {
        this.owner = owner;
    }

    /**
     * Pages are 1-based with 10 rows each. For currentPage 3, previous rows take indices 10–19,
     * current rows 20–29 and next rows 30–39, with the last two clipped at rankTotal.
     */
    @Override
    public final void run() {
        // i indexes the row holder and j the array position in the first two blocks.
        int i = 0;
        int j = 0;
        // A previous page exists only from page 2 on, so for currentPage 1 the previous rows are
        // left untouched.
        if (owner.currentPage > 1) {
            i = 0;
            j = (owner.currentPage - 2) * 10;
            do {
                // This block stops only at the current page's first index and has no rankTotal
                // check.
                if (j >= (owner.currentPage - 1) * 10)
                    break;
                try {
                    JSONObject item = owner.rankArray.getJSONObject(j);
                    int rank = item.getInt("rank");
                    String type = item.getString("type");
                    ResourceBitmap icon = null;
                    // Any other type string leaves icon null, and the row is still filled and
                    // shown.
                    if (type.equals("itsc"))
                        icon = owner.itscIcon;
                    else if (type.equals("tweet"))
                        icon = owner.tweetIcon;
                    else if (type.equals("facebook"))
                        icon = owner.facebookIcon;
                    String id = item.getString("id");
                    String name = item.getString("name");
                    int score = item.getInt("score");
                    String message = item.getString("msg");
                    String imageUrl = item.getString("imageUrl");
                    owner.previousRows[i].setRow(rank, icon, id, name, score, message, imageUrl);
                    owner.previousRows[i].setVisible(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                j++;
                i++;
            } while (true);
        }
        // Runs for any page from 1 up, so a currentPage of 0 or less fills nothing.
        if (owner.currentPage > 0) {
            i = 0;
            j = (owner.currentPage - 1) * 10;
            do {
                // Clipped at rankTotal: with rankTotal 25 and currentPage 3, j runs 20 to 24 and
                // fills only rows 0 to 4. Rows 5 to 9 are not hidden here and keep their prior
                // state.
                if (j >= owner.currentPage * 10 || j >= owner.rankTotal)
                    break;
                try {
                    JSONObject item = owner.rankArray.getJSONObject(j);
                    int rank = item.getInt("rank");
                    String type = item.getString("type");
                    ResourceBitmap icon = null;
                    if (type.equals("itsc"))
                        icon = owner.itscIcon;
                    else if (type.equals("tweet"))
                        icon = owner.tweetIcon;
                    else if (type.equals("facebook"))
                        icon = owner.facebookIcon;
                    String id = item.getString("id");
                    String name = item.getString("name");
                    int score = item.getInt("score");
                    String message = item.getString("msg");
                    String imageUrl = item.getString("imageUrl");
                    owner.currentRows[i].setRow(rank, icon, id, name, score, message, imageUrl);
                    owner.currentRows[i].setVisible(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                j++;
                i++;
            } while (true);
        }
        int k1;
        // Runs only when a further page exists, so with pageCount 3 and currentPage 3 the next
        // rows are not filled.
        if (owner.currentPage + 1 <= owner.pageCount) {
            k1 = 0;
            // Here i is the array index and k1 the row index, the reverse of the roles i and j had
            // above.
            i = owner.currentPage * 10;
            do {
                if (i >= (owner.currentPage + 1) * 10 || i >= owner.rankTotal)
                    break;
                try {
                    JSONObject item = owner.rankArray.getJSONObject(i);
                    int rank = item.getInt("rank");
                    String type = item.getString("type");
                    ResourceBitmap icon = null;
                    if (type.equals("itsc"))
                        icon = owner.itscIcon;
                    else if (type.equals("tweet"))
                        icon = owner.tweetIcon;
                    else if (type.equals("facebook"))
                        icon = owner.facebookIcon;
                    String id = item.getString("id");
                    String name = item.getString("name");
                    int score = item.getInt("score");
                    String message = item.getString("msg");
                    String imageUrl = item.getString("imageUrl");
                    owner.nextRows[k1].setRow(rank, icon, id, name, score, message, imageUrl);
                    owner.nextRows[k1].setVisible(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
                k1++;
            } while (true);
        }
    }
}
