/*
 * Drives each start screen job through its UI under Robolectric, one test per job, with the same
 * driver and support helpers as the rules tests. Most tests first sign in or call laterStart, then
 * tap buttons or text and check overlays, toasts, save files and the coin count. The coin totals
 * build on the 40 coins given at sign-in, and later rewards are added to that. Two private helpers
 * check whether a view is offered and build community cards for the server.
 */
package com.privitra.democracy;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.firebase.ui.auth.LocalSignInActivity;
import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.CardAttributesForSavingCards;
import com.privitra.democracy.Cards.LoadCards.Happiness;
import com.privitra.democracy.Cards.LoadCards.OptionsForSavingCards;
import com.privitra.democracy.Message.MessageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.privitra.democracy.StartScreenDriver.coins;
import static com.privitra.democracy.StartScreenDriver.lastStarted;
import static com.privitra.democracy.StartScreenDriver.laterStart;
import static com.privitra.democracy.StartScreenDriver.music;
import static com.privitra.democracy.StartScreenDriver.newAppPerTest;
import static com.privitra.democracy.StartScreenDriver.newProcess;
import static com.privitra.democracy.StartScreenDriver.open;
import static com.privitra.democracy.StartScreenDriver.overlay;
import static com.privitra.democracy.StartScreenDriver.restartSignedIn;
import static com.privitra.democracy.StartScreenDriver.server;
import static com.privitra.democracy.StartScreenDriver.signIn;
import static com.privitra.democracy.StartScreenDriver.tap;
import static com.privitra.democracy.StartScreenDriver.tapText;
import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.image;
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

