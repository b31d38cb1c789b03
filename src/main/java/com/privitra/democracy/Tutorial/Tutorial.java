/*
 * Builds the tutorial's dialogue cards and keeps tutorial progress on disk.
 * getIntroToStoryNextMessage makes a fresh intro card for each position, while
 * loadTutorialMessages fills four static lists that the part 2 to 4 getters index into, so it must
 * run before those getters. Progress is saved as text files through FileManipulation: story
 * position, tutorial position and whether the intro popup has finished. Each getter falls back to
 * 0 or false when the load throws IOException.
 */
package com.privitra.democracy.Tutorial;

import android.content.Context;

import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.Happiness;
import com.privitra.democracy.Cards.LoadCards.Option;
import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.R;

import java.io.IOException;
import java.util.LinkedList;

public class Tutorial
{
	/**
	 * One reminder card is appended per call to loadTutorialCardMessages or loadTutorialMessages,
	 * so calling both, or either one twice, leaves duplicates.
	 */
	public static LinkedList<CardAttributes> genericTutorialMessages = new LinkedList<CardAttributes>();
	/**
	 * Filled with three cards by one loadTutorialMessages call; part 3 and part 4 get four cards
	 * each, and the lists are never cleared here.
	 */
	public static LinkedList<CardAttributes> tutorialMessagesPart2 = new LinkedList<CardAttributes>();
	public static LinkedList<CardAttributes> tutorialMessagesPart3 = new LinkedList<CardAttributes>();
	public static LinkedList<CardAttributes> tutorialMessagesPart4 = new LinkedList<CardAttributes>();

