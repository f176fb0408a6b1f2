package com.dordevio.StormTheCastle.Scenes.EmpireCreation;

import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.ElementSelection.ElementSelectionBook;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.engine.Engine;

/**
 * Book scene for picking an element. The static Sigil, Name and Motto values are sent to Keep
 * together with the chosen element.
 */
public class EmpireCreationScene extends BookScene
{	
	public static String Sigil;
	public static String Name;
	public static String Motto;
	
	public EmpireCreationScene(String backgroundMap, Engine engine) 
	{
		super("elementSelection", backgroundMap, engine);
	}
	
	@Override
	protected void onLoadResources()
	{
		BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList("elementSelection", "sigil", "sigilEditor", "common"));
	}

	@Override
	protected void onLoadScene()
	{
		super.onLoadScene();

		// Pinch zoom is off here; only swipes and taps are handled.
		setZoomDetector(null);
		ElementSelectionBook elementSelection = new ElementSelectionBook(this);
		// Until this is set, swipes are ignored because the listener is null.
		_bookListener = elementSelection;
		elementSelection.load(_book);
	}
}
