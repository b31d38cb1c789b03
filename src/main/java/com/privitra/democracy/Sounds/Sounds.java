/*
 * Loads the game's sound effects and looping background music into static MediaPlayer fields, then
 * offers static methods to play them, ask whether they are playing, and hand out the players. The
 * constructor must run once with a Context before any static method, since every field stays null
 * until then. The economic, military, pop, hap and election groups each hold three players, and
 * their play method picks one at random with equal odds. The card-up clip is loaded a second time
 * into a SoundPool whose sample id is kept in a map.
 */
package com.privitra.democracy.Sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.privitra.democracy.R;

import java.util.HashMap;
import java.util.Random;

public class Sounds {
	
	private static MediaPlayer clickSound;
	
	private static MediaPlayer cardUp;
	/**
	 * Pool holding only the card-up clip; the sample id returned by load is stored in soundsPool
	 * under soundID.
	 */
	private static SoundPool cardUpSP;
	/**
	 * Fixed key 1 under which the card-up sample id is stored in soundsPool.
	 */
	private static int soundID = 1;
	private static HashMap<Integer,Integer> soundsPool;
	
	private static MediaPlayer economicOne;
	private static MediaPlayer economicTwo;
	private static MediaPlayer economicThree;
	
	private static MediaPlayer militaryOne;
	private static MediaPlayer militaryTwo;
	private static MediaPlayer militaryThree;
	
	private static MediaPlayer popOne;
	private static MediaPlayer popTwo;
	private static MediaPlayer popThree;
	
	private static MediaPlayer hapOne;
	private static MediaPlayer hapTwo;
	private static MediaPlayer hapThree;
	
	private static MediaPlayer drums;
	
	private static MediaPlayer lose;
	
	private static MediaPlayer electionOne;
	private static MediaPlayer electionTwo;
	private static MediaPlayer electionThree;
	
	private static MediaPlayer backgroundMusic;
	
	/**
	 * Starts false until setIsSoundOn is called; within this class it is only stored and returned.
	 */
	private static boolean isSoundOn;
	
	/**
	 * Writes static fields from an instance constructor, so constructing again replaces every
	 * player and the pool for all static methods.
	 */
	public Sounds(Context context)
	{
		clickSound = MediaPlayer.create(context, R.raw.click);
		cardUp = MediaPlayer.create(context, R.raw.cardone);
		economicOne = MediaPlayer.create(context, R.raw.coins);
		economicTwo = MediaPlayer.create(context, R.raw.phone);
		economicThree = MediaPlayer.create(context, R.raw.office);
		militaryOne = MediaPlayer.create(context, R.raw.militaryone);
		militaryTwo = MediaPlayer.create(context, R.raw.militarytwo);
		militaryThree = MediaPlayer.create(context, R.raw.militarythree);
		popOne = MediaPlayer.create(context, R.raw.demonstration);
		popTwo = MediaPlayer.create(context, R.raw.demonstration2);
		popThree = MediaPlayer.create(context, R.raw.heart);
		hapOne = MediaPlayer.create(context, R.raw.mechanism);
		hapTwo = MediaPlayer.create(context, R.raw.chemistry);
		hapThree = MediaPlayer.create(context, R.raw.gears);
		drums = MediaPlayer.create(context, R.raw.drum);
		lose = MediaPlayer.create(context, R.raw.lose);
		electionOne = MediaPlayer.create(context, R.raw.relectionone);
		electionTwo = MediaPlayer.create(context, R.raw.relectiontwo);
		electionThree = MediaPlayer.create(context, R.raw.relectionthree);
		backgroundMusic = MediaPlayer.create(context, R.raw.fire);
		// Looping makes playBackgroundMusic keep the track going until it is paused or stopped
		// through the player.
		backgroundMusic.setLooping(true);
		// Allows up to 4 simultaneous streams on the music stream; the third argument is the
		// source quality.
		cardUpSP = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundsPool = new HashMap<Integer, Integer>();
		// SoundPool.load returns a sample id at once while decoding continues asynchronously, so
		// playing that id straight away may produce no sound.
		soundsPool.put(soundID, cardUpSP.load(context, R.raw.cardone, 1));
	}
	
	
	public static void playClickSound()
	{
		clickSound.start();
	}
	public static void playCardUp()
	{
		cardUp.start();
	}
	public static void playEconomicSound()
	{
		// A new Random is made on each call; nextInt(3) yields 0, 1 or 2 with equal odds, so the
		// byte cast never truncates and the switch always hits a case, e.g. 2 starts
		// economicThree.
		Random random = new Random();
		byte num = (byte)random.nextInt(3);
		
		switch(num)
		{
		case 0: economicOne.start(); break;
		case 1: economicTwo.start(); break;
		case 2: economicThree.start(); break;
		}
	}
	
	public static void playMilitarySound()
	{
		Random random = new Random();
		byte num = (byte)random.nextInt(3);
		
		switch(num)
		{
		case 0: militaryOne.start(); break;
		case 1: militaryTwo.start(); break;
		case 2: militaryThree.start(); break;
		}
	}
	
