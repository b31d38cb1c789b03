/*
 * Stores the happiness level of four ideologies in one text file each and shows each level as a
 * bar. updateHapFiles writes the values. updateHapBars reads them back, copies each into a public
 * static field and draws it through BarStatus, so those fields hold the values last loaded from
 * the files, not the values last written. getHapValue reads a single file and leaves the fields
 * alone.
 */
package com.privitra.democracy.Ideologies;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.privitra.democracy.FileManipulation;

import java.io.IOException;

public class Happiness {
	private Context context;
	private ImageView Communist, Conservative, Socialist, Liberal;
	/**
	 * Loader.setAverageHappiness reads these directly, so they must be filled by updateHapBars
	 * before it runs; until then they are 0.
	 */
	public static int CommunistStatus, ConservativeStatus, LiberalStatus, SocialistStatus;
	
	Happiness(ImageView Communist, ImageView Socialist, ImageView Conservative, ImageView Liberal, Context context){
		this.Communist = Communist;
		this.Conservative = Conservative;
		this.Socialist = Socialist;
		this.Liberal = Liberal;
		this.context = context; 
		
	}
	
	/**
	 * Parameter order is communist, socialist, conservative, liberal, which differs from the field
	 * declaration order; each value is written as decimal text.
	 */
	public static void updateHapFiles(int Communist, int Socialist, int Conservative, int Liberal, Context context){
		try {
			
			FileManipulation.saveText(String.valueOf(Communist), "CommunistHap.txt", context, false);
			FileManipulation.saveText(String.valueOf(Socialist), "SocialistHap.txt", context, false);
			FileManipulation.saveText(String.valueOf(Conservative), "ConservativeHap.txt", context, false);
			FileManipulation.saveText(String.valueOf(Liberal), "LiberalHap.txt", context, false);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 and shows a toast when loading fails; text that is not a number throws
	 * NumberFormatException to the caller.
	 */
	public static int getHapValue(String fileName, Context context){
		int value = 0;
		try {
			value = Integer.parseInt(FileManipulation.loadText(fileName, context));
		} catch (IOException e) {
			Toast.makeText(context, "Error loading hap file", Toast.LENGTH_SHORT).show();
		}
		
		return value;
	}
	
	public void updateHapBars(){
		try {
			
			// Each file is read, stored and drawn before the next; an IOException partway leaves
			// the later statuses and bars as they were.
			Happiness.CommunistStatus = Integer.parseInt(FileManipulation.loadText("CommunistHap.txt", context));
			BarStatus barCommunist = new BarStatus(Communist, Happiness.CommunistStatus);
			barCommunist.updateBarStatus();
			
			Happiness.SocialistStatus = Integer.parseInt(FileManipulation.loadText("SocialistHap.txt", context));
			BarStatus barSocialist = new BarStatus(Socialist, Happiness.SocialistStatus);
			barSocialist.updateBarStatus();
			
			Happiness.ConservativeStatus = Integer.parseInt(FileManipulation.loadText("ConservativeHap.txt", context));
			BarStatus barConservative = new BarStatus(Conservative, Happiness.ConservativeStatus);
			barConservative.updateBarStatus();
			
			Happiness.LiberalStatus = Integer.parseInt(FileManipulation.loadText("LiberalHap.txt", context));
			BarStatus barLiberal = new BarStatus(Liberal, Happiness.LiberalStatus);
			barLiberal.updateBarStatus();
			
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

}
