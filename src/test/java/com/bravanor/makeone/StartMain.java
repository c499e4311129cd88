package com.bravanor.makeone;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test; run with `mvn -q test -Dtest=StartMain`): launches Main in Robolectric
 * with the stand-in servers, lets the menu show and writes the screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain extends AppTest {
	@Test
	public void start() throws Exception {
		start(true);
		advance(1000);
		System.out.println("screen: " + saveScreen("start").getAbsolutePath());
	}
}
