/*
 * GameScene builds a ten-layer AndEngine scene for one level and connects the game logic to the
 * display. onLoadResources loads the textures named by getResourcesTriggers. onLoadScene then
 * subscribes to alerts, attaches the background, builds the Game through GameFactory and registers
 * a periodic update handler. From then on, game objects publish alerts that takeAction routes into
 * layers: attaches happen at once, while most layer detaches are posted as SceneRunnables.
 * Pausing, showing results and showing tips stop parts of the game by publishing stop alerts, and
 * later publish the matching resume alerts.
 */
package com.dordevio.StormTheCastle.Scenes;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.ActorType;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Section;
import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.BusinessLogic.Games.GameFactory;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.FastForwardGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.SlowMotionGame;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.BigBrother;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.ITipNotifier;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.TipBubble;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.TipClickBubble;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Icons.Icon;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.SceneRunnable;
import com.dordevio.StormTheCastle.Scenes.GameMode.Mode;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollScene;
import com.dordevio.StormTheCastle.Scenes.Shop.BuyDiamondsClickListener;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.Collection;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class GameScene extends BaseScene implements IActionTaker, IOnSceneTouchListener {


	/**
	 * One listener is shared by every magic icon and by the plus button next to the diamonds bar;
	 * its finish callback refreshes the diamond count text.
	 */
	private BuyDiamondsClickListener _buyDiamondsListener;

	/**
	 * Sums only the Integer amounts carried by UpdateDiamonds alerts, and is handed to
	 * ResultsScene as the diamonds earned in this game.
	 */
	private int _diamondsEarned;
	/**
	 * Text child of _diamondsBar, assigned in createDiamondsIcons when GameInitEnd arrives.
	 */
	private EwText _diamonds;
	private Sprite _diamondsBar;

	private Game _game;

	private CommonGameData _data;
	/**
	 * Created on the first back press and reused by later presses.
	 */
	private PauseScene _pauseScene;
	private ArrayList<Icon> _icons;
	private TipBubble _tip;


	/**
	 * Indices into the ten layer entities the constructor attaches first, so getChildByIndex(n)
	 * returns layer n; lower indices are drawn first, and index 5 has no named constant.
	 */
	private static int SkyLayer = 0;
	private static int CloudsLayer = 1;
	private static int BackgroundLayer = 2;
	private static int EffectsLayer = 3;
	private static int PreLayer = 4;
	private static int FirstLayer = 6;
	private static int SecondLayer = 7;
	private static int ThirdLayer = 8;
	private static int FourthLayer = 9;

	public GameScene(Engine engine, CommonGameData data) {
		
		super(data.level, "levels/" + data.level , engine);
		
		setBackgroundEnabled(false);

		// Each layer keeps its own index as user data; everything attached later directly to the
		// scene (icons, diamonds bar, tips) is drawn above all ten layers.
		for (int i = 0; i < 10; i++) {
			Entity layer = new Entity();
			layer.setUserData(i);
			attachChild(layer);
		}

		setOnSceneTouchListener(this);

		_diamondsEarned = 0;
		_icons = new ArrayList<Icon>();
		_data = data;
		_pauseScene = null;

		_buyDiamondsListener = new BuyDiamondsClickListener(this, engine, new DiamondsPurchaseFinished());
	}

	/**
	 * Lists the texture groups to load; for example, single-player "level10" yields its own name,
	 * the seven shared groups and "city".
	 */
	public ArrayList<String> getResourcesTriggers() {

		
		ArrayList<String> triggers = Utils.createList(_name, "common", "game", "magicIcons", "scroll","pause", "tips");

		// Exact name matches, so "level10" or "level12" do not add the tutorial group.
		if (_name.equals("level1") || _name.equals("level2")) {
			triggers.add("tutorial");
		}
		
		if (_name.equals("level10")) {
			triggers.add("city");
		}
		
		if (_name.equals("level20")) {
			triggers.add("troll");
		}
		
		if(_name.equals("level30")) {
			triggers.add("dragon");
		}
		if (_data.actorType == ActorType.Multiplayer) {

			triggers.add("multiplayer");
		}

		return triggers;
	}

	@Override
	public void takeAction(Alerts alert, Object sender) {

		switch (alert) {
		case GameInitEnd:
			createIcons();
			break;
		case StrongHoldCreated:
			StrongHold strongHold = (StrongHold)sender;
			
			// A stronghold can supply several entities, and all of them go into the fourth layer.
			for (IEntity entity : strongHold.getEntities()) {
				getChildByIndex(FourthLayer).attachChild(entity);
			}
			break;
		case StrongHoldDetach:
			StrongHold castle = (StrongHold)sender;
			// The castle, its target circle and its touch rectangle are removed at once, so a
			// detached castle can no longer be tapped.
			castle.detachSelf();
			castle.getSelectedEffect().getTargetCircle().detachSelf();
			unregisterTouchArea(castle.getTouchRectangle());
			
			break;
		case TreeCreated:
			getChildByIndex(FourthLayer).attachChild((Sprite)sender);
			break;
		case CloudCreated:
			getChildByIndex(CloudsLayer).attachChild((Sprite)sender);
			break;
		case DetachClouds:
			getChildByIndex(CloudsLayer).detachChildren();
			break;
		case SoldierCreated:
			getChildByIndex(FourthLayer).attachChild((Sprite)sender);
			
			break;
		case AttackerDead:
			
			// The dead attacker is only queued here; runUnsubscription in the update handler
			// applies the queue on its next tick.
			GamePublisher.instance().registerToUnsubscription((IActionTaker)sender);

			// Detaches are posted with postRunnable and run on the update thread, while attaches
			// in this switch happen at once. A soldier that neared the spike lives on the third layer.
			postRunnable(new SceneRunnable(this, (Sprite)sender, true, ((Sprite)sender).getParent() == getChildByIndex(ThirdLayer) ? ThirdLayer : FourthLayer));
			break;
		case SelectedOn:
			SelectedEffect onEffect = (SelectedEffect)sender;
			getChildByIndex(ThirdLayer).attachChild(onEffect.getCircle());
			getChildByIndex(ThirdLayer).attachChild(onEffect.getArrow());
			break;
		case SelectedOff:
			SelectedEffect offEffect = (SelectedEffect)sender;
			getChildByIndex(ThirdLayer).detachChild(offEffect.getCircle());
			getChildByIndex(ThirdLayer).detachChild(offEffect.getArrow());
			break;
		case ShowGems:
			showGems();
			break;
		case UpdateDiamonds:
			// Only Integer senders count toward the earned total, but the text is always refreshed
			// from the player's stored diamond total.
			if (sender instanceof Integer) {
				_diamondsEarned += (Integer)sender;
			}
		
			
			_diamonds.setText("" + KeepFacade.fetchPlayer().getDiamonds());
			break;			
		case ResumeGame:
			resume();
			break;
		case AttachTarget:
			IEntity target = (IEntity)sender;
			// Guards against attaching an entity that already has a parent, which AndEngine
			// rejects with an exception.
			if (!target.hasParent()) {
				getChildByIndex(EffectsLayer).attachChild(target);
			}
			
			
			break;
		case DetachTarget:
			postRunnable(new SceneRunnable(this, (Sprite)sender, true, EffectsLayer));
			break;
		case AttachFirstLayer:
			getChildByIndex(FirstLayer).attachChild((IEntity)sender);
			break;
		case DetachFirstLayer:
			postRunnable(new SceneRunnable(this, (IEntity)sender, true, FirstLayer));
			break;
		case AttachPreLayer:
			getChildByIndex(PreLayer).attachChild((IEntity)sender);
			break;
		case DetachPreLayer:
			postRunnable(new SceneRunnable(this, (IEntity)sender, true, PreLayer));
			break;
		case AttachSecondLayer:
			getChildByIndex(SecondLayer).attachChild((IEntity)sender);
			break;	
		case DetachSecondLayer:
			postRunnable(new SceneRunnable(this, (IEntity)sender, true, SecondLayer));
			break;
		case AttachThirdLayer:
			getChildByIndex(ThirdLayer).attachChild((IEntity)sender);
			
			break;
		case DetachThirdLayer:
			postRunnable(new SceneRunnable(this, (IEntity)sender, true, ThirdLayer));
			
			break;
		case AttachFourthLayer:
			getChildByIndex(FourthLayer).attachChild((IEntity)sender);
			break;
		case DetachFourthLayer:
			postRunnable(new SceneRunnable(this, (IEntity)sender, true, FourthLayer));
			break;
		case SortLayers:
			// Only the third and fourth layers are re-sorted by z-index; the update handler
			// publishes this alert about every quarter second.
			getChildByIndex(FourthLayer).sortChildren();
			getChildByIndex(ThirdLayer).sortChildren();
			break;
		case AttachDirectLayer:
			// Direct attaches go onto the scene itself, above every numbered layer.
			attachChild((IEntity)sender);
			break;
		case DetachDirectLayer:
			detachChild((IEntity)sender);

			break;
		case RegisterGameSceneModifiers:
			registerEntityModifier((SequenceEntityModifier)sender);
			break;
		case RegisterUpdateHandler:
			registerUpdateHandler((IUpdateHandler)sender);
			break;
		case RegisterTouchArea:
			registerTouchArea((ITouchArea)sender);
			break;
		case UnregisterTouchArea:
			unregisterTouchArea((ITouchArea)sender);
			break;			
		case GoToResults:
			// Only the first GoToResults is handled while no child scene (pause or results) is
			// shown.
			if (getChildScene() == null) {
				
				int gameResult = (Integer)sender;

				// The level number comes from the name, for example "level12" becomes 12.
				int level = Integer.parseInt(_data.level.replace("level", ""));

				ResultsScene resultsScene = new ResultsScene("UI/results", _engine, gameResult, _game.getGameDuration(), _game.getPlayerMinesProfits() ,_diamondsEarned ,level, _data.mode.name, _data.actorType == ActorType.Multiplayer);

				resultsScene.LoadScene();
				setChildScene(resultsScene);
				resultsScene.scrollDown();

				// The game is paused here in multiplayer as well, unlike in pause().
				pauseGame();
	
				MusicOfficer.instance().playMusic("menus", resultsScene);
				
			}
		default:
			break;
		}

	}

	/**
	 * Up events publish SceneTouchUp; move events publish UpdateLineEffect and then
	 * SceneTouchMove, each with a fresh PointF; down events publish nothing, and every event is
	 * reported as handled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		if (pSceneTouchEvent.isActionUp()) {
			GamePublisher.instance().publish(new PointF(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()), Alerts.SceneTouchUp);
		}
		
		if (pSceneTouchEvent.isActionMove()) {
			GamePublisher.instance().publish(new PointF(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()), Alerts.UpdateLineEffect);
			GamePublisher.instance().publish(new PointF(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()), Alerts.SceneTouchMove);
		
		}
		
		return true;
	}

	@Override
	public void back() {
		// The pause scene loads its resources and scene only once, on the first back press.
		if (_pauseScene == null) {
			_pauseScene = new PauseScene(this, _data, _engine);
			_pauseScene.LoadResources();
			_pauseScene.LoadScene();

		}
		pause(_pauseScene);	
	}



	/**
	 * Ignored while another child scene is shown; in multiplayer the pause scene appears but the
	 * game keeps running.
	 */
	public void pause(ScrollScene pauseScene) {

		if (getChildScene() == null) {
			setChildScene(pauseScene);
			pauseScene.scrollDown();

			if (_data.actorType != ActorType.Multiplayer) {
				pauseGame();
			}

		}
	}

	/**
	 * Publishes the resume counterparts of pauseGame's five stop alerts, in the same order; the
	 * child scene is cleared in every mode.
	 */
	public void resume() {
		clearChildScene();
		if (_data.actorType != ActorType.Multiplayer) {
			GamePublisher.instance().publish(null, Alerts.ResumeIncrement);
			GamePublisher.instance().publish(null, Alerts.ResumeMovement);
			GamePublisher.instance().publish(null, Alerts.AiResume);
			GamePublisher.instance().publish(null, Alerts.ResumeTimers);
			GamePublisher.instance().publish(null, Alerts.RegisterAllStrongHoldsTouch);
		}
		
	}

	@Override
	protected void onLoadResources() {

		BitmapTextureAtlasLoader.instance().managedLoad(getResourcesTriggers());
	}

	@Override
	protected void onLoadScene() {
		
		super.onLoadScene();

		// Subscribing happens before the game is created and initialized, so alerts published
		// during that setup already reach this scene.
		subscribe();

		initalizeBackground();

		String playerEmpire = null;
		
		// The first value of the empire name map becomes the player's empire; it stays null if the
		// map is missing or empty.
		if (_data.empireNames != null && _data.empireNames.size() > 0) {
			playerEmpire = _data.empireNames.values().iterator().next();
		}

		_game = GameFactory.createGame(_data.mode, _data.actorType, _background.getAiName(), playerEmpire);

		if (_data.connector != null) {
			_game.setConnectorForMultiplayerActor(_data.connector);
		}

		if (_data.empireNames != null) {
			_game.setEmpireNames(_data.empireNames);
		}

		_game.initialize(_background);

		GamePublisher.instance().publish(this, Alerts.LoadAI);

		registerUpdateHandler();

		
		handleTipIfNeeded();
		
		if(_data.empireNames != null) {
		    // Every level that has empire names gets the stronghold attention alert except
		    // "level27".
		    if(!_data.level.equals("level27")) {
	                GamePublisher.instance().publish(playerEmpire, Alerts.StrongHoldAttention);
	            }
		}
		
		
	}

	@Override
	protected void onExitScene() {
		// Clears the game publisher and removes the one subscription this scene holds on the
		// general Publisher.
		GamePublisher.instance().reset();
		Publisher.instance().unsubscribe(this, Alerts.GoToResults);
		clearChildScene();
		MusicOfficer.instance().pauseSound("hurricane");
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Scaling the elapsed time here speeds up or slows down everything the scene updates,
		// including update handlers and entity modifiers.
		if (_game instanceof SlowMotionGame) {
			super.onManagedUpdate(pSecondsElapsed * SlowMotionGame.SlowMotionMultiplier);	
		} else if (_game instanceof FastForwardGame) {
			super.onManagedUpdate(pSecondsElapsed * FastForwardGame.FastForwardMultiplier);	
		} else {
			super.onManagedUpdate(pSecondsElapsed);
		}

	}


	protected void subscribe() {
		GamePublisher.instance().subscribe(this, Alerts.GameInitEnd);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldCreated);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldDetach);
		GamePublisher.instance().subscribe(this, Alerts.SoldierCreated);
		GamePublisher.instance().subscribe(this, Alerts.AttackerDead);
		GamePublisher.instance().subscribe(this, Alerts.SelectedOn);
		GamePublisher.instance().subscribe(this, Alerts.SelectedOff);
		GamePublisher.instance().subscribe(this, Alerts.ResumeGame);
		GamePublisher.instance().subscribe(this, Alerts.AttachTarget);
		GamePublisher.instance().subscribe(this, Alerts.DetachTarget);
		GamePublisher.instance().subscribe(this, Alerts.AttachFirstLayer);
		GamePublisher.instance().subscribe(this, Alerts.DetachFirstLayer);
		GamePublisher.instance().subscribe(this, Alerts.AttachPreLayer);
		GamePublisher.instance().subscribe(this, Alerts.DetachPreLayer);
		GamePublisher.instance().subscribe(this, Alerts.AttachSecondLayer);
		GamePublisher.instance().subscribe(this, Alerts.DetachSecondLayer);
		GamePublisher.instance().subscribe(this, Alerts.AttachThirdLayer);
		GamePublisher.instance().subscribe(this, Alerts.DetachThirdLayer);
		GamePublisher.instance().subscribe(this, Alerts.AttachFourthLayer);
		GamePublisher.instance().subscribe(this, Alerts.DetachFourthLayer);
		GamePublisher.instance().subscribe(this, Alerts.AttachDirectLayer);
		GamePublisher.instance().subscribe(this, Alerts.DetachDirectLayer);
		GamePublisher.instance().subscribe(this, Alerts.TreeCreated);
		GamePublisher.instance().subscribe(this, Alerts.CloudCreated);
		GamePublisher.instance().subscribe(this, Alerts.DetachClouds);
		GamePublisher.instance().subscribe(this, Alerts.RegisterTouchArea);
		GamePublisher.instance().subscribe(this, Alerts.UnregisterTouchArea);
		GamePublisher.instance().subscribe(this, Alerts.RegisterUpdateHandler);
		GamePublisher.instance().subscribe(this, Alerts.SortLayers);
		GamePublisher.instance().subscribe(this, Alerts.RegisterGameSceneModifiers);
		GamePublisher.instance().subscribe(this, Alerts.ShowGems);
		GamePublisher.instance().subscribe(this, Alerts.UpdateDiamonds);
		
		// GoToResults goes through the general Publisher, which the update handler also uses to
		// send it.
		Publisher.instance().subscribe(this, Alerts.GoToResults);

	}

	/**
	 * Both counters accumulate the already scaled frame time; at 60 frames per second (about
	 * 0.0167 s each), count first exceeds 0.2 on the 13th frame.
	 */
	private void registerUpdateHandler() {
		this.registerUpdateHandler(new IUpdateHandler() {
			private float count = 0;
			private float sortCount = 0;
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				
				count += pSecondsElapsed;
				sortCount += pSecondsElapsed;

				if (count > 0.2) {

					if (_data.actorType != ActorType.Multiplayer) {
					
						// A nonzero result means the game has ended, and the same value becomes
						// the results scene's gameResult.
						int gameCurrentResult = _game.isGameOver();
						
						if (gameCurrentResult != 0) {
							_game.onGameEnd();
							Publisher.instance().publish(gameCurrentResult, Alerts.GoToResults);
						}

						if (_data.mode.name.equals(Mode.MainMode)) {
							// The accumulated count is reported before it is reset, so the tracked
							// duration grows by roughly 0.2 s per tick.
							BigBrother.updateDuration(Integer.parseInt(_data.level.replace("level", "")), count);
						}

					}

					
					// Queued unsubscriptions, for example those of dead attackers, are applied
					// before the game advances.
					GamePublisher.instance().runUnsubscription();
					
					_game.update();

					count = 0;
				}

				if (sortCount > 0.25) {
					GamePublisher.instance().publish(this, Alerts.SortLayers);
					sortCount = 0;
				}

			}

			@Override
			public void reset() {

			}
		});
	}

	/**
	 * Sky sections go to the sky layer, other sections with a sprite go to the background layer,
	 * and a section's animated sprites go to the fourth layer or, for skeletons, the background
	 * layer.
	 */
	private void initalizeBackground() {

		for (Section section : _background.getSections()) {
			Sprite sectionSprite = section.getSectionSprite();

			if (section.getName().equals("sky")) {
				getChildByIndex(SkyLayer).attachChild(sectionSprite);
			} else if (sectionSprite != null) {
				
				if (_data.level.equals("level1") || _data.level.equals("level2")) {
			    	Color color = sectionSprite.getColor();
			    	// On the first two levels the background is dimmed; for example, white (1, 1,
			    	// 1) becomes (0.8, 0.9, 0.9).
			    	sectionSprite.setColor(color.getRed() * 0.8f, color.getGreen() * 0.9f, color.getBlue() * 0.9f);
			    }
				
			    getChildByIndex(BackgroundLayer).attachChild(sectionSprite);
				
			}

			for (AnimatedSprite sprite : section.getSprites()) {
				
				if (!sprite.getUserData().equals("skeleton")) {
					// The z-index is the sprite's bottom edge, for example y 300 plus height 50
					// gives 350, so sprites lower on screen sort in front when SortLayers runs.
					sprite.setZIndex((int)(sprite.getY() + sprite.getHeightScaled()));
					getChildByIndex(FourthLayer).attachChild(sprite);
					if (sprite.getUserData().equals("goldPile")) {
						// Gold piles are forced to z-index 0, so they sort behind the other
						// sprites in the fourth layer.
						sprite.setZIndex(0);
					}
				} else {
					
					getChildByIndex(BackgroundLayer).attachChild(sprite);

				}

			}
		}
	}

	private void createIcons() {

		// Icons are placed from the right screen edge leftward; with width 800 and 60-wide icons,
		// the first lands at x 721 and the next at 642.
		float x = GraphicsManager.instance().getWidth();
		int space = 19;
		Icon icon = null;

		Collection<Magic> magics = _game.getPlayerMagics();

		for (Magic magic : magics) {

			// Every icon gets the same fixed price of 10.
			int price = 10;
			icon = new Icon(0, -2, magic.getName(), price, magic.isDragRequired(), magic.isOneClick(), magic.isFindAttacker(), _buyDiamondsListener);

			x = x - icon.getWidth() - space;
			icon.setX(x);
			_icons.add(icon);

			this.attachChild(icon);
			this.registerTouchArea(icon);
		}
		
		createDiamondsIcons();

	}
	
	private void createDiamondsIcons() {
		
		_diamondsBar = Utils.createDiamondsBar();
		_diamonds = (EwText)_diamondsBar.getFirstChild();
		attachChild(_diamondsBar);
		
		// The plus button sits 28 pixels in from the bar's right edge and 1 pixel above its top.
		ClickButton plus = new ClickButton(_diamondsBar.getX() + _diamondsBar.getWidth() - 28, _diamondsBar.getY() - 1, GraphicsManager.instance().getTextureRegion("levels", "plus"), _buyDiamondsListener);
		
		registerTouchArea(plus);
		attachChild(plus);
		
	}
	
	private void showGems() {
		
		
		// Pulses the diamonds bar twice, from scale 1 to 1.5 and back, with 0.3 s per step and 1.2
		// s in all.
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				new ScaleModifier(0.3f , 1, 1.5f), 
				new ScaleModifier(0.3f , 1.5f, 1f), 
				new ScaleModifier(0.3f , 1, 1.5f),
				new ScaleModifier(0.3f , 1.5f, 1f) 
				);
		
		_diamondsBar.registerEntityModifier(sequenceEntityModifier);
		
		
	}

	
	/**
	 * Publishes five stop alerts, covering increments, movement, AI, timers and stronghold touch;
	 * resume publishes the matching resume alerts.
	 */
	private void pauseGame() {
		GamePublisher.instance().publish(null, Alerts.StopIncrement);
		GamePublisher.instance().publish(null, Alerts.StopMovement);
		GamePublisher.instance().publish(null, Alerts.AiStop);
		GamePublisher.instance().publish(null, Alerts.StopTimers);
		GamePublisher.instance().publish(null, Alerts.UnregisterAllStrongHoldsTouch);
		
	}
	
	/**
	 * Only in main mode: a level's tip is shown at most once, as tracked by Context, and the
	 * level's play count rises on every load.
	 */
	private void handleTipIfNeeded() {
		if (_data.mode.name.equals(Mode.MainMode)) {
			int level = Integer.parseInt(_data.level.replace("level", ""));
			String tipText = BigBrother.checkForTip(level);
			
			if(!Context.wasTipDelivered(level) && tipText != null) {
				// AI and increments stay stopped until the player dismisses the bubble and
				// GameTipNotifier resumes them.
				GamePublisher.instance().publish(this, Alerts.AiStop);
				GamePublisher.instance().publish(null, Alerts.StopIncrement);
				
				_tip = new TipClickBubble( 25, 150, tipText, new GameTipNotifier(), this);
				attachChild(_tip);
				_tip.start();
				Context.tipDelivery(level);				
			}
			
			BigBrother.increaseTimesPlayed(level);
		}
	}
	
	/**
	 * Removes and stops the bubble, then publishes the two resume alerts that undo the stops sent
	 * in handleTipIfNeeded.
	 */
	private class GameTipNotifier implements ITipNotifier {
		@Override
		public void notifiyTipCompleted() {
			_tip.detachSelf();
			_tip.stop();
			GamePublisher.instance().publish(this, Alerts.AiResume);
			GamePublisher.instance().publish(null, Alerts.ResumeIncrement);
		}
		
	}
	
	/**
	 * Runs when a diamond purchase finishes and refreshes the bar from the player's current
	 * diamond total.
	 */
	private class DiamondsPurchaseFinished implements Runnable {

		@Override
		public void run() {			
			_diamonds.setText("" + KeepFacade.fetchPlayer().getDiamonds());
		}
		
	}
}
