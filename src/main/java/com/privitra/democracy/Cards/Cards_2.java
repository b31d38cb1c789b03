/*
 * Picks and builds the cards the card screen shows next, keeping all deck state in static fields
 * shared with MainActivityCards, LoadCards and WarningSignal. bringRandomCard walks
 * randomizedCards by MainActivityCards.cardCounter and reshuffles when the counter runs past the
 * deck, using randomizeCards or, in endless mode, randomizeCardsWithCommunityOnes. Two text files
 * with five-dot separators decide which cards may appear: "alreadyShownInitialStoryLines" blocks
 * repeated initial-line cards, and "CardsPointedTo" releases pointed cards.
 * bringPolicyCardAndUpdateFinishedPoliciesStatusVariable takes the first finished policy from
 * "completedPolicies", rolls its success, applies its effects to MainLiabilities and stores the
 * result card in LoadCards.wildCard. The remaining methods step the tutorial positions, switch
 * warning flags and animations, convert saved online cards, and build fixed zero-effect tutorial
 * cards.
 */
package com.privitra.democracy.Cards;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.CardAttributesForSavingCards;
import com.privitra.democracy.Cards.LoadCards.Happiness;
import com.privitra.democracy.Cards.LoadCards.LoadCards;
import com.privitra.democracy.Cards.LoadCards.Option;
import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.Ideologies.Population;
import com.privitra.democracy.Liabilities.MainLiabilities;
import com.privitra.democracy.MainActivityCards;
import com.privitra.democracy.MainPolicies;
import com.privitra.democracy.ObjectivesActivity;
import com.privitra.democracy.Policies.ConstructionPolicies.InitiallizeConstructionPolicies;
import com.privitra.democracy.Policies.EconomicPolicy.InitializeEconomicPolicies;
import com.privitra.democracy.Policies.MilitaryPolicies.InitializeMilitaryPolicies;
import com.privitra.democracy.Policies.Policies;
import com.privitra.democracy.Policies.SocialPolicies.InitializeSocialPolicies;
import com.privitra.democracy.R;
import com.privitra.democracy.Sounds.Sounds;
import com.privitra.democracy.StartActivity;
import com.privitra.democracy.StateIcons.Bars.EconomicBar;
import com.privitra.democracy.StateIcons.Bars.MilitaryBar;
import com.privitra.democracy.StateIcons.Bars.PopulationBar;
import com.privitra.democracy.Tutorial.Tutorial;
import com.privitra.democracy.WinLoseMechanics.WarningSignal;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Random;

public class Cards_2 {
	
	/**
	 * Index into pointedToCards read by bringNextPointedCard; this class never advances it, so the
	 * caller must increment it after each pointed card.
	 */
	public static int numberOfPointedToCardsSeen = 0;
	
	private static boolean testingVal = true;
	
