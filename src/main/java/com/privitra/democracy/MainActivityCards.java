/*
 * Runs the card screen: it shows the month's cards one at a time, applies the chosen option's
 * effects to the state bars and icons, and returns to MainPolicies once no deck has cards left.
 * showNextCard asks checkIfThereAreStillCardsToBeSeen which deck to draw from, in a fixed priority
 * order, and draws the card with DrawCard. Each random card is pushed onto the Cards_2 stacks,
 * which onUndoClicked pops when it restores the previous card. Counters, lastCard, useLastCard and
 * flags on StartActivity and MainPolicies are static and shared, so onCreate resets them before
 * the first showNextCard call. Undo and discard cost coins, and each tutorial explanation card is
 * shown once, guarded by a "true" flag saved through FileManipulation.
 */
package com.privitra.democracy;

import android.animation.Animator;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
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
import com.privitra.democracy.Coins.Coins;
import com.privitra.democracy.Ideologies.Loader;
import com.privitra.democracy.Sounds.Sounds;
import com.privitra.democracy.StateIcons.Bars.EconomicBar;
import com.privitra.democracy.StateIcons.Bars.MilitaryBar;
import com.privitra.democracy.StateIcons.Bars.PopulationBar;
import com.privitra.democracy.StateIcons.StateIconsAttribute;
import com.privitra.democracy.Tutorial.Tutorial;
import com.privitra.democracy.WinLoseMechanics.WarningSignal;

import java.io.IOException;
import java.util.LinkedList;

public class MainActivityCards extends AppCompatActivity {

    /**
     * Compared with numberOfCardsToBeSeen to decide whether random cards remain. Discard lowers it
     * by one so that one more random card is allowed, and undo is offered only while it is above
     * 1. As a byte it wraps to negative past 127.
     */
    public static byte numberOfCardsSeen = 0;
    /**
     * Each random card pushes cardCounter - 1 onto Cards_2.positionOfCardsShown, and undo sets
     * cardCounter back from that stack.
     */
    public static Integer cardCounter = 0;
    /**
     * Set in onCreate from MainPolicies.CardsLeft narrowed to byte, so it holds the real count
     * only while CardsLeft stays within -128..127.
     */
    public static byte numberOfCardsToBeSeen = 0;
    public static int numberOfCards = 100;
    /**
     * Becomes true when the compulsory list is null, empty or fully shown. While it is false,
     * compulsory cards outrank pointed and random cards. onCreate does not reset it.
     */
    public static boolean compulsoryCardsHaveBeenShown = false;
    /**
     * Index of the next card in LoadCards.getCompulsoryCards(). onCreate resets it to 0.
     */
    private static byte compulsoryCardsSeen = 0;
    /**
     * Mirrors isPointed() of the random card most recently shown.
     */
    private static boolean isPointed;
    public static boolean thePlayerIsDoingTheTutorialGame = false;
    /**
     * When true, the next showNextCard call draws lastCard again instead of pulling a new card,
     * then clears the flag. The compulsory branch ignores it.
     */
    public static boolean useLastCard;
    public static boolean firstTimeInRound = true;
    /**
     * Card most recently put on screen by showNextCard; it is reused when useLastCard is set.
     */
    private static CardAttributes lastCard;
    /**
     * While false, checkIfThereAreStillCardsToBeSeen returns "Policy" ahead of every other deck.
     * onCreate sets it to true for a new game.
     */
    public static boolean finishedAllCompletedPolicyCards = true;
    /**
     * Card text views. The option texts start transparent; see initializeViews.
     */
    TextView DescriptionOfTheCard,
            Option1,
            Option2;
    ImageView card,
            undo;

    /**
     * Static, but onCreate clears it, so it tells whether this instance's Loader fragment is
     * showing.
     */
    public static boolean fragmentOpened = false;
    /**
     * Guards the one-time capture of the icons' starting X positions in onClickHappiness.
     */
    private boolean firstTime = true;
    private boolean EbarDisplayed,
            CbarDisplayed,
            barDisplayed;
    /**
     * 0 fades the other icons out when the loader opens; it is set to 1 for the fade back in and
     * then returned to 0.
     */
    private float alpha = 0;
    /**
     * XHButtonPos holds the Happiness icon's starting X, which the close path slides it back to.
     */
    private float XHButtonPos,
            XMButtonPos,
            XCButtonPos,
            EButton;
    /**
     * Receives the name of the least happy ideology from refreshIconStatus, where it is passed as
     * HappinessAdvice.
     */
    private TextView showSadIdeology;

    /**
     * Pressed feedback for the happiness button, taking opacity from 100% to 80%.
     */
    private AlphaAnimation buttonClick;
    /**
     * Container, R.id.ideologiesContainer, that the Loader fragment is added to.
     */
    RelativeLayout ideologies;

    /**
     * The four state icons. refreshIconStatus picks their images and initializeWarnings attaches
     * the warning animations.
     */
    ImageView Economy,
            Military,
            Population,
            Happiness;

    /**
     * Loader instance added on open; it is kept so the close path removes the same fragment.
     */
    Loader loader;

