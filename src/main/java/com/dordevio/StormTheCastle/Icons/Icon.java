/*
 * Provides a tappable magic icon with a price label, a cooldown badge and a greyed-out disabled
 * state. Touches and clicks either publish cast alerts directly or mark the icon pressed and wait
 * for a target. The pressed state is resolved by the StrongHoldTouchedUp and SceneTouchUp alerts
 * from the game publisher. A successful cast spends diamonds through KeepFacade and publishes
 * UpdateDiamonds. Every subscribed icon then re-evaluates affordability, and the casting icon is
 * also put on cooldown. The flags _isDisabled and _isPressed are shared between the touch
 * handlers, the alert handler and the cooldown callbacks.
 */
package com.dordevio.StormTheCastle.Icons;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Sparkle;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Scenes.Shop.BuyDiamondsClickListener;
import com.dordevio.StormTheCastle.Tuple;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class Icon extends ButtonSprite implements ButtonSprite.OnClickListener, IActionTaker
{	
	// 'disabled' is used for 'disabled' icons - during cooldown and when the diamonds are not enough
	private boolean _isDisabled;
	private String _name;
	
	// Drag and one click icons can also be pressed, but the effect is different, so need to remember what is currently selected
	private boolean _isDrag;
	private boolean _isOneClick;
	private boolean _isPressed;
	
	// Magic icons does magic on enemy structure or on enemy attacker
	private boolean _isFindAttacker;
	
	private Text _priceText;
	private int _price;
	
	private BuyDiamondsClickListener _buyDiamondsListener;
	private Cooldown _cooldown;
	
	public Icon(float x, float y, String name, int price, boolean isDrag, boolean isOneClick, boolean isFindAttacker, BuyDiamondsClickListener buyDiamondsListener)
	{
		super(x, y, GraphicsManager.instance().getTextureRegion("magicIcons", name), GraphicsManager.instance().getVertexBufferObjectManager());
		_name = name;
		_isDrag = isDrag;
		_isOneClick = isOneClick;
		_isPressed = false;
		_isFindAttacker = isFindAttacker;
		_buyDiamondsListener = buyDiamondsListener;		
		_price = price;
		
		_priceText = new Text(45f, 15f, GraphicsManager.instance().getFontForMana(), getPriceLabel(), GraphicsManager.instance().getVertexBufferObjectManager());
		this.attachChild(_priceText);
		
		_cooldown = new Cooldown(this, new CooldownRunnable());
				
		this.setOnClickListener(this);
		subscribe();
		
		// Start disabled with an initial cooldown
		this.changeState(State.DISABLED);
		// Cooldown(14) finishes after 15 one-second ticks, which matches the 15-second delay
		// below. Either path re-enables the icon only if it is affordable.
		_cooldown.start(14);
		
		DelayModifier startDelay = new DelayModifier(15f, new StartDelayListener());
		this.registerEntityModifier(startDelay);
	}
	
	public String getName()
	{
		return _name;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{	
		// Affordability is checked before any other state, so an unaffordable icon always opens
		// the buy-diamonds flow, even while it is disabled.
		if (KeepFacade.fetchPlayer().getDiamonds() < _price)
		{
			_buyDiamondsListener.onClick(null, pTouchAreaLocalX, pTouchAreaLocalY);			
		}
		else if (this.isEnabled() && !_isDisabled && _isDrag)
		{	
			// Drag icons skip the ButtonSprite click handling and become pressed on touch, waiting
			// for a stronghold touch-up to choose the target.
			GamePublisher.instance().publish(this, Alerts.MagicIconClicked);
			_isPressed = true;
		}
		else if (!_isDisabled && !_isDrag)
		{
			// Non-drag icons go through ButtonSprite, which calls onClick when a touch completes
			// on the button.
			super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
                
		// Returning true consumes every touch on the icon, including ignored ones.
		return true;
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{				
		if (!_isDisabled)
		{
			// One-click icons cast immediately without a target. Other non-drag icons toggle
			// between pressed and normal so that a later stronghold touch can target them.
			if (_isOneClick)
			{
				GamePublisher.instance().publish(_name, Alerts.PlayerCastMagic);
			}
			else if (!_isDrag)
			{
				if (_isPressed)
				{
					this.changeState(State.NORMAL);
					_isPressed = false;
				}
				else
				{
					this.changeState(State.PRESSED);
					_isPressed = true;						
				}
			}
		}
	}
	
	@Override
	public void changeState(State pState)
	{
		// The previous state is captured before the base change, so the sparkle plays only on a
		// transition from disabled to normal.
		ButtonSprite.State oldState = getState();
		super.changeState(pState);
		
		if (pState == State.DISABLED)
		{
			this.setColor(0.5f, 0.5f, 0.5f);
			_isDisabled = true;
		}
		
		if (pState == State.NORMAL)
		{
			_isDisabled = false;
			this.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			if (oldState == State.DISABLED)
			{
				Sparkle sparkle = new Sparkle(this.getCenterX(), this.getCenterY(), 30,20, 10, -5, 5, -5, 5, 1000, 20.0f);
				sparkle.setAttachDetach(Alerts.AttachDirectLayer, Alerts.DetachDirectLayer);
				sparkle.start();
			}
		}
	}
	
	@Override
	public void takeAction(Alerts alert, Object sender)
	{
		// A pressed, enabled icon casts on the touched stronghold. The sender is cast to
		// ScreenObject, so this alert must come from a screen object.
		if (alert == Alerts.StrongHoldTouchedUp && !_isDisabled && _isPressed)
		{	
			Alerts command = Alerts.PlayerCastMagicTarget;
			if (_isFindAttacker)
			{
				command = Alerts.PlayerCastMagicTargetAttacker;
			}
			
			GamePublisher.instance().publish(new Tuple<ScreenObject, String>((ScreenObject)sender, _name), command);
			this.changeState(State.NORMAL);
			
			onMagicOccured();
		}
		
		// Magic named hill or fireball does not spend diamonds here when its uses decrease.
		if (alert == Alerts.DecreaseMagicTimes && _name.equals(sender))
		{
			if (!_name.equals("hill") && !_name.equals("fireball"))
			{
				onMagicOccured();
			}
		}
		
		if (alert == Alerts.SceneTouchUp)
		{
			_isPressed = false;
		}
		
		if (alert == Alerts.UpdateDiamonds)
		{
			if (KeepFacade.fetchPlayer().getDiamonds() >= _price)
			{
				// When the sender is an Icon, the alert came from a successful cast in
				// onMagicOccured. In that case every affordable icon is disabled and restarts a
				// 9-second cooldown, which re-enables it after 10 ticks. Any other sender simply
				// enables affordable icons.
				if (sender instanceof Icon) { this.changeState(State.DISABLED); _cooldown.start(9); }
				else { this.changeState(State.NORMAL); }				
			}
			else
			{
				this.changeState(State.DISABLED);
			}
		}
	}
	
	private void onMagicOccured()
	{				
		KeepFacade.magic(new KeepFacade.StandardFailCallback()
		{
			@Override
			public void onSuccess(Object result)
			{							
				GamePublisher.instance().publish(Icon.this, Alerts.UpdateDiamonds);
			}				
		});
	}
	
	private String getPriceLabel()
	{
		// The label is padded to two digits, for example a price of 5 gives "05" and 12 gives
		// "12". Zero and negative prices both show "0".
		if (_price <= 0) return "0";
		if (_price < 10) return "0" + _price;
		return "" + _price;
	}
	
	private void subscribe()
	{
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldTouchedUp);			
		GamePublisher.instance().subscribe(this, Alerts.DecreaseMagicTimes);
		GamePublisher.instance().subscribe(this, Alerts.SceneTouchUp);		
		GamePublisher.instance().subscribe(this, Alerts.UpdateDiamonds);			
	}
	
	/**
	 * An icon that is still unaffordable when its cooldown ends stays disabled until a later
	 * UpdateDiamonds alert finds enough diamonds.
	 */
	private class CooldownRunnable implements Runnable
	{
		@Override
		public void run()
		{
			if (KeepFacade.fetchPlayer().getDiamonds() >= _price)
			{
				Icon.this.changeState(State.NORMAL);
			}
		}
	}
	
	private class StartDelayListener implements IEntityModifier.IEntityModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
		{
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			if (KeepFacade.fetchPlayer().getDiamonds() >= _price)
			{
				Icon.this.changeState(State.NORMAL);
			}
		}
	}
}
