/*
 * Holds the same answer data as Option, but keeps the effect and ideology values in LinkedLists
 * for saving. The constructor copies int arrays into fresh lists element by element, in order, and
 * the setters copy any given ArrayList into a new LinkedList. The getters return the internal
 * lists, and the empty constructor leaves both lists null until the setters run.
 */
package com.privitra.democracy.Cards.LoadCards;

import java.util.ArrayList;
import java.util.LinkedList;

public class OptionsForSavingCards {

    private String OptionTxt, pointsTo, enablesThisString;
    private LinkedList<Integer> affections;
    private LinkedList<Integer> ideologies;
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

    public LinkedList<Integer> getAffections() {
        return affections;
    }

    public String getOptionTxt() {
        return OptionTxt;
    }

    public LinkedList<Integer> getIdeologies() {
        return ideologies;
    }

    //Setters

    public void setIdeologies(ArrayList<Integer> ideologies) {
        // Copies into a new list, so later changes to the caller's ArrayList do not reach this
        // option, and a null argument throws.
        this.ideologies = new LinkedList<>(ideologies);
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

    public void setAffections(ArrayList<Integer> affections) {
        this.affections = new LinkedList<>(affections);
    }

    public void setOptionTxt(String optionTxt) {
        OptionTxt = optionTxt;
    }

    public void setPointsTo(String pointsTo) {
        this.pointsTo = pointsTo;
    }

    //Empty constructor
    public OptionsForSavingCards() {}

    //Constructor used to save the cards.
    public OptionsForSavingCards(String mes, int[] affec, Happiness hap, int[] ideologies, boolean green, String pointsTo, String enablesThisString) {

        this.OptionTxt = mes;
        // Fresh empty lists are filled in array order, e.g. {2, -1, 0} becomes [2, -1, 0].
        this.affections = new LinkedList<>();
        this.ideologies = new LinkedList<>();

        // Reads the array length, so null arrays throw here, while empty arrays give empty lists.
        for (int i = 0; i < ideologies.length; i++)
            this.ideologies.add(ideologies[i]);

        for (int i = 0; i < affec.length; i++)
            this.affections.add(affec[i]);

        this.happiness = hap;
        this.green = green;
        this.pointsTo = pointsTo;
        this.enablesThisString = enablesThisString;
    }

}
