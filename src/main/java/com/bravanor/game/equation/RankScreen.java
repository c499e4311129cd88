package com.bravanor.game.equation;

import android.os.Message;

import com.bravanor.game.bitmap.BitmapSlot;
import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.scene.Group;
import com.bravanor.game.f.ui.ColorRect;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.game.f.ui.ScoreRow;
import com.bravanor.game.f.ui.TextBlock;
import com.bravanor.makeone.Main;
import com.bravanor.makeone.R;
import com.bravanor.network.ImageLoader;
import com.bravanor.network.BitmapListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RankScreen.
 */
public final class RankScreen extends MenuScene {

	/** The instance. */
	private static RankScreen instance = null;

	/** The group. */
	private Group rankGroup;

	/** The my group. */
	Group myGroup;

	/** The list group. */
	Group listGroup;

	/** The info group. */
	Group infoGroup;

	/** the loaded flag. */
	boolean loaded = false;

	/** The offset. */
	float offset = -1f;

	/** The rank array. */
	JSONArray rankArray = null;

	/** The rank info. */
	private JSONObject rankInfo = null;

	/** The start page. */
	private int startPage = 0;

	/** The current page. */
	int currentPage = 0;

	/** The total page. */
	int pageCount = 0;

	/** The total number of ranks. */
	int rankTotal = 0;

	/** Whether the finger moved since it went down on the table, and where it went down. */
	boolean dragged = false;
	float startY = 0f;

	/** The layout info. */
	private final int baseX = 0, panelWidth = 480;

	/** The title. */
	private Panel titlePanel;

	/** The itsc icon. */
	ResourceBitmap itscIcon = new ResourceBitmap(R.drawable.menu_rank_icon_itsc);

	/** The tweet icon. */
	ResourceBitmap tweetIcon = new ResourceBitmap(R.drawable.menu_rank_icon_tweet);
	
	/** The facebook icon. */
	ResourceBitmap facebookIcon = new ResourceBitmap(R.drawable.menu_rank_icon_facebook);

	/** The table background. */
	Panel tableBackground;

	/** The previous page items. */
	ScoreRow previousRows[] = new ScoreRow[10];

	/** The current page items. */
	ScoreRow currentRows[] = new ScoreRow[10];

	/** The next page items. */
	ScoreRow nextRows[] = new ScoreRow[10];

	// my score group
	/** The label my. */
	private Panel myLabel;

	/** The panel my. */
	private Panel myPanel;

	/** The score my. */
	private ScoreRow myRow;

	// individual score group
	/** The info shade. */
	private ColorRect infoShade;

	/** The info background. */
	private Panel infoBackground;

	/** The info title panel. */
	private Panel infoTitlePanel;

	/** The title text block. */
	TextBlock infoTitleText;

	/** The info msg panel. */
	private Panel infoMsgPanel;

	/** The msg text block. */
	TextBlock infoMsgText;

	/** The id text block. */
	TextBlock infoIdText;

	/** The info id panel. */
	private Panel infoIdPanel;

	/** The default info picture. */
	public static ResourceBitmap rankInfoPicture = new ResourceBitmap(R.drawable.menu_rank_info_pic);
	
	/** The picture panel. */
	Panel infoPicPanel;

	/** The info close button. */
	private Panel infoClose;

	// bitmap callback
	/** The bitmap callback. */
	BitmapListener bitmapCallback = new BitmapLoadCallback(this);

	// page loader
	/** The page loader. */
	private Runnable pageLoader = new RankPageLoader(this);

