package com.privitra.democracy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the job tests, and the small steps all of them take: the device offline,
 * time passing, the app's save files, the text and images shown, the screens started and the
 * card swipes.
 */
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

    static String string(int id) {
        return context().getString(id);
    }

    /**
     * The start screen as it shows after the splash. With the licence agreement already accepted
     * it starts sign-in and loads the video ad, as on every later start.
     */
    static ActivityController<StartActivity> startScreen(boolean eulaAccepted) throws IOException {
        playableMedia();
        StartActivity.setAppJustOpen(false);
        if (eulaAccepted) {
            save("eula", "true");
        }
        return Robolectric.buildActivity(StartActivity.class).setup();
    }

    /** No network: the start screen asks for no sign-in and says it is offline. */
    static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager)
                context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Lets one second pass on the main thread: posted work (fragment transactions, database
     * deliveries) and short animations run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Writes one of the app's save files, as the app writes it. */
    static void save(String file, Object value) throws IOException {
        FileManipulation.saveText(String.valueOf(value), file, context(), false);
    }

    static String load(String file) throws IOException {
        return FileManipulation.loadText(file, context());
    }

    static int number(String file) throws IOException {
        return Integer.parseInt(load(file));
    }

    static boolean exists(String file) {
        return new File(context().getFilesDir(), file).exists();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource an ImageView shows. */
    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** An activity the app started, which must be of the given type. */
    static Intent startedIntent(Intent started, Class<?> expected) {
        assertNotNull("nothing started, " + expected.getSimpleName() + " expected", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** What Android would start next from this activity, which must be of the given type. */
    static Intent nextStartedIntent(Activity from, Class<?> expected) {
        idle();
        return startedIntent(shadowOf(from).getNextStartedActivity(), expected);
    }

    /** Builds the activity Android would start next, which must be of the given type. */
    static <T extends Activity> T nextStartedActivity(Activity from, Class<T> type) {
        return launch(type, nextStartedIntent(from, type));
    }

    /** Creates, starts and resumes the activity for this intent. */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Puts a finger on the card in the middle of the screen and drags it to x. */
    static void drag(View card, float x) {
        long time = SystemClock.uptimeMillis();
        float middle = card.getResources().getDisplayMetrics().widthPixels / 2f;
        touch(card, time, MotionEvent.ACTION_DOWN, middle);
        for (int step = 1; step <= 3; step++) {
            touch(card, time, MotionEvent.ACTION_MOVE, middle + (x - middle) * step / 3);
        }
    }

    /** Swipes the card off the screen to the left: option 1. */
    static void swipeLeft(View card) {
        drag(card, -2000);
        release(card, -2000);
    }

    /** Swipes the card off the screen to the right: option 2. */
    static void swipeRight(View card) {
        drag(card, 5000);
        release(card, 5000);
    }

    private static void release(View card, float x) {
        touch(card, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x);
        idle();
    }

    private static void touch(View view, long time, int action, float x) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, 300, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
