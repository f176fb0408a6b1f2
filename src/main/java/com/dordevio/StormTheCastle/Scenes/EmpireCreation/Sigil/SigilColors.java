/*
 * Holds the shared, fixed palette of sigil colors; SigilBook.initializeColorButtons reads it by
 * position, giving the button at list index i the entry at i - 1, starting from the second button.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil;

import java.util.ArrayList;

import org.andengine.util.color.Color;

/**
 * The Class SigilColors.
 */
public class SigilColors {
	
	/** The Instance. */
	public static ArrayList<Color> Instance = new ArrayList<Color>();
	/**
	 * Runs once when the class loads; the order of the adds decides which color each button gets,
	 * so inserting or reordering an entry shifts every later button's color.
	 */
	static
	{
		// Each 0–255 component is divided by 255f into the 0–1 float range, so 255 gives 1.0 and
		// 128 gives about 0.502.
		Instance.add(new Color(255 / 255f, 255 / 255f, 255 / 255f));
		Instance.add(new Color(21 / 255f, 21 / 255f, 21 / 255f));
		Instance.add(new Color(128 / 255f, 129 / 255f, 132 / 255f));
		Instance.add(new Color(126 / 255f, 21 / 255f, 23 / 255f));
		Instance.add(new Color(171 / 255f, 60 / 255f, 78 / 255f));
		Instance.add(new Color(180 / 255f, 41 / 255f, 41 / 255f));
		Instance.add(new Color(179 / 255f, 67 / 255f, 37 / 255f));
		Instance.add(new Color(230 / 255f, 149 / 255f, 36 / 255f));
		Instance.add(new Color(217 / 255f, 166 / 255f, 40 / 255f));
		Instance.add(new Color( 40 / 255f,  50 / 255f, 29 / 255f));
		Instance.add(new Color(128 / 255f, 160 / 255f, 92 / 255f));
		Instance.add(new Color( 87 / 255f, 134 / 255f, 115 / 255f));
		Instance.add(new Color(  2 / 255f,  66 / 255f, 93 / 255f));
		Instance.add(new Color( 11 / 255f,  38 / 255f, 69 / 255f));
		Instance.add(new Color( 34 / 255f,  35 / 255f, 87 / 255f));
		Instance.add(new Color( 69 / 255f,  46 / 255f, 28 / 255f));
		Instance.add(new Color(231 / 255f, 197 / 255f,105 / 255f));
		Instance.add(new Color(183 / 255f, 161 / 255f,131 / 255f));
	}
}
