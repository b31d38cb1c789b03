/*
 * Stores the population of four ideologies in one text file each and shows each value as a bar, in
 * the same way Happiness handles happiness. updatePopFiles writes the values. updatePopBars reads
 * them back into public static fields and draws each one through BarStatus. getPopValue reads a
 * single file for callers such as MainLiabilities.
 */
package com.privitra.democracy.Ideologies;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.privitra.democracy.FileManipulation;

import java.io.IOException;

public class Population {
	
	private Context context;
	private ImageView Communist, Conservative, Socialist, Liberal;
	/**
	 * Loader.setAverageHappiness reads these as the weights of the average happiness; they stay 0
	 * until updatePopBars has run.
	 */
	public static int CommunistStatus, ConservativeStatus, LiberalStatus, SocialistStatus;
	
	Population(ImageView Communist, ImageView Socialist, ImageView Conservative, ImageView Liberal, Context context){
		this.Communist = Communist;
		this.Conservative = Conservative;
		this.Socialist = Socialist;
		this.Liberal = Liberal;
		this.context = context; 
		
	}
	
	public static void updatePopFiles(int Communist, int Socialist, int Conservative, int Liberal, Context context){
		try {
			
			FileManipulation.saveText(String.valueOf(Communist), "CommunistPop.txt", context, false);
			FileManipulation.saveText(String.valueOf(Socialist), "SocialistPop.txt", context, false);
			FileManipulation.saveText(String.valueOf(Conservative), "ConservativePop.txt", context, false);
			FileManipulation.saveText(String.valueOf(Liberal), "LiberalPop.txt", context, false);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 with a toast if the file cannot be loaded, so a file that fails to load counts as
	 * a population of zero; text that is not a number throws NumberFormatException.
	 */
	public static int getPopValue(String fileName, Context context){
		int value = 0;
		try {
			value = Integer.parseInt(FileManipulation.loadText(fileName, context));
		} catch (IOException e) {
			Toast.makeText(context, "Error loading pop file", Toast.LENGTH_SHORT).show();
		}
		
		return value;
	}
	
	public void updatePopBars(){
		try {
			
			// Fields are set in file order; if a load fails, the rest keep their earlier values
			// and their bars are not redrawn.
			Population.CommunistStatus = Integer.parseInt(FileManipulation.loadText("CommunistPop.txt", context));
			BarStatus barCommunist = new BarStatus(Communist, Population.CommunistStatus);
			barCommunist.updateBarStatus();
			
			Population.SocialistStatus = Integer.parseInt(FileManipulation.loadText("SocialistPop.txt", context));
			BarStatus barSocialist = new BarStatus(Socialist, Population.SocialistStatus);
			barSocialist.updateBarStatus();
			
			Population.ConservativeStatus = Integer.parseInt(FileManipulation.loadText("ConservativePop.txt", context));
			BarStatus barConservative = new BarStatus(Conservative, Population.ConservativeStatus);
			barConservative.updateBarStatus();
			
			Population.LiberalStatus = Integer.parseInt(FileManipulation.loadText("LiberalPop.txt", context));
			BarStatus barLiberal = new BarStatus(Liberal, Population.LiberalStatus);
			barLiberal.updateBarStatus();
			
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

}
