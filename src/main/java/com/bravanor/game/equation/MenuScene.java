package com.bravanor.game.equation;

public abstract class MenuScene
{

    public MenuScene()
    {
    }
}
