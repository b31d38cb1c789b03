/*
 * Holds the fixed data of one policy as read by the policy screens; the constructor stores each
 * array by reference, and no method reassigns the fields afterwards.
 */
package com.privitra.democracy.Policies;

public class Policies {


    /**
     * Per-index effect levels; ShowCostPolicy reads indices 0 to 9 and averages 2 to 5 and 6 to 9
     * as groups.
     */
    private int[] affections;
    private double chanceOfSuccess;
    private String description;
    private String name;
    private int timeItTakesToComplete;
    private int[] costs;
    private int [] birth;
    /**
     * When nonzero, this level is shown in place of expenses in ShowCostPolicy's benefits
     * sentence.
     */
    private int taxes;
    private int expenses;
    //The following integers are going to range for 0 to 3, meaning:
    //0: Does nothing
    //1: Barely affects/costs
    //2: A lot of affection/costs
    //3: completely affects/cost


    public Policies(String name, String descripcion, int[] affections,int[] costs, double chanceOfSuccess, int timeItTakesToComplete, int expenses, int taxes, int[] births) {
        this.name = name;
        this.affections = affections;
        this.chanceOfSuccess = chanceOfSuccess;
        this.costs = costs;
        this.timeItTakesToComplete = timeItTakesToComplete;
        this.description = descripcion;
        this.birth = births;
        this.expenses = expenses;
        this.taxes = taxes;
    }

    public String getName(){
        return this.name;
    }


    /**
     * Returns the stored array itself, so a caller's writes to it change this policy.
     */
    public int[] getCosts() { return costs;}

    public double getChanceOfSuccess() {
        return chanceOfSuccess;
    }

    public int getTimeItTakesToComplete() {
        return timeItTakesToComplete;
    }

    public int[] getAffections() {
        return affections;
    }

    public int getTaxes() {
        return taxes;
    }

    public int[] getBirth() {
        return birth;
    }

    public int getExpenses() {
        return expenses;
    }
}