	public static LinkedList<Integer> positionOfCardsShown;
	/**
	 * Has no initializer, so it is null until assigned; loadPointedToCards appends to it in the
	 * order the names appear in "CardsPointedTo".
	 */
	public static LinkedList<CardAttributes> pointedToCards;
	public static LinkedList<String> cardsBeingActivated;
	/**
	 * Starts empty; in endless mode it is merged ahead of the base deck and is also searched for
	 * pointed card names.
	 */
	public static LinkedList<CardAttributes> communityCards = new LinkedList<>();
	/**
	 * History of shown cards; bringBackLastCard drops the last entry and returns the one before
	 * it, so it is null until assigned and needs at least two entries there.
	 */
	public static LinkedList<CardAttributes> cardsSelected;
	public static LinkedList<Option> optionsSelected;
	/**
	 * Shuffled deck indexed by MainActivityCards.cardCounter; it is replaced by a new list on each
	 * reshuffle, never edited in place.
	 */
	public static LinkedList<CardAttributes> randomizedCards;
	public static CardAttributes bringPolicyCardAndUpdateFinishedPoliciesStatusVariable(Context context)throws IOException{
		LinkedList<Policies> policies = null;
		//opening file where policies are stored
		String textFromTheFile = FileManipulation.loadText("completedPolicies",context);
		// The file holds names each followed by one dot, so "A.B." splits to ["A","B"];
		// String.split drops the trailing empty piece, and index 0 is the policy handled on this
		// call.
		String [] policiesCompleted = textFromTheFile.split("\\.");
		//clearing the file when we already have the info in our constant
		FileManipulation.saveText("", "completedPolicies", context, false);
		//checking de constant to see if it's the last policy
		if(policiesCompleted.length == 1){
			// A single remaining name such as "A." leaves the file empty and raises the finished
			// flag; an empty file also lands here because "".split gives one empty element.
			MainActivityCards.finishedAllCompletedPolicyCards = true;
		}else{
			//putting text back in the file since it's not the last one
			for(int i = 1; i < policiesCompleted.length; i++){
				// Rewrites every name after the first, each followed by a dot, so ["A","B","C"]
				// leaves "B.C." and the first name is consumed; appending works because the file
				// was cleared just before.
				FileManipulation.saveText(policiesCompleted[i], "completedPolicies", context, true);
				FileManipulation.saveText(".", "completedPolicies", context, true);
			}
		}
		// The lists are otherwise filled only when a category screen opens.
		if(InitializeEconomicPolicies.economicPolicies.isEmpty()) new InitializeEconomicPolicies(context);
		if(InitializeMilitaryPolicies.militaryPolicies.isEmpty()) new InitializeMilitaryPolicies(context);
		if(InitiallizeConstructionPolicies.constructionPolicies.isEmpty()) new InitiallizeConstructionPolicies(context);
		if(InitializeSocialPolicies.socialPolicies.isEmpty()) new InitializeSocialPolicies(context);
		//determining which type of policy is acquired
		String type = MainPolicies.determineType(policiesCompleted[0]);
		// A null type becomes "", so every equalsIgnoreCase test below fails and the objective
		// branch runs instead of a call on null.
		if(type == null){
			type = "";
		}
		Policies policy = null;
		//finding it on the policy array
		if(type.equalsIgnoreCase("Military")){
			policies = InitializeMilitaryPolicies.militaryPolicies;
		}else if(type.equalsIgnoreCase("Economy")){
			policies = InitializeEconomicPolicies.economicPolicies;
		}else if(type.equalsIgnoreCase("Construction")){
			policies = InitiallizeConstructionPolicies.constructionPolicies;
		}else if(type.equalsIgnoreCase("Social")){
			policies = InitializeSocialPolicies.socialPolicies;
		}else{
			//here we get the objective policy that is being done ....
			policy = ObjectivesActivity.getCurrentObjectivePolicy(context);
			// The objective branch raises the saved progress by one and writes "off" to
			// "ObjectiveInProgress", so the objective is closed as soon as its card is drawn,
			// whatever the roll.
			ObjectivesActivity.saveCurrentProgress(ObjectivesActivity.getCurrentProgress(context)+1, context);
			FileManipulation.saveText("off", "ObjectiveInProgress", context, false);
		}
		// Only a category branch sets policies; names are compared ignoring case and the first
		// match wins.
		if(policies != null){
			for(int j = 0; j < policies.size(); j++){
				if(policiesCompleted[0].equalsIgnoreCase(policies.get(j).getName())){
					policy = policies.get(j);
					break;
				}
			}
		}
		//determining the final result
		double random = new Random().nextDouble();
		// nextDouble returns a value in [0,1), so with a chance of 0.7 a draw of 0.42 succeeds and
		// 0.85 fails, and a chance left at 0 never succeeds.
		double chanceOfSuccess = 0;
		try{
			chanceOfSuccess = policy.getChanceOfSuccess();
		}catch(Exception e){
			// Any exception from reading the chance is shown as a long toast with its message.
			Toast.makeText(context,e.getMessage(), Toast.LENGTH_LONG).show();
		}
		String txtPolicies = "";
		
		if(random < chanceOfSuccess){
			//that means that the policy succeeded
			txtPolicies = context.getString(R.string.PolicyText1) + " " + policy.getName().toLowerCase() + ".";
			//here you modify the liabilities
			MainLiabilities.birthCom += policy.getBirth()[0];
			// Birth deltas are read by index: 0 for birthCom, 1 for birthSoc, 2 for birthPatriots,
			// 3 for birthLiberals.
			MainLiabilities.birthSoc += policy.getBirth()[1];
			MainLiabilities.birthPatriots += policy.getBirth()[2];
			MainLiabilities.birthLiberals += policy.getBirth()[3];
			
			// The modifier accumulates across policies, and taxes are rebuilt from it plus the
			// stored random part, so a modifier 5 plus policy 3 with random part 2 gives modifier
			// 8 and taxes 10.
			MainLiabilities.setTaxesModifier(MainLiabilities.getTaxesModifier() + policy.getTaxes());
			MainLiabilities.setTaxes(MainLiabilities.getTaxesModifier() + MainLiabilities.getTaxesRandomValue());
			
			// Expenses follow the same rule: accumulated modifier plus the stored random part.
			MainLiabilities.setExpensesModifier(MainLiabilities.getExpensesModifier() + policy.getExpenses());
			MainLiabilities.setExpenses(MainLiabilities.getExpensesModifier() + MainLiabilities.getExpensesRandomValue());
			
			// Both the birth constants and the liabilities are saved before the card is built, so
			// the effects persist even if the card is never shown.
			MainLiabilities.saveLiabilityBirthConstants(context);
			MainLiabilities.saveLiabilities(context);
			
			// getAffections is read as ten slots: 0–1 the option's affection pair, 2–5 the four
			// ideology values, 6–9 the four happiness values.
			int [] affections = {policy.getAffections()[0], policy.getAffections()[1]};
			Happiness hap = new Happiness(policy.getAffections()[6],policy.getAffections()[7],policy.getAffections()[8],policy.getAffections()[9]);
			int [] ideologies = new int[4];
			ideologies[0] = policy.getAffections()[2];
			ideologies[1] = policy.getAffections()[3];
			ideologies[2] = policy.getAffections()[4];
			ideologies[3] = policy.getAffections()[5];
			
			// Only the drawable depends on the category; both options are the same enabled
			// "Finally" choice carrying the policy's effects, and the trailing false, false mark
			// the card as neither pointed nor an initial line.
			if(type.equalsIgnoreCase("Military")){
				LoadCards.wildCard = new CardAttributes(txtPolicies, R.drawable.cartaalerta, 
						new Option(context.getString(R.string.Finally), affections, hap, ideologies, true, null, null), 
						new Option(context.getString(R.string.Finally), affections, hap,ideologies, true, null, null), false, false);
			}else if(type.equalsIgnoreCase("Economy")){
				LoadCards.wildCard = new CardAttributes(txtPolicies, R.drawable.cartacompanygrowing, 
						new Option(context.getString(R.string.Finally), affections, hap,ideologies, true, null, null), 
						new Option(context.getString(R.string.Finally), affections, hap,ideologies, true, null, null), false, false);
			}else if(type.equalsIgnoreCase("Construction")){
				LoadCards.wildCard = new CardAttributes(txtPolicies, R.drawable.cartamaquina, 
						new Option(context.getString(R.string.Finally), affections, hap,ideologies, true, null, null), 
						new Option(context.getString(R.string.Finally), affections, hap,ideologies, true, null, null), false, false);
			}else if(type.equalsIgnoreCase("Social")){
				LoadCards.wildCard = new CardAttributes(txtPolicies, R.drawable.cartasmedicas, 
						new Option(context.getString(R.string.Finally), affections, hap,ideologies, true, null, null), 
						new Option(context.getString(R.string.Finally), affections, hap,ideologies, true, null, null), false, false);
			}else{
				//here goes the objectives icon
				LoadCards.wildCard = new CardAttributes(txtPolicies, ObjectivesActivity.getObjectivesStateIcon(context), 
						new Option(context.getString(R.string.Finally), affections, hap,ideologies, true, null, null), 
						new Option(context.getString(R.string.Finally), affections, hap,ideologies, true, null, null), false, false);
			}
			
		}else{
			//that means that the policy failed
			
			txtPolicies = context.getString(R.string.PolicyFailure) + " " + policy.getName().toLowerCase() + ".";
			
			// A failed policy changes no liabilities; its card shows the cardwrong drawable with
			// two disabled options whose affection, happiness and ideology values are all zero.
			int [] affections = {0, 0};
			Happiness hap = new Happiness(0, 0, 0, 0);
			int [] ideologies = new int[4];
			
			LoadCards.wildCard = new CardAttributes(txtPolicies, R.drawable.cardwrong, 
					new Option(context.getString(R.string.FailureAnswer1), affections, hap,ideologies, false,null,null), 
					new Option(context.getString(R.string.FailureAnswer1), affections, hap,ideologies, false,null,null), false, false);
			
		}
		// The card is returned and also left in LoadCards.wildCard, so callers can read either.
		return LoadCards.wildCard;
	}
	
