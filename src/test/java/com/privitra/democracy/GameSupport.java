package com.privitra.democracy;

import android.content.Context;

import com.privitra.democracy.Policies.ConstructionPolicies.InitiallizeConstructionPolicies;
import com.privitra.democracy.Policies.EconomicPolicy.InitializeEconomicPolicies;
import com.privitra.democracy.Policies.MilitaryPolicies.InitializeMilitaryPolicies;
import com.privitra.democracy.Policies.SocialPolicies.InitializeSocialPolicies;

import java.io.IOException;
import java.util.LinkedList;

import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.nextStartedActivity;
import static com.privitra.democracy.TestSupport.save;

/** Saved games shared by the game tests (campaign, policies, cards). */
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
        InitializeEconomicPolicies.economicPolicies = new LinkedList<>();
        InitializeMilitaryPolicies.militaryPolicies = new LinkedList<>();
        InitiallizeConstructionPolicies.constructionPolicies = new LinkedList<>();
        InitializeSocialPolicies.socialPolicies = new LinkedList<>();
    }

    /**
     * A campaign saved in month 7 of 2021, past the tutorial: economy 12, military 20, four
     * groups of 8 people (bar 32) at happiness 8, ads on and an objective running (so no
     * compulsory cards), one policy (EPolicy4) with 12 months to go.
     */
    static void saveAGame() throws IOException {
        Context c = TestSupport.context();
        StartScreenDriver.laterStart();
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
        return nextStartedActivity(start, MainPolicies.class);
    }

    /**
     * Taps the cards zone of the tablet. The month's number of random cards is rolled as
     * MainPolicies opens (0 to 5, and 0 keeps the tablet shut); it is taken as the roll of 3.
     */
    static MainActivityCards openTheCards(MainPolicies policies) {
        MainPolicies.CardsLeft = 3;
        policies.findViewById(R.id.cards).performClick();
        idle();
        return nextStartedActivity(policies, MainActivityCards.class);
    }
}
