/*
 * Process-wide flags and video ad counters, set to defaults when the class loads.
 */
package com.dordevio.StormTheCastle;

public class InstanceOfficer
{
	public static boolean isLooperPrepared;
	public static boolean isGeneralMapVisited;
	public static boolean isDailyRewardShown;

	public static int shownVideoAdCount;
	public static long videoAdTimestamp;
	
	static
	{
		reset();
	}
	
	// checks whether 30 seconds passed since last video ad was shown
	public static boolean isVideoAdReady()
	{
		long currentTime = System.currentTimeMillis();
		
		// With the timestamp at 0 after reset, the first check returns true.
		return (currentTime - videoAdTimestamp) >= 1000 * 30;
	}
	
	static void reset()
	{
		isLooperPrepared = false;
		isGeneralMapVisited = false;
		isDailyRewardShown = false;
		videoAdTimestamp = 0L;
		shownVideoAdCount = 0;
	}
}
