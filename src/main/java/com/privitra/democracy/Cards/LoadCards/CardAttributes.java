/*
 * Holds one playable card: its text, an image id, two Option answers and two flags. Equality and
 * toString rely only on the card text, so that text acts as the card's identity.
 */
package com.privitra.democracy.Cards.LoadCards;

import android.support.annotation.NonNull;

public class CardAttributes {

    //All the attributes of the card.
    private int Image;
    /**
     * The identity key: equals compares it and toString returns it, so a card built with the empty
     * constructor prints null.
     */
    private String ImageTxt;
    private Option Option1, Option2;
    private boolean initialLine, isPointed;

    public boolean isInitialLine() {
        return initialLine;
    }

    public boolean isPointed() {
        return isPointed;
    }

    public int getImage() {
        return Image;
    }

    @NonNull
    public Option getOption1() {
        return Option1;
    }

    @NonNull
    public Option getOption2() {
        return Option2;
    }

    public String getImageTxt() {
        return ImageTxt;
    }

    //Setters

    public void setImage(int image) {
        Image = image;
    }

    public void setImageTxt(String imageTxt) {
        ImageTxt = imageTxt;
    }

    public void setInitialLine(boolean initialLine) {
        this.initialLine = initialLine;
    }

    public void setOption1(Option option1) {
        Option1 = option1;
    }

    public void setOption2(Option option2) {
        Option2 = option2;
    }

    public void setPointed(boolean pointed) {
        isPointed = pointed;
    }

    //empty constructor
    public CardAttributes() {

    }

    //Constructor for the Card attributes
    public CardAttributes(String imageTxt, int image, Option op1, Option op2, boolean isPointed, boolean initialLine) {
        // Options are stored by reference, so changes to an Option object show up in every card
        // that holds it.
        this.Image = image;
        this.ImageTxt = imageTxt;
        this.Option1 = op1;
        this.Option2 = op2;
        this.isPointed = isPointed;
        this.initialLine = initialLine;
    }

    @Override
    public String toString() {
        return ImageTxt;
    }

    @Override
    public boolean equals(Object otherCard) {
        // Uses an exact class check, so a subclass instance never equals a CardAttributes.
        if (otherCard == null || getClass() != otherCard.getClass())
            return false;

        // The other card's text must be non-null or this throws, and if only this card's text is
        // null the result is false.
        return ((CardAttributes) otherCard).getImageTxt().equals(ImageTxt);

    }
}
