/*
 * Turns a card image into a swipeable control. The touch listener drags the card sideways and
 * shows, in the description view, the text of the option for the side the card is on. In
 * MainActivityCards it also tints four shadow views to preview that option's effects. Releasing
 * past either edge threshold flings the card off-screen with a rotation, and the inner animator
 * listener then picks what follows: the losing flow in MainPolicies, the card-creation tutorial,
 * the objectives tutorial or the next card. A release short of both thresholds animates the card
 * back to the centre.
 */
package com.privitra.democracy.Cards.CardGraphicalParts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privitra.democracy.Card_Creation.CardCreationActivity;
import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.Happiness;
import com.privitra.democracy.Cards.LoadCards.Option;
import com.privitra.democracy.MainActivityCards;
import com.privitra.democracy.MainPolicies;
import com.privitra.democracy.ObjectivesActivity;
import com.privitra.democracy.R;
import com.privitra.democracy.StartActivity;

public class AddCardFunctionalities implements View.OnTouchListener {

    private ImageView card, militaryTouch, economyTouch, popTouch, hapTouch;
    private int screenWidth;
    private Context context;
    /**
     * Private, static and only ever cleared in this class, so across all instances it limits the
     * new-game option toast to one showing per class load.
     */
    private static boolean letTheUserNowHeHasSelectedAnOption = true;
    private TextView DescriptionOfTheCard, Option1, Option2, showSadIdeologies;
    /**
     * Description text captured at construction. Every release puts it back in place of the option
     * text that the drag displayed.
     */
    private String textInDescriptionOfTheCard;
    /**
     * StopAnimation makes the end-of-fling handling run at most once per instance. justOnce
     * repositions the description only on the first move event after the card enters a tilted edge
     * zone, and is re-armed when the card leaves that zone.
     */
    private boolean StopAnimation = false, justOnce = true;
    private CardAttributes cardAttributes;
    public static boolean firstTime;
    private Activity mainActivityCards;
    private ImageView MilitaryIcon, ConstructionIcon, EconomyIcon, HappinessIcon;

