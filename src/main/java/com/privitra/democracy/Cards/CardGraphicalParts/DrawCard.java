/*
 * Builds one on-screen card: it places the card image and its description just below the screen
 * and animates both upward, colours the two option texts, sizes the text by its length, attaches
 * the touch handler and, when sound is on, plays a card sound. The shared static flag
 * MainActivityCards.firstTimeInRound picks the layout path: the first card of a round computes and
 * stores static x positions and clears the flag, and later cards are centred from the display
 * size. Text sizes go into static fields shared by every instance, and only the description's size
 * is applied here.
 */
package com.privitra.democracy.Cards.CardGraphicalParts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.MainActivityCards;
import com.privitra.democracy.R;
import com.privitra.democracy.Sounds.Sounds;
import com.privitra.democracy.StartActivity;

public class DrawCard {

    private ImageView card;
    private TextView DescriptionOfTheCard, Option1, Option2;
    private Context context;
    private boolean green1, green2;
    /**
     * Static, so the x positions measured for the first card of a round stay with the class and
     * are seen by every later DrawCard.
     */
    private static float xPosCard, xPosDescOfCard;
    /**
     * Package-visible statics written by setUpTextSize, one per text view; defaultTextSize is the
     * description's pixel size minus 35, taken on the first card of a round.
     */
    static float temporalTextSize, optionATextSize, optionBTextSize, defaultTextSize;

    /*
    * GetScreenWidth and GetScreenHeight: Get the width and height of the screen of the device.
    * */

