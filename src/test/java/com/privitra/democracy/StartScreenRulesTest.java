package com.privitra.democracy;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Coins.Coins;
import com.privitra.democracy.Message.MessageFragment;
import com.privitra.democracy.User.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.privitra.democracy.StartScreenDriver.coins;
import static com.privitra.democracy.StartScreenDriver.exists;
import static com.privitra.democracy.StartScreenDriver.idle;
import static com.privitra.democracy.StartScreenDriver.lastStarted;
import static com.privitra.democracy.StartScreenDriver.laterStart;
import static com.privitra.democracy.StartScreenDriver.load;
import static com.privitra.democracy.StartScreenDriver.newAppPerTest;
import static com.privitra.democracy.StartScreenDriver.newProcess;
import static com.privitra.democracy.StartScreenDriver.offline;
import static com.privitra.democracy.StartScreenDriver.open;
import static com.privitra.democracy.StartScreenDriver.overlay;
import static com.privitra.democracy.StartScreenDriver.read;
import static com.privitra.democracy.StartScreenDriver.save;
import static com.privitra.democracy.StartScreenDriver.server;
import static com.privitra.democracy.StartScreenDriver.signIn;
import static com.privitra.democracy.StartScreenDriver.tap;
import static com.privitra.democracy.StartScreenDriver.tapText;
import static com.privitra.democracy.StartScreenDriver.text;
import static com.privitra.democracy.StartScreenDriver.uid;
import static com.privitra.democracy.StartScreenTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the start screen's jobs rest on, as StartActivity, MessageFragment and Coins state
 * them, and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenRulesTest {

    @Rule
    public final TestRule newApp = newAppPerTest();

    // ---- licence agreement and rate-us dialog: one message, two texts ----

    @Test
    public void onlyTheExactTextTrueCountsAsAccepted() throws Exception {
        assertFalse(StartActivity.hasTheUserAcceptedTheAgreenment(TestSupport.context()));
        save("eula", "false");
        assertFalse(StartActivity.hasTheUserAcceptedTheAgreenment(TestSupport.context()));
        assertTrue(overlay(open()) instanceof MessageFragment);
        save("eula", "true");
        assertTrue(StartActivity.hasTheUserAcceptedTheAgreenment(TestSupport.context()));
    }

    @Test
    @Config(qualifiers = "es-rES")
    public void theAgreementIsInSpanishInSpain() throws Exception {
        StartActivity start = open();
        assertTrue(text(start, R.id.messageText).startsWith("Democracy - The game es un juego gratuito"));
    }

    @Test
    public void theMessageButtonsActOnTheirTextOnly() throws Exception {
        StartActivity start = open();
        assertNotEquals(start.getString(R.string.acept), start.getString(R.string.ofCourseRate));
        assertNotEquals(start.getString(R.string.rechazar), start.getString(R.string.dont_rate));

        // Neither text: nothing is saved, opened or given.
        TextView other = new TextView(start);
        other.setText("Maybe later");
        start.saveTheUserHasAcceptedTheEula(other);
        start.theUserHasDeclinedTheEula(other);
        idle();
        assertFalse(exists("eula"));
        assertFalse(exists("commentOnGooglePlayDone"));
        assertNull(lastStarted(start));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(overlay(start) instanceof MessageFragment);

        // The agreement's Accept saves the agreement and gives no coins.
        tap(start, R.id.accept);
        assertEquals("true", load("eula"));
        assertEquals(0, coins());
        assertFalse(exists("commentOnGooglePlayDone"));
    }

    @Test
    public void rateUsNoThanksIsRecordedWithoutCoinsAndNotAskedAgain() throws Exception {
        offline();
        save("eula", "true");
        save("newInstall", "t");
        StartActivity start = open();
        assertEquals(start.getString(R.string.ofCourseRate), text(start, R.id.accept));

        tap(start, R.id.decline);
        assertEquals("True", load("commentOnGooglePlayDone"));
        assertNull(overlay(start));
        assertEquals(0, coins());
        assertEquals("true", load("eula"));
        assertNull(lastStarted(start));

        assertNull(overlay(open()));
    }

    @Test
    public void backOnTheRateUsDialogClosesItWithoutAnAnswer() throws Exception {
        save("eula", "true");
        save("newInstall", "t");
        StartActivity start = open();
        start.onBackPressed();
        idle();
        assertNull(overlay(start));
        assertFalse(start.isFinishing());
        assertTrue(start.findViewById(R.id.play).isEnabled());
        assertFalse(exists("commentOnGooglePlayDone"));

        // Asked again on the next start; Info there closes it and opens the credits.
        StartActivity next = open();
        assertTrue(overlay(next) instanceof MessageFragment);
        tapText(next, "Info");
        assertTrue(overlay(next) instanceof Credits);
        tapText(next, "Info");
        assertNull(overlay(next));
    }

    // ---- daily reward ----

    /**
     * StartActivity: the claim raises the saved position and pays by the position before it,
     * 0 -> 1 coin, 1 -> 2, 3 -> 4, 4 -> 8, later ones 16 (position 2 left out: shared/gaps.md).
     * The shop offers the day after the saved position.
     */
    @Test
    public void theDueDayPaysByItsPosition() throws Exception {
        offline();
        laterStart();
        int[] days = {R.id.day_one, R.id.day_two, R.id.day_three, R.id.day_four, R.id.day_five};
        int[][] positionAndCoins = {{0, 1}, {1, 2}, {3, 4}, {4, 8}, {5, 16}, {9, 16}};
        for (int[] pc : positionAndCoins) {
            int position = pc[0];
            save("dailyReward", "" + position);
            save("lastDayTheRewardWasClaimed", "another day");
            save("coins", "0");
            StartActivity start = open();
            tap(start, R.id.shopB);
            int day = days[Math.min(position, 4)];
            assertTrue("position " + position, start.findViewById(day).isClickable());
            tap(start, day);
            assertEquals("position " + position, pc[1], coins());
            assertEquals("position " + position, "" + (position + 1), load("dailyReward"));
            assertEquals("You have received " + pc[1] + " coins!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aNewDayClearsTheClaimAndTheClaimStopsTheBlink() throws Exception {
        offline();
        laterStart();
        StartActivity start = open();
        tap(start, R.id.shopB);
        tap(start, R.id.day_one);
        assertEquals(1, coins());
        assertEquals("true", load("dailyRewardClaimed"));
        assertTrue(exists("lastDayTheRewardWasClaimed"));

        save("lastDayTheRewardWasClaimed", "the day before");
        StartActivity nextDay = open();
        assertEquals("false", load("dailyRewardClaimed"));
        assertNotNull(nextDay.findViewById(R.id.shopB).getAnimation());
        tap(nextDay, R.id.shopB);
        tap(nextDay, R.id.day_two);
        assertEquals(3, coins());
        assertTrue(nextDay.findViewById(R.id.shopB).getAnimation().hasEnded());

        tap(nextDay, R.id.shopB);
        tap(nextDay, R.id.day_three);
        assertEquals("You have already claimed the reward!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, coins());
    }

    // ---- sign-in: a returning account's coins (databaseListener) and the community cards ----

    /** A first start: the agreement accepted and a new account signed in (40 coins). */
    private static void firstStartSignedIn() throws IOException {
        StartActivity first = open();
        tap(first, R.id.accept);
        signIn(first);
        assertEquals(40, coins());
    }

    /**
     * The server's record for the signed-in account, as the server holds it; override is set on
     * the server only.
     */
    private static User serverRecord(int coins, boolean override) {
        User record = new User(coins, "player@localhost", "Local player", uid());
        ReflectionHelpers.setField(record, "override", override);
        server().child("Users").child(uid()).setValue(record);
        return record;
    }

    /** The next start of the app (the server keeps its records), signed in again. */
    private static StartActivity nextStartSignedIn() throws IOException {
        newProcess(true);
        StartActivity next = open();
        signIn(next);
        return next;
    }

    @Test
    public void moreCoinsOnTheServerWithoutOverrideKeepTheLocalCount() throws Exception {
        firstStartSignedIn();
        User record = serverRecord(100, false);
        nextStartSignedIn();
        assertEquals(40, coins());
        assertEquals(40, record.getCoins());
        assertTrue((Boolean) ReflectionHelpers.getStaticField(StartActivity.class, "coinsHaveBeenUpdated"));
    }

    @Test
    public void overrideOnTheServerReplacesTheLocalCount() throws Exception {
        firstStartSignedIn();
        User record = serverRecord(7, true);
        nextStartSignedIn();
        assertEquals(7, coins());
        assertEquals(7, record.getCoins());
    }

    @Test
    public void fewerCoinsOnTheServerWithoutOverrideChangeNothing() throws Exception {
        firstStartSignedIn();
        User record = serverRecord(10, false);
        nextStartSignedIn();
        assertEquals(40, coins());
        assertEquals(10, record.getCoins());
        assertFalse((Boolean) ReflectionHelpers.getStaticField(StartActivity.class, "coinsHaveBeenUpdated"));
    }

    /** As on every later start with the database stand-in, which starts empty in each process. */
    @Test
    public void noRecordOnTheServerKeepsTheLocalCoinsAndTheyStillGrow() throws Exception {
        firstStartSignedIn();
        server().child("Users").child(uid()).setValue(null);
        StartActivity next = nextStartSignedIn();
        assertTrue(ShadowToast.showedToast("Unable to get the coins from this user"));
        assertEquals(40, coins());
        assertNull(StartActivity.getUser_2());

        tap(next, R.id.decline);
        tap(next, R.id.shopB);
        tap(next, R.id.day_one);
        assertEquals(41, coins());
    }

    @Test
    public void communityCardsSkipTheFirstEntryAndKeepTheDeviceCountry() throws Exception {
        server().child("cards").child("pendingForApproval").child("0").setValue("wants to write");
        server().child("cards").child("pendingForApproval").child("1").setValue(card("Build a bridge?", "US"));
        server().child("cards").child("pendingForApproval").child("2").setValue(card("Un puente?", "ES"));
        server().child("cards").child("pendingForApproval").child("3").setValue(card("No country", null));
        server().child("cards").child("pendingForApproval").child("4").setValue(card("Plant trees?", "US"));
        StartActivity start = open();
        tap(start, R.id.accept);
        signIn(start);

        List<String> texts = new ArrayList<>();
        for (CardAttributes card : Cards_2.communityCards) {
            texts.add(card.getImageTxt());
        }
        assertEquals("[Build a bridge?, Plant trees?]", texts.toString());
        assertEquals("wants to write", read("cards", "pendingForApproval", "0"));
    }

    @Test
    public void aCancelledSignInGivesNothingAndCoinsStayLocal() throws Exception {
        laterStart();
        StartActivity start = open();
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, coins());

        tap(start, R.id.play);
        tap(start, R.id.createYourOwnCardsButton);
        assertEquals("You have to sign in first. For doing so, restart the game", ShadowToast.getTextOfLatestToast());

        tap(start, R.id.shopB);
        tap(start, R.id.day_one);
        assertEquals(1, coins());
        assertNull(read("Users"));
    }

    // ---- Coins ----

    @Test
    public void offlineCoinsChangeTheLocalCountAndPileUpAsPending() {
        offline();
        Context context = TestSupport.context();
        assertEquals(0, Coins.getCoinsTheUserHas(context));
        Coins.giveTheUserCoins(5, context);
        assertEquals(5, coins());
        assertEquals(5, pending());
        Coins.removeTheUserCoins(2, context);
        assertEquals(3, coins());
        assertEquals(3, pending());
        Coins.setCoins(7, context);
        assertEquals(7, coins());
        assertEquals(7, pending());
        assertNull(read("Users"));
    }

    @Test
    public void onlineCoinsMoveTheLocalCountAndTheRecordEachFromItsOwn() throws Exception {
        StartActivity start = open();
        tap(start, R.id.accept);
        signIn(start);
        User user = StartActivity.getUser_2();
        assertEquals(40, user.getCoins());
        assertTrue(read("Users", uid()) == user);

        save("coins", "10");
        Coins.giveTheUserCoins(5, start);
        assertEquals(15, coins());
        assertEquals(45, user.getCoins());
        Coins.removeTheUserCoins(3, start);
        assertEquals(12, coins());
        assertEquals(42, user.getCoins());
        Coins.setCoins(20, start);
        assertEquals(20, coins());
        assertEquals(20, user.getCoins());
        assertEquals(0, pending());
    }

    private static int pending() {
        return ReflectionHelpers.getStaticField(Coins.class, "coinsToBeGivenFromLastSesion");
    }
}
