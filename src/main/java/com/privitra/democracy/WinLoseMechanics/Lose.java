/*
 * Runs the lose screen and holds the static checks that decide whether the game is lost. onCreate
 * picks one of three displays: a message before the tutorial on a new install, a fading splash
 * that then opens StartActivity when the app has just been opened, or the stored
 * MainPolicies.loseMessage. The four group counters live in static fields and are mirrored to
 * files. updateMadPopCounter reloads them through initializeMadCounter, increments them and saves
 * them again. Both checkAndUpdateIfThePlayerHasLostAndGetWhy and saveTheUser run that update
 * first, so each call to either one advances the counters once.
 */
package com.privitra.democracy.WinLoseMechanics;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.MainActivityCards;
import com.privitra.democracy.MainPolicies;
import com.privitra.democracy.R;
import com.privitra.democracy.Sounds.Sounds;
import com.privitra.democracy.StartActivity;
import com.privitra.democracy.StateIcons.Bars.EconomicBar;
import com.privitra.democracy.StateIcons.Bars.MilitaryBar;
import com.privitra.democracy.StateIcons.Bars.PopulationBar;

import java.io.IOException;

/**
 * Objective of lose page
 *
 * Inform about success or failure
 * Allow restart the game
 * Check losing conditions
 *
 */

public class Lose extends AppCompatActivity {


    /**
     * Each counter counts updates in which its group had population above zero and happiness of 3
     * or lower. A value of 15 or more is a loss. The value only reflects the last load or update
     * and is replaced from file on each update.
     */
    private static int liberalsMadCounter;
    private static int patriotsMadCounter;
    private static int communistMadCounter;
    private static int socialistMadCounter;


    private TextView loseMessage;
    private TextView secondText;

