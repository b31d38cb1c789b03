/*
 * Describes one answer to a card: its text, effect arrays, a Happiness value, a green flag, and
 * two strings, pointsTo and enablesThisString. The arrays are kept and returned by reference, so a
 * caller changing a returned array changes this option.
 */
package com.privitra.democracy.Cards.LoadCards;

public class Option {

    private String OptionTxt, pointsTo, enablesThisString;
    /**
     * The constructor and setter store the caller's array itself, and no length or null check is
     * made.
     */
    private int[] Affections;
    private int[] ideologies;
    private boolean green;
    private Happiness happiness;

    //Getters

    public String getEnablesThisString() {
        return enablesThisString;
    }

    public String getPointsTo() {
        return pointsTo;
    }

    public Happiness getHappiness() {
        return happiness;
    }

    public boolean isGreen() {
        return green;
    }

    public int[] getAffections() {
        return Affections;
    }

    public String getOptionTxt() {
        return OptionTxt;
    }

    public int[] getIdeologies() {
        return ideologies;
    }

    //Setters

    public void setAffections(int[] affections) {
        Affections = affections;
    }

    public void setEnablesThisString(String enablesThisString) {
        this.enablesThisString = enablesThisString;
    }

    public void setGreen(boolean green) {
        this.green = green;
    }

    public void setHappiness(Happiness happiness) {
        this.happiness = happiness;
    }

    public void setIdeologies(int[] ideologies) {
        this.ideologies = ideologies;
    }

    public void setOptionTxt(String optionTxt) {
        OptionTxt = optionTxt;
    }

    public void setPointsTo(String pointsTo) {
        this.pointsTo = pointsTo;
    }

    //Constructor
    public Option(String mes, int[] affec, Happiness hap, int[] ideologies, boolean green, String pointsTo, String enablesThisString) {

        // Assigns every field directly, and null arrays or a null Happiness are accepted as given.
        this.OptionTxt = mes;
        this.Affections = affec;
        this.happiness = hap;
        this.ideologies = ideologies;
        this.green = green;
        this.pointsTo = pointsTo;
        this.enablesThisString = enablesThisString;
    }

}
