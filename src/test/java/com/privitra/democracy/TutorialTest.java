package com.privitra.democracy;

import android.app.Activity;
import android.content.Intent;

import com.privitra.democracy.WinLoseMechanics.Lose;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.privitra.democracy.CampaignSteps.load;
import static com.privitra.democracy.CampaignSteps.next;
import static com.privitra.democracy.CampaignSteps.string;
import static com.privitra.democracy.CampaignSteps.swipe;
import static com.privitra.democracy.CampaignSteps.text;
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

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aFirstInstallTellsTheStoryThenTeachesTheCardsTheTabletAndTheObjectives() throws IOException {
        Lose message = open(Lose.class, next(CampaignSteps.newCampaign(false), Lose.class));
        assertEquals(string(R.string.messageBeforeTutorial), text(message, R.id.LoseMessage));
        message.findViewById(R.id.LoseMessage).performClick();

        MainActivityCards cards = open(MainActivityCards.class, next(message, MainActivityCards.class));
        // Option 1 of the first story card leads on to the next; option 2 there ends the story.
        assertEquals(string(R.string.introToGame), text(cards, R.id.DescriptionOfTheCard));
        swipe(cards, R.id.card, true);
        assertEquals(string(R.string.introToStory), text(cards, R.id.DescriptionOfTheCard));
        swipe(cards, R.id.card, false);
        assertEquals(string(R.string.Tutorialreminder), text(cards, R.id.DescriptionOfTheCard));
        MainPolicies game = open(MainPolicies.class, CampaignSteps.playCards(cards));

        // The first tap on the cards explains the presidential tablet instead.
        game.findViewById(R.id.cards).performClick();
        assertEquals(string(R.string.presidentialTablet), text(game, R.id.descriptionOfTheCardForTutorialPart2));
        swipe(game, R.id.cardTutorialPart, false);
        game = open(MainPolicies.class, next(game, MainPolicies.class));

        game.findViewById(R.id.objectivesButton).performClick();
        ObjectivesActivity objectives = open(ObjectivesActivity.class, next(game, ObjectivesActivity.class));
        assertEquals(string(R.string.letsFinishThis), text(objectives, R.id.ObjectiveTutorialDescriptionOfTheCard));
        assertFalse(objectives.findViewById(R.id.backFromObjectives).isClickable());
        Intent after = null;
        for (int i = 0; i < 100 && after == null; i++) {
            swipe(objectives, R.id.objectiveImageProgress, false);
            after = shadowOf(objectives).getNextStartedActivity();
        }
        objectives = open(ObjectivesActivity.class, next(after, ObjectivesActivity.class));
        assertEquals(string(R.string.Objective0), text(objectives, R.id.objectivesBt));
        assertTrue(objectives.findViewById(R.id.backFromObjectives).isClickable());
    }

    @Test
    public void anExplanationCardShowsOnlyTheFirstTime() throws IOException {
        CampaignSteps.returningPlayer();
        MainPolicies game = CampaignSteps.monthScreen("firstTimeNextMonth", false, "CurrentMonth.txt", 7);

        game.findViewById(R.id.next_month).performClick();
        assertEquals(string(R.string.nextMonth), text(game, R.id.descriptionOfTheCardForTutorialPart2));
        assertEquals("7", load("CurrentMonth.txt"));
        swipe(game, R.id.cardTutorialPart, false);

        game = CampaignSteps.finishTheMonth(open(MainPolicies.class, next(game, MainPolicies.class)));
        game.findViewById(R.id.next_month).performClick();
        assertEquals("8", load("CurrentMonth.txt"));
        assertEquals("", text(game, R.id.descriptionOfTheCardForTutorialPart2));
    }
}