	/**
	 * Instantiates a new rank screen.
	 */
	private RankScreen() {
		// The rank group holds the title, list, table background, the player's own row and the
		// info overlay. The info overlay is added last.
		rankGroup = new Group("MENU RANK");
		listGroup = new Group("MENU RANK LIST");
		myGroup = new Group("MENU RANK MY");
		infoGroup = new Group("MENU RANK INFO");

		titlePanel = new Panel("rank title", new ResourceBitmap(R.drawable.menu_rank_title), null, 17, 129, 467, 179);
		tableBackground = new Panel("rank bg", new ResourceBitmap(R.drawable.menu_rank_table));

		myPanel = new Panel("rank my", new ResourceBitmap(R.drawable.menu_rank_item_my), null, 16, 669, 396, 724);
		myRow = new ScoreRow("rank my info", 0, 183);
		myLabel = new Panel("rank my label", new ResourceBitmap(R.drawable.menu_rank_mylabel), null, 391, 669, 466, 724);

		// Translucent black with alpha 0x66, shaded behind the info panel.
		infoShade = new ColorRect("info black", 0x66000000);
		infoBackground = new Panel("info back", new ResourceBitmap(R.drawable.menu_rank_info_background), null, 0, 444, 481, 801);
		infoTitlePanel = new Panel("info title", new ResourceBitmap(R.drawable.menu_rank_info_title), null, 0, 444, 479, 504);
		infoTitleText = new TextBlock("info title text", "", 0, 464, 479, 504);
		infoMsgPanel = new Panel("info msg", new ResourceBitmap(R.drawable.menu_rank_info_msg), null, 208, 576, 432, 716);
		infoMsgText = new TextBlock("info msg text", "", 227, 622, 414, 650);
		infoIdPanel = new Panel("info id", new ResourceBitmap(R.drawable.menu_rank_info_id), null, 205, 526, 430, 558);
		infoIdText = new TextBlock("info id text", "", 245, 526, 430, 558);
		infoPicPanel = new Panel("info pic", new BitmapSlot(rankInfoPicture.getBitmap(0), true), null, 36, 545, 181, 690);
		infoClose = new Panel("info close", new ResourceBitmap(R.drawable.menu_rank_info_close), null, 412, 460, 449, 495);

		// set colors
		infoTitleText.setColor(0xff, 0xff, 0xff);
		infoIdText.setColor(0x00, 0x00, 0x00);
		infoMsgText.setColor(0x00, 0x00, 0x00);
		infoMsgText.setTextSize(22);
		infoMsgText.centerText();

		infoGroup.setPressEnabled(true);
		infoGroup.setMoveEnabled(true);
		infoGroup.setVisible(false);
		infoGroup.addChild(infoShade);
		infoGroup.addChild(infoBackground);
		infoGroup.addChild(infoTitlePanel);
		infoGroup.addChild(infoTitleText);
		infoGroup.addChild(infoMsgPanel);
		infoGroup.addChild(infoMsgText);
		infoGroup.addChild(infoIdPanel);
		infoGroup.addChild(infoIdText);
		infoGroup.addChild(infoPicPanel);
		infoGroup.addChild(infoClose);

		infoShade.setMarginBottom(-356);

		infoShade.setPressEnabled(true);

		infoPicPanel.enableCover();

		infoClose.setPressEnabled(true);
		infoShade.setListener(new ReleaseActionListener(this));
		infoClose.setListener(new ReleaseActionListenerAlt(this));

		myGroup.setPressEnabled(true);
		myGroup.addChild(myPanel);
		myGroup.addChild(myRow);
		myGroup.addChild(myLabel);

		myRow.setPressEnabled(true);
		myLabel.setPressEnabled(true);
		// myRow's hit box matches myPanel's bounds, so the whole panel area accepts taps.
		myRow.getBounds().set(16, 669, 396, 724);
		myRow.setListener(new ReleaseHandlerListener(this));
		myLabel.setListener(new NoOpTouchListener(this));

		rankGroup.setPressEnabled(true);
		rankGroup.setMoveEnabled(true);
		rankGroup.addChild(titlePanel);
		rankGroup.addChild(listGroup);
		rankGroup.addChild(tableBackground);
		rankGroup.addChild(myGroup);
		rankGroup.addChild(infoGroup);

		tableBackground.setPressEnabled(true);
		tableBackground.setMoveEnabled(true);
		tableBackground.stopMoving();
		listGroup.setPressEnabled(true);
		tableBackground.setListener(new ScrollTouchListener(this));

		// create rank score items
		for(int i = 0; i < previousRows.length; i++) {
			// Previous, current and next rows sit at y -297, 183 and 663, which keeps the pages
			// 480 apart for sliding.
			previousRows[i] = new ScoreRow("prev item[" + i + "]", i, -297);
			currentRows[i] = new ScoreRow("cur item[" + i + "]", i, 183);
			nextRows[i] = new ScoreRow("next item[" + i + "]", i, 663);

			listGroup.addChild(previousRows[i]);
			listGroup.addChild(currentRows[i]);
			listGroup.addChild(nextRows[i]);

			currentRows[i].setPressEnabled(true);
			// Only current-page rows accept touches. Row i spans y 177+48i to 177+48(i+1), so row
			// 0 covers 177 to 225 and row 9 covers 609 to 657.
			currentRows[i].getBounds().set(20, 177 + i * 48, 461, 177 + (i + 1) * 48);
			currentRows[i].setListener(new ReleaseRankListener(this));
		}

		// All rows stay hidden until setRankData supplies data.
		refreshItems();
	}

