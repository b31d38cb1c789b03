/*
 * Builds the ten construction policies and appends them, in a fixed order, to a static list. Code
 * can read that list without holding an instance. For each policy, the constructor clones an
 * all-zero ten-slot template into a pos (affections) array and a neg (costs) array, sets a few
 * slots, and hands both to loadPolicies along with chance, duration, expenses, taxes and births.
 * The list is never cleared, so constructing this class twice leaves twenty entries.
 */
package com.privitra.democracy.Policies.ConstructionPolicies;

import android.content.Context;

import com.privitra.democracy.Policies.Policies;
import com.privitra.democracy.R;

import java.util.LinkedList;

public class InitiallizeConstructionPolicies {
	/**
	 * Static and shared by every instance; entries follow the order of the loadPolicies calls
	 * below, so CPolicy1 and CPolicy2 come before CPolicy0, and CPolicy5 comes before CPolicy4.
	 */
	public static LinkedList<Policies> constructionPolicies = new LinkedList<Policies>();

	public InitiallizeConstructionPolicies(Context context) {
		int[] nullAffections = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		int[] pos;
		int[] neg;
		// One all-zero births array is passed to every policy here, so all ten receive the same
		// array instance.
		int[] births = new int[] { 0, 0, 0, 0 };
		
		pos = new int[] { 0, 2, 0, 0, 0, 0, 0, 0, 0, 0};
		neg = new int[] { 0, 1, 0, 0, 0, 0, 1, 1, 1, 2};
		loadPolicies(context.getString(R.string.CPolicy1), null, pos, neg, 1, 1, 0, 1, births);
		
		// Cloning gives each policy its own arrays; writing into nullAffections itself would
		// change the template for every later policy.
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 6;
		pos[6]=3;
		pos[7]=3;
		pos[8]=3;
		pos[9]=2;
		loadPolicies(context.getString(R.string.CPolicy2), null, pos, neg, .98, 12, 1, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 1; 
		pos[6]=1;
		pos[7]=1;
		loadPolicies(context.getString(R.string.CPolicy0), null, pos, neg, .8, 12, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 2; 
		pos[6]=1;
		pos[7]=1;
		pos[8]=1;
		pos[9]=1;
		loadPolicies(context.getString(R.string.CPolicy3), null, pos, neg, .98, 6, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 3; 
		pos[6]=1;
		pos[7]=1;
		pos[8]=1;
		pos[9]=1;
		pos[5]=1;
		pos[4]=1;
		pos[3]=1;
		pos[2]=1;
		loadPolicies(context.getString(R.string.CPolicy5), null, pos, neg, .98, 6, 1, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 2; 
		// pos may hold negative values; here slot 6 drops by 2 and slot 7 by 1, while slots 1 and
		// 9 rise.
		pos[6]=-2;
		pos[7]=-1;
		pos[1]=4;
		pos[9]=1;
		loadPolicies(context.getString(R.string.CPolicy4), null, pos, neg, .98, 6, 0, 1, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 3; 
		pos[6]=1;
		pos[7]=1;
		pos[8]=1;
		pos[9]=1;
		loadPolicies(context.getString(R.string.CPolicy6), null, pos, neg, .98, 3, 0, 0, births);

		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 4; 
		pos[6]=1;
		pos[7]=2;
		pos[9]=2;
		pos[3]=1;
		loadPolicies(context.getString(R.string.CPolicy7), null, pos, neg, .98, 3, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 5; 
		pos[6]=5;
		pos[7]=3;
		pos[9]=-2;
		pos[1]=2;
		loadPolicies(context.getString(R.string.CPolicy8), null, pos, neg, .98, 8, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 9; 
		pos[6]=4;
		pos[7]=5;
		pos[8]=4;
		pos[9]=3;
		loadPolicies(context.getString(R.string.CPolicy9), null, pos, neg, .98, 24, 0, 0, births);
	}

	/**
	 * Forwards the arguments in order to the Policies constructor and appends the result to the
	 * end of constructionPolicies; every call in this file passes null as description.
	 */
	private void loadPolicies(String title, String description, int[] affections, int[] costs, double chanceOfSuccess, int timeItTakesToComplete, int expenses, int taxes, int[] births) {
		Policies policy = new Policies(title, description, affections, costs, chanceOfSuccess, timeItTakesToComplete, expenses, taxes, births);
		constructionPolicies.add(policy);
	}
}
