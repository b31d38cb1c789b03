package com.privitra.democracy;

import android.content.Context;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

/** Shared set-up for the job tests. */
final class TestSupport {

    private TestSupport() {
    }

    /** Robolectric's MediaPlayer decodes nothing: every sound is declared playable. */
    static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The start screen as it shows after the splash. With the licence agreement already accepted
     * it starts sign-in and loads the video ad, as on every later start.
     */
    static ActivityController<StartActivity> startScreen(boolean eulaAccepted) throws IOException {
        playableMedia();
        StartActivity.setAppJustOpen(false);
        if (eulaAccepted) {
            FileManipulation.saveText("true", "eula", context(), false);
        }
        return Robolectric.buildActivity(StartActivity.class).setup();
    }
}
