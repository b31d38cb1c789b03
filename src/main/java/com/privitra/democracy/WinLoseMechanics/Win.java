package com.privitra.democracy.WinLoseMechanics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.privitra.democracy.ObjectivesActivity;
import com.privitra.democracy.R;
import com.privitra.democracy.SelectModeFragment;
import com.privitra.democracy.Sounds.Sounds;
import com.privitra.democracy.StartActivity;

/**
 * Objective of win page
 *
 * Inform about success or failure
 * Allow restart the game
 * Check win condition
 *
 */

public class Win extends AppCompatActivity {
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_activity);
        context = getApplicationContext();
    }

    /**
     * Restore default values
     *
     * @param v
     */
    public void onWinMessageClicked(View v) {

        // Win or not, the click always returns to the start screen and deletes the saves. Only a
        // win unlocks endless mode first.
        if (checkIfThePlayerHasWin(context)) {
            if (Sounds.isIsSoundOn() && Sounds.getElectionOne() != null)
                Sounds.getElectionOne().start();
            SelectModeFragment.theUserHasWonInTheCampaignMode(context);
            Toast.makeText(context, "You have unlocked the endless mode :D", Toast.LENGTH_SHORT).show();
        }

        Intent intent = new Intent(context, StartActivity.class);
        startActivity(intent);
        StartActivity.deleteAllSaves(context);
    }

    /**
     * Restore default values
     */
    @Override
    public void onBackPressed() {
        // Back also ends the game and deletes the saves, without checking for a win.
        Intent intent = new Intent(context, StartActivity.class);
        startActivity(intent);
        StartActivity.deleteAllSaves(context);
    }

    /**
     * Check whether the objectives progress is above 8
     *
     * @param context
     * @return true if the player has won
     */
    public static boolean checkIfThePlayerHasWin(Context context) {
        int currentProgress = ObjectivesActivity.getCurrentProgress(context);

        // The player needs 9 or more; a progress of exactly 8 does not win.
        return currentProgress > 8;
    }

}