	public static void playPopSound()
	{
		Random random = new Random();
		byte num = (byte)random.nextInt(3);
		
		switch(num)
		{
		case 0: popOne.start(); break;
		case 1: popTwo.start(); break;
		case 2: popThree.start(); break;
		}
	}
	
	public static void playHapSound()
	{
		Random random = new Random();
		byte num = (byte)random.nextInt(3);
		
		switch(num)
		{
		case 0: hapOne.start(); break;
		case 1: hapTwo.start(); break;
		case 2: hapThree.start(); break;
		}
	}
	
	public static void playDrums()
	{
		drums.start();
	}
	
	public static void playLose()
	{
		lose.start();
	}
	
	/**
	 * Same equal three-way pick as the effect groups, applied to the election players.
	 */
	public static void playElectionsWon()
	{
		Random random = new Random();
		byte num = (byte)random.nextInt(3);
		
		switch(num)
		{
		case 0: electionOne.start(); break;
		case 1: electionTwo.start(); break;
		case 2: electionThree.start(); break;
		}
	}
	
	public static void playBackgroundMusic()
	{
		backgroundMusic.start();
	}
	
	/**
	 * True while any of the twelve economic, military, pop or hap players is playing; click,
	 * card-up, drums, lose, election and background music are not checked.
	 */
	public static boolean areCardsSoundsStillOn()
	{
		return  economicOne.isPlaying() || economicTwo.isPlaying() || economicThree.isPlaying()||
				militaryOne.isPlaying() || militaryThree.isPlaying() || militaryTwo.isPlaying() ||
				popOne.isPlaying() || popTwo.isPlaying() || popThree.isPlaying() ||
				hapOne.isPlaying() || hapTwo.isPlaying() || hapThree.isPlaying();
	}
	
	/**
	 * Exposes the pool so callers can play the card-up sample; the sample id itself stays in the
	 * private map.
	 */
	public static SoundPool getCardUpSP ()
	{
		return cardUpSP;
	}
	
	
	
	public static boolean isCardUpPlaying()
	{
		return cardUp.isPlaying();
	}
	
	public static boolean isClickPlayng()
	{
		return clickSound.isPlaying();
	}
	
	public static boolean isEconomyPlaying()
	{
		return economicOne.isPlaying() || economicTwo.isPlaying() || economicThree.isPlaying();
	}
	
	public static boolean isMilitaryPlaying()
	{
		return militaryTwo.isPlaying() || militaryThree.isPlaying() || militaryOne.isPlaying();
	}
	
	public static boolean isPopPlaying()
	{
		return popThree.isPlaying() || popTwo.isPlaying() || popOne.isPlaying();
	}
	
	public static boolean isHapPlaying()
	{
		return hapThree.isPlaying() || hapTwo.isPlaying() || hapOne.isPlaying();
	}
	
	public static boolean isDrumsPlaying()
	{
		return drums.isPlaying();
	}
	
	public static boolean isLosePlaying()
	{
		return lose.isPlaying();
	}
	
	public static boolean isElectionPlaying()
	{
		return electionThree.isPlaying() || electionTwo.isPlaying() || electionOne.isPlaying();
	}
	
	public static boolean isBackgroundMusicPlaying()
	{
		return backgroundMusic.isPlaying();
	}
	
	/**
	 * Each getter returns the shared player itself, so pausing or seeking it through the returned
	 * reference also affects later play and query calls.
	 */
	public static MediaPlayer getCardUp() {
		return cardUp;
	}


	public static MediaPlayer getClickSound() {
		return clickSound;
	}


	public static MediaPlayer getEconomicOne() {
		return economicOne;
	}


	public static MediaPlayer getEconomicThree() {
		return economicThree;
	}


	public static MediaPlayer getEconomicTwo() {
		return economicTwo;
	}


	public static MediaPlayer getElectionOne() {
		return electionOne;
	}


	public static MediaPlayer getHapOne() {
		return hapOne;
	}


	public static MediaPlayer getMilitaryOne() {
		return militaryOne;
	}


	public static MediaPlayer getMilitaryThree() {
		return militaryThree;
	}


	public static MediaPlayer getBackgroundMusic() {
		return backgroundMusic;
	}


	public static MediaPlayer getMilitaryTwo() {
		return militaryTwo;
	}


	public static MediaPlayer getHapTwo() {
		return hapTwo;
	}


	public static MediaPlayer getDrums() {
		return drums;
	}


	public static MediaPlayer getPopOne() {
		return popOne;
	}


	public static MediaPlayer getPopThree() {
		return popThree;
	}


	public static MediaPlayer getElectionThree() {
		return electionThree;
	}


	public static MediaPlayer getElectionTwo() {
		return electionTwo;
	}


	public static MediaPlayer getHapThree() {
		return hapThree;
	}


	public static MediaPlayer getLose() {
		return lose;
	}


	public static MediaPlayer getPopTwo() {
		return popTwo;
	}


	/**
	 * Static setter, so the flag is class-wide rather than per instance.
	 */
	public static void setIsSoundOn(boolean isSoundOn) {
		Sounds.isSoundOn = isSoundOn;
	}


	public static boolean isIsSoundOn() {
		return isSoundOn;
	}

}
