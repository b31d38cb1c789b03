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
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Saved games and player gestures shared by the game tests (campaign, policies, cards). */
final class GameSupport {

    private GameSupport() {
    }

    /** The app's statics as a fresh process has them, set where the app itself sets them. */
    static void freshProcess() {
        TestSupport.playableMedia();
        StartActivity.setAppJustOpen(false);
        StartActivity.tutOn = false;
        MainPolicies.EPoliciesFragmentShown = false;
        MainPolicies.MPoliciesFragmentShown = false;
        MainPolicies.CPoliciesFragmentShown = false;
        MainPolicies.SPoliciesFragmentShown = false;
        MainPolicies.comesFromCards = false;
        MainActivityCards.fragmentOpened = false;
        MainActivityCards.finishedAllCompletedPolicyCards = true;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager)
                TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void save(String file, String text) throws IOException {
        FileManipulation.saveText(text, file, TestSupport.context(), false);
    }

    static String load(String file) throws IOException {
        return FileManipulation.loadText(file, TestSupport.context());
    }

    static int number(String file) throws IOException {
        return Integer.parseInt(load(file));
    }

    /**
     * A campaign saved in month 7 of 2021, past the tutorial: economy 12, military 20, four
     * groups of 8 people (bar 32) at happiness 8, ads on and an objective running (so no
     * compulsory cards), one policy (EPolicy4) with 12 months to go.
     */
    static void saveAGame() throws IOException {
        Context c = TestSupport.context();
        save("eula", "true");
        save("newInstall", "t");
        save("commentOnGooglePlayDone", "True");
        save("NewGame.txt", "false");
        save("UserIsPlayingTheEndlessMode", "false");
        save("CurrentMonth.txt", "7");
        save("CurrentYear.txt", "2021");
        save("EconomicBarStatus.txt", "12");
        save("MilitaryBarStatus.txt", "20");
        save("PopulationBarStatus.txt", "32");
        save("HappinessBarStatus.txt", "8");
        for (String group : new String[]{"Communist", "Socialist", "Conservative", "Liberal"}) {
            save(group + "Pop.txt", "8");
            save(group + "Hap.txt", "8");
        }
        for (String group : new String[]{"communist", "socialist", "patriots", "liberals"}) {
            save(group + "MadCounter", "0");
        }
        save("LiabilityConstants", "0.0.0.0");
        save("taxes", "3");
        save("expenses", "3");
        save("taxesModifier", "0");
        save("expensesModifier", "0");
        save("ObjectiveProgress", "2");
        save("ObjectiveInProgress", "on");
        save("adsStatus", "true");
        save("PosIntroToStroryFinished", "true");
        save("selectedPolicies", c.getString(R.string.EPolicy4) + ".");
        save("selectedPoliciesTimesItTakesToComplete", "12.");
        for (String seen : new String[]{"firstTimeNextMonth", "firstTimePresidentialAppPolicies",
                "firstTimeEconomyPolicies", "firstTimeMilitaryPolicies", "firstTimePopPolicies",
                "firstTimeHapPolicies"}) {
            save(seen, "true");
        }
    }

    /** Start screen, Play, Load game: the saved game opens in MainPolicies. */
    static MainPolicies loadTheSavedGame() throws IOException {
        StartActivity start = TestSupport.startScreen(true).get();
        start.findViewById(R.id.play).performClick();
        start.findViewById(R.id.LoadGame).performClick();
        return next(start, MainPolicies.class);
    }

    /**
     * Taps the cards zone of the tablet. The month's number of random cards is rolled as
     * MainPolicies opens (0 to 5, and 0 keeps the tablet shut); it is taken as the roll of 3.
     */
    static MainActivityCards openTheCards(MainPolicies policies) {
        MainPolicies.CardsLeft = 3;
        policies.findViewById(R.id.cards).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return next(policies, MainActivityCards.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource an ImageView shows. */
    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Builds the activity Android would start next, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, " + type.getSimpleName() + " expected", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Puts a finger on the card in the middle of the screen and drags it to x. */
    static void drag(View card, float x) {
        long t = SystemClock.uptimeMillis();
        float middle = card.getResources().getDisplayMetrics().widthPixels / 2f;
        touch(card, t, MotionEvent.ACTION_DOWN, middle);
        for (int step = 1; step <= 3; step++) {
            touch(card, t, MotionEvent.ACTION_MOVE, middle + (x - middle) * step / 3);
        }
    }

    private static void release(View card, float x) {
        touch(card, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Swipes left (option 1). */
    static void swipeLeft(View card) {
        drag(card, -2000);
        release(card, -2000);
    }

    /** Swipes right (option 2). */
    static void swipeRight(View card) {
        drag(card, 5000);
        release(card, 5000);
    }

    private static void touch(View view, long time, int action, float x) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, 300, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
