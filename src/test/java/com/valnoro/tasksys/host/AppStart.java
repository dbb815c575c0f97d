package com.valnoro.tasksys.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app under Robolectric against the server stand-in, from the
 * launcher until its first screen settles; renders that screen to target/screens/start.png and
 * prints the texts it shows. Not a test (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost host = AppHost.withServer().launch();
        host.run(Long.getLong("host.runMs", 8000));
        System.out.println("Screen: " + host.current().getClass().getName());
        for (String text : host.texts()) {
            System.out.println("  " + text);
        }
        System.out.println("Rendered: " + host.screenshot("start").getAbsolutePath());
        host.stop();
    }
}
