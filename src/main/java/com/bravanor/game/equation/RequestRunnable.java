package com.bravanor.game.equation;

import com.bravanor.makeone.Main;

import java.io.IOException;
import java.net.MalformedURLException;

final class RequestRunnable
    implements Runnable
{

    RequestRunnable(SettingsScreen settingsscreen)
    {
        menu = settingsscreen;
    }

    @Override
    public final void run()
    {
        try
        {
            Main.facebook.a(Main.instance);
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    final SettingsScreen menu;
}
