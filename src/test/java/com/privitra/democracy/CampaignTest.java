/*
 * Drives the campaign through the start screen, the month screen (MainPolicies) and the cards
 * screen (MainActivityCards) under Robolectric, and checks the saved-game files the app writes
 * along the way. Each test begins with GameSupport.freshProcess and offline mode, so no sign-in
 * screen comes up over the start screen. Tests that continue a game write one with
 * GameSupport.saveAGame, overwrite single files with save, then reload it through
 * GameSupport.loadTheSavedGame. Static counters such as MainPolicies.CardsLeft and
 * MainActivityCards.numberOfCards are set directly to put a screen in the state a step needs.
 */
package com.privitra.democracy;

import android.widget.TextView;

import com.privitra.democracy.Cards.LoadCards.LoadCards;
import com.privitra.democracy.Liabilities.MainLiabilities;
import com.privitra.democracy.WinLoseMechanics.Lose;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.privitra.democracy.TestSupport.exists;
import static com.privitra.democracy.TestSupport.image;
import static com.privitra.democracy.TestSupport.load;
import static com.privitra.democracy.TestSupport.nextStartedActivity;
import static com.privitra.democracy.TestSupport.number;
import static com.privitra.democracy.TestSupport.save;
import static com.privitra.democracy.TestSupport.swipeRight;
import static com.privitra.democracy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    /**
     * Runs before each test, and the first test calls it again in the middle to begin a second
     * session in the same test.
     */
    @Before
    public void freshProcess() {
        GameSupport.freshProcess();
        TestSupport.offline();
    }

    @Test
    public void newCampaignOnAFirstInstallGoesThroughThePreTutorialMessageToTheTutorialCards() throws Exception {
        // startScreen(false) leaves the licence unanswered, so the accept tap must come before the
        // mode selection opens.
        StartActivity start = TestSupport.startScreen(false).get();
        start.findViewById(R.id.accept).performClick();
        PlayerSteps.openModeSelection(start);
        start.findViewById(R.id.campaing_button).performClick();

        // A saved game now exists, with the economy and military bars seeded from 4 to 12.
        assertEquals("false", load("NewGame.txt"));
        // Only the bounds are asserted, so any seed from 4 to 12 passes, including both ends.
        assertTrue(number("EconomicBarStatus.txt") >= 4 && number("EconomicBarStatus.txt") <= 12);
        assertTrue(number("MilitaryBarStatus.txt") >= 4 && number("MilitaryBarStatus.txt") <= 12);

        // On a first install the month screen starts the Lose screen, which here shows the
        // pre-tutorial message, before any cards.
        MainPolicies policies = nextStartedActivity(start, MainPolicies.class);
        Lose message = nextStartedActivity(policies, Lose.class);
        TextView messageText = message.findViewById(R.id.LoseMessage);
        assertEquals(message.getString(R.string.messageBeforeTutorial), messageText.getText().toString());

        // Tapping the message text is what moves on to the tutorial's first card.
        messageText.performClick();
        MainActivityCards cards = nextStartedActivity(message, MainActivityCards.class);
        assertEquals(cards.getString(R.string.introToGame), text(cards, R.id.DescriptionOfTheCard));

        // The new game's ideology panel seeds each group's happiness on its bars' scale, 0 to 14.
        for (int i = 0; i < 4; i++) {
            // Four open-and-close rounds, each running the main looper so posted work finishes;
            // after every opening each group's happiness file must still read 14 or less.
            cards.findViewById(R.id.showSadIdeology).performClick();
            ShadowLooper.idleMainLooper();
            for (String group : new String[]{"Communist", "Socialist", "Conservative", "Liberal"}) {
                assertTrue(group + " " + load(group + "Hap.txt"), number(group + "Hap.txt") <= 14);
            }
            cards.findViewById(R.id.showSadIdeology).performClick();
            ShadowLooper.idleMainLooper();
        }

        // The next start, licence accepted in the first session, is not a first install.
        freshProcess();
        // No accept tap this time: the month screen now goes straight to the cards, with no
        // pre-tutorial message, which proves the first session's acceptance ended the first
        // install.
        StartActivity second = TestSupport.startScreen(false).get();
        PlayerSteps.openModeSelection(second);
        second.findViewById(R.id.campaing_button).performClick();
        nextStartedActivity(nextStartedActivity(second, MainPolicies.class), MainActivityCards.class);
    }

    @Test
    public void loadGameContinuesTheSavedMonthBarsAndPendingPolicies() throws Exception {
        // The saved socialist happiness is overwritten before loading, and the sad-ideology label
        // checked below is expected to name the socialists.
        GameSupport.saveAGame();
        save("SocialistHap.txt", "5");
        MainPolicies policies = GameSupport.loadTheSavedGame();

        assertEquals("7", text(policies, R.id.current_month));
        assertEquals("2021", text(policies, R.id.currrent_year));
        assertEquals(R.drawable.moneyicontwo, image(policies, R.id.economy));
        assertEquals(R.drawable.militaryiconthree, image(policies, R.id.military));
        assertEquals(R.drawable.populationiconthree, image(policies, R.id.build));
        assertEquals(R.drawable.sad, image(policies, R.id.social));
        assertEquals(policies.getString(R.string.socialist),
                text(policies, R.id.showSadIdeologyPolicies));

        // With the month's cards seen, the next month counts the saved policy down.
        MainPolicies.CardsLeft = 0;
        policies.findViewById(R.id.next_month).performClick();
        assertEquals("8", load("CurrentMonth.txt"));
        assertEquals("11.", load("selectedPoliciesTimesItTakesToComplete"));
    }

    @Test
    public void aSavedPolicyCompletingAfterLoadBringsItsOwnResultCardAndLeavesTheObjective() throws Exception {
        GameSupport.saveAGame();
        // Saving "1." leaves a single month on the policy, so this next-month tap completes it.
        save("selectedPoliciesTimesItTakesToComplete", "1.");
        MainPolicies policies = GameSupport.loadTheSavedGame();
        MainPolicies.CardsLeft = 0;
        policies.findViewById(R.id.next_month).performClick();

        MainActivityCards cards = GameSupport.openTheCards(policies);
        // The result card's description ends with a space, the policy's name in lower case and a
        // full stop, so only that ending is compared; the objective then shows progress 2 and
        // stays on.
        String policy = cards.getString(R.string.EPolicy4).toLowerCase();
        assertTrue(text(cards, R.id.DescriptionOfTheCard).endsWith(" " + policy + "."));
        assertEquals("2", load("ObjectiveProgress"));
        assertEquals("on", load("ObjectiveInProgress"));
    }

    @Test
    public void loadingAgainBringsBackTheCardsTheSessionsChoicesPointTo() throws Exception {
        GameSupport.saveAGame();
        // CardsPointedTo holds card texts, each followed by five dots; queuing cards 2 and 37
        // makes card 2 the first card shown.
        save("CardsPointedTo", TestSupport.context().getString(R.string.card2txt) + "....."
                + TestSupport.context().getString(R.string.card37txt) + ".....");
        MainActivityCards cards = GameSupport.openTheCards(GameSupport.loadTheSavedGame());
        // Card 2's second option points to card 17; card 37 comes next.
        swipeRight(cards.findViewById(R.id.card));

        // Back twice leads from the cards through the month screen to the start screen, where Play
        // and Load Game reload the game from disk; seeing card 17 first proves the swipe's pointer
        // was saved during the session.
        cards.onBackPressed();
        MainPolicies policies = nextStartedActivity(cards, MainPolicies.class);
        policies.onBackPressed();
        StartActivity start = nextStartedActivity(policies, StartActivity.class);
        start.findViewById(R.id.play).performClick();
        start.findViewById(R.id.LoadGame).performClick();
        cards = GameSupport.openTheCards(nextStartedActivity(start, MainPolicies.class));
        assertEquals(cards.getString(R.string.card17txt), text(cards, R.id.DescriptionOfTheCard));
    }

    @Test
    public void aCampaignOverASavedEndlessGameStartsFreshAndDealsFromTheCampaignDeck() throws Exception {
        GameSupport.saveAGame();
        // An endless game counts the community cards in with the deck, and its counter has walked
        // past the campaign deck; that game had raised taxes and cut expenses.
        MainActivityCards.numberOfCards = 1000;
        MainActivityCards.cardCounter = 150;
        MainLiabilities.setTaxesModifier(3);
        MainLiabilities.setExpensesModifier(-2);
        StartActivity start = TestSupport.startScreen(true).get();
        PlayerSteps.openModeSelection(start);
        start.findViewById(R.id.campaing_button).performClick();

        // Starting the campaign resets the objective, removes the pending-policy file and sizes
        // numberOfCards to the campaign deck that LoadCards holds.
        assertEquals("0", load("ObjectiveProgress"));
        assertFalse(exists("selectedPolicies"));
        assertEquals(LoadCards.getCards().size(), MainActivityCards.numberOfCards);
        // Past the first install the campaign opens in month 1 straight on the month's cards.
        MainPolicies policies = nextStartedActivity(start, MainPolicies.class);
        assertEquals("1", text(policies, R.id.current_month));
        // Both modifiers are saved back to zero instead of carrying over from the endless game.
        assertEquals("0", load("taxesModifier"));
        assertEquals("0", load("expensesModifier"));
        // With CardsLeft set to 3 the cards screen deals card 61 first; playCards then takes
        // option 2 on each card and fails after 20 swipes if the deck never returns to the month
        // screen.
        MainPolicies.CardsLeft = 3;
        MainActivityCards cards = nextStartedActivity(policies, MainActivityCards.class);
        assertEquals(cards.getString(R.string.card61txt), text(cards, R.id.DescriptionOfTheCard));
        CampaignSteps.playCards(cards);
    }
}
