package com.lanmenia.english;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

/**
 * Starts the app as its host does: under Robolectric, from the launcher activity, with the course
 * server's stand-in serving stubs/server/data. Prints what each screen it reaches shows, until the
 * app rests. Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Screens.startPicasso();
        StubServer server = new StubServer(Path.of("stubs/server/data"));
        try {
            Activity screen = Robolectric.setupActivity(SplashActivity.class);
            while (screen != null) {
                Activity shown = screen;
                long end = System.currentTimeMillis() + 3000;
                Screens.waitFor(() -> shadowOf(shown).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
                System.out.println("== " + shown.getClass().getSimpleName());
                for (String text : Screens.texts(shown.findViewById(android.R.id.content))) {
                    System.out.println("   " + text.replace("\n", "\n   "));
                }
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("   (toast) " + ShadowToast.getTextOfLatestToast());
                }
                Intent next = shadowOf(shown).getNextStartedActivity();
                screen = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }
}
