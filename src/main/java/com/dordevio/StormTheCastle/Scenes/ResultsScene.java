/*
 * Shows the end-of-game results on a scroll: a winner or loser castle image animated over frames,
 * the coins and any diamonds earned, the play time and a next button. After a win, mine profits
 * then pop in one by one and count the coin total up. The constructor works out the base coin
 * award from whether this level and mode were already completed. initializeScrollAnimationListener
 * builds each frame's shapes, scrollIsDown starts the mine chain and logs analytics, and
 * scrollIsUp records progress and publishes where to navigate. The mine chain passes control
 * between three listeners: a delay, then a scale, then per-coin delay ticks until the counter
 * reaches its target.
 */
package com.dordevio.StormTheCastle.Scenes;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.GameMode.Mode;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollAnimationListener;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollScene;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollShape;
import com.dordevio.StormTheCastle.ThirdParty.Admob;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.TimeUtils;
import org.andengine.util.modifier.IModifier;

public class ResultsScene extends ScrollScene {

	/**
	 * Positions below are offsets from the top-left of the scroll's currently visible sprite, read
	 * at the moment each shape is built.
	 */
	private static float CastleOffsetX = 61;
	private static float CastleOffsetY = -5;
	private static float TimeOffsetX = 268;
	private static float TimeOffsetY = 213;
	private static float CurrencyOffsetX = 155;
	private static float CurrencyOffsetY = 252;
	private static float NextOffsetX = 232;
	private static float NextOffsetY = 315;
	private static float MineOffsetX = 61;
	private static float MineOffsetY = 290;
	
	private int _level;
	private String _mode;
	private int _gameResult;
	private int _baseWinning;
	/**
	 * Profit per mine from the game, in the order the mines are later shown; also summed for the
	 * server coin update.
	 */
	private ArrayList<Float> _minesPorfit;
	/**
	 * One text entity shared by both final frames; its text holds the displayed count, and once a
	 * mine lands its user data holds the Integer target the count climbs to.
	 */
	private EwText _coinsCounter;
	private String _gameDuration;
	private int _diamonds;
	private EwText _diamondsCounter;
	private TextDelayListener _textListener;
	/**
	 * Queue of "+N" labels, one per mine, consumed from the front as mine icons appear.
	 */
	private ArrayList<String> _minesLabels;
	/**
	 * X offset for the next mine icon; it grows by each icon's width plus 10 so the icons line up
	 * left to right.
	 */
	private float _mineOffsetX;
	private boolean _wasMultiplayer;
	
	public ResultsScene(String background, Engine engine, int gameResult, long gameDuration, ArrayList<Float> minesProfit, int diamonds, int level, String mode, boolean wasMultiplayer) {
		super("results", background, engine);
			
		// Init members
		setBackgroundEnabled(false);
		
		_gameResult = gameResult;
		_mode = mode;
		_level = level;
		_wasMultiplayer = wasMultiplayer;
		_minesPorfit = minesProfit;
		_diamonds = diamonds;
		_mineOffsetX = MineOffsetX;
		// Duration arrives in milliseconds and integer division drops the remainder, so 61999 ms
		// formats as 61 seconds.
		_gameDuration = TimeUtils.formatSeconds((int)(gameDuration / 1000));
		_minesLabels = new ArrayList<String>();
		_textListener = new TextDelayListener();
		
		// Must run after _minesLabels and _mode are set, since it fills the labels and checks the
		// mode against stored progress.
		initWinnings();
	}
	
