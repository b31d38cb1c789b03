/*
 * Checks endless mode through the player's own steps. Community cards in the database reach the
 * endless deck only for the player's country, and the card counters follow the deck of the latest
 * game, endless or campaign. Each test signs in and marks the campaign as won so that endless mode
 * can start.
 */
package com.privitra.democracy;

import android.content.Intent;

import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.LoadCards;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EndlessTest {

    /**
     * The country of the test device's locale; community cards saved under it should reach the
     * deck.
     */
    private final String localCountry = TestSupport.context().getResources().getConfiguration().locale.getCountry();

    @Before
    public void setUp() {
        TestSupport.playableMedia();
        StartActivity.setAppJustOpen(false);
    }

    @Test
    public void endlessModeStartsAGameWhoseDeckHoldsTheCommunityCardsOfThePlayersCountry() throws Exception {
        PlayerSteps.communityCardInDatabase("EndlessTest: a card from here", localCountry);
        // Saved under a country other than the local one, so this card must stay out of the deck.
        PlayerSteps.communityCardInDatabase("EndlessTest: a card from abroad", "ZZ");
        StartActivity start = PlayerSteps.signedInStartScreen();
        PlayerSteps.campaignWon();

        Intent game = PlayerSteps.startEndlessGame(start);

        assertEquals(MainPolicies.class.getName(), game.getComponent().getClassName());
        assertEquals("true", TestSupport.load("UserIsPlayingTheEndlessMode"));
        assertNotNull(PlayerSteps.cardWithText(Cards_2.randomizedCards, "EndlessTest: a card from here"));
        assertNull(PlayerSteps.cardWithText(Cards_2.randomizedCards, "EndlessTest: a card from abroad"));
    }

    @Test
    public void theCardCountFollowsTheDeckWhenEndlessAndCampaignGamesFollowEachOther() throws Exception {
        PlayerSteps.communityCardInDatabase("EndlessTest: a card for the count", localCountry);
        StartActivity start = PlayerSteps.signedInStartScreen();
        PlayerSteps.campaignWon();
        PlayerSteps.startEndlessGame(start);
        // The endless deck is every base card plus every loaded community card; both the shuffled
        // deck and the count used by the card screen must equal it.
        int endlessDeck = LoadCards.getCards().size() + Cards_2.communityCards.size();
        assertEquals(endlessDeck, Cards_2.randomizedCards.size());
        assertEquals(endlessDeck, MainActivityCards.numberOfCards);

        // Back on the start screen later in the same run: another endless game, then a campaign.
        PlayerSteps.startEndlessGame(PlayerSteps.laterStartScreen());
        // A second endless game in the same run keeps the same count, so the community cards are
        // not added twice.
        assertEquals(endlessDeck, MainActivityCards.numberOfCards);

        StartActivity later = PlayerSteps.laterStartScreen();
        PlayerSteps.openModeSelection(later);
        later.findViewById(R.id.campaing_button).performClick();
        assertEquals(MainPolicies.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // A campaign drops the community cards, so the deck and the count fall back to the base
        // cards alone.
        assertEquals(LoadCards.getCards().size(), Cards_2.randomizedCards.size());
        assertEquals(LoadCards.getCards().size(), MainActivityCards.numberOfCards);
    }
}
