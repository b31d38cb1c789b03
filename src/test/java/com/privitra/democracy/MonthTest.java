/*
 * Tests, under Robolectric, what the month screen's Next month button does to a saved game. Each
 * test first sets up a returning player, then builds the month screen from named save entries and
 * taps Next month. It then reads the month and year views and the save files back. The checks
 * cover the calendar rolling over, each policy countdown dropping by one, and a policy whose
 * countdown ends moving to the completed list. They also cover the economy change, the result card
 * of that policy, no save file left open, and a second month waiting while result cards are
 * pending.
 */
package com.privitra.democracy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.load;
import static com.privitra.democracy.TestSupport.nextStartedActivity;
import static com.privitra.democracy.TestSupport.number;
import static com.privitra.democracy.TestSupport.string;
import static com.privitra.democracy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonthTest {

    @Before
    public void returningPlayer() throws IOException {
        CampaignSteps.returningPlayer();
    }

    @Test
    public void nextMonthTurnsTheYearCountsPoliciesDownAppliesLiabilitiesAndShowsTheAd() throws IOException {
        String policy = string(R.string.EPolicy4);
        String objective = string(R.string.Objective0);
        // A policy two months from done, and the first objective (which always succeeds) one month.
        MainPolicies game = CampaignSteps.monthScreen("CurrentMonth.txt", 12, "CurrentYear.txt", 2020, "adsStatus", true,
                "selectedPolicies", policy + "." + objective + ".", "selectedPoliciesTimesItTakesToComplete", "2.1.");

        // The screen starts at month 12 of 2020, so one tap has to carry the year over.
        game.findViewById(R.id.next_month).performClick();

        // Month 12 rolls to 1 and the year goes up by one. Both the shown text and the saved files
        // must agree.
        assertEquals("1", text(game, R.id.current_month));
        assertEquals("2021", text(game, R.id.currrent_year));
        assertEquals("1", load("CurrentMonth.txt"));
        assertEquals("2021", load("CurrentYear.txt"));
        // Taxes minus expenses, and one coin for watching the interstitial ad.
        int economy = 10 + number("taxes") - number("expenses") + 1;
        // The economy starts from 10, for example taxes 3 and expenses 2 give 10 + 3 - 2 + 1 = 12.
        assertEquals(String.valueOf(economy), load("EconomicBarStatus.txt"));
        // Countdowns "2.1." become "1.": the policy keeps one month left, and the objective
        // reaches zero and leaves the list.
        assertEquals(policy + ".", load("selectedPolicies"));
        assertEquals("1.", load("selectedPoliciesTimesItTakesToComplete"));
        assertEquals(objective + ".", load("completedPolicies"));
        // No activity started means the month ended in neither a win nor a loss.
        assertNull("neither won nor lost", shadowOf(game).getNextStartedActivity());

        // The finished one brings its result card first.
        game.findViewById(R.id.cards).performClick();
        idle();
        MainActivityCards cards = nextStartedActivity(game, MainActivityCards.class);
        // The card text is PolicyText1, a space, the objective's name in lower case and a full
        // stop.
        assertEquals(string(R.string.PolicyText1) + " " + objective.toLowerCase() + ".",
                text(cards, R.id.DescriptionOfTheCard));
    }

    @Test
    public void aMonthLeavesNoSaveFileOpen() throws IOException {
        MainPolicies game = CampaignSteps.monthScreen("CurrentMonth.txt", 5);
        game.findViewById(R.id.next_month).performClick();
        assertEquals("6", load("CurrentMonth.txt"));

        // The canonical path is needed because the descriptor links resolve to real paths, which
        // startsWith must match.
        String saves = TestSupport.context().getFilesDir().getCanonicalPath();
        // On Linux each open descriptor of this process shows as a symbolic link under
        // /proc/self/fd, so the check needs a Linux host.
        try (Stream<Path> open = Files.list(Paths.get("/proc/self/fd"))) {
            assertEquals(0, open.filter(fd -> {
                try {
                    // A descriptor can close between the listing and this read. The catch counts
                    // it as not open.
                    return Files.readSymbolicLink(fd).toString().startsWith(saves);
                } catch (IOException gone) {
                    return false;
                }
            }).count());
        }
    }

    @Test
    public void midYearTheYearStaysAndTheNextMonthWaitsForResultCards() throws IOException {
        // One policy, "A", with a single month left.
        MainPolicies game = CampaignSteps.monthScreen("CurrentMonth.txt", 5, "CurrentYear.txt", 2020,
                "selectedPolicies", "A.", "selectedPoliciesTimesItTakesToComplete", "1.");

        game.findViewById(R.id.next_month).performClick();
        assertEquals("6", text(game, R.id.current_month));
        assertEquals("2020", text(game, R.id.currrent_year));
        assertEquals("2020", load("CurrentYear.txt"));
        // One month completes "A", while month 6 stays in 2020.
        assertEquals("A.", load("completedPolicies"));

        // The second tap finds the result card of "A" still unseen, so month 6 stays on screen and
        // in the save file.
        game.findViewById(R.id.next_month).performClick();
        assertEquals("6", text(game, R.id.current_month));
        assertEquals("6", load("CurrentMonth.txt"));
    }
}
