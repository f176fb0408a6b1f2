/*
 * Builds the animated main menu from the scene's background data and sends its buttons' actions
 * out as alerts on the shared Publisher. onLoadScene walks the first background section's sprites
 * and uses each sprite's user-data name to turn it into a menu button, the music checkbox, a share
 * button, a delayed knight animation or plain decoration. It then adds clouds, trees, moving ships
 * and glitter. The scene listens to its own modifiers and animations: each knight's delay ends in
 * onModifierFinished, which starts that knight's looping animation, and the air knight's frame
 * changes move it up and down.
 */
package com.dordevio.StormTheCastle.Scenes;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.Checkbox;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ICheckboxListener;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.RandomAnimatedItem;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.TreeDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Glitter;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.IEffect;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.InstanceOfficer;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.ThirdParty.FacebookFacade;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

public class MainMenuScene extends BaseScene implements AnimatedSprite.IAnimationListener, IEntityModifier.IEntityModifierListener {

	/**
	 * Child indices of the three empty layer entities attached in the constructor; getChildByIndex
	 * relies on them being the first three children in this order, so the sky layer is drawn first
	 * and the background layer last of the three.
	 */
	private static int SkyLayer = 0;
	private static int CloudsLayer = 1;
	private static int BackgroundLayer = 2;
	
	private ArrayList<String> _buttonsNames;
	private ArrayList<String> _knightsSpritesNames;
	
	/**
	 * The three layers must be attached here, before onLoadScene, so that indices 0 to 2 point at
	 * them; sprites later attached straight to the scene come after them and are drawn above all
	 * three layers.
	 */
	public MainMenuScene(String name, Engine engine) {
		super("mainMenu", name, engine);
		_buttonsNames = new ArrayList<String>();
		_knightsSpritesNames = new ArrayList<String>();
		fillButtonsNames();
		fillKnightsSpritesNames();
		for(int index = 0; index < 3; index++){
			attachChild(new Entity());
		}		
	}

	@Override
	public void back() {
		Publisher.instance().publish(this, Alerts.QuitButtonPressed);
	}