	/**
	 * Walks randomizedCards from cardCounter, reshuffling when the counter reaches or passes
	 * numberOfCards.
	 * An initial-line card is shown only if it was never shown before. A pointed card is shown
	 * only while its name is in "CardsPointedTo". Other cards are always shown. The counter
	 * advances for skipped cards too.
	 */
	public static CardAttributes bringRandomCard(Context context){
		CardAttributes c = null;
		boolean done = false;
		while(!done){
			// Reaching or passing numberOfCards restarts the counter at 0 and builds a new shuffle
			// before any read, so get never sees an index past the deck.
			if(MainActivityCards.cardCounter >= MainActivityCards.numberOfCards){
				MainActivityCards.cardCounter = 0;
				if(StartActivity.isEndless()){
					randomizeCardsWithCommunityOnes();
				}else{
					randomizeCards();
				}
			}
			c = randomizedCards.get(MainActivityCards.cardCounter);
			// The counter is advanced before the check, so a rejected card is passed over and the
			// walk goes on to the next index.
			if(c.isInitialLine()){
				MainActivityCards.cardCounter++;
				if(!isThisCardExcluded(c, context)){
					// Recording the name here makes every later call reject this initial-line
					// card.
					addFirstOfTheThreadExclution(c, context);
					done = true;
				}
			}else{
				MainActivityCards.cardCounter++;
				if(!c.isPointed()){
					done = true;
				}else{
					//if its already on the cards being activated we can show it
					if(checkIfTheCardIsBeingCalled(context, c.getImageTxt())){
						done = true;
					}
				}
			}
			
		}
		//play the card's thematic sound if the user has sounds on
		if(StartActivity.isSoundOn(context)){
			// Sound is chosen from the card's drawable; cards with other drawables stay silent.
			playThematicSounds(c.getImage());
		}
		// Counts only the card that is finally returned, not the ones passed over.
		MainActivityCards.numberOfCardsSeen++;
		return c;
	}
	
