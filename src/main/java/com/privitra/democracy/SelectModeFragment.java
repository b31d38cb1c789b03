/*
 * Mode-selection fragment that draws its endless option at half opacity until a saved flag file
 * reads exactly true. Public static helpers read and write that flag without needing a fragment
 * instance.
 */
package com.privitra.democracy;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

public class SelectModeFragment extends Fragment {

    private Context context;
    private TextView campaign;
    private TextView endless;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views must be found before the check below touches endless; the lookup goes through the
        // activity, so it waits until this callback.
        initializeViews();

        if (!checkIfTheUserHasUnlockedTheEndlessMode(context)) {
            // Only the opacity changes; clickability is left alone.
            endless.setAlpha(0.5f);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Use this to return your custom view for this Fragment
        context = getActivity().getBaseContext();
        return inflater.inflate(R.layout.level_selection_layout, container, false);
    }

    private void initializeViews() {
        campaign = (TextView) getActivity().findViewById(R.id.campaing_button);
        endless = (TextView) getActivity().findViewById(R.id.endlessAndCompetitive_button);
    }

    public static boolean checkIfTheUserHasUnlockedTheEndlessMode(Context context) {
        boolean userHasUnlockedTheEndlessMode = false;

        try {
            // Only content exactly equal to true unlocks the mode; any other content keeps false,
            // and a missing file prints a message and also returns false.
            String savedValue = FileManipulation.loadText("theUserHasUnlockedTheEndlessMode", context);
            if (savedValue.equals("true"))
                userHasUnlockedTheEndlessMode = true;
        } catch (IOException e) {
            System.out.println("It was impossible to determine if the user has unlocked the endless mode");
        }

        return userHasUnlockedTheEndlessMode;
    }

    public static void theUserHasWonInTheCampaignMode(Context context) {
        try {
            // Overwrites the flag file; an IOException is ignored, which leaves the endless mode
            // locked.
            FileManipulation.saveText("true", "theUserHasUnlockedTheEndlessMode", context, false);
        } catch (IOException e) {

        }
    }
}