    /**
     * This activity, handed to the static helpers that need a Context; showNextCard also casts it
     * back to Activity.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        buttonClick = new AlphaAnimation(1F, 0.8F);
        // A new instance starts without the Loader fragment, whatever an earlier one left open.
        fragmentOpened = false;
        // Views must be bound before the refresh and the first card below use them.
        initializeViews();
        // Entering the card screen clears MainPolicies' aboutToLose and heIsGoingToUseSaveVideo
        // flags.
        if (MainPolicies.aboutToLose)
            MainPolicies.aboutToLose = false;
        if (MainPolicies.heIsGoingToUseSaveVideo)
            MainPolicies.heIsGoingToUseSaveVideo = false;


        compulsoryCardsSeen = 0;
        // On a new game the policy gate opens. If the install is not new, newGame is switched off
        // and tutorial part 2 is marked finished, so the deck choice skips the Story and Tutorial
        // decks. A continuing game instead refreshes the icons from the saved bars before the
        // first card.
        if (StartActivity.newGame) {
            finishedAllCompletedPolicyCards = true;
            if (!StartActivity.isANewInstall()) {
                StartActivity.newGame = false;
                StartActivity.tutorialPart2Finished = true;
            }
        } else {
            refreshIconStatus(context, Economy, Military, Population, Happiness, showSadIdeology);

        }
        isPointed = false;
        // The month's remaining card count from MainPolicies sets how many random cards this
        // screen shows.
        numberOfCardsToBeSeen = (byte) MainPolicies.CardsLeft;
        // Fresh undo history for this screen. Each random card adds one entry to
        // positionOfCardsShown, cardsSelected and cardsBeingActivated, and undo pops entries back
        // off.
        Cards_2.cardsSelected = new LinkedList<>();
        Cards_2.optionsSelected = new LinkedList<>();
        Cards_2.positionOfCardsShown = new LinkedList<>();
        Cards_2.cardsBeingActivated = new LinkedList<>();
        numberOfCardsSeen = 0;
        compulsoryCardsSeen = 0;
        // A null previousCard and null selectedOption skip applying any option, so this only shows
        // the first card.
        showNextCard(null, card,
                Option1, Option2,
                null, DescriptionOfTheCard,
                Military, Economy,
                Population, Happiness,
                showSadIdeology, context);


    }

    @Override
    protected void onResume() {
        // Restarts the music only if a track exists, sound is on and it is not already playing, so
        // returning to the screen does not start it twice.
        super.onResume();
        if (Sounds.getBackgroundMusic() != null && Sounds.isIsSoundOn() && !Sounds.isBackgroundMusicPlaying()){
            Sounds.playBackgroundMusic();
        }
    }

    @Override
    public void onBackPressed() {
        MainPolicies.comesFromCards = true;
        Intent intent = new Intent(this, MainPolicies.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        // Pauses the music before the activity pauses; onResume starts it again.
        if (Sounds.getBackgroundMusic() != null && Sounds.isBackgroundMusicPlaying())
            Sounds.getBackgroundMusic().pause();
        super.onPause();
    }

    /**
     * On the first tap ever, this shows the undo explanation card for free and records the flag.
     * Later taps need numberOfCardsSeen above 1 and at least 5 coins. The coins are taken, the
     * previous card is brought back, and the last selected option is applied again with every
     * effect negated, which reverses it on the bars. The history stacks are then popped and the
     * card is redrawn.
     */
    public void onUndoClicked(View v) {
        CardAttributes lastCard;
        // The flag is saved before the card is drawn, and a failed save is ignored, so the
        // explanation can appear again on a later tap.
        if (firstTimeUndo()) {
            try {
                FileManipulation.saveText("true", "hasClickedUndo", context, false);
            } catch (IOException ignored) {
            }
            lastCard = Cards_2.bringUndoExplanationCard(context);
            setNextCardImageAndDescription(lastCard, card, DescriptionOfTheCard);
            new DrawCard(lastCard, card,
                    getNextOptionView(lastCard.getOption1(), Option1),
                    getNextOptionView(lastCard.getOption2(), Option2),
                    DescriptionOfTheCard,
                    Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);
        } else if (numberOfCardsSeen > 1) {
            if (Coins.getCoinsTheUserHas(context) >= 5) {
                Coins.removeTheUserCoins(5, context);
                lastCard = Cards_2.bringBackLastCard(context);
                // inverseAnOptionGiven negates every numeric effect; processSelectedOption then
                // applies that opposite option.
                Option oppositeLastOption = inverseAnOptionGiven(Cards_2.optionsSelected.getLast());
                new StateIconsAttribute(lastCard, Military, Economy,Population,Happiness, context).processSelectedOption(oppositeLastOption);
                refreshIconStatus(context, Economy, Military, Population, Happiness, showSadIdeology);
                // Two entries leave optionsSelected; the first one removed is the option just
                // inverted.
                Cards_2.optionsSelected.removeLast();
                Cards_2.optionsSelected.removeLast();
                // Restores the value pushed when the current random card was shown. For example,
                // if cardCounter was 8 then, 7 was pushed, so cardCounter becomes 7.
                cardCounter = Cards_2.positionOfCardsShown.getLast();
                Cards_2.positionOfCardsShown.removeLast();
                try{
                    // Rewrites the CardsPointedTo snapshot taken when the undone card was shown, the
                    // one before the current card's. finally pops the current card's snapshot even
                    // if the save fails, so this stack shrinks in step with positionOfCardsShown.
                    FileManipulation.saveText(Cards_2.cardsBeingActivated.get(Cards_2.cardsBeingActivated.size() - 2),"CardsPointedTo", context, false);
                } catch (IOException e){
                    Toast.makeText(context, "It was impossible to re-save CardsPointedTo",Toast.LENGTH_SHORT).show();
                } finally {
                    Cards_2.cardsBeingActivated.removeLast();
                }
                // The restored card is drawn like any other card, but it does not become lastCard.
                setNextCardImageAndDescription(lastCard, card, DescriptionOfTheCard);

                new DrawCard(lastCard, card,
                        getNextOptionView(lastCard.getOption1(), Option1),
                        getNextOptionView(lastCard.getOption2(), Option2),
                        DescriptionOfTheCard,
                        Military,
                        Economy,
                        Population,
                        Happiness,
                        showSadIdeology,
                        context,
                        false,
                        false);
            } else {

                Toast.makeText(context, "You don't have enough coins!", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // Shown both when no card before the current one exists and when numberOfCardsSeen is
            // 1 or less.
            Toast.makeText(context, "There are not newer cards this month", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns a copy of option with each numeric effect negated: affections 0 and 1, the four
     * happiness values and ideologies 0 to 3. Text, isGreen, pointsTo and enablesThisString stay
     * the same. Only those indices are read, so any longer array is cut to them. Example:
     * affections {3, -2} become {-3, 2}.
     */
    @NonNull
    public static Option inverseAnOptionGiven(Option option) {
        int[] affections = {-option.getAffections()[0], -option.getAffections()[1]};
        Happiness happiness = new Happiness(-option.getHappiness().getCommunistHap(),
                -option.getHappiness().getSocialistHap(),
                -option.getHappiness().getPatriotHap(),
                -option.getHappiness().getLiberalHap());
        int[] Ideologies = {-option.getIdeologies()[0],
                -option.getIdeologies()[1],
                -option.getIdeologies()[2],
                -option.getIdeologies()[3]};
        return new Option(option.getOptionTxt(), affections, happiness, Ideologies,
                option.isGreen(), option.getPointsTo(), option.getEnablesThisString());
    }

    /**
     * After the first-time explanation, a discard costs 10 coins and swaps the card without
     * applying any option. Lowering numberOfCardsSeen keeps the random deck open for one more
     * card. Example: with 5 to be seen and 5 seen, the next deck would be "null"; after the
     * decrement it is "RandomCards".
     */
    public void onDiscardTouch(View v) {
        CardAttributes nextCard;
        if (!firstTimeDiscard()) {
            if (Coins.getCoinsTheUserHas(context) >= 10) {
                Coins.removeTheUserCoins(10, context);
                numberOfCardsSeen--;
                showNextCard(null, card,
                        Option1, Option2,
                        null, DescriptionOfTheCard,
                        Military, Economy,
                        Population, Happiness,
                        showSadIdeology, context);
            } else {
                Toast.makeText(context, "You don't have enough coins!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The flag is written before the explanation card is shown, and a write failure is
            // ignored.
            try {
                FileManipulation.saveText("true", "hasClickedDiscard", context, false);
            } catch (IOException ignored) {
            }
            nextCard = Cards_2.bringDiscardExplanationCard(context);
            setNextCardImageAndDescription(nextCard, card, DescriptionOfTheCard);
            new DrawCard(nextCard, card,
                    getNextOptionView(nextCard.getOption1(), Option1),
                    getNextOptionView(nextCard.getOption2(), Option2),
                    DescriptionOfTheCard,
                    Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);
        }
    }

    /**
     * Returns true unless the saved flag is exactly "true". A read that throws IOException also
     * counts as the first time.
     */
    private boolean firstTimeUndo() {
        boolean hasClickedUndo = false;
        try {
            hasClickedUndo = FileManipulation.loadText("hasClickedUndo", context).equals("true");
        } catch (IOException ignored) {
        }
        return !hasClickedUndo;
    }

    /**
     * Same rule as firstTimeUndo, for the discard flag.
     */
    private boolean firstTimeDiscard() {
        boolean hasClickedDiscard = false;
        try {
            hasClickedDiscard = FileManipulation.loadText("hasClickedDiscard", context).equals("true");
        } catch (IOException ignored) {
        }
        return !hasClickedDiscard;
    }

    /**
     * Applies the previous card's chosen option when both previousCard and selectedOption are
     * given. It then chooses a deck, resets the warnings and draws the next card, or leaves for
     * MainPolicies when no deck has cards. It is static and uses the shared static state, so it
     * works on whatever views and context the caller passes.
     */
    public static void showNextCard(CardAttributes previousCard,
                                    ImageView NextCard, TextView Option1,
                                    TextView Option2, TextView selectedOption,
                                    TextView DescriptionOfTheCard,
                                    ImageView Military, ImageView Economy,
                                    ImageView Population, ImageView Happiness,
                                    TextView HappinessAdvice,
                                    Context context) {
        CardAttributes nextCard;
        // Both values are needed: selectedOption tells which of previousCard's two options was
        // tapped.
        if (selectedOption != null && previousCard != null) {
            StateIconsAttribute stateIconsAttribute = new StateIconsAttribute(previousCard,
                    Military,
                    Economy,
                    Population,
                    Happiness,
                    context);

            Option option = stateIconsAttribute.getSelectedOption(selectedOption);
            //PROCESSING BARS (SIDE EFFECTS)
            stateIconsAttribute.processSelectedOption(option);
            refreshIconStatus(context,
                    Economy,
                    Military,  Population, Happiness, HappinessAdvice);
        }

        // A null or empty compulsory list counts as already shown, so the compulsory deck is
        // skipped.
        if (LoadCards.getCompulsoryCards() != null) {
            if (LoadCards.getCompulsoryCards().size() == 0)
                compulsoryCardsHaveBeenShown = true;
        } else {
            compulsoryCardsHaveBeenShown = true;
        }
        // Warnings close before the deck is chosen. The Story, Tutorial and TutorialGame branches
        // do not call initializeWarnings, so the warnings stay closed for those cards.
        WarningSignal.closeWarnings();
        String cardsType = checkIfThereAreStillCardsToBeSeen(context);
        if (cardsType.equals("Compulsory")) {
            initializeWarnings(Military,
                    Economy,
                    Population,
                    Happiness,
                    context);
            // Example with 3 compulsory cards: the third call reads index 2 and raises the count
            // to 3. 3 - 3 == 0 sets the flag, so the next call falls through to pointed cards.
            nextCard = LoadCards.getCompulsoryCards().get(compulsoryCardsSeen);
            ++compulsoryCardsSeen;
            if (LoadCards.getCompulsoryCards().size() - compulsoryCardsSeen == 0) {
                compulsoryCardsHaveBeenShown = true;
            }
            lastCard = nextCard;
            setNextCardImageAndDescription(nextCard, NextCard, DescriptionOfTheCard);
            new DrawCard(nextCard, NextCard,
                    getNextOptionView(nextCard.getOption1(), Option1),
                    getNextOptionView(nextCard.getOption2(), Option2),
                    DescriptionOfTheCard,
                    Military,
                    Economy,
                    Population,
                    Happiness,
                    HappinessAdvice,
                    context,
                    false,
                    false);
        } else if (cardsType.equals("pointedCards")) {
            initializeWarnings(Military,
                    Economy,
                    Population,
                    Happiness,
                    context);
            // The pointed-card count rises on every pointed card shown, redraws of lastCard
            // included, and the deck check compares it with pointedToCards.size().
            if (!useLastCard) {
                nextCard = Cards_2.bringNextPointedCard();
            } else {
                nextCard = lastCard;
                useLastCard = false;
            }
            setNextCardImageAndDescription(nextCard, NextCard, DescriptionOfTheCard);
            ++Cards_2.numberOfPointedToCardsSeen;
            lastCard = nextCard;
            new DrawCard(nextCard, NextCard,
                    getNextOptionView(nextCard.getOption1(), Option1),
                    getNextOptionView(nextCard.getOption2(), Option2),
                    DescriptionOfTheCard,
                    Military,
                    Economy,
                    Population,
                    Happiness,
                    HappinessAdvice,
                    context,
                    false,
                    false);
        } else if (cardsType.equals("Policy")) {
            initializeWarnings(Military,
                    Economy,
                    Population,
                    Happiness,
                    context);
            // If fetching the policy card throws, nothing is redrawn and the previous card stays
            // on screen. lastCard is updated only when a new card is fetched.
            try {
                if (!useLastCard) {
                    nextCard = Cards_2.bringPolicyCardAndUpdateFinishedPoliciesStatusVariable(context);
                    lastCard = nextCard;
                } else {
                    nextCard = lastCard;
                    useLastCard = false;
                }
                setNextCardImageAndDescription(nextCard, NextCard, DescriptionOfTheCard);
                new DrawCard(nextCard, NextCard,
                        getNextOptionView(nextCard.getOption1(), Option1),
                        getNextOptionView(nextCard.getOption2(), Option2),
                        DescriptionOfTheCard,
                        Military,
                        Economy,
                        Population,
                        Happiness,
                        HappinessAdvice,
                        context,
                        false,
                        false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }  else if (cardsType.equals("RandomCards")) {
            // Random cards are the only ones recorded for undo.
            initializeWarnings(Military,
                    Economy,
                    Population,
                    Happiness, context);

            if (!useLastCard) {
                nextCard = Cards_2.bringRandomCard(context);
            } else {
                nextCard = lastCard;
                useLastCard = false;
            }
            // isPointed copies the flag from the card just chosen.
            if (nextCard.isPointed()) {
                isPointed = true;
            } else {
                isPointed = false;
            }
            setNextCardImageAndDescription(nextCard, NextCard, DescriptionOfTheCard);
            lastCard = nextCard;

            // The three undo stacks grow together. A failed read of CardsPointedTo pushes an empty
            // string, so cardsBeingActivated stays aligned with positionOfCardsShown.
            Cards_2.positionOfCardsShown.add(cardCounter - 1);
            Cards_2.cardsSelected.add(lastCard);
            try {
                Cards_2.cardsBeingActivated.add(FileManipulation.loadText("CardsPointedTo", context));
            } catch(IOException e){
                Cards_2.cardsBeingActivated.add("");
                e.printStackTrace();
            }
            new DrawCard(nextCard,
                    NextCard,
                    getNextOptionView(nextCard.getOption1(), Option1),
                    getNextOptionView(nextCard.getOption2(), Option2),
                    DescriptionOfTheCard,
                    Military,
                    Economy,
                    Population,
                    Happiness,
                    HappinessAdvice,
                    context,
                    false,
                    false);
        } else if (cardsType.equals("TutorialGame")) {
            // Tutorial game cards continue until the population bar passes 10. Then
            // hasTheTutorialGameFinished clears tutorialGame and newGame, this call shows a
            // tutorial card, and later calls move on to the regular decks.
            if (!hasTheTutorialGameFinished(context)) {
                if (!useLastCard) {
                    nextCard = Cards_2.bringNextTutorialGameRandomCard();
                } else {
                    nextCard = lastCard;
                    useLastCard = false;
                }

                setNextCardImageAndDescription(nextCard, NextCard, DescriptionOfTheCard);
                lastCard = nextCard;
                new DrawCard(nextCard, NextCard,
                        getNextOptionView(nextCard.getOption1(), Option1),
                        getNextOptionView(nextCard.getOption2(), Option2),
                        DescriptionOfTheCard,
                        Military,
                        Economy,
                        Population,
                        Happiness,
                        HappinessAdvice,
                        context,
                        false,
                        false);
            } else {
                if (!useLastCard) {
                    nextCard = Cards_2.bringNextTutorialCard(context, Military, Economy, Population, Happiness);
                } else {
                    nextCard = lastCard;
                    useLastCard = false;
                }
                setNextCardImageAndDescription(nextCard, NextCard, DescriptionOfTheCard);
                lastCard = nextCard;
                new DrawCard(nextCard, NextCard,
                        getNextOptionView(nextCard.getOption1(), Option1),
                        getNextOptionView(nextCard.getOption2(), Option2),
                        DescriptionOfTheCard,
                        Military,
                        Economy,
                        Population,
                        Happiness,
                        HappinessAdvice,
                        context,
                        false,
                        false);
            }

        } else if (cardsType.equals("Story")) {
            // Story cards show while the intro to the story is unfinished on a new game.
            if (!useLastCard) {
                nextCard = Cards_2.bringNextStoryCard(context);
            } else {
                nextCard = lastCard;
                useLastCard = false;
            }
            setNextCardImageAndDescription(nextCard, NextCard, DescriptionOfTheCard);
            lastCard = nextCard;
            new DrawCard(nextCard, NextCard,
                    getNextOptionView(nextCard.getOption1(), Option1),
                    getNextOptionView(nextCard.getOption2(), Option2),
                    DescriptionOfTheCard,
                    Military,
                    Economy,
                    Population,
                    Happiness,
                    HappinessAdvice,
                    context,
                    false,
                    false);

        } else if (cardsType.equals("Tutorial")) {
            if (!useLastCard) {
                nextCard = Cards_2.bringNextTutorialCard(context, Military, Economy, Population, Happiness);
            } else {
                nextCard = lastCard;
                useLastCard = false;
            }
            setNextCardImageAndDescription(nextCard, NextCard, DescriptionOfTheCard);
            lastCard = nextCard;
            new DrawCard(nextCard, NextCard,
                    getNextOptionView(nextCard.getOption1(), Option1),
                    getNextOptionView(nextCard.getOption2(), Option2),
                    DescriptionOfTheCard, Military,
                    Economy,
                    Population,
                    Happiness,
                    HappinessAdvice,
                    context,
                    false,
                    false);
        } else {

            // No deck has cards left: the month's count is zeroed and control returns to
            // MainPolicies. The cast needs context to be an Activity, or it throws
            // ClassCastException.
            MainPolicies.CardsLeft = 0;
            final Intent intent = new Intent(context, MainPolicies.class);
            MainPolicies.comesFromCards = true;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Decks are checked in this order: pending policy cards, the tutorial game, story, tutorial,
     * compulsory, pointed, then random. It returns the text "null", not a null reference, so the
     * equals chain in showNextCard reaches its else branch. Example: with no new game, compulsory
     * cards shown, 2 pointed cards with 2 seen, and 3 of 5 random cards seen, it returns
     * "RandomCards".
     */
    public static String checkIfThereAreStillCardsToBeSeen(Context context) {
        if (!finishedAllCompletedPolicyCards) {
            return "Policy";
        } else if (StartActivity.newGame && StartActivity.tutorialGame) {
            return "TutorialGame";
        } else if (StartActivity.newGame && !Tutorial.getIntroToStoryFinished(context)) {
            return "Story";
        } else if (StartActivity.newGame) {
            return "Tutorial";
        } else if (!compulsoryCardsHaveBeenShown) {
            return "Compulsory";
        } else if (Cards_2.pointedToCards.size() > Cards_2.numberOfPointedToCardsSeen) {
            return "pointedCards";
        } else if (numberOfCardsToBeSeen > numberOfCardsSeen) {
            return "RandomCards";
        } else {
            return "null";
        }
    }

    /**
     * Puts the card's image resource and description text on the shared card views.
     */
    private static void setNextCardImageAndDescription(CardAttributes nextCard, ImageView NextCard, TextView DescriptionOfTheCard) {
        NextCard.setImageResource(nextCard.getImage());
        DescriptionOfTheCard.setText(nextCard.getImageTxt());
    }

    /**
     * Sets the option's text on the given view and returns that same view as a TextView, ready to
     * pass to DrawCard.
     */
    private static TextView getNextOptionView(Option nextOption, View optionToBeSet) {
        TextView option = (TextView) optionToBeSet;
        option.setText(nextOption.getOptionTxt());
        return option;

    }

    /**
     * Reloads the warning flags from storage; on IOException the trace is printed and the earlier
     * flags are used. Each icon whose flag is set gets its warning started, and each cleared flag
     * nulls that icon's animation field. Population uses the construction warning and Happiness
     * the social warning.
     */
    private static void initializeWarnings(ImageView Military,
                                           ImageView Economy,
                                           ImageView Population,
                                           ImageView Happiness,
                                           Context context) {
        try {
            WarningSignal.updateWarningSignalConstants(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (WarningSignal.EconomyWarning) {
            WarningSignal.initializeEconomicWarning(Economy);
        } else {
            WarningSignal.eAnimation = null;
        }
        if (WarningSignal.MilitaryWarning) {
            WarningSignal.initializeMilitaryWarning(Military);
        } else {
            WarningSignal.mAnimation = null;
        }
        if (WarningSignal.PopulationWarning) {
            WarningSignal.initializeConstructionWarning(Population);
        } else {
            WarningSignal.pAnimation = null;
        }
        if (WarningSignal.HappinessWarning) {
            WarningSignal.initializeSocialWarning(Happiness);
        } else {
            WarningSignal.hAnimation = null;
        }

    }


    /**
     * True once the population bar exceeds 10, for example 11 but not 10. It also ends the
     * tutorial game and the new game as a side effect.
     */
    private static boolean hasTheTutorialGameFinished(Context context) {
        if (PopulationBar.getPopulationBarStatus(context) > 10) {
            StartActivity.tutorialGame = false;
            StartActivity.newGame = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Picks one of three images per bar by threshold. Economy uses below 10, below 15, else;
     * Military below 5, below 15, else; Population below 10, below 25, else. Example: economy 12
     * shows moneyicontwo. The happiness icon then follows the least happy ideology.
     */
    private static void refreshIconStatus(Context context,
                                          ImageView Economy,
                                          ImageView Military,
                                          ImageView Population,
                                          ImageView Happiness,
                                          TextView HappinessAdvice) {
        if (EconomicBar.getEconomicBarStatus(context) < 10) {
            Economy.setImageResource(R.drawable.money);
        } else if (EconomicBar.getEconomicBarStatus(context) < 15) {
            Economy.setImageResource(R.drawable.moneyicontwo);
        } else {
            Economy.setImageResource(R.drawable.moneyiconthree);
        }
        if (MilitaryBar.getMilitaryBarStatus(context) < 5) {

            Military.setImageResource(R.drawable.military);
        } else if (MilitaryBar.getMilitaryBarStatus(context) < 15) {
            Military.setImageResource(R.drawable.militaryicontwo);
        } else {
            Military.setImageResource(R.drawable.militaryiconthree);
        }
        if (PopulationBar.getPopulationBarStatus(context) < 10) {
            Population.setImageResource(R.drawable.populationiconone);
        } else if (PopulationBar.getPopulationBarStatus(context) < 25) {
            Population.setImageResource(R.drawable.populationicontwo);
        } else {
            Population.setImageResource(R.drawable.populationiconthree);
        }

        try {
            // Codes 1 to 4 select the communist, socialist, conservative or liberal happiness
            // file. A value above 7 shows the happy face, otherwise the sad one, and the advice
            // text names that group. Any other code leaves both unchanged, and an IOException
            // skips the update.
            switch (MainPolicies.whoIsLessHappy(context)) {
                case 1:
                    if (Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", context)) > 7) {
                        Happiness.setImageResource(R.drawable.happiness);
                    } else {
                        Happiness.setImageResource(R.drawable.sad);
                    }
                    HappinessAdvice.setText(context.getString(R.string.communist));
                    break;
                case 2:
                    if (Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", context)) > 7) {
                        Happiness.setImageResource(R.drawable.happiness);
                    } else {
                        Happiness.setImageResource(R.drawable.sad);
                    }
                    HappinessAdvice.setText(context.getString(R.string.socialist));
                    break;
                case 3:
                    if (Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", context)) > 7) {
                        Happiness.setImageResource(R.drawable.happiness);
                    } else {
                        Happiness.setImageResource(R.drawable.sad);
                    }
                    HappinessAdvice.setText(context.getString(R.string.patriots));
                    break;
                case 4:
                    if (Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", context)) > 7) {
                        Happiness.setImageResource(R.drawable.happiness);
                    } else {
                        Happiness.setImageResource(R.drawable.sad);
                    }
                    HappinessAdvice.setText(context.getString(R.string.liberals));
                    break;
            }
        } catch (IOException e) {
        }

    }


    private void initializeViews() {
        showSadIdeology = (TextView) findViewById(R.id.showSadIdeology);
        ideologies = (RelativeLayout) findViewById(R.id.ideologiesContainer);
        card = (ImageView) findViewById(R.id.card);
        DescriptionOfTheCard = (TextView) findViewById(R.id.DescriptionOfTheCard);
        Option1 = (TextView) findViewById(R.id.Option1);
        // Both option texts start fully transparent when the views are bound.
        Option1.setAlpha(0);
        Option2 = (TextView) findViewById(R.id.Option2);
        Option2.setAlpha(0);
        Economy = (ImageView) findViewById(R.id.economics);
        Military = (ImageView) findViewById(R.id.military);
        Population = (ImageView) findViewById(R.id.population);
        Happiness = (ImageView) findViewById(R.id.happiness);

    }

    /**
     * Toggles the Loader fragment. fragmentOpened is static but cleared in onCreate, so it tells
     * whether this instance's loader is open.
     */
    public void onClickHappiness(View v) {
        v.startAnimation(buttonClick);
        // The starting X positions are captured once, on the first tap, before any animation moves
        // Happiness, so every close slides it back to the same place.
        if (firstTime) {
            XMButtonPos = Military.getX();
            XCButtonPos = Population.getX();
            XHButtonPos = Happiness.getX();

            firstTime = false;
        }
        // Close: removes the same Loader instance, fades the other icons back in and enables them,
        // and resets alpha to 0 so the next open fades them out again.
        if (fragmentOpened) {
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().remove(loader).commit();
            alpha = 1;
            Happiness.animate().x(XHButtonPos);
            Economy.animate().alpha(alpha);
            Population.animate().alpha(alpha);
            Military.animate().alpha(alpha);
            Economy.setEnabled(true);
            Population.setEnabled(true);
            Military.setEnabled(true);
            alpha = 0;
            fragmentOpened = false;
            WarningSignal.closeWarnings();
            initializeWarnings(Military,
                    Economy,
                    Population,
                    Happiness, context);
        } else {
            WarningSignal.closeWarnings();
            initializeWarnings(Military,
                    Economy,
                    Population,
                    Happiness, context);
            // Open: fades out and disables the other three icons, then slides Happiness to
            // Economy's X. When the slide ends, Happiness is brought to the front only if the
            // loader is still open.
            Economy.animate().alpha(alpha);
            Population.animate().alpha(alpha);
            Military.animate().alpha(alpha);
            Economy.setEnabled(false);
            Population.setEnabled(false);
            Military.setEnabled(false);
            final float EButton = Economy.getX();
            Happiness.animate().x(EButton).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (fragmentOpened) {
                        Happiness.bringToFront();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Each open adds a new Loader, which the close path later removes through the loader
            // field.
            loader = new Loader();
            ft.add(R.id.ideologiesContainer, loader);
            ft.addToBackStack(null);
            ft.commit();
            fragmentOpened = true;
        }

    }

    /**
     * Each isfirstTimeOf check returns true unless its saved flag is exactly "true"; a failed read
     * counts as the first time. Each pairs with a setNotFirstTimeOf method that writes that flag.
     */
    public boolean isfirstTimeOfHap(Context currentActivity) {
        boolean alreadyShown = false;
        try {
            alreadyShown = (FileManipulation.loadText("firstTimeHapCards", currentActivity).equals("true"));
        } catch (IOException ignored) {
        }
        return !alreadyShown;

    }

    public boolean isfirstTimeOfMilitary(Context currentActivity) {
        boolean alreadyShown = false;
        try {
            alreadyShown = FileManipulation.loadText("firstTimeMilitaryCards", currentActivity).equals("true");
        } catch (IOException ignored) {
        }
        return !alreadyShown;
    }

    public boolean isfirstTimeOfEconomy(Context currentActivity) {
        boolean alreadyShown = false;
        try {
            alreadyShown = FileManipulation.loadText("firstTimeEconomyCards", currentActivity).equals("true");
        } catch (IOException ignored) {
        }
        return !alreadyShown;
    }

    public boolean isfirstTimeOfPop(Context currentActivity) {
        boolean alreadyShown = false;
        try {
            alreadyShown = FileManipulation.loadText("firstTimePopCards", currentActivity).equals("true");
        } catch (IOException ignored) {
        }
        return !alreadyShown;
    }

    public boolean isFirstTimeBlinking(Context currentActivity) {
        boolean alreadyShown = false;
        try {
            alreadyShown = FileManipulation.loadText("firstTimeBlinkCards", currentActivity).equals("true");
        } catch (IOException ignored) {
        }
        return !alreadyShown;
    }

    /**
     * Writes the flag that makes isfirstTimeOfHap return false from now on. A failed write prints
     * the trace, so the explanation may appear again.
     */
    public void setNotFirstTimeOfHap(Context currentActivity) {
        try {
            FileManipulation.saveText("true", "firstTimeHapCards", currentActivity, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setNotFirstTimeOfMilitary(Context currentActivity) {
        try {
            FileManipulation.saveText("true", "firstTimeMilitaryCards", currentActivity, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The blink flag is shared by all four icon handlers, so the blinking explanation appears only
     * once, whichever warning icon is tapped first.
     */
    public void setNotFirstTimeOfBlink(Context currentActivity) {
        try {
            FileManipulation.saveText("true", "firstTimeBlinkCards", currentActivity, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setNotFirstTimeOfEconomy(Context currentActivity) {
        try {
            FileManipulation.saveText("true", "firstTimeEconomyCards", currentActivity, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setNotFirstTimeOfPop(Context currentActivity) {
        try {
            FileManipulation.saveText("true", "firstTimePopCards", currentActivity, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the happiness warning is active and the blinking explanation has not been shown, that
     * explanation appears first. Otherwise the happiness explanation appears once. Later taps do
     * nothing. The flag is saved before the card is drawn, and lastCard and the undo history are
     * not touched.
     */
    public void onClickHappinessForTut(View v) {
        CardAttributes card1;
        if (WarningSignal.HappinessWarning && isFirstTimeBlinking(context)) {
            setNotFirstTimeOfBlink(context);
            card1 = Cards_2.bringBlinkingExplanation(context);
            setNextCardImageAndDescription(card1, card, DescriptionOfTheCard);
            new DrawCard(card1, card,
                    getNextOptionView(card1.getOption1(), Option1),
                    getNextOptionView(card1.getOption2(), Option2),
                    DescriptionOfTheCard, Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);
        } else if (isfirstTimeOfHap(context)) {
            setNotFirstTimeOfHap(context);
            card1 = Cards_2.bringHapExplanation(context);
            setNextCardImageAndDescription(card1, card, DescriptionOfTheCard);
            new DrawCard(card1, card,
                    getNextOptionView(card1.getOption1(), Option1),
                    getNextOptionView(card1.getOption2(), Option2),
                    DescriptionOfTheCard, Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);
        }
    }

    /**
     * Same two-step rule as the happiness handler: the shared blinking explanation first when the
     * population warning is active, otherwise the population explanation once.
     */
    public void onClickPop(View v) {
        CardAttributes card1;
        if (WarningSignal.PopulationWarning && isFirstTimeBlinking(context)) {
            setNotFirstTimeOfBlink(context);
            card1 = Cards_2.bringBlinkingExplanation(context);
            setNextCardImageAndDescription(card1, card, DescriptionOfTheCard);
            new DrawCard(card1, card,
                    getNextOptionView(card1.getOption1(), Option1),
                    getNextOptionView(card1.getOption2(), Option2),
                    DescriptionOfTheCard, Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);
        } else if (isfirstTimeOfPop(context)) {
            setNotFirstTimeOfPop(context);
            card1 = Cards_2.bringPopExplanation(context);
            setNextCardImageAndDescription(card1, card, DescriptionOfTheCard);
            new DrawCard(card1, card,
                    getNextOptionView(card1.getOption1(), Option1),
                    getNextOptionView(card1.getOption2(), Option2),
                    DescriptionOfTheCard, Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);

        }
    }

    /**
     * Same rule for the military icon, with the military warning and the military explanation
     * card.
     */
    public void onClickMilitary(View v) {
        CardAttributes card1;
        if (WarningSignal.MilitaryWarning && isFirstTimeBlinking(context)) {
            setNotFirstTimeOfBlink(context);
            card1 = Cards_2.bringBlinkingExplanation(context);
            setNextCardImageAndDescription(card1, card, DescriptionOfTheCard);
            new DrawCard(card1, card,
                    getNextOptionView(card1.getOption1(), Option1),
                    getNextOptionView(card1.getOption2(), Option2),
                    DescriptionOfTheCard, Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);
        } else if (isfirstTimeOfMilitary(context)) {
            setNotFirstTimeOfMilitary(context);
            card1 = Cards_2.bringMilitaryExplanation(context);
            setNextCardImageAndDescription(card1, card, DescriptionOfTheCard);
            new DrawCard(card1, card,
                    getNextOptionView(card1.getOption1(), Option1),
                    getNextOptionView(card1.getOption2(), Option2),
                    DescriptionOfTheCard, Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);

        }
    }

    /**
     * Same rule for the economy icon, with the economy warning and the economy explanation card.
     */
    public void onClickEconomyForTut(View v) {
        CardAttributes card1;
        if (WarningSignal.EconomyWarning && isFirstTimeBlinking(context)) {
            setNotFirstTimeOfBlink(context);
            card1 = Cards_2.bringBlinkingExplanation(context);
            setNextCardImageAndDescription(card1, card, DescriptionOfTheCard);
            new DrawCard(card1, card,
                    getNextOptionView(card1.getOption1(), Option1),
                    getNextOptionView(card1.getOption2(), Option2),
                    DescriptionOfTheCard, Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);
        } else if (isfirstTimeOfEconomy(context)) {
            setNotFirstTimeOfEconomy(context);
            card1 = Cards_2.bringEconomyExplanation(context);
            setNextCardImageAndDescription(card1, card, DescriptionOfTheCard);
            new DrawCard(card1, card,
                    getNextOptionView(card1.getOption1(), Option1),
                    getNextOptionView(card1.getOption2(), Option2),
                    DescriptionOfTheCard, Military,
                    Economy,
                    Population,
                    Happiness,
                    showSadIdeology,
                    context,
                    false,
                    false);
        }
    }
}
