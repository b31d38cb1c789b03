/*
 * Fragment for the ideologies screen, with population and happiness bars for four ideologies. Once
 * the activity exists it binds the views, then either rolls random starting values and saves them
 * (new game, per StartActivity.newGame) or reloads the saved ones, population always before
 * happiness. The new-game path also passes the total population to PopulationBar and saves a
 * population-weighted average happiness in HappinessBarStatus.txt. That average reads the static
 * fields that Population and Happiness fill while drawing their bars.
 */
package com.privitra.democracy.Ideologies;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.R;
import com.privitra.democracy.StartActivity;
import com.privitra.democracy.StateIcons.Bars.PopulationBar;

import java.io.IOException;
import java.util.Random;

public class Loader extends Fragment {
	
	RelativeLayout ideologies;
	
	//Bars
	ImageView CommunistPop, SocialistPop, PatriotPop, LiberalPop;
	ImageView CommunistHap, SocialistHap, PatriotHap, LiberalHap;
	
	//Icons
	ImageView Communist, Socialist, Patriot, Liberal;
	
	Population population;
	Happiness happiness;
	Context context;
	
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	    View rootView = inflater.inflate(R.layout.ideologies_activity, container,
	        false);
	    
	    // Kept for the file helpers called later from onActivityCreated, which the fragment
	    // lifecycle runs after this method.
	    context = getActivity().getBaseContext();
	    
	    return rootView;
	    
	  }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Re-creating views
        initializeViews();
        
        boolean newGame = checkNewGame();
        
        // Population must load first, because the new-game path of initializeHap calls
        // setAverageHappiness, which weighs by the static statuses that updatePopBars fills.
        initializePop(newGame);
        
        initializeHap(newGame);
        
    }
	
	private boolean checkNewGame(){
		
		return StartActivity.newGame;		
		
	}
	
	private void initializePop(boolean newGame){
		
		if(newGame){
			
			
			population = new Population(CommunistPop, SocialistPop, PatriotPop, LiberalPop, context);
			Random rnd = new Random();
			// nextInt(10) gives 0 to 9, so a starting population uses only the first ten of the
			// fifteen BarStatus images.
			int communist = rnd.nextInt(10);
			int socialist = rnd.nextInt(10);
			int conservative = rnd.nextInt(10);
			int liberal = rnd.nextInt(10);
			Population.updatePopFiles(communist, socialist, conservative, liberal, context);
			population.updatePopBars();
			
			// Receives the sum of the four rolls, 0 to 36; for example 3+1+0+2 gives 6.
			PopulationBar.setPopulationBarStatus(communist+socialist+conservative+liberal, context);
		}else{
			
			population = new Population(CommunistPop, SocialistPop, PatriotPop, LiberalPop, context);
			population.updatePopBars();
			
		}
		
	}
	
	private void initializeHap(boolean newGame){
		
		if(newGame){
			Happiness happiness = new Happiness(CommunistHap, SocialistHap, PatriotHap, LiberalHap, context);
			Random rnd = new Random();
			// nextInt(15) gives 0 to 14, the values BarStatus has a bar image for.
			int communist = rnd.nextInt(15);
			int socialist = rnd.nextInt(15);
			int conservative = rnd.nextInt(15);
			int liberal = rnd.nextInt(15);
			Happiness.updateHapFiles(communist, socialist, conservative, liberal, context);
			happiness.updateHapBars();
			
			// Runs after updateHapBars so that Happiness's static statuses hold the values just
			// saved.
			Loader.setAverageHappiness(context);
		}else{
			// Saved values are read back; nothing is rolled or saved on this path.
			this.happiness = new Happiness(CommunistHap, SocialistHap, PatriotHap, LiberalHap, context);
			
			this.happiness.updateHapBars();
		}
	}
	
	// Happiness averaged over the ideologies, weighted by their population share
	public static void setAverageHappiness(Context context){
		
		// Example: populations 3, 1, 0, 2 with happiness 10, 4, 7, 1 give (30+4+0+2)/6 = 6, saved
		// as "6".
		double communist, socialist, conservative, liberal;
		
		communist = Population.CommunistStatus;
		socialist = Population.SocialistStatus;
		conservative = Population.ConservativeStatus;
		liberal = Population.LiberalStatus;
		
		// All four divisors are equal, so they cancel between numerator and denominator and leave
		// the result unchanged.
		int communistDivisor = 15;
		int socialistDivisor = 15;
		int conservativeDivisor = 15;
		int liberalDivisor = 15;
		
		communist = 	communist 	/communistDivisor;
		socialist = 	socialist 	/socialistDivisor;
		conservative = 	conservative/conservativeDivisor;
		liberal = 		liberal 	/liberalDivisor;
		
		
		double finalAverage = 0;
		
		int communistStatus = Happiness.CommunistStatus;
		int socialistStatus = Happiness.SocialistStatus;
		int conservativeStatus = Happiness.ConservativeStatus;
		int liberalStatus = Happiness.LiberalStatus;
		
		double myFinalCommunist = communistStatus*communist;
		double myFinalSocialist= socialistStatus*socialist;
		double myFinalConservative = conservativeStatus*conservative;
		double myFinalLiberal =liberalStatus*liberal;
		
		// If all four populations are 0 this is 0/0, which is NaN; Math.round turns NaN into 0, so
		// "0" is saved.
		finalAverage = (myFinalCommunist+myFinalSocialist+myFinalConservative+myFinalLiberal)/(communist+socialist+conservative+liberal);
		
		
		
		try {
			
			// Math.round rounds half up to a long, for example 6.5 becomes 7.
			FileManipulation.saveText(""+Math.round(finalAverage), "HappinessBarStatus.txt", context, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		
	}
	
	private boolean getNextBoolean()
	{
		Random rand = new Random();
		return rand.nextBoolean();
	}
	
	private void initializeViews(){
		
	    // getView() returns the view built in onCreateView, which exists by the time
	    // onActivityCreated calls this method.
	    ideologies = (RelativeLayout) getView().findViewById(R.id.ideologies);
		ideologies.setBackgroundResource(R.drawable.fondoideologies);
				
		Communist = (ImageView) getView().findViewById(R.id.CommunistIcon);
		Socialist = (ImageView) getView().findViewById(R.id.SocialistIcon);
		// The Patriot fields are bound to the layout's Conservative ids and are passed wherever
		// Population and Happiness take the conservative view.
		Patriot = (ImageView) getView().findViewById(R.id.ConservativeIcon);
		Liberal = (ImageView) getView().findViewById(R.id.LiberalIcon);
		
		CommunistPop = (ImageView) getView().findViewById(R.id.CommunistPop);
		SocialistPop = (ImageView) getView().findViewById(R.id.SocialistPop);
		PatriotPop = (ImageView) getView().findViewById(R.id.ConservativePop);
		LiberalPop = (ImageView) getView().findViewById(R.id.LiberalPop);
		
		CommunistHap = (ImageView) getView().findViewById(R.id.CommunistHap);
		SocialistHap = (ImageView) getView().findViewById(R.id.SocialistHap);
		PatriotHap = (ImageView) getView().findViewById(R.id.ConservativeHap);
		LiberalHap = (ImageView) getView().findViewById(R.id.LiberalHap);
		
		
	}

}