	@Override
	public void scrollIsUp() {
		if(_wasMultiplayer){
			
			Publisher.instance().publish(this, Alerts.GoToMultiplayerSelection);
		}else{
			boolean isLevelFinish = false;
			
			// Get previous level details
			ArrayList<String> levelModes = Context.getLevelModes(_level);
			
			
			// levelModes was read before addLevelMode below, so the first-finish test sees
			// progress as it was before this game. Only a win records the mode, and a first finish
			// counts only for the main mode or a tutorial mode.
			if(_gameResult == 1)
			{
				// Check whether the level is finished for the first time
				if((_mode.equals(Mode.MainMode) || _mode.startsWith("tutorial")) && !levelModes.contains(_mode))
				{
					isLevelFinish = true;
				}
				
				// Add level mode to game data
				Context.addLevelMode(_level, _mode);
			}
			
				// Runs for wins and losses alike, sending the level, the result code and the
				// rounded total mine profit; failures go to the standard fail callback.
				KeepFacade.updateCoins(new Long(_level), new Long(_gameResult), new Long(getMinesProfit()), 
					new KeepFacade.StandardFailCallback());
			
			// Publish event
			int mapId = 1 + _level / 10;
									
			// View map if is last level of region
			if(!(_level % 10 == 0 && isLevelFinish && _level < 30 && !Context.isRegionReady(mapId)))
			{
				// Default path: back to the map, passing whether the level was just finished for
				// the first time. The general map is chosen instead only for a first finish of a
				// level that is a multiple of 10 and below 30 whose region is not ready. Since
				// mapId is 1 + level / 10, level 10 checks region 2 and level 20 checks region 3,
				// while level 30 always lands here.
				Publisher.instance().publish(new Tuple<>(isLevelFinish, null), Alerts.GoToMap);
			}
			else
			{
				// Update region and cloud map animation
				Context.updateRegion(mapId);
				// Marks that region as updated before the general map opens.
				Publisher.instance().publish(this, Alerts.GoToGeneralMap);
			}
		}
	}

	@Override
	public void scrollIsDown() {
		// Mines start appearing only once the scroll is fully down; addMineIcon does nothing after
		// a loss or when there are no mines.
		addMineIcon();
		String name = "Win";
		if(_gameResult != 1)
		{
			name = "Lose";
		}
		
		// Report to analytics
		FlurryAgent.logEvent("Results - " + name);
		GaFacade.logEvent("Results - " + name);
		Admob.showAd();
	}

	@Override
	protected void initializeScrollAnimationListener() {

		defaultAddPatches();
		
		// Get split name part
		String name = "loser";
		if(_gameResult == 1)
			name = "winner";
		
		// The texture group is "results winner" or "results loser", and every frame's texture name
		// is built on the same word.
		String group = "results " + name;
		
		// Add patch frames
		createPatchFrames(_listener, 0, 1, GraphicsManager.instance().getTextureRegion(group, name + "Eighth"));
		createPatchFrames(_listener, 1, 2, GraphicsManager.instance().getTextureRegion(group, name + "155"));
		createPatchFrames(_listener, 2, 3, GraphicsManager.instance().getTextureRegion(group, name + "0.6"));
		createPatchFrames(_listener, 3, 4, GraphicsManager.instance().getTextureRegion(group, name + "0.84"));
		
		// Add final frames
		createPatchFrames(_listener, 4, 5, GraphicsManager.instance().getTextureRegion(group, name));
		// createPatchFrames adds to frame i + 1, so the calls above give frames 1 to 4 one texture
		// each, and this pair gives frames 5 and 6 the full castle texture followed by the final
		// details.
		createFinalFrame(_listener, 5, group, name);
		createPatchFrames(_listener, 5, 6, GraphicsManager.instance().getTextureRegion(group, name));
		createFinalFrame(_listener, 6, group, name);
	}

	/**
	 * Adds the same texture as a castle sprite to frames from + 1 through to; for example from 2,
	 * to 3 fills frame 3 only.
	 */
	private void createPatchFrames(	ScrollAnimationListener listener, int from, int to, ITextureRegion texture){
		
		for (int i = from; i < to; i++) {

			// Create sprite
			addSpriteToFrame(listener, i + 1, texture, CastleOffsetX, CastleOffsetY, ScrollAnimationListener.DetailsLayer);
		}
	}
	
