package com.privitra.democracy.WinLoseMechanics;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.MainPolicies;

import java.io.IOException;

/**
 * Objective of WarningSignal extends Thread
 *
 * Animations inform about game situation
 * Message envelope ICON will notice if there are new cards to vote
 *
 */

public class WarningSignal extends Thread {
    public static boolean MilitaryWarning;
    public static boolean EconomyWarning;
    public static boolean PopulationWarning;
    public static boolean HappinessWarning;

    /**
     * There is one shared animation per warning kind. Starting a new one replaces the reference,
     * so closeWarnings cancels only the latest of each kind.
     */
    public static Animation mAnimation;
    public static Animation eAnimation;
    public static Animation pAnimation;
    public static Animation hAnimation;
    public static Animation newCardsAnimation;

    private boolean active;
    private static final int msBlink = 350;


    private ImageView icon;
    public static byte counter;
    private Context context;
    private byte counterLocal = 0;

    public WarningSignal(ImageView icon, boolean active) {
        this.icon = icon;
        this.active = active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void restoreIconDefaultAlpha() {
        icon.setAlpha(1f);
    }

    /**
     * Load the warning flags from the saved game status
     *
     * @param context
     * @throws IOException
     */
    public static void updateWarningSignalConstants(Context context) throws IOException {
        // Each bar warns at 3 or below, before Lose treats it as lost at 0 or below.
        MilitaryWarning = Integer.parseInt(FileManipulation.loadText("MilitaryBarStatus.txt", context)) <= 3 ? true : false;
        EconomyWarning = Integer.parseInt(FileManipulation.loadText("EconomicBarStatus.txt", context)) <= 3 ? true : false;
        PopulationWarning = Integer.parseInt(FileManipulation.loadText("PopulationBarStatus.txt", context)) <= 3 ? true : false;

        int communistPop = Integer.parseInt(FileManipulation.loadText("CommunistPop.txt", context));
        int socialistPop = Integer.parseInt(FileManipulation.loadText("SocialistPop.txt", context));
        int patriotsPop = Integer.parseInt(FileManipulation.loadText("ConservativePop.txt", context));
        int liberalsPop = Integer.parseInt(FileManipulation.loadText("LiberalPop.txt", context));

        int communistHap = Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", context));
        int socialistHap = Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", context));
        int patriotsHap = Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", context));
        int liberalsHap = Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", context));

        // Happiness warns only below 3, so a group at exactly 3 shows no warning here yet still
        // advances its mad counter in Lose. Groups with population 0 are ignored.
        HappinessWarning = ((communistPop != 0 && communistHap < 3) || (socialistPop != 0 && socialistHap < 3) || (patriotsPop != 0 && patriotsHap < 3) || (liberalsPop != 0 && liberalsHap < 3)) ? true : false;
    }

    public static void initializeMilitaryWarning(ImageView icon){
            // With REVERSE and INFINITE repeats, one dim-and-back blink takes 2 × 350 = 700 ms.
            mAnimation = new AlphaAnimation(1, 0.5f); // Change alpha from fully visible to half visible
            mAnimation.setDuration(msBlink);
            mAnimation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
            mAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            mAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            icon.startAnimation(mAnimation);
    }

    public static void initializeEconomicWarning(ImageView icon){
            eAnimation = new AlphaAnimation(1, 0.5f); // Change alpha from fully visible to half visible
            eAnimation.setDuration(msBlink);
            eAnimation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
            eAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            eAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            icon.startAnimation(eAnimation);
    }

    public static void initializeConstructionWarning(ImageView icon){
            pAnimation = new AlphaAnimation(1, 0.5f); // Change alpha from fully visible to half visible
            pAnimation.setDuration(msBlink);
            pAnimation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
            pAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            pAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            icon.startAnimation(pAnimation);
    }

    public static void initializeSocialWarning(ImageView icon){
            hAnimation = new AlphaAnimation(1, 0.5f); // Change alpha from fully visible to half visible
            hAnimation.setDuration(msBlink);
            hAnimation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
            hAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            hAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            icon.startAnimation(hAnimation);
    }

    public static void initializeNewCardsWarning(ImageView icon){
            // One full blink here takes 2 × 500 = 1000 ms and dims further than the status
            // warnings.
            newCardsAnimation = new AlphaAnimation(1, 0.30f); // Change alpha from fully visible to mostly transparent
            newCardsAnimation.setDuration(500); // duration - half a second
            newCardsAnimation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
            newCardsAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            newCardsAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            icon.startAnimation(newCardsAnimation);
    }

    /**
     * Kinds never started are null and are skipped. The new-cards blink keeps running.
     */
    public static void closeWarnings(){
        if(eAnimation != null){
            eAnimation.cancel();
        }
        if(mAnimation != null){
            mAnimation.cancel();
        }
        if(pAnimation != null){
            pAnimation.cancel();
        }
        if(hAnimation != null){
            hAnimation.cancel();
        }
    }

    /**
     * The reference is not cleared after cancel, so once the new-cards animation has been created,
     * every later call sets the flag true.
     */
    public static void closeNewCardsMessages(){
        if(newCardsAnimation != null) {
            newCardsAnimation.cancel();
            MainPolicies.wasNewCardsIconActive = true;
        }else{
            MainPolicies.wasNewCardsIconActive = false;
        }
    }
}