    private static int getScreenWidth() {
        // Uses the system-wide display metrics in pixels rather than the activity's window, so the
        // values are the full display size.
        return (Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    private static int getScreenHeight() {
        return (Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    private int getCardXLocation() {
        // Integer arithmetic, e.g. a 1080 px wide screen and a 600 px card give 45 + 300 = 345.
        return getScreenWidth() / 24 + card.getWidth() / 2;

    }

    private int getCardDefaultXLocation() {
        // Same inputs give 270 + 150 = 420; this is used as the card's x only when no
        // WindowManager is available.
        return getScreenWidth() / 4 + card.getWidth() / 4;
    }

    private int getDescCardXLocation() {
        // Truncates the view's float x to whole pixels.
        return (int) DescriptionOfTheCard.getX();
    }

    public static int getCardYLocation() {
        return getScreenHeight() / 2;
    }

    /**
     * Stores the views and colour flags first, because setInitialState reads them, and then
     * positions the views before the touch listener is attached, handing the listener the screen
     * width.
     */
    public DrawCard(CardAttributes cardAttributes, ImageView card, TextView Option1, TextView Option2, TextView DescriptionOfTheCard,
                    ImageView militaryIcon, ImageView economyIcon, ImageView populationIcon, ImageView happinessIcon, TextView showSadIdeology,
                    Context context, boolean green1, boolean green2) {

        this.card = card;
        this.DescriptionOfTheCard = DescriptionOfTheCard;
        this.Option1 = Option1;
        this.Option2 = Option2;
        this.green1 = green1;
        this.green2 = green2;
        this.context = context;

        //Set positions of the card, text, and text size and config of the text
        setInitialState();

        //Adds functionalities to the card
        this.card.setOnTouchListener(new AddCardFunctionalities(cardAttributes, getScreenWidth(), this.card, Option1, Option2, DescriptionOfTheCard,
                militaryIcon, economyIcon, populationIcon, happinessIcon, showSadIdeology, context));

        if (StartActivity.isSoundOn(context)) {
            //We get the volume and set the volume of the card sounds
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Scales the sound to the user's music volume as a 0 to 1 ratio, e.g. 7 of 15 steps
            // gives about 0.47 for both channels.
            float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
                    (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            //Makes a noise to alert the player when a new card appears
            try {
                // Plays sound id 1 once at normal rate with priority 1, and a missing sound pool
                // only prints a message, so card creation never fails here.
                Sounds.getCardUpSP().play(1, volume, volume, 1, 0, 1);
            }catch (NullPointerException e){
                System.out.println("unable to play card sound");
            }
        }

    }

    private void setInitialState() {
        //Sets the coordinates for each element of the card and adds the element colors
        if (MainActivityCards.firstTimeInRound) {
            defaultTextSize = DescriptionOfTheCard.getTextSize() - 35;

            xPosCard = getCardXLocation();
            xPosDescOfCard = getDescCardXLocation();

            // Starts the card at the bottom edge and animates it to a quarter of the height, e.g.
            // 1920 px tall slides up to y 480.
            card.setY(getScreenHeight());
            card.setX(getCardXLocation());
            card.animate().y(getScreenHeight() / 4);

            DescriptionOfTheCard.setY(getScreenHeight() + card.getHeight() / 2);
            // Integer division makes this 0 for any x below 200000, e.g. 345 / 200000 = 0, so the
            // description starts at the left edge.
            DescriptionOfTheCard.setX(getCardXLocation()/200000);
            // 17/60 of the height, e.g. 17 * 1920 / 60 = 544, just below the card's top.
            DescriptionOfTheCard.animate().y(17 * getScreenHeight() / 60);

            // Tilts the second option 5 degrees about the vertical axis, while later cards tilt
            // the first option by -5 instead.
            Option2.setRotationY(5);

            // The green flag picks the build colour and otherwise the cancel colour, and both
            // branches repeat this for each option.
            if (green1)
                Option1.setTextColor(context.getResources().getColor(R.color.buildButtonColor));
            else
                Option1.setTextColor(context.getResources().getColor(R.color.cancelButtonColor));

            if (green2)
                Option2.setTextColor(context.getResources().getColor(R.color.buildButtonColor));
            else
                Option2.setTextColor(context.getResources().getColor(R.color.cancelButtonColor));


            // Clearing the flag sends every later card into the else branch until the flag is set
            // true again.
            MainActivityCards.firstTimeInRound = false;

        } else {
            // Clears any rotation left on the view so the new card rises upright.
            card.setRotationY(0);
            card.setRotation(0);

            card.setX(xPosCard);
            Point size = new Point();
            WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

            // getSize fills size with the display width and height, and without a WindowManager
            // size stays at (0, 0).
            if (windowManager != null)
                windowManager.getDefaultDisplay().getSize(size);
            else
                card.setX(getCardDefaultXLocation());

            // The final x comes from the display width, e.g. 1080 px and a 600 px card give 540 -
            // 278.3 = 261.7, so the divisor 2.156 sets the card slightly right of exact centre.
            card.setX(size.x/2 - (float)(card.getWidth()/2.156)); //gets the center of the screen and substracts half of the card.
            card.setY(getScreenHeight());
            card.animate().y(getScreenHeight() / 4);

            // Restores full opacity so the description is visible even if it was faded before.
            DescriptionOfTheCard.setAlpha(1f);
            DescriptionOfTheCard.setY(getScreenHeight());
            // Centres the description exactly, e.g. 540 - 700 / 2 = 190 for a 700 px wide view.
            DescriptionOfTheCard.setX((size.x/2) - (DescriptionOfTheCard.getWidth()/2f));

            // Stops at 18/60 of the height, e.g. 576 on a 1920 px screen, one sixtieth lower than
            // on the first card.
            DescriptionOfTheCard.animate().y(18 * getScreenHeight() / 60);

            Option1.setRotationY(-5);

            if (green1)
                Option1.setTextColor(context.getResources().getColor(R.color.buildButtonColor));
            else
                Option1.setTextColor(context.getResources().getColor(R.color.cancelButtonColor));

            if (green2)
                Option2.setTextColor(context.getResources().getColor(R.color.buildButtonColor));
            else
                Option2.setTextColor(context.getResources().getColor(R.color.cancelButtonColor));

        }

        DescriptionOfTheCard.setTextColor(Color.BLACK);

        //Sets the adequate text size for each TextView
        setUpTextSize(DescriptionOfTheCard);
        // All three sizes are computed, but only the description's is applied below, and the
        // option sizes are left in their static fields.
        setUpTextSize(Option1);
        setUpTextSize(Option2);

        //Applies the computed text size to the description
        DescriptionOfTheCard.setTextSize(temporalTextSize);

    }

    /**
     * Maps text length to a size in sp: under 20 gives 26, 76 to 99 gives 21, and 101 to 124 gives
     * 18. Any other length under 150 gives 16, e.g. 50 or exactly 100, and 150 or more gives 15.
     * The result is stored by identity: the description's field, then Option1's field, and any
     * other view goes into optionBTextSize.
     */
    private void setUpTextSize(TextView textView){

        int fontSize;

        //We change the default textSize depending on the length of the text
        if (textView.getText().length() < 20) {
            fontSize = 26;

        } else if (textView.getText().length() > 75 && textView.getText().length() < 100) {
            fontSize = 21;

        } else if (textView.getText().length() > 100 && textView.getText().length() < 125) {
            fontSize = 18;

        } else if (textView.getText().length() < 150)
            fontSize = 16;
        else fontSize = 15;

        if (textView == DescriptionOfTheCard)
            temporalTextSize = fontSize;
        else if(textView == Option1)
            optionATextSize = fontSize;
        else
            optionBTextSize = fontSize;

    }
}
