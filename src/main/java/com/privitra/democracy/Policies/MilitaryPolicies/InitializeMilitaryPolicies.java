/*
 * Builds the ten military policies and appends them, MPolicy0 through MPolicy9 in order, to a
 * static list. Every policy raises pos slot 0: by 1 in most cases, by 3 for MPolicy1 and by 5 for
 * MPolicy9. In all but one policy, neg charges slot 1. Arrays come from cloning an all-zero
 * template, except the first pair, which are written out in full. The list is never cleared, so a
 * second construction doubles it.
 */
package com.privitra.democracy.Policies.MilitaryPolicies;

import android.content.Context;

import com.privitra.democracy.Policies.Policies;
import com.privitra.democracy.R;

import java.util.LinkedList;

public class InitializeMilitaryPolicies {

	/**
	 * Static and shared by every instance; because the calls run in resource order, index i holds
	 * MPolicy i after one construction.
	 */
	public static LinkedList<Policies> militaryPolicies = new LinkedList<Policies>();
	
	public InitializeMilitaryPolicies(Context context) {
		int[] nullAffections = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		int[] pos;
		int[] neg;
		// This single births array is shared by all ten policies.
		int[] births = new int[] { 0, 0, 0, 0 };
		
		pos = new int[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		neg = new int[] { 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
		// The description is an empty string for the first two policies and null for the other
		// eight.
		loadPolicies(context.getString(R.string.MPolicy0), "", pos, neg, .99, 1, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[0] = 3;
		neg[1] = 3;
		loadPolicies(context.getString(R.string.MPolicy1), "", pos, neg, .25, 12, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[0] = 1;
		pos[2] = 1;
		neg[1] = 1;
		loadPolicies(context.getString(R.string.MPolicy2), null, pos, neg, .75, 1, 1, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[0] = 1;
		// neg stays all zeros for this policy, the only one here with no neg slot set.
		loadPolicies(context.getString(R.string.MPolicy3), null, pos, neg, .5, 3, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[0] = 1;
		neg[1] = 3;
		neg[7] = 1;
		neg[9] = 2;
		loadPolicies(context.getString(R.string.MPolicy4), null, pos, neg, 1, 6, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[0] = 1;
		neg[2] = 1;
		neg[4] = 2;
		neg[1] = 1;
		// A duration of 30 is the largest in this file; every other policy takes between 1 and 12.
		loadPolicies(context.getString(R.string.MPolicy5), null, pos, neg, 1, 30, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[0] = 1;
		neg[1] = 2;
		neg[4] = 1;
		loadPolicies(context.getString(R.string.MPolicy6), null, pos, neg, .75, 3, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[0] = 1;
		pos[8] = 1;
		neg[1] = 2;		
		// MPolicy7 and MPolicy8 have equal pos, neg, chance and duration; they differ only in
		// expenses, 1 here versus 0.
		loadPolicies(context.getString(R.string.MPolicy7), null, pos, neg, 1, 1, 1, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[0] = 1;
		pos[8] = 1;
		neg[1] = 2;		
		loadPolicies(context.getString(R.string.MPolicy8), null, pos, neg, 1, 1, 0, 0, births);

		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[0] = 5;
		neg[1] = 3;		
		neg[2] = 2;
		neg[3] = 2;	
		neg[4] = 2;
		neg[5] = 2;	
		neg[6] = 2;
		neg[7] = 3;	
		neg[8] = 1;
		neg[9] = 3;
		// The only policy with nonzero neg in every slot from 1 to 9, paired with the largest pos
		// slot 0 value, 5.
		loadPolicies(context.getString(R.string.MPolicy9), null, pos, neg, 1, 1, 0, 0, births);
		
	}

	/**
	 * Wraps the arguments in a Policies and appends it, with no checks on array length or chance
	 * range.
	 */
	private void loadPolicies(String title, String description, int[] affections, int[] costs, double chanceOfSuccess, int timeItTakesToComplete, int expenses, int taxes, int[] births){
		Policies military = new Policies(title, description, affections, costs, chanceOfSuccess, timeItTakesToComplete, expenses, taxes, births);
		militaryPolicies.add(military);
	}
	
}
