/*
 * Animates a vertical page slide frame by frame: each frame moves the sprite's bottom inset by the
 * elapsed time, scrolls all three row sets by the same amount, and on reaching the end snaps back
 * and switches the owner's page.
 */
package com.bravanor.game.equation;

import com.bravanor.game.geometry.Bounds;
import com.bravanor.game.scene.FrameListener;
import com.bravanor.game.scene.Sprite;

final class PageSlideAnimator
    implements FrameListener {

    final RankScreen owner;

    private final int direction;

    PageSlideAnimator(RankScreen owner, int direction) {
        this.owner = owner;
        this.direction = direction;
    }

    @Override
    public final void onFrame(Sprite sprite, long deltaTime) {
        Bounds bounds = sprite.getBounds();
        // The offset moves one unit per unit of deltaTime in the given direction. From -480 with
        // deltaTime = 16 and direction 1, it becomes -464.
        float f = bounds.getInsetBottom() + 1.0F * deltaTime * direction;
        // With direction 1 this ends once the offset passes 0, and with -1 once it drops below
        // -960, each 480 from the rest value -480. The offset then resets to -480, the listener
        // detaches so no further frames run, and the page changes by minus direction.
        if (direction * f > direction * (direction * 480 - 480)) {
            f = -480F;
            sprite.setFrameListener(null);
            owner.setPage(owner.currentPage - direction);
        }
        for (int i = 0; i < 10; i++) {
            owner.previousRows[i].setScrollY(f + 480F);
            owner.currentRows[i].setScrollY(f + 480F);
            owner.nextRows[i].setScrollY(f + 480F);
        }

        bounds.setInsetBottom(f);
    }
}
