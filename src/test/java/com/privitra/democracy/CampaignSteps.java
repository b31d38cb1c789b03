package com.privitra.democracy;

import android.content.Intent;

import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.launch;
import static com.privitra.democracy.TestSupport.nextStartedActivity;
import static com.privitra.democracy.TestSupport.offline;
import static com.privitra.democracy.TestSupport.save;
import static com.privitra.democracy.TestSupport.startedIntent;
import static com.privitra.democracy.TestSupport.swipeRight;
import static org.robolectric.Shadows.shadowOf;

/** What a player does on the way to the month screen, shared by the game tests. */
final class CampaignSteps {

    private CampaignSteps() {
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
        offline();
        ActivityController<StartActivity> controller = TestSupport.startScreen(eulaAccepted);
        StartActivity start = controller.get();
        if (!eulaAccepted) {
            start.findViewById(R.id.accept).performClick();
            idle();
        }
        PlayerSteps.openModeSelection(start);
        start.findViewById(R.id.campaing_button).performClick();
        MainPolicies game = nextStartedActivity(start, MainPolicies.class);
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
        return launch(MainPolicies.class, back);
    }

    /** Builds the cards screen and plays it through. */
    static Intent playCards(Intent cardsScreen) {
        return playCards(launch(MainActivityCards.class, startedIntent(cardsScreen, MainActivityCards.class)));
    }

    /** Takes option 2 on every card until the cards screen returns to MainPolicies. */
    static Intent playCards(MainActivityCards cards) {
        for (int i = 0; i < 20; i++) {
            swipeRight(cards.findViewById(R.id.card));
            Intent started = shadowOf(cards).getNextStartedActivity();
            if (started != null) {
                return startedIntent(started, MainPolicies.class);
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
        idle();
        Intent cards = shadowOf(game).getNextStartedActivity();
        if (cards == null) {
            return game;
        }
        Intent back = playCards(cards);
        steadyGame();
        return launch(MainPolicies.class, back);
    }
}