	/**
	 * Gets the single instance of RankScreen.
	 *
	 * @return single instance of RankScreen
	 */
	public static RankScreen getInstance() {
		// Lazily created and not synchronized. reset() clears the instance for a full rebuild.
		if(instance == null) {
			instance = new RankScreen();
		}
		return instance;
	}

	/**
	 * Slide.
	 *
	 * @param direction the direction
	 */
	final void slide(int direction) {
		// Direction is -1 from showNextPage and 1 from showPreviousPage.
		tableBackground.setFrameListener(new PageSlideAnimator(this, direction));
	}

	/**
	 * Shows the detail panel of a score row and starts loading its picture.
	 *
	 * @param screen the screen
	 * @param row the selected row
	 */
	static void showInfo(RankScreen screen, ScoreRow row) {
		// Table, list and own-row touches stay disabled while the overlay is visible. hideInfo
		// re-enables them.
		screen.tableBackground.setPressEnabled(false);
		screen.listGroup.setPressEnabled(false);
		screen.myGroup.setPressEnabled(false);
		screen.infoGroup.setVisible(true);

		// ordinal suffix of the rank
		String suffix = "";
		// Ranks 1, 2 and 3 get st, nd and rd, and 11 to 13 get th. Examples: 21 gives st, 112
		// gives th, and 0 or negative ranks give th.
		int lastTwo = row.getRank() % 100;
		if(lastTwo != 11 && lastTwo != 12 && lastTwo != 13 && lastTwo % 10 >= 1 && lastTwo % 10 <= 3) {
			if(lastTwo % 10 == 1) {
				suffix = "st";
			} else if(lastTwo % 10 == 2) {
				suffix = "nd";
			} else if(lastTwo % 10 == 3) {
				suffix = "rd";
			}
		} else {
			suffix = "th";
		}

		screen.infoTitleText.setText(row.getRank() + suffix + " " + row.getName());
		screen.infoMsgText.setText(row.getMessage());
		screen.infoIdText.setText(row.getId());
		// The picture slot is reset to its default before the download starts. bitmapCallback
		// receives the loaded image.
		screen.infoPicPanel.setCenterMode(true);
		((BitmapSlot) screen.infoPicPanel.getFrames()).setShared(true);
		ImageLoader.getInstance().load(row.getImageUrl(), screen.bitmapCallback);
	}

	/**
	 * Show page.
	 *
	 * @param page the page
	 */
	final void setPage(int page) {
		// Rows are hidden first and then filled by pageLoader on a new thread. Each call starts
		// another thread.
		refreshItems();

		currentPage = page;

		// The table bottom is 656 on the last page and 664 otherwise. With no ranks, page -1 never
		// equals pageCount 0, so 664 is used.
		if(currentPage == pageCount) {
			tableBackground.getBounds().setBottom(656f);
		} else {
			tableBackground.getBounds().setBottom(664f);
		}

		new Thread(pageLoader).start();
	}

