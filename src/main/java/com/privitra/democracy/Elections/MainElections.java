/*
 * Shows a two-bar vote screen that is either a real election or an estimate of one. A static flag
 * picks the mode: other code sets it through setElectionTime, and onCreate consumes it once. Both
 * modes derive your party's share from the population-weighted happiness of four groups read
 * through Happiness and Population. In estimate mode the share gets a random error, and the time
 * in office and approval are shown at once. In a real election the player taps a button and the
 * share without error decides the outcome. After the bars finish animating, the player can go on
 * to MainPolicies or, if beaten, to the Lose screen.
 */
package com.privitra.democracy.Elections;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitra.democracy.Ideologies.Happiness;
import com.privitra.democracy.Ideologies.Population;
import com.privitra.democracy.MainPolicies;
import com.privitra.democracy.ObjectivesActivity;
import com.privitra.democracy.R;
import com.privitra.democracy.Sounds.Sounds;
import com.privitra.democracy.StartActivity;
import com.privitra.democracy.WinLoseMechanics.Lose;

import java.util.Random;

public class MainElections extends AppCompatActivity {

    /**
     * Years between elections, counted from 2015 by itsTimeForAnElection.
     */
    private static final byte DURATIONBETWEENELECTIONS = 4;

    private Context context;

    private ImageView yourParty, opositionParty, showElectionResults;

    private TextView opinionTitle, opinion, counterTitle, counter, title;

    /**
     * Static so it outlives activity instances; setElectionTime sets it and onCreate clears it, so
     * each request opens one real election.
     */
    private static boolean electionTime;

    /**
     * Counts every real election whose result is animated, won or lost; nothing in this class
     * resets it.
     */
    private static int timesElected;

    /**
     * resultsHaveBeenShown controls leaving the screen in a real election, and realElection
     * records the mode chosen in onCreate.
     */
    private boolean resultsHaveBeenShown, youHaveBeenElected, realElection;

