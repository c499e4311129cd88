package com.bravanor.game.equation;

import com.bravanor.game.geometry.Bounds;
import com.bravanor.game.scene.FrameListener;
import com.bravanor.game.scene.Sprite;

final class PageSlideAnimator
    implements FrameListener {

    final RankScreen owner;

    private final int direction;

    PageSlideAnimator(RankScreen rankscreen, int i) {
        this.owner = rankscreen;
        this.direction = i;
    }

    @Override
    public final void onFrame(Sprite sprite, long l) {
        Bounds bounds = sprite.getBounds();
        // The offset moves one unit per unit of l in the given direction. From -480 with l = 16
        // and direction 1, it becomes -464.
        float f = bounds.getInsetBottom() + 1.0F * (float) l * (float) direction;
        // With direction 1 the slide ends once the offset passes 0; with -1 it ends once the
        // offset drops below -960. It then snaps back to -480 and the page changes by one.
        if ((float) direction * f > (float) (direction * (direction * 480 - 480))) {
            f = -480F;
            sprite.setFrameListener((FrameListener) null);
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
