/*
 * Keeps the game's economy and population-change figures in static state: taxes, expenses, their
 * player-set modifiers, and per-ideology birthrate and mortality arrays. initializeLiabilities
 * rolls the first values. updateLiabilities rerolls them each cycle: it shifts birthrates by the
 * birth parameters and, outside endless mode, by saved happiness, and scales the tax range by
 * saved population. Both methods finish by calling saveLiabilities, whose files getLiabilities
 * reads back; the birth constants go in a separate dot-separated file.
 */
package com.privitra.democracy.Liabilities;

import android.content.Context;
import android.widget.Toast;

import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.Ideologies.Happiness;
import com.privitra.democracy.Ideologies.Population;
import com.privitra.democracy.StartActivity;

import java.io.IOException;
import java.util.Random;

public class MainLiabilities {
	
	/**
	 * The modifiers change only through their setters or getLiabilities, and each roll adds them
	 * to the new random base.
	 */
	private static int expenses, taxes, taxesModifier, expensesModifier;
	
	// One entry per ideology: communist, socialist, conservative, liberal
	private static int[] birthrate = new int[4];
	private static int[] mortality = new int[4];
	
	/**
	 * The random part before the modifier is added, exposed by its own getters apart from taxes
	 * and expenses.
	 */
	private static int taxesRandomValue, expensesRandomValue;
	
	
	
	
	//Constants
	public static int birthCom;
	public static int birthSoc;
	public static int birthPatriots;
	public static int birthLiberals;
	
	/**
	 * Returns 0 to maxValue-1; maxValue must be positive or Random.nextInt throws
	 * IllegalArgumentException.
	 */
	private static int getRandomValue(int maxValue){
		
		Random rnd = new Random();
		return rnd.nextInt(maxValue);
	}
	
	
	private static int tempCom, tempLib, tempPat, tempSoc;
	
