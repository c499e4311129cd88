package com.bravanor.game.equation;

/**
 * A screen laid over the game rather than the menu (GameResultPanel); otherwise a MenuScene.
 */
public abstract class BaseScreen extends MenuScene
{
}
