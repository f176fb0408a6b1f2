/*
 * Shows the coins shop on a scroll. When the scroll animation listener is set up, four fixed
 * product ids are looked up through the Play Store facade. Each sprite in background section 1
 * whose matching id has SKU details gets a coin button, a price text and a label button, placed in
 * scroll frame 2+i and registered for touch. All three shapes share one click listener, which
 * reads the product id from user data and starts a purchase. A completed purchase is consumed, the
 * finish callback runs and the sale is logged.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickShapeGroup;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickText;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.Publisher;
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
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.util.call.Callback;

public class CoinsScene extends ScrollScene
{
	/**
	 * Product ids in display order; index i pairs with the i-th sprite of background section 1 and
	 * with scroll frame 2+i.
	 */
	private ArrayList<String> _ids;
	/**
	 * With the two lists below, this is filled index by index on the first build and reused when
	 * the listener is set up again, so shapes are not recreated.
	 */
	private ArrayList<ClickButton> _coinsButtons;
	private ArrayList<ClickText> _pricesButtons;
	private ArrayList<ClickButton> _labelButtons;
	private HashMap<String, Integer> _idsToCoins;
	private Runnable _onPurchaseFinished;

	public CoinsScene(Engine engine, Runnable onPurchaseFinished)
	{
		super("coins", "UI/coins", engine);
		_onPurchaseFinished = onPurchaseFinished;
		_ids = new ArrayList<String>();
		_idsToCoins = new HashMap<String, Integer>();
		_coinsButtons = new ArrayList<ClickButton>();
		_pricesButtons = new ArrayList<ClickText>();
		_labelButtons = new ArrayList<ClickButton>();
		initiailizeIds();
		// Keeps the scroll's resources loaded when this scene is disposed, so the scene can be
		// shown again.
		_scroll.setIsUnloadOnDispose(false);
	}

	@Override
	public void scrollIsUp()
	{
		// Tells subscribers the user has closed the scroll.
		Publisher.instance().publish(this, Alerts.BackFromScroll);
	}

	@Override
	protected void initializeScrollAnimationListener()
	{
		defaultAddPatches();
		// A null inventory leaves the scroll with only its default patches and no product buttons.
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
		// Every sprite index is looked up in _ids, so section 1 must hold no more sprites than
		// there are ids (four).
		ArrayList<AnimatedSprite> coins = _background.getSectionById(1).getSprites();
		for (int i = 0; i < coins.size(); ++i)
		{
			AnimatedSprite coinsSprite = coins.get(i);
			String productId = _ids.get(i);
			SkuDetails sku = inventory.getSkuDetails(productId);
			if (sku != null)
			{
				ClickButton coinsButton;
				ClickText priceButton;
				ClickButton labelButton;
				// Buttons already exist for this index from an earlier setup; they are only
				// re-added to the frame and re-registered for touch.
				if (_coinsButtons.size() > i)
				{
					coinsButton = _coinsButtons.get(i);
					priceButton = _pricesButtons.get(i);
					labelButton = _labelButtons.get(i);
				}
				else
				{
					ButtonSprite.OnClickListener listener = new CoinsClickListener();
					coinsButton = new ClickButton(coinsSprite.getX(), coinsSprite.getY(), coinsSprite.getTextureRegion(), listener);
					coinsButton.setUserData(productId);
					priceButton = new ClickText(getPriceText(coinsSprite, sku), listener);
					priceButton.setUserData(productId);

					// Vertical gap between the sprite and its label: index 0 gives 75, 1 gives 80,
					// 2 gives 85 and 3 gives 90.
					float offset = 80f;
					if (i == 0) offset -= 5f;
					if (i == 2) offset += 5f;
					if (i == 3) offset += 10f;

					labelButton = new ClickButton(coinsSprite.getX(), coinsSprite.getY() + offset,
							GraphicsManager.instance().getTextureRegion("coins", "price" + i), listener);
					labelButton.setUserData(productId);
					_coinsButtons.add(coinsButton);
					_pricesButtons.add(priceButton);
					_labelButtons.add(labelButton);
					ClickShapeGroup clickGroup = new ClickShapeGroup();
					clickGroup.registerShapes(coinsButton, priceButton, labelButton);
				}
				// Frames are offset by two, so the first product lands in frame 2.
				this._listener.addItemToFrame(2 + i, new ScrollShape(coinsButton), true, ScrollAnimationListener.DetailsLayer);
				this._listener.addItemToFrame(2 + i, new ScrollShape(priceButton), true, ScrollAnimationListener.DetailsLayer);
				this._listener.addItemToFrame(2 + i, new ScrollShape(labelButton), true, ScrollAnimationListener.DetailsLayer);
				this.registerTouchArea(coinsButton);
				this.registerTouchArea(priceButton);
				this.registerTouchArea(labelButton);
			}
		}
	}

	private EwText getPriceText(AnimatedSprite coinsSprite, SkuDetails sku)
	{
		// The price is drawn 30 units right of and 25 units above the sprite's position, using the
		// SKU's price string as is.
		EwText price = new EwText(coinsSprite.getX() + 30, coinsSprite.getY() - 25f, GraphicsManager.instance().getFontForCoinsPrice(),
			sku.getPrice(), GraphicsManager.instance().getVertexBufferObjectManager());
		return price;
	}

	private void initiailizeIds()
	{
		_ids.add("small_2");
		_ids.add("medium");
		_ids.add("large");
		_ids.add("extra_large");

		// Coin amounts per product id, e.g. "large" maps to 1400.
		_idsToCoins.put("small_2", 100);
		_idsToCoins.put("medium", 600);
		_idsToCoins.put("large", 1400);
		_idsToCoins.put("extra_large", 2500);
	}

	private class CoinsClickListener implements ButtonSprite.OnClickListener
	{
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			// Every shape of one product carries the same product id as user data, so any of the
			// three starts the same purchase.
			String productId = pButtonSprite.getUserData().toString();

			FlurryAgent.logEvent("Coins clicked = " + productId);
			GaFacade.logEvent("Coins clicked = " + productId);
			PlayStoreFacade.instance().purchase(productId, new PurchaseListener());
		}
	}

	private class PurchaseListener implements Callback<Purchase>
	{

		@Override
		public void onCallback(Purchase pCallbackValue)
		{
			// Consuming first lets the same consumable SKU be bought again; the finish callback
			// runs only when one was supplied.
			PlayStoreFacade.instance().consume(pCallbackValue);
			if (_onPurchaseFinished != null)
			{
				_onPurchaseFinished.run();
			}

			FlurryAgent.logEvent("Coins purchase completed = " + pCallbackValue.getSku());
			GaFacade.logEvent("Coins purchase completed = " + pCallbackValue.getSku());
		}
	}
}