    /**
     * The context is cast to Activity unconditionally, so a non-Activity context throws
     * ClassCastException. The shadow views are looked up only when the host is MainActivityCards
     * and attributes are non-null; every later use of them sits behind the same two checks, so in
     * other hosts they stay null and are never touched.
     */
    AddCardFunctionalities(CardAttributes cardAttributes, int screenWidth, final ImageView card, final TextView Option1, final TextView Option2, final TextView DescriptionOfTheCard, ImageView Militaryicon, ImageView EconomyIcon, ImageView ConstructionIcon, ImageView HappinessIcon, TextView showSadId, final Context context) {
        this.screenWidth = screenWidth;
        this.card = card;
        this.DescriptionOfTheCard = DescriptionOfTheCard;
        this.Option1 = Option1;
        this.Option2 = Option2;
        this.context = context;
        this.MilitaryIcon = Militaryicon;
        this.ConstructionIcon = ConstructionIcon;
        this.EconomyIcon = EconomyIcon;
        this.HappinessIcon = HappinessIcon;
        this.showSadIdeologies = showSadId;
        // Snapshot taken before any drag rewrites the description.
        textInDescriptionOfTheCard = DescriptionOfTheCard.getText().toString();
        this.cardAttributes = cardAttributes;
        mainActivityCards = (Activity) context;
        if (mainActivityCards instanceof MainActivityCards && cardAttributes != null){
            militaryTouch = mainActivityCards.findViewById(R.id.militaryAffectionShadow);
            economyTouch = mainActivityCards.findViewById(R.id.economyAffectionShadow);
            popTouch = mainActivityCards.findViewById(R.id.popAffectionShadow);
            hapTouch = mainActivityCards.findViewById(R.id.happinessAffectionShadow);
        }
         if (mainActivityCards instanceof MainActivityCards && cardAttributes != null){
             // Previews start hidden until a drag chooses a side.
             hideEffectPreviews();
         }
    }

    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Height from the system-wide display metrics, which do not reflect this app's own
     * configuration.
     */
    static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Depending on the action of the touch event, do one of these things
        float xFin = event.getRawX() - (this.card.getWidth() / 2f);
        // xFin is the card's left edge if it were centred under the finger: a raw x of 600 with a
        // 200-px-wide card gives 500. Every branch below compares xFin, and sometimes the current
        // card x, against the thresholds.
        switch (event.getAction()) {


            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                // Right tilt zone: the current x and xFin must both exceed screenWidth - cardWidth
                // + 50 (screen 1080, card 400 gives 730). Inside the zone the card stops following
                // the finger and only tilts.
                if (card.getX() > screenWidth - card.getWidth() + 50 && xFin > screenWidth - card.getWidth() + 50) {
                    card.setRotationY(5);
                    if (justOnce) {
                        // Moved only on entry into the zone, so the label stays put while the
                        // finger keeps moving inside it.
                        DescriptionOfTheCard.setX((int) xFin - (card.getWidth() / 30f));
                        justOnce = false;
                    }
                    DescriptionOfTheCard.setText(Option2.getText());

                    DescriptionOfTheCard.setTextSize(DrawCard.optionBTextSize);
                } else if (card.getX() < -50 && xFin < -50) {
                    card.setRotationY(-5);
                    if (justOnce) {
                        DescriptionOfTheCard.setX(((int) xFin + (card.getWidth() / 6f)));
                        justOnce = false;
                    }
                    DescriptionOfTheCard.setText(Option1.getText());
                    DescriptionOfTheCard.setTextSize(DrawCard.optionATextSize);
                } else if (card.getX() + (card.getWidth() / 2) < (screenWidth / 2)) {
                    // Coming back out of a tilted zone re-arms justOnce, so the next entry
                    // repositions the label again.
                    if (card.getRotationY() != 0) {
                        justOnce = true;
                    }
                    card.setRotationY(0);
                    card.setX((int) xFin);
                    DescriptionOfTheCard.setText(Option1.getText());
                    DescriptionOfTheCard.setTextColor(context.getResources().getColor(R.color.cancelButtonColor));
                    if (mainActivityCards instanceof MainActivityCards && cardAttributes != null) {
                        setUpHowsTheCardGoingToAffect(cardAttributes.getOption1());
                    }
                    DescriptionOfTheCard.setTextSize(DrawCard.optionATextSize);
                    DescriptionOfTheCard.setX(((int) xFin + (card.getWidth() / 8)));
                    // Only one label is hidden per move event; if both are fully visible, Option1
                    // goes now and Option2 on the following move.
                    if (Option1.getAlpha() == 1) {
                        Option1.setAlpha(0);
                    } else if (Option2.getAlpha() == 1) {
                        Option2.setAlpha(0);
                    }
                } else {
                    if (card.getRotationY() != 0) {
                        justOnce = true;
                    }
                    card.setRotationY(0);
                    card.setX((int) xFin);
                    DescriptionOfTheCard.setText(Option2.getText());
                    DescriptionOfTheCard.setTextColor(context.getResources().getColor(R.color.buildButtonColor));
                    if (mainActivityCards instanceof MainActivityCards && cardAttributes != null) {
                        setUpHowsTheCardGoingToAffect(cardAttributes.getOption2());
                    }
                    DescriptionOfTheCard.setTextSize(DrawCard.optionBTextSize);
                    DescriptionOfTheCard.setX(((int) xFin + (card.getWidth() / 8)));
                    if (Option1.getAlpha() == 1) {
                        Option1.setAlpha(0);
                    } else if (Option2.getAlpha() == 1) {
                        Option2.setAlpha(0);
                    }
                }

                break;


            case MotionEvent.ACTION_UP:
                // On release the previews are cleared first, whichever way the card then goes.
                if (mainActivityCards instanceof MainActivityCards && cardAttributes != null) {
                    hideEffectPreviews();
                }
                // The release decision uses only xFin against the same thresholds: past the right
                // threshold chooses Option2, below -50 chooses Option1.
                if (xFin > screenWidth - card.getWidth() + 50) {
                    DescriptionOfTheCard.setText(textInDescriptionOfTheCard);
                    DescriptionOfTheCard.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    DescriptionOfTheCard.setAlpha(0f);
                    DescriptionOfTheCard.setTextSize(DrawCard.temporalTextSize);
                    // Each animate() call returns the same view animator, so rotation, translation
                    // and the listener all belong to one animation that runs them together.
                    card.animate().rotation(45f);
                    card.animate().x(screenWidth + card.getWidth());
                    // The listener receives the chosen option's label; the later comparisons
                    // identify the choice by its text.
                    card.animate().setListener(new AnimationListener(Option2, xFin));
                } else if (xFin < -50) {
                    DescriptionOfTheCard.setText(textInDescriptionOfTheCard);
                    DescriptionOfTheCard.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    DescriptionOfTheCard.setAlpha(0f);
                    DescriptionOfTheCard.setTextSize(DrawCard.temporalTextSize);
                    card.animate().rotation(-45f);
                    // Target x two card widths left of the screen edge, which puts the card fully
                    // out of view.
                    card.animate().x(0 - (card.getWidth() * 2));
                    card.animate().setListener(new AnimationListener(Option1, xFin));
                } else {
                    // Not swiped far enough: move the card back to the centre
                    Point size = new Point();
                    // The centre is recomputed from the window's display size rather than from
                    // screenWidth.
                    WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    if (w != null) {
                        w.getDefaultDisplay().getSize(size);
                    } else {
                        card.setX(card.getWidth() / 8);
                    }
                    int width = size.x;
                    // Display width 1080 and card width 400 give a target x of 340.
                    card.animate().x((width / 2) - (card.getWidth() / 2));
                    DescriptionOfTheCard.setText(textInDescriptionOfTheCard);
                    DescriptionOfTheCard.animate().x((width / 2) - (DescriptionOfTheCard.getWidth() / 2));
                    DescriptionOfTheCard.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    DescriptionOfTheCard.setTextSize(DrawCard.temporalTextSize);
                    // Both option labels end hidden after the card returns.
                    Option1.setAlpha(0f);
                    Option2.setAlpha(0f);
                }
                break;
        }