	public static CardAttributes bringBackLastCard(Context context){
		CardAttributes c = null;
		// Removes the current card so getLast returns the one shown before it; with a single entry
		// the list becomes empty and getLast throws NoSuchElementException.
		cardsSelected.removeLast();
		c = cardsSelected.getLast();
		// Mirrors the increment in bringRandomCard so the seen count stays in step with the
		// history.
		MainActivityCards.numberOfCardsSeen--;
		//play the card's thematic sound if the user has sounds on
		if(StartActivity.isSoundOn(context)){
			playThematicSounds(c.getImage());
		}
		return c;
	}
	
	//undo cards are cards that we use every time we want to let players what undo/discard does
	public static CardAttributes bringUndoExplanationCard(Context context){
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		// Both options share one text and the same zero-filled arrays, since Java fills new int
		// arrays with 0, and both are enabled, so neither choice changes the game state.
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		// Uses the tutorial drawable and is neither pointed nor an initial line, so no exclusion
		// or pointer file is consulted for it.
		c = new CardAttributes(context.getString(R.string.undoTut), R.drawable.tutorialcard, op1, op2,false, false);
		return c;
	}
	
	//undo cards are cards that we use every time we want to let players what undo/discard does
		public static CardAttributes bringDiscardExplanationCard(Context context){
			CardAttributes c = null;
			Option op1 = null;
			Option op2 = null;
			int ideologies[] = new int[4];
			int affections[] = new int[2];
			Happiness h = new Happiness(0,0,0,0);
			
			op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
			op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
			
			// Same zero-effect card as the undo explanation; only the text resource differs.
			c = new CardAttributes(context.getString(R.string.discardTut), R.drawable.tutorialcard, op1, op2,false, false);
			return c;
		}
		
		private static void playThematicSounds(int cardImage){
			// Nothing plays while Sounds.areCardsSoundsStillOn reports true, and only the four
			// category drawables have a sound.
			if(!Sounds.areCardsSoundsStillOn()){
				if(cardImage == R.drawable.cartaalerta){
					//play the military sound if the image is from the military card
					Sounds.playMilitarySound();
				}else if(cardImage == R.drawable.cartamaquina){
					//play the happiness sound
					Sounds.playHapSound();
				}else if(cardImage == R.drawable.cartasmedicas){
					//play the population sound
					Sounds.playPopSound();
				}else if(cardImage == R.drawable.cartacompanygrowing){
					//play the economic sound
					Sounds.playEconomicSound();
				}
			}
			
		}
	
	public static CardAttributes bringNextTutorialGameRandomCard(){
		Random r = new Random();
		// nextInt(6) yields 0 to 5, so one of the first six cards of the loaded deck is picked
		// uniformly, and the deck needs at least six entries.
		return LoadCards.getCards().get(r.nextInt(6));
	}
	
