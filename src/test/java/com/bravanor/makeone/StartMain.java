/*
 * Picks Robolectric's graphics mode and then runs the Menu test through JUnitCore, so the property
 * is set before that class's runner starts; any failure of the inner run fails this test, with the
 * failures as its message.
 */
package com.bravanor.makeone;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start (not a test; run with `mvn -q test -Dtest=StartMain`): launches Main in Robolectric
 * with the stand-in servers, lets the menu show and writes the screen to target/start.png.
 * Robolectric paints scaled bitmaps only with its native graphics, whose runtime it ships for some
 * machines alone (not Linux on Arm); elsewhere the screen is drawn in its default mode.
 */
public class StartMain {
	@Test
	public void start() {
		// Any system other than Linux counts as mac, and any arch other than amd64 or x86_64
		// counts as aarch64. For example, Linux on amd64 looks for /native/linux/x86_64/.
		String os = System.getProperty("os.name").toLowerCase().startsWith("linux") ? "linux" : "mac";
		String arch = System.getProperty("os.arch").matches("amd64|x86_64") ? "x86_64" : "aarch64";
		if(StartMain.class.getResource("/native/" + os + "/" + arch + "/") != null)
			System.setProperty("robolectric.graphicsMode", "NATIVE");
		Result result = JUnitCore.runClasses(Menu.class);
		assertTrue(result.getFailures().toString(), result.wasSuccessful());
	}

	public static class Menu extends AppTest {
		@Test
		public void show() throws Exception {
			start(true);
			// Lets a second of posted work on the main looper run before the screen is drawn.
			advance(1000);
			System.out.println("screen: " + saveScreen("start").getAbsolutePath());
		}
	}
}
