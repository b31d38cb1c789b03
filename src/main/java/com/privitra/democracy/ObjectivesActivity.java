/*
 * Screen for the current objective step, read from the ObjectiveProgress file, which picks the
 * objective text, the progress image and the cost and benefit texts in ObjectivesFragment. Tapping
 * the objective opens that fragment. Accepting appends the step's policy name and duration to
 * dot-separated files, marks ObjectiveInProgress as on and subtracts the step's costs from the
 * saved bar values. While tutorial part 3 is unfinished, the screen feeds tutorial cards to
 * DrawCard instead. fragmentOpened records whether the fragment is showing, and every open or
 * close path flips it together with the visibility of the progress views.
 */
package com.privitra.democracy;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privitra.democracy.Cards.CardGraphicalParts.DrawCard;
import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.Happiness;
import com.privitra.democracy.Cards.LoadCards.Option;
import com.privitra.democracy.Policies.Policies;
import com.privitra.democracy.Sounds.Sounds;
import com.privitra.democracy.StateIcons.StateIconsAttribute;
import com.privitra.democracy.Tutorial.Tutorial;

import java.io.IOException;

public class ObjectivesActivity extends AppCompatActivity {

    /**
     * Set to true on every onCreate; nothing in this class sets it back to false.
     */
    public static boolean comesFromObjectives;
    //Objectives button and back
    private TextView objectivesButton;
    private TextView back;
    //neighborhood image
    private ImageView objectiveImageProgress;

    /**
     * Set to the activity itself in onCreate, so static helpers called from here receive an
     * Activity.
     */
    private Context context;
    //Whether the objectives fragment is currently shown
    private boolean fragmentOpened = false;
    /**
     * The instance added by onObjectivesPolicyClicked; every close path removes this same
     * reference, and it is replaced each time the fragment opens.
     */
    private ObjectivesFragment objectivesFragment;
    private TextView currentProgress;

