/*
 * Keeps per-level play counts and summed play durations in static maps. A level's tip is returned
 * only after that level has been played at least three times for a total duration of at least 100.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Tips;

import android.util.SparseArray;
import android.util.SparseIntArray;

public class BigBrother 
{
	private static SparseIntArray _levelToTimesPlayed = new SparseIntArray(); 
	private static SparseArray<Float> _levelToDuration = new SparseArray<Float>(); 
	private static SparseArray<String> _levelToTip = new SparseArray<String>();

	static
	{
		initializeLevelTips();
	}
	
	public static void increaseTimesPlayed(int levelIndex)
	{
		// SparseIntArray.get returns 0 for an absent key, so an unplayed level reads 0 and its
		// first call stores 1.
		int timesPlayed = _levelToTimesPlayed.get(levelIndex);
		if (timesPlayed == 0)
		{
			_levelToTimesPlayed.append(levelIndex, 1);
		}
		else
		{
			_levelToTimesPlayed.put(levelIndex, timesPlayed + 1);
		}
	}
	
	public static void updateDuration(int levelIndex,float duration)
	{
		if (_levelToDuration.get(levelIndex) == null)
		{
			_levelToDuration.put(levelIndex, 0f);
		}
		// Durations add up: calls with 40 and then 70 leave 110 stored for that level.
		_levelToDuration.put(levelIndex, _levelToDuration.get(levelIndex) + duration);
	}
	
	public static String checkForTip(int levelIndex)
	{
		String tip = _levelToTip.get(levelIndex);
		if (tip != null)
		{
			if (!isTimeForTip(levelIndex))
			{
				tip = null;
			}
		}
		
		return tip;
	}
	
	private static boolean isTimeForTip(int levelIndex)
	{
		// Both conditions must hold; a level with no recorded duration counts as 0 and so gets no
		// tip.
		if ((_levelToTimesPlayed.get(levelIndex) >= 3) && !(_levelToDuration.get(levelIndex,0f) < 100))
		{
			return true;
		}
		
		return false;
	}
	
	private static void initializeLevelTips()
	{
		_levelToTip.put(6, "Commander!:\nTry upgrading your skills at the shop");
		_levelToTip.put(10, "A raven flew in from the capital:\nSpeed is the key. Retake castles the\nmoment the catapults destroy them");
		_levelToTip.put(13, "Blitzkrieg: try to launch a big\nattack and use it's momentum");
		_levelToTip.put(15, "Try conquering castles on his side\nbefore completly conquering your side");
		_levelToTip.put(20, "We should Look for the secret\npassage in the mountain");
		_levelToTip.put(30, "Remember your training:\nUse your surrondings!");
	}
}
