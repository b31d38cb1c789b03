package com.privitra.democracy;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.ui.auth.LocalSignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.privitra.democracy.Coins.Coins;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.privitra.democracy.TestSupport.idle;
import static com.privitra.democracy.TestSupport.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the start screen as a player does: taps on its views, the sign-in round trip through
 * the local stand-in, days passing for the daily reward, and a new app process.
 */
final class StartScreenDriver {

    /** The media players the app made in this process, as Robolectric shadows them. */
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    private StartScreenDriver() {
    }

    /**
     * What a new process starts with. Robolectric keeps the app's static fields from one test to
     * the next, so every test starts from here. The sign-in state, the user record, the coins
     * kept for it while offline and the database stand-in's tree that the last process held in
     * memory are gone; the files stay.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(StartActivity.class, "authenticationSucessful", false);
        ReflectionHelpers.setStaticField(StartActivity.class, "user", null);
        ReflectionHelpers.setStaticField(Coins.class, "coinsToBeGivenFromLastSesion", 0);
        ReflectionHelpers.setStaticField(FirebaseDatabase.class, "instance", null);
        ShadowToast.reset();
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** For each test: a new process before it, and no static state left behind after it. */
    static TestRule newAppPerTest() {
        return new ExternalResource() {
            @Override
            protected void before() {
                newProcess();
            }

            @Override
            protected void after() {
                newProcess();
            }
        };
    }

    /**
     * A later start of an installed game: the licence agreement accepted, the first start behind
     * it and the rate-us question answered, so the start screen opens with nothing over it.
     */
    static void laterStart() throws IOException {
        save("eula", "true");
        save("newInstall", "t");
        save("commentOnGooglePlayDone", "True");
    }

    /** The start screen past the splash, as the player sees it on this start. */
    static StartActivity open() throws IOException {
        StartActivity start = TestSupport.startScreen(false).get();
        idle();
        return start;
    }

    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        touch(view);
        idle();
    }

    /** Taps the view showing exactly this text (for the views without an id, such as Info). */
    static void tapText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        touch(view);
        idle();
    }

    /** A finger only clicks a view that is shown, enabled and clickable. */
    private static void touch(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("not enabled: " + view, view.isEnabled());
        assertTrue("not clickable: " + view, view.isClickable());
        view.performClick();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The sign-in round trip: the screen has asked for the sign-in result, the local sign-in
     * stand-in answers, and the answer comes back to the start screen.
     */
    static void signIn(StartActivity start) {
        ShadowActivity shadow = shadowOf(start);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("the start screen did not ask for sign-in", request);
        assertEquals(LocalSignInActivity.class.getName(), request.intent.getComponent().getClassName());
        LocalSignInActivity signIn = Robolectric.buildActivity(LocalSignInActivity.class, request.intent)
                .setup().get();
        ShadowActivity signInShadow = shadowOf(signIn);
        shadow.receiveResult(request.intent, signInShadow.getResultCode(), signInShadow.getResultIntent());
        idle();
    }

    /** The next start of the app in a new process (the server keeps its records), signed in again. */
    static StartActivity restartSignedIn() throws IOException {
        newProcess();
        StartActivity start = open();
        signIn(start);
        return start;
    }

    /** The activity the app started last (null when none). */
    static Intent lastStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** The overlay in the start screen's fragment slot, or null when the slot is empty. */
    static Fragment overlay(Activity activity) {
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.infofragment);
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    /** The state of the start screen's music player made last (null when none was made). */
    static ShadowMediaPlayer.State music() {
        ShadowMediaPlayer.State state = null;
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == R.raw.startactivity) {
                state = player.getState();
            }
        }
        return state;
    }

    /** The uid of the account signed in on this device. */
    static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static DatabaseReference server() {
        return FirebaseDatabase.getInstance().getReference();
    }

    static int coins() {
        return Coins.getCoinsTheUserHas(TestSupport.context());
    }
}
