/*
 * Tests the objectives screen opened from the month screen. It covers the current objective's cost
 * and benefit panel, Cancel closing that panel, and Start queueing the objective as a policy and
 * charging its costs. It also covers the locked button while the objective is under way, its
 * benefits paid when the result card is swiped right, and the objectives opening from the month's
 * last card. objectivesAt seeds the objective step and opens the screen. open and panelButton then
 * drive the panel the tests read from.
 */
package com.privitra.democracy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.launch;
import static com.privitra.democracy.TestSupport.load;
import static com.privitra.democracy.TestSupport.nextStartedActivity;
import static com.privitra.democracy.TestSupport.nextStartedIntent;
import static com.privitra.democracy.TestSupport.number;
import static com.privitra.democracy.TestSupport.startedIntent;
import static com.privitra.democracy.TestSupport.string;
import static com.privitra.democracy.TestSupport.swipeLeft;
import static com.privitra.democracy.TestSupport.swipeRight;
import static com.privitra.democracy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ObjectivesTest {

    /**
     * Each name prefixes a per-group happiness save file, such as "CommunistHap.txt".
     */
    private static final String[] GROUPS = {"Communist", "Socialist", "Conservative", "Liberal"};

    @Before
    public void returningPlayer() throws IOException {
        CampaignSteps.returningPlayer();
    }

    /** After the first cards of a new campaign, at the given objective step, the player opens the objectives. */
    private static ObjectivesActivity objectivesAt(int progress) throws IOException {
        // The ObjectiveProgress save picks the objective shown; step 0 shows Objective0, as the
        // first test checks.
        MainPolicies game = CampaignSteps.monthScreen("ObjectiveProgress", progress);
        game.findViewById(R.id.objectivesButton).performClick();
        return nextStartedActivity(game, ObjectivesActivity.class);
    }

    /** The Cancel or the start button of the cost and benefits panel. */
    private static View panelButton(ObjectivesActivity objectives, boolean cancel) {
        // The buttons sit in the first child of the showCostBenefitsObjectives container, not in
        // the container itself.
        ViewGroup panel = (ViewGroup) ((ViewGroup) objectives.findViewById(R.id.showCostBenefitsObjectives)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            // Buttons are told apart by their label. With cancel true this returns the Cancel
            // button, and with cancel false the first Button whose label is anything else.
            if (child instanceof Button
                    && cancel == ((Button) child).getText().toString().equals(string(R.string.CancelButton))) {
                return child;
            }
        }
        // No matching button fails the test at once, before any click.
        throw new AssertionError("no such button");
    }

    private static void open(ObjectivesActivity objectives) {
        objectives.findViewById(R.id.objectivesBt).performClick();
        idle();
    }

    @Test
    public void theCurrentObjectiveShowsItsCostsAndBenefitsAndStartingItChargesTheCosts() throws IOException {
        ObjectivesActivity objectives = objectivesAt(0);
        assertEquals(string(R.string.Objective0), text(objectives, R.id.objectivesBt));

        open(objectives);
        assertEquals(string(R.string.Cost0), text(objectives, R.id.objectivesTextCost));
        assertEquals(string(R.string.Benefit0), text(objectives, R.id.objectivesBenefictsText));
        // Cancel removes the panel, so its cost text view can no longer be found.
        panelButton(objectives, true).performClick();
        idle();
        assertNull(objectives.findViewById(R.id.objectivesTextCost));

        open(objectives);
        panelButton(objectives, false).performClick();
        idle();
        MainPolicies game = nextStartedActivity(objectives, MainPolicies.class);
        assertEquals(string(R.string.Objective0) + ".", load("selectedPolicies"));
        // Starting the objective appends it with a countdown of 5 months.
        assertEquals("5.", load("selectedPoliciesTimesItTakesToComplete"));
        // Objective 0 costs each group one point of happiness, and no money.
        assertEquals("10", load("EconomicBarStatus.txt"));
        // One point off each group leaves 7, so each stood at 8 before.
        for (String group : GROUPS) {
            assertEquals(group, "7", load(group + "Hap.txt"));
        }

        // While it is under way it cannot be started again; Back leaves.
        game.findViewById(R.id.objectivesButton).performClick();
        objectives = nextStartedActivity(game, ObjectivesActivity.class);
        // While the objective runs, its button reads workingOn before the name and no longer takes
        // clicks.
        assertEquals(string(R.string.workingOn) + " " + string(R.string.Objective0), text(objectives, R.id.objectivesBt));
        assertFalse(objectives.findViewById(R.id.objectivesBt).isClickable());
        objectives.findViewById(R.id.backFromObjectives).performClick();
        // Back goes to the month screen through a new intent.
        nextStartedIntent(objectives, MainPolicies.class);
    }

    @Test
    public void aFinishedObjectivePaysItsBenefitsAndMovesToTheNextStep() throws IOException {
        // At step 7, one Next month is enough for the result card to appear below.
        ObjectivesActivity objectives = objectivesAt(7);
        open(objectives);
        panelButton(objectives, false).performClick();
        idle();
        MainPolicies game = nextStartedActivity(objectives, MainPolicies.class);

        game.findViewById(R.id.next_month).performClick();
        game.findViewById(R.id.cards).performClick();
        idle();
        MainActivityCards cards = nextStartedActivity(game, MainActivityCards.class);
        assertEquals(string(R.string.PolicyText1) + " " + string(R.string.Objective7).toLowerCase() + ".",
                text(cards, R.id.DescriptionOfTheCard));
        // The result card moves the step on to 8 and marks no objective in progress.
        assertEquals("8", load("ObjectiveProgress"));
        assertEquals("off", load("ObjectiveInProgress"));

        // Objective 7 pays two coins; its cost of two happiness per group was charged at the start.
        int economy = number("EconomicBarStatus.txt");
        // Swiping the result card right pays the benefit of two coins on top of whatever the month
        // left.
        swipeRight(cards.findViewById(R.id.card));
        assertEquals(String.valueOf(economy + 2), load("EconomicBarStatus.txt"));
        for (String group : GROUPS) {
            // 6 for each group is 8 less the 2 charged at the start; the payout changes no
            // happiness.
            assertEquals(group, "6", load(group + "Hap.txt"));
        }
    }

    @Test
    public void goToObjectivesOnTheMonthsLastCardOpensTheObjectivesOverTheMonthScreen() throws IOException {
        Intent cardsScreen = CampaignSteps.newCampaign(true);
        // No random cards this month: the objectives reminder is the month's last card.
        MainPolicies.CardsLeft = 0;
        MainActivityCards cards = launch(MainActivityCards.class, startedIntent(cardsScreen, MainActivityCards.class));
        // Up to three right swipes pass the cards before the objectives reminder. The bound of
        // three stops the loop if the reminder never shows.
        for (int i = 0; i < 3 && !text(cards, R.id.DescriptionOfTheCard).equals(string(R.string.objectivesReminder)); i++) {
            swipeRight(cards.findViewById(R.id.card));
        }
        // A left swipe on the reminder is the choice to go to the objectives.
        swipeLeft(cards.findViewById(R.id.card));

        // The objectives open last, over the month screen, which clears what lay above it.
        nextStartedIntent(cards, ObjectivesActivity.class);
        nextStartedIntent(cards, MainPolicies.class);
    }
}
