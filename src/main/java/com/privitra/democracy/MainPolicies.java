/*
 * Runs the policies screen of the game, where four category icons show images chosen from saved
 * bar values, a cards zone opens MainActivityCards and a next-month button advances the calendar.
 * State is shared through static fields read by other screens and through named text files written
 * by FileManipulation. Choosing a policy runs onPolicyClicked, then the ShowCostPolicy fragment,
 * then onClickCostButton and processPolicy, which queues the policy and subtracts its costs.
 * onNextMonthPressed counts queued durations down and moves finished policies to
 * completedPolicies. First-use flags stored in files trigger explanation cards drawn by DrawCard,
 * and a rewarded video can cancel a pending loss.
 */
package com.privitra.democracy;

import android.animation.Animator;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privitra.democracy.Cards.CardGraphicalParts.DrawCard;
import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.Happiness;
import com.privitra.democracy.Cards.LoadCards.LoadCards;
import com.privitra.democracy.Cards.LoadCards.Option;
import com.privitra.democracy.Elections.MainElections;
import com.privitra.democracy.Ideologies.Population;
import com.privitra.democracy.Liabilities.MainLiabilities;
import com.privitra.democracy.Policies.ConstructionPolicies.InitiallizeConstructionPolicies;
import com.privitra.democracy.Policies.EconomicPolicy.InitializeEconomicPolicies;
import com.privitra.democracy.Policies.MilitaryPolicies.InitializeMilitaryPolicies;
import com.privitra.democracy.Policies.Policies;
import com.privitra.democracy.Policies.SelectPoliciesFragment;
import com.privitra.democracy.Policies.ShowCostPolicy;
import com.privitra.democracy.Policies.SocialPolicies.InitializeSocialPolicies;
import com.privitra.democracy.Sounds.Sounds;
import com.privitra.democracy.StateIcons.Bars.EconomicBar;
import com.privitra.democracy.StateIcons.Bars.MilitaryBar;
import com.privitra.democracy.StateIcons.Bars.PopulationBar;
import com.privitra.democracy.StateIcons.StateIconsAttribute;
import com.privitra.democracy.WinLoseMechanics.Lose;
import com.privitra.democracy.WinLoseMechanics.WarningSignal;
import com.privitra.democracy.WinLoseMechanics.Win;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Random;

/**
 * Implements RewardedVideoAdListener so that the about-to-lose video's callbacks, above all
 * onRewarded and onRewardedVideoAdClosed, arrive in this activity and can decide whether the Lose
 * screen opens.
 */