    private Context context;
    private MediaPlayer mediaPlayer;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lose_activity);
        initializeViews();
        context = getApplicationContext();

        // The new-install branch is tested first, so a new game on a new install shows the
        // tutorial message and skips the splash even when the app has just been opened.
        if (StartActivity.newGame && StartActivity.isANewInstall()) {
            loseMessage.setText(context.getText(R.string.messageBeforeTutorial));
            loseMessage.setTextSize(20f);
        } else if (StartActivity.isAppJustOpen()) {
            // Both texts start fully transparent so the first can fade in from nothing, and the
            // second stays hidden until the first fade ends.
            loseMessage.setAlpha(0f);
            loseMessage.setTextSize(50f);

            secondText.setAlpha(0f);

            loseMessage.setText(context.getText(R.string.AC_INDUSTRIES));
            loseMessage.animate().alpha(1f).setDuration(1400).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The second fade is started from the first one's end callback, so the two
                    // steps play one after the other rather than together.
                    secondText.setText(context.getText(R.string.PRESENTS));

                    secondText.animate().alpha(1f).setDuration(1000).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // Clearing the just-opened flag here, before leaving, means later
                            // visits to this screen take the normal branch and stop ignoring taps
                            // and the back button.
                            StartActivity.setAppJustOpen(false);

                            if (mediaPlayer != null && mediaPlayer.isPlaying())
                                mediaPlayer.stop();

                            Intent intent = new Intent(context, StartActivity.class);
                            startActivity(intent);

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            loseMessage.setText(MainPolicies.loseMessage);
        }

        if (StartActivity.isSoundOn(context)) {
            // The lose sound is skipped during the splash because the just-opened flag stays true
            // until the animation chain ends.
            if (!StartActivity.isAppJustOpen() && Sounds.getLose() != null) {
                Sounds.playLose();
            }
        }
    }

    private void initializeViews() {
        loseMessage = (TextView) findViewById(R.id.LoseMessage);
        secondText = (TextView) findViewById(R.id.ContinueTutorial);
    }

    /**
     * Update the internal counters by checking the game status to confirm if the player has lost the game or not
     *
     * @param context
     * @return loseCause
     */

    public static String checkAndUpdateIfThePlayerHasLostAndGetWhy(Context context) {
        // Every call increments the counters of unhappy groups, so calling this twice in one turn
        // counts that turn twice. An IOException only shows a toast, and the checks below then use
        // whatever values the static fields held when the failure happened.
        try {
            updateMadPopCounter(context);
        } catch (IOException e) {
            Toast.makeText(context, "Failed to updateMadPopCounter" , Toast.LENGTH_SHORT).show();
        }

        // Causes are tested in a fixed priority order and only the first match is returned. For
        // example, a communist counter of 15 together with an economic bar of 0 returns
        // CommunistMurder. The method returns null when no condition is met.
        if (communistMadCounter >= 15) {
            return context.getString(R.string.CommunistMurder);
        } else if (socialistMadCounter >= 15) {
            return context.getString(R.string.SocialistMurder);
        } else if (patriotsMadCounter >= 15) {
            return context.getString(R.string.PatriotsMurder);
        } else if (liberalsMadCounter >= 15) {
            return context.getString(R.string.LiberalsMurder);
        } else {
            if (EconomicBar.getEconomicBarStatus(context) <= 0)
                return context.getString(R.string.EconomicLose);
            else {
                if (MilitaryBar.getMilitaryBarStatus(context) <= 0)
                    return context.getString(R.string.MilitaryLose);
                else {
                    if (PopulationBar.getPopulationBarStatus(context) <= 0)
                        return context.getString(R.string.PopulationLose);
                    else {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Reset every reached lose condition so the user can keep playing
     *
     * @param context
     */
    public static void saveTheUser(Context context) {
        try {
            // This also runs a full update, so rescuing the player advances every unhappy group's
            // counter once more before any reset.
            updateMadPopCounter(context);
        } catch (IOException e) {
            Toast.makeText(context, "Failed to updateMadPopCounter" , Toast.LENGTH_SHORT).show();
        }

        // Only counters at 15 or more go back to 0, and the others keep their freshly incremented
        // value. Writing them back afterwards is needed because the update above has already saved
        // the pre-reset values.
        if (communistMadCounter >= 15) {
            communistMadCounter = 0;
        }
        if (socialistMadCounter >= 15){
            socialistMadCounter = 0;
        }
        if (patriotsMadCounter >= 15){
            patriotsMadCounter = 0;
        }
        if (liberalsMadCounter >= 15){
            liberalsMadCounter = 0;
        }
        try {
            saveMadCounters(context, communistMadCounter, socialistMadCounter, patriotsMadCounter, liberalsMadCounter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each bar at or below zero is lifted to 5, and bars above zero are left untouched.
        if (EconomicBar.getEconomicBarStatus(context) <= 0){
            EconomicBar.setEconomicBarStatus(5,context);
        }
        if (MilitaryBar.getMilitaryBarStatus(context) <= 0){
            MilitaryBar.setMilitaryBarStatus(5,context);
        }
        if (PopulationBar.getPopulationBarStatus(context) <= 0){
            PopulationBar.setPopulationBarStatus(5,context);
        }
    }

    /**
     * Internal counters, increased for every group with population and happiness of 3 or lower;
     * when one reaches fifteen the player will lose the game
     *
     * @param context
     * @throws IOException
     */
    private static void updateMadPopCounter(Context context) throws IOException {
        // The counters are reloaded from file first, because the static fields may hold stale
        // values or defaults after the process restarts. Incrementing them without this step would
        // overwrite the saved progress.
        initializeMadCounter(context);

        // Non-numeric content throws NumberFormatException, which is not an IOException.
        int communistPop = Integer.parseInt(FileManipulation.loadText("CommunistPop.txt", context));
        int socialistPop = Integer.parseInt(FileManipulation.loadText("SocialistPop.txt", context));
        int patriotsPop = Integer.parseInt(FileManipulation.loadText("ConservativePop.txt", context));
        int liberalsPop = Integer.parseInt(FileManipulation.loadText("LiberalPop.txt", context));

        int communistHap = Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", context));
        int socialistHap = Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", context));
        int patriotsHap = Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", context));
        int liberalsHap = Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", context));

        // For example, population 2 with happiness 3 increments the counter, while population 0
        // never increments it, whatever the happiness.
        if (communistPop > 0 && communistHap <= 3)
            communistMadCounter++;
        if (socialistPop > 0 && socialistHap <= 3)
            socialistMadCounter++;
        if (patriotsPop > 0 && patriotsHap <= 3)
            patriotsMadCounter++;
        if (liberalsPop > 0 && liberalsHap <= 3)
            liberalsMadCounter++;

        // Saving right away lets the next initializeMadCounter read back the incremented count.
        saveMadCounters(context, communistMadCounter, socialistMadCounter, patriotsMadCounter, liberalsMadCounter);
    }


    /**
     * Load the value for each MadCounter
     *
     * @param context
     * @throws IOException
     */
    public static void initializeMadCounter(Context context) throws IOException {
        // These four file names carry no .txt suffix, unlike the population and happiness files.
        // Non-numeric content throws NumberFormatException, which callers do not catch.
        communistMadCounter = Integer.parseInt(FileManipulation.loadText("communistMadCounter", context));
        socialistMadCounter = Integer.parseInt(FileManipulation.loadText("socialistMadCounter", context));
        patriotsMadCounter = Integer.parseInt(FileManipulation.loadText("patriotsMadCounter", context));
        liberalsMadCounter = Integer.parseInt(FileManipulation.loadText("liberalsMadCounter", context));
    }

    /**
     * Save the value for each MadCounter
     *
     * @param context
     * @param communistMadCounter
     * @param socialistMadCounter
     * @param patriotsMadCounter
     * @param liberalsMadCounter
     * @throws IOException
     */
    public static void saveMadCounters(Context context, int communistMadCounter, int socialistMadCounter, int patriotsMadCounter, int liberalsMadCounter) throws IOException {
        // The parameters shadow the static fields, so the values written are whatever the caller
        // passes. They are stored as decimal text so initializeMadCounter can parse them back.
        FileManipulation.saveText(communistMadCounter + "", "communistMadCounter", context, false);
        FileManipulation.saveText(socialistMadCounter + "", "socialistMadCounter", context, false);
        FileManipulation.saveText(patriotsMadCounter + "", "patriotsMadCounter", context, false);
        FileManipulation.saveText(liberalsMadCounter + "", "liberalsMadCounter", context, false);
    }

    /**
     * Return to the start screen and delete the saves
     */
    @Override
    public void onBackPressed() {
        // Back during the splash is ignored, as a tap is; otherwise it ends the game by deleting the saves.
        if (StartActivity.isAppJustOpen())
            return;
        // StartActivity is started before the saves are deleted, so the start screen is requested
        // first and the saved game is wiped straight after.
        Intent intent = new Intent(context, StartActivity.class);
        startActivity(intent);
        StartActivity.deleteAllSaves(context);
    }

    /**
     * Start the tutorial on a new install, otherwise return to the start screen and delete the saves
     *
     * @param v
     */
    public void onLoseMessageClicked(View v) {
        // Taps during the splash do nothing, so only the animation chain moves on to
        // StartActivity.
        if (!StartActivity.isAppJustOpen()) {
            if (StartActivity.newGame && StartActivity.isANewInstall()) {
                // On a new install this opens the tutorial with no transition animation and keeps
                // the saves. Every other case returns to the start screen and deletes them.
                Intent intent = new Intent(context, MainActivityCards.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else {
                Intent intent = new Intent(context, StartActivity.class);
                startActivity(intent);
                StartActivity.deleteAllSaves(context);
            }

        }
    }

    /**
     * These getters return the in-memory values from the last load or update and do not read the
     * files.
     */
    public static int getCommunistMadCounter() {
        return communistMadCounter;
    }

    public static int getLiberalsMadCounter() {
        return liberalsMadCounter;
    }

    public static int getPatriotsMadCounter() {
        return patriotsMadCounter;
    }

    public static int getSocialistMadCounter() {
        return socialistMadCounter;
    }
}