/** The start screen's jobs (shared/jobs.md 2 to 13), each as a player starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Each test sets up its own state after this rule has run.
     */
    @Rule
    public final TestRule newApp = newAppPerTest();

    // 2
    @Test
    public void firstStartAsksForTheLicenceAgreement() throws Exception {
        // Nothing is saved yet, so the licence agreement shows.
        StartActivity start = open();
        assertTrue(overlay(start) instanceof MessageFragment);
        assertEquals(start.getString(R.string.privacyPolicyTitle), text(start, R.id.privacyPolicyTitle));
        assertEquals(start.getString(R.string.rechazar), text(start, R.id.decline));

        // Declining does not close the agreement. It starts a view intent for the privacy policy,
        // and the agreement stays on screen.
        tap(start, R.id.decline);
        Intent privacy = lastStarted(start);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example", privacy.getDataString());
        assertTrue(overlay(start) instanceof MessageFragment);

        // Accepting writes eula as true, closes the overlay and starts the local sign-in activity
        // for a result.
        tap(start, R.id.accept);
        assertEquals("true", load("eula"));
        assertNull(overlay(start));
        Intent signIn = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(LocalSignInActivity.class.getName(), signIn.getComponent().getClassName());
    }

    // 3
    @Test
    public void signInWelcomesANewAccountWithFortyCoinsAndReadsCommunityCards() throws Exception {
        // The first entry is skipped; only cards of the device's country (US here) are kept.
        String[][] pending = {{"Build a bridge?", "US"}, {"Un puente?", "ES"}, {"No country", null},
                {"Plant trees?", "US"}};
        // Entry 0 holds a plain string instead of a card; the cards follow under keys 1 to 4.
        server().child("cards").child("pendingForApproval").child("0").setValue("wants to write");
        for (int i = 0; i < pending.length; i++) {
            server().child("cards").child("pendingForApproval").child("" + (i + 1))
                    .setValue(card(pending[i][0], pending[i][1]));
        }
        StartActivity start = open();
        tap(start, R.id.accept);
        signIn(start);

        assertTrue(ShadowToast.showedToast("Welcome to democracy, president Local player"));
        assertTrue(ShadowToast.showedToast("You have received 40 coins!"));
        assertEquals(40, coins());
        assertEquals(40, StartActivity.getCurrentUser().getCoins());
        List<String> texts = new ArrayList<>();
        // The cards with no country or with ES must be missing, and the two US cards kept in
        // server order.
        for (CardAttributes card : Cards_2.communityCards) {
            texts.add(card.getImageTxt());
        }
        assertEquals("[Build a bridge?, Plant trees?]", texts.toString());
    }

    // 4
    @Test
    public void rateUsOfCourseGivesTenCoinsAndOpensTheStorePage() throws Exception {
        StartActivity first = open();
        tap(first, R.id.accept);
        signIn(first);

        // The second start after sign-in shows the rate-us dialog, with its decline button reading
        // don't rate.
        StartActivity second = restartSignedIn();
        assertEquals(second.getString(R.string.rateUsMainMessage), text(second, R.id.messageText));
        assertEquals(second.getString(R.string.dont_rate), text(second, R.id.decline));
        // Accepting gives 10 coins, 40 + 10 = 50, closes the dialog and opens the store page.
        tap(second, R.id.accept);
        assertEquals(50, coins());
        assertEquals(50, StartActivity.getCurrentUser().getCoins());
        assertTrue(ShadowToast.showedToast("You have received 10 coins!"));
        assertNull(overlay(second));
        Intent store = lastStarted(second);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.privitra.democracy", store.getDataString());

        // A new process remembers the answer, so no dialog shows.
        newProcess();
        assertNull(overlay(open()));
    }

    // 5
    @Test
    public void soundButtonTurnsTheMusicOffAndOn() throws Exception {
        laterStart();
        StartActivity start = open();
        assertEquals(State.STARTED, music());

        // Muting swaps the icon, saves soundActive as false and stops the player.
        tap(start, R.id.sound);
        assertEquals(R.drawable.mute, image(start, R.id.sound));
        assertEquals("false", load("soundActive"));
        assertEquals(State.STOPPED, music());

        // Unmuting saves true and starts a new player.
        tap(start, R.id.sound);
        assertEquals(R.drawable.soundon, image(start, R.id.sound));
        assertEquals("true", load("soundActive"));
        // A new player was started (the one-second test track may have ended since).
        assertEquals(State.STARTED, music());
        // The new player is read by reflection from the activity's backgroundMusic field and must
        // loop.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(start, "backgroundMusic")).isLooping());
    }

    // 6
    @Test
    public void shopShowsCoinsAndTheDueDayWhileTheCartBlinks() throws Exception {
        // The seed is 25 coins, reward index 1 and a past claim day, so only the second day button
        // (index 1) is tappable at full opacity and the others show at 0.5.
        offline();
        laterStart();
        save("coins", "25");
        save("dailyReward", "1");
        save("lastDayTheRewardWasClaimed", "a day before today");
        StartActivity start = open();
        Animation blink = start.findViewById(R.id.shopB).getAnimation();
        assertNotNull(blink);
        // The cart blinks for as long as the reward is unclaimed.
        assertEquals(Animation.INFINITE, blink.getRepeatCount());

        tap(start, R.id.shopB);
        assertTrue(overlay(start) instanceof Shop);
        assertEquals("Coins 25", text(start, R.id.coins));
        int[] days = {R.id.day_one, R.id.day_two, R.id.day_three, R.id.day_four, R.id.day_five};
        for (int i = 0; i < days.length; i++) {
            View day = start.findViewById(days[i]);
            assertEquals("day " + (i + 1), i == 1, day.isClickable());
            assertEquals("day " + (i + 1), i == 1 ? 1f : 0.5f, day.getAlpha(), 0f);
        }
        // Tapping the cart again closes the shop and shows the main menu again.
        tap(start, R.id.shopB);
        assertNull(overlay(start));
        assertOffered(start, R.id.historicalButton, true);
    }

    // 7
    @Test
    public void dailyRewardPaysTheDueDayOnce() throws Exception {
        StartActivity first = open();
        tap(first, R.id.accept);
        signIn(first);

        // A later start: the account's record is read back from the database.
        laterStart();
        // restartSignedIn returns the screen after the record has been read back.
        StartActivity start = restartSignedIn();

        tap(start, R.id.shopB);
        // Day one pays 1 coin, 40 + 1 = 41, and the shop closes after the claim.
        tap(start, R.id.day_one);
        assertTrue(ShadowToast.showedToast("You have received 1 coins!"));
        assertEquals(41, coins());
        assertEquals(41, StartActivity.getCurrentUser().getCoins());
        assertNull(overlay(start));

        tap(start, R.id.shopB);
        // A second claim the same day is refused and the count stays at 41.
        tap(start, R.id.day_two);
        assertEquals("You have already claimed the reward!", ShadowToast.getTextOfLatestToast());
        assertEquals(41, coins());
    }

    // 8
    @Test
    public void watchingAVideoGivesTwentyCoins() throws Exception {
        laterStart();
        StartActivity start = open();
        signIn(start);
        tap(start, R.id.shopB);
        ImageView video = start.findViewById(R.id.playVideoForCoins);
        // A loaded video shows at full opacity.
        assertEquals(1f, video.getAlpha(), 0f);

        // Watching pays 20 coins on top of the 40 from sign-in, 40 + 20 = 60. The video button
        // then fades to 0.5.
        tap(start, R.id.playVideoForCoins);
        assertTrue(ShadowToast.showedToast("You have received 20 coins"));
        assertEquals(60, coins());
        assertEquals(60, StartActivity.getCurrentUser().getCoins());
        assertEquals(0.5f, video.getAlpha(), 0f);
        // The next ad is loaded at once.
        assertTrue(StartActivity.getVideoForCoins().isLoaded());
    }

    // 9
    @Test
    public void buyCoinsSaysItIsComing() throws Exception {
        laterStart();
        StartActivity start = open();
        tap(start, R.id.shopB);
        // Buy coins is found by its text and only shows a toast.
        tapText(start, "Buy coins");
        assertEquals("In app purchases are under development, they will be available in the next update",
                ShadowToast.getTextOfLatestToast());
    }

    // 10
    @Test
    public void infoOpensTheCreditsAndClosesThem() throws Exception {
        laterStart();
        StartActivity start = open();
        // The credits overlay disables play until a second Info tap closes it.
        tapText(start, "Info");
        assertTrue(overlay(start) instanceof Credits);
        assertFalse(start.findViewById(R.id.play).isEnabled());

        tapText(start, "Info");
        assertNull(overlay(start));
        assertTrue(start.findViewById(R.id.play).isEnabled());
    }

    // 11
    @Test
    public void playShowsNewGameAndCreateCardsAndLoadOnlyWithASave() throws Exception {
        laterStart();
        StartActivity start = open();
        tap(start, R.id.play);
        assertOffered(start, R.id.NewGame, true);
        assertOffered(start, R.id.createYourOwnCardsButton, true);
        // With no saved game, load is not offered.
        assertOffered(start, R.id.LoadGame, false);

        // A NewGame.txt holding false counts as a saved game, so load is offered.
        save("NewGame.txt", "false");
        StartActivity withSave = open();
        tap(withSave, R.id.play);
        assertOffered(withSave, R.id.NewGame, true);
        assertOffered(withSave, R.id.LoadGame, true);
    }

    // 12
    @Test
    public void historicalModeIsAvailableSoon() throws Exception {
        laterStart();
        StartActivity start = open();
        // Historical mode only shows a toast.
        tap(start, R.id.historicalButton);
        assertEquals("This feature will be available soon...", ShadowToast.getTextOfLatestToast());
    }

    // 13
    @Test
    public void backClosesTheOverlayThenThePlayMenuThenTheApp() throws Exception {
        laterStart();
        StartActivity start = open();
        tap(start, R.id.play);
        // Back runs in three stages. The first closes the credits overlay and leaves the play
        // menu.
        tapText(start, "Info");
        start.onBackPressed();
        idle();
        assertNull(overlay(start));
        assertFalse(start.isFinishing());

        // The second back hides the play menu and brings back the main buttons.
        tap(start, R.id.play);
        start.onBackPressed();
        idle();
        assertOffered(start, R.id.NewGame, false);
        assertOffered(start, R.id.historicalButton, true);
        assertTrue(start.findViewById(R.id.play).isEnabled());
        assertFalse(start.isFinishing());

        // The third back finishes the activity and stops the music.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        assertEquals(State.STOPPED, music());
    }

    /** Offered: faded in and tappable; not offered: invisible and not tappable. */
    private static void assertOffered(StartActivity start, int id, boolean offered) {
        View view = start.findViewById(id);
        String name = start.getResources().getResourceEntryName(id);
        // The view's resource name labels any failure.
        assertEquals(name, offered ? 1f : 0f, view.getAlpha(), 0f);
        // Both enabled and clickable must match: either one alone counts as not offered.
        assertEquals(name, offered, view.isEnabled() && view.isClickable());
    }

    /** A community card as the card creator saves it. */
    private static CardAttributesForSavingCards card(String text, String country) {
        // Both options share the same zero ideology changes.
        int[] noIdeologies = {0, 0, 0, 0};
        OptionsForSavingCards yes = new OptionsForSavingCards("Yes", new int[]{1, -1},
                new Happiness(1, 0, 0, 0), noIdeologies, true, null, null);
        OptionsForSavingCards no = new OptionsForSavingCards("No", new int[]{0, 0},
                new Happiness(0, 0, 0, 1), noIdeologies, true, null, null);
        CardAttributesForSavingCards card = new CardAttributesForSavingCards(text, 2, yes, no, false, false);
        // The country is stored with setLanguaje; the sign-in test filters on it.
        card.setLanguaje(country);
        return card;
    }
}
