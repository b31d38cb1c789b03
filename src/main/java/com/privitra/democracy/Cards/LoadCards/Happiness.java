/*
 * Stores four per-ideology happiness values as plain integers, and the empty constructor leaves
 * all four at 0.
 */
package com.privitra.democracy.Cards.LoadCards;

public class Happiness {

    private int CommunistHap, SocialistHap, PatriotHap, LiberalHap;

    public int getCommunistHap() {
        return CommunistHap;
    }

    public int getLiberalHap() {
        return LiberalHap;
    }

    public int getPatriotHap() {
        return PatriotHap;
    }

    public int getSocialistHap() {
        return SocialistHap;
    }

    //Empty constructor
    public Happiness() {

    }

    //Constructor
    public Happiness(int comH, int socH, int patriH, int libH) {
        // Argument order is communist, socialist, patriot, liberal, which differs from the field
        // declaration order.
        CommunistHap = comH;
        SocialistHap = socH;
        PatriotHap = patriH;
        LiberalHap = libH;
    }
}