	private static void addFirstOfTheThreadExclution(CardAttributes c, Context context) {
		//here I have to save the text in a file
		try {
			// The five-dot suffix is the separator isThisCardExcluded splits on; if saving fails
			// the trace is printed and the card is not recorded, so it may appear again.
			FileManipulation.saveText(c.getImageTxt()+".....", "alreadyShownInitialStoryLines", context, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//checks if the card is excluded from the cards that was already shown to the player
	private static boolean isThisCardExcluded(CardAttributes c, Context context){
		boolean excluded = false;
		String img = c.getImageTxt();
		try {
			String fileText = FileManipulation.loadText("alreadyShownInitialStoryLines", context);
			// The regex matches exactly five literal dots, so "A.....B....." splits to ["A","B"];
			// names are compared with equals, so case matters.
			String [] shownNames = fileText.split("\\.{5}");
			for(int i = 0; i < shownNames.length; i++){
				if(img.equals(shownNames[i])){
					excluded = true;
				}
			}
		} catch (IOException e) {
			// A read failure reports the card as not excluded, so it is shown.
			return false;
		}
		return excluded;
	}

	public static void loadPointedToCards(Context context){
		try {
			String fileText = FileManipulation.loadText("CardsPointedTo", context);
			// Names are stored with five-dot separators, the same format
			// checkIfTheCardIsBeingCalled writes.
			String [] pointedNames = fileText.split("\\.{5}");
			for(int i = 0; i < pointedNames.length; i++){
				for(int j = 0; j < LoadCards.getCards().size(); j++){
					if(pointedNames[i].equals(LoadCards.getCards().get(j).getImageTxt())){
						pointedToCards.add(LoadCards.getCards().get(j));
						// Raising j past the size ends the inner loop, so each name adds at most
						// one base card, the first with that text.
						j += LoadCards.getCards().size();
					}
				}
			}
			//in endless mode the community cards can be pointed to as well
			if(StartActivity.isEndless()){
				// A name found in both decks is added twice, once from each list.
				for(int i = 0; i < pointedNames.length; i++){
					for(int j = 0; j < communityCards.size(); j++){
						if(pointedNames[i].equals(communityCards.get(j).getImageTxt())){
							pointedToCards.add(communityCards.get(j));
							j += communityCards.size();
						}
					}
				}
			}
			//clean the file
			FileManipulation.saveText("", "CardsPointedTo", context, false);
			
		} catch (IOException e) {
		}
	}
	
	public static CardAttributes bringNextPointedCard(){
		// Requires numberOfPointedToCardsSeen to be below pointedToCards.size(); otherwise get
		// throws IndexOutOfBoundsException.
		return pointedToCards.get(numberOfPointedToCardsSeen);
	}
	
	private static boolean checkIfTheCardIsBeingCalled(Context context, String name){
		boolean isBeingCalled = false;
		try{
			String fileText = FileManipulation.loadText("CardsPointedTo", context);
			// The file is rebuilt without every entry equal to name; for "A.....B....." and name
			// "A" the method returns true and the file becomes "B.....".
			String [] pointedNames = fileText.split("\\.{5}");
			
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < pointedNames.length; i++){

				if(name.equals(pointedNames[i])){
					isBeingCalled = true;
				}else{
					sb.append(pointedNames[i]);
					sb.append(".....");
				}
			}
			// The file is rewritten even when the name is absent, which leaves the same entries in
			// place.
			FileManipulation.saveText(sb.toString(), "CardsPointedTo", context, false);
			
		}catch(IOException e){
			
		}
		return isBeingCalled;
	}
	
	public static CardAttributes bringNextStoryCard(Context context){
		int pos = Tutorial.getPosInStory(context);
		// Reads the saved story position but does not advance it; the caller or Tutorial has to
		// move it forward.
		return Tutorial.getIntroToStoryNextMessage(pos, context);
	}
	
	//MAKE SURE YOU BRING THE PROPER WARNING SIGN BASED ON THE CARD YOU BRING
	public static CardAttributes bringNextTutorialCard(Context context, ImageView militaryWarning, ImageView economicWarning, ImageView popWarning, ImageView hapWarning){
		int pos = Tutorial.getPosInTutorial(context);
		// The card is taken at the saved position before that position is raised, so the first
		// call returns entry 0 when the saved position is 0.
		CardAttributes c = Tutorial.genericTutorialMessages.get(pos);
		WarningSignal.closeWarnings();
		// closeWarnings runs first, then animations are restarted from the current flags, without
		// reloading them from files.
		initializeWarningsWithoutUpdatingConstants(militaryWarning, economicWarning, popWarning, hapWarning, context);
		
		// The position is stored as a byte, so it goes up to 127.
		byte posActualized = (byte) (Tutorial.getPosInTutorial(context)+1);
		Tutorial.setPosInTutorial(posActualized, context);

		return c;
	}
	
	public static CardAttributes bringNextTutorialPart2Card(){
		// The counter is raised first and the old value is read, so a counter at 0 returns message
		// 0 and is left at 1; the part 3 and part 4 methods follow the same pattern.
		MainPolicies.posInTutorialPart2 += 1;
		return Tutorial.getNextMessageForTheTutorialPart2(MainPolicies.posInTutorialPart2-1);
	}
	
	public static CardAttributes bringNextTutorialPart3Card(){
		ObjectivesActivity.posInTutorialPart3 += 1;
		return Tutorial.getNextMessageForTheTutorialPart3(ObjectivesActivity.posInTutorialPart3-1);
	}
	
	public static CardAttributes bringNextTutorialPart4Card(){
		MainPolicies.posInTutorialPart4 += 1;
		return Tutorial.getNextMessageForTheTutorialPart4(MainPolicies.posInTutorialPart4-1);
	}
	
	//sets sample state values as an example for the tutorial
	private static void prepareExample(Context context){
		//Population
		Population.updatePopFiles(1, 1, 1, 1, context);
		PopulationBar.setPopulationBarStatus(4,context);
		
		//Hap 
		com.privitra.democracy.Ideologies.Happiness.updateHapFiles(9, 9, 9, 8, context);		
		//Economy
		EconomicBar.setEconomicBarStatus(52,context);
				
		//Military
		MilitaryBar.setMilitaryBarStatus(10, context);
		
	}
	
	//turns on the blink of only one state icon at a time:
	//"e"=economy, "m"=military, "p"=population, "h"=happiness, "null"=none
	public static void turnOnBlinkOnOnlyOneStateIcon(String target){
		// Only the four flags change here; the animations follow them when initializeWarnings or
		// initializeWarningsWithoutUpdatingConstants runs. The target is compared with equals, so
		// it must not be null.
		if(target.equals("e")){
			WarningSignal.EconomyWarning = true;
			WarningSignal.MilitaryWarning = false;
			WarningSignal.PopulationWarning = false;
			WarningSignal.HappinessWarning = false;
		}else if(target.equals("m")){
			WarningSignal.EconomyWarning = false;
			WarningSignal.MilitaryWarning = true;
			WarningSignal.PopulationWarning = false;
			WarningSignal.HappinessWarning = false;
		}else if(target.equals("p")){
			WarningSignal.EconomyWarning = false;
			WarningSignal.MilitaryWarning = false;
			WarningSignal.PopulationWarning = true;
			WarningSignal.HappinessWarning = false;
		}else if(target.equals("h")){
			WarningSignal.EconomyWarning = false;
			WarningSignal.MilitaryWarning = false;
			WarningSignal.PopulationWarning = false;
			WarningSignal.HappinessWarning = true;
		}else if(target.equals("null")){
			WarningSignal.EconomyWarning = false;
			WarningSignal.MilitaryWarning = false;
			WarningSignal.PopulationWarning = false;
			WarningSignal.HappinessWarning = false;
		}else{
			//in case of an unknown string
			WarningSignal.EconomyWarning = false;
			WarningSignal.MilitaryWarning = false;
			WarningSignal.PopulationWarning = false;
			WarningSignal.HappinessWarning = true;
		}
	}
	
	private static void initializeWarnings(ImageView militaryWarning, ImageView economicWarning, ImageView popWarning, ImageView hapWarning, Context context){
		//first I have to get the values for the warning signs constants that are in files
		//now depending on which is ON and which is OFF we initialize them...
		try {
			// Reloads the flags from files first; if that fails the trace is printed and the
			// in-memory flags are used as they are.
			WarningSignal.updateWarningSignalConstants(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Each flag that is on starts the animation on its view, and each flag that is off nulls
		// its animation field. The population view uses the construction warning and the happiness
		// view the social warning.
		if(WarningSignal.EconomyWarning){
			//TURN ON ECONOMIC WARNING
			WarningSignal.initializeEconomicWarning(economicWarning);
		}else{
			WarningSignal.eAnimation = null;
		}
		if(WarningSignal.MilitaryWarning){
			//TURN ON MILITARY WARNING
			WarningSignal.initializeMilitaryWarning(militaryWarning);
		}else{
			WarningSignal.mAnimation = null;
		}
		if(WarningSignal.PopulationWarning){
			//TURN ON CONSTRUCTION WARNING
			WarningSignal.initializeConstructionWarning(popWarning);
		}else{
			WarningSignal.pAnimation = null;
		}
		if(WarningSignal.HappinessWarning){
			//TURN ON SOCIAL WARNING
			WarningSignal.initializeSocialWarning(hapWarning);
		}else{
			WarningSignal.hAnimation = null;
		}
	}
	
	/**
	 * Same mapping as initializeWarnings but trusts the flags already in memory, which suits a
	 * caller that has just set them, for example with turnOnBlinkOnOnlyOneStateIcon.
	 */
	public static void initializeWarningsWithoutUpdatingConstants(ImageView militaryWarning, ImageView economicWarning, ImageView popWarning, ImageView hapWarning, Context context){
		//now depending on which is ON and which is OFF we initialize them...
		if(WarningSignal.EconomyWarning){
			//TURN ON ECONOMIC WARNING
			WarningSignal.initializeEconomicWarning(economicWarning);
		}else{
			WarningSignal.eAnimation = null;
		}
		if(WarningSignal.MilitaryWarning){
			//TURN ON MILITARY WARNING
			WarningSignal.initializeMilitaryWarning(militaryWarning);
		}else{
			WarningSignal.mAnimation = null;
		}
		if(WarningSignal.PopulationWarning){
			//TURN ON CONSTRUCTION WARNING
			WarningSignal.initializeConstructionWarning(popWarning);
		}else{
			WarningSignal.pAnimation = null;
		}
		if(WarningSignal.HappinessWarning){
			//TURN ON SOCIAL WARNING
			WarningSignal.initializeSocialWarning(hapWarning);
		}else{
			WarningSignal.hAnimation = null;
		}
	}
	
	/**
	 * Builds a random order by rejection sampling: an index already used is redrawn through i--.
	 * Indices are drawn below numberOfCards and read from LoadCards.getCards(), so numberOfCards
	 * is set to that deck's size first.
	 */
	public static void randomizeCards(){
		MainActivityCards.numberOfCards = LoadCards.getCards().size();
		LinkedList<CardAttributes> array = new LinkedList<CardAttributes>();
		// Marks drawn indices: 0 means unused and 1 means used, relying on Java's zero fill of new
		// arrays.
		int[] numberArray = new int[MainActivityCards.numberOfCards];
		Random r = new Random();
		
		for(int i = 0; i < LoadCards.getCards().size(); i++){
			// For a deck of 3 drawing 2, 2, 0, 1, the repeated 2 is redrawn, giving cards[2],
			// cards[0], cards[1]; an empty deck skips the loop and leaves an empty shuffle.
			int random = r.nextInt(MainActivityCards.numberOfCards);
			
			//if the number is there, we generate a random
			if(numberArray[random] == 0){
				numberArray[random] = 1;
				array.add(LoadCards.getCards().get(random));
			}else{
				i--;
			}
		}
		// A fresh list is assigned, so a reference taken from the old shuffle keeps its old order.
		randomizedCards = new LinkedList<CardAttributes>(array);
	}
	
	/**
	 * Community cards go first in the merged list. numberOfCards becomes the merged deck's size so
	 * the wrap check in bringRandomCard covers the longer deck. Repeats are redrawn through indexOf, which
	 * compares with equals.
	 */
	public static void randomizeCardsWithCommunityOnes(){
		LinkedList<CardAttributes> array = new LinkedList<CardAttributes>();
		LinkedList<CardAttributes> allCardsWithCommunityOnes = new LinkedList<>();
		allCardsWithCommunityOnes.addAll(communityCards);
		allCardsWithCommunityOnes.addAll(LoadCards.getCards());
		
		//counting the community cards in the total number of cards
		MainActivityCards.numberOfCards = allCardsWithCommunityOnes.size();
		
		Random r = new Random();
		
		//we fom a new linked list randomly and we distribute the cards out of the linked list with all the community cards 
		//added and whose size is actualized based on the number of those cards
		for(int i = 0; i < allCardsWithCommunityOnes.size(); i++){
			// One draw is made per slot; every redraw inside the while loop also picks from the
			// full merged list.
			int random = r.nextInt(allCardsWithCommunityOnes.size());
			CardAttributes current = allCardsWithCommunityOnes.get(random);
			
			//if the card is already there, we pick another random one
			while(array.indexOf(current) != -1){
				current = allCardsWithCommunityOnes.get(r.nextInt(allCardsWithCommunityOnes.size()));
			}
			
			array.add(current);
			
		}
		// The result holds each distinct card of the merged list once, in random order.
		randomizedCards = new LinkedList<CardAttributes>(array);
	}

	
	public static CardAttributes tranformFromOnlineToLocalCardAtr(CardAttributesForSavingCards source){
		Option op1 = null;
		Option op2 = null;
		boolean isPointed = source.isPointed();
		
		int img = 0;
		//determining the image and the ideologies and all..
		int [] ideologies1 = new int [4];
		int [] ideologies2 = new int [4];
		int affect1[] = new int[2];
		int affect2[] = new int[2];
		
		// Values are copied into fixed arrays of 2 affections and 4 ideologies, so the source
		// lists must not hold more than that; shorter lists leave the remaining slots at 0.
		for(int i = 0; i < source.getOption1().getAffections().size(); i++){
			affect1[i] = source.getOption1().getAffections().get(i);
		}
		for(int i = 0; i < source.getOption2().getAffections().size(); i++){
			affect2[i] = source.getOption2().getAffections().get(i);
		}
		
		//creating the ideologies
		for(int i = 0; i < source.getOption1().getIdeologies().size(); i++){
			ideologies1[i] = source.getOption1().getIdeologies().get(i);
		}
		for(int i = 0; i < source.getOption2().getIdeologies().size(); i++){
			ideologies2[i] = source.getOption2().getIdeologies().get(i);
		}	
		
		// Image codes 1 to 5 map to drawables; any other code leaves img at 0.
		switch (source.getImage()) {
		case 1:
			img = R.drawable.tutorialcard;
			break;
		case 2:
			img = R.drawable.cartaalerta;
			break;
		case 3:
			img = R.drawable.cartacompanygrowing;
			break;
		case 4:
			img = R.drawable.cartamaquina;
			break;
		case 5:
			img = R.drawable.cartasmedicas;
			break;
		}
		
		//the enabled state of each option is chosen at random
		boolean enabl1 = false;
		boolean enabl2 = false;
		Random r = new Random();
		// Each option is enabled independently on half of the calls, so the same saved card can
		// convert with different enabled states.
		if(r.nextBoolean()){
			enabl1 = true;
		}
		if(r.nextBoolean()){
			enabl2 = true;
		}
		
		op1 = new Option(source.getOption1().getOptionTxt(), affect1,source.getOption1().getHappiness() , ideologies1, 
				enabl1 , source.getOption1().getPointsTo(), source.getOption1().getEnablesThisString());
		
		op2 = new Option(source.getOption2().getOptionTxt(), affect2, source.getOption2().getHappiness(), ideologies2, 
				enabl2, source.getOption2().getPointsTo(), source.getOption2().getEnablesThisString());

		// The pointed and initial-line flags are carried over, so the converted card follows the
		// same show rules in bringRandomCard as a local one.
		return new CardAttributes(source.getImageTxt(), img, op1, op2, isPointed, source.isInitialLine());
	}

	/**
	 * Same zero-effect pattern as the undo card, with the happiness explanation text.
	 */
	public static CardAttributes bringHapExplanation(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.happinessExplained), R.drawable.tutorialcard, op1, op2,false, false);
		return c;
	}

	/**
	 * Zero-effect tutorial card carrying the population explanation.
	 */
	public static CardAttributes bringPopExplanation(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.populationExplained), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * Zero-effect tutorial card carrying the military explanation.
	 */
	public static CardAttributes bringMilitaryExplanation(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.militaryExplained), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * Zero-effect tutorial card carrying the economy explanation.
	 */
	public static CardAttributes bringEconomyExplanation(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.economyExplained), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}
	
	/**
	 * Zero-effect tutorial card explaining the blinking state icons set by
	 * turnOnBlinkOnOnlyOneStateIcon.
	 */
	public static CardAttributes bringBlinkingExplanation(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.blinkingExplanation), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * The policy variants differ from the plain explanations only in text: this one uses the
	 * social policies string.
	 */
	public static CardAttributes bringHapExplanationForPolicies(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.socialPolicies), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * Uses the construction policies text, although the method name refers to population.
	 */
	public static CardAttributes bringPopExplanationForPolicies(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.constructionPolicies), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * Uses the military policies text on the same zero-effect card.
	 */
	public static CardAttributes bringMilitaryExplanationForPolicies(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.militaryPolicies), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * Uses the economy policies text on the same zero-effect card.
	 */
	public static CardAttributes bringEconomyExplanationForPolicies(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.economyPolicies), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * Zero-effect tutorial card with the presidential tablet text.
	 */
	public static CardAttributes bringPresidentialAppExplanationCard(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.presidentialTablet), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * Zero-effect tutorial card with the next month text.
	 */
	public static CardAttributes bringNextMonthExplanationCard(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.nextMonth), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * First of three card creation tutorial cards; the three differ only in their text resource.
	 */
	public static CardAttributes bringCardCreationExplanationCard1(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.cardCreationTut1), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * Second card creation tutorial card, built the same way.
	 */
	public static CardAttributes bringCardCreationExplanationCard2(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.cardCreationTut2), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}

	/**
	 * Third card creation tutorial card; like the others, both options are enabled and carry no
	 * effects.
	 */
	public static CardAttributes bringCardCreationExplanationCard3(Context context) {
		CardAttributes c = null;
		Option op1 = null;
		Option op2 = null;
		int ideologies[] = new int[4];
		int affections[] = new int[2];
		Happiness h = new Happiness(0,0,0,0);
		
		op1 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		op2 = new Option(context.getString(R.string.economyExplainedOpt1), affections, h, ideologies, true, null, null);
		
		c = new CardAttributes(context.getString(R.string.cardCreationTut3), R.drawable.tutorialcard, op1, op2,false,false);
		return c;
	}
}
