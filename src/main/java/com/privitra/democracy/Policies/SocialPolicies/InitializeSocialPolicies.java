/*
 * Builds a fixed catalogue of ten social policies from localized names and hand-set effect arrays,
 * and appends them to a static list shared across the app. The constructor fills each policy's
 * arrays starting from an all-zero template, then hands them to loadPolicies, which reorders the
 * arguments into a Policies object and adds it to the list. Names come from the Context's string
 * resources, so a Context is needed, and every description passed is null.
 */
package com.privitra.democracy.Policies.SocialPolicies;

import android.content.Context;

import com.privitra.democracy.Policies.Policies;
import com.privitra.democracy.R;

import java.util.LinkedList;

public class InitializeSocialPolicies {
	
	/**
	 * Static, so it outlives any instance; each construction appends ten more entries, so building
	 * the class twice leaves twenty in the list.
	 */
	public static LinkedList<Policies> socialPolicies = new LinkedList<Policies>();
	/**
	 * All-zero ten-slot template that is only ever cloned, never written, so each policy starts
	 * from zeros and edits to one policy's arrays cannot leak into the template or into the next
	 * policy.
	 */
	int[] nullAffections = {0,0,0,0,0,0,0,0,0,0};

	public InitializeSocialPolicies(Context c) {
		
		int[] affections = {0,0,0,0,0,0,2,2,0,-1};
		int[] otherAffections = {0,2,0,0,0,0,0,0,0,0};
		// Four-slot births array passed to every call; unlike the effect arrays it is not
		// re-created, and its entries are overwritten in place, so each call passes whatever the
		// preceding assignments left in it.
		int[] numbers = {0,0,0,0};
		
		loadPolicies(c.getString(R.string.SPolicy0), null, affections, otherAffections, 1.0, 1, numbers, 0, 0);
		
		affections = nullAffections.clone();
		otherAffections = nullAffections.clone();
		otherAffections[1] =  2;
		otherAffections[9] =  1;
		affections[2] =  1;
		affections[3] =  1;
		affections[4] =  1;
		affections[5] =  1;

		// The int 1 given for chanceOfSuccess widens to 1.0, the same chance as the first policy.
		loadPolicies(c.getString(R.string.SPolicy1), null, affections, otherAffections, 1, 1, numbers, 0, 0);
		
		affections = nullAffections.clone();
		otherAffections = nullAffections.clone();
		numbers[0] =  1;
		numbers[1] =  1;
		numbers[2] =  1;
		numbers[3] =  1;

		// Births are {1,1,1,1} here, with a 0.25 chance and a completion time of 12; the next
		// policy passes the mirror image {-1,-1,-1,-1}.
		loadPolicies(c.getString(R.string.SPolicy2), null, affections, otherAffections, 0.25, 12, numbers, 0, 0);
		
		affections = nullAffections.clone();
		otherAffections = nullAffections.clone();
		numbers[0] =  -1;
		numbers[1] =  -1;
		numbers[2] =  -1;
		numbers[3] =  -1;

		loadPolicies(c.getString(R.string.SPolicy3), null, affections, otherAffections, 0.25, 12, numbers, 0, 0);
		
		affections = nullAffections.clone();
		otherAffections = nullAffections.clone();
		// Births return to zeros and stay zero for this and every later policy.
		numbers[0] =  0;
		numbers[1] =  0;
		numbers[2] =  0;
		numbers[3] =  0;
		otherAffections[1] =  1;
		affections[9] =  1;
		affections[8] =  1;
		affections[7] =  1;
		affections[6] =  1;
		loadPolicies(c.getString(R.string.SPolicy4), null, affections, otherAffections, 0.6, 3, numbers, 0, 0);
		
		affections = nullAffections.clone();
		otherAffections = nullAffections.clone();
		otherAffections[1] =  3;
		otherAffections[9] =  2;
		affections[0] =  3;
		affections[8] =  1;

		// Expenses argument is 1 here and -1 for SPolicy8; taxes are 0 for all ten policies.
		loadPolicies(c.getString(R.string.SPolicy5), null, affections, otherAffections, 0.87, 1, numbers, 1, 0);
		
		affections = nullAffections.clone();
		otherAffections = nullAffections.clone();
		otherAffections[8] =  1;
		otherAffections[9] =  3;
		otherAffections[7] =  2;
		otherAffections[6] =  2;
		affections[0] =  3;
		loadPolicies(c.getString(R.string.SPolicy6), null, affections, otherAffections, 1.0, 1, numbers, 0, 0);
		
		affections = nullAffections.clone();
		otherAffections = nullAffections.clone();
		otherAffections[1] =  2;
		affections[9] =  -1;
		affections[7] =  1;
		affections[6] =  2;
		loadPolicies(c.getString(R.string.SPolicy7), null, affections, otherAffections, 1.0, 3, numbers, 1, 0);
		
		affections = nullAffections.clone();
		otherAffections = nullAffections.clone();
		otherAffections[7] =  3;
		otherAffections[6] =  2;
		affections[0] =  2;
		loadPolicies(c.getString(R.string.SPolicy8), null, affections, otherAffections, 1.0, 3, numbers, -1, 0);
		
		affections = nullAffections.clone();
		otherAffections = nullAffections.clone();
		otherAffections[1] =  8;
		affections[6] =  4;
		affections[7] =  3;
		affections[8] =  3;
		affections[9] =  2;
		loadPolicies(c.getString(R.string.SPolicy9), null, affections, otherAffections, 0.9, 3, numbers, 0, 0);
		
	}
	
	/**
	 * The parameter order differs from the Policies constructor, where births comes last, after
	 * expenses and taxes.
	 */
	private void loadPolicies(String name, String description, int[] affections, int[] costs, double chanceOfSuccess, int timeItTakesToComplete, int[] births, int expenses, int taxes) {
		Policies policy = new Policies(name, description, affections, costs, chanceOfSuccess, timeItTakesToComplete, expenses, taxes, births);
		// Policies are appended in call order, so after the first construction list index n holds
		// SPolicyn.
		socialPolicies.add(policy);
		
	}

}
