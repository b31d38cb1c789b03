package com.privitra.democracy;

import com.privitra.democracy.Elections.MainElections;
import com.privitra.democracy.WinLoseMechanics.Lose;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.launch;
import static com.privitra.democracy.TestSupport.nextStartedActivity;
import static com.privitra.democracy.TestSupport.save;
import static com.privitra.democracy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An endless game saved earlier is continued offline: nobody signs in, as in a fresh app process
 * (hence a sandbox of its own, see PlayerSteps.NO_SIGN_IN_YET).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = PlayerSteps.NO_SIGN_IN_YET)
public class ElectionsTest {

    @Before
    public void setUp() {
        TestSupport.playableMedia();
        StartActivity.setAppJustOpen(false);
        TestSupport.offline();
    }

    @Test
    public void objectivesButtonShowsTheVoteEstimateWeightedByEachGroupsPopulation() throws Exception {
        // Liberals (9 people, happiness 15) outweigh the patriots (1 person, happiness 0): 90 %.
        MainPolicies game = loadSavedEndlessGameOfDecember2018(new int[]{0, 0, 1, 9}, new int[]{0, 0, 0, 15});

        game.findViewById(R.id.objectivesButton).performClick();
        MainElections estimate = launch(MainElections.class, shadowOf(game).getNextStartedActivity());
        idle();

        assertEquals(estimate.getString(R.string.estimateResultsTitle), text(estimate, R.id.elections_title));
        assertEquals("0 " + estimate.getString(R.string.years) + " " + estimate.getString(R.string.and) + " 11 "
                + estimate.getString(R.string.months), text(estimate, R.id.time_in_power_counter));
        assertTrue(text(estimate, R.id.public_opinion_counter).endsWith(" 100" + estimate.getString(R.string.liberalsAP)));
        // The estimate is the real share give or take 16 points.
        float share = estimate.findViewById(R.id.your_party).getScaleY() / 490;
        assertTrue("estimated share " + share, share >= 0.9f - 0.16f - 0.001f);
    }

    @Test
    public void electionMonthCountsTheVotesElectedGoesOnGoverningNotElectedLoses() throws Exception {
        // Happiness 15 in three of the four equal groups: 75 % of the votes, give or take the
        // births and deaths of the month.
        MainElections count = countTheVotesAfterDecember2018(new int[]{15, 15, 15, 0});
        assertEquals(count.getString(R.string.youHaveBeenElected), text(count, R.id.public_opinion_counter));
        count.findViewById(R.id.public_opinion_counter).performClick();
        assertEquals(MainPolicies.class.getName(),
                shadowOf(count).getNextStartedActivity().getComponent().getClassName());

        count = countTheVotesAfterDecember2018(new int[]{0, 0, 0, 15});
        assertEquals(count.getString(R.string.youHaveNotBeenElected), text(count, R.id.public_opinion_counter));
        count.findViewById(R.id.public_opinion_counter).performClick();
        Lose end = nextStartedActivity(count, Lose.class);
        assertEquals(count.getString(R.string.youHaveNotBeenElected), text(end, R.id.LoseMessage));
    }

    /**
     * Four groups of five people with the given happiness; the month after December 2018 is an
     * election month (every four years from 2015). The player presses next month and has the
     * votes counted.
     */
    private MainElections countTheVotesAfterDecember2018(int[] happiness) throws IOException {
        MainPolicies game = loadSavedEndlessGameOfDecember2018(new int[]{5, 5, 5, 5}, happiness);
        // The month's cards are played: MainActivityCards leaves these when it closes the round.
        MainPolicies.CardsLeft = 0;
        MainActivityCards.finishedAllCompletedPolicyCards = true;

        game.findViewById(R.id.next_month).performClick();
        MainElections count = nextStartedActivity(game, MainElections.class);
        assertEquals(count.getString(R.string.electionsTitle), text(count, R.id.elections_title));

        count.findViewById(R.id.showElectionResults).performClick();
        // Back waits while the votes are counted.
        count.onBackPressed();
        assertNull(shadowOf(count).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return count;
    }

    /** The saves of an endless game in December 2018, continued with Play and Load Game. */
    private static MainPolicies loadSavedEndlessGameOfDecember2018(int[] population, int[] happiness)
            throws IOException {
        save("NewGame.txt", "false");
        save("UserIsPlayingTheEndlessMode", "true");
        save("CurrentMonth.txt", "12");
        save("CurrentYear.txt", "2018");
        String[] groups = {"Communist", "Socialist", "Conservative", "Liberal"};
        int people = 0;
        for (int i = 0; i < 4; i++) {
            save(groups[i] + "Pop.txt", "" + population[i]);
            save(groups[i] + "Hap.txt", "" + happiness[i]);
            people += population[i];
        }
        save("PopulationBarStatus.txt", "" + people);
        save("HappinessBarStatus.txt", "8");
        save("EconomicBarStatus.txt", "10");
        save("MilitaryBarStatus.txt", "10");
        save("LiabilityConstants", "0.0.0.0");
        for (String counter : new String[]{"communist", "socialist", "patriots", "liberals"}) {
            save(counter + "MadCounter", "0");
        }
        save("ObjectiveProgress", "0");
        save("firstTimeNextMonth", "true");
        save("commentOnGooglePlayDone", "True");
        return GameSupport.loadTheSavedGame();
    }
}
