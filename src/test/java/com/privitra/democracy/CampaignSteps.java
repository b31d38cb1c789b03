package com.privitra.democracy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a player does on the way to the month screen, shared by the game tests. */
final class CampaignSteps {

    private CampaignSteps() {
    }

    static void save(String file, Object value) throws IOException {
        FileManipulation.saveText(String.valueOf(value), file, TestSupport.context(), false);
    }

    static String load(String file) throws IOException {
        return FileManipulation.loadText(file, TestSupport.context());
    }

    /** A player who has played before: not a first install, rating answered, tutorial cards seen. */
    static void returningPlayer() throws IOException {
        save("newInstall", "t");
        save("commentOnGooglePlayDone", "True");
        save("firstTimeNextMonth", true);
        save("firstTimePresidentialAppPolicies", true);
    }

    /** A saved game far from losing: every bar in the middle, every group content. */
    static void steadyGame() throws IOException {
        save("EconomicBarStatus.txt", 10);
        save("MilitaryBarStatus.txt", 10);
        for (String group : new String[]{"Communist", "Socialist", "Conservative", "Liberal"}) {
            save(group + "Pop.txt", 5);
            save(group + "Hap.txt", 8);
        }
        save("PopulationBarStatus.txt", 20);
        save("HappinessBarStatus.txt", 8);
    }

    /**
     * Play, New Game, campaign on the start screen. Returns what the game screen started next
     * (the cards of the first month, or the pre-tutorial message on a first install).
     */
    static Intent newCampaign(boolean eulaAccepted) throws IOException {
        // Offline: no sign-in screen comes up over the start screen.
        ConnectivityManager network = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        ActivityController<StartActivity> controller = TestSupport.startScreen(eulaAccepted);
        StartActivity start = controller.get();
        if (!eulaAccepted) {
            start.findViewById(R.id.accept).performClick();
            idle();
        }
        start.findViewById(R.id.play).performClick();
        start.findViewById(R.id.NewGame).performClick();
        idle();
        start.findViewById(R.id.campaing_button).performClick();
        MainPolicies game = Robolectric.buildActivity(MainPolicies.class, next(start, MainPolicies.class)).setup().get();
        // The start screen goes to the background and Android reclaims it, releasing the shared
        // video ad: the game screen loads it for itself, as it does in a freshly started app.
        controller.pause().stop().destroy();
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * A new campaign whose first cards are played; back on the month screen the saved game is
     * steady and holds the given files and values.
     */
    static MainPolicies monthScreen(Object... filesAndValues) throws IOException {
        Intent back = playCards(newCampaign(true));
        steadyGame();
        for (int i = 0; i < filesAndValues.length; i += 2) {
            save((String) filesAndValues[i], filesAndValues[i + 1]);
        }
        return Robolectric.buildActivity(MainPolicies.class, back).setup().get();
    }

    /** Builds the cards screen and plays it through. */
    static Intent playCards(Intent cardsScreen) {
        return playCards(Robolectric.buildActivity(MainActivityCards.class, next(cardsScreen, MainActivityCards.class)).setup().get());
    }

    /** Takes option 2 on every card until the cards screen returns to MainPolicies. */
    static Intent playCards(MainActivityCards cards) {
        for (int i = 0; i < 20; i++) {
            swipe(cards, R.id.card, false);
            Intent started = shadowOf(cards).getNextStartedActivity();
            if (started != null) {
                return next(started, MainPolicies.class);
            }
        }
        throw new AssertionError("the cards never ended");
    }

    /**
     * Taps the cards and plays the ones left this month, returning the month screen the player ends
     * on. Some cards empty the treasury or the army, so the saved game is steadied again after them.
     */
    static MainPolicies finishTheMonth(MainPolicies game) throws IOException {
        game.findViewById(R.id.cards).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent cards = shadowOf(game).getNextStartedActivity();
        if (cards == null) {
            return game;
        }
        Intent back = playCards(cards);
        steadyGame();
        return Robolectric.buildActivity(MainPolicies.class, back).setup().get();
    }

    /** Drags the card off the screen: left takes option 1, right option 2. */
    static void swipe(Activity activity, int cardId, boolean left) {
        View card = activity.findViewById(cardId);
        float x = left ? -10000 : 10000;
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, card.getX(), 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 300, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static Intent next(Activity activity, Class<?> expected) {
        return next(shadowOf(activity).getNextStartedActivity(), expected);
    }

    static Intent next(Intent started, Class<?> expected) {
        assertNotNull("nothing was started", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return TestSupport.context().getString(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
