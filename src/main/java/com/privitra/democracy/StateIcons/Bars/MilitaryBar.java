/*
 * Holds the military bar value as decimal text in MilitaryBarStatus.txt through FileManipulation.
 * The getter parses it, the adder reads, sums and rewrites it in one call, and the setter writes a
 * new value outright.
 */
package com.privitra.democracy.StateIcons.Bars;

import android.content.Context;
import android.widget.Toast;

import com.privitra.democracy.FileManipulation;

import java.io.IOException;

public class MilitaryBar
{

	// Transforms the text in the name file, into the military bar status
	public static int getMilitaryBarStatus(Context c)
	{
		try
		{
			String status = FileManipulation.loadText("MilitaryBarStatus.txt", c);
			return Integer.parseInt(status);
		} catch (IOException e)
		{
		}
		// Fallback after an IOException on load: the bar then reads as 0.
		return 0;
	}

	public static void addValueToMilitaryBarStatus(int valueToadd, Context c)
	{
		try
		{
			int currValue = Integer.parseInt(FileManipulation.loadText("MilitaryBarStatus.txt", c));
			String newVal = "" + (currValue + valueToadd);
			// The new value is the old plus valueToadd; for example, stored "10" with -25 gives
			// "-15", since no range limit is applied.
			FileManipulation.saveText(newVal, "MilitaryBarStatus.txt", c, false);
		} catch (IOException e)
		{
			Toast.makeText(c, "It was impossible to update the military bar status", Toast.LENGTH_SHORT).show();
		}

	}

	public static void setMilitaryBarStatus(int value, Context c)
	{
		try
		{
			String newVal = "" + value;
			FileManipulation.saveText(newVal, "MilitaryBarStatus.txt", c, false);
		} catch (IOException e)
		{
			Toast.makeText(c, "It was impossible to set the military bar status", Toast.LENGTH_SHORT).show();
		}

	}

}
