/*
 * Base type for the equation screens. It has no fields, so each subclass keeps all of its own
 * state, and getGroup is the only method a subclass can override.
 */
package com.bravanor.game.equation;

import com.bravanor.game.scene.Group;

/**
 * A screen of the game: a singleton that builds its nodes and hands GameManager the group that
 * holds them.
 */
public abstract class MenuScene
{

    public MenuScene()
    {
    }

    /**
     * The group that GameManager adds to the scene. Screens that hand theirs out under another
     * name (LevelSelectMenu.getSlideTitle, SettingsScreen.getRootGroup,
     * EquationGameScreen.getGameView, GameResultPanel.getResultGroup) have none here.
     */
    public Group getGroup()
    {
        return null;
    }
}