        return true;
    }

    /**
     * Each shadow view gets the buildButtonColor tint for a positive total or the
     * cancelButtonColor tint for a negative one, both at alpha 0.4, and is hidden for zero.
     * Military uses affections[0] and economy uses affections[1]. hapTouch sums the four happiness
     * values, so 2, -3, 0 and 1 give 0 and hide it. popTouch sums ideologies[0..3], so that array
     * needs at least four entries.
     */
    private void setUpHowsTheCardGoingToAffect(@NonNull Option option) {
        int[] affections = option.getAffections();
        //military, economy
        Happiness happiness = option.getHappiness();
        int[] ideologies = option.getIdeologies();
     if (affections[0] > 0){
         militaryTouch.setImageResource(R.color.buildButtonColor);
         militaryTouch.setAlpha(0.4f);
     } else if (affections[0] < 0){
         militaryTouch.setImageResource(R.color.cancelButtonColor);
         militaryTouch.setAlpha(0.4f);
     } else {
         militaryTouch.setAlpha(0f);
     }

        if (affections[1] > 0){
            economyTouch.setImageResource(R.color.buildButtonColor);
            economyTouch.setAlpha(0.4f);
        } else if (affections[1] < 0){
            economyTouch.setImageResource(R.color.cancelButtonColor);
            economyTouch.setAlpha(0.4f);
        } else {
            economyTouch.setAlpha(0f);
        }

        int happinessSum = happiness.getCommunistHap() + happiness.getLiberalHap() + happiness.getPatriotHap() + happiness.getSocialistHap();

        if (happinessSum > 0){
            hapTouch.setImageResource(R.color.buildButtonColor);
            hapTouch.setAlpha(0.4f);
        } else if (happinessSum < 0){
            hapTouch.setImageResource(R.color.cancelButtonColor);
            hapTouch.setAlpha(0.4f);
        } else {
            hapTouch.setAlpha(0f);
        }

        int pop = ideologies[0] + ideologies[1] + ideologies[2] + ideologies[3];

        if (pop > 0){
            popTouch.setImageResource(R.color.buildButtonColor);
            popTouch.setAlpha(0.4f);
        } else if (pop < 0){
            popTouch.setImageResource(R.color.cancelButtonColor);
            popTouch.setAlpha(0.4f);
        } else {
            popTouch.setAlpha(0f);
        }




    }

    /**
     * Called only under the same host and attribute check that looked the views up.
     */
    private void hideEffectPreviews(){
        militaryTouch.setAlpha(0f);
        economyTouch.setAlpha(0f);
        popTouch.setAlpha(0f);
        hapTouch.setAlpha(0f);
    }



    /**
     * Runs when the fling animation ends and routes the game using static flags kept on other
     * activities.
     */
    private class AnimationListener extends AnimatorListenerAdapter {
        TextView selectedOption;
        float xPos;

        AnimationListener(TextView selectedOption, float xPos) {
            this.selectedOption = selectedOption;
            this.xPos = xPos;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (!StopAnimation) {
                StopAnimation = true;
                // Checked before every other route. Outside card creation, aboutToLose sends the
                // player to MainPolicies, and a choice whose text matches Option1 also sets
                // heIsGoingToUseSaveVideo.
                if (MainPolicies.aboutToLose && !(context instanceof CardCreationActivity)) {
                    Intent intent = new Intent(context, MainPolicies.class);
                    MainPolicies.comesFromCards = false;
                    if (selectedOption.getText().equals(Option1.getText())) {
                        MainPolicies.heIsGoingToUseSaveVideo = true;
                    }
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else if (context instanceof CardCreationActivity) {
                    // The counter is incremented before the switch, so a stored 0 becomes 1 and
                    // loads the second explanation card. Case 0 is reached only from -1. Once the
                    // counter reaches 2, the next fling restarts CardCreationActivity with
                    // CLEAR_TOP.
                    if (CardCreationActivity.cardCreationTutOn < 2) {
                        CardCreationActivity.cardCreationTutOn++;
                        CardAttributes cardA = null;
                        switch (CardCreationActivity.cardCreationTutOn) {
                            case 0:
                                cardA = Cards_2.bringCardCreationExplanationCard1(context);
                                break;
                            case 1:
                                cardA = Cards_2.bringCardCreationExplanationCard2(context);
                                break;
                            case 2:
                                cardA = Cards_2.bringCardCreationExplanationCard3(context);
                                break;
                        }
                        CardCreationActivity.activateTut(cardA, context, card, DescriptionOfTheCard, Option1, Option2);
                    } else {
                        Intent intent = new Intent(context, CardCreationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        ((CardCreationActivity) context).overridePendingTransition(0, 0);
                    }

                    //Card tutorial if not yet done at the end go to MainPolicies.
                } else if (!StartActivity.newGame && ((!StartActivity.tutorialPart3Finished && context instanceof ObjectivesActivity) || StartActivity.tutOn)) {
                    //Cards Tutorial.
                    if (MainPolicies.justOnceButForActivity) {
                        // The first tutorial fling consumes the static MainPolicies flag, empties
                        // CardsLeft and opens MainPolicies marked as coming from cards.
                        MainPolicies.justOnceButForActivity = false;
                        MainPolicies.CardsLeft = 0;
                        Intent intent = new Intent(context, MainPolicies.class);
                        MainPolicies.comesFromCards = true;
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(0, 0);
                    } else {
                        // On later tutorial flings, tutOn returns to MainPolicies; otherwise
                        // objectives tutorial part 3 continues with the chosen option.
                        if (StartActivity.tutOn) {
                            Intent intent = new Intent(context, MainPolicies.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);
                        } else {
                            ObjectivesActivity.loadTutorialPart3(card, Option1, Option2, selectedOption, DescriptionOfTheCard, MilitaryIcon, EconomyIcon, ConstructionIcon, HappinessIcon, showSadIdeologies, context);
                        }
                    }

                } else {
                    // Default route. During a new game in MainActivityCards the chosen option is
                    // announced by toast once, and then the next card is shown.
                    if (StartActivity.newGame && context instanceof MainActivityCards && letTheUserNowHeHasSelectedAnOption) {
                        letTheUserNowHeHasSelectedAnOption = false;
                        if (selectedOption.getText().equals(Option1.getText())) {
                            Toast.makeText(context, "You have chosen option 1! ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "You have chosen option 2! ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    MainActivityCards.showNextCard(cardAttributes, card, Option1, Option2, selectedOption, DescriptionOfTheCard, MilitaryIcon, EconomyIcon, ConstructionIcon, HappinessIcon, showSadIdeologies, context);
                }
            }
        }
    }
}
