/*
 * Tests the cards screen of a loaded saved game: swipes that take an option and change the bar and
 * group files, undo and discard paid in coins, explanation cards behind the stat icons, the
 * ideology panel, the drag preview and the record of story lines already shown. Each test starts
 * from a fresh process, offline, with a game written by GameSupport.saveAGame. openTheCards fixes
 * the first cards by writing their texts into CardsPointedTo before loading, then stores the
 * screen and its card view in the fields that the shown and tap helpers read.
 */
package com.privitra.democracy;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.LoadCards;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static com.privitra.democracy.TestSupport.drag;
import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.image;
import static com.privitra.democracy.TestSupport.load;
import static com.privitra.democracy.TestSupport.save;
import static com.privitra.democracy.TestSupport.string;
import static com.privitra.democracy.TestSupport.swipeLeft;
import static com.privitra.democracy.TestSupport.swipeRight;
import static com.privitra.democracy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Set by openTheCards, or directly by a test that loads the game itself; every helper below
     * reads them.
     */
    private MainActivityCards cards;
    private View card;

    @Before
    public void aSavedGame() throws Exception {
        GameSupport.freshProcess();
        TestSupport.offline();
        GameSupport.saveAGame();
    }

    /** Loads the saved game with these cards pointed to, and taps the tablet's cards zone. */
    private void openTheCards(int... pointedTo) throws Exception {
        // Each text is followed by five dots, the separator CardsPointedTo uses; with no arguments
        // the file is saved empty.
        StringBuilder pointed = new StringBuilder();
        for (int text : pointedTo) {
            pointed.append(TestSupport.context().getString(text)).append(".....");
        }
        save("CardsPointedTo", pointed.toString());
        cards = GameSupport.openTheCards(GameSupport.loadTheSavedGame());
        card = cards.findViewById(R.id.card);
    }

    private String shown() {
        return text(cards, R.id.DescriptionOfTheCard);
    }

    /** Taps a view of the cards screen, by id or (undo, discard) by its label. */
    private void tap(int id) {
        cards.findViewById(id).performClick();
        idle();
    }

    /**
     * Searches the whole window by visible text or content description and taps the first match
     * that has a click listener; a match without one is passed over, and no clickable match fails
     * the test.
     */
    private void tap(String label) {
        ArrayList<View> found = new ArrayList<>();
        cards.getWindow().getDecorView().findViewsWithText(found, label,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + label + " button");
    }

    @Test
    public void aSwipeLeftTakesOptionOneAndASwipeRightOptionTwo() throws Exception {
        // Cards 6, 2 and 37 are queued, in that order.
        openTheCards(R.string.card6txt, R.string.card2txt, R.string.card37txt);
        assertEquals(cards.getString(R.string.card6txt), shown());

        // Card 6, option 1: military -1, economy -1, one more person per group,
        // happiness 0, +2, -2, +1.
        swipeLeft(card);
        assertEquals("19", load("MilitaryBarStatus.txt"));
        assertEquals("11", load("EconomicBarStatus.txt"));
        assertEquals("9", load("CommunistPop.txt"));
        assertEquals("36", load("PopulationBarStatus.txt"));
        assertEquals("10", load("SocialistHap.txt"));
        assertEquals("6", load("ConservativeHap.txt"));
        assertEquals(cards.getString(R.string.card2txt), shown());

        // Card 2, option 2: military +1, economy -1, one patriot less, happiness +1, +1, +3, +1,
        // and it points to card 17.
        swipeRight(card);
        assertEquals("20", load("MilitaryBarStatus.txt"));
        assertEquals("10", load("EconomicBarStatus.txt"));
        assertEquals("8", load("ConservativePop.txt"));
        assertEquals("9", load("ConservativeHap.txt"));
        assertEquals(cards.getString(R.string.card17txt) + ".....", load("CardsPointedTo"));
    }

    @Test
    public void undoCostsFiveCoinsAndDiscardTenAndNeitherWorksWithoutTheCoins() throws Exception {
        // Both flags are saved before loading and coins start at 17: undo costs 5 (17 to 12),
        // discard 10 (12 to 2), and 2 covers neither, so both are then refused with a toast and
        // the coins stay at 2.
        save("hasClickedUndo", "true");
        save("hasClickedDiscard", "true");
        save("coins", "17");
        openTheCards();
        String first = shown();
        String military = load("MilitaryBarStatus.txt");
        String economy = load("EconomicBarStatus.txt");

        swipeLeft(card);
        tap("Undo");
        assertEquals("12", load("coins"));
        assertEquals(first, shown());
        assertEquals(military, load("MilitaryBarStatus.txt"));
        assertEquals(economy, load("EconomicBarStatus.txt"));

        tap("Discard");
        assertEquals("2", load("coins"));
        String next = shown();
        assertNotEquals(first, next);

        tap("Discard");
        assertEquals("You don't have enough coins!", ShadowToast.getTextOfLatestToast());
        assertEquals(next, shown());

        swipeLeft(card);
        ShadowToast.reset();
        tap("Undo");
        assertEquals("You don't have enough coins!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", load("coins"));
    }

    @Test
    public void undoingAChoiceThatPointedToACardTakesThatCardBackOutOfTheDeal() throws Exception {
        save("hasClickedUndo", "true");
        save("coins", "17");
        save("CardsPointedTo", "");
        // The game is loaded before the deck is reordered, so the reordering applies to the deck
        // this load built.
        MainPolicies game = GameSupport.loadTheSavedGame();
        // The deck deals card 43, card 17 (pointed, nobody calls it), card 6, then the card that
        // card 43's first option points to.
        CardAttributes story = PlayerSteps.cardWithText(Cards_2.randomizedCards, string(R.string.card43txt));
        String pointed = story.getOption1().getPointsTo();
        String[] order = {story.getImageTxt(), string(R.string.card17txt), string(R.string.card6txt), pointed};
        // Walking the order backwards and moving each card to the front leaves the deck's head in
        // array order; cardCounter 0 makes dealing start at that head.
        for (int i = order.length - 1; i >= 0; i--) {
            CardAttributes next = PlayerSteps.cardWithText(Cards_2.randomizedCards, order[i]);
            Cards_2.randomizedCards.remove(next);
            Cards_2.randomizedCards.addFirst(next);
        }
        MainActivityCards.cardCounter = 0;
        cards = GameSupport.openTheCards(game);
        card = cards.findViewById(R.id.card);

        // Undo must both restore card 43 and take its pointer back out of CardsPointedTo; after
        // option 2 on card 43 and option 1 on the next card, the pointed card is not the one
        // shown.
        swipeLeft(card);
        assertEquals(pointed + ".....", load("CardsPointedTo"));
        tap("Undo");
        assertEquals(story.getImageTxt(), shown());
        assertEquals("", load("CardsPointedTo"));

        swipeRight(card);
        swipeLeft(card);
        assertNotEquals(pointed, shown());
    }

    @Test
    public void eachStatIconShowsItsExplanationCardOnlyOnce() throws Exception {
        openTheCards(R.string.card6txt);
        // Parallel arrays: each icon's first tap shows its explanation; after a swipe, tapping the
        // icons again leaves the next card in place.
        int[] icons = {R.id.economics, R.id.military, R.id.population, R.id.happiness};
        int[] explanations = {R.string.economyExplained, R.string.militaryExplained,
                R.string.populationExplained, R.string.happinessExplained};
        for (int i = 0; i < icons.length; i++) {
            tap(icons[i]);
            assertEquals(cards.getString(explanations[i]), shown());
        }

        swipeLeft(card);
        String next = shown();
        for (int icon : icons) {
            tap(icon);
            assertEquals(next, shown());
        }
    }

    @Test
    public void theIdeologyPanelShowsEachGroupsPopulationAndHappinessAndClosesAgain() throws Exception {
        // The image for value v is images[v]; for example, socialist happiness 12 must show
        // images[12], ctres.
        int[] population = {3, 5, 7, 9};
        int[] happiness = {10, 12, 6, 4};
        String[] groups = {"Communist", "Socialist", "Conservative", "Liberal"};
        for (int g = 0; g < groups.length; g++) {
            save(groups[g] + "Pop.txt", "" + population[g]);
            save(groups[g] + "Hap.txt", "" + happiness[g]);
        }
        openTheCards(R.string.card6txt);

        tap(R.id.showSadIdeology);
        int[] popBars = {R.id.CommunistPop, R.id.SocialistPop, R.id.ConservativePop, R.id.LiberalPop};
        int[] hapBars = {R.id.CommunistHap, R.id.SocialistHap, R.id.ConservativeHap, R.id.LiberalHap};
        // Bar images step from oquince (0) to auno (14).
        int[] images = {R.drawable.oquince, R.drawable.ncatorce, R.drawable.mtrece, R.drawable.ldoce,
                R.drawable.konce, R.drawable.jdiez, R.drawable.inueve, R.drawable.hocho,
                R.drawable.gsiete, R.drawable.fseis, R.drawable.ecinco, R.drawable.dcuatro,
                R.drawable.ctres, R.drawable.bdos, R.drawable.auno};
        for (int g = 0; g < groups.length; g++) {
            assertEquals(groups[g], images[population[g]], image(cards, popBars[g]));
            assertEquals(groups[g], images[happiness[g]], image(cards, hapBars[g]));
        }
        // The bars grow with the value: population 3 < 5 < 7 < 9, happiness 4 < 6 < 10 < 12.
        int[] hapShortestFirst = {R.id.LiberalHap, R.id.ConservativeHap, R.id.CommunistHap, R.id.SocialistHap};
        for (int g = 1; g < groups.length; g++) {
            assertTrue(barLength(popBars[g - 1]) < barLength(popBars[g]));
            assertTrue(barLength(hapShortestFirst[g - 1]) < barLength(hapShortestFirst[g]));
        }

        tap(R.id.showSadIdeology);
        // Closing the panel removes its bars from the view tree.
        assertNull(cards.findViewById(R.id.CommunistPop));
    }

    @Test
    public void theIdeologyPanelLeftOpenByBackOpensAgainOnTheNextVisit() throws Exception {
        openTheCards(R.string.card6txt);
        tap(R.id.showSadIdeology);
        // Back leaves the cards with the panel open; the cards are reopened from the month screen
        // the back started.
        cards.onBackPressed();
        cards = GameSupport.openTheCards(TestSupport.nextStartedActivity(cards, MainPolicies.class));

        tap(R.id.showSadIdeology);
        assertTrue(cards.findViewById(R.id.CommunistPop).isShown());
    }

    @Test
    public void eachLoadLinksCard39sFirstOptionToCard40Card41OrCard42() throws Exception {
        // Play is tapped once and Load Game fifty times, and each load must link card 39's first
        // option to one of the three follow-up cards.
        StartActivity start = TestSupport.startScreen(true).get();
        start.findViewById(R.id.play).performClick();
        List<String> followUps = Arrays.asList(string(R.string.card40txt), string(R.string.card41txt),
                string(R.string.card42txt));
        // Each Load draws the link again; card42txt is drawn 1 in 4.
        for (int load = 0; load < 50; load++) {
            start.findViewById(R.id.LoadGame).performClick();
            String link = PlayerSteps.cardWithText(LoadCards.getCards(), string(R.string.card39txt))
                    .getOption1().getPointsTo();
            assertTrue(link, followUps.contains(link));
        }
    }

    /** The opaque length, in pixels, of the bar image this view shows. */
    private int barLength(int bar) throws IOException {
        // Decodes the drawable's image file with ImageIO and scans its middle row; >>> 24 leaves
        // the pixel's alpha byte, and every pixel with nonzero alpha adds one.
        BufferedImage image = ImageIO.read(cards.getResources().openRawResource(image(cards, bar)));
        int length = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            length += image.getRGB(x, image.getHeight() / 2) >>> 24 == 0 ? 0 : 1;
        }
        return length;
    }

    @Test
    public void draggingTintsTheHappinessPreviewByTheSumOfAllFourGroups() throws Exception {
        // A drag to a quarter of the width previews option 1, three quarters previews option 2.
        openTheCards(R.string.card6txt);
        ImageView preview = cards.findViewById(R.id.happinessAffectionShadow);
        int width = cards.getResources().getDisplayMetrics().widthPixels;

        // Option 1 changes happiness by 0, +2, -2, +1: a gain.
        drag(card, width / 4f);
        // Option 1 sums to 0+2-2+1 = +1, a gain shown at alpha 0.4 in buildButtonColor; option 2
        // sums to 0-2+1-1 = -2, a loss shown in cancelButtonColor.
        assertEquals(0.4f, preview.getAlpha(), 0.001f);
        assertEquals(cards.getColor(R.color.buildButtonColor), ((ColorDrawable) preview.getDrawable()).getColor());

        // Option 2 changes it by 0, -2, +1, -1: a loss.
        drag(card, width * 3 / 4f);
        assertEquals(cards.getColor(R.color.cancelButtonColor), ((ColorDrawable) preview.getDrawable()).getColor());
    }

    @Test
    public void aStoryLineEnabledAgainLeavesTheOtherShownLinesExcluded() throws Exception {
        Context c = TestSupport.context();
        String story38 = c.getString(R.string.card38txt);
        String story43 = c.getString(R.string.card43txt);
        String story11 = c.getString(R.string.card11txt);
        // The excluded list holds cards 43, 38 and 11, and card 38 is the first card shown.
        save("alreadyShownInitialStoryLines", story43 + "....." + story38 + "....." + story11 + ".....");
        openTheCards(R.string.card38txt);

        // Card 38's second option enables card 38 again; the next story line drawn is added after.
        swipeRight(card);
        // Card 38 leaves the list, and cards 43 and 11 keep their order at its start.
        String excluded = load("alreadyShownInitialStoryLines");
        assertTrue(excluded, excluded.startsWith(story43 + "....." + story11 + "....."));
    }
}
