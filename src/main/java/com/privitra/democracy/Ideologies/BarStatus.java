/*
 * Picks one of fifteen bar images for an ImageView from an integer status. The constructor stores
 * the view and the status, and updateBarStatus sets the image for statuses 0 to 14.
 */
package com.privitra.democracy.Ideologies;

import android.widget.ImageView;

import com.privitra.democracy.R;

public class BarStatus {
	private ImageView bar;
	private int Status;
	
	public BarStatus(ImageView bar, int Status){
		this.bar = bar;
		this.Status = Status;
		
	}
	
	public void updateBarStatus(){
		
			
		// A status outside 0 to 14 matches no case, so the view keeps whatever image it already
		// shows.
		switch(Status){
		
			case 0:
				bar.setImageResource(R.drawable.oquince);
				break;
			case 1:
				bar.setImageResource(R.drawable.ncatorce);
				break;
			case 2:
				bar.setImageResource(R.drawable.mtrece);
				break;
			case 3:
				bar.setImageResource(R.drawable.ldoce);
				break;
			case 4:
				bar.setImageResource(R.drawable.konce);
				break;
			case 5:
				bar.setImageResource(R.drawable.jdiez);
				break;
			case 6:
				bar.setImageResource(R.drawable.inueve);
				break;
			case 7:
				bar.setImageResource(R.drawable.hocho);
				break;
			case 8:
				bar.setImageResource(R.drawable.gsiete);
				break;
			case 9:
				bar.setImageResource(R.drawable.fseis);
				break;
			case 10:
				bar.setImageResource(R.drawable.ecinco);
				break;
			case 11:
				bar.setImageResource(R.drawable.dcuatro);
				break;
			case 12:
				bar.setImageResource(R.drawable.ctres);
				break;
			case 13:
				bar.setImageResource(R.drawable.bdos);
				break;
			case 14:
				bar.setImageResource(R.drawable.auno);
				break;
				
	
		}
	}
	
	/**
	 * Returns the status given to the constructor; nothing in the class changes it afterwards.
	 */
	public int getStatus(){
		return Status;
	}

}