	/**
	 * Four zero entries; this array and ideologies are the same instances passed to every Option
	 * built in this class.
	 */
	private static int[] affections = new int[4];
	private static int[] ideologies = new int[4];
	/**
	 * Shared zero Happiness for the cards built by the load methods; the intro cards instead
	 * construct a new Happiness(0, 0, 0, 0) each time.
	 */
	private static Happiness noHappiness = new Happiness(0, 0, 0, 0);

	
	/**
	 * Message of the intro to de game, still a pop up(not in part as the others)
	 */
	public static CardAttributes getIntroToStoryNextMessage(int pos, Context c)
	{
		// Each call builds a new card, and the sixth Option argument holds the body string of
		// another case, chaining them: both options of case 0 carry introToStory, the text of case
		// 1; case 3 splits into bombexplanationComplete (case 4) and bombexplanationSimple (case
		// 5), whose first options both carry whyMe, the text of case 6.
		switch (pos)
		{
		case 0:
		{

			Option opt1 = new Option(c.getString(R.string.introToGameOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.introToStory), null);
			Option opt2 = new Option(c.getString(R.string.introToGameOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.introToStory), null);

			// The card body at position 0 is introToGame; each later case's body is a string an
			// earlier option carried.
			return new CardAttributes(c.getString(R.string.introToGame),
					R.drawable.tutorialcard, opt1, opt2, true, false);

		}
		// Unlike every other case, this card passes false as its fifth CardAttributes argument.
		case 1:
		{
			Option opt1 = new Option(c.getString(R.string.introToStoryOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.whyPresident), null);
			Option opt2 = new Option(c.getString(R.string.introToStoryOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false, null,
					null);

			return new CardAttributes(c.getString(R.string.introToStory), R.drawable.tutorialcard,
					opt1, opt2, false, false);
		}
		case 2:
		{
			Option opt1 = new Option(c.getString(R.string.whyPresidentOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.whyDemocracy), null);
			Option opt2 = new Option(c.getString(R.string.whyPresidentOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false, null,
					null);

			return new CardAttributes(c.getString(R.string.whyPresident), R.drawable.tutorialcard,
					opt1, opt2, true, false);
		}
		case 3:
		{
			Option opt1 = new Option(c.getString(R.string.whyDemocracyOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.bombexplanationComplete), null);
			Option opt2 = new Option(c.getString(R.string.whyDemocracyOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.bombexplanationSimple), null);

			return new CardAttributes(c.getString(R.string.whyDemocracy), R.drawable.tutorialcard,
					opt1, opt2, true, false);
		}
		case 4:
		{
			Option opt1 = new Option(c.getString(R.string.BombExplanationOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.whyMe), null);
			Option opt2 = new Option(c.getString(R.string.BombExplanationOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false, null,
					null);

			return new CardAttributes(c.getString(R.string.bombexplanationComplete),
					R.drawable.tutorialcard, opt1, opt2, true, false);
		}
		case 5:
		{
			// Same options as case 4; only the card body differs, so both bomb explanations rejoin
			// at whyMe.
			Option opt1 = new Option(c.getString(R.string.BombExplanationOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.whyMe), null);
			Option opt2 = new Option(c.getString(R.string.BombExplanationOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false, null,
					null);

			return new CardAttributes(c.getString(R.string.bombexplanationSimple),
					R.drawable.tutorialcard, opt1, opt2, true, false);
		}
		case 6:
		{
			// Here the first option carries null and the second carries whyMeComplete, the reverse
			// of the order in the other cases.
			Option opt1 = new Option(c.getString(R.string.whyMeOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false, null, null);
			Option opt2 = new Option(c.getString(R.string.whyMeOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.whyMeComplete), null);

			return new CardAttributes(c.getString(R.string.whyMe), R.drawable.tutorialcard, opt1,
					opt2, true, false);
		}
		case 7:
		{
			Option opt1 = new Option(c.getString(R.string.whyMeCompleteOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.surveillance), null);
			Option opt2 = new Option(c.getString(R.string.whyMeCompleteOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false, null,
					null);

			return new CardAttributes(c.getString(R.string.whyMeComplete), R.drawable.tutorialcard,
					opt1, opt2, true, false);
		}

		case 8:
		{
			Option opt1 = new Option(c.getString(R.string.surveillanceOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					c.getString(R.string.surveillanceExtended), null);
			Option opt2 = new Option(c.getString(R.string.surveillanceOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false, null,
					null);

			return new CardAttributes(c.getString(R.string.surveillance), R.drawable.tutorialcard,
					opt1, opt2, true, false);
		}

		case 9:
		{
			// Last card of the chain: both options carry null.
			Option opt1 = new Option(c.getString(R.string.surveillanceExtendedOpt1), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					null, null);
			Option opt2 = new Option(c.getString(R.string.surveillanceExtendedOpt2), affections, new Happiness(0, 0, 0, 0), ideologies, false,
					null, null);

			return new CardAttributes(c.getString(R.string.surveillanceExtended),
					R.drawable.tutorialcard, opt1, opt2, true, false);
		}
		}

		// Any position outside 0 to 9 falls through to here and returns null.
		return null;

	}

	/**
	 * Appends one reminder card identical to the first card loadTutorialMessages adds; both
	 * options show the same text and carry no follow-up string.
	 */
	public static void loadTutorialCardMessages(Context c)
	{
		CardAttributes tutorialReminderCardAtt;
		tutorialReminderCardAtt = new CardAttributes(c.getString(R.string.Tutorialreminder), R.drawable.tutorialcard,
				new Option(c.getString(R.string.economyExplainedOpt1), affections, noHappiness, ideologies, false, null, null),
				new Option(c.getString(R.string.economyExplainedOpt1), affections, noHappiness, ideologies, false, null, null),
				false, false);

		genericTutorialMessages.add(tutorialReminderCardAtt);

	}

	/**
	 * Appends to the lists without clearing them. One call leaves 1 generic card, 3 in part 2, 4
	 * in part 3 and 4 in part 4, and the valid indexes of the part getters follow from these
	 * counts.
	 */
	public static void loadTutorialMessages(Context c)
	{
		// First message
		CardAttributes tutorialReminderCardAtt;
		tutorialReminderCardAtt = new CardAttributes(c.getString(R.string.Tutorialreminder), R.drawable.tutorialcard,
				new Option(c.getString(R.string.economyExplainedOpt1), affections, noHappiness, ideologies, false, null, null),
				new Option(c.getString(R.string.economyExplainedOpt1), affections, noHappiness, ideologies, false, null, null),
				false, false);

		genericTutorialMessages.add(tutorialReminderCardAtt);

		// messages
		CardAttributes MessageCardAtt = new CardAttributes(c.getString(R.string.introToThisWindow), R.drawable.tutorialcard,
				new Option(c.getString(R.string.optThisWindow), affections, noHappiness, ideologies, false, null, null),
				new Option(c.getString(R.string.optThisWindow), affections, noHappiness, ideologies, false,
						c.getString(R.string.mainActivityCardsIntro), null), false, false);
		// In each part 2 card only the second option carries mainActivityCardsIntro; the first
		// carries null, although both show the same text.
		tutorialMessagesPart2.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.introToPolicies), R.drawable.tutorialcard, new Option(
				c.getString(R.string.optNoVerfication), affections, noHappiness, ideologies, false, null, null), new Option(
				c.getString(R.string.optNoVerfication), affections, noHappiness, ideologies, false,
				c.getString(R.string.mainActivityCardsIntro), null), false, false);
		tutorialMessagesPart2.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.noVerification), R.drawable.tutorialcard, new Option(
				c.getString(R.string.optMurder), affections, noHappiness, ideologies, false, null, null), new Option(
				c.getString(R.string.optMurder), affections, noHappiness, ideologies, false,
				c.getString(R.string.mainActivityCardsIntro), null), false, false);
		tutorialMessagesPart2.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.letsFinishThis), R.drawable.tutorialcard, new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), false, false);
		// Part 3 and part 4 options never carry a follow-up string.
		tutorialMessagesPart3.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.worksLikePolicies), R.drawable.tutorialcard, new Option(
				c.getString(R.string.optKnowAllSteps), affections, noHappiness, ideologies, false, null, null), new Option(
				c.getString(R.string.optKnowAllSteps), affections, noHappiness, ideologies, false, null, null), false, false);
		tutorialMessagesPart3.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.knowAllSteps), R.drawable.tutorialcard, new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), false, false);
		tutorialMessagesPart3.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.paraIniciarla), R.drawable.tutorialcard, new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), false, false);
		tutorialMessagesPart3.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.lastPartAsIvetold), R.drawable.tutorialcard, new Option(
				c.getString(R.string.lastPartAsIveToldOption), affections, noHappiness, ideologies, false, null, null),
				new Option(c.getString(R.string.lastPartAsIveToldOption), affections, noHappiness, ideologies, false, null, null),
				false, false);
		tutorialMessagesPart4.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.presidentialTablet), R.drawable.tutorialcard, new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), false, false);
		tutorialMessagesPart4.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.nextMonth), R.drawable.tutorialcard, new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), new Option(
				c.getString(R.string.optPoliciesBlinking), affections, noHappiness, ideologies, false, null, null), false, false);
		tutorialMessagesPart4.add(MessageCardAtt);

		MessageCardAtt = new CardAttributes(c.getString(R.string.lastMessage), R.drawable.tutorialcard, new Option(
				c.getString(R.string.lastMessageOption), affections, noHappiness, ideologies, false, null, null), new Option(
				c.getString(R.string.lastMessageOption), affections, noHappiness, ideologies, false, null, null), false, false);
		tutorialMessagesPart4.add(MessageCardAtt);

	}

	/*
	 * Methods for the tutorial part2
	 */
	public static CardAttributes getNextMessageForTheTutorialPart2(int pos)
	{
		// LinkedList.get walks the list and throws IndexOutOfBoundsException when pos is below 0
		// or at least the size. For example, pos 3 fails here after one load, and any pos fails if
		// loadTutorialMessages has not run.
		return tutorialMessagesPart2.get(pos);
	}

	/*
	 * Methods for the tutorial part3
	 */
	public static CardAttributes getNextMessageForTheTutorialPart3(int pos)
	{
		// Valid pos is 0 to 3 after a single load.
		return tutorialMessagesPart3.get(pos);
	}

	/*
	 * Methods for the tutorial part4
	 */
	public static CardAttributes getNextMessageForTheTutorialPart4(int pos)
	{
		// Also 0 to 3 after a single load: lastPartAsIvetold at 0 through lastMessage at 3.
		return tutorialMessagesPart4.get(pos);
	}

	/*
	 * Saves in a file the position in the story
	 */
	public static void setPosInStory(int pos, Context c)
	{
		try
		{
			// Writes the position as decimal text, so 7 becomes "7". A failed save is only printed
			// and is not reported to the caller.
			FileManipulation.saveText("" + pos, "posInStory", c, false);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/*
	 * Loads from a file the position in the story
	 */
	public static int getPosInStory(Context c)
	{
		try
		{
			String posText = FileManipulation.loadText("posInStory", c);
			// Text that is not a whole number throws NumberFormatException, which this catch does
			// not handle.
			return Integer.parseInt(posText);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// Reached after an IOException during load, so the story position then reads as 0.
		return 0;
	}

	/*
	 * Saves in a file the position in the tutorial
	 */
	public static void setPosInTutorial(byte pos, Context c)
	{
		try
		{
			// A byte holds -128 to 127, so positions stored here stay in that range;
			// getPosInTutorial returns them widened to int.
			FileManipulation.saveText("" + pos, "posInTutorial", c, false);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/*
	 * gets the position in the tutorial
	 */
	public static int getPosInTutorial(Context c)
	{

		try
		{
			String posText = FileManipulation.loadText("posInTutorial", c);
			return Integer.parseInt(posText);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// Same fallback as getPosInStory: 0 after an IOException.
		return 0;
	}

	/*
	 * It stores if the intro to story popup has finished or not
	 */
	public static void setIntroToStoryFinished(boolean finished, Context c)
	{
		try
		{
			// "" + finished writes exactly "true" or "false", which the getter compares against. The file
			// name, spelling included, must match the one in getIntroToStoryFinished.
			FileManipulation.saveText("" + finished, "PosIntroToStroryFinished", c, false);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/*
	 * Gets the stored boolean of finished or not of the "intro to story" popup
	 */
	public static boolean getIntroToStoryFinished(Context c)
	{
		try
		{
			String status = FileManipulation.loadText("PosIntroToStroryFinished", c);
			// Only the exact text "true" counts; "TRUE", or "true" with trailing whitespace, gives
			// false.
			return status.equals("true");
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// An IOException during load also reports the intro as not finished.
		return false;
	}

}
