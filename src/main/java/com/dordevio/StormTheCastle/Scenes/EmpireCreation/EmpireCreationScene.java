package com.dordevio.StormTheCastle.Scenes.EmpireCreation;

import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.ElementSelection.ElementSelectionBook;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.SigilBook;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.engine.Engine;
import org.andengine.input.touch.detector.PinchZoomDetector;

/**
 * Book scene for designing the sigil, then picking an element. The static Sigil, Name and Motto
 * values are sent to Keep together with the chosen element.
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

		// Book 0: sigil, house name and motto. Its Next calls moveBookOut(1).
		addBookRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				SigilBook sigil = new SigilBook(EmpireCreationScene.this);
				_bookListener = null;
				setZoomDetector(new PinchZoomDetector(sigil.getZoomListener()));
				sigil.load(_book);
			}
		});
		// Book 1: element selection. Pinch zoom is off here; only swipes and taps are handled.
		addBookRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				setZoomDetector(null);
				ElementSelectionBook elementSelection = new ElementSelectionBook(EmpireCreationScene.this);
				_bookListener = elementSelection;
				elementSelection.load(_book);
			}
		});
		_booksRunnables.get(0).run();
	}
}
