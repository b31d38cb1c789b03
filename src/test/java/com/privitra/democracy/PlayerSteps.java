package com.privitra.democracy;

import android.content.Intent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.CardAttributesForSavingCards;
import com.privitra.democracy.Cards.LoadCards.Happiness;
import com.privitra.democracy.Cards.LoadCards.OptionsForSavingCards;

import java.io.File;
import java.io.IOException;
import java.util.List;

import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.save;
import static org.robolectric.Shadows.shadowOf;

/** Steps a player takes on the way to endless mode and card creation, shared by the job tests. */
final class PlayerSteps {

    /**
     * A package with no classes, named in @Config(instrumentedPackages) only to give a test class
     * a Robolectric sandbox of its own, like a fresh app process: the sandbox shares no static
     * state with tests that sign in (StartActivity remembers a sign-in in a static flag).
     */
    static final String NO_SIGN_IN_YET = "com.privitra.democracy.nosigninyet";

    private PlayerSteps() {
    }

    /** A first start: the player accepts the licence agreement and signs in as a new user. */
    static StartActivity signedInStartScreen() throws IOException {
        StartActivity start = TestSupport.startScreen(false).get();
        start.findViewById(R.id.accept).performClick();
        // The sign-in round trip; the coins record and the community cards arrive from the database.
        StartScreenDriver.signIn(start);
        return start;
    }

    /** The start screen of a later start, the licence accepted and the rate-us question answered. */
    static StartActivity laterStartScreen() throws IOException {
        save("commentOnGooglePlayDone", "True");
        return TestSupport.startScreen(true).get();
    }

    /** Play, then New Game: the mode selection (campaign or endless) opens. */
    static void openModeSelection(StartActivity start) {
        start.findViewById(R.id.play).performClick();
        start.findViewById(R.id.NewGame).performClick();
        idle();
    }

    /** A campaign won earlier on this device (Win saves this file). */
    static void campaignWon() throws IOException {
        save("theUserHasUnlockedTheEndlessMode", "true");
    }

    /** From the start screen of a signed-in player whose campaign is won: Play, New Game, Endless. */
    static Intent startEndlessGame(StartActivity start) {
        openModeSelection(start);
        start.findViewById(R.id.endlessAndCompetitive_button).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    /** Another player's card waiting for approval in the database, written in the given country. */
    static void communityCardInDatabase(String text, String country) {
        DatabaseReference pending = FirebaseDatabase.getInstance().getReference()
                .child("cards").child("pendingForApproval");
        // Key "0" is the placeholder every client writes first; the loader skips the first child.
        pending.child("0").setValue("wants to write");
        OptionsForSavingCards option = new OptionsForSavingCards("Agree", new int[]{1, 0},
                new Happiness(0, 0, 0, 0), new int[]{0, 0, 0, 0}, true, null, null);
        CardAttributesForSavingCards card = new CardAttributesForSavingCards(text, 2, option, option, false, false);
        card.setLanguaje(country);
        card.setMailOfTheUploader("another player");
        pending.child("" + pendingCount()).setValue(card); // a free key while no card has left the list
    }

    /** The cards waiting for approval, as the database holds them now. */
    static DataSnapshot pendingCards() {
        final DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child("cards").child("pendingForApproval")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        read[0] = snapshot;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        return read[0];
    }

    static int pendingCount() {
        int count = 0;
        for (DataSnapshot ignored : pendingCards().getChildren()) {
            count++;
        }
        return count;
    }

    /**
     * Another player's phone: none of this phone's saves, nor its local account for sign-in. The
     * database stand-in's file stays, as the real database is one server for all phones.
     */
    static void anotherPhone() {
        for (File file : TestSupport.context().getFilesDir().listFiles()) {
            if (!file.getName().equals("firebaseDatabase.json")) {
                file.delete();
            }
        }
    }

    /** The card with this text waiting for approval, or null. */
    static CardAttributesForSavingCards pendingCard(String text) {
        for (DataSnapshot entry : pendingCards().getChildren()) {
            CardAttributesForSavingCards card = entry.getValue(CardAttributesForSavingCards.class);
            if (card != null && text.equals(card.getImageTxt())) {
                return card;
            }
        }
        return null;
    }

    static CardAttributes cardWithText(List<CardAttributes> deck, String text) {
        for (CardAttributes card : deck) {
            if (text.equals(card.getImageTxt())) {
                return card;
            }
        }
        return null;
    }
}
