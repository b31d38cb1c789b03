/*
 * Builds the ten economic policies and appends them, EPolicy0 through EPolicy9 in order, to a
 * static list. Each policy clones an all-zero ten-slot template held in an instance field and sets
 * a few slots in its pos and neg arrays. loadPolicies then receives these arrays with chance,
 * duration, expenses, taxes and a four-slot births array. Nine policies share one births array.
 * The list is not cleared, so each construction adds ten more entries.
 */
package com.privitra.democracy.Policies.EconomicPolicy;

import android.content.Context;

import com.privitra.democracy.Policies.Policies;
import com.privitra.democracy.R;

import java.util.LinkedList;

public class InitializeEconomicPolicies {
	/**
	 * Static, so every InitializeEconomicPolicies instance appends into this one list.
	 */
	public static LinkedList<Policies> economicPolicies = new LinkedList<Policies>();
	/**
	 * Only read through clone() below, so it stays all zeros for every policy built after it.
	 */
	int[] nullAffections = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	public InitializeEconomicPolicies(Context context){
		int[] pos;
		int[] neg;
		// The last of the four slots is -1 here, whereas the construction and military
		// initializers use all zeros.
		int[] births = new int[] { 0, 0, 0, -1 };
		
		// The first policy writes out its arrays in full instead of cloning the template; neg is
		// nonzero in eight of the ten slots.
		pos = new int[] { 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
		neg = new int[] { 0, 0, 2, 2, 2, 2, 1, 1, 1, 2};
		loadPolicies(context.getString(R.string.EPolicy0), null, pos, neg, 1, 1, 0, 1, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[0] = 1;
		neg[9] = 2;
		neg[1] = 1;
		pos[1] = 2;
		pos[6] = 1;
		pos[7] = 1;
		pos[8] = 2;
		// Fresh births array, so this policy does not share the instance that the other nine hold.
		loadPolicies(context.getString(R.string.EPolicy1), null, pos, neg, .25, 1, 0, 1, new int[] { 0, 0, 0, -1 });
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 1;
		pos[1] = 3;
		pos[9] = 1;
		loadPolicies(context.getString(R.string.EPolicy2), null, pos, neg, .75, 1, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[5] = 1;
		neg[1] = 2;
		neg[9] = 1;
		pos[1] = 3;
		// Signs are mixed in pos: slot 9 goes down by 1 while slots 1, 6 and 7 go up.
		pos[9] = -1;
		pos[7] = 1;
		pos[6] = 2;
		loadPolicies(context.getString(R.string.EPolicy3), null, pos, neg, .5, 1, 0, 1, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		pos[1] = 1;
		pos[9] = 1;
		loadPolicies(context.getString(R.string.EPolicy4), null, pos, neg, .89, 12, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[6] = 3;
		neg[7] = 2;
		pos[1] = 3;
		pos[9] = 2;
		loadPolicies(context.getString(R.string.EPolicy5), null, pos, neg, 1, 6, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[1] = 3;
		neg[8] = 1;
		pos[1] = 6;
		pos[9] = 1;
		pos[7] = 1;
		pos[6] = 1;
		loadPolicies(context.getString(R.string.EPolicy6), null, pos, neg, .5, 6, 0, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[6] = 3;
		neg[5] = 2;
		pos[1] = 2;
		pos[2] = -1;
		pos[3] = -1;
		pos[4] = -1;
		pos[5] = -1;
		// Expenses is -1 for this policy and the two after it, the only negative expenses in this
		// file.
		loadPolicies(context.getString(R.string.EPolicy7), null, pos, neg, 1, 3, -1, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[6] = 2;
		neg[7] = 2;
		neg[8] = 1;
		neg[9] = 1;
		pos[1] = 2;
		loadPolicies(context.getString(R.string.EPolicy8), null, pos, neg, 1, 1, -1, 0, births);
		
		pos = nullAffections.clone();
		neg = nullAffections.clone();
		neg[0] = 1;
		pos[1] = 2;
		// pos has two negative slots, 8 and 0, against one positive slot; neg sets only slot 0.
		pos[8] = -3;
		pos[0] = -2;
		loadPolicies(context.getString(R.string.EPolicy9), null, pos, neg, 1, 1, -1, 0, births);
	}

	/**
	 * Arguments reach Policies in the same order used by the other initializers. Here the chance takes
	 * fractions from .25 up to 1.
	 */
	private void loadPolicies(String title, String description, int[] affections, int[] costs, double chanceOfSuccess, int timeItTakesToComplete, int expenses, int taxes, int[] births){
		Policies Economic = new Policies(title, description, affections, costs, chanceOfSuccess, timeItTakesToComplete, expenses, taxes, births);
		economicPolicies.add(Economic);
	}
}
