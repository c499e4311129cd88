/*
 * Per-frame listener that moves a sprite's right inset by 1.3 times deltaTime in the given
 * direction. Once the inset passes the target it snaps to the target and removes itself, so the
 * slide always ends exactly on the target.
 */
package com.bravanor.game.equation;

import com.bravanor.game.geometry.Bounds;
import com.bravanor.game.scene.FrameListener;
import com.bravanor.game.scene.Sprite;

final class SlideAnimation
    implements FrameListener
{

    SlideAnimation(LevelSelectMenu menu, int direction, int target)
    {
        this.menu = menu;
        this.direction = direction;
        this.target = target;
    }

    @Override
    public final void onFrame(Sprite sprite, long deltaTime)
    {
        Bounds bounds = sprite.getBounds();
        // Example: with the inset at -100, direction -1 and deltaTime 16, f is -100 - 20.8 =
        // -120.8.
        float f = bounds.getInsetRight() + 1.3F * deltaTime * direction;
        // stops once the target offset is passed in the slide direction
        if(direction * f > target * direction)
        {
            f = target;
            sprite.setFrameListener(null);
        }
        bounds.setInsetRight(f);
    }

    final LevelSelectMenu menu;
    private final int direction;
    private final int target;
}
