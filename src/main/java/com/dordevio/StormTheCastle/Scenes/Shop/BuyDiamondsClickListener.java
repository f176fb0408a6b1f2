/*
 * Handles a tap on a diamonds shop button, but only when the owning scene has no child scene open.
 * From a GameScene it builds the diamonds shop on first use, loads its resources and scene, then
 * pauses the game into it. From any other scene it opens the Supersonic offerwall with the stored
 * callback and logs the opening to Flurry and GA.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.IKeepCallback;
import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.ThirdParty.Supersonic;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;

public class BuyDiamondsClickListener implements ButtonSprite.OnClickListener
{
	private Scene _scene;
	private Engine _engine;
	private Runnable _purchaseFinished;
	private IKeepCallback _callback;
	/**
	 * Stays null until the first tap from a GameScene, then is reused by every later tap.
	 */
	private DiamondsScene _diamondsScene;

	public BuyDiamondsClickListener(Scene scene, Engine engine, Runnable purchaseFinished)
	{
		// Delegates with a null callback, which is what the offerwall receives on this path.
		this(scene, engine, purchaseFinished, null);
	}

	public BuyDiamondsClickListener(Scene scene, Engine engine, Runnable purchaseFinished, IKeepCallback callback)
	{
		_scene = scene;
		_engine = engine;
		_purchaseFinished = purchaseFinished;
		_callback = callback;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Taps are ignored while a child scene is already shown, so repeated taps can't stack a
		// second shop.
		if (_scene.getChildScene() == null)
		{
			if (_scene instanceof GameScene)
			{
				if (_diamondsScene == null)
				{
					_diamondsScene = new DiamondsScene(_engine, _scene, _purchaseFinished);
					_diamondsScene.LoadResources();
					_diamondsScene.LoadScene();
				}
				((GameScene) _scene).pause(_diamondsScene);
			}
			else
			{
				Supersonic.instance().showOfferwall(_callback);
				FlurryAgent.logEvent("Offerwall opened");
				GaFacade.logEvent("Offerwall opened");
			}
		}
	}
}