	@Override
	protected void onLoadResources() {		
		// The dailyReward atlas is loaded with the menu's own atlases because onLoadScene may
		// build a DailyRewardScene on the same engine.
		BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList(_name, "common", "effects", "dailyReward"));
	}

	@Override
	protected void onLoadScene() {
		super.onLoadScene();		
		getChildByIndex(SkyLayer).attachChild(_background.getSectionById(1).getSectionSprite());
		getChildByIndex(BackgroundLayer).attachChild((_background.getSectionById(0).getSectionSprite()));
		// Knights get delays in the order they appear in the sprite list: 0.5, 3.0, 5.5 and 8.0
		// seconds, so they start animating 2.5 seconds apart.
		Float waitInterval = 0.5f;
		
		AnimatedSprite unMusicSprite = null;
		
		for(AnimatedSprite sprite : _background.getSectionById(0).getSprites()){
			String spriteName = sprite.getUserData().toString();			
			if (spriteName.equals("flag")) {
				((RandomAnimatedItem)sprite).animate();
				getChildByIndex(BackgroundLayer).attachChild(sprite);
			} else if (_buttonsNames.contains(spriteName)) {
				attachButtons(sprite, spriteName);				
			} else if (_knightsSpritesNames.contains(spriteName)) {
				// knights start animating one after another once their delay runs out
				DelayModifier wait = new DelayModifier(waitInterval, this);
				waitInterval += 2.5f;
				sprite.registerEntityModifier(wait);
				attachChild(sprite);
			} else if (spriteName.equals("unMusic")){
				unMusicSprite = sprite;
			} else if (spriteName.equals("music")){
				attachMusic(sprite, unMusicSprite);
			} else if(spriteName.equals("facebook") || spriteName.equals("playStore")) {
				attachShareButtons(sprite, spriteName);
			} else {
				attachChild(sprite);
			}
		}
		
		attachClouds();
		attachShip();
		attachSwordGlitters();
		// The static flag limits the daily reward pop-up to the first main-menu load while the
		// flag stays set; later returns to the menu skip it, and the reward counter goes up once
		// per showing.
		if(!InstanceOfficer.isDailyRewardShown){
			InstanceOfficer.isDailyRewardShown = true;
			DailyRewardScene dailyReward = new DailyRewardScene(_engine);
			dailyReward.LoadScene();
			dailyReward.setCurrentReward();
			setChildScene(dailyReward);
			Context.incrementReward();
		}
	}

	private void attachShareButtons(AnimatedSprite sprite, String spriteName) {
		ClickButton sideButton = new ClickButton(sprite.getX(), sprite.getY(), sprite.getTextureRegion(),
				new ButtonSprite.OnClickListener(){

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The branch reads the user data assigned right after construction, so a
						// button named anything other than facebook publishes RateUs.
						if(pButtonSprite.getUserData().equals("facebook"))
							FacebookFacade.instance().share();
						else
							Publisher.instance().publish(this, Alerts.RateUs);
					}					
		});	
		sideButton.setUserData(spriteName);
		attachChild(sideButton);
		registerTouchArea(sideButton);
	}

	private void attachMusic(AnimatedSprite sprite, Sprite unMusicSprite) {
		// The checkbox starts checked when music is already muted, which matches
		// MusicCheckboxListener, where checked means mute.
		Checkbox musicCheckbox = new Checkbox(sprite.getX(), sprite.getY(), sprite.getTextureRegion(),
				unMusicSprite.getTextureRegion(), MusicOfficer.instance().isMute(), this, new MusicCheckboxListener());
		attachChild(musicCheckbox);	
		musicCheckbox.registerTouch(this);
	}

	private void attachButtons(AnimatedSprite sprite,
			String spriteName) {
		// Only names from _buttonsNames reach here, and each of them has a branch below; a name
		// added to that list without a branch would get a null listener.
		ButtonSprite.OnClickListener clickListener = null;
		if(spriteName.equals("start")){
			clickListener = new StartClickListener();
		}
		
		if(spriteName.equals("multiplayer")){
			clickListener = new MultiplayerClickListener();
		}
		
		addButtonPressedFromSprite(sprite, sprite.getUserData().toString(), clickListener);
	}

	private void attachClouds() {
		// Sprites of the whole background, not of a section, go to the clouds layer; trees attach
		// themselves to the scene and so sit above the layers.
		for(AnimatedSprite sprite : _background.getSprites()){
			getChildByIndex(CloudsLayer).attachChild(sprite);
		}
		for(TreeDTO treeDTO : _background.getSectionById(0).getTrees()){
			treeDTO.create().attachToScene(this);
		}
	}

	private void attachShip() {
		HashMap<AnimatedSprite, PathModifier.Path> movingSprites = _background.getSectionById(0).getMovingSprites();
		for(AnimatedSprite sprite : movingSprites.keySet()){
			// Each moving sprite gets its own loop period, a random 15 to 35 seconds, so ships
			// don't move in step; the loop modifier repeats the path indefinitely.
			Float time = Utils.random(15.0f, 35.0f);
			PathModifier pathModifier = new PathModifier(time, movingSprites.get(sprite));
			LoopEntityModifier loop = new LoopEntityModifier(pathModifier);
			sprite.registerEntityModifier(loop);
			getChildByIndex(BackgroundLayer).attachChild(sprite);
		}
	}

	private void attachSwordGlitters() {
		ArrayList<IEffect> effects = _background.getSectionById(0).getEffects();
		for(IEffect effect : effects){
			// Only Glitter effects are started and shown in this scene; other effect types are
			// skipped.
			if(effect instanceof Glitter){
				Glitter glitter = (Glitter)effect;
				glitter.start();
				for(Sprite glitterSprite : glitter.getGlitters())
					attachChild(glitterSprite);
			}
		}
	}	

	private void animate(AnimatedSprite sprite, String spriteName) {
		// Frames play 0, 1, 2, 1, 0 and loop continuously (-1). If the random time is 7.2 seconds,
		// the third and fifth steps each last 7200 ms and the others keep what
		// Utils.createFrameDurations(150, 5) gives; for fire, the third step drops to 150 ms so
		// only the final frame lingers.
		int[] frames = { 0, 1, 2, 1, 0 };
		float timeInSeconds = Utils.random(6, 8.5f);
		long duration = 150;
		long middleDuration = (long) (timeInSeconds * 1000);
		long lastDuration = middleDuration;
		if(spriteName.equals("fire"))
			middleDuration = duration;
		long[] durations = Utils.createFrameDurations(duration, 5);
		durations[2] = middleDuration;
		durations[4] = lastDuration; 
		
		AnimatedSprite.IAnimationListener listener = null;
		// Only the air knight gets a frame listener, because onAnimationFrameChanged repositions
		// it.
		if(spriteName.equals("air"))
			listener = this;
		sprite.animate(durations, frames, -1, listener);
	}
	
	private void fillButtonsNames() {
		_buttonsNames.add("start");
		_buttonsNames.add("multiplayer");
	}

	private void fillKnightsSpritesNames(){
		_knightsSpritesNames.add("fire");
		_knightsSpritesNames.add("earth");
		_knightsSpritesNames.add("air");
		_knightsSpritesNames.add("water");
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {		
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
		// The air knight sits at y 99 on the first and last steps of its sequence and at y 115 on
		// the middle three, so its position follows the frame being shown.
		if (pAnimatedSprite.getUserData().toString().equals("air")) {
			if (pNewFrameIndex == 0 || pNewFrameIndex == 4)
				pAnimatedSprite.setPosition(514.0f, 99.0f);
			else
				pAnimatedSprite.setPosition(514.0f, 115.0f);
		}
		
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
		
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Only knight sprites register a DelayModifier with this scene as listener, so each item
		// here is an AnimatedSprite whose user data names the knight.
		animate((AnimatedSprite) pItem, pItem.getUserData().toString());
	}

	private class MusicCheckboxListener implements ICheckboxListener {
		@Override
		public void onChecked() {
			MusicOfficer.instance().mute();
		}

		@Override
		public void onUnChecked() {
			MusicOfficer.instance().unMute();			
		}
	}
	
	private class StartClickListener implements ButtonSprite.OnClickListener{

		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {			
			// An empty empire name sends the player to empire creation before any map.
			if("".equals(Context.getPlayerEmpire())){
				Publisher.instance().publish(this, Alerts.GoToEmpireCreation);
			} else {
				// Until the general map has been visited, Start opens a region map directly: index
				// runs 3, 2, 1 and the first ready region publishes a Tuple such as (false,
				// "map3"); if no region is ready, nothing is published.
				if(InstanceOfficer.isGeneralMapVisited == false){
					// open the highest region that is ready
					for(int index = 3; index > 0; index--){
						if(Context.isRegionReady(index)){
							Tuple<Boolean, String> mapData = new Tuple<Boolean, String>(false, ("map" + index));
							Publisher.instance().publish(mapData, Alerts.GoToMap);
							break;
						}
					}
				} else {
					Publisher.instance().publish(this, Alerts.GoToGeneralMap);
				}
			}
		}		
	}
	
	private class MultiplayerClickListener implements ButtonSprite.OnClickListener {

		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			// Multiplayer stays locked until level 5 is ready; otherwise only a toast appears.
			if(Context.isLevel5Ready())
				Publisher.instance().publish(this, Alerts.GoToMultiplayerSelection);
			else
				Utils.toast("Finish level 5 to unlock!");
		}		
	}
}
