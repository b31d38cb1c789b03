/*
 * Checks the cold start. The launcher intent opens StartActivity, which hands over to a splash
 * shown by the Lose screen. After three seconds the splash moves on to the start screen with its
 * menu and licence prompt. A second test checks that leaving the splash with back keeps the
 * saved-game flag.
 */
package com.privitra.democracy;

import android.content.Intent;

import com.privitra.democracy.WinLoseMechanics.Lose;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void registerMedia() {
        TestSupport.playableMedia();
        // Marks the app as just opened, which makes StartActivity send the player to the splash
        // first.
        StartActivity.setAppJustOpen(true);
    }

    @Test
    public void launcherShowsTheSplashThenTheStartScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.privitra.democracy");
        StartActivity first = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        Intent splash = shadowOf(first).getNextStartedActivity();
        assertEquals(Lose.class.getName(), splash.getComponent().getClassName());
        Lose lose = Robolectric.buildActivity(Lose.class, splash).setup().get();
        assertEquals(lose.getString(R.string.AC_INDUSTRIES),
                TestSupport.text(lose, R.id.LoseMessage));

        // Runs the splash's delayed steps: after three seconds its second line is shown and the
        // start screen has been started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(lose.getString(R.string.PRESENTS),
                TestSupport.text(lose, R.id.ContinueTutorial));
        Intent home = shadowOf(lose).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, home).setup().get();
        assertNotNull(start.findViewById(R.id.play));
        // A first start shows the licence agreement over the menu.
        assertEquals(start.getString(R.string.acept),
                TestSupport.text(start, R.id.accept));
    }

    @Test
    public void backDuringTheSplashKeepsTheSavedGame() throws Exception {
        // Tapping the Lose screen after a lost game resets NewGame.txt to true; used as a splash,
        // back must leave an unfinished save as it is.
        TestSupport.save("NewGame.txt", "false");
        Lose splash = Robolectric.buildActivity(Lose.class).create().start().resume().get();
        splash.onBackPressed();
        assertEquals("false", TestSupport.load("NewGame.txt"));
    }
}