    private int yearsLived;
    private byte monthsLived;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_elections);

        initializeViews();

        context = getApplicationContext();

        if (electionTime){
            electionTime = false;
            realElection = true;

            title.setText(context.getString(R.string.electionsTitle));
            setTheInterfaceReadyForTheElections();
        }
        else{
            title.setText(context.getString(R.string.estimateResultsTitle));

            counter.setText(getTimeAsPresident());
            opinion.setText(getPublicOpinion());

            setEstimateResults();
        }

        // Runs after setEstimateResults, so in estimate mode the flag ends false; back still works
        // there because realElection stays false.
        resultsHaveBeenShown = false;

    }

    private void initializeViews(){

        yourParty = findViewById(R.id.your_party);
        opositionParty = findViewById(R.id.opposition_party);

        showElectionResults = findViewById(R.id.showElectionResults);
        // The results button starts invisible and untappable; only
        // setTheInterfaceReadyForTheElections reveals it.
        showElectionResults.setAlpha(0f);
        showElectionResults.setClickable(false);

        opinionTitle = findViewById(R.id.public_opinion_title);
        opinion = findViewById(R.id.public_opinion_counter);

        counter = findViewById(R.id.time_in_power_counter);
        counterTitle = findViewById(R.id.time_in_power_title);

        title = findViewById(R.id.elections_title);
    }

    private String getTimeAsPresident(){
        String toReturn;

        // Counts from 2018 and from January: year 2020, month 3 gives 2 years and 2 months. The
        // singular forms of both words are used only when both values are 1; one month with any
        // other number of years uses plural years.
        yearsLived = Integer.parseInt(MainPolicies.getYear(context)) - 2018;
        monthsLived = (byte) (Integer.parseInt(MainPolicies.getMonth(context)) - 1);

        if (monthsLived == 1 && yearsLived == 1){
            toReturn = yearsLived + " " + context.getString(R.string.year).toLowerCase() + " " +
                    context.getString(R.string.and) + " " +
                    monthsLived + " " + context.getString(R.string.month).toLowerCase();
        }
        else if (monthsLived == 1){
            toReturn = yearsLived + " " + context.getString(R.string.years) +
                    " " + context.getString(R.string.and) + " " +
                    monthsLived + " " + context.getString(R.string.month).toLowerCase();
        }
        else{
            toReturn = yearsLived + " " + context.getString(R.string.years) +
                    " " + context.getString(R.string.and) + " " +
                    monthsLived + " " + context.getString(R.string.months);
        }

        return toReturn;
    }

    private String getPublicOpinion(){
        String toReturn;

        int communistHapinness = Happiness.getHapValue("CommunistHap.txt", context);
        int socialistHapiness = Happiness.getHapValue("SocialistHap.txt", context);
        int conservativeHapiness = Happiness.getHapValue("ConservativeHap.txt", context);
        int liberalHapiness = Happiness.getHapValue("LiberalHap.txt", context);

        // Each happiness is scaled so that 15 reads as 100, using integer division: happiness 9
        // shows 60, and happiness 7 shows 46.
        toReturn = context.getString(R.string.approval) + " " +
                (communistHapinness * 100) / 15 + context.getString(R.string.communistAP) + ", " +
                (socialistHapiness * 100) / 15 + context.getString(R.string.socialistAP) + ", " +
                (conservativeHapiness * 100) / 15 + context.getString(R.string.patriotsAP) + " " +
                context.getString(R.string.and) + " " +
                (liberalHapiness * 100) / 15 + context.getString(R.string.liberalsAP);

        return toReturn;
    }

    //estimare resultat partid
    private void setEstimateResults(){
        //variabila ce tine procentul de amplitudinea placuta
        double errorPercentage;

        //generam amplitudinea
        do{
            //amplitudinea generata
            errorPercentage = new Random().nextDouble();

            //caz exceptie daca numarul e mai mare decat 0.16
            if (errorPercentage > 0.16){

                //fortam numarul sa fie mai mic
                errorPercentage = -errorPercentage + 0.16;
            }

            //repetam procesul daca valoarea generata e prea mare
        }while (Math.abs(errorPercentage) > 0.16);

        //procentajul de voturi e in functie de norocul politic (erroPercent) + prevederile
        //pe care le-am facut
        double percentage = (getYourPartyResults() + errorPercentage);

        // The loop above leaves errorPercentage in [-0.16, 0.16]. Draws up to 0.16 are kept. Draws
        // in (0.16, 0.32] become 0.16 minus the draw, so 0.2 becomes -0.04. Larger draws such as
        // 0.9 become -0.74 and are redrawn. The sum with the real share is then clamped to [0, 1].
        if (percentage > 1)
            percentage = 1;
        if (percentage < 0)
            percentage = 0;

        //cat sa fie animatia
        yourParty.animate().setDuration(500).scaleY( (float) percentage * 490);
        // Both bars scale from the same share, so their scale factors add up to 490; the opinion
        // text fades in when the opposition bar finishes.
        opositionParty.animate().setDuration(500).
                scaleY( (float)(1 - percentage) * 490).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        opinion.animate().alpha(1f).setDuration(500);
                    }
                });

        resultsHaveBeenShown = true;
    }

    //calculam care e valoarea reala
    private void setResults(){

        //cat sa fie animatia
        yourParty.animate().setDuration(1600).scaleY( (float) getYourPartyResults() * 490);
        // Uses the share without random error, so the bars match the outcome decided in
        // onShowElectionsClicked.
        opositionParty.animate().setDuration(1600).
                scaleY( (float)(1 - getYourPartyResults()) * 490).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                opinion.animate().alpha(1f).setDuration(500);
                // Set only when the 1600 ms animation ends, so back and the continue tap stay
                // blocked until then.
                resultsHaveBeenShown = true;
                // A sound plays only when sound is on and the lose sound and all three election
                // sounds are non-null.
                if (Sounds.isIsSoundOn() && Sounds.getLose() != null &&
                        Sounds.getElectionOne() != null && Sounds.getElectionTwo() != null &&
                        Sounds.getElectionThree() != null){
                    if (youHaveBeenElected)
                        Sounds.playElectionsWon();
                    else
                        Sounds.playLose();
                }
            }
        });

        // Incremented as soon as the animation starts, before the outcome is shown.
        timesElected += 1;
    }

    //partea reala ce ne spunea in ce zona de voturi suntem
    private double getYourPartyResults(){
        // Example: populations 1, 1, 1, 1 with happiness 15, 15, 0, 0 give a weighted mean of 7.5
        // and a share of 0.5.
        double toReturn;

        //avem nevoie de hapiness si de pop-uri
        int communistHapinness = Happiness.getHapValue("CommunistHap.txt", context);
        int socialistHapiness = Happiness.getHapValue("SocialistHap.txt", context);
        int conservativeHapiness = Happiness.getHapValue("ConservativeHap.txt", context);
        int liberalHapiness = Happiness.getHapValue("LiberalHap.txt", context);

        double communistPops = Population.getPopValue("CommunistPop.txt", context);
        double socialistPops = Population.getPopValue("SocialistPop.txt", context);
        double conservativePops = Population.getPopValue("ConservativePop.txt", context);
        double liberalPops = Population.getPopValue("LiberalPop.txt", context);

        //popoulatia totala. determinata din pop-urile din toate categoriile
        double totalPopulation = communistPops + socialistPops + conservativePops + liberalPops;

        //hapinessul cumulat
        double cumulatedHap = communistHapinness * communistPops + socialistHapiness * socialistPops +
                conservativeHapiness * conservativePops + liberalHapiness * liberalPops;

        // averageHap is 15 times the total population divided by that total, which is 15 whenever
        // the total is nonzero. The share is therefore the weighted mean happiness over 15. With a
        // total of 0, both divisions yield NaN.
        double averageHap = communistPops * 15 + socialistPops * 15 + conservativePops * 15 +
                liberalPops * 15;
        averageHap /= totalPopulation;

        toReturn = cumulatedHap / totalPopulation;
        toReturn /= averageHap;

        return toReturn;
    }

    @Override
    public void onBackPressed() {
        // In a real election, back does nothing until the results animation has ended; super is
        // not called, so the default back action never runs.
        if (!realElection || resultsHaveBeenShown){
            ObjectivesActivity.comesFromObjectives = true;
            startActivity(new Intent(this, MainPolicies.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    //pregatim parte vizuala
    private void setTheInterfaceReadyForTheElections(){

        // In a real election the opinion and time-in-office texts start hidden; the opinion fades
        // in after the bars animate, while the counter gets no text in this mode.
        opinion.setAlpha(0f);
        opinionTitle.setAlpha(0f);
        counter.setAlpha(0f);
        counterTitle.setAlpha(0f);
        showElectionResults.setAlpha(1f);
        showElectionResults.setClickable(true);
    }

    public void onShowElectionsClicked(View view) {

        showElectionResults.animate().alpha(0f);

        // The decision uses the share without random error; exactly 0.5 counts as not elected.
        if (getYourPartyResults() > 0.5) {
            youHaveBeenElected = true;
            opinion.setText(context.getString(R.string.youHaveBeenElected));
        }
        else {
            youHaveBeenElected = false;
            opinion.setText(context.getString(R.string.youHaveNotBeenElected));
        }

        showElectionResults.setClickable(false);
        showElectionResults.animate().alpha(0f);

        // Drums play only with sound on and the drum sound loaded; setResults then plays the win
        // or lose sound when its animation ends.
        if (StartActivity.isSoundOn(context) && Sounds.getDrums() != null)
            Sounds.playDrums();

        setResults();
    }

    public void onYouHaveBeenElectedOrNot(View view) {
        // Taps made before the result animation ends are ignored.
        if (resultsHaveBeenShown){

            if (youHaveBeenElected){

                // A win reuses onBackPressed, which now passes its guard and returns to
                // MainPolicies.
                onBackPressed();

            }
            else{

                // The message is stored on MainPolicies before the Lose screen starts.
                MainPolicies.loseMessage = context.getString(R.string.youHaveNotBeenElected);
                startActivity(new Intent(this, Lose.class));
                overridePendingTransition(0, 0);

            }

        }
    }

    public static boolean itsTimeForAnElection(Context context){
        boolean result;

        // Years count from 2015 here, while getTimeAsPresident counts from 2018. Example: year
        // 2019, month 1 gives 4 and 0, so the result is true. Year 2019, month 2 and year 2020,
        // month 1 both give false. Year 2015, month 1 is also true, since 0 % 4 is 0.
        int yearsLived = Integer.parseInt(MainPolicies.getYear(context)) - 2015;
        byte monthsLived = (byte) (Integer.parseInt(MainPolicies.getMonth(context)) - 1);

        //daca a trecut un anumit timp de cand a spus jucatorul in alegeri
        if (yearsLived % DURATIONBETWEENELECTIONS == 0){

            if (monthsLived == 0)
                result = true;
            else
                result = false;

        }
        else
            result = false;


        return result;
    }

    public void onPolicyClicked(View view) {

    }

    public static int getTimesElected() {
        return timesElected;
    }

    public static void setElectionTime(boolean electionTime) {
        MainElections.electionTime = electionTime;
    }
}
