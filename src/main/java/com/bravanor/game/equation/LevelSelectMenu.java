/*
 * Singleton level-select screen with a horizontally sliding step image, three level buttons and a
 * check mark on the chosen one. The level field, 0 to 2, is the shared state: SlideTouchListener
 * and LevelSelectTouchListener change it and then call slideTo. slideTo moves the check mark,
 * plays the slide sound and installs a SlideAnimation that carries the sprite's right inset to
 * slideTargets[level]. reset drops the instance, so the next getInstance builds a fresh screen at
 * level 0.
 */
package com.bravanor.game.equation;

import com.bravanor.game.bitmap.CircleBitmaps;
import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.scene.Group;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.game.sound.SoundManager;
import com.bravanor.makeone.R;

public final class LevelSelectMenu extends MenuScene
{

    private LevelSelectMenu()
    {
        // Right-inset targets for levels 0, 1 and 2; slideTo indexes this by level, so its length
        // must match levelXs and levelYs.
        slideTargets = (new int[] {
            0, -484, -983
        });
        level = 0;
        lastTouchTime = 0L;
        // Milliseconds within which a drag release counts as a quick flick in SlideTouchListener.
        tapTimeout = 400L;
        dragging = false;
        slideTitle = new Group("MENU STEP SLIDE");
        stepButton = new Panel("STEP", new ResourceBitmap(R.drawable.menu_step), null, 38F, 256F, 505F, 514F);
        // The left edges 159, 226 and 293 must stay equal to levelXs and to the values
        // LevelSelectTouchListener compares, because that listener tells the buttons apart by left
        // edge.
        easyButton = new Panel("EASY", CircleBitmaps.getInstance(), null, 159F, 545F, 187F, 577F);
        normalButton = new Panel("NORMAL", CircleBitmaps.getInstance(), null, 226F, 545F, 254F, 577F);
        hardButton = new Panel("HARD", CircleBitmaps.getInstance(), null, 293F, 545F, 321F, 577F);
        levelCheckButton = new Panel("LEVEL_CHECK", new ResourceBitmap(R.drawable.menu_step_circle_check), null, 159F, 545F, 187F, 577F);
        levelTouchListener = new LevelSelectTouchListener(this);
        stepTouchListener = new SlideTouchListener(this);
        slideTitle.setPressEnabled(true);
        slideTitle.setMoveEnabled(true);
        slideTitle.addChild(stepButton);
        slideTitle.addChild(easyButton);
        slideTitle.addChild(normalButton);
        slideTitle.addChild(hardButton);
        slideTitle.addChild(levelCheckButton);
        stepButton.setPressEnabled(true);
        stepButton.setMoveEnabled(true);
        stepButton.setListener(stepTouchListener);
        easyButton.setListener(levelTouchListener);
        normalButton.setListener(levelTouchListener);
        hardButton.setListener(levelTouchListener);
        easyButton.disableTap();
        normalButton.disableTap();
        hardButton.disableTap();
        easyButton.setPressEnabled(true);
        normalButton.setPressEnabled(true);
        hardButton.setPressEnabled(true);
    }

    public static LevelSelectMenu getInstance()
    {
        if(instance == null)
            instance = new LevelSelectMenu();
        return instance;
    }

    public static void reset()
    {
        instance = null;
    }

    public final int getLevel()
    {
        return level;
    }

    public final Group getSlideTitle()
    {
        return slideTitle;
    }

    /**
     * At level 0 the level stays unchanged and the sprite is pulled back to level 0's target with
     * direction -1.
     */
    public final void slideLeft(Sprite sprite)
    {
        if(level > 0)
        {
            level--;
            slideTo(sprite, 1);
        } else
        {
            slideTo(sprite, -1);
        }
    }

    /**
     * Mirror of slideLeft, with 2 as the top level.
     */
    public final void slideRight(Sprite sprite)
    {
        if(level < 2)
        {
            level++;
            slideTo(sprite, -1);
        } else
        {
            slideTo(sprite, 1);
        }
    }

    /**
     * Direction is the sign of each frame's step in SlideAnimation and must point from the current
     * inset toward the target; if it points away, the sprite snaps to the target on the first
     * frame. Example: at level 1 the target is -484, and with the inset at -100 the distance is
     * 384, so f2 is about 0.295 and the sound rate about 3.39.
     */
    public final void slideTo(Sprite sprite, int direction)
    {
        // The check mark becomes a 30-pixel square over the current level's button.
        levelCheckButton.getBounds().set(levelXs[level], levelYs[level], levelXs[level] + 30, levelYs[level] + 30);
        int steps = slideTargets[level];
        float f = steps - sprite.getBounds().getInsetRight();
        float f1;
        if(f > 0.0F)
            f1 = f;
        else
            f1 = -f;
        // the sound rate follows the remaining slide distance
        float f2 = f1 / 1300F;
        SoundManager.getInstance().playSlide(1.0F / f2);
        sprite.setFrameListener(new SlideAnimation(this, direction, steps));
    }

    private static LevelSelectMenu instance = null;
    int level;
    /**
     * Time of the last press on the step image; SlideTouchListener uses it to measure how long a
     * drag took.
     */
    long lastTouchTime;
    private TouchHandler levelTouchListener;
    private final int levelXs[] = {
        159, 226, 293
    };
    private final int levelYs[] = {
        545, 545, 545
    };
    private Panel levelCheckButton;
    private Panel easyButton;
    private Panel normalButton;
    private Panel hardButton;
    /**
     * Set by SlideTouchListener once a move follows a press; a release while it is false starts
     * the game.
     */
    boolean dragging;
    Panel stepButton;
    long tapTimeout;
    private Group slideTitle;
    private TouchHandler stepTouchListener;
    private final int slideTargets[];

}
