/*
 * Checks how a month can end the game. A bar at zero or a group angry for too long shows an
 * about-to-lose card: swiping right accepts the loss and swiping left plays the rescue video.
 * Objective progress above eight opens the Win screen. The static Lose and Win checks also run on
 * a steady saved game with one file changed, to pin each reason and threshold.
 */
package com.privitra.democracy;

import android.content.Context;
import android.view.ViewGroup;

import com.privitra.democracy.WinLoseMechanics.Lose;
import com.privitra.democracy.WinLoseMechanics.Win;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.privitra.democracy.CampaignSteps.monthScreen;
import static com.privitra.democracy.TestSupport.exists;
import static com.privitra.democracy.TestSupport.load;
import static com.privitra.democracy.TestSupport.nextStartedActivity;
import static com.privitra.democracy.TestSupport.nextStartedIntent;
import static com.privitra.democracy.TestSupport.save;
import static com.privitra.democracy.TestSupport.string;
import static com.privitra.democracy.TestSupport.swipeLeft;
import static com.privitra.democracy.TestSupport.swipeRight;
import static com.privitra.democracy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoseWinTest {

    @Before
    public void returningPlayer() throws IOException {
        CampaignSteps.returningPlayer();
    }

    private static MainPolicies pressNextMonth(MainPolicies game) {
        game.findViewById(R.id.next_month).performClick();
        return game;
    }

    @Test
    public void aBarAtZeroEndsTheGameWithItsReasonAndTappingStartsAgain() throws IOException {
        // Military at zero: next month shows the about-to-lose card and the month stays 3.
        MainPolicies game = pressNextMonth(monthScreen("CurrentMonth.txt", 3, "MilitaryBarStatus.txt", 0));
        assertEquals(string(R.string.aboutToLose), text(game, R.id.descriptionOfTheCardForTutorialPart2));
        assertEquals("3", load("CurrentMonth.txt"));

        // Swiping right accepts the loss: MainPolicies opens again, then the Lose screen, which
        // names the military as the reason.
        swipeRight(game.findViewById(R.id.cardTutorialPart));
        game = nextStartedActivity(game, MainPolicies.class);
        Lose lose = nextStartedActivity(game, Lose.class);
        assertEquals(string(R.string.MilitaryLose), text(lose, R.id.LoseMessage));

        // Tapping the message starts over: NewGame.txt becomes true and the month's save file is
        // gone.
        lose.findViewById(R.id.LoseMessage).performClick();
        nextStartedIntent(lose, StartActivity.class);
        assertEquals("true", load("NewGame.txt"));
        assertFalse(exists("CurrentMonth.txt"));
    }

    @Test
    public void theRescueVideoSavesAPlayerAboutToLoseWhoThenKeepsPlaying() throws IOException {
        // Communist happiness 2 with the counter at 14 is one check from 15, the murder ending, so
        // the same card appears.
        MainPolicies game = pressNextMonth(monthScreen("CurrentMonth.txt", 3, "CommunistHap.txt", 2, "communistMadCounter", 14));
        assertEquals(string(R.string.aboutToLose), text(game, R.id.descriptionOfTheCardForTutorialPart2));

        // Swiping left is the rescue: a toast confirms it, no Lose screen follows and the
        // communist counter returns to 0.
        swipeLeft(game.findViewById(R.id.cardTutorialPart));
        game = nextStartedActivity(game, MainPolicies.class);
        assertEquals("You have been saved :D", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("0", load("communistMadCounter"));

        pressNextMonth(CampaignSteps.finishTheMonth(game));
        assertEquals("4", load("CurrentMonth.txt"));
    }

    @Test
    public void objectivesPastTheLastStepOpenWinAndTappingUnlocksEndlessMode() throws IOException {
        // Objective progress 9 is past the last step, so next month opens Win.
        MainPolicies game = pressNextMonth(monthScreen("ObjectiveProgress", 9));
        Win win = nextStartedActivity(game, Win.class);

        // The first view of the Win layout is tapped. It unlocks endless mode, shown by the toast
        // and by the endless button at full opacity in the mode selection.
        ViewGroup screen = (ViewGroup) ((ViewGroup) win.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(0).performClick();
        assertEquals("You have unlocked the endless mode :D", ShadowToast.getTextOfLatestToast());
        StartActivity start = nextStartedActivity(win, StartActivity.class);
        PlayerSteps.openModeSelection(start);
        assertEquals(1f, start.findViewById(R.id.endlessAndCompetitive_button).getAlpha(), 0f);
        assertEquals("true", load("NewGame.txt"));
    }

    /** The lose check of one month on a saved game where everything is fine but the given file. */
    private static String loseCheckWith(String file, int value) throws IOException {
        CampaignSteps.steadyGame();
        // All four counters are zeroed so that only the changed file can produce a reason.
        Lose.saveMadCounters(TestSupport.context(), 0, 0, 0, 0);
        save(file, value);
        return Lose.checkAndUpdateIfThePlayerHasLostAndGetWhy(TestSupport.context());
    }

    @Test
    public void eachLoseConditionGivesItsOwnReason() throws IOException {
        // Economy 1 still passes and 0 loses; military at -2 loses too. Each counter saved at 15
        // gives that group's murder reason.
        assertNull(loseCheckWith("EconomicBarStatus.txt", 1));
        assertEquals(string(R.string.EconomicLose), loseCheckWith("EconomicBarStatus.txt", 0));
        assertEquals(string(R.string.MilitaryLose), loseCheckWith("MilitaryBarStatus.txt", -2));
        assertEquals(string(R.string.PopulationLose), loseCheckWith("PopulationBarStatus.txt", 0));
        int[] reasons = {R.string.CommunistMurder, R.string.SocialistMurder, R.string.PatriotsMurder, R.string.LiberalsMurder};
        String[] counters = {"communistMadCounter", "socialistMadCounter", "patriotsMadCounter", "liberalsMadCounter"};
        for (int i = 0; i < 4; i++) {
            assertEquals(string(reasons[i]), loseCheckWith(counters[i], 15));
        }
    }

    @Test
    public void onlyUnhappyGroupsWithPeopleCountTowardsFifteenChecks() throws IOException {
        Context context = TestSupport.context();
        CampaignSteps.steadyGame();
        // All counters start at 13. Communist happiness 3 counts, socialist 4 does not, and
        // conservatives at happiness 0 have no people. Only the communist counter rises, to 14,
        // and a second check takes it to 15 and ends the game.
        Lose.saveMadCounters(context, 13, 13, 13, 13);
        save("CommunistHap.txt", 3);
        save("SocialistHap.txt", 4);
        save("ConservativeHap.txt", 0);
        save("ConservativePop.txt", 0);

        assertNull(Lose.checkAndUpdateIfThePlayerHasLostAndGetWhy(context));
        assertEquals("14", load("communistMadCounter"));
        assertEquals("13", load("socialistMadCounter"));
        assertEquals("13", load("patriotsMadCounter"));
        assertEquals(string(R.string.CommunistMurder), Lose.checkAndUpdateIfThePlayerHasLostAndGetWhy(context));
    }

    @Test
    public void winNeedsObjectiveProgressAboveEight() throws IOException {
        // Progress 8 does not win and 9 does, so the check needs more than eight.
        save("ObjectiveProgress", 8);
        assertFalse(Win.checkIfThePlayerHasWin(TestSupport.context()));
        save("ObjectiveProgress", 9);
        assertTrue(Win.checkIfThePlayerHasWin(TestSupport.context()));
    }
}