	public static void initializeLiabilities(Context context){
		
		
		birthrate[0] = getRandomValue(3);
		birthrate[1] = getRandomValue(3);
		birthrate[2] = getRandomValue(3);
		birthrate[3] = getRandomValue(3);
		
		
		mortality[0] = getRandomValue(3);
		mortality[1] = getRandomValue(3);
		mortality[2] = getRandomValue(3);
		mortality[3] = getRandomValue(3);	
		
		
		//Random base values, shifted by the player-set modifiers.
		taxesRandomValue = getRandomValue(3);
		expensesRandomValue = getRandomValue(3);
		
		// Example: a random 2 with a modifier of 3 gives taxes of 5.
		taxes = taxesRandomValue+taxesModifier;
		expenses = expensesRandomValue+expensesModifier;		
		
		try {
			// On a save failure a toast is shown and the new values stay in memory.
			saveLiabilities(context);
		} catch (IOException e) {

			Toast.makeText(context, "Failed to update liabilities", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	public static void updateLiabilities(Context context, int communistBirth, int socialistBirth, int conservativeBirth, int liberalBirth){
		
		//Temporary variables for population growing and decreasing
		
		tempCom = 0;
		tempLib = 0;
		tempPat = 0;
		tempSoc = 0;
		
		//Happiness-driven birthrate changes only apply outside endless mode
		if(!StartActivity.isEndless()){
			setProportionToHappinessAndMigration(context);
		}
		
		// The four birth parameters feed indices 0 to 3. For example, random 2, increment 1 and
		// adjustment -1 give a birthrate of 2.
		birthrate[0] = getRandomValue(3)+communistBirth+tempCom;
		birthrate[1] = getRandomValue(3)+socialistBirth+tempSoc;
		birthrate[2] = getRandomValue(3)+conservativeBirth+tempPat;
		birthrate[3] = getRandomValue(3)+liberalBirth+tempLib;
		
		// Mortality ignores the parameters and stays 0 to 2.
		mortality[0] = getRandomValue(3);
		mortality[1] = getRandomValue(3);
		mortality[2] = getRandomValue(3);
		mortality[3] = getRandomValue(3);	
		
		
		//The range of the random taxes grows with the average population.
		
		int communistPop = Population.getPopValue("CommunistPop.txt", context);
		int socialistPop = Population.getPopValue("SocialistPop.txt", context);
		int conservativePop = Population.getPopValue("ConservativePop.txt", context);
		int liberalPop = Population.getPopValue("LiberalPop.txt", context);
		
		// Integer division: populations 9, 7, 3, 5 give 24/4 = 6.
		int average = (communistPop + socialistPop + conservativePop + liberalPop)/4;
		
		int cycleModifier;
		
		if (average < 5){
			cycleModifier = 0;
		}else if(average < 13){
			cycleModifier = 1;
		}else{
			cycleModifier = 2;
		}
		
		// cycleModifier 0 gives nextInt(1), which is always 0; 1 gives 0 or 1; 2 gives 0 to 2.
		// With an average of 6 the random part of taxes is 0 or 1.
		taxesRandomValue = getRandomValue(cycleModifier+1);
		// The random part of expenses is 0 or 1 here, narrower than the 0 to 2 used by
		// initializeLiabilities.
		expensesRandomValue = getRandomValue(2);
		
		taxes = taxesRandomValue+taxesModifier;
		expenses = expensesRandomValue+expensesModifier;		
		
		try {
			saveLiabilities(context);
		} catch (IOException e) {

			Toast.makeText(context, "Failed to update liabilities", Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	private static void setProportionToHappinessAndMigration(Context context){
		
		// Happiness below 2 lowers the birthrate by one only while the population is above 0, and
		// happiness above 10 raises it by one. Values from 2 to 10, or happiness below 2 with
		// population 0, leave the temp at 0.
		if(Happiness.getHapValue("CommunistHap.txt", context) < 2 && Population.getPopValue("CommunistPop.txt", context) > 0){
			
			tempCom = -1;
			
		}else if(Happiness.getHapValue("CommunistHap.txt", context) > 10){
			tempCom = 1;
		}
		
		if(Happiness.getHapValue("SocialistHap.txt", context) < 2 && Population.getPopValue("SocialistPop.txt", context) > 0){
			
			tempSoc = -1;
			
		}else if(Happiness.getHapValue("SocialistHap.txt", context) > 10){
			tempSoc = 1;
		}
		
		if(Happiness.getHapValue("ConservativeHap.txt", context) < 2 && Population.getPopValue("ConservativePop.txt", context) > 0){
			
			tempPat = -1;
			
		}else if(Happiness.getHapValue("ConservativeHap.txt", context) > 10){
			tempPat = 1;
		}
		
		if(Happiness.getHapValue("LiberalHap.txt", context) < 2 && Population.getPopValue("LiberalPop.txt", context) > 0){
			
			tempLib = -1;
			
		}else if(Happiness.getHapValue("LiberalHap.txt", context) > 10){
			tempLib = 1;
		}
		
		
	}
	
	public static int getTaxesRandomValue(){
		return taxesRandomValue;
	}
	
	public static int getExpensesRandomValue(){
		return expensesRandomValue;
	}
	
	public static void setTaxesModifier(int newModifierValue){
		taxesModifier = newModifierValue;
	}
	
	public static int getTaxesModifier(){
		return taxesModifier;
	}
	
	public static int getExpensesModifier(){
		return expensesModifier;
	}
	
	public static void setExpensesModifier(int newModifierValue){
		expensesModifier = newModifierValue;
	}
	
	public static int getExpenses(){
		return expenses;
	}
	
	public static int getTaxes(){
		return taxes;
	}
	
	public static void setTaxes(int val){
		taxes = val;
	}
	
	public static void setExpenses(int val){
		expenses = val;
	}
	
	public static void saveLiabilities(Context context) throws IOException{
		
		// Each value goes to its own file as decimal text, under the names getLiabilities reads.
		FileManipulation.saveText(taxes+"", "taxes", context, false);
		FileManipulation.saveText(expenses+"", "expenses", context, false);
		FileManipulation.saveText(taxesModifier+"", "taxesModifier", context, false);
		FileManipulation.saveText(expensesModifier+"", "expensesModifier", context, false);		
		
	}
	
	public static void getLiabilities(Context context) throws IOException{
		
		// Fields are assigned in order, so a failed load or parse leaves the ones after it
		// unchanged.
		taxes = Integer.parseInt(FileManipulation.loadText("taxes", context));
		expenses = Integer.parseInt(FileManipulation.loadText("expenses", context));
		taxesModifier = Integer.parseInt(FileManipulation.loadText("taxesModifier", context));
		expensesModifier = Integer.parseInt(FileManipulation.loadText("expensesModifier", context));
				
		
	}
	
	public static void saveLiabilityBirthConstants(Context context) throws IOException{
		
		FileManipulation.saveText(birthCom+"."+birthSoc+"."+birthPatriots+"."+birthLiberals, "LiabilityConstants", context, false);

	}
	
	public static void reloadBirthConstants(Context context) throws IOException{
		
		String data = FileManipulation.loadText("LiabilityConstants", context);
		// The dot is escaped because split takes a regular expression, in which a bare dot matches
		// any character. Fewer than four parts make toParse[3] throw
		// ArrayIndexOutOfBoundsException.
		String [] toParse = data.split("\\.");
		birthCom = Integer.parseInt(toParse[0]);
		birthSoc = Integer.parseInt(toParse[1]);
		birthPatriots = Integer.parseInt(toParse[2]);
		birthLiberals= Integer.parseInt(toParse[3]);
	}
	
	/**
	 * Returns the array itself, so a caller's changes alter this class's state until the next
	 * roll.
	 */
	public static int [] getBirthrate(){
		return birthrate;
	}
	
	public static int [] getMortality(){
		return mortality;
	}

}
