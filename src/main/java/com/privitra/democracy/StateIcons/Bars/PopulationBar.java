/*
 * Persists the population bar value as decimal text in PopulationBarStatus.txt through
 * FileManipulation. The getter parses it, the adder reads and rewrites it with the sum, and the
 * setter writes a given value.
 */
package com.privitra.democracy.StateIcons.Bars;

import android.content.Context;
import android.widget.Toast;

import com.privitra.democracy.FileManipulation;

import java.io.IOException;

public class PopulationBar
{

	// Transforms the text in the name file, into the population bar status
	public static int getPopulationBarStatus(Context c)
	{
		try
		{
			String status = FileManipulation.loadText("PopulationBarStatus.txt", c);
			return Integer.parseInt(status);
		} catch (IOException e)
		{
		}
		// Any IOException during load ends here with 0.
		return 0;
	}

	public static void addValueToPopulationBarStatus(int valueToadd, Context c)
	{
		try
		{
			int currValue = Integer.parseInt(FileManipulation.loadText("PopulationBarStatus.txt", c));
			// Sums as int, so overflow wraps; stored "5" plus 3 becomes "8".
			String newVal = "" + (currValue + valueToadd);
			FileManipulation.saveText(newVal, "PopulationBarStatus.txt", c, false);
		} catch (IOException e)
		{
			Toast.makeText(c, "It was impossible to update the population bar status", Toast.LENGTH_SHORT).show();
		}

	}

	public static void setPopulationBarStatus(int value, Context c)
	{
		try
		{
			String newVal = "" + value;
			FileManipulation.saveText(newVal, "PopulationBarStatus.txt", c, false);
		} catch (IOException e)
		{
			// Only a failed save reaches this toast; the value is not retried.
			Toast.makeText(c, "It was impossible to set the population bar status", Toast.LENGTH_SHORT).show();
		}

	}

}
