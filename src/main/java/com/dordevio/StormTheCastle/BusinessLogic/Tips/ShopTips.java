/*
 * Runs a five-step shop tutorial by showing one TipBubble at a time on the shop scene. Each bubble
 * reports completion through notifiyTipCompleted, which stops and detaches the current bubble and
 * then attaches and starts the next one. After the last bubble, finish is called on every bubble
 * so the controls they disabled are enabled again. start must be called once to show the first
 * bubble.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Tips;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickShape;
import com.dordevio.StormTheCastle.IKeepCallback;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductButton;
import com.dordevio.StormTheCastle.Scenes.Shop.ShopScene;
import com.dordevio.StormTheCastle.Vendor.Product;

import java.util.ArrayList;

public class ShopTips implements ITipNotifier
{
	private ShopScene _shop;
	private ArrayList<TipBubble> _tips;
	private int _currentTipIndex;
			
	public ShopTips(ShopScene shop)
	{
		_shop = shop;
		_currentTipIndex = 0;
		_tips = new ArrayList<TipBubble>();
		// The shop's product buttons and its upgrade and next controls must already exist here,
		// because target bubbles read their targets' positions in their constructors.
		initializeTips();
	}
	
	public void start(IKeepCallback callback)
	{
		KeepFacade.OfferwallComplete(new Long(25), callback);
		_shop.attachChild(_tips.get(_currentTipIndex));
		_tips.get(_currentTipIndex).start();
	}
	
	@Override
	public void notifiyTipCompleted()
	{
		nextTip();
	}
	
	private void nextTip()
	{
		_tips.get(_currentTipIndex).stop();
		_tips.get(_currentTipIndex).detachSelf();
		_currentTipIndex++;
		
		if (_currentTipIndex >= _tips.size())
		{
			// tutorial completed!
			for (TipBubble tip : _tips) 
			{
				tip.finish();
			}
			return;
		}
		else
		{
			_shop.attachChild(_tips.get(_currentTipIndex));
			_tips.get(_currentTipIndex).start();
		}
	}
	
	private ClickShape getFireball()
	{
		ClickButton fireball = null;
		for (ProductButton productButton : _shop.getProductButtons()) 
		{
			Product product = productButton.getProduct();
			if (product.getName().equals("fireball"))
			{
				// The result stays null when no product is named "fireball", so that product must
				// be present, since the target bubble built from it reads the target's position at
				// once.
				fireball = (ClickButton)productButton.getShape();
				break;
			}
		}
		return fireball;
	}
	
	private void initializeTips()
	{
		_tips.add(new TipClickBubble(170f, 150f, "Let's buy a spell", this, _shop));
		_tips.add(new TipClickBubble(130f, 150f, "I gave you 25 coins for free", this, _shop));
		_tips.add(new TipTargetBubble(100f, 100f, "Select the fireball spell", this, getFireball(), _shop,-85,-65,45));
		_tips.add(new TipTargetBubble(100f, 100f, "Tap on Upgrade to purchase", this, _shop.getUpgrade(), _shop,-90,-95,45));
		_tips.add(new TipTargetBubble(280f, 150f, "Great! Let's move on", this, _shop.getNext(),  _shop,20,-120,90));
	}
}
