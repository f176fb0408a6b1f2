/*
 * Checks how Context stores map progress in a Robolectric SharedPreferences file. It seeds one
 * region flag, loads, changes regions, levels and won modes, then loads again from the same
 * preferences, so every value asserted after the second load must have been written there, not
 * just held in memory.
 */
package com.dordevio.StormTheCastle.Scenes.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.content.SharedPreferences;

import com.dordevio.StormTheCastle.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest
{
	/** The map's progress as saved and loaded: ready regions, their first level, won modes without repeats. */
	@Test
	public void regionsLevelsAndWonModesSurviveARestart()
	{
		// Mode 0 is Android's private mode; the same preferences object feeds both load calls, so
		// the second load reads what the update methods wrote.
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("StormTheCastle", 0);
		saved.edit().putBoolean("region1", true).commit();
		Context.load(saved);
		assertEquals(1, Context.getLevelById(1));
		assertFalse(Context.isRegionReady(2));
		// A region that is not ready reports level 0, while ready region 1 starts at level 1.
		assertEquals(0, Context.getLevelById(2));
		Context.updateRegion(3);
		Context.updateLevel(1, 7);
		Context.addLevelMode(3, "Full War");
		Context.addLevelMode(3, "No Magic");
		Context.addLevelMode(3, "Full War");
		// The repeated "Full War" is stored once; modes are kept as one comma-joined string under
		// "modes" plus the level id.
		assertEquals("Full War,No Magic", saved.getString("modes3", ""));
		Context.load(saved);
		assertTrue(Context.isRegionReady(3));
		// Region 3 was only marked ready and never given a level, yet after the reload it reports
		// 21.
		assertEquals(21, Context.getLevelById(3));
		assertEquals(7, Context.getLevelById(1));
		assertEquals(Arrays.asList("Full War", "No Magic"), Context.getLevelModes(3));
		assertTrue(Context.getLevelModes(4).isEmpty());
	}
}