public class MainPolicies extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * The four *PoliciesFragmentShown flags record which category screen has the select-policies
     * fragment open. onBackPressed reads them to know what to close, and onClickCostButton reads
     * them to pick the list to charge. This class only ever clears comesFromCards. It sets
     * aboutToLose in setYouAreGoingToLoseCard and clears it in onRewarded, and onCreate branches
     * on both.
     */
    public static boolean EPoliciesFragmentShown, MPoliciesFragmentShown, CPoliciesFragmentShown, SPoliciesFragmentShown, wasNewCardsIconActive, justOnceButForActivity = true, comesFromCards, aboutToLose = false, heIsGoingToUseSaveVideo;
    /**
     * CardsLeft is set by getCardsNumber() when the class loads, so it holds a value from 0 to 5
     * before any onCreate runs. It counts the random cards still to be seen this month, and both
     * the cards zone and the next-month button test it.
     */
    public static int CardsLeft = getCardsNumber(), posInTutorialPart2, posInTutorialPart4;
    ImageView cardsZone;
    Context context;
    TextView Option1, Option2;
    public static String loseMessage;
    /**
     * Static so that a rewarded ad loaded by one instance of this activity is still available
     * after the activity is re-created. onCreate only requests a new one when this is null or not
     * yet loaded.
     */
    private static RewardedVideoAd almostDeadAd;
    private ImageView nextMonth, objectivesPolicies, economicPolicies, militaryPolicies, constructionPolicies, socialPolicies, newCardsIcon;
    /**
     * First filled in onCreate from the screen width. The first category tap replaces them with
     * the icons' real X positions (guarded by firstTime), and every category screen uses them to
     * put the icons back when it closes. Stored as short, so a position above 32767 pixels would
     * wrap.
     */
    private short constructionXpos, socialXpos, economicXpos, militaryXpos, ideologiesPos;
    /**
     * Written by onCardsPressed(View) just before the cards zone zooms in.
     * setAnimationToOriginalState starts from ScaleX + 2 and ScaleY + 2 so the zoom plays in
     * reverse. They are static because that reverse zoom runs in a new instance, after the return
     * from the cards screen.
     */
    private static double ScaleX, ScaleY, YDefaultPos;
    /**
     * firstTime guards the one-time capture of icon positions in the category handlers.
     * justClickedOne is set true in onCreate and false once the cards zone starts zooming, so a
     * second tap during the 350 ms animation cannot start the cards activity twice.
     */
    private boolean firstTime = true, objectivesShown = false, justClickedOne;
    private static boolean adsActivated, justOnce = true;
    private InterstitialAd mInterstitial;
    /**
     * An index into whichever list the policy name matched in onPolicyClicked. processPolicy reads
     * it through getSelectedPolicy(). As a byte, an index above 127 would wrap to a negative
     * value.
     */
    private static byte selectedPolicy;
    /**
     * Increased by addOneMoreMonthLived and written to "MonthsAlive". getMonthsLived returns this
     * in-memory value and does not read the file.
     */
    private static long monthsLived;
    private TextView showSadIdeology;
    private RelativeLayout policiesContainer;
    TextView monthNumber;
    TextView yearNumber;
    private TextView monthLabel, YearLabel;
    /**
     * One fragment instance is shared by all four category handlers. Opening a category disables
     * the other three icons, so two categories cannot add this same instance at once.
     */
    private SelectPoliciesFragment selectPoliciesFragment = new SelectPoliciesFragment();
    private ShowCostPolicy showCostPolicy;
    /**
     * Toggled by every call to onPolicyClicked, so each call either adds a new ShowCostPolicy or
     * removes the current one. onBackPressed checks it before any category flag.
     */
    private boolean fragmentOpened;
    /**
     * Holds "Military", "Economy", "Construction" or "Social" after a match in onPolicyClicked,
     * and "" when no list matched.
     */
    private static String typeOfSelectedPolicy;
    /**
     * The card and description views are reused for every explanation card and for the
     * about-to-lose card. They start transparent and are raised to the front whenever one of those
     * cards is shown.
     */
    private ImageView cardForTheTutorialPart2;
    private TextView descriptionOfTheCardTutorialPart2;
    private int XSize;
    /**
     * Fades a view from full opacity to 0.8 as press feedback on the category icons and the
     * next-month button.
     */
    private AlphaAnimation buttonClick;

    /**
     * Builds the screen and, from static flags left by the previous screen, decides what to do on
     * arrival: resume after an explanation card, open the loss flow, start a new game, or come
     * back from the cards screen with the shrink animation. initialiseViews must run first because
     * every later step touches the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_policies);

        context = this;

        initialiseViews();

        // A tutorial card or the about-to-lose card brings this screen back mid-month, and the
        // month's card count is kept then.
        boolean keepCardsLeft = StartActivity.tutOn || aboutToLose;

        if(StartActivity.tutOn){
            // The explanation card that sent the player away is hidden and the rest of the screen
            // fades back in. tutOn is cleared only after keepCardsLeft has captured it.
            cardForTheTutorialPart2.setAlpha(0);
            descriptionOfTheCardTutorialPart2.setAlpha(0);
            showAllExceptPolicies();
            StartActivity.tutOn = false;
        }

        WarningSignal.closeNewCardsMessages();

        adsActivated = getAdsStatus(context);
        justClickedOne = true;

        // The month's random cards are set to zero. If heIsGoingToUseSaveVideo is set and the ad
        // is loaded, the ad is shown, and onRewardedVideoAdClosed opens Lose afterwards unless
        // onRewarded has cleared aboutToLose. With no loaded ad, or when the video was declined,
        // Lose opens at once with no transition.
        if(aboutToLose){
            CardsLeft = 0;
            if(heIsGoingToUseSaveVideo){
                if(Sounds.getBackgroundMusic() != null && Sounds.isBackgroundMusicPlaying()) Sounds.getBackgroundMusic().pause();
                cardsZone.setClickable(true);
                cardsZone.bringToFront();
                newCardsIcon.bringToFront();
                if(almostDeadAd.isLoaded()){
                    almostDeadAd.show();
                }else{
                    Intent i = new Intent(context, Lose.class);
                    startActivity(i);
                    overridePendingTransition(0,0);
                }
            }else{
                cardsZone.setClickable(true);
                cardsZone.bringToFront();
                newCardsIcon.bringToFront();
                if(Sounds.getBackgroundMusic() != null && Sounds.isBackgroundMusicPlaying()) Sounds.getBackgroundMusic().pause();
                Intent i = new Intent(context, Lose.class);
                startActivity(i);
                overridePendingTransition(0,0);
            }
        }

        //LOAD REWARDED VIDEO ADS
        if(almostDeadAd == null || !almostDeadAd.isLoaded()){
            almostDeadAd = MobileAds.getRewardedVideoAdInstance(this);
            almostDeadAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }else{
            // A loaded ad is kept, but its listener is pointed at this new instance, so the
            // callbacks reach the live activity and not an earlier one.
            almostDeadAd.setRewardedVideoAdListener(this);
        }

        // The interstitial exists only when the "adsStatus" file reads "true". onNextMonthPressed
        // checks the same adsActivated flag before it touches mInterstitial, which stays null
        // otherwise.
        if(adsActivated) {
            mInterstitial = new InterstitialAd(this);
            mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest request = new AdRequest.Builder().build();
            mInterstitial.loadAd(request);
        }

        // A failed read of liabilities only shows a toast, and the screen carries on with whatever
        // values MainLiabilities already holds.
        try {
            MainLiabilities.getLiabilities(context);
        } catch (IOException e) {
            Toast.makeText(context, "Failed to load liabilities", Toast.LENGTH_SHORT).show();
        }

        // On a new game and a new install, a count from 0 to 5 is rolled and the Lose activity
        // opens. On a new game that is not a new install, the no-argument onCardsPressed() rolls
        // its own count and opens the cards screen directly.
        if(StartActivity.newGame){
            if(StartActivity.isANewInstall()){
                Random rand = new Random();
                CardsLeft = rand.nextInt(6);
                Intent lose = new Intent(this, Lose.class);
                startActivity(lose);
                overridePendingTransition(0,0);
            }else {
                onCardsPressed();
            }
        }

        // The arguments are passed in the order economic, military, construction, social, which is
        // the e, m, p, h order that refreshIconStatus expects.
        refreshIconStatus(context, economicPolicies, militaryPolicies, constructionPolicies, socialPolicies, showSadIdeology);

        //Icon movement
        XSize = getResources().getDisplayMetrics().widthPixels;
        // Example on a 1080-pixel-wide screen with icon width w: economic is 270 − w, military is
        // 540 − w, construction is 810 and social is 1080 − w. The same values are then used as
        // the icons' pivot points.
        economicXpos = (short) (XSize / 4 - economicPolicies.getWidth());
        militaryXpos = (short) (XSize / 2 - economicPolicies.getWidth());
        constructionXpos = (short) (XSize / 4 * 3);
        socialXpos = (short) (XSize - economicPolicies.getWidth());

        // setPivotX takes a value in the view's own coordinates. It moves the point around which
        // scaling and rotation happen, not the view itself.
        economicPolicies.setPivotX(economicXpos);
        militaryPolicies.setPivotX(militaryXpos);
        constructionPolicies.setPivotX(constructionXpos);
        socialPolicies.setPivotX(socialXpos);

        // The cards zone is raised above the icons so that taps reach it. The new-cards icon is
        // raised above it again just below.
        cardsZone.bringToFront();

        buttonClick = new AlphaAnimation(1F, 0.8F);

        // Warning animations are built from the saved bar values before the new-cards icon is
        // decided, so the icons already flag low bars on arrival.
        initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);

        // The new-cards icon is hidden only when no random cards are left and every
        // completed-policy card has been seen. In every other case it is raised and its warning
        // animation starts.
        if(CardsLeft <= 0 && MainActivityCards.finishedAllCompletedPolicyCards){
            newCardsIcon.setAlpha(0f);
        }else{
            newCardsIcon.bringToFront();
            newCardsIcon.setAlpha(1f);
            WarningSignal.initializeNewCardsWarning(newCardsIcon);
        }

        // This returns from the cards screen with the shrink animation. Otherwise a fresh random
        // count is rolled, unless the activity was opened from the objectives screen or by a
        // tutorial or about-to-lose card, where the current count is kept.
        if(comesFromCards){
            setAnimationToOriginalState();
            // useLastCard is set here on the return from the cards screen and cleared in
            // onNextMonthPressed at the start of each month.
            MainActivityCards.useLastCard = true;
        }else if(!ObjectivesActivity.comesFromObjectives && !keepCardsLeft){
            CardsLeft = getCardsNumber();
        }else{
            // comesFromObjectives is reset so the next arrival is judged afresh. This branch also
            // runs when only keepCardsLeft held.
            ObjectivesActivity.comesFromObjectives = false;
        }
    }

    /**
     * Background music pauses whenever the screen leaves the foreground. onResume starts it again
     * if sound is on.
     */
    @Override
    protected void onPause() {
        if(Sounds.getBackgroundMusic() != null && Sounds.isBackgroundMusicPlaying()) Sounds.getBackgroundMusic().pause();
        super.onPause();
    }

    /**
     * Returns the counter kept in memory. It is zero until addOneMoreMonthLived runs in this
     * process.
     */
    public static long getMonthsLived(){
        return monthsLived;
    }

    /**
     * Overwrites "MonthsAlive" (append false) and ignores write failures. In onNextMonthPressed it
     * runs right after addOneMoreMonthLived, which has already written the same value.
     */
    private void saveMonthNumber(){
        try {
            FileManipulation.saveText(monthsLived+"", "MonthsAlive", context, false);
        } catch (IOException e) {}
    }

    /**
     * The counter is increased before the save, so the file holds the new total. For example, 4
     * becomes 5 and "5" is written.
     */
    private void addOneMoreMonthLived(){
        monthsLived += 1;
        try {
            FileManipulation.saveText(monthsLived+"", "MonthsAlive", context, false);
        } catch (IOException e) {}
    }

    /**
     * Stores "true" or "false". getAdsStatus treats only the exact text "true" as on.
     */
    public static void updateAdsStatus(boolean status, Context c){
        try {
            FileManipulation.saveText(status+"", "adsStatus", c, false);
        } catch (IOException e) {
            Toast.makeText(c,"It eas impossible to save ad status",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes WarningSignal's flags from saved state. Then, for each flag, it starts the
     * matching icon's warning, or sets that animation field to null when the flag is off. Callers
     * pass military, economic, construction, social in that order. If the refresh throws, the
     * stack trace is printed and the flags from the last refresh are used.
     */
    private static void initializeWarnings(ImageView m, ImageView e, ImageView p, ImageView h, Context c){

        try {
            WarningSignal.updateWarningSignalConstants(c);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // The construction icon gets the population warning and the social icon gets the happiness
        // warning.
        if(WarningSignal.EconomyWarning) WarningSignal.initializeEconomicWarning(e);
        else WarningSignal.eAnimation = null;
        if(WarningSignal.MilitaryWarning) WarningSignal.initializeMilitaryWarning(m);
        else WarningSignal.mAnimation = null;
        if(WarningSignal.PopulationWarning) WarningSignal.initializeConstructionWarning(p);
        else WarningSignal.pAnimation = null;
        if(WarningSignal.HappinessWarning) WarningSignal.initializeSocialWarning(h);
        else WarningSignal.hAnimation = null;
    }

    /**
     * Hides instantly with setAlpha, unlike hideAllExceptPolicies, which fades. It is used just
     * before the about-to-lose card, so nothing shows through while that card appears.
     */
    private void hideAllForTheTutorialPart(){
        newCardsIcon.setAlpha(0f);
        cardsZone.setAlpha(0f);
        nextMonth.setAlpha(0f);
        monthLabel.setAlpha(0f);
        monthNumber.setAlpha(0f);
        yearNumber.setAlpha(0f);
        YearLabel.setAlpha(0f);
        objectivesPolicies.setAlpha(0f);
    }

    /**
     * Closes both the bar warnings and the new-cards messages.
     */
    private static void closeAndDestroyWarningSignals(){
        WarningSignal.closeWarnings();
        WarningSignal.closeNewCardsMessages();
    }

    /**
     * Writes the option's text into the given view and returns that same view, so it can be passed
     * inline as a DrawCard argument.
     */
    private static TextView getNextOptionView(Option o, TextView optionView){
        optionView.setText(o.getOptionTxt());
        return optionView;
    }

    /**
     * Sets the card image and text and makes both fully opaque, because the tutorial views start
     * at alpha 0.
     */
    private static void setNextCardImageAndDescription(CardAttributes card, ImageView cardImage, TextView description){
        cardImage.setImageResource(card.getImage());
        description.setText(card.getImageTxt());
        cardImage.setAlpha(1f);
        description.setAlpha(1f);
    }

    /**
     * A result of 0 is possible. The cards zone then opens only while
     * finishedAllCompletedPolicyCards is false, and otherwise next month can be pressed at once.
     * The cast to byte loses nothing in this range.
     */
    private static byte getCardsNumber(){
        Random rand = new Random();
        return (byte) rand.nextInt(6); //A random card's number between 0 and 5
    }

    /**
     * Each getter can be called up to twice per bar. Thresholds: economic below 10, below 15,
     * otherwise the third image. Military below 5, below 15, otherwise the third. Population below
     * 10, below 25, otherwise the third. Example: an economic bar of 12 gets the second money
     * image, and a military bar of 4 gets the first military image. Read failures in the happiness
     * part are swallowed and leave h and sad unchanged.
     */
    private static void refreshIconStatus(Context c, ImageView e, ImageView m, ImageView p, ImageView h, TextView sad){

        //CHECK MONEY ICON
        if (EconomicBar.getEconomicBarStatus(c) < 10) {
            e.setImageResource(R.drawable.money);
        } else if (EconomicBar.getEconomicBarStatus(c) < 15) {
            e.setImageResource(R.drawable.moneyicontwo);
        } else {
            e.setImageResource(R.drawable.moneyiconthree);
        }

        //CHECK MILITARY ICON
        if (MilitaryBar.getMilitaryBarStatus(c) < 5) {
            m.setImageResource(R.drawable.military);
        } else if (MilitaryBar.getMilitaryBarStatus(c) < 15) {
            m.setImageResource(R.drawable.militaryicontwo);
        } else {
            m.setImageResource(R.drawable.militaryiconthree);
        }

        //CHECK POPULATION ICON
        if (PopulationBar.getPopulationBarStatus(c) < 10) {
            p.setImageResource(R.drawable.populationiconone);
        } else if (PopulationBar.getPopulationBarStatus(c) < 25) {
            p.setImageResource(R.drawable.populationicontwo);
        } else {
            p.setImageResource(R.drawable.populationiconthree);
        }

        //CHECK WHO IS HAPPY ICON AND TXT
        try {
            // The case numbers follow whoIsLessHappy's numbering. The icon is happy when that
            // group's saved happiness is above 7, so 8 shows happy and 7 shows sad, and the label
            // names the group. A result of 0 matches no case and changes neither view.
            switch (whoIsLessHappy(c)){
                case 1:
                    //Communist is less happy
                    if (Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", c)) > 7) h.setImageResource(R.drawable.happiness);
                    else h.setImageResource(R.drawable.sad);
                    sad.setText(c.getString(R.string.communist));
                    break;
                case 2:
                    //Socialist is less happy
                    if (Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", c)) > 7) h.setImageResource(R.drawable.happiness);
                    else h.setImageResource(R.drawable.sad);
                    sad.setText(c.getString(R.string.socialist));
                    break;
                case 3:
                    //Conservative is less happy
                    if (Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", c)) > 7) h.setImageResource(R.drawable.happiness);
                    else h.setImageResource(R.drawable.sad);
                    sad.setText(c.getString(R.string.patriots));
                    break;
                case 4:
                    //Liberal is less happy
                    if (Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", c)) > 7) h.setImageResource(R.drawable.happiness);
                    else h.setImageResource(R.drawable.sad);
                    sad.setText(c.getString(R.string.liberals));
                    break;
            }
        }catch (IOException e1){}
    }

    /**
     * A bar counts as a warning at 3 or below, so 3 warns and 4 does not. The happiness flag is
     * read from files chosen by whoIsLessHappy. Non-numeric file text throws
     * NumberFormatException, which is not caught here.
     */
    private void updateWarningSignalConstants(Context context) throws IOException {
        WarningSignal.MilitaryWarning = Integer.parseInt(FileManipulation.loadText("MilitaryBarStatus.txt", context)) <= 3;
        WarningSignal.EconomyWarning = Integer.parseInt(FileManipulation.loadText("EconomicBarStatus.txt", context)) <= 3;
        WarningSignal.PopulationWarning = Integer.parseInt(FileManipulation.loadText("PopulationBarStatus.txt", context)) <= 3;

        switch (whoIsLessHappy(context)){
            case 1:
                //Communists are sadder
                WarningSignal.HappinessWarning = Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", context)) <= 3;
            case 2:
                //Socialists are sadder
                WarningSignal.HappinessWarning = Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", context)) <= 3;
            case 3:
                //Conservative people are sadder
                WarningSignal.HappinessWarning = Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", context)) <= 3;
            case 4:
                //Liberals are sadder
                WarningSignal.HappinessWarning = Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", context)) <= 3;
        }
    }

    /**
     * Plays the zoom-out after the cards screen: the zone starts scaled by ScaleX + 2 and ScaleY +
     * 2 at one eighth of the screen height, then shrinks to 0.95 over 350 ms.
     */
    private void setAnimationToOriginalState(){
        //Prepare animation but do not animate just yet
        cardsZone.setY(context.getResources().getDisplayMetrics().heightPixels / 8);
        cardsZone.setScaleX((float) ScaleX + 2);
        cardsZone.setScaleY((float)ScaleY + 2);

        //Animate
        cardsZone.animate().scaleX((float)0.95).scaleY((float)0.95).setDuration(350).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When the animation starts the zone jumps to the vertical centre: on a 1920-pixel
                // screen with a 400-pixel zone, y = 960 − 200 = 760.
                cardsZone.setY((context.getResources().getDisplayMetrics().heightPixels / 2.0F) - cardsZone.getHeight() / 2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                newCardsIcon.bringToFront();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        // Cleared so that a later re-creation of this activity does not replay the shrink
        // animation.
        comesFromCards = false;
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost open layer first: the cost fragment, then an open category
        // screen, and only then leaves for StartActivity. fragmentOpened is checked before the
        // category flags.
        if(fragmentOpened){
            // Passing null makes the TextView cast in onPolicyClicked throw NullPointerException,
            // which it catches. Only the toggle then runs, and with fragmentOpened true that
            // removes the cost fragment.
            onPolicyClicked(null);
        }else if(EPoliciesFragmentShown){
            onEconomicPoliciesClicked(economicPolicies);
        }else if(MPoliciesFragmentShown){
            onMilitaryPoliciesClicked(militaryPolicies);
        }else if(CPoliciesFragmentShown){
            onConstructionPoliciesClicked(constructionPolicies);
        }else if(SPoliciesFragmentShown){
            onSocialPoliciesClicked(socialPolicies);
        }else{
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing StartActivity and finishes the
            // activities stacked above it, this one included, instead of adding a second copy.
            WarningSignal.closeWarnings();
            if(Sounds.getBackgroundMusic() != null && Sounds.isBackgroundMusicPlaying()) Sounds.getBackgroundMusic().pause();
            Intent main = new Intent(this, StartActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * On the very first tap the presidential-app explanation card is shown instead, and its seen
     * flag is written before the card is drawn. Otherwise the cards open only when cards remain,
     * no zoom is already running, and the next-month explanation has been seen.
     */
    public void onCardsPressed(View v){
        if(isfirstTimeOfPresidentialApp(context)){
            StartActivity.tutOn = true;
            setNotFirstTimeOfPresidentialApp(context);

            CardAttributes pre = Cards_2.bringPresidentialAppExplanationCard(context);

            hideAllExceptPolicies();
            setNextCardImageAndDescription(pre, cardForTheTutorialPart2, descriptionOfTheCardTutorialPart2);
            DrawCard card = new DrawCard(pre, cardForTheTutorialPart2, getNextOptionView(pre.getOption1(), Option1),
                    getNextOptionView(pre.getOption2(), Option2), descriptionOfTheCardTutorialPart2, militaryPolicies,
                    economicPolicies, constructionPolicies, socialPolicies, showSadIdeology, context, false, false);

        }else if(((CardsLeft > 0) || !MainActivityCards.finishedAllCompletedPolicyCards) && justClickedOne && !isfirstTimeOfNextMonth(context)){
            // CardsLeft is handed to MainActivityCards as the number of random cards to show this
            // round.
            justClickedOne = false;
            MainActivityCards.numberOfCardsToBeSeen = (byte) CardsLeft;

            WarningSignal.closeNewCardsMessages();
            WarningSignal.closeWarnings();
            cardsZone.bringToFront();

            //STORE SCALE
            ScaleX = getResources().getDisplayMetrics().widthPixels / cardsZone.getWidth();
            // Both divisions are integer divisions. On a 1080 × 1920 screen with a 400 × 400 zone,
            // ScaleX = 1080 / 400 = 2, and ScaleY = 1920 / 400 − 0.5 = 4 − 0.5 = 3.5. The
            // animation then grows the zone to 4 and 5.5 times its size while centring it.
            ScaleY = getResources().getDisplayMetrics().heightPixels / cardsZone.getHeight() - 0.5;
            YDefaultPos = cardsZone.getY();

            //ANIMATE CARDS
            cardsZone.animate().scaleX((float)ScaleX + 2).scaleY((float)ScaleY + 2).y(getResources().getDisplayMetrics().heightPixels / 2 - cardsZone.getHeight() / 2).setDuration(350).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The cards activity starts only when the zoom ends, with no transition, so
                    // the screen changes right after the enlarged zone covers it.
                    Intent cardsActivity = new Intent(context, MainActivityCards.class);
                    MainActivityCards.firstTimeInRound = true;
                    startActivity(cardsActivity);
                    overridePendingTransition(0,0);
                    comesFromCards = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });

        }
    }

    /**
     * Used by onCreate on a new game. It rolls a fresh count from 0 to 5 and opens the cards
     * screen at once, with none of the checks or the zoom of the View variant.
     */
    public void onCardsPressed(){
        Random rand = new Random();
        CardsLeft = rand.nextInt(6);
        Intent cardsActivity = new Intent(context, MainActivityCards.class);
        MainActivityCards.firstTimeInRound = true;
        startActivity(cardsActivity);
        overridePendingTransition(0,0);
    }

    //Fragment buttons

    public void onPolicyClicked(View v){
        // The policy is found by comparing the tapped TextView's text, ignoring case, with the
        // names in the military, economic, construction and social lists in that order. The first
        // match sets the type and index. After that, the cost fragment is toggled whether or not
        // anything matched.
        if(Sounds.getClickSound() != null && StartActivity.isSoundOn(context)) Sounds.playClickSound();
        //Both cancel and show info of policy

        //Determine type
        try{
            String pname = (String)((TextView)v).getText();
            // Reset to "" so that each later list is searched only when no earlier one matched. If
            // no list matches, the type stays "" and selectedPolicy keeps its previous index.
            typeOfSelectedPolicy = "";

            for(int i = 0; i < InitializeMilitaryPolicies.militaryPolicies.size(); i ++){
                if(pname.equalsIgnoreCase(InitializeMilitaryPolicies.militaryPolicies.get(i).getName())){
                    typeOfSelectedPolicy = "Military";
                    selectedPolicy =(byte) i;
                    break;
                }
            }

            if(typeOfSelectedPolicy.equalsIgnoreCase("")){
                for(int i = 0; i < InitializeEconomicPolicies.economicPolicies.size(); i ++){
                    if(pname.equalsIgnoreCase(InitializeEconomicPolicies.economicPolicies.get(i).getName())){
                        typeOfSelectedPolicy = "Economy";
                        selectedPolicy = (byte) i;
                        break;
                    }
                }
            }

            if(typeOfSelectedPolicy.equalsIgnoreCase("")){
                for(int i = 0; i < InitiallizeConstructionPolicies.constructionPolicies.size(); i ++){
                    if(pname.equalsIgnoreCase(InitiallizeConstructionPolicies.constructionPolicies.get(i).getName())){
                        typeOfSelectedPolicy = "Construction";
                        selectedPolicy = (byte) i;
                        break;
                    }
                }
            }

            if(typeOfSelectedPolicy.equalsIgnoreCase("")){
                for(int i = 0; i < InitializeSocialPolicies.socialPolicies.size(); i ++){
                    if(pname.equalsIgnoreCase(InitializeSocialPolicies.socialPolicies.get(i).getName())){
                        typeOfSelectedPolicy = "Social";
                        selectedPolicy = (byte) i;
                        break;
                    }
                }
            }

        }catch (NullPointerException nul){
            // A null view, as passed from onBackPressed or onClickCostButton, ends here. The type
            // and index are left as they were, and the toggle below still runs.
            nul.printStackTrace();
        }

        // Each opening adds a new ShowCostPolicy to show_cost_fragment with a back-stack entry.
        // The instance is kept in showCostPolicy so the close branch can remove exactly that one.
        if(!fragmentOpened){
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            showCostPolicy = new ShowCostPolicy();

            fragmentTransaction.add(R.id.show_cost_fragment, showCostPolicy);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

            fragmentOpened = true;
        }else{
            // The flag is cleared before removal, so the next call opens a fragment again.
            fragmentOpened = false;
            //Remove the small fragment attached to all the policies

            FragmentManager fm = getFragmentManager();
            FragmentTransaction t = fm.beginTransaction();
            t.remove(showCostPolicy).commit();
        }
    }

    /**
     * The action follows the button's current label, compared with string resources. The same
     * button can show Cancel, Show benefits or Build, depending on what the fragment currently
     * displays.
     */
    public void onClickCostButton(View v){
        Button b = (Button) v;
        TextView cost = findViewById(R.id.show_policy_cost);

        //Sound
        if(Sounds.getClickSound() != null && StartActivity.isSoundOn(context)) Sounds.playClickSound();

        // Cancel goes through onBackPressed. fragmentOpened is true at this point, so back removes
        // the cost fragment and leaves the category screen open.
        if(b.getText().toString().equals(context.getString(R.string.CancelButton))){
            //When the user clicks cancel again the fragment will be removed
            onBackPressed();
        }else if(context.getString(R.string.ShowBenefictsButton).equalsIgnoreCase(b.getText().toString())){
            //Change the content of the fragment to show the benefits of the policy
            ShowCostPolicy.setBenefitsMessage(b, cost, context);
        }else if(context.getString(R.string.BuildButton).equalsIgnoreCase(b.getText().toString())){
            //Select policy
            //Check what screen is opened
            if(CPoliciesFragmentShown){
                //Construction policies
                processPolicy(InitiallizeConstructionPolicies.constructionPolicies);
            }else if(EPoliciesFragmentShown){
                //Economic policies
                processPolicy(InitializeEconomicPolicies.economicPolicies);
            }else if(MPoliciesFragmentShown){
                //Military Policies
                processPolicy(InitializeMilitaryPolicies.militaryPolicies);
            }else{
                //Happiness Policies
                processPolicy(InitializeSocialPolicies.socialPolicies);
            }
            // The order matters. Closing the cost fragment first clears fragmentOpened, so the
            // following onBackPressed reaches the open category's flag and closes that screen.
            // When no category flag is set, processPolicy above charges the social list.
            onPolicyClicked(null);
            onBackPressed(); //Go back to the selection of policies to be built
        }
    }

    /**
     * Appends the name and then "." to selectedPolicies, and the duration and then "." to the
     * times file, so both files hold parallel dot-separated lists such as "A.B." and "3.5.". The
     * list comes from the open category screen, and selectedPolicy must be a valid index into it.
     * A write failure only prints a stack trace, which can leave a name without its duration.
     */
    public void processPolicy(LinkedList<Policies> list){
        try {
            //Select
            FileManipulation.saveText(list.get(getSelectedPolicy()).getName(), "selectedPolicies", context, true);
            // The "." separator is what updateRemainingTime splits on to pair each name with its
            // duration.
            FileManipulation.saveText(".", "selectedPolicies", context, true);
            FileManipulation.saveText(list.get(getSelectedPolicy()).getTimeItTakesToComplete()+"", "selectedPoliciesTimesItTakesToComplete", context, true);
            FileManipulation.saveText(".", "selectedPoliciesTimesItTakesToComplete", context, true);
            //Apply costs
            applyCosts(list.get(getSelectedPolicy()).getCosts());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs at least ten entries. costs[0] is taken from the military bar and costs[1] from the
     * economic bar. Entries 2 to 5 are negated as population changes, and 6 to 9 as happiness
     * changes for the four groups. Example: a military bar of 8 with costs[0] = 3 is saved as 5.
     */
    private void applyCosts(int[] costs) throws IOException{
        FileManipulation.saveText(Integer.parseInt(FileManipulation.loadText("MilitaryBarStatus.txt", context)) - costs[0]+"", "MilitaryBarStatus.txt", context, false);
        FileManipulation.saveText(Integer.parseInt(FileManipulation.loadText("EconomicBarStatus.txt", context)) - costs[1]+"", "EconomicBarStatus.txt", context, false);

        refreshIconStatus(context, economicPolicies, militaryPolicies, constructionPolicies, socialPolicies, showSadIdeology);

        // The icons are refreshed after the two bar writes but before the population and happiness
        // updates, which refresh their own icons through the views passed in.
        StateIconsAttribute.updatePopulationBar(new int[]{-costs[2], -costs[3], -costs[4], -costs[5]}, context, constructionPolicies);
        StateIconsAttribute.updateHappinessBar(new Happiness(-costs[6], -costs[7], -costs[8], -costs[9]), context, socialPolicies);
    }

    /**
     * Called once per month. Both lists are read, the files are deleted and then rebuilt in append
     * mode. Each duration is reduced by 1, and a policy whose duration reaches 0 moves to
     * completedPolicies. A missing file throws IOException to the caller.
     */
    private void updateRemainingTime() throws IOException{
        String[] names = FileManipulation.loadText("selectedPolicies", context).split("\\.");
        String[] time = FileManipulation.loadText("selectedPoliciesTimesItTakesToComplete", context).split("\\.");

        // Example: names "A.B" and times "1.3" become a times file of "2.", "A." appended to
        // completedPolicies, and a selectedPolicies file of "B.".
        if(names.length > 0 && time.length > 0) {
            //Delete the stored lists, they are written again below
            FileManipulation.deleteFile("selectedPolicies", context);
            FileManipulation.deleteFile("selectedPoliciesTimesItTakesToComplete", context);

            // Sized by names and filled by index from time, so name i is always paired with
            // duration i.
            int[] newTimes = new int[names.length];

            for (int i = 0; i < time.length; i++) {
                int newValue = Integer.parseInt(time[i]) - 1;

                // Durations that reach 0 are not written back, which keeps the rebuilt times list
                // the same length as the rebuilt names list.
                if(newValue != 0) {
                    FileManipulation.saveText(""+newValue, "selectedPoliciesTimesItTakesToComplete", context, true);
                    FileManipulation.saveText(".", "selectedPoliciesTimesItTakesToComplete", context, true);
                }
                newTimes[i] = newValue;
            }

            for (int i = 0; i < names.length; i++) {
                if (newTimes[i] == 0) {
                    //Finally move to the completed policies
                    FileManipulation.saveText(names[i], "completedPolicies", context, true);
                    FileManipulation.saveText(".", "completedPolicies", context, true); //. means new policy added
                    MainActivityCards.finishedAllCompletedPolicyCards = false; //There are still policies looking for consequences
                } else {
                    FileManipulation.saveText(names[i], "selectedPolicies", context, true);
                    FileManipulation.saveText(".", "selectedPolicies", context, true);
                }
            }
        }
    }

    /**
     * Searches economy first, unlike onPolicyClicked, which starts with military, so a name
     * present in two lists gets different categories from the two methods. Comparison ignores
     * case.
     */
    public static String determineType(String policy){
        for(int i = 0; i < InitializeEconomicPolicies.economicPolicies.size(); i ++){
            if(policy.equalsIgnoreCase(InitializeEconomicPolicies.economicPolicies.get(i).getName())){
                return ("Economy");
            }
        }

        for(int i = 0; i < InitializeMilitaryPolicies.militaryPolicies.size(); i ++){
            if(policy.equalsIgnoreCase(InitializeMilitaryPolicies.militaryPolicies.get(i).getName())){
                return ("Military");
            }
        }

        for(int i = 0; i < InitiallizeConstructionPolicies.constructionPolicies.size(); i ++){
            if(policy.equalsIgnoreCase(InitiallizeConstructionPolicies.constructionPolicies.get(i).getName())){
                return ("Construction");
            }
        }

        for(int i = 0; i < InitializeSocialPolicies.socialPolicies.size(); i ++){
            if(policy.equalsIgnoreCase(InitializeSocialPolicies.socialPolicies.get(i).getName())){
                return ("Social");
            }
        }
        // null means no list contains the name. Callers must handle that before comparing the
        // result.
        return null;
    }

    /**
     * Looks up every view and sets start states: option texts and tutorial views transparent,
     * month and year text loaded from files, using getMonth and getYear's fallbacks when a read
     * fails.
     */
    private void initialiseViews(){
        policiesContainer = findViewById(R.id.policiesContainer);

        objectivesPolicies = findViewById(R.id.objectivesButton);
        // Called right after objectivesPolicies is found, because it sets that view's image.
        updateObjectivesButtonImage();

        showSadIdeology = findViewById(R.id.showSadIdeologyPolicies);

        Option1 = findViewById(R.id.option1);
        Option1.setAlpha(0f);
        Option2 = findViewById(R.id.option2);
        Option2.setAlpha(0f);
        monthNumber = findViewById(R.id.current_month);
        monthNumber.setText(getMonth(this));
        yearNumber = findViewById(R.id.currrent_year);
        yearNumber.setText(getYear(this));

        cardsZone = findViewById(R.id.cards);

        economicPolicies = findViewById(R.id.economy);
        militaryPolicies = findViewById(R.id.military);
        constructionPolicies = findViewById(R.id.build);
        socialPolicies = findViewById(R.id.social);
        newCardsIcon = findViewById(R.id.newCardsIcon);
        monthLabel = findViewById(R.id.month_label);
        nextMonth = findViewById(R.id.next_month);
        YearLabel = findViewById(R.id.year_label);

        cardForTheTutorialPart2 = findViewById(R.id.cardTutorialPart);
        cardForTheTutorialPart2.setAlpha(0f);
        descriptionOfTheCardTutorialPart2 = findViewById(R.id.descriptionOfTheCardForTutorialPart2);
        descriptionOfTheCardTutorialPart2.setAlpha(0f);
    }

    /**
     * Shows the objectives icon for the saved progress count. Values 0 to 9 each have an image.
     * Any other number leaves the image unchanged, and a read failure leaves progress at 0, which
     * shows the empty image.
     */
    private void updateObjectivesButtonImage(){

        int progress = 0;

        try {
            // Text that is not a number throws NumberFormatException here, and it is not caught.
            progress = Integer.parseInt(FileManipulation.loadText("ObjectiveProgress", context));
        } catch (IOException e) {
            e.printStackTrace();
        }

        switch (progress){
            case 0:
                objectivesPolicies.setImageResource(R.drawable.noneobjectivesaccomplished);
                break;
            case 1:
                objectivesPolicies.setImageResource(R.drawable.oneobjectiveaccomplished);
                break;
            case 2:
                objectivesPolicies.setImageResource(R.drawable.twoobjectiveaccomplished);
                break;
            case 3:
                objectivesPolicies.setImageResource(R.drawable.threeobjectiveaccomplished);
                break;
            case 4:
                objectivesPolicies.setImageResource(R.drawable.fourobjectiveaccomplished);
                break;
            case 5:
                objectivesPolicies.setImageResource(R.drawable.fiveojectiveaccomplished);
                break;
            case 6:
                objectivesPolicies.setImageResource(R.drawable.sixobjectiveaccomplished);
                break;
            case 7:
                objectivesPolicies.setImageResource(R.drawable.sevenobjectiveaccomplished);
                break;
            case 8:
                objectivesPolicies.setImageResource(R.drawable.eightobjectiveaccomplished);
                break;
            case 9:
                objectivesPolicies.setImageResource(R.drawable.allobjectiveaccomplished);
                break;
        }
    }

    /**
     * The first press shows the next-month explanation card. While random cards remain, or
     * completed-policy cards are still unseen, the press does nothing. Otherwise the month
     * advances: durations count down, the player is checked for a win and then for a loss, and on
     * no loss the month is saved and its state reset.
     */
    public void onNextMonthPressed(View v){
        if(Sounds.getClickSound() != null && StartActivity.isSoundOn(context)) Sounds.playClickSound();

        // Also read by onCardsPressed(View), which refuses to open the cards until this
        // explanation has been seen.
        if(isfirstTimeOfNextMonth(context)){
            StartActivity.tutOn = true;
            setNotFirstTimeOfNextMonth(context);
            CardAttributes nextMonthCard = Cards_2.bringNextMonthExplanationCard(context);
            hideAllExceptPolicies();

            setNextCardImageAndDescription(nextMonthCard, cardForTheTutorialPart2, descriptionOfTheCardTutorialPart2);
            DrawCard card = new DrawCard(nextMonthCard, cardForTheTutorialPart2, getNextOptionView(nextMonthCard.getOption1(), Option1),
                    getNextOptionView(nextMonthCard.getOption2(), Option2), descriptionOfTheCardTutorialPart2, militaryPolicies,
                    economicPolicies, constructionPolicies, socialPolicies, showSadIdeology, context, false, false);

        }else if((CardsLeft > 0) || !MainActivityCards.finishedAllCompletedPolicyCards){
            //It is not time for the next month yet
        }else {
            // Policy durations are counted down before the win and lose checks, so any policy
            // finishing this month is already in completedPolicies when those checks run.
            v.startAnimation(buttonClick);
            try {
                updateRemainingTime();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The month comes from the displayed text, not from the file. Example: 12 + 1 = 13,
            // which rolls to month 1 and adds 1 to the year.
            int month = Integer.parseInt(monthNumber.getText() + "") + 1;
            int year = Integer.parseInt(yearNumber.getText() + "");

            //Update time
            if (month > 12) {
                // The year text is updated on screen here, before the lose check. The month text
                // and both saved values change only when the player has not lost.
                month = 1;
                year += 1;
                yearNumber.setText(year+"");
            }

            //Check if the player has won
            if(Win.checkIfThePlayerHasWin(context)){
                // The Win activity starts but the method does not return, so the lose check below
                // still runs in the same press.
                Intent win = new Intent(context, Win.class);
                context.startActivity(win);
            }

            // A non-null message means the player has lost. The about-to-lose card is shown, the
            // new month is neither displayed nor saved, and none of the month resets below run.
            loseMessage = Lose.checkAndUpdateIfThePlayerHasLostAndGetWhy(context);
            if(loseMessage != null) {
                // The tutorial card view is made clickable and visible for the loss card, while
                // hideAllForTheTutorialPart removes the rest of the screen instantly.
                cardForTheTutorialPart2.setClickable(true);
                cardForTheTutorialPart2.setAlpha(1f);
                hideAllForTheTutorialPart();
                setYouAreGoingToLoseCard(cardForTheTutorialPart2, Option1, Option2,
                        null, descriptionOfTheCardTutorialPart2, militaryPolicies, economicPolicies,
                        constructionPolicies, socialPolicies, showSadIdeology, context);

            }else {
                // The new month is shown and both values are saved before the election check, so
                // an election screen opened next reads the updated date.
                monthNumber.setText(month + "");
                saveMonthYear(month + "", year + "");

                //Check if elections
                if (StartActivity.isEndless() && MainElections.itsTimeForAnElection(context)) {
                    // Elections are checked only in endless mode. The election screen opens on
                    // top, and this method continues with the rest of the month's update.
                    MainElections.setElectionTime(true);
                    Intent election = new Intent(this, MainElections.class);
                    startActivity(election);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                // The month counter is increased and saved, then saved again by saveMonthNumber
                // with the same value.
                addOneMoreMonthLived();
                saveMonthNumber();

                // Liabilities are recalculated and saved before taxes, expenses and birth rates
                // are applied to the bars, so the new month uses the new figures.
                updateLiabilities();
                updateStateIconsValuesThroughLiabilities();

                //Loads the compulsory cards for the beginning of the month
                LoadCards.loadCompulsoryCards(context);

                // The pointed-to card list is replaced and its seen counter reset before loading,
                // so last month's entries do not carry over.
                Cards_2.pointedToCards = new LinkedList<>();
                Cards_2.numberOfPointedToCardsSeen = 0;
                Cards_2.loadPointedToCards(context);

                // A fresh count from 0 to 5 is rolled, and the warnings are then rebuilt from the
                // bar values just changed.
                CardsLeft = getCardsNumber();

                WarningSignal.closeWarnings();
                initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);
                WarningSignal.closeNewCardsMessages();

                // The icon is shown when either random cards or completed-policy cards are
                // waiting. This condition matches the one that blocks the next-month button.
                if (CardsLeft > 0 || !MainActivityCards.finishedAllCompletedPolicyCards) { //Still cards to be seen
                    newCardsIcon.setAlpha(1f);
                    WarningSignal.initializeNewCardsWarning(newCardsIcon);
                    newCardsIcon.bringToFront();
                }

                // Both flags are reset so the cards screen treats its next opening as the start of
                // a new month.
                MainActivityCards.compulsoryCardsHaveBeenShown = false;
                MainActivityCards.useLastCard = false;

                refreshIconStatus(context, economicPolicies, militaryPolicies, constructionPolicies, socialPolicies, showSadIdeology);

                // The interstitial is shown only if it has finished loading. When it is not loaded
                // nothing happens, and no coin is added.
                if (adsActivated) {
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                        EconomicBar.addValueToEconomicBarStatus(+1, context); //Look, it is not all bad, the player gets a tiny compensation of 1 gold coin
                    }
                }
            }
        }
    }

    /**
     * Builds the loss card on the fly. It has two options with zero effects: the first uses the
     * ok-ad text with the flag true, the second uses the decline text with the flag false. It is
     * drawn by DrawCard on the tutorial views.
     */
    private void setYouAreGoingToLoseCard(ImageView card, TextView option1Descrip, TextView option2Descrip, TextView txtCardDescrip, TextView descriptionOfTheCard, ImageView shortcutZero, ImageView shortcutOne, ImageView shortcutTwo, ImageView shortcutThree, TextView shortcutFour, Context c){
        CardAttributes lose = new CardAttributes(c.getString(R.string.aboutToLose), R.drawable.tutorialcard, new Option(c.getString(R.string.okAd), new int[2], new Happiness(0,0,0,0), new int[4], true, null, null), new Option(c.getString(R.string.decline), new int[2], new Happiness(0,0,0,0), new int[4], false, null, null),  false, false);
        setNextCardImageAndDescription(lose, card, descriptionOfTheCard);
        closeAndDestroyWarningSignals();
        newCardsIcon.setAlpha(0f);
        cardsZone.setClickable(false);
        cardForTheTutorialPart2.bringToFront();
        descriptionOfTheCardTutorialPart2.bringToFront();
        // Sets aboutToLose, which onCreate and onRewardedVideoAdClosed read to open the loss flow.
        // onRewarded clears it again.
        aboutToLose = true;
        DrawCard drawCard = new DrawCard(lose, card, getNextOptionView(lose.getOption1(), option1Descrip),
                getNextOptionView(lose.getOption2(), option2Descrip), descriptionOfTheCard,shortcutZero, shortcutOne,
                shortcutTwo, shortcutThree, shortcutFour, c, false, false);
    }
    
    /**
     * True only when the file text equals "true" exactly. A failed read prints the error and
     * returns false.
     */
    public static boolean getAdsStatus(Context context){
        boolean result = false;
        try {
            result = FileManipulation.loadText("adsStatus", context).equals("true");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Starts the background music when sound is on and it is not already playing. Birth constants
     * are reloaded before liabilities, so values changed on other screens are picked up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(Sounds.getBackgroundMusic() != null && Sounds.isIsSoundOn() && !Sounds.isBackgroundMusicPlaying()) Sounds.playBackgroundMusic();

        try {
            MainLiabilities.reloadBirthConstants(context);
            MainLiabilities.getLiabilities(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * In normal mode this opens the objectives screen. In endless mode the same button opens the
     * election screen.
     */
    public void onObjectivesClicked(View v){
        if(Sounds.getClickSound() != null && StartActivity.isSoundOn(context)) Sounds.playClickSound();

        if(!StartActivity.isEndless()) {
            Intent objectives = new Intent(this, ObjectivesActivity.class);
            startActivity(objectives);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }else{
            Intent election = new Intent(this, MainElections.class);
            startActivity(election);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * The economic bar changes by taxes minus expenses. For example, taxes 10 and expenses 7 add
     * 3, and the economy icon is then animated to the new value.
     */
    private void updateStateIconsValuesThroughLiabilities(){
        //Taxes and expenses
        EconomicBar.addValueToEconomicBarStatus(MainLiabilities.getTaxes() - MainLiabilities.getExpenses(), context);
        //Animate the economy icon
        StateIconsAttribute.animateIcon(economicPolicies, EconomicBar.getEconomicBarStatus(context), economicPolicies.getY(), context);

        //Birth rates
        try {
            // Births are added and then deaths subtracted, group by group, using four values each.
            // The population icon is updated through constructionPolicies both times.
            StateIconsAttribute.updatePopulationBar(MainLiabilities.getBirthrate(), context, constructionPolicies);
            StateIconsAttribute.updatePopulationBar(new int[]{-MainLiabilities.getMortality()[0], -MainLiabilities.getMortality()[1], -MainLiabilities.getMortality()[2], -MainLiabilities.getMortality()[3]}, context, constructionPolicies);
        } catch (IOException e) {
            Toast.makeText(context, "Failed to update pop", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the four stored birth constants to the update, then saves them. Save failures are
     * ignored.
     */
    private void updateLiabilities(){
        MainLiabilities.updateLiabilities(context, MainLiabilities.birthCom, MainLiabilities.birthSoc, MainLiabilities.birthPatriots, MainLiabilities.birthLiberals);
        try {
            MainLiabilities.saveLiabilityBirthConstants(context);
        } catch (IOException e) {}
    }

    /**
     * Both values overwrite their files. If either write fails, a toast appears and the year may
     * not be written.
     */
    private void saveMonthYear(String month, String year){
        try {
            FileManipulation.saveText(month, "CurrentMonth.txt", this, false);
            FileManipulation.saveText(year, "CurrentYear.txt", this, false);
        } catch (IOException e) {
            Toast.makeText(this, "Unable to save month or year", Toast.LENGTH_SHORT).show();
        }
    }

    public static String getMonth(Context context){
        try {
            return FileManipulation.loadText("CurrentMonth.txt", context);
        } catch (IOException e) {
            e.printStackTrace();
            // Month "1" is the fallback when the file cannot be read, for example before anything
            // has been saved.
            return "1";
        }
    }

    public static String getYear(Context context){
        try {
            return FileManipulation.loadText("CurrentYear.txt", context);
        } catch (IOException e) {
            e.printStackTrace();
            // A fixed year string is the fallback when the year file cannot be read.
            return "2018";
        }
    }

    /**
     * Fades out everything except the four category icons and raises the tutorial card views, so
     * an explanation card or a category screen appears above the remaining icons.
     */
    private void hideAllExceptPolicies(){
        cardsZone.animate().alpha(0f);
        WarningSignal.closeNewCardsMessages();
        monthNumber.animate().alpha(0f);
        yearNumber.animate().alpha(0f);
        monthLabel.animate().alpha(0f);
        YearLabel.animate().alpha(0f);
        objectivesPolicies.animate().alpha(0f);
        nextMonth.animate().alpha(0f);
        newCardsIcon.animate().alpha(0f);
        cardForTheTutorialPart2.bringToFront();
        descriptionOfTheCardTutorialPart2.bringToFront();
    }

    /**
     * Fades back what hideAllExceptPolicies hid, but leaves the new-cards icon's alpha unchanged.
     * Callers that want the icon visible set its alpha themselves.
     */
    private void showAllExceptPolicies(){
        cardsZone.animate().alpha(1f);
        if(wasNewCardsIconActive) WarningSignal.initializeNewCardsWarning(newCardsIcon);
        monthNumber.animate().alpha(1f);
        yearNumber.animate().alpha(1f);
        monthLabel.animate().alpha(1f);
        YearLabel.animate().alpha(1f);
        objectivesPolicies.animate().alpha(1f);
        nextMonth.animate().alpha(1f);
        cardsZone.bringToFront();
    }

    /**
     * Like showAllExceptPolicies, but it also fades the four category icons back to full opacity.
     */
    private void showAll(){
        cardsZone.animate().alpha(1f);
        if(wasNewCardsIconActive) WarningSignal.initializeNewCardsWarning(newCardsIcon);
        monthNumber.animate().alpha(1f);
        yearNumber.animate().alpha(1f);
        monthLabel.animate().alpha(1f);
        YearLabel.animate().alpha(1f);
        objectivesPolicies.animate().alpha(1f);
        nextMonth.animate().alpha(1f);
        economicPolicies.animate().alpha(1f);
        militaryPolicies.animate().alpha(1f);
        constructionPolicies.animate().alpha(1f);
        socialPolicies.animate().alpha(1f);
        cardsZone.bringToFront();
    }

    /**
     * Reads a seen flag. Only the stored text "true" means the explanation was already shown. Any
     * other text, or a missing file, counts as the first time. The five checks below work the same
     * way, each with its own file.
     */
    public boolean isfirstTimeOfNextMonth(Context context){
        boolean result = true;

        try {
            result = FileManipulation.loadText("firstTimeNextMonth", context).equals("true") ? false : true;

        } catch (IOException e) {
            return true; //If there is no save the correct is that it is the first time
        }

        return result;
    }

    /**
     * Same rule for the presidential-app card, which onCardsPressed(View) shows on the very first
     * tap of the cards zone.
     */
    public boolean isfirstTimeOfPresidentialApp(Context context){
        boolean result = true;

        try {
            result = FileManipulation.loadText("firstTimePresidentialAppPolicies", context).equals("true") ? false : true;

        } catch (IOException e) {
            return true; //If there is no save the correct is that it is the first time
        }

        return result;
    }

    public boolean isfirstTimeOfHap(Context context){
        boolean result = true;

        try {
            result = FileManipulation.loadText("firstTimeHapPolicies", context).equals("true") ? false : true;

        } catch (IOException e) {
            return true; //If there is no save the correct is that it is the first time
        }

        return result;
    }

    public boolean isfirstTimeOfMilitary(Context context){
        boolean result = true;

        try {
            result = FileManipulation.loadText("firstTimeMilitaryPolicies", context).equals("true") ? false : true;

        } catch (IOException e) {
            return true; //If there is no save the correct is that it is the first time
        }

        return result;
    }

    public boolean isfirstTimeOfEconomy(Context context){
        boolean result = true;

        try {
            result = FileManipulation.loadText("firstTimeEconomyPolicies", context).equals("true") ? false : true;

        } catch (IOException e) {
            return true; //If there is no save the correct is that it is the first time
        }

        return result;
    }

    public boolean isfirstTimeOfPop(Context context){
        boolean result = true;

        try {
            result = FileManipulation.loadText("firstTimePopPolicies", context).equals("true") ? false : true;

        } catch (IOException e) {
            return true; //If there is no save the correct is that it is the first time
        }

        return result;
    }

    /**
     * Writes "true", which is the only text the matching check reads as already seen. Each setter
     * below pairs with one check above through the same file name.
     */
    public void setNotFirstTimeOfNextMonth(Context context){
        try {
            FileManipulation.saveText("true", "firstTimeNextMonth", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setNotFirstTimeOfPresidentialApp(Context context){
        try {
            FileManipulation.saveText("true", "firstTimePresidentialAppPolicies", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setNotFirstTimeOfHap(Context context){
        try {
            FileManipulation.saveText("true", "firstTimeHapPolicies", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setNotFirstTimeOfMilitary(Context context){
        try {
            FileManipulation.saveText("true", "firstTimeMilitaryPolicies", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setNotFirstTimeOfEconomy(Context context){
        try {
            FileManipulation.saveText("true", "firstTimeEconomyPolicies", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setNotFirstTimeOfPop(Context context){
        try {
            FileManipulation.saveText("true", "firstTimePopPolicies", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Policy Categories
    public void onEconomicPoliciesClicked(View v){
        // The first tap marks the explanation as seen and shows it instead of the category. Later
        // taps toggle the economic category screen on and off.
        if(isfirstTimeOfEconomy(context)){
            setNotFirstTimeOfEconomy(context);

            hideAllExceptPolicies();
            StartActivity.tutOn = true;
            CardAttributes eco = Cards_2.bringEconomyExplanationForPolicies(context);
            setNextCardImageAndDescription(eco, cardForTheTutorialPart2, descriptionOfTheCardTutorialPart2);
            DrawCard card = new DrawCard(eco, cardForTheTutorialPart2, getNextOptionView(eco.getOption1(), Option1),
                    getNextOptionView(eco.getOption2(), Option2), descriptionOfTheCardTutorialPart2, militaryPolicies,
                    economicPolicies, constructionPolicies, socialPolicies, showSadIdeology, context, false, false);


        }else {
            if (Sounds.getClickSound() != null && StartActivity.isSoundOn(context)) Sounds.playClickSound();

            v.startAnimation(buttonClick);

            // The icons' actual positions are captured once, replacing the values computed in
            // onCreate, so every later restore puts the icons back where the layout placed them.
            if (firstTime) {
                economicXpos = (short) economicPolicies.getX();
                militaryXpos = (short) militaryPolicies.getX();
                constructionXpos = (short) constructionPolicies.getX();
                socialXpos = (short) socialPolicies.getX();
                ideologiesPos = (short) showSadIdeology.getX();
                firstTime = false;
            }

            // Closing: the fragment is removed, the other icons fade back and return to their
            // saved X, all inputs are re-enabled, and the warnings are rebuilt. The economic icon
            // slides back to economicXpos.
            if (EPoliciesFragmentShown) {
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(selectPoliciesFragment).commit();
                socialPolicies.animate().alpha(1f);
                constructionPolicies.animate().alpha(1f);
                militaryPolicies.animate().alpha(1f);
                showSadIdeology.animate().alpha(1f);
                EPoliciesFragmentShown = false;
                militaryPolicies.setX(militaryXpos);
                constructionPolicies.setX(constructionXpos);
                showSadIdeology.setX(ideologiesPos);
                economicPolicies.animate().x(economicXpos);
                militaryPolicies.setEnabled(true);
                constructionPolicies.setEnabled(true);
                socialPolicies.setEnabled(true);
                cardsZone.setEnabled(true);
                WarningSignal.closeWarnings();
                showAllExceptPolicies();
                if (wasNewCardsIconActive) {
                    newCardsIcon.setAlpha(1f);
                    WarningSignal.initializeNewCardsWarning(newCardsIcon);
                }
                initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);

            } else {
                // Opening: the warnings are rebuilt first, then the other three icons and the
                // cards zone are disabled and faded, so only the economic icon and the fragment
                // can take taps.
                WarningSignal.closeWarnings();
                WarningSignal.closeNewCardsMessages();
                initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);
                hideAllExceptPolicies();
                militaryPolicies.setEnabled(false);
                constructionPolicies.setEnabled(false);
                socialPolicies.setEnabled(false);
                cardsZone.setEnabled(false);
                socialPolicies.animate().alpha(0f);
                constructionPolicies.animate().alpha(0f);
                militaryPolicies.animate().alpha(0f);
                showSadIdeology.animate().alpha(0f);
                // The icon slides to the horizontal centre, x = width / 2 − iconWidth / 2. On a
                // 1080-pixel screen with a 200-pixel icon, that gives 540 − 100 = 440.
                economicPolicies.animate().x(-economicPolicies.getWidth() / 2 + context.getResources().getDisplayMetrics().widthPixels / 2);
                RelativeLayout layout = findViewById(R.id.policiesContainer);
                layout.bringToFront();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                // The fragment goes into policiesContainer with a back-stack entry, and the
                // container is raised first so the list draws above the faded views.
                transaction.add(R.id.policiesContainer, selectPoliciesFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                EPoliciesFragmentShown = true;
                economicPolicies.setEnabled(true);
                economicPolicies.bringToFront();
                militaryPolicies.setX(militaryXpos);
                constructionPolicies.setX(constructionXpos);
                socialPolicies.setX(socialXpos);
                showSadIdeology.setX(ideologiesPos);
            }
        }
    }

    public void onMilitaryPoliciesClicked(View v){

        // The military handler mirrors the economic one, with the military icon moving to the
        // centre and the other three hidden and disabled.
        if(isfirstTimeOfMilitary(context)){

            hideAllExceptPolicies();
            StartActivity.tutOn = true;
            setNotFirstTimeOfMilitary(context);
            CardAttributes military = Cards_2.bringMilitaryExplanationForPolicies(context);
            setNextCardImageAndDescription(military, cardForTheTutorialPart2, descriptionOfTheCardTutorialPart2);
            DrawCard card = new DrawCard(military, cardForTheTutorialPart2, getNextOptionView(military.getOption1(), Option1),
                    getNextOptionView(military.getOption2(), Option2), descriptionOfTheCardTutorialPart2, militaryPolicies,
                    economicPolicies, constructionPolicies, socialPolicies, showSadIdeology, context, false, false);

        }else {

            if (Sounds.getClickSound() != null && StartActivity.isSoundOn(context))
                Sounds.playClickSound();
            v.startAnimation(buttonClick);

            if (firstTime) {
                economicXpos = (short) economicPolicies.getX();
                militaryXpos = (short) militaryPolicies.getX();
                constructionXpos = (short) constructionPolicies.getX();
                socialXpos = (short) socialPolicies.getX();
                ideologiesPos = (short) showSadIdeology.getX();
                firstTime = false;
            }

            // Closing slides the military icon back to militaryXpos and snaps the hidden icons to
            // their saved positions.
            if (MPoliciesFragmentShown) {
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(selectPoliciesFragment).commit();
                militaryPolicies.animate().x(militaryXpos);
                socialPolicies.animate().alpha(1f);
                constructionPolicies.animate().alpha(1f);
                economicPolicies.animate().alpha(1f);
                showSadIdeology.animate().alpha(1f);
                MPoliciesFragmentShown = false;
                constructionPolicies.setX(constructionXpos);
                economicPolicies.setX(economicXpos);
                showSadIdeology.setX(ideologiesPos);
                economicPolicies.setEnabled(true);
                constructionPolicies.setEnabled(true);
                socialPolicies.setEnabled(true);
                cardsZone.setEnabled(true);
                militaryPolicies.animate().x(militaryXpos);
                WarningSignal.closeWarnings();
                showAllExceptPolicies();
                if (wasNewCardsIconActive) {
                    newCardsIcon.setAlpha(1f);
                    WarningSignal.initializeNewCardsWarning(newCardsIcon);
                }
                initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);

            } else {
                WarningSignal.closeWarnings();
                WarningSignal.closeNewCardsMessages();
                initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);
                hideAllExceptPolicies();
                economicPolicies.setEnabled(false);
                constructionPolicies.setEnabled(false);
                socialPolicies.setEnabled(false);
                cardsZone.setEnabled(false);
                socialPolicies.animate().alpha(0f);
                constructionPolicies.animate().alpha(0f);
                economicPolicies.animate().alpha(0f);
                showSadIdeology.animate().alpha(0f);
                RelativeLayout policiesContainer = findViewById(R.id.policiesContainer);
                policiesContainer.bringToFront();
                // Centred with the same formula as the economic icon: half the screen width minus
                // half the icon width.
                militaryPolicies.animate().x(-militaryPolicies.getWidth() / 2 + (context.getResources().getDisplayMetrics().widthPixels) / 2);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                transaction.add(R.id.policiesContainer, selectPoliciesFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                militaryPolicies.setEnabled(true);
                MPoliciesFragmentShown = true;
                militaryPolicies.bringToFront();
                economicPolicies.setX(economicXpos);
                constructionPolicies.setX(constructionXpos);
                socialPolicies.setX(socialXpos);
                showSadIdeology.setX(ideologiesPos);
            }
        }
    }

    public void onConstructionPoliciesClicked(View v){
        // The construction handler follows the same pattern, controlled by the population
        // explanation's seen flag.
        if(isfirstTimeOfPop(context)){
            hideAllExceptPolicies();
            StartActivity.tutOn = true;
            setNotFirstTimeOfPop(context);

            CardAttributes pop = Cards_2.bringPopExplanationForPolicies(context);
            setNextCardImageAndDescription(pop, cardForTheTutorialPart2, descriptionOfTheCardTutorialPart2);

            DrawCard card = new DrawCard(pop, cardForTheTutorialPart2, getNextOptionView(pop.getOption1(), Option1),
                    getNextOptionView(pop.getOption2(), Option2), descriptionOfTheCardTutorialPart2, militaryPolicies,
                    economicPolicies, constructionPolicies, socialPolicies, showSadIdeology, context, false, false);

        }else {
            if (Sounds.getClickSound() != null && StartActivity.isSoundOn(context))
                Sounds.playClickSound();
            v.startAnimation(buttonClick);

            if (firstTime) {
                economicXpos = (short) economicPolicies.getX();
                militaryXpos = (short) militaryPolicies.getX();
                constructionXpos = (short) constructionPolicies.getX();
                socialXpos = (short) socialPolicies.getX();
                ideologiesPos = (short) showSadIdeology.getX();
                firstTime = false;
            }

            // Closing restores the hidden icons and slides the construction icon back. Here
            // showAllExceptPolicies runs before the warnings are closed and rebuilt.
            if (CPoliciesFragmentShown) {
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(selectPoliciesFragment).commit();
                constructionPolicies.animate().x(constructionXpos);
                socialPolicies.animate().alpha(1f);
                economicPolicies.animate().alpha(1f);
                militaryPolicies.animate().alpha(1f);
                showSadIdeology.animate().alpha(1f);
                CPoliciesFragmentShown = false;
                constructionPolicies.bringToFront();
                militaryPolicies.setEnabled(true);
                economicPolicies.setEnabled(true);
                socialPolicies.setEnabled(true);
                cardsZone.setEnabled(true);
                constructionPolicies.animate().x(constructionXpos);
                showAllExceptPolicies();
                WarningSignal.closeWarnings();
                if (wasNewCardsIconActive) {
                    newCardsIcon.setAlpha(1f);
                    WarningSignal.initializeNewCardsWarning(newCardsIcon);
                }
                initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);

            } else {
                WarningSignal.closeWarnings();
                WarningSignal.closeNewCardsMessages();
                initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);
                hideAllExceptPolicies();
                economicPolicies.setEnabled(false);
                militaryPolicies.setEnabled(false);
                socialPolicies.setEnabled(false);
                cardsZone.setEnabled(false);
                socialPolicies.animate().alpha(0f);
                economicPolicies.animate().alpha(0f);
                militaryPolicies.animate().alpha(0f);
                showSadIdeology.animate().alpha(0f);
                RelativeLayout policiesContainer = findViewById(R.id.policiesContainer);
                policiesContainer.bringToFront();
                // Centred with the same half-width formula as the other categories.
                constructionPolicies.animate().x(-constructionPolicies.getWidth() / 2 + (context.getResources().getDisplayMetrics().widthPixels) / 2);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                transaction.add(R.id.policiesContainer, selectPoliciesFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                constructionPolicies.setEnabled(true);
                CPoliciesFragmentShown = true;
                constructionPolicies.bringToFront();
                militaryPolicies.setX(militaryXpos);
                economicPolicies.setX(economicXpos);
                socialPolicies.setX(socialXpos);
                showSadIdeology.setX(ideologiesPos);
            }
        }
    }

    public void onSocialPoliciesClicked(View v){
        // The social handler also moves showSadIdeology, so the label naming the least happy group
        // stays visible next to the social icon.
        if(isfirstTimeOfHap(context)){
            hideAllExceptPolicies();
            StartActivity.tutOn = true;
            setNotFirstTimeOfHap(context);

            CardAttributes hap = Cards_2.bringHapExplanationForPolicies(context);
            setNextCardImageAndDescription(hap, cardForTheTutorialPart2, descriptionOfTheCardTutorialPart2);

            DrawCard card = new DrawCard(hap, cardForTheTutorialPart2, getNextOptionView(hap.getOption1(), Option1),
                    getNextOptionView(hap.getOption2(), Option2), descriptionOfTheCardTutorialPart2, militaryPolicies,
                    economicPolicies, constructionPolicies, socialPolicies, showSadIdeology, context, false, false);

            // Only this explanation card clears tutorialPart2Finished.
            StartActivity.tutorialPart2Finished = false;

        }else {

            if (Sounds.getClickSound() != null && StartActivity.isSoundOn(context))
                Sounds.playClickSound();
            v.startAnimation(buttonClick);

            if (firstTime) {
                economicXpos = (short) economicPolicies.getX();
                militaryXpos = (short) militaryPolicies.getX();
                constructionXpos = (short) constructionPolicies.getX();
                socialXpos = (short) socialPolicies.getX();
                ideologiesPos = (short) showSadIdeology.getX();
                firstTime = false;
            }

            // Closing slides both the social icon and the label back to their saved positions. The
            // label is raised again so it stays above the icons.
            if (SPoliciesFragmentShown) {
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(selectPoliciesFragment).commit();
                economicPolicies.animate().alpha(1f);
                constructionPolicies.animate().alpha(1f);
                militaryPolicies.animate().alpha(1f);
                SPoliciesFragmentShown = false;
                socialPolicies.bringToFront();
                showSadIdeology.bringToFront();
                militaryPolicies.setEnabled(true);
                economicPolicies.setEnabled(true);
                constructionPolicies.setEnabled(true);
                cardsZone.setEnabled(true);
                socialPolicies.animate().x(socialXpos);
                showSadIdeology.animate().x(ideologiesPos);
                showAllExceptPolicies();
                WarningSignal.closeWarnings();
                if (wasNewCardsIconActive) {
                    newCardsIcon.setAlpha(1f);
                    WarningSignal.initializeNewCardsWarning(newCardsIcon);
                }
                initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);

            } else {
                WarningSignal.closeWarnings();
                WarningSignal.closeNewCardsMessages();
                initializeWarnings(militaryPolicies, economicPolicies, constructionPolicies, socialPolicies, context);
                hideAllExceptPolicies();
                economicPolicies.setEnabled(false);
                militaryPolicies.setEnabled(false);
                constructionPolicies.setEnabled(false);
                cardsZone.setEnabled(false);
                economicPolicies.animate().alpha(0f);
                constructionPolicies.animate().alpha(0f);
                militaryPolicies.animate().alpha(0f);
                RelativeLayout policiesContainer = findViewById(R.id.policiesContainer);
                policiesContainer.bringToFront();
                // The icon and the label are each centred on their own width, so both end up on
                // the screen's vertical centre line.
                socialPolicies.animate().x(-socialPolicies.getWidth() / 2 + (context.getResources().getDisplayMetrics().widthPixels) / 2);
                showSadIdeology.animate().x(-showSadIdeology.getWidth() / 2 + (context.getResources().getDisplayMetrics().widthPixels) / 2);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                transaction.add(R.id.policiesContainer, selectPoliciesFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                socialPolicies.setEnabled(true);
                socialPolicies.bringToFront();
                showSadIdeology.bringToFront();
                SPoliciesFragmentShown = true;
                militaryPolicies.setX(militaryXpos);
                constructionPolicies.setX(constructionXpos);
                economicPolicies.setX(economicXpos);
            }
        }
    }

    /**
     * Returns 1 to 4 (communist, socialist, conservative, liberal) for the group with the lowest
     * saved happiness among groups whose population is above 0. Returns 0 when no group has
     * population, or when a read fails, in which case a toast appears.
     */
    public static int whoIsLessHappy(Context c){
        //1 Communist - 2 Socialist - 3 Conservative - 4 Liberal

        int sadPop = 0;

        try {
            int comunHap = Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", c));
            int sociHap = Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", c));
            int consHap = Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", c));
            int liberHap = Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", c));

            int comunPop = Population.getPopValue("CommunistPop.txt", c);
            int sociPop = Population.getPopValue("SocialistPop.txt", c);
            int consPop = Population.getPopValue("ConservativePop.txt", c);
            int liberPop = Population.getPopValue("LiberalPop.txt", c);

            // The starting value is larger than any expected happiness value, so the first
            // populated group always replaces it.
            int saddest = 999999999;

            // The strict < gives ties to the earlier group. Example: with happiness 5, 3, 3, 6 and
            // all groups populated, the result is 2. A group with happiness 1 but population 0 is
            // skipped.
            if(comunHap < saddest && comunPop > 0){
                saddest = comunHap;
                sadPop = 1;
            }

            if(sociHap < saddest && sociPop > 0){
                saddest = sociHap;
                sadPop = 2;
            }

            if(consHap < saddest && consPop > 0){
                saddest = consHap;
                sadPop = 3;
            }

            // As the last check, only the group number changes here. saddest is not read again
            // after this point.
            if(liberHap < saddest && liberPop > 0){
                sadPop = 4;
            }

        } catch (IOException e) {
            Toast.makeText(c, "Impossible to determine who is less happy", Toast.LENGTH_SHORT).show();
        }

        // Callers must handle 0. refreshIconStatus's switch has no case for it, so the icon and
        // label are left unchanged.
        return sadPop;
    }

    /**
     * Returns "" when the last tapped name matched no list, and null before any policy has been
     * tapped.
     */
    public static String getTypeOfSelectedPolicy(){
        return typeOfSelectedPolicy;
    }

    /**
     * The index from the last successful match in onPolicyClicked. processPolicy uses it against
     * the list of the open category screen.
     */
    public static byte getSelectedPolicy(){
        return selectedPolicy;
    }

    /**
     * Called from onCreate only when there is no loaded ad, and it requests a new rewarded video
     * for the about-to-lose offer.
     */
    private void loadRewardedVideoAd(){
        almostDeadAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * When the ad closes, Lose opens if the player is still about to lose. onRewarded clears that
     * flag, so a video that paid out before closing keeps the player in the game.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if(aboutToLose) {
            Intent lose = new Intent(context, Lose.class);
            startActivity(lose);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Runs when the video pays out. Both loss flags are cleared and Lose.saveTheUser is called, so
     * the close callback and later onCreate calls skip the loss flow.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        //He watched the add so give back his ability to continue playing
        Toast.makeText(context, "You have been saved :D", Toast.LENGTH_SHORT).show();
        aboutToLose = false;
        heIsGoingToUseSaveVideo = false;
        Lose.saveTheUser(context);
    }

    /**
     * Nothing is done on a failed load. isLoaded stays false, so onCreate's about-to-lose path
     * opens Lose directly.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
