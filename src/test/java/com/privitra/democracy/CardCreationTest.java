/*
 * Exercises the card editor, reached from the start screen's Play and create-your-own-cards
 * buttons, for a signed-in player whose cards go to the database. A card's text and its two
 * options share one text field switched by three toggles; each option's effects are typed on a
 * separate page closed with back, and an option can lead to a follow-up card written on a blank
 * page. PlayerSteps reads the waiting list under cards/pendingForApproval to check what a submit
 * sent and in what shape. The saved cardCreationTut file decides whether the three explanation
 * cards or the editor comes first, and openCardEditor writes it before opening.
 */
package com.privitra.democracy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.privitra.democracy.Card_Creation.CardCreationActivity;
import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.CardAttributesForSavingCards;
import com.privitra.democracy.Cards.LoadCards.OptionsForSavingCards;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardCreationTest {

    /**
     * cardCreationTutOn and aboutToLose are static, so without this reset one test's run of the
     * explanation cards or of a lost game would change what the next test sees.
     */
    @Before
    public void setUp() {
        TestSupport.playableMedia();
        StartActivity.setAppJustOpen(false);
        // Values of a new process: nothing in the app sets them back once the explanation
        // cards have run or a game has offered the rescue card.
        CardCreationActivity.cardCreationTutOn = 0;
        MainPolicies.aboutToLose = false;
    }

    @Test
    public void firstVisitShowsTheThreeExplanationCardsThenTheEditor() throws Exception {
        // A game lost earlier in this run (the rescue card declined) leaves this flag set.
        MainPolicies.aboutToLose = true;
        // openCardCreation leaves cardCreationTut unsaved, so the explanations come first even
        // with aboutToLose set, and the option toggles stay hidden at alpha 0 meanwhile.
        CardCreationActivity editor = openCardCreation(PlayerSteps.signedInStartScreen());
        View card = editor.findViewById(R.id.cardForCardCreation);

        assertEquals(0f, editor.findViewById(R.id.createOption1).getAlpha(), 0f);
        assertEquals(editor.getString(R.string.cardCreationTut1), text(editor));
        TestSupport.swipeLeft(card);
        assertEquals(editor.getString(R.string.cardCreationTut2), text(editor));
        TestSupport.swipeLeft(card);
        assertEquals(editor.getString(R.string.cardCreationTut3), text(editor));
        // The third left swipe ends the explanations and starts a new editor, which shows the
        // card-description prompt with the option toggles fully visible.
        TestSupport.swipeLeft(card);

        CardCreationActivity secondVisit = TestSupport.nextStartedActivity(editor, CardCreationActivity.class);
        assertEquals(editor.getString(R.string.writeDescriptionOfCard), text(secondVisit));
        assertEquals(1f, secondVisit.findViewById(R.id.createOption1).getAlpha(), 0f);
    }

    @Test
    public void writingACardWithImageEffectsAndAFollowUpCardForAnOption() throws Exception {
        CardCreationActivity editor = openCardEditor(PlayerSteps.signedInStartScreen());
        write(editor, "CardCreationTest: strike at the port?");
        editor.findViewById(R.id.createOption1).performClick();
        assertEquals(editor.getString(R.string.writeDescriptionOfOption1), text(editor));
        write(editor, "Send the army");
        // Field ids and typed values alternate; the communist population is typed as -5 so the
        // saved card can show it kept within -3..3.
        setEffects(editor, "Send the army", R.id.military, "2", R.id.comPop, "-5", R.id.libHap, "1");
        editor.findViewById(R.id.createOption2).performClick();
        write(editor, "Negotiate");
        editor.findViewById(R.id.createCardText).performClick();
        assertEquals("CardCreationTest: strike at the port?", text(editor));

        // Image steps: next, next, previous, next leaves cartacompanygrowing shown, so previous
        // undoes exactly one step; one more next gives the image this card is saved with, 4.
        editor.findViewById(R.id.nextCardImage).performClick();
        assertEquals(R.drawable.cartaalerta, TestSupport.image(editor, R.id.cardForCardCreation));
        editor.findViewById(R.id.nextCardImage).performClick();
        assertEquals(R.drawable.cartacompanygrowing, TestSupport.image(editor, R.id.cardForCardCreation));
        editor.findViewById(R.id.previousCardImage).performClick();
        editor.findViewById(R.id.nextCardImage).performClick();
        assertEquals(R.drawable.cartacompanygrowing, TestSupport.image(editor, R.id.cardForCardCreation));
        editor.findViewById(R.id.nextCardImage).performClick();

        // Option 1 leads to a follow-up card, written on a blank page, and back.
        editor.findViewById(R.id.createOption1).performClick();
        // With option 1 selected the submit label offers to go to a follow-up card; on that blank
        // page it offers the way back, and the card image restarts at tutorialcard.
        TextView submit = editor.findViewById(R.id.submitOrGetToNextCard);
        assertEquals(editor.getString(R.string.getToOptionCardCreation), submit.getText().toString());
        submit.performClick();
        assertEquals(editor.getString(R.string.writeDescriptionOfCard), text(editor));
        assertEquals(editor.getString(R.string.getBackCardCreation), submit.getText().toString());
        assertEquals(R.drawable.tutorialcard, TestSupport.image(editor, R.id.cardForCardCreation));
        // The follow-up gets one image step, and is saved with image 2.
        writeCard(editor, "CardCreationTest: the dockers throw stones", "Arrest them", "Retreat");
        editor.findViewById(R.id.nextCardImage).performClick();
        // Coming back restores the first card's text and its image, cartamaquina.
        submit.performClick();
        assertEquals("CardCreationTest: strike at the port?", text(editor));
        assertEquals(R.drawable.cartamaquina, TestSupport.image(editor, R.id.cardForCardCreation));
        editor.findViewById(R.id.createOption1).performClick();
        assertEquals("Send the army", text(editor));
        // Reopening option 1's effects after the round trip still shows its text; economy -3 and
        // communist happiness 3 join the military 2 and liberal happiness 1 typed before, and none
        // of the earlier values is lost.
        setEffects(editor, "Send the army", R.id.economy, "-3", R.id.comHap, "3");
        editor.findViewById(R.id.createCardText).performClick();
        assertEquals(editor.getString(R.string.clickHereToSubmitYourCard), submit.getText().toString());

        // The count taken before submitting shows one tap sends two cards, the card and its
        // follow-up, and a second tap on the same card adds neither cards nor coins.
        int waiting = PlayerSteps.pendingCount();
        submit.performClick();
        TestSupport.idle();
        assertEquals(waiting + 2, PlayerSteps.pendingCount());
        assertEquals("60", TestSupport.load("coins"));
        // A second tap sends nothing again and earns nothing.
        submit.performClick();
        TestSupport.idle();
        assertEquals(waiting + 2, PlayerSteps.pendingCount());
        assertEquals("60", TestSupport.load("coins"));
        // The sent card's lists are indexed by position: affections 0 is military and 1 economy,
        // ideologies 0 the communist population, clamped from -5 to -3; pointsTo carries the
        // follow-up card's text.
        CardAttributesForSavingCards first = PlayerSteps.pendingCard("CardCreationTest: strike at the port?");
        assertEquals(4, first.getImage());
        OptionsForSavingCards sendTheArmy = first.getOption1();
        assertEquals(2, (int) sendTheArmy.getAffections().get(0)); // military
        assertEquals(-3, (int) sendTheArmy.getAffections().get(1)); // economy, set after coming back
        assertEquals(-3, (int) sendTheArmy.getIdeologies().get(0)); // communists, -5 kept within -3..3
        assertEquals(3, sendTheArmy.getHappiness().getCommunistHap());
        assertEquals(1, sendTheArmy.getHappiness().getLiberalHap());
        assertEquals("CardCreationTest: the dockers throw stones", sendTheArmy.getPointsTo());
        CardAttributesForSavingCards followUp = PlayerSteps.pendingCard("CardCreationTest: the dockers throw stones");
        assertEquals("Retreat", followUp.getOption2().getOptionTxt());
        assertEquals(2, followUp.getImage());

        // The next card written on this screen is sent alone, with no effects of its own.
        write(editor, "CardCreationTest: and now the fishermen?");
        submit.performClick();
        TestSupport.idle();
        assertEquals(waiting + 3, PlayerSteps.pendingCount());
        OptionsForSavingCards alone = PlayerSteps.pendingCard("CardCreationTest: and now the fishermen?").getOption1();
        assertEquals(0, (int) alone.getAffections().get(0));
        assertEquals(0, alone.getHappiness().getCommunistHap());
    }

    @Test
    public void aSubmittedCardWaitsForApprovalEarnsCoinsAndJoinsTheEndlessDeckOfPlayersSigningInLater()
            throws Exception {
        // Two image steps; the image shown is recorded to compare with the card another player is
        // dealt.
        CardCreationActivity editor = openCardEditor(PlayerSteps.signedInStartScreen());
        writeCard(editor, "CardCreationTest: a tax on yachts?", "Tax them", "Leave them");
        editor.findViewById(R.id.nextCardImage).performClick();
        editor.findViewById(R.id.nextCardImage).performClick();
        int shown = TestSupport.image(editor, R.id.cardForCardCreation);

        editor.findViewById(R.id.submitOrGetToNextCard).performClick();
        TestSupport.idle();

        assertNotNull(PlayerSteps.pendingCard("CardCreationTest: a tax on yachts?"));
        // A successful send finishes the editor as well as adding coins.
        assertEquals("45", TestSupport.load("coins"));
        assertTrue(editor.isFinishing());

        // A second device and a new process, signed in later, win the campaign and start an
        // endless game; the submitted card is found in Cards_2.randomizedCards with its option
        // text and the image chosen in the editor.
        PlayerSteps.anotherPhone();
        StartScreenDriver.newProcess();
        StartActivity other = PlayerSteps.signedInStartScreen();
        PlayerSteps.campaignWon();
        PlayerSteps.startEndlessGame(other);
        CardAttributes inDeck = PlayerSteps.cardWithText(Cards_2.randomizedCards, "CardCreationTest: a tax on yachts?");
        assertEquals("Tax them", inDeck.getOption1().getOptionTxt());
        assertEquals(shown, inDeck.getImage());
    }

    @Test
    public void aCardIsSentOnlyWithBothOptionsAndEffectsCloseOnlyWithEveryValue() throws Exception {
        // Only option 1 is written, so submit shows the finishOptionsFirst toast, sends nothing
        // and keeps the editor open.
        CardCreationActivity editor = openCardEditor(PlayerSteps.signedInStartScreen());
        int waiting = PlayerSteps.pendingCount();
        write(editor, "CardCreationTest: an unfinished card");
        editor.findViewById(R.id.createOption1).performClick();
        write(editor, "The only option");
        editor.findViewById(R.id.createCardText).performClick();
        editor.findViewById(R.id.submitOrGetToNextCard).performClick();
        TestSupport.idle();
        assertEquals(editor.getString(R.string.finishOptionsFirst), ShadowToast.getTextOfLatestToast());
        assertEquals(waiting, PlayerSteps.pendingCount());
        assertFalse(editor.isFinishing());

        // Back on the effects page is refused with a toast while economy is empty; a lone minus
        // sign also keeps the page (the field is still in the view tree), and "1" lets back close
        // it, removing the field.
        editor.findViewById(R.id.createOption1).performClick();
        editor.findViewById(R.id.selectAffections).performClick();
        TestSupport.idle();
        ((EditText) editor.findViewById(R.id.economy)).setText("");
        editor.onBackPressed();
        TestSupport.idle();
        assertEquals(editor.getString(R.string.finishOffThisCardFirst), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.economy)).setText("-");
        editor.onBackPressed();
        TestSupport.idle();
        assertNotNull(editor.findViewById(R.id.economy));
        ((EditText) editor.findViewById(R.id.economy)).setText("1");
        editor.onBackPressed();
        TestSupport.idle();
        assertNull(editor.findViewById(R.id.economy));

        // Left unsent: on a later visit the new card's effects start at zero.
        CardCreationActivity later = TestSupport.launch(CardCreationActivity.class, new Intent(editor, CardCreationActivity.class));
        later.findViewById(R.id.createOption1).performClick();
        later.findViewById(R.id.selectAffections).performClick();
        TestSupport.idle();
        assertEquals("0", TestSupport.text(later, R.id.economy));
    }

    @Test
    public void thePromptsInTheFieldAreNeverACardsOrAnOptionsText() throws Exception {
        CardCreationActivity editor = openCardEditor(PlayerSteps.signedInStartScreen());
        TextView submit = editor.findViewById(R.id.submitOrGetToNextCard);
        int waiting = PlayerSteps.pendingCount();
        // Both options are written but the card text is left at its prompt, and submit refuses
        // with the same finishOptionsFirst toast, so the prompt never counts as the card's text.
        editor.findViewById(R.id.createOption1).performClick();
        write(editor, "Raise them");
        editor.findViewById(R.id.createOption2).performClick();
        write(editor, "Cut them");
        editor.findViewById(R.id.createCardText).performClick();
        submit.performClick();
        TestSupport.idle();
        assertEquals(editor.getString(R.string.finishOptionsFirst), ShadowToast.getTextOfLatestToast());
        assertEquals(waiting, PlayerSteps.pendingCount());
        assertFalse(editor.isFinishing());

        // On a new card, an option never written leads to no card of its own.
        editor = TestSupport.launch(CardCreationActivity.class, new Intent(editor, CardCreationActivity.class));
        submit = editor.findViewById(R.id.submitOrGetToNextCard);
        write(editor, "CardCreationTest: taxes?");
        editor.findViewById(R.id.createOption2).performClick();
        write(editor, "Agree");
        editor.findViewById(R.id.createOption1).performClick();
        submit.performClick();
        assertEquals(editor.getString(R.string.writeDescriptionOfOption1), text(editor));
        assertEquals(editor.getString(R.string.getToOptionCardCreation), submit.getText().toString());
    }

    // The code shows the selected toggle coloured and the others at their largest size.
    @Test
    public void theTextFieldLiesBelowTheThreeToggles() throws Exception {
        // Whichever toggle is selected, the field's top must sit at or below the bottom of each of
        // the three toggles.
        CardCreationActivity editor = openCardEditor(PlayerSteps.signedInStartScreen());
        View field = editor.findViewById(R.id.DescriptionOfTheCardInCreationOfCards);
        for (int option : new int[]{R.id.createCardText, R.id.createOption1, R.id.createOption2}) {
            editor.findViewById(option).performClick();
            TestSupport.idle();
            for (int toggle : new int[]{R.id.createCardText, R.id.createOption1, R.id.createOption2}) {
                assertTrue(field.getTop() >= editor.findViewById(toggle).getBottom());
            }
        }
    }

    @Test
    public void aCardLeadingToTwoFollowUpCardsIsSentLinkedToBoth() throws Exception {
        // Each follow-up is reached by selecting its option and tapping submit, written, and left
        // by a second submit; the final submit sends, and each option's pointsTo must hold its own
        // follow-up's text.
        CardCreationActivity editor = openCardEditor(PlayerSteps.signedInStartScreen());
        TextView submit = editor.findViewById(R.id.submitOrGetToNextCard);
        writeCard(editor, "CardCreationTest: a bridge or a school?", "The bridge", "The school");
        editor.findViewById(R.id.createOption1).performClick();
        submit.performClick();
        writeCard(editor, "CardCreationTest: the bridge needs steel", "Import it", "Make it");
        submit.performClick();
        editor.findViewById(R.id.createOption2).performClick();
        submit.performClick();
        writeCard(editor, "CardCreationTest: the school needs teachers", "Hire", "Train");
        submit.performClick();
        submit.performClick();
        TestSupport.idle();

        CardAttributesForSavingCards first = PlayerSteps.pendingCard("CardCreationTest: a bridge or a school?");
        assertEquals("CardCreationTest: the bridge needs steel", first.getOption1().getPointsTo());
        assertEquals("CardCreationTest: the school needs teachers", first.getOption2().getPointsTo());
    }

    @Test
    public void aCardSentAfterAnotherLeftTheWaitingListReplacesNoWaitingCard() throws Exception {
        CardCreationActivity editor = openCardEditor(PlayerSteps.signedInStartScreen());
        // The waiting count is read before two cards are added, then the child keyed by that
        // earlier count is removed, leaving a free key below the list's count; the new card must
        // land without overwriting the card still waiting.
        int approved = PlayerSteps.pendingCount();
        PlayerSteps.communityCardInDatabase("CardCreationTest: approved meanwhile", "US");
        PlayerSteps.communityCardInDatabase("CardCreationTest: still waiting", "US");
        // Taken off the list (approved), so one key below the count is free.
        FirebaseDatabase.getInstance().getReference().child("cards").child("pendingForApproval")
                .child("" + approved).setValue(null);
        TestSupport.idle();

        writeCard(editor, "CardCreationTest: a new harbour?", "Build it", "Wait");
        editor.findViewById(R.id.submitOrGetToNextCard).performClick();
        TestSupport.idle();

        assertNotNull(PlayerSteps.pendingCard("CardCreationTest: a new harbour?"));
        assertNotNull(PlayerSteps.pendingCard("CardCreationTest: still waiting"));
    }

    @Test
    public void aClosedEditorNoLongerListensToTheDatabase() throws Exception {
        // cardCreationTut is saved first so the editor opens directly; keeping the
        // ActivityController lets the test drive the lifecycle, and destroy must leave no editor
        // listener registered.
        StartActivity start = PlayerSteps.signedInStartScreen();
        TestSupport.save("cardCreationTut", "true");
        start.findViewById(R.id.play).performClick();
        start.findViewById(R.id.createYourOwnCardsButton).performClick();
        ActivityController<CardCreationActivity> editor = Robolectric.buildActivity(
                CardCreationActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        assertEquals(1, editorListeners());
        editor.pause().stop().destroy();
        assertEquals(0, editorListeners());
    }

    /** The database's listeners that belong to a card editor. */
    private static int editorListeners() throws ReflectiveOperationException {
        // Reads the database's private registrations list by reflection, then each registration's
        // private listener field.
        Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        int count = 0;
        for (Object registration : (List<?>) registrations.get(FirebaseDatabase.getInstance())) {
            Field listener = registration.getClass().getDeclaredField("listener");
            listener.setAccessible(true);
            // Counts listeners whose class is declared inside CardCreationActivity, such as its
            // inner or anonymous classes; a top-level listener class has no enclosing class and is
            // not counted.
            if (listener.get(registration).getClass().getEnclosingClass() == CardCreationActivity.class) {
                count++;
            }
        }
        return count;
    }

    private static CardCreationActivity openCardCreation(StartActivity start) {
        // Play reveals the create-your-own-cards button; the intent it starts is launched, and
        // idling runs work posted during start-up before the tests look at the screen.
        start.findViewById(R.id.play).performClick();
        start.findViewById(R.id.createYourOwnCardsButton).performClick();
        CardCreationActivity editor = TestSupport.launch(CardCreationActivity.class,
                shadowOf(start).getNextStartedActivity());
        TestSupport.idle();
        return editor;
    }

    /** Card creation after the first visit (it saves this file once the explanations are shown). */
    private static CardCreationActivity openCardEditor(StartActivity start) throws IOException {
        // Saved before the editor starts, so the explanation cards are skipped.
        TestSupport.save("cardCreationTut", "true");
        return openCardCreation(start);
    }

    /** Taps the text field (its hint text goes away) and types. */
    private static void write(CardCreationActivity editor, String typed) {
        EditText field = editor.findViewById(R.id.DescriptionOfTheCardInCreationOfCards);
        field.performClick();
        field.setText(typed);
    }

    /**
     * Ends with the card-text toggle selected, so a caller's next submit or option tap begins from
     * the card's own text.
     */
    private static void writeCard(CardCreationActivity editor, String card, String option1, String option2) {
        write(editor, card);
        editor.findViewById(R.id.createOption1).performClick();
        write(editor, option1);
        editor.findViewById(R.id.createOption2).performClick();
        write(editor, option2);
        editor.findViewById(R.id.createCardText).performClick();
    }

    /** Opens the effects of the selected option, types the given values and goes back. */
    private static void setEffects(CardCreationActivity editor, String optionText, Object... fieldsAndValues) {
        // The page's option text is checked first, so effects are typed for the intended option;
        // ids and values alternate, and back closes the page only when every field holds a number,
        // as another test shows.
        editor.findViewById(R.id.selectAffections).performClick();
        TestSupport.idle();
        assertEquals(optionText, TestSupport.text(editor, R.id.optionTextForCardCreationInAffections));
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            EditText field = editor.findViewById((Integer) fieldsAndValues[i]);
            field.performClick();
            field.setText((String) fieldsAndValues[i + 1]);
        }
        editor.onBackPressed();
        TestSupport.idle();
    }

    /**
     * The shared field shows whichever of the card text or the two options is selected.
     */
    private static String text(CardCreationActivity editor) {
        return TestSupport.text(editor, R.id.DescriptionOfTheCardInCreationOfCards);
    }
}
