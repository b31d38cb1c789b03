/*
 * Applies the effects of a chosen card option to game state kept in small text files, and nudges
 * the matching status icon up or down to show each change. processSelectedOption is the main path:
 * it records the option and handles special cards. It then updates the military, economic,
 * population and happiness values in that order, and finally updates card exclusion and either the
 * pointed-to list or the tutorial progress. Population is saved before happiness is recomputed,
 * because the happiness bar is a population-weighted mean of four ideology happiness values read
 * back from those files. The static bar helpers can be called without an instance, given only a
 * Context and, where they animate, an icon.
 */
package com.privitra.democracy.StateIcons;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.Happiness;
import com.privitra.democracy.Cards.LoadCards.Option;
import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.Ideologies.Population;
import com.privitra.democracy.MainPolicies;
import com.privitra.democracy.ObjectivesActivity;
import com.privitra.democracy.R;
import com.privitra.democracy.StartActivity;
import com.privitra.democracy.StateIcons.Bars.EconomicBar;
import com.privitra.democracy.StateIcons.Bars.MilitaryBar;
import com.privitra.democracy.StateIcons.Bars.PopulationBar;
import com.privitra.democracy.Tutorial.Tutorial;

import java.io.IOException;

/**
 * Holds the four status icons and the card being answered. The instance methods use these fields,
 * while the static bar updates take everything as arguments.
 */
public class StateIconsAttribute {
    private ImageView MilitaryIcon;
    private ImageView EconomyIcon;
    /**
     * Despite its name, this is the icon that processSelectedOption animates for the population
     * bar.
     */
    private ImageView ConstructionIcon;
    private ImageView HappinessIcon;
    /**
     * The card currently on screen. Its option texts decide getSelectedOption, and its image text
     * identifies the special cards.
     */
    private CardAttributes cardAttributes;
    private Context context;
    private static boolean allCardsRead;

    public StateIconsAttribute(CardAttributes cardAttr, ImageView Military, ImageView Economy, ImageView Construction, ImageView Happiness, Context context){
        this.context=context;
        MilitaryIcon=Military;
        EconomyIcon=Economy;
        ConstructionIcon=Construction;
        HappinessIcon=Happiness;
        cardAttributes=cardAttr;
        allCardsRead=true;
    }

    public Option getSelectedOption(TextView decision){ //Returns option1 if its text matches the decision, otherwise option2
        // The comparison is exact text equality, so a decision that matches neither option still
        // yields option 2 below.
        if(decision.getText().equals(cardAttributes.getOption1().getOptionTxt())){
            return cardAttributes.getOption1();
        }
        return cardAttributes.getOption2();
    }

    private void setIfAdsStatusAreBeingActivated(Option wantedOption){
        // Only one card-and-option pair turns the ads status on. It is matched against string
        // resources, so the card text and option text must come from the same resources the
        // context resolves now. Nothing in this class turns the ads status off.
        if((cardAttributes.getImageTxt().equals((context.getString(R.string.card61txt))))
                &&(wantedOption.getOptionTxt().equals(context.getString(R.string.option118txt)))){

            MainPolicies.updateAdsStatus(true, context);
        }
    }

    /**
     * True only for the objectives-reminder card when its first option was chosen. The activity is
     * then started once the card has been played.
     */
    private boolean checkIfItHasToGoToObjectivesActivity(Option wantedOption){
        return (cardAttributes.getImageTxt().equals((context.getString(R.string.objectivesReminder)))
                && wantedOption.getOptionTxt().equals(context.getString(R.string.objectivesReminderopt1)));
    }

