/*
 * Checks, in a sandbox of its own with no sign-in, that endless mode is refused until a campaign
 * is won and then until the player signs in. Card creation is refused without a sign-in, and each
 * refusal shows a toast.
 */
package com.privitra.democracy;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A player who has not signed in, in a fresh app process (a sandbox of its own, see
 * PlayerSteps.NO_SIGN_IN_YET): StartActivity keeps a sign-in in a static flag for the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = PlayerSteps.NO_SIGN_IN_YET)
public class SignInGatesTest {

    @Before
    public void setUp() {
        TestSupport.playableMedia();
        StartActivity.setAppJustOpen(false);
        // Offline, accepting the licence brings the offline toast instead of a sign-in request.
        TestSupport.offline();
    }

    @Test
    public void endlessModeNeedsAWonCampaignAndASignInAndCardCreationNeedsASignIn() throws Exception {
        StartActivity start = TestSupport.startScreen(false).get();
        start.findViewById(R.id.accept).performClick();
        assertEquals("You are in the offline mode", ShadowToast.getTextOfLatestToast());

        PlayerSteps.openModeSelection(start);
        TextView endless = start.findViewById(R.id.endlessAndCompetitive_button);
        // Half alpha marks the endless button as locked.
        assertEquals(0.5f, endless.getAlpha(), 0f);
        endless.performClick();
        assertEquals(start.getString(R.string.finishCampaignFirst), ShadowToast.getTextOfLatestToast());

        PlayerSteps.campaignWon();
        endless.performClick();
        // Once a campaign is won, the refusal reason changes to sign-in, so the won-campaign check
        // comes first.
        assertEquals("First sign in to play this mode", ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.exists("UserIsPlayingTheEndlessMode"));

        // Back leaves the mode selection, so Play is tapped again to reach card creation.
        start.onBackPressed();
        start.findViewById(R.id.play).performClick();
        start.findViewById(R.id.createYourOwnCardsButton).performClick();
        assertEquals("You have to sign in first. For doing so, restart the game", ShadowToast.getTextOfLatestToast());
        // No activity started, so the refusal left the player on the start screen.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
