/*
 * Pairs an array of frame indices with an array of timings; both arrays are kept by reference, not
 * copied.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.Actions;

public class Action
{
	private int[] _frames;
	private float[] _timings;

	public Action(int[] frames, float[] timings)
	{
		_frames = frames;
		_timings = timings;

	}

	public int[] getFrames()
	{
		return _frames;
	}

	public float[] getTimings()
	{
		return _timings;
	}

}