    private void takeMeToObjectivesActivity(){
        // Declared final so the posted Runnable can capture it.
        final Intent intent=new Intent(context, ObjectivesActivity.class);
        // Posted, so it opens over the month screen that the month's last card goes back to.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }

    public void processSelectedOption(Option chosenOption){
        // Recorded first, before any side effect below, so the option stays in the list even if a
        // later step throws an unchecked exception, such as a NumberFormatException from parsing a
        // file.
        Cards_2.optionsSelected.add(chosenOption);
        //SPECIAL CARD
        //-get if ads status are being activated because of this card
        setIfAdsStatusAreBeingActivated(chosenOption);
        //-get if it has to go to Objectives activity because of this card
        if(checkIfItHasToGoToObjectivesActivity(chosenOption))
            takeMeToObjectivesActivity();

        //Update MilitaryBar
        int[] affections=chosenOption.getAffections();
        // The affections array must hold at least two entries: index 0 is the military delta and
        // index 1 the economic delta. Each delta is animated on its icon and then added to that
        // bar's stored status.
        updateMilitaryBar(affections[0]);
        //Update EconomicBar
        updateEconomicBar(affections[1]);
        //Update PopulationBar
        try {
            // Population must be written before happiness is recomputed, because
            // updateHappinessBar reads the four population files as weights, so the new values
            // count this same turn. An IOException here is only printed, and the happiness update
            // still runs.
            updatePopulationBar(chosenOption.getIdeologies(), context, ConstructionIcon);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Update HappinessBar
        try {
            // Applies the option's four happiness deltas, then re-averages them and moves the
            // happiness icon by the change in the rounded average.
            updateHappinessBar(chosenOption.getHappiness(), context, HappinessIcon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Drops every matching entry from the already-shown list, so that entry is no longer
        // excluded.
        if(chosenOption.getEnablesThisString()!=null) //Remove exclusion if exists
            removeExclusion(chosenOption.getEnablesThisString());

        //Update pointedTo List
        if(chosenOption.getPointsTo()!=null) { //If the card has "pointsTo" save it in the file "CardsPointedTo" as "...pointedTo..."
            updatePointedToList(chosenOption.getPointsTo());
        }
        //If the card doesn't point to any other
        else{
            //If it is an intro line from the intro story
            if(!Tutorial.getIntroToStoryFinished(context)) {//If the intro to story is not finished
                // An option with no pointsTo while the intro is still running ends the intro. This
                // branch is checked before the tutorial branch, so a single option never triggers
                // both.
                Tutorial.setIntroToStoryFinished(true, context);
            }
            //If it is the last card from the tutorial
            else if(StartActivity.newGame && !StartActivity.tutorialGame){
                // Only reached once the intro is finished. For a new game that is not flagged as a
                // tutorial game, these three flags mark tutorial part 2 as done and part 3 as
                // pending.
                StartActivity.newGame=false;
                StartActivity.tutorialPart2Finished=true;
                StartActivity.tutorialPart3Finished=false;
            }
        }
    }

    /**
     * Adds each ideology's happiness delta to its stored value and clamps the result to the range
     * 0 to 15 before saving. For example, a stored 14 with a delta of +3 gives 17, saved as 15,
     * and a stored 2 with a delta of -5 saves 0. The patriot delta is stored in
     * ConservativeHap.txt. A file whose content is not an integer throws NumberFormatException,
     * which the callers' IOException handlers do not catch.
     */
    private static void saveHappinessBar(Happiness happiness, double CommunPop, double SocialPop, double PatriotPop, double LiberalPop, Context context) throws IOException {
        //CommunistHappiness
        int actualCommunistHappiness = Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", context));
        int newCommunistHap = actualCommunistHappiness + happiness.getCommunistHap();
        if (newCommunistHap < 0)  //If the bar goes under 0
            newCommunistHap = 0;
        if (newCommunistHap > 15) //If the bar is over 15
            newCommunistHap = 15;
        // Each value is written as decimal text with the append flag false, which replaces the
        // previous value.
        FileManipulation.saveText(newCommunistHap + "", "CommunistHap.txt", context, false);
        //SocialistHappiness
        int actualSocialistHappiness = Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", context));
        int newSocialistHap = actualSocialistHappiness + happiness.getSocialistHap();
        if (newSocialistHap < 0) //If the bar goes under 0
            newSocialistHap = 0;
        if (newSocialistHap > 15) //If the bar is over 15
            newSocialistHap = 15;
        FileManipulation.saveText(newSocialistHap + "", "SocialistHap.txt", context, false);
        //PatriotHappiness
        int actualPatriotHappiness = Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", context));
        int newPatriotHap = actualPatriotHappiness + happiness.getPatriotHap();
        if (newPatriotHap < 0) //If the bar goes under 0
            newPatriotHap = 0;
        if (newPatriotHap > 15) //If the bar is over 15
            newPatriotHap = 15;
        FileManipulation.saveText(newPatriotHap + "", "ConservativeHap.txt", context, false);
        //LiberalHappiness
        int actualLiberalHappiness = Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", context));
        int newLiberalHap = actualLiberalHappiness + happiness.getLiberalHap();
        if (newLiberalHap < 0) //If the bar goes under 0
            newLiberalHap = 0;
        if (newLiberalHap > 15) //If the bar is over 15
            newLiberalHap = 15;
        FileManipulation.saveText(newLiberalHap + "", "LiberalHap.txt", context, false);
    }

    /**
     * Saves the new happiness values, reads them back, and computes the bar as the
     * population-weighted mean of the four. Dividing each population by 15 cancels out in the
     * ratio. For example, populations 10, 20, 30, 40 with happiness 15, 10, 5, 0 give (150 + 200 +
     * 150 + 0) / 100 = 5. Because each happiness lies in 0 to 15, the mean does too.
     */
    public static void updateHappinessBar(Happiness happiness, Context Context, ImageView HappinessIcon) throws IOException {
        //GET POPULATIONS AND HAPPINESSES ------------------------------------------------------------------------
        double CommunistPop = Integer.parseInt(FileManipulation.loadText("CommunistPop.txt", Context));
        double SocialistPop = Integer.parseInt(FileManipulation.loadText("SocialistPop.txt", Context));
        double ConservativePop = Integer.parseInt(FileManipulation.loadText("ConservativePop.txt", Context));
        double LiberalPop = Integer.parseInt(FileManipulation.loadText("LiberalPop.txt", Context));
        //SAVE HAPPINESSES ---------------------------------------------------------------------------
        try {
            // An IOException while saving is printed and the method carries on, so the bar is then
            // computed from whatever the happiness files currently hold.
            saveHappinessBar(happiness, CommunistPop, SocialistPop, ConservativePop, LiberalPop, Context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //GET HAPPINESSES ---------------------------------------------------------------------------
        int CommunistHappiness = Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", Context));
        int SocialistHappiness = Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", Context));
        int ConservativeHappiness = Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", Context));
        int LiberalHappiness = Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", Context));
        //CALCULATE HAPPINESSBARSTATUS -----------------------------------------------------------------------
        double communistprop = CommunistPop / 15.0, socialistprop = SocialistPop / 15.0, conservativeprop = ConservativePop / 15.0, liberalprop = LiberalPop / 15.0;
        // If all four populations are 0, the division is 0 / 0, which gives NaN. Math.round of NaN
        // is 0, so the saved status becomes 0.
        double HappinessBarStatus = (CommunistHappiness * communistprop + SocialistHappiness * socialistprop + ConservativeHappiness * conservativeprop + LiberalHappiness * liberalprop) / (communistprop + socialistprop + conservativeprop + liberalprop);
        //ANIMATION -----------------------------------------------------------------------------------------
        int oldHappinessBarStatus = Integer.parseInt(FileManipulation.loadText("HappinessBarStatus.txt", Context));
        // The icon moves by the change in the rounded status, not by the raw deltas. An old value
        // of 5 and a new one of 7 lift it 20 pixels, and no change leaves it still.
        animateIcon(HappinessIcon, (int) Math.round(HappinessBarStatus) - (oldHappinessBarStatus), HappinessIcon.getY(), Context);

        //SAVE HAPPINESS BAR STATUS
        FileManipulation.saveText(""+Math.round(HappinessBarStatus), "HappinessBarStatus.txt", Context, false);
    }

    /**
     * The icon moves by the option's raw delta, not by any change in the stored status, and the
     * animation starts before the status is updated.
     */
    private void updateMilitaryBar(int value){
        animateIcon(MilitaryIcon,value,MilitaryIcon.getY(), context);
        MilitaryBar.addValueToMilitaryBarStatus(value, context);
    }

    /**
     * Same pattern as the military bar, applied to the economic delta.
     */
    private void updateEconomicBar(int value){
        animateIcon(EconomyIcon,value,EconomyIcon.getY(), context);
        EconomicBar.addValueToEconomicBarStatus(value, context);
    }

    /**
     * Recomputes and animates the happiness bar from the stored populations and happiness values
     * without applying any delta, so the bar picks up population changes made since it was last
     * saved. The math matches the overload above.
     */
    public static void updateHappinessBar(Context Context, ImageView HappinessIcon) throws IOException {
        //Get populations and ideologies happinesses
        //CommunistPop
        double CommunistPop = Integer.parseInt(FileManipulation.loadText("CommunistPop.txt", Context));
        //SocialistPop
        double SocialistPop = Integer.parseInt(FileManipulation.loadText("SocialistPop.txt", Context));
        //PatriotPop
        double ConservativePop = Integer.parseInt(FileManipulation.loadText("ConservativePop.txt", Context));
        //LiberalPop
        double LiberalPop = Integer.parseInt(FileManipulation.loadText("LiberalPop.txt", Context));
        //CommunistHappiness
        int CommunistHappiness = Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", Context));
        //SocialistHappiness
        int SocialistHappiness = Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", Context));
        //ConservativeHappiness
        int ConservativeHappiness = Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", Context));
        //LiberalHappiness
        int LiberalHappiness = Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", Context));
        //Update the HappinessBarStatus
        double communistprop = CommunistPop / 15.0, socialistprop = SocialistPop / 15.0, conservativeprop = ConservativePop / 15.0, liberalprop = LiberalPop / 15.0;
        double HappinessBarStatus = (CommunistHappiness * communistprop + SocialistHappiness * socialistprop + ConservativeHappiness * conservativeprop + LiberalHappiness * liberalprop) / (communistprop + socialistprop + conservativeprop + liberalprop);
        int oldHappinessBarStatus = Integer.parseInt(FileManipulation.loadText("HappinessBarStatus.txt", Context));
        animateIcon(HappinessIcon, (int) Math.round(HappinessBarStatus) - (oldHappinessBarStatus), HappinessIcon.getY(), Context);
        FileManipulation.saveText(Math.round(HappinessBarStatus) + "", "HappinessBarStatus.txt", Context, false);
    }

    /**
     * Same as the first overload but with no icon: it applies the deltas and saves the new status
     * without any animation.
     */
    public static void updateHappinessBar(Happiness happiness, Context Context) throws IOException {
        //GET POPULATIONS AND HAPPINESSES ------------------------------------------------------------------------
        double CommunistPop = Integer.parseInt(FileManipulation.loadText("CommunistPop.txt", Context));
        double SocialistPop = Integer.parseInt(FileManipulation.loadText("SocialistPop.txt", Context));
        double ConservativePop = Integer.parseInt(FileManipulation.loadText("ConservativePop.txt", Context));
        double LiberalPop = Integer.parseInt(FileManipulation.loadText("LiberalPop.txt", Context));
        //SAVE HAPPINESSES ---------------------------------------------------------------------------
        try {
            saveHappinessBar(happiness, CommunistPop, SocialistPop, ConservativePop, LiberalPop, Context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //GET HAPPINESSES ---------------------------------------------------------------------------
        int CommunistHappiness = Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", Context));
        int SocialistHappiness = Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", Context));
        int ConservativeHappiness = Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", Context));
        int LiberalHappiness = Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", Context));
        //CALCULATE HAPPINESSBARSTATUS -----------------------------------------------------------------------
        double communistprop = CommunistPop / 15.0, socialistprop = SocialistPop / 15.0, conservativeprop = ConservativePop / 15.0, liberalprop = LiberalPop / 15.0;
        double HappinessBarStatus = (CommunistHappiness * communistprop + SocialistHappiness * socialistprop + ConservativeHappiness * conservativeprop + LiberalHappiness * liberalprop) / (communistprop + socialistprop + conservativeprop + liberalprop);
        //SAVE HAPPINESS BAR STATUS
        FileManipulation.saveText(""+Math.round(HappinessBarStatus), "HappinessBarStatus.txt", Context, false);
    }

    //ideologies[0]=communistpopvar; ideologies[1]=socialistpopvar; ideologies[2]=conservativepopvar; ideologies[3]=liberalpopvar
    public static void updatePopulationBar(int[] ideologies, Context context, ImageView populationIcon) throws IOException {
        //get percentages
        int communistpopvarpercentage = ideologies[0];
        // The array must hold at least four deltas, in the order given above the method. Each is
        // added directly to the stored value for its ideology.
        int socialistpopvarpercentage = ideologies[1];
        int conservativepopvarpercentage = ideologies[2];
        int liberalpopvarpercentage = ideologies[3];

        //get population percentages
        int communistpopstatus = Population.getPopValue("CommunistPop.txt", context);
        int socialistpopstatus = Population.getPopValue("SocialistPop.txt", context);
        int conservativepopstatus = Population.getPopValue("ConservativePop.txt", context);
        int liberalpopstatus = Population.getPopValue("LiberalPop.txt", context);

        //get new population percentages
        communistpopstatus = updateIdeologiesPop(communistpopstatus, "CommunistPop.txt", communistpopvarpercentage, context);
        socialistpopstatus = updateIdeologiesPop(socialistpopstatus, "SocialistPop.txt", socialistpopvarpercentage, context);
        conservativepopstatus = updateIdeologiesPop(conservativepopstatus, "ConservativePop.txt", conservativepopvarpercentage, context);
        liberalpopstatus = updateIdeologiesPop(liberalpopstatus, "LiberalPop.txt", liberalpopvarpercentage, context);


        //Load population bar status
        int oldPopulationBarStatus = Integer.parseInt(FileManipulation.loadText("PopulationBarStatus.txt", context));
        // The population bar is the sum of the four ideology values. For example, values 20, 30,
        // 25, 25 with deltas +5, -10, 0, 0 become 25, 20, 25, 25. The sum drops from 100 to 95,
        // and that change of -5 falls in the num <= -3 case of animateIcon, so the icon moves down
        // 30 pixels and then returns.
        int newPopulationBarStatus = communistpopstatus + socialistpopstatus + conservativepopstatus + liberalpopstatus;
        animateIcon(populationIcon, newPopulationBarStatus - oldPopulationBarStatus, populationIcon.getY(), context);

        //Update population bar status file "PopulationBarStatus.txt"
        PopulationBar.setPopulationBarStatus(newPopulationBarStatus, context);
    }

    /**
     * Returns the new value even when saving fails, because the IOException is only printed. The
     * bar is then computed from a value that was not written to the file.
     */
    private static int updateIdeologiesPop(int oldPop, String fileName, int varpopulation, Context context){
        //Get new population values
        int newPop = oldPop + varpopulation;
        if (newPop < 0) //If the population goes under 0%
            newPop = 0;
        //Save new population percentages
        try {
            FileManipulation.saveText(newPop + "", fileName, context, false ); //save new value
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newPop;
    }

    private void updatePointedToList(String pointsTo){
        // Outside a new game, each pointsTo is appended to CardsPointedTo followed by a five-dot
        // separator. In a new game nothing is appended: the target moves the story position only
        // while the intro is unfinished, and after that a pointsTo has no effect here.
        if (!StartActivity.newGame) { //If it is a Process file
            try {
                FileManipulation.saveText(pointsTo + ".....", "CardsPointedTo", context, true);
            } catch (IOException e) {
                // A failure is shown to the player as a short toast instead of being printed.
                Toast.makeText(context, "Failed to update cardsPointedToList", Toast.LENGTH_SHORT).show();
            }
        } else { //If it is a Tutorial file
            if(!Tutorial.getIntroToStoryFinished(context)) { //If intro to story is not finished
                Tutorial.setPosInStory(getNextTutorialPos(pointsTo), context);
            }
        }
    }

    private void removeExclusion(String enablesThisString){
        try {
            // split drops trailing empty strings, so the separator after the last entry does not
            // produce an extra empty item.
            String alreadyShownInitialStoryLinesStrSeparates[]=FileManipulation.loadText("alreadyShownInitialStoryLines", context).split("\\.{5}");
            // The file is emptied and then rebuilt by appending each kept entry with its
            // separator. This removes every entry equal to enablesThisString, including
            // duplicates, and keeps the remaining entries in their original order.
            FileManipulation.saveText("", "alreadyShownInitialStoryLines", context, false);
            for(int i=0; i<alreadyShownInitialStoryLinesStrSeparates.length; i++){
                if(!alreadyShownInitialStoryLinesStrSeparates[i].equals(enablesThisString)) {
                    FileManipulation.saveText(alreadyShownInitialStoryLinesStrSeparates[i] + ".....", "alreadyShownInitialStoryLines", context, true);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the target string to a fixed story position. The intro-to-story target maps to 1 even
     * though it is checked last. Any unmatched target sets the tutorial position to 15 and returns
     * -1, which updatePointedToList then stores as the story position.
     */
    private byte getNextTutorialPos(String pointsTo){ //Returns the position of the next card
        if(pointsTo.equals(context.getString(R.string.whyPresident)))
            return 2;
        else if(pointsTo.equals(context.getString(R.string.whyDemocracy)))
            return 3;
        else if(pointsTo.equals(context.getString(R.string.bombexplanationComplete)))
            return 4;
        else if(pointsTo.equals(context.getString(R.string.bombexplanationSimple)))
            return 5;
        else if(pointsTo.equals(context.getString(R.string.whyMe)))
            return 6;
        else if(pointsTo.equals(context.getString(R.string.whyMeComplete)))
            return 7;
        else if(pointsTo.equals(context.getString(R.string.surveillance)))
            return 8;
        else if(pointsTo.equals(context.getString(R.string.surveillanceExtended)))
            return 9;
        else if(pointsTo.equals(context.getString(R.string.introToStory)))
            return 1;
        else {
            Tutorial.setPosInTutorial((byte) 15, context); //Finish tutorial
            return -1;
        }
    }

    /**
     * Moves the icon up for a positive change and down for a negative one, 10 pixels per step and
     * capped at 30, then moves it back to YPos when that animation ends. For example, num 2 moves
     * it to YPos - 20, num -5 moves it to YPos + 30, and num 0 matches no branch, so nothing
     * moves. Screen y grows downward, so subtracting lifts the icon.
     */
    public static void animateIcon(ImageView stateIcon, int num, float YPos, Context context){
        if(num==1)
            stateIcon.animate().y(YPos-10).setListener(new Animator.AnimatorListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the listener first matters, because the view's animator keeps its
                    // listener for later animations. Without this, the return animation would fire
                    // this listener again and start yet another return, over and over.
                    stateIcon.animate().setListener(null).y(YPos);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        else if(num==2)
            stateIcon.animate().y(YPos-20).setListener(new Animator.AnimatorListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    stateIcon.animate().setListener(null).y(YPos);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        else if(num>=3)
            stateIcon.animate().y(YPos-30).setListener(new Animator.AnimatorListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    stateIcon.animate().setListener(null).y(YPos);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        else if(num==-1)
            stateIcon.animate().y(YPos+10).setListener(new Animator.AnimatorListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same return step as the upward cases. YPos was read when animateIcon was
                    // called, so the icon lands back on the position it had at that moment.
                    stateIcon.animate().setListener(null).y(YPos);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        else if(num==-2)
            stateIcon.animate().y(YPos+20).setListener(new Animator.AnimatorListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    stateIcon.animate().setListener(null).y(YPos);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        else if(num<=-3)
            stateIcon.animate().y(YPos+30).setListener(new Animator.AnimatorListener(){
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    stateIcon.animate().setListener(null).y(YPos);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
    }

}
