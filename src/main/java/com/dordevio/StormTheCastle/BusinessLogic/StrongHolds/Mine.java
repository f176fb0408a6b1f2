/*
 * Coin-producing stronghold that shows its progress as a bar above the sprite. setMaxCoins fixes
 * the goal, and updateProgressBar runs a fill modifier whose length depends on how many units the
 * container holds. When the fill ends, ProgressListener publishes CoinsCreated, removes the bar,
 * floats a "+N" label and stops the smoke. Generation only starts for the player's own empire. On
 * capture, any running bar is torn down, and generation restarts only if the new owner is the
 * player and multiplayer is not running. Auto-increment is switched off by empty overrides.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds;

import android.opengl.GLES20;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ProgressBar;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.ProgressBarModifier;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.MineContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ContainerGrowingDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.MineDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Smoke;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.modifier.IModifier;

public class Mine extends StrongHold {

	private ProgressBar _progressBar;
	private int _maxCoins;
	
	private static float SmokeOffsetX = 50f;
	private static float SmokeOffsetY = 28f;
	/**
	 * Field initializers run after the super constructor, so mX and mY already hold the mine's
	 * position here.
	 */
	private Smoke _smoke = new Smoke(mX + SmokeOffsetX, mY + SmokeOffsetY);
	
	public Mine(float x, float y, String empire, int capacity,
			int size, int originSectionId, SoldierDTO createInstruction) {
		// The container is a mine adapter fed by a soldier provider built for this empire and
		// instruction.
		super(x, y, empire, "mine", originSectionId, createInstruction, new MineContainerAdapter(capacity, size, false, new MetaSoldierProvider(empire, createInstruction)));
		createProgressBar();
	}

	public void setMaxCoins(int maxCoins){
		// Each level of the player's mine product adds two coins: level 3 with maxCoins 10 gives
		// 16.
		_maxCoins = Utils.getProductLevel(KeepFacade.fetchPlayer(), "mine").intValue() * 2 + maxCoins;
		
		_progressBar.setMax(_maxCoins);
		updateProgressBar();
	}

	public float getMaxCoins(){
		return _maxCoins;
	}
	
	@Override
	public void startAutoIncrement() {}

	@Override
	public void stopAutoIncrement() {}
	
	//=========================
	// Publics
	//=========================
	public void startGeneratingCoins(){
		// Only the local player's mines show a bar and produce coins.
		if(_empireName.equals(Context.getPlayerEmpire())){
			attachProgressBar();
			updateProgressBar();
		}
	}
	
	//=========================
	// Statics
	//=========================
	public static SoldierDTO createInstruction() {
		return new SoldierDTO(0, 0, "", "", 1, Soldier.DEFAULT_OFFENSE,	Soldier.DEFAULT_DEFENSE, Soldier.DEFAULT_SPEED, Soldier.DEFAULT_LIFE);
	}
	
	//=========================
	// Overrides
	//=========================	
	@Override
	public void capture(String newEmpireName){
		super.capture(newEmpireName);
		// A bar that has a parent means generation was running. Its modifiers, the mine's own
		// modifiers and the smoke are all stopped so the old owner's cycle cannot finish.
		if(_progressBar.hasParent()){
			_progressBar.detachSelf();
			_progressBar.clearEntityModifiers();
			clearEntityModifiers();
			_smoke.end();
		}
		
		// Restarts generation only when multiplayer is not running and the new owner is the
		// player.
		if (!MultiplayerActor.IsRunning && newEmpireName.equals(Context.getPlayerEmpire())) {
			_smoke.start();
			startGeneratingCoins();
		}
	}

	public void updateProgressBar() {
		if(_progressBar != null) {
			// The time grows with the coins still missing and shrinks as the unit count rises: a
			// maximum of 16, a current value of 4 and 3 items give 20*12/3 = 80 seconds.
			float time = (20f * (_maxCoins - _progressBar.getCurrentValue())) / getItems().size();
			// Clearing first keeps a single fill modifier, so calling this again restarts the fill
			// from the current value instead of stacking a second one.
			_progressBar.clearEntityModifiers();
			ProgressBarModifier progressModifier = new ProgressBarModifier(time, _progressBar.getCurrentValue(), _maxCoins);
			progressModifier.addModifierListener(new ProgressListener());
			_progressBar.registerEntityModifier(progressModifier);
		}
	}

	@Override
	protected void subscribe(){
		super.subscribe();
		// These two touch alerts are dropped after the inherited subscriptions are made, so the
		// mine does not receive them.
		GamePublisher.instance().unsubscribe(this, Alerts.UnregisterAllExceptPlayerStrongHoldsTouch);
		GamePublisher.instance().unsubscribe(this, Alerts.RegisterAllExceptPlayerStrongHoldsTouch);
	}
	
	@Override
	protected void initializeDTO(){
		_dto = new MineDTO(mX, mY, _name, _empireName, _originSectionId, (ContainerGrowingDTO)_container.getDTO());
	}
	
	@Override
	protected void initializeTouchRectangle(){
		super.initializeTouchRectangle();
		// The touch area is made 30% taller: a height of 50 becomes 65.
		_touchRectangle.setHeight(_touchRectangle.getHeight() * 1.3f);
	}

	@Override
	protected void initializeCollisionRectangle(){

		float collisionRectX = 19f;
		float collisionRectY = 31f;
		float collisionRectWidth = 75f;
		float collisionRectHeight = 21f;
		
		// Collision box from (mX+19, mY+31), 75 wide and 21 high.
		_collisionRectangle = new Rectangle(mX + collisionRectX, mY + collisionRectY, collisionRectWidth, collisionRectHeight, GraphicsManager.instance().getVertexBufferObjectManager());
	}
	
	@Override
	protected void initializeFlag() {
		_flag = new Flag(mX, mY - 6, 14, 9, _empireName, _originSectionId);
		_flag.setFlippedHorizontal(true);
	}
	
	
	//=========================
	// Private
	//=========================
	private void attachProgressBar(){
		// A bar that is already at its maximum is not shown again.
		if(_progressBar.getCurrentValue() < _maxCoins)
			attachChild(_progressBar);	
	}
	
	private void createProgressBar(){
		// The bar is half the sprite's width and starts a quarter of the way in (a width of 100
		// gives x 25 and a bar 50 wide). It sits above the sprite at a fifth of the scaled height
		// and is a tenth of that height tall.
		_progressBar = new ProgressBar(mWidth / 2f - mWidth / 4f, -getHeightScaled() / 5f, mWidth / 2f, getHeightScaled() / 10f, 1f, 0, GraphicsManager.instance().getVertexBufferObjectManager());
		_progressBar.setBackColor(0.937f, 0.831f, 0.376f, 0.607f);
		_progressBar.setProgressColor(0.843f, 0.07f, 0.36f, 0.607f);
		_progressBar.setFrameColor(0, 0, 0, 0.607f);
		_progressBar.setProgress(0);
	}
	
	//=========================
	// InnnerClass
	//=========================	
	private class ProgressListener implements IEntityModifier.IEntityModifierListener{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// Order of steps: publish the coins, remove the bar, then show the label and stop the
			// smoke.
			GamePublisher.instance().publish(Mine.this, Alerts.CoinsCreated);
			_progressBar.detachSelf();
			
			runCoinsAddedEffect();
			
			_smoke.end();
		}
		
		private void runCoinsAddedEffect() {
			// Shows the goal value, such as "+16", starting a quarter of the width in and above
			// the sprite.
			EwText txt = new EwText(mWidth / 4f, -getHeightScaled() / 4f, GraphicsManager.instance().getFontForMinesComplete(), "+" + _maxCoins, GraphicsManager.instance().getVertexBufferObjectManager());
			FadeOutModifier fade = new FadeOutModifier(2);
			// Alpha blending lets the fade-out modifier make the text transparent.
			txt.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			txt.registerEntityModifier(fade);
			
			// The text drifts 30 px upward over the same 2 seconds in which it fades.
			MoveByModifier move = new MoveByModifier(2, 0, -30);
			txt.registerEntityModifier(move);
			
			Mine.this.attachChild(txt);
			// The width is only known once the text exists, so the text is shifted left by half
			// its scaled width after attaching, which centres it on the quarter-width point.
			txt.setX(txt.getX() - (txt.getWidthScaled() / 2f));
		}
	}
}