	/**
	 * Called once per final frame. The counters are kept in fields and passed back into
	 * createCurrency, so the second call reuses the text entities built by the first instead of
	 * making new ones.
	 */
	private void createFinalFrame(	ScrollAnimationListener listener, int frameIndex, String group, String name){
		
		// Add next button
		createNext(listener, frameIndex);
		
		// Add diamonds if any were won
		if(_diamonds > 0){
			// Add diamond
			_diamondsCounter = createCurrency(listener, frameIndex, "diamonds", _diamonds, _diamondsCounter, 50);
			
			// Add coins
			_coinsCounter = createCurrency(listener, frameIndex, "coins", _baseWinning, _coinsCounter, -30);
		}
		else{
			// Add coins
			_coinsCounter = createCurrency(listener, frameIndex, "coins", _baseWinning, _coinsCounter, 0);
		}
		
		// Add time
		createTime(listener, frameIndex);
	}
	
	/**
	 * The position is the visible scroll sprite's position plus x and y, so it depends on where
	 * the scroll sits when the frames are built.
	 */
	private void addSpriteToFrame(ScrollAnimationListener listener, int frameIndex, ITextureRegion texture, float x, float y, int layer){
		// Create sprite
		ScrollShape itemSprite = new ScrollShape(
				new Sprite(_scroll.getCurrentVisibleSprite().getX() + x,
						_scroll.getCurrentVisibleSprite().getY() + y,
						texture,
						GraphicsManager.instance().getVertexBufferObjectManager()));
		
		// Add to scene
		listener.addItemToFrame(frameIndex, itemSprite, false, layer);
	}
	
	/**
	 * Lays out "(" plus the time, a clock icon and ")" in a row. The icon starts 5 pixels after
	 * the first text's right edge and the closing bracket 2 pixels after the icon, with both texts
	 * 5 pixels above the icon.
	 */
	private void createTime(ScrollAnimationListener listener, int frameIndex){
				
		// Create text
		ScrollShape textShape = new ScrollShape(
				new EwText(_scroll.getCurrentVisibleSprite().getX() + TimeOffsetX,
						_scroll.getCurrentVisibleSprite().getY() + TimeOffsetY - 5,
						GraphicsManager.instance().getFontForResultsTime(),
						"(" + _gameDuration,
						GraphicsManager.instance().getVertexBufferObjectManager()));
		
		// Create icon
		ScrollShape iconShape = new ScrollShape(
				new Sprite(textShape.getX() + textShape.getWidth() + 5, 
						_scroll.getCurrentVisibleSprite().getY() + TimeOffsetY, 
						GraphicsManager.instance().getTextureRegion("results", "time"),
						GraphicsManager.instance().getVertexBufferObjectManager()));
		
		// Create text
		ScrollShape textShape2 = new ScrollShape(
				new EwText(iconShape.getX() + iconShape.getWidth() + 2,
						_scroll.getCurrentVisibleSprite().getY() + TimeOffsetY - 5,
						GraphicsManager.instance().getFontForResultsTime(),
						")",
						GraphicsManager.instance().getVertexBufferObjectManager()));
		
		
		
		// Add to scene
		listener.addItemToFrame(frameIndex, textShape, false, ScrollAnimationListener.DetailsLayer);
		listener.addItemToFrame(frameIndex, iconShape, false, ScrollAnimationListener.DetailsLayer);
		listener.addItemToFrame(frameIndex, textShape2, false, ScrollAnimationListener.DetailsLayer);
	}
	
	private void createNext(ScrollAnimationListener listener, int frameIndex){
		
		// Create sprite
		RectangularShape sprite;
		
		// Only the last scroll frame gets a working button with a click listener and a registered
		// touch area; earlier frames show the same image as a plain sprite.
		if(frameIndex == ScrollFramesCount - 1)
		{
			sprite = 
					Utils.createNextButton(_scroll.getCurrentVisibleSprite().getX() + NextOffsetX,
							_scroll.getCurrentVisibleSprite().getY() + NextOffsetY,
							"results", 
							new NextClickListener());
			registerTouchArea(sprite);
		}
		else{
			sprite = 
			new Sprite(_scroll.getCurrentVisibleSprite().getX() + NextOffsetX,
					_scroll.getCurrentVisibleSprite().getY() + NextOffsetY,
					GraphicsManager.instance().getTextureRegion("results", "next"),
					GraphicsManager.instance().getVertexBufferObjectManager());
		}
		
		ScrollShape itemSprite = new ScrollShape(sprite);
		
		// Add to scene
		listener.addItemToFrame(frameIndex, itemSprite, false, ScrollAnimationListener.DetailsLayer);
	}
	
