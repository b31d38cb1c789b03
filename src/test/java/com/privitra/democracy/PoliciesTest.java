/*
 * Tests the policy lists of a loaded saved game. Each category icon lists its ten policies, and
 * tapping one names it in a cost panel. The build button first shows the benefits and then builds,
 * charging the policy's costs and queueing it after the policies already under way. Cancel closes
 * the panel and the icon closes the list. The first-time explanation cards are also tested: one
 * hides the captions under it, and another returns to a month screen without dealing fresh cards.
 * Before each test, process state is reset and the app goes offline, then a game is saved and
 * loaded, so every test starts from the same MainPolicies screen.
 */
package com.privitra.democracy;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.load;
import static com.privitra.democracy.TestSupport.save;
import static com.privitra.democracy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PoliciesTest {

    /**
     * Slot i shows policy i of a category, as the military test checks in order.
     */
    private static final int[] SLOTS = {R.id.Policy1, R.id.Policy2, R.id.Policy3, R.id.Policy4,
            R.id.Policy5, R.id.Policy6, R.id.Policy7, R.id.Policy8, R.id.Policy9, R.id.Policy10};

    /**
     * The last test replaces this with the new month screen that each explanation card starts.
     */
    private MainPolicies policies;

    @Before
    public void loadASavedGame() throws Exception {
        GameSupport.freshProcess();
        TestSupport.offline();
        GameSupport.saveAGame();
        policies = GameSupport.loadTheSavedGame();
    }

    /**
     * Unlike StartScreenDriver.tap, this clicks without checking that the view is shown, enabled
     * or clickable.
     */
    private void tap(int id) {
        policies.findViewById(id).performClick();
        idle();
    }

    @Test
    public void buildingAMilitaryPolicyAppliesItsCostsAndQueuesIt() throws Exception {
        tap(R.id.military);
        for (int i = 0; i < 10; i++) {
            assertEquals(name("MPolicy" + i), text(policies, SLOTS[i]));
        }
        // The tenth slot is MPolicy9, whose lowercased name the cost panel must contain.
        tap(R.id.Policy10);
        assertTrue(text(policies, R.id.show_policy_cost).contains(name("MPolicy9").toLowerCase()));

        // The costs fill the panel, so its button first shows the benefits, then builds.
        Button build = policies.findViewById(R.id.buildButton);
        assertEquals(policies.getString(R.string.ShowBenefictsButton), build.getText().toString());
        tap(R.id.buildButton);
        // The first tap swaps the costs for the benefits text, which starts with AhSorry, and
        // relabels the button Build.
        assertTrue(text(policies, R.id.show_policy_cost).startsWith(policies.getString(R.string.AhSorry)));
        assertEquals(policies.getString(R.string.BuildButton), build.getText().toString());
        tap(R.id.buildButton);

        // MPolicy9 costs 3 economy, 2 of each group and 2, 3, 1, 3 happiness.
        assertEquals("9", load("EconomicBarStatus.txt"));
        assertEquals("20", load("MilitaryBarStatus.txt"));
        assertEquals("6", load("CommunistPop.txt"));
        assertEquals("6", load("LiberalPop.txt"));
        assertEquals("24", load("PopulationBarStatus.txt"));
        assertEquals("6", load("CommunistHap.txt"));
        assertEquals("5", load("SocialistHap.txt"));
        assertEquals("7", load("ConservativeHap.txt"));
        assertEquals("5", load("LiberalHap.txt"));
        assertEquals(policies.getString(R.string.EPolicy4) + "." + policies.getString(R.string.MPolicy9) + ".",
                load("selectedPolicies"));
        // The new policy goes after the saved EPolicy4, whose 12 months stay, with a countdown of
        // 1.
        assertEquals("12.1.", load("selectedPoliciesTimesItTakesToComplete"));
        // Building closes the whole list, not just the cost panel.
        assertNull("the policy list is closed", policies.findViewById(R.id.Policy1));
    }

    @Test
    public void everyCategoryListsItsTenPoliciesAndCostsTheOneTappedUntilCancelled() {
        // Icons and resource prefixes pair by index.
        int[] icons = {R.id.economy, R.id.military, R.id.build, R.id.social};
        String[] prefixes = {"EPolicy", "MPolicy", "CPolicy", "SPolicy"};
        for (int c = 0; c < icons.length; c++) {
            tap(icons[c]);
            Set<String> shown = new HashSet<>();
            for (int slot : SLOTS) {
                shown.add(text(policies, slot));
            }
            Set<String> category = new HashSet<>();
            for (int i = 0; i < 10; i++) {
                category.add(name(prefixes[c] + i));
            }
            // Compared as sets, so this checks membership but not slot order.
            assertEquals(category, shown);

            // The third slot (in the build list, CPolicy0) is resolved by name to its category
            // and index, and the cost panel names that policy.
            String tapped = text(policies, R.id.Policy3);
            tap(R.id.Policy3);
            // The tapped text is the assert message, which names the failing policy.
            assertTrue(tapped, text(policies, R.id.show_policy_cost).contains(tapped.toLowerCase()));

            // Cancel closes the cost panel, back to the list; the icon closes the list.
            tap(R.id.cancelButton);
            assertNull("the cost panel is closed", policies.findViewById(R.id.show_policy_cost));
            // A second tap on the same icon closes the list it opened.
            tap(icons[c]);
            assertNull("the policy list is closed", policies.findViewById(R.id.Policy1));
        }
    }

    // On a 411x891dp phone the card lands at a quarter of the screen's height.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theFirstEconomyExplanationCardLeavesNoCaptionOfTheControlsItHides() throws Exception {
        // With this flag false, tapping the economy icon brings the explanation card first.
        save("firstTimeEconomyPolicies", false);
        tap(R.id.economy);
        View decor = policies.getWindow().getDecorView();
        // Objectives and Next month carry their words on their images, which hide with them.
        assertNull(StartScreenDriver.withText(decor, "Objectives"));
        // No view shows these words, since they are drawn on the images the card hides.
        assertNull(StartScreenDriver.withText(decor, "Next month"));
        View card = policies.findViewById(R.id.cardTutorialPart);
        Rect caption = new Rect();
        Rect over = new Rect();
        StartScreenDriver.withText(decor, "Cards").getGlobalVisibleRect(caption);
        card.getGlobalVisibleRect(over);
        assertEquals(1f, card.getAlpha(), 0f);
        // The card is fully opaque and its visible rectangle contains the Cards caption's
        // rectangle, so the caption is covered. The message prints both rectangles.
        assertTrue(over + " over " + caption, over.contains(caption));
    }

    // An explanation card brings the month screen back; the month's cards, all seen, stay seen.
    @Test
    public void theCategoriesExplanationCardsDealNoFreshCardsMidMonth() throws Exception {
        int[] icons = {R.id.economy, R.id.military, R.id.build, R.id.social};
        String[] seen = {"firstTimeEconomyPolicies", "firstTimeMilitaryPolicies", "firstTimePopPolicies",
                "firstTimeHapPolicies"};
        // Zero cards left stands for a month whose cards are all seen.
        MainPolicies.CardsLeft = 0;
        for (int c = 0; c < icons.length; c++) {
            save(seen[c], false);
            tap(icons[c]);
            TestSupport.swipeRight(policies.findViewById(R.id.cardTutorialPart));
            // Dismissing the card starts a new month screen. It is kept so the next icon is tapped
            // there.
            policies = TestSupport.nextStartedActivity(policies, MainPolicies.class);
            assertEquals(0, MainPolicies.CardsLeft);
            // An alpha of 0 keeps the new-cards icon hidden.
            assertEquals(0f, policies.findViewById(R.id.newCardsIcon).getAlpha(), 0f);
        }
    }

    /**
     * Resolves a string resource by its name, for example "MPolicy9". An unknown name gives id 0,
     * and getString then throws Resources.NotFoundException.
     */
    private String name(String resource) {
        return policies.getString(policies.getResources().getIdentifier(resource, "string",
                policies.getPackageName()));
    }
}
