/*
 * Shows the diamonds shop on a scroll opened from a game scene. The same four product ids are
 * looked up through the Play Store facade. Every section-1 background sprite is added to scroll
 * frames 1 to n. Frames 3 and 6 each receive two product slots (price text, diamond-count label
 * and buy button) laid out on a two-by-two grid. A buy tap starts a purchase that is validated
 * through KeepFacade before it is consumed, the finish callback runs and the sale is logged.
 * Closing the scroll publishes BackFromScroll and resumes the GameScene that paused for it.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollAnimationListener;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollScene;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollShape;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.Utils;
import com.dordevio.StormTheCastle.Vendor.Iab.Inventory;
import com.dordevio.StormTheCastle.Vendor.Iab.Purchase;
import com.dordevio.StormTheCastle.Vendor.Iab.SkuDetails;
import com.dordevio.StormTheCastle.Vendor.PlayStoreFacade;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.util.call.Callback;

public class DiamondsScene extends ScrollScene
{
	/**
	 * Grid coordinates: First/Second X choose the left or right column and First/Second Y the top
	 * or bottom row, separately for price, button and label.
	 */
	private static float FirstPriceX = 302;
	private static float FirstPriceY = 148;
	private static float SecondPriceX = 437;
	private static float SecondPriceY = 323;
	private static float FirstButtonX = 279;
	private static float FirstButtonY = 166;
	private static float SecondButtonX = 414;
	private static float SecondButtonY = 342;
	private static float FirstLabelX = 281;
	private static float FirstLabelY = 50;
	private static float SecondLabelX = 417;
	private static float SecondLabelY = 224;

	private ArrayList<String> _ids;

	private HashMap<String, Integer> _idsToDiamonds;
	private Runnable _onPurchaseFinished;
	private DiamondsClickListener _diamondsClickListener;
	/**
	 * The scene that opened this shop; it is resumed on close when it is a GameScene.
	 */
	private Scene _scene;

	public DiamondsScene(Engine engine, Scene scene, Runnable onPurchaseFinished)
	{
		super("diamonds", "UI/diamonds", engine);
		_scene = scene;
		_onPurchaseFinished = onPurchaseFinished;
		_ids = new ArrayList<String>();
		_idsToDiamonds = new HashMap<String, Integer>();
		_diamondsClickListener = new DiamondsClickListener();
		// Keeps the scroll's resources loaded on dispose, since BuyDiamondsClickListener keeps and
		// reuses this scene.
		_scroll.setIsUnloadOnDispose(false);

		initiailizeIds();
	}

	@Override
	public void scrollIsUp()
	{
		Publisher.instance().publish(this, Alerts.BackFromScroll);
		// Undoes the pause that BuyDiamondsClickListener applied when it opened this shop.
		if (_scene instanceof GameScene)
		{
			((GameScene) _scene).resume();
		}
	}

	@Override
	protected void initializeScrollAnimationListener()
	{
		defaultAddPatches();
		// A null inventory means no sprites and no product slots are added, only the default
		// patches.
		Inventory inventory = PlayStoreFacade.instance().getInventory(_ids);
		if (inventory != null)
		{
			parseInventory(inventory);
		}
	}

	@Override
	protected void onLoadResources()
	{
		BitmapTextureAtlasLoader.instance().load(Utils.createList(new String[] { this._name, "common", "scroll" }));
	}

	private void parseInventory(Inventory inventory)
	{
		// Keeps only ids that have details, in id order; a slot pairs skus.get(k) with
		// _ids.get(k), so all four ids need details for the grid to fill.
		ArrayList<SkuDetails> skus = new ArrayList<SkuDetails>();
		for (String productId : _ids)
		{
			SkuDetails sku = inventory.getSkuDetails(productId);

			if (sku != null)
			{
				skus.add(sku);
			}
		}

		ArrayList<AnimatedSprite> diamonds = _background.getSectionById(1).getSprites();
		// Frame numbers are 1-based: sprite i-1 goes to frame i, so six sprites fill frames 1 to
		// 6.
		for (int i = 1; i < diamonds.size() + 1; ++i)
		{
			AnimatedSprite diamondSprite = diamonds.get(i - 1);
			this._listener.addItemToFrame(i, new ScrollShape(diamondSprite), false, ScrollAnimationListener.DetailsLayer);

			if (i == 3)
			{
				// Frame 3 holds the top row: "small_2" on the left and "medium" on the right.
				addFrameSkuSprites(i, FirstPriceX, FirstPriceY, FirstLabelX, FirstLabelY, FirstButtonX, FirstButtonY, skus.get(0), _ids.get(0));
				addFrameSkuSprites(i, SecondPriceX, FirstPriceY, SecondLabelX, FirstLabelY, SecondButtonX, FirstButtonY, skus.get(1), _ids.get(1));
			}

			if (i == 6)
			{
				// Frame 6 holds the bottom row: "large" on the left and "extra_large" on the
				// right.
				addFrameSkuSprites(i, FirstPriceX, SecondPriceY, FirstLabelX, SecondLabelY, FirstButtonX, SecondButtonY, skus.get(2), _ids.get(2));
				addFrameSkuSprites(i, SecondPriceX, SecondPriceY, SecondLabelX, SecondLabelY, SecondButtonX, SecondButtonY, skus.get(3), _ids.get(3));
			}
		}
	}

	private void addFrameSkuSprites(int frameIndex, float priceX, float priceY, float labelX, float labelY, float buyX, float buyY, SkuDetails sku, String productId)
	{
		String priceText = sku.getPrice();
		// Drops a zero fraction: "4.00" becomes "4", while "0.99" is left as is.
		if(priceText.endsWith(".00")) {
			priceText = priceText.replace(".00", "");
		}
		EwText price = new EwText(priceX, priceY, GraphicsManager.instance()
				.getFontForCoinsPrice(), priceText, GraphicsManager.instance().getVertexBufferObjectManager());
		this._listener.addItemToFrame(frameIndex, new ScrollShape(price), true, ScrollAnimationListener.DetailsLayer);

		EwText diamonds = new EwText(labelX, labelY, GraphicsManager.instance()
				.getFontForDiamondsLabel(), "" + String.valueOf(_idsToDiamonds.get(productId)), GraphicsManager.instance().getVertexBufferObjectManager());
		this._listener.addItemToFrame(frameIndex, new ScrollShape(diamonds), true, ScrollAnimationListener.DetailsLayer);

		ClickButton buy = new ClickButton(buyX, buyY, GraphicsManager.instance().getTextureRegion("diamonds",
				"buy"), _diamondsClickListener);
		this.registerTouchArea(buy);
		// The product id on the button is read back by DiamondsClickListener to choose what to
		// buy.
		buy.setUserData(productId);
		this._listener.addItemToFrame(frameIndex, new ScrollShape(buy), true, ScrollAnimationListener.DetailsLayer);
	}

	private void initiailizeIds()
	{
		_ids.add("small_2");
		_ids.add("medium");
		_ids.add("large");
		_ids.add("extra_large");

		_idsToDiamonds.put("small_2", 50);
		_idsToDiamonds.put("medium", 100);
		_idsToDiamonds.put("large", 200);
		_idsToDiamonds.put("extra_large", 300);
	}

	private class DiamondsClickListener implements ButtonSprite.OnClickListener
	{
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			String productId = pButtonSprite.getUserData().toString();

			FlurryAgent.logEvent("Diamonds clicked = " + productId);
			GaFacade.logEvent("Diamonds clicked = " + productId);
			PlayStoreFacade.instance().purchase(productId, new PurchaseListener());
		}
	}

	private class PurchaseListener implements Callback<Purchase>
	{

		@Override
		public void onCallback(final Purchase pCallbackValue)
		{
			// The SKU and purchase token are validated through KeepFacade before anything is
			// granted.
			KeepFacade.validatePurchase(pCallbackValue.getSku(), pCallbackValue.getToken(), new KeepFacade.StandardFailCallback()
			{
				@Override
				public void onSuccess(Object result)
				{
					// After successful validation the purchase is consumed, then the finish
					// callback runs if one was supplied.
					PlayStoreFacade.instance().consume(pCallbackValue);
					if (_onPurchaseFinished != null)
					{
						_onPurchaseFinished.run();
					}

					FlurryAgent.logEvent("Diamonds purchase completed = " + pCallbackValue.getSku());
					GaFacade.logEvent("Diamonds purchase completed = " + pCallbackValue.getSku());
				}

				@Override
				public void onFail(Runnable retry)
				{
					// The purchase is consumed on failure as well, then the standard failure
					// handling receives the retry runnable.
					PlayStoreFacade.instance().consume(pCallbackValue);
					super.onFail(retry);
				}
			});
		}

	}
}