    private TextView option1;
    private TextView option2;
    private TextView descriptionOfTheCard;
    /**
     * Position in the part 3 tutorial; loadTutorialPart3 draws another card only while this is
     * below the number of part 3 messages, and as a byte it cannot exceed 127.
     */
    public static byte posInTutorialPart3 = 0;
    /**
     * True until the first card of a tutorial run is drawn and set back to true when the tutorial
     * ends, so MainActivityCards.firstTimeInRound is set again at the start of the next run.
     */
    private static boolean justOnce = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.objectives_activity);

        // loadTutorialPart3 later casts this context to Activity to override the transition, so it
        // must stay the activity itself.
        context = this;
        objectivesButton = (TextView) findViewById(R.id.objectivesBt);
        objectiveImageProgress = (ImageView) findViewById(R.id.objectiveImageProgress);

        option1 = (TextView)findViewById(R.id.Option1Objectives);
        option2 = (TextView)findViewById(R.id.Option2Objectives);
        back = (TextView) findViewById(R.id.backFromObjectives);
        descriptionOfTheCard = (TextView) findViewById(R.id.ObjectiveTutorialDescriptionOfTheCard);
        descriptionOfTheCard.setAlpha(0);

        currentProgress = (TextView) findViewById(R.id.currentProgress);

        comesFromObjectives = true;

        //TUTORIAL PART 3
        if (!StartActivity.tutorialPart3Finished) {
            // The back button is hidden and disabled, and the third option, background, icon and
            // option-name arguments are passed as null.
            back.setAlpha(0);
            back.setClickable(false);
            descriptionOfTheCard.setAlpha(1);
            loadTutorialPart3(objectiveImageProgress, option1, option2, null, descriptionOfTheCard, null, null, null, null, null, context);
        } else {
            updateObjectivesButton();
        }

        //Check if the user already pressed the Objective button, in case we need to disable it
        try {
            // loadText joins all lines without separators, so the button changes only when the
            // whole content is exactly on or off; a missing file just prints the stack trace and
            // leaves the button as it is.
            String aux = FileManipulation.loadText("ObjectiveInProgress", context);
            if (aux.equals("on")) {
                objectivesButton.setClickable(false);
                // Prefixes whatever text the button already has: outside the tutorial that is the
                // step text set by updateObjectivesButton, so a button reading X becomes the
                // workingOn string, a space, then X.
                String objectiveTxt = context.getString(R.string.workingOn) + " " + objectivesButton.getText();
                objectivesButton.setText(objectiveTxt);
            } else if (aux.equals("off")) {
                objectivesButton.setClickable(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts only if it was loaded and the saved sound setting is on; this is the only
        // place in this class where it resumes after the focus-loss pause.
        if (Sounds.getBackgroundMusic() != null && StartActivity.isSoundOn(context)) {
            Sounds.playBackgroundMusic();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (Sounds.getBackgroundMusic() != null) {
            if (!hasFocus && Sounds.isBackgroundMusicPlaying()) Sounds.getBackgroundMusic().pause();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // With no fragment open, back starts MainPolicies with a fade instead of calling super, so
        // this activity is not finished here; with the fragment open, back only closes it and
        // restores the progress views.
        if (!fragmentOpened) {
            startActivity(new Intent(ObjectivesActivity.this, MainPolicies.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            getFragmentManager().beginTransaction().remove(objectivesFragment).commit();
            fragmentOpened = false;
            objectiveImageProgress.setAlpha(1);
            currentProgress.setAlpha(1);
        }
    }

    /**
     * While posInTutorialPart3 is below the part 3 message count, draws the next tutorial card
     * into the given views; otherwise marks parts 3 and 4 finished, zeroes CardsLeft, clears
     * comesFromCards and starts a new ObjectivesActivity without animation. With three messages,
     * positions 0 to 2 draw cards and 3 ends the tutorial. This method never changes the position
     * itself.
     */
    public static void loadTutorialPart3(final ImageView cardImage, final TextView option1, final TextView option2, final TextView option3,
                                         final TextView description, ImageView cardBackground, final ImageView imageBackground1,
                                         final ImageView iconN1, final ImageView iconN2, final TextView nameOfOptions, final Context context) {
        if (justOnce) {
            MainActivityCards.firstTimeInRound = true;
        }

        if (posInTutorialPart3 < Tutorial.tutorialMessagesPart3.size()) {
            justOnce = false;
            final CardAttributes cardTutorialAttributes = Cards_2.bringNextTutorialPart3Card();
            // Image and description are set first, and both option texts are set while the
            // DrawCard arguments are evaluated, so DrawCard receives views that already show this
            // card.
            setNextCardImageAndDescription(cardTutorialAttributes, cardImage, description);
            new DrawCard(cardTutorialAttributes, cardImage, getNextOptionView(cardTutorialAttributes.getOption1(), option1),
                    getNextOptionView(cardTutorialAttributes.getOption2(), option2), description,
                    cardBackground, imageBackground1, iconN1, iconN2, nameOfOptions, context, false, false);
        } else {
            StartActivity.tutorialPart3Finished = true;
            justOnce = true;
            StartActivity.tutorialPart4Finished = true;
            MainPolicies.CardsLeft = 0;
            Intent intent = new Intent(context, ObjectivesActivity.class);
            MainPolicies.comesFromCards = false;
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    //Method used to get the next option string
    private static TextView getNextOptionView(Option nextOption, View option) {
        // Throws ClassCastException if the view is not a TextView; the same view comes back with
        // its text replaced, ready to pass to DrawCard.
        TextView textOption = (TextView) option;
        textOption.setText(nextOption.getOptionTxt());
        return textOption;
    }

    //Method used to get the next image information of the coming card
    private static void setNextCardImageAndDescription(CardAttributes card, ImageView nextImage, TextView nextDescription) {
        nextImage.setImageResource(card.getImage());
        nextDescription.setText(card.getImageTxt());
    }

    public void onBackClicked(View v) {
        if (Sounds.getClickSound() != null && StartActivity.isSoundOn(context)) {
            Sounds.playClickSound();
        }
        onBackPressed();
    }

    //If the "Cost and Benefits" Button is clicked
    public void onObjectivesPolicyClicked(View v) {
        //Play the sound
        if (Sounds.getClickSound() != null && StartActivity.isSoundOn(context)) {
            Sounds.playClickSound();
        }
        // Toggle: the first press hides the progress image and text and adds a new
        // ObjectivesFragment to the showCostBenefitsObjectives container, and the next press
        // removes it and shows them again.
        if (!fragmentOpened) {
            objectiveImageProgress.setAlpha(0);
            currentProgress.setAlpha(0);
            FragmentManager fm2 = getFragmentManager();
            FragmentTransaction ft2 = fm2.beginTransaction();
            objectivesFragment = new ObjectivesFragment();
            ft2.add(R.id.showCostBenefitsObjectives, objectivesFragment);
            // Because onBackPressed never calls super, the back key does not pop this entry; the
            // fragment closes only through the explicit remove calls in this class.
            ft2.addToBackStack(null);
            ft2.commit();
            fragmentOpened = true;
        } else {
            getFragmentManager().beginTransaction().remove(objectivesFragment).commit();
            fragmentOpened = false;
            currentProgress.setAlpha(1);
            objectiveImageProgress.setAlpha(1);
        }
    }

    @SuppressWarnings("deprecation")
    private void updateObjectivesButton() {
        // Steps 0 to 8 each set their own text and image; any other value, including step 9,
        // leaves both unchanged.
        switch (getCurrentProgress(context)) {
            case 0:
                objectivesButton.setText(context.getText(R.string.Objective0));
                objectiveImageProgress.setImageResource(R.drawable.accordonarlazona);
                break;
            case 1:
                objectivesButton.setText(context.getText(R.string.Objective1));
                objectiveImageProgress.setImageResource(R.drawable.acordonarlazona);
                break;
            case 2:
                objectivesButton.setText(context.getText(R.string.Objective2));
                objectiveImageProgress.setImageResource(R.drawable.iniciarinvestigacionpolicial);
                break;
            case 3:
                objectivesButton.setText(context.getText(R.string.Objective3));
                objectiveImageProgress.setImageResource(R.drawable.tranquilizaralapoblacion);
                break;
            case 4:
                objectivesButton.setText(context.getText(R.string.Objective4));
                objectiveImageProgress.setImageResource(R.drawable.hacerplanos);
                break;
            case 5:
                objectivesButton.setText(context.getText(R.string.Objective5));
                objectiveImageProgress.setImageResource(R.drawable.presentarproyecto);
                break;
            case 6:
                objectivesButton.setText(context.getText(R.string.Objective6));
                objectiveImageProgress.setImageResource(R.drawable.empezarlicitacion);
                break;
            case 7:
                objectivesButton.setText(context.getText(R.string.Objective7));
                objectiveImageProgress.setImageResource(R.drawable.iniciarconstruccion);
                break;
            case 8:
                objectivesButton.setText(context.getText(R.string.Objective8));
                objectiveImageProgress.setImageResource(R.drawable.realizardiscursodeinauguracion);
                break;
            //Only in the case that nothing happens
            default:
                break;
        }
    }

    public static int getObjectivesStateIcon(Context context) {
        // Same step-to-image mapping as updateObjectivesButton plus an image for step 9; any other
        // step returns -1, which callers must check before using it as a resource id.
        switch (getCurrentProgress(context)) {
            case 0:
                return R.drawable.accordonarlazona;
            case 1:
                return R.drawable.acordonarlazona;
            case 2:
                return R.drawable.iniciarinvestigacionpolicial;
            case 3:
                return R.drawable.tranquilizaralapoblacion;
            case 4:
                return R.drawable.hacerplanos;
            case 5:
                return R.drawable.presentarproyecto;
            case 6:
                return R.drawable.empezarlicitacion;
            case 7:
                return R.drawable.iniciarconstruccion;
            case 8:
                return R.drawable.realizardiscursodeinauguracion;
            case 9:
                return R.drawable.votes;
            //Only in the case that nothing happens
            default:
                return -1;
        }
    }

    //Check which button the user clicked in the objectives fragment
    public void onObjectiveButtonsClicked(View v) {
        //Play the sound
        if (Sounds.getClickSound() != null && StartActivity.isSoundOn(context)) {
            Sounds.playClickSound();
        }

        TextView objectiveButton = (TextView) v;
        //Check if the user selected the cancel button
        if (objectiveButton.getText().equals(context.getText(R.string.CancelButton))) {
            getFragmentManager().beginTransaction().remove(objectivesFragment).commit();
            fragmentOpened = false;
            objectiveImageProgress.setAlpha(1);
            currentProgress.setAlpha(1);
        } else {
            // The name and the duration are each appended followed by a dot, so entry n of one
            // file matches entry n of the other; for step 2 the times file gains 6 and a dot.
            Policies currentObjectivePolicy = getCurrentObjectivePolicy(context);
            try {
                FileManipulation.saveText(currentObjectivePolicy.getName(), "selectedPolicies", context, true);
                FileManipulation.saveText(".", "selectedPolicies", context, true);

                FileManipulation.saveText("" + currentObjectivePolicy.getTimeItTakesToComplete(), "selectedPoliciesTimesItTakesToComplete", context, true);
                FileManipulation.saveText(".", "selectedPoliciesTimesItTakesToComplete", context, true);

                FileManipulation.saveText("on", "ObjectiveInProgress", context, false);

                applyCost(currentObjectivePolicy.getCosts());

                getFragmentManager().beginTransaction().remove(objectivesFragment).commit();
                fragmentOpened = false;
                objectiveImageProgress.setAlpha(1);
                currentProgress.setAlpha(1);
            } catch (IOException e) {
                // An IOException at any step above skips the rest of the block, including the
                // fragment removal, and only prints the stack trace.
                e.printStackTrace();
            }
            // After a successful save fragmentOpened is false, so this call adds a fresh fragment,
            // the first onBackPressed removes it and the second starts MainPolicies; each call
            // flips the flag, so the order decides the outcome.
            onObjectivesPolicyClicked(null);
            onBackPressed();
            onBackPressed();
        }
    }

    public void onPolicyClicked(View v) {

    }

    /**
     * A missing file gives step 0, while content that is not an integer, such as abc, makes
     * parseInt throw a NumberFormatException that is not caught here.
     */
    public static int getCurrentProgress(Context context) {
        try {
            String aux = FileManipulation.loadText("ObjectiveProgress", context);
            return Integer.parseInt(aux);
        } catch (IOException e) {
            return 0;
        }
    }

    public static void saveCurrentProgress(int progress, Context context) {
        try {
            // Overwrites the file with the decimal text, so saving 3 writes 3 and
            // getCurrentProgress reads back 3; on failure only a short toast appears.
            FileManipulation.saveText(progress + "", "ObjectiveProgress", context, false);
        } catch (IOException e) {
            Toast.makeText(context, "Failed to save objectives", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Subtracts costs[0] from the military value and costs[1] from the economic value, then passes
     * costs[6] to costs[9] negated to the happiness update, so costs needs at least 10 entries.
     * For step 3, entries 6 to 9 are -1, 0, 1, 0, giving Happiness(1, 0, -1, 0). The military file
     * is rewritten before the economic file is read, so a failure there leaves the military change
     * saved.
     */
    private void applyCost(int[] costs) throws IOException {
        int currentMilitaryBarStatus = Integer.parseInt(FileManipulation.loadText("MilitaryBarStatus.txt", context));
        int newMilitaryBarStatus = currentMilitaryBarStatus - costs[0];
        FileManipulation.saveText(newMilitaryBarStatus + "", "MilitaryBarStatus.txt", context, false);

        int currentEconomicBarStatus = Integer.parseInt(FileManipulation.loadText("EconomicBarStatus.txt", context));
        int newEconomicBarStatus = currentEconomicBarStatus - costs[1];
        FileManipulation.saveText(newEconomicBarStatus + "", "EconomicBarStatus.txt", context, false);

        StateIconsAttribute.updateHappinessBar(new Happiness(-costs[6], -costs[7], -costs[8], -costs[9]), context);
    }

    /**
     * The arrays start with the defaults used by step 0, and each case from 1 to 8 replaces costs
     * and benefits; only steps 2 and 3 assign requirements. A step outside 0 to 8 keeps the
     * initial name, time 5 and increment 0.
     */
    public static Policies getCurrentObjectivePolicy(Context context) {
        int[] costs = new int[]{0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
        int[] benefits = new int[]{0, 1, 0, 0, 0, 0, 0, 0, 0, 2};
        int[] requirements = new int[]{0, 0, 0, 0};
        String name = "";
        int time = 5;
        int progressIncrement = 0;
        switch (getCurrentProgress(context)) {
            case 0:
                name = context.getString(R.string.Objective0);
                progressIncrement = 0;
                time = 5;
                break;
            case 1:
                name = context.getString(R.string.Objective1);
                progressIncrement = 1;
                time = 2;
                costs = new int[]{0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
                benefits = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 2};
                break;
            case 2:
                name = context.getString(R.string.Objective2);
                progressIncrement = 1;
                time = 6;
                costs = new int[]{0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
                benefits = new int[]{0, 3, 0, 0, 0, 0, 1, 1, 1, 1};
                requirements = new int[]{1, 1, 1, 1};
                break;
            case 3:
                name = context.getString(R.string.Objective3);
                progressIncrement = 0;
                time = 2;
                costs = new int[]{0, 0, 0, 0, 0, 0, -1, 0, 1, 0};
                benefits = new int[]{0, 2, 0, 0, 0, 0, 0, 0, 0, 0};
                requirements = new int[]{0, 0, 0, 0};
                break;
            case 4:
                name = context.getString(R.string.Objective4);
                progressIncrement = -1;
                time = 2;
                costs = new int[]{0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
                benefits = new int[]{0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 5:
                name = context.getString(R.string.Objective5);
                progressIncrement = 0;
                time = 2;
                costs = new int[]{0, 0, 0, 0, 0, 0, -1, 1, 1, 2};
                benefits = new int[]{0, 3, 0, 0, 0, 0, 4, 2, 0, 0};
                break;
            case 6:
                name = context.getString(R.string.Objective6);
                progressIncrement = 2;
                time = 24;
                costs = new int[]{0, 0, 0, 0, 0, 0, 2, 2, 2, 2};
                benefits = new int[]{0, 4, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 7:
                name = context.getString(R.string.Objective7);
                progressIncrement = -1;
                time = 1;
                costs = new int[]{0, 0, 0, 0, 0, 0, 2, 2, 2, 2};
                benefits = new int[]{0, 2, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 8:
                name = context.getString(R.string.Objective8);
                progressIncrement = -1;
                time = 2;
                costs = new int[]{0, 0, 0, 0, 0, 0, 3, 3, 3, 3};
                benefits = new int[]{0, 2, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
        }
        // The null, 1.0 and 0 arguments are the same for every step; progressIncrement is passed
        // as chosen, for example 2 for step 6 and -1 for steps 4, 7 and 8.
        return new Policies(name, null, benefits, costs, 1.0, time, progressIncrement, 0, requirements);
    }
}