	/**
	 * Returns the text entity so callers can keep it. When one is passed in, its text is left
	 * unchanged and it is only added to this frame again, next to a freshly built icon.
	 */
	private EwText createCurrency(ScrollAnimationListener listener, int frameIndex,	String icon, int value, EwText coins, float xoffset){
		
		// Create icon
		ScrollShape coinsPicture = new ScrollShape(
				new Sprite(_scroll.getCurrentVisibleSprite().getX() + CurrencyOffsetX + xoffset, 
						_scroll.getCurrentVisibleSprite().getY() + CurrencyOffsetY, 
						GraphicsManager.instance().getTextureRegion("results", icon),
						GraphicsManager.instance().getVertexBufferObjectManager()));
		coinsPicture.setScale(0.9f);
		
		// Create text
		if(coins == null)
		{
			// The text sits just right of the icon, using the icon's unscaled width, and 5 pixels
			// higher.
			coins = new EwText(_scroll.getCurrentVisibleSprite().getX() + CurrencyOffsetX + coinsPicture.getWidth() + xoffset,
						_scroll.getCurrentVisibleSprite().getY() + CurrencyOffsetY - 5,
						GraphicsManager.instance().getFontForResultsCoins(),
						"     ",
						GraphicsManager.instance().getVertexBufferObjectManager());
			
			coins.setText("" + value);
		}
		
		ScrollShape coinsText = new ScrollShape(coins);
		
		// Add to scene
		listener.addItemToFrame(frameIndex, coinsPicture, false, ScrollAnimationListener.DetailsLayer);
		listener.addItemToFrame(frameIndex, coinsText, false, ScrollAnimationListener.DetailsLayer);
		
		return coins;
	}
	
	/**
	 * Labels round each mine separately, so 12.6 becomes "+13". The base award is paid only when
	 * this mode is not yet recorded for the level, as round(sqrt(level * 30)). Level 10 gives
	 * round(17.32) = 17, and a loss halves that with integer division to 8.
	 */
	private void initWinnings(){
		
		for(Float mineWin : _minesPorfit){
			_minesLabels.add("+" + Math.round(mineWin));
		}
		
		// Init coins if current mode was not completed
		_baseWinning = 0;
		ArrayList<String> levelModes = Context.getLevelModes(_level);
		if(!levelModes.contains(_mode)){
			_baseWinning = (int)Math.round(Math.sqrt(_level * 10 *3));
			
			if(_gameResult != 1){
				_baseWinning /= 2;
			}
		}
	}

	/**
	 * Sums the raw float profits and rounds once at the end; for 1.4 and 1.4 that gives round(2.8)
	 * = 3.
	 */
	private int getMinesProfit(){
		float profit = 0;
		for(Float mineWin : _minesPorfit){
			profit += mineWin;
		}
		return Math.round(profit);
	}
	
	/**
	 * Entry point of the mine chain, also re-entered after each mine's count-up finishes. Each
	 * pass schedules one mine 0.5 s later, so the chain stops once every label is used, and losses
	 * never show mines.
	 */
	private void addMineIcon() {
		
		// Add mine icon
		if(!_minesLabels.isEmpty() && _gameResult == 1){
			DelayModifier textDelay = new DelayModifier(0.5f, new MineDelayListener()); 
			registerEntityModifier(textDelay);
		}
	}

