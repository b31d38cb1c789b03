/*
 * Runs Robolectric tests on the start screen's edge cases: the agreement's language, leaving the
 * rate-us dialog by back or no thanks, daily reward claims across days, coin reconciliation with
 * the server record, offline coin sync, dialog restoration and sign-in that never completes. Each
 * test seeds state first, by writing save files or taking the network down, because the start
 * screen reads that state when it opens. It then drives the screen through the StartScreenDriver
 * helpers and checks the save files, the coin count, the overlay shown and the toasts.
 */
package com.privitra.democracy;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.privitra.democracy.Message.MessageFragment;
import com.privitra.democracy.User.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.privitra.democracy.StartScreenDriver.coins;
import static com.privitra.democracy.StartScreenDriver.lastStarted;
import static com.privitra.democracy.StartScreenDriver.laterStart;
import static com.privitra.democracy.StartScreenDriver.newAppPerTest;
import static com.privitra.democracy.StartScreenDriver.newProcess;
import static com.privitra.democracy.StartScreenDriver.open;
import static com.privitra.democracy.StartScreenDriver.overlay;
import static com.privitra.democracy.StartScreenDriver.restartSignedIn;
import static com.privitra.democracy.StartScreenDriver.server;
import static com.privitra.democracy.StartScreenDriver.signIn;
import static com.privitra.democracy.StartScreenDriver.tap;
import static com.privitra.democracy.StartScreenDriver.tapText;
import static com.privitra.democracy.StartScreenDriver.uid;
import static com.privitra.democracy.TestSupport.exists;
import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.load;
import static com.privitra.democracy.TestSupport.offline;
import static com.privitra.democracy.TestSupport.save;
import static com.privitra.democracy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the start screen's jobs rest on, as StartActivity and MessageFragment state them,
 * and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenRulesTest {

    /**
     * Every test puts its own state (save files, network, start kind) in place after this rule,
     * inside the test body.
     */
    @Rule
    public final TestRule newApp = newAppPerTest();

    /** MessageFragment picks the agreement's text by the device's country. */
    @Test
    @Config(qualifiers = "es-rES")
    public void theAgreementIsInSpanishInSpain() throws Exception {
        // Nothing is saved yet, so this is a first start and the agreement shows; the es-rES
        // qualifier sets the device language and region to Spain.
        StartActivity start = open();
        assertTrue(text(start, R.id.messageText).startsWith("Democracy - The game es un juego gratuito"));
    }

    @Test
    public void rateUsNoThanksIsRecordedWithoutCoinsAndNotAskedAgain() throws Exception {
        // Going offline keeps the start screen from starting a sign-in request.
        offline();
        // An accepted agreement plus the newInstall file make the start screen show the rate-us
        // dialog instead of the agreement; the accept button's text confirms it.
        save("eula", "true");
        save("newInstall", "t");
        StartActivity start = open();
        assertEquals(start.getString(R.string.ofCourseRate), text(start, R.id.accept));

        // On this dialog, decline means no thanks: the answer is saved as True, the dialog closes,
        // no coins are given and nothing is started.
        tap(start, R.id.decline);
        assertEquals("True", load("commentOnGooglePlayDone"));
        assertNull(overlay(start));
        assertEquals(0, coins());
        assertNull(lastStarted(start));

        // A later open reads the saved answer and shows no dialog.
        assertNull(overlay(open()));
    }

    @Test
    public void backOnTheRateUsDialogClosesItWithoutAnAnswer() throws Exception {
        save("eula", "true");
        save("newInstall", "t");
        StartActivity start = open();
        // Back only closes the dialog: the activity keeps running and play stays enabled.
        start.onBackPressed();
        idle();
        assertNull(overlay(start));
        assertFalse(start.isFinishing());
        assertTrue(start.findViewById(R.id.play).isEnabled());
        // Because no answer file is written, the dialog comes back on the next start.
        assertFalse(exists("commentOnGooglePlayDone"));

        // Asked again on the next start; Info there closes it and opens the credits.
        StartActivity next = open();
        assertTrue(overlay(next) instanceof MessageFragment);
        tapText(next, "Info");
        assertTrue(overlay(next) instanceof Credits);
        // A second Info tap closes the credits as well, leaving no overlay.
        tapText(next, "Info");
        assertNull(overlay(next));
    }

    @Test
    public void aNewDayClearsTheClaimAndTheClaimStopsTheBlink() throws Exception {
        offline();
        laterStart();
        StartActivity start = open();
        tap(start, R.id.shopB);
        tap(start, R.id.day_one);
        // Day one pays 1 coin, so the count goes from 0 to 1.
        assertEquals(1, coins());

        // Later the same day the claim still holds.
        Thread.sleep(1100);
        StartActivity sameDay = open();
        // Once the reward is claimed, the shop button carries no blink animation.
        assertNull(sameDay.findViewById(R.id.shopB).getAnimation());
        tap(sameDay, R.id.shopB);
        tap(sameDay, R.id.day_two);
        assertEquals("You have already claimed the reward!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, coins());

        // Writing a stored claim day that is not today makes the next start treat the reward as
        // due again.
        save("lastDayTheRewardWasClaimed", "the day before");
        StartActivity nextDay = open();
        assertNotNull(nextDay.findViewById(R.id.shopB).getAnimation());
        tap(nextDay, R.id.shopB);
        tap(nextDay, R.id.day_two);
        // Day two pays 2 coins: 1 + 2 = 3.
        assertEquals(3, coins());
        // Claiming ends the blink.
        assertTrue(nextDay.findViewById(R.id.shopB).getAnimation().hasEnded());

        // A second claim on the same day is refused, whichever day button is tapped.
        tap(nextDay, R.id.shopB);
        tap(nextDay, R.id.day_three);
        assertEquals("You have already claimed the reward!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, coins());

        // The third day gives 4 coins.
        save("lastDayTheRewardWasClaimed", "the day before");
        StartActivity thirdDay = open();
        tap(thirdDay, R.id.shopB);
        tap(thirdDay, R.id.day_three);
        // Day three pays 4 coins: 3 + 4 = 7.
        assertEquals(7, coins());
    }

    /**
     * A returning account's record Users/<uid>, read back at sign-in: more coins there replace
     * the local count, so does override, fewer coins change nothing.
     */
    @Test
    public void aReturningAccountsCoinsAreReconciledWithItsRecord() throws Exception {
        StartActivity first = open();
        tap(first, R.id.accept);
        signIn(first);
        // A new account starts with 40 coins.
        assertEquals(40, coins());

        // The record holds 100 coins without override, more than the local 40, so both the local
        // count and the current user become 100.
        record(100, false);
        restartSignedIn();
        assertEquals(100, coins());
        assertEquals(100, StartActivity.getCurrentUser().getCoins());

        // With override set, the record's 7 wins even though it is fewer than the local 100.
        record(7, true);
        restartSignedIn();
        assertEquals(7, coins());
        assertEquals(7, StartActivity.getCurrentUser().getCoins());

        // With fewer coins and no override, the local file keeps 7 while the in-memory user
        // carries the record's 2.
        record(2, false);
        restartSignedIn();
        assertEquals(7, coins());
        assertEquals(2, StartActivity.getCurrentUser().getCoins());
    }

    /** Coins earned while the network is down reach the record with the next change online. */
    @Test
    public void coinsEarnedOfflineReachTheRecordOnceBackOnline() throws Exception {
        laterStart();
        StartActivity start = open();
        signIn(start);
        ConnectivityManager connectivity = start.getSystemService(ConnectivityManager.class);
        // The active network is kept before going offline so that it can be put back later on the
        // same connectivity shadow.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        tap(start, R.id.shopB);
        tap(start, R.id.day_one);
        // Day one's coin is earned offline; then the network is restored.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        tap(start, R.id.shopB);
        tap(start, R.id.playVideoForCoins);
        // 40 + 1 offline + 20 for the video = 61. The user matching this total shows the offline
        // coin was carried along with the online change.
        assertEquals(61, coins());
        assertEquals(61, StartActivity.getCurrentUser().getCoins());
    }

    /** The rate-us dialog the system recreates after the process was stopped keeps its texts. */
    @Test
    public void aRecreatedRateUsDialogKeepsItsTexts() throws Exception {
        offline();
        save("eula", "true");
        save("newInstall", "t");
        Bundle state = new Bundle();
        // The agreement file is already saved, so false is passed. The screen's state is saved
        // into a Bundle the way the system does before it stops the process.
        TestSupport.startScreen(false).saveInstanceState(state);
        newProcess();
        // startScreen cleared this flag; the recreated screen is built as if the app had just been
        // opened.
        StartActivity.setAppJustOpen(true);
        // setup(state) hands the Bundle to both creation and state restoration, so the dialog is
        // recreated from it.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup(state).get();
        idle();
        assertEquals(again.getString(R.string.rateUsMainMessage), text(again, R.id.messageText));
        assertEquals(again.getString(R.string.ofCourseRate), text(again, R.id.accept));
        assertEquals(again.getString(R.string.dont_rate), text(again, R.id.decline));
    }

    /** The record as the server holds it for the signed-in account, its override flag set there or not. */
    private static void record(int coins, boolean override) {
        User user = new User(coins, "player@localhost", "Local player", uid());
        // The constructor takes no override argument, so the field is set by reflection.
        ReflectionHelpers.setField(user, "override", override);
        server().child("Users").child(uid()).setValue(user);
    }

    /** Cancelled, or offline: no welcome, no coins, and card creation asks for sign-in. */
    @Test
    public void aSignInThatDoesNotCompleteGivesNothing() throws Exception {
        laterStart();
        StartActivity start = open();
        // The sign-in request the start screen started is answered as cancelled.
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        // Not a single toast is shown: neither a welcome nor a coin message.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, coins());
        assertNull(StartActivity.getCurrentUser());
        tap(start, R.id.play);
        tap(start, R.id.createYourOwnCardsButton);
        assertEquals("You have to sign in first. For doing so, restart the game", ShadowToast.getTextOfLatestToast());

        // Second case: a new process with no network shows the offline toast and starts no sign-in
        // request.
        offline();
        newProcess();
        StartActivity offline = open();
        assertEquals("You are in the offline mode", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivityForResult());
        assertEquals(0, coins());
        tap(offline, R.id.play);
        tap(offline, R.id.createYourOwnCardsButton);
        assertEquals("You have to sign in first. For doing so, restart the game", ShadowToast.getTextOfLatestToast());
    }
}
