/*
 * Walks the tutorial across activities. Each step builds the next activity from the intent the
 * last one started, checks the text shown, and taps or swipes to move on. CampaignSteps supplies
 * campaign states, intents and finished months, and TestSupport launches activities and performs
 * the swipes. The method run before each test resets a static tutorial position, so every test
 * begins at the first card.
 */
package com.privitra.democracy;

import android.content.Intent;

import com.privitra.democracy.WinLoseMechanics.Lose;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.privitra.democracy.TestSupport.launch;
import static com.privitra.democracy.TestSupport.load;
import static com.privitra.democracy.TestSupport.nextStartedActivity;
import static com.privitra.democracy.TestSupport.startedIntent;
import static com.privitra.democracy.TestSupport.string;
import static com.privitra.democracy.TestSupport.swipeLeft;
import static com.privitra.democracy.TestSupport.swipeRight;
import static com.privitra.democracy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Before
    public void freshProcess() {
        // A freshly installed game starts tutorial part 3 at its first card.
        ObjectivesActivity.posInTutorialPart3 = 0;
    }

    @Test
    public void aFirstInstallTellsTheStoryThenTeachesTheCardsTheTabletAndTheObjectives() throws IOException {
        // The new campaign must start Lose, which shows the message before the tutorial; tapping
        // it moves on.
        Lose message = launch(Lose.class, startedIntent(CampaignSteps.newCampaign(false), Lose.class));
        assertEquals(string(R.string.messageBeforeTutorial), text(message, R.id.LoseMessage));
        message.findViewById(R.id.LoseMessage).performClick();

        MainActivityCards cards = nextStartedActivity(message, MainActivityCards.class);
        // Option 1 of the first story card leads on to the next; option 2 there ends the story.
        assertEquals(string(R.string.introToGame), text(cards, R.id.DescriptionOfTheCard));
        // A left swipe picks option 1, which leads to the next story card.
        swipeLeft(cards.findViewById(R.id.card));
        assertEquals(string(R.string.introToStory), text(cards, R.id.DescriptionOfTheCard));
        // A right swipe picks option 2, which ends the story and shows the reminder.
        swipeRight(cards.findViewById(R.id.card));
        assertEquals(string(R.string.Tutorialreminder), text(cards, R.id.DescriptionOfTheCard));
        MainPolicies game = launch(MainPolicies.class, CampaignSteps.playCards(cards));

        // The first tap on the cards explains the presidential tablet instead.
        game.findViewById(R.id.cards).performClick();
        assertEquals(string(R.string.presidentialTablet), text(game, R.id.descriptionOfTheCardForTutorialPart2));
        // Swiping the explanation away starts a new game screen.
        swipeRight(game.findViewById(R.id.cardTutorialPart));
        game = nextStartedActivity(game, MainPolicies.class);

        game.findViewById(R.id.objectivesButton).performClick();
        ObjectivesActivity objectives = nextStartedActivity(game, ObjectivesActivity.class);
        assertEquals(string(R.string.letsFinishThis), text(objectives, R.id.ObjectiveTutorialDescriptionOfTheCard));
        // Back cannot be used until the objectives tutorial ends.
        assertFalse(objectives.findViewById(R.id.backFromObjectives).isClickable());
        Intent after = null;
        // The card is swiped until the screen starts something else; the limit of 100 stops the
        // loop if it never does.
        for (int i = 0; i < 100 && after == null; i++) {
            swipeRight(objectives.findViewById(R.id.objectiveImageProgress));
            after = shadowOf(objectives).getNextStartedActivity();
        }
        // The tutorial ends in a new objectives screen showing the first objective, with back
        // usable again.
        objectives = launch(ObjectivesActivity.class, startedIntent(after, ObjectivesActivity.class));
        assertEquals(string(R.string.Objective0), text(objectives, R.id.objectivesBt));
        assertTrue(objectives.findViewById(R.id.backFromObjectives).isClickable());
    }

    @Test
    public void anExplanationCardShowsOnlyTheFirstTime() throws IOException {
        CampaignSteps.returningPlayer();
        MainPolicies game = CampaignSteps.monthScreen("firstTimeNextMonth", false, "CurrentMonth.txt", 7);

        // The first next-month tap shows the explanation card instead of moving on, so the month
        // stays 7.
        game.findViewById(R.id.next_month).performClick();
        assertEquals(string(R.string.nextMonth), text(game, R.id.descriptionOfTheCardForTutorialPart2));
        assertEquals("7", load("CurrentMonth.txt"));
        swipeRight(game.findViewById(R.id.cardTutorialPart));

        game = CampaignSteps.finishTheMonth(nextStartedActivity(game, MainPolicies.class));
        // After the month is finished, the tap moves the month to 8 and no explanation shows.
        game.findViewById(R.id.next_month).performClick();
        assertEquals("8", load("CurrentMonth.txt"));
        assertEquals("", text(game, R.id.descriptionOfTheCardForTutorialPart2));
    }
}