	private Sprite getMineSpriteAndLabel(String text){
		
		// Create sprite
		Sprite mineSprite = new Sprite(_scroll.getCurrentVisibleSprite().getX() + _mineOffsetX, 
				_scroll.getCurrentVisibleSprite().getY() + MineOffsetY, 
				GraphicsManager.instance().getTextureRegion("results", "mine"),
				GraphicsManager.instance().getVertexBufferObjectManager());
		// The mine's value rides along as user data so the scale listener can read it; the "+" is
		// stripped before parsing.
		mineSprite.setUserData(Integer.parseInt(text.replace("+", "")));
		
		// Update offset
		_mineOffsetX += mineSprite.getWidth() + 10;
		
		// Create label
		EwText label = new EwText(8,
				mineSprite.getHeight(),
				GraphicsManager.instance().getFontForCoinsPrice(),
				text,
				GraphicsManager.instance().getVertexBufferObjectManager());
		// The label is a child placed at x 8, just below the sprite's bottom edge, in the sprite's
		// local coordinates.
		mineSprite.attachChild(label);
		
		// Set animation modifier
		ScaleModifier scaler = new ScaleModifier(0.3f, 1.8f, 1f, new MineScaleListener());
		// Pops the icon from 1.8 times its size down to normal over 0.3 s; the end of that
		// animation starts the coin count-up.
		mineSprite.registerEntityModifier(scaler);
		
		return mineSprite;
	}
	
	/**
	 * Steps the counter up by exactly one and schedules the next check 0.03 s later through the
	 * shared listener; once the target is reached, control passes back to addMineIcon for the next
	 * mine.
	 */
	private void changeCoinsTarget(){
		
		if(!isCoinsReachedTarget()){
			int coins = Integer.parseInt(_coinsCounter.getText().toString()) + 1;
			_coinsCounter.setText("" + coins);
			// Animate
			// Set animation modifier
			DelayModifier delay = new DelayModifier(0.03f, _textListener); 
			_coinsCounter.registerEntityModifier(delay);
		}else{
			addMineIcon();
		}
	}
	
	/**
	 * Reads the Integer target from the counter's user data, so it must only run after
	 * MineScaleListener has set one.
	 */
	private boolean isCoinsReachedTarget(){
		
		int target = (Integer)_coinsCounter.getUserData();
		int coins = Integer.parseInt(_coinsCounter.getText().toString());
		return coins == target;
	}
	
	
	/**
	 * Fires after each 0.03 s tick and either hands over to the next mine or takes another step.
	 */
	private class TextDelayListener implements IEntityModifier.IEntityModifierListener{

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			if(isCoinsReachedTarget()){
				addMineIcon();
			}else{
				changeCoinsTarget();
			}
		}
		
	}

	private class MineScaleListener implements IEntityModifier.IEntityModifierListener{

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			// Play sound
			MusicOfficer.instance().playSound("coins");
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// Target = this mine's value + the count already shown; with 17 shown and a +5 mine
			// the target is 22, reached after five 0.03 s ticks.
			Integer incValue = (Integer)pItem.getUserData();
			incValue += Integer.parseInt(_coinsCounter.getText().toString());
			_coinsCounter.setUserData(incValue);
			changeCoinsTarget();
		}
		
	}

	private class MineDelayListener implements IEntityModifier.IEntityModifierListener{

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			
			// Mines are added only while the scroll is still; if it is animating, this delay ends
			// without taking a label and the label stays in the queue.
			if(!_scroll.isAnimating()){
				String text = _minesLabels.remove(0);

				// Create shape
				ScrollShape mineSprite = new ScrollShape(getMineSpriteAndLabel(text));
				// Frame 6 is the last final frame built above; attaching the shape to the scroll
				// shows the icon right away.
				_listener.addItemToFrame(6, mineSprite, false, ScrollAnimationListener.DetailsLayer);
				mineSprite.attach(_scroll);
			}
		}
		
	}

	private class NextClickListener implements ButtonSprite.OnClickListener{

		@Override
		public void onClick(ButtonSprite pButtonSprite,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			back();
		}
		
	}
}
