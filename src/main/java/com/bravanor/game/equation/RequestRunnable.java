/*
 * Calls Main.facebook.a with Main.instance. If that call throws MalformedURLException or
 * IOException, it only prints the stack trace, so those two exceptions never reach whoever runs
 * it.
 */
package com.bravanor.game.equation;

import com.bravanor.makeone.Main;

import java.io.IOException;
import java.net.MalformedURLException;

final class RequestRunnable
    implements Runnable
{

    RequestRunnable(SettingsScreen menu)
    {
        this.menu = menu;
    }

    @Override
    public final void run()
    {
        try
        {
            Main.facebook.a(Main.instance);
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    final SettingsScreen menu;
}
