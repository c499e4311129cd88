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
        int i = 0;
        int j = 0;
        // Page 1 has no previous page, so previousRows are left untouched.
        if (owner.currentPage > 1) {
            i = 0;
            j = (owner.currentPage - 2) * 10;
            do {
                // Only the page end bounds this loop, so rankArray must hold every index of the
                // previous page.
                if (j >= (owner.currentPage - 1) * 10)
                    break;
                try {
                    JSONObject jsonobject = owner.rankArray.getJSONObject(j);
                    int k = jsonobject.getInt("rank");
                    String s = jsonobject.getString("type");
                    // An unrecognised type leaves the row with a null icon.
                    ResourceBitmap resourcebitmap = null;
                    if (s.equals("itsc"))
                        resourcebitmap = owner.itscIcon;
                    else if (s.equals("tweet"))
                        resourcebitmap = owner.tweetIcon;
                    else if (s.equals("facebook"))
                        resourcebitmap = owner.facebookIcon;
                    String s1 = jsonobject.getString("id");
                    String s2 = jsonobject.getString("name");
                    int l = jsonobject.getInt("score");
                    String s3 = jsonobject.getString("msg");
                    String s4 = jsonobject.getString("imageUrl");
                    // Row holders are indexed 0 to 9, so each row array needs at least 10 entries.
                    owner.previousRows[i].setRow(k, resourcebitmap, s1, s2, l, s3, s4);
                    owner.previousRows[i].setVisible(true);
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
                j++;
                i++;
            } while (true);
        }
        if (owner.currentPage > 0) {
            i = 0;
            j = (owner.currentPage - 1) * 10;
            do {
                if (j >= owner.currentPage * 10 || j >= owner.rankTotal)
                    break;
                try {
                    JSONObject jsonobject1 = owner.rankArray.getJSONObject(j);
                    int i1 = jsonobject1.getInt("rank");
                    String s5 = jsonobject1.getString("type");
                    ResourceBitmap resourcebitmap1 = null;
                    if (s5.equals("itsc"))
                        resourcebitmap1 = owner.itscIcon;
                    else if (s5.equals("tweet"))
                        resourcebitmap1 = owner.tweetIcon;
                    else if (s5.equals("facebook"))
                        resourcebitmap1 = owner.facebookIcon;
                    String s6 = jsonobject1.getString("id");
                    String s7 = jsonobject1.getString("name");
                    int j1 = jsonobject1.getInt("score");
                    String s8 = jsonobject1.getString("msg");
                    String s9 = jsonobject1.getString("imageUrl");
                    owner.currentRows[i].setRow(i1, resourcebitmap1, s6, s7, j1, s8, s9);
                    owner.currentRows[i].setVisible(true);
                } catch (JSONException jsonexception1) {
                    jsonexception1.printStackTrace();
                }
                j++;
                i++;
            } while (true);
        }
        int k1;
        // The next page is filled only when it exists; on the last page nextRows keep their
        // earlier content.
        if (owner.currentPage + 1 <= owner.pageCount) {
            k1 = 0;
            i = owner.currentPage * 10;
            do {
                if (i >= (owner.currentPage + 1) * 10 || i >= owner.rankTotal)
                    break;
                try {
                    JSONObject jsonobject2 = owner.rankArray.getJSONObject(i);
                    int k2 = jsonobject2.getInt("rank");
                    String s10 = jsonobject2.getString("type");
                    ResourceBitmap resourcebitmap2 = null;
                    if (s10.equals("itsc"))
                        resourcebitmap2 = owner.itscIcon;
                    else if (s10.equals("tweet"))
                        resourcebitmap2 = owner.tweetIcon;
                    else if (s10.equals("facebook"))
                        resourcebitmap2 = owner.facebookIcon;
                    String s11 = jsonobject2.getString("id");
                    String s12 = jsonobject2.getString("name");
                    int l2 = jsonobject2.getInt("score");
                    String s13 = jsonobject2.getString("msg");
                    String s14 = jsonobject2.getString("imageUrl");
                    owner.nextRows[k1].setRow(k2, resourcebitmap2, s11, s12, l2, s13, s14);
                    owner.nextRows[k1].setVisible(true);
                } catch (JSONException jsonexception2) {
                    jsonexception2.printStackTrace();
                }
                i++;
                k1++;
            } while (true);
        }
    }
}
