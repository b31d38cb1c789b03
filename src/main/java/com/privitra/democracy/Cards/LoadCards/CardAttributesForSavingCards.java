/*
 * Holds a card in the form used for saving, with list-based options plus uploader mail, language,
 * an enables string and a link to the card it came from. Two copy constructors duplicate the core
 * fields by reference, and one of them also records the origin card and the option number.
 * Equality ignores the card's own text and compares only where a card came from: the origin's text
 * and the pointedBy number.
 */
package com.privitra.democracy.Cards.LoadCards;

import android.support.annotation.NonNull;

public class CardAttributesForSavingCards {

    //All the attributes of the card.
    private int Image;
    private String ImageTxt, mailOfTheUploader, languaje, enablesThisString;
    private OptionsForSavingCards Option1, Option2;
    private boolean initialLine, isPointed;
    private int pointedBy; //Stores the option number coming from another card that this card acquites
    /**
     * Reference to the card this one was reached from, and only its text takes part in equals.
     */
    private CardAttributesForSavingCards comesFrom;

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
    public OptionsForSavingCards getOption1() {
        return Option1;
    }

    @NonNull
    public OptionsForSavingCards getOption2() {
        return Option2;
    }

    public String getImageTxt() {
        return ImageTxt;
    }

    public String getMailOfTheUploader() {
        return mailOfTheUploader;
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

    public void setOption1(OptionsForSavingCards option1) {
        Option1 = option1;
    }

    public void setOption2(OptionsForSavingCards option2) {
        Option2 = option2;
    }

    public void setPointed(boolean pointed) {
        isPointed = pointed;
    }

    public int getPointedBy() {
        return pointedBy;
    }

    public void setPointedBy(int pointedBy) {
        this.pointedBy = pointedBy;
    }

    public CardAttributesForSavingCards getComesFrom() {
        return comesFrom;
    }

    public void setComesFrom(CardAttributesForSavingCards comesFrom) {
        this.comesFrom = comesFrom;
    }

    public void setEnablesThisString(String enablesThisString) {
        this.enablesThisString = enablesThisString;
    }

    public void setMailOfTheUploader(String mailOfTheUploader) {
        this.mailOfTheUploader = mailOfTheUploader;
    }

    public void setLanguaje(String languaje) {
        this.languaje = languaje;
    }

    public String getEnablesThisString() {
        return enablesThisString;
    }

    public String getLanguaje() {
        return languaje;
    }

    //empty constructor
    public CardAttributesForSavingCards() {

    }

    /**
     * Copies image, text, options and flags, with options shared by reference. It does not copy
     * mail, language, enables string or origin, and it resets pointedBy to 0.
     */
    public CardAttributesForSavingCards(CardAttributesForSavingCards copyCard) {
        this.Image = copyCard.getImage();
        this.ImageTxt = copyCard.getImageTxt();
        this.Option1 = copyCard.getOption1();
        this.Option2 = copyCard.getOption2();
        this.isPointed = copyCard.isPointed();
        this.initialLine = copyCard.isInitialLine();
        this.pointedBy = 0;
    }

    /**
     * Same copy, but it also records which card and which option number led here.
     */
    public CardAttributesForSavingCards(CardAttributesForSavingCards comesFrom, int pointedBy, CardAttributesForSavingCards copyCard) {
        this.Image = copyCard.getImage();
        this.ImageTxt = copyCard.getImageTxt();
        this.Option1 = copyCard.getOption1();
        this.Option2 = copyCard.getOption2();
        this.isPointed = copyCard.isPointed();
        this.initialLine = copyCard.isInitialLine();
        this.pointedBy = pointedBy;
        this.comesFrom = comesFrom;
    }

    //Constructor for the Card attributes
    public CardAttributesForSavingCards(String imageTxt, int image, OptionsForSavingCards op1, OptionsForSavingCards op2, boolean isPointed, boolean initialPoint) {
        this.Image = image;
        this.ImageTxt = imageTxt;
        this.Option1 = op1;
        this.Option2 = op2;
        this.isPointed = isPointed;
        this.initialLine = initialPoint;
        // A freshly built card has no origin and pointedBy 0.
        this.pointedBy = 0;
    }

    @Override
    public String toString() {
        return ImageTxt;
    }

    @Override
    public boolean equals(Object otherCard) {

        // Two cards are equal when they have the same pointedBy and either both lack an origin or
        // their origins' texts match. For example, two cards built from text with pointedBy 0 and
        // no origin are equal even if their own texts differ.
        if (otherCard != null && getClass() == otherCard.getClass()){
            CardAttributesForSavingCards card = (CardAttributesForSavingCards) otherCard;

            // When the other card has no origin, only this card also lacking one with the same
            // pointedBy counts as equal.
            if (card.getComesFrom() == null){
                if ((getComesFrom() == null) && (card.getPointedBy() == getPointedBy()))
                    return true;

                return false;
            }

            // Checks this origin for null before reading it, and the other origin is non-null
            // here, though its text must not be null.
            return ((card.getPointedBy() == getPointedBy()) && getComesFrom() != null &&
                    getComesFrom().getImageTxt().equals(card.getComesFrom().getImageTxt()));

        }
        return false;

    }
}