	/**
	 * Reset.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Hide all score rows.
	 */
	private void refreshItems() {
		// Only visibility changes here. Row contents are left as they were.
		for(int i = 0; i < previousRows.length; i++) {
			if(previousRows[i] != null) {
				previousRows[i].setVisible(false);
			}

			if(currentRows[i] != null) {
				currentRows[i].setVisible(false);
			}

			if(nextRows[i] != null) {
				nextRows[i].setVisible(false);
			}
		}
	}

	/**
	 * Hides the detail panel and enables the list again.
	 *
	 * @param screen the screen
	 */
	static void hideInfo(RankScreen screen) {
		screen.tableBackground.setPressEnabled(true);
		screen.listGroup.setPressEnabled(true);
		screen.myGroup.setPressEnabled(true);
		screen.infoGroup.setVisible(false);
	}

	/**
	 * Slides to the next page unless the last page, or the empty list's page -1, is shown.
	 *
	 * @param screen the screen
	 */
	static void showNextPage(RankScreen screen) {
		if(screen.currentPage < screen.pageCount) {
			screen.slide(-1);
		}
	}

	/**
	 * Slides to the previous page unless the first page is shown.
	 *
	 * @param screen the screen
	 */
	static void showPreviousPage(RankScreen screen) {
		// Page 1 and the empty-list page -1 never slide back.
		if(screen.currentPage > 1) {
			screen.slide(1);
		}
	}

	/**
	 * Sets the rank data.
	 *
	 * @param array the array
	 * @param map the map
	 */
	public final void setRankData(JSONArray array, JSONObject map) {
		// The array must be non-null, since its length() is read below. A null map hides and
		// disables the player's own row.
		rankArray = array;
		rankInfo = map;

		if(rankInfo != null) {
			try {
				int rank = rankInfo.getInt("rank");
				String type = rankInfo.getString("type");
				ResourceBitmap avatar = null;
				// Any other type leaves the avatar null.
				if(type.equals("itsc")) {
					avatar = itscIcon;
				} else if(type.equals("tweet")) {
					avatar = tweetIcon;
				} else if(type.equals("facebook")) {
					avatar = facebookIcon;
				}
				String id = rankInfo.getString("id");
				String name = rankInfo.getString("name");
				int score = rankInfo.getInt("score");
				String message = rankInfo.getString("msg");
				String url = rankInfo.getString("imageUrl");

				myRow.setRow(rank, avatar, id, name, score, message, url);
				myRow.setOffscreen();
				myRow.markHighlighted();
				myRow.setPressEnabled(true);
				myRow.setVisible(true);
			} catch(JSONException ex) {
				ex.printStackTrace();
			}
		} else {
			myRow.setPressEnabled(false);
			myRow.setVisible(false);
		}

		rankTotal = rankArray.length();
		// Pages are numbered from 1, with 10 rows each. Example: 25 ranks give pageCount 3 and
		// start on page 1. 0 ranks give page -1 and pageCount 0.
		startPage = rankTotal > 0 ? 1 : -1;
		currentPage = startPage;
		pageCount = (rankTotal + 9) / 10;

		setPage(currentPage);

		// A notice with this text and 2000 is posted to Main.messageHandler every time rank data
		// is set.
		Message msg = new Message();
		msg.what = 60;
		msg.obj = new Object[] {"rankings will be updated\nevery ten minutes.", 2000};
		Main.messageHandler.sendMessage(msg);
	}

	/* (non-Javadoc)
	 * @see com.bravanor.game.equation.MenuScene#getGroup()
	 */
	@Override
	public final Group getGroup() {
		return rankGroup;
	}
}
