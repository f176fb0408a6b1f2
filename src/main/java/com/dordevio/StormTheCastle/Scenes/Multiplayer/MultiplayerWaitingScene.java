/*
 * Shows a waiting screen while a multiplayer match is set up over a server connection, then loads
 * the game scene. When the scene fades in, onFade subscribes to server alerts and starts a short
 * delay. When the delay ends, its listener connects and sends the player id with the match token,
 * so setMatchToken must be called before then. A ServerReady alert, acted on only while this scene
 * is current, builds a GameScene that shares the connector, seeds its background with per-empire
 * stats, and loads it; afterwards a dark overlay is shown and readiness is sent, until a
 * RemovePreparing alert detaches the overlay. back closes the connector and returns to multiplayer
 * selection.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer;

import com.dordevio.Multiplayer.Messages.BattleStatsMessage;
import com.dordevio.StormTheCastle.ActorType;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;
import com.dordevio.StormTheCastle.BusinessLogic.Games.ModeData;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Multiplayer.KryoServerConnector;
import com.dordevio.StormTheCastle.Multiplayer.ServerReadyMessage;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.BaseScene;
import com.dordevio.StormTheCastle.Scenes.GameMode.Mode;
import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.StormTheCastle.Scenes.LoadingScene;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class MultiplayerWaitingScene extends LoadingScene implements IActionTaker{

	private class ConnectionListener implements IEntityModifier.IEntityModifierListener{

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// Runs when the 0.1 second delay registered on _txt in onFade ends, so the connection
			// work starts only after the status text is attached. The connection is opened before
			// sendConnect so the connect message has a link to go out on.
			_connector.connectGameServer();
			_txt.setText("Waiting for other players");
			_connector.sendConnect(Context.getPlayerId(), _matchToken);
		}
	}

	private Rectangle _preparing;
	private EwText _txt;
	private KryoServerConnector _connector;
	private String _matchToken;
	
	
	public MultiplayerWaitingScene(Engine engine) {
		super(engine);
		_connector = new KryoServerConnector(engine);
		// AndEngine text reserves room for as many characters as its initial string, so this
		// 38-character placeholder sizes the buffer for every later status message set on it.
		_txt =new EwText(LoadingScene.TextX, LoadingScene.TextY, GraphicsManager.instance().getFontForTutorialInstructions(),
				"00000000000000000000000000000000000000", GraphicsManager.instance().getVertexBufferObjectManager());
	}
	
	public void setMatchToken(String matchToken)
	{
		_matchToken = matchToken;
	}
	
	@Override
	public void back() {
		_connector.close();
		Publisher.instance().publish(this, Alerts.GoToMultiplayerSelection);
	}
		
	@Override
	public void takeAction(Alerts alert, Object sender) {
		switch(alert){
		case RemovePreparing:
			if(_preparing != null)
				_preparing.detachSelf();
			break;
		case ServerReady:
			// Alerts that arrive after the player has left this scene, for example after back, are
			// ignored, so a game only starts from the scene on screen.
			if(this  == _engine.getScene()){
				// For this alert the sender argument carries the payload, and the cast expects a
				// ServerReadyMessage.
				ServerReadyMessage msg = (ServerReadyMessage) sender;
				startGame(msg.level, msg.empires, msg.stats);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns the server's per-empire stats messages into BattleStats keyed by the same empire names
	 * and hands them to the background when the game scene applies its changer. The fifth
	 * BattleStats argument is always zero here.
	 */
	private class StatsInitializer implements Background.IBackgroundChanger
	{
		private HashMap<String, BattleStatsMessage> _stats;
		public StatsInitializer(HashMap<String, BattleStatsMessage> statsMessage) {
			_stats= statsMessage;
		}
		
		@Override
		public void change(Background background) {
			HashMap<String, BattleStats> newStats = new HashMap<String, BattleStats>();
			BattleStatsMessage msg;
			for(String empire : _stats.keySet()){
				 msg = _stats.get(empire);
				newStats.put(empire, new BattleStats(msg.defense, msg.offense, msg.speed, msg.tower, 0));
			}
			background.setStats(newStats);
		}
	}

	private void startGame(int level, LinkedHashMap<String, String> empireNames, HashMap<String, BattleStatsMessage> statsMessage) {
		_txt.setText("Loading match");
		CommonGameData gameData = new CommonGameData("level"+ level,new ModeData(Mode.MainMode), ActorType.Multiplayer);
		// The game scene is given this same connector, so the connection made while waiting
		// carries the match.
		gameData.connector = _connector;
		gameData.empireNames = empireNames;
		BaseScene gameScene = new GameScene(_engine, gameData);
		gameScene.setBackgroundChanger(new StatsInitializer(statsMessage));
		MusicOfficer.instance().playMusic("game", gameScene);
		
		// These inherited fields are set before load() is called.
		_sceneToLoad = gameScene;
		_postLoadedActions = new ReadyRunnable();
		load();
	}
	
	private class ReadyRunnable implements Runnable
	{
		@Override
		public void run() {
			// Defers the work to the engine's update thread, where AndEngine expects entities to
			// be attached.
			_engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					GamePublisher.instance().publish(this, Alerts.UnregisterAllStrongHoldsTouch);
					// The overlay goes up before sendReady so it shows while the other players
					// load, and a RemovePreparing alert later detaches it.
					attachPreparing();
					_connector.sendReady();
				}
			});
		}
	}
	
	private void attachPreparing()
	{
		_preparing = new Rectangle(0, 0, GraphicsManager.instance().getWidth(), GraphicsManager.instance().getHeight(), GraphicsManager.instance().getVertexBufferObjectManager());
		_preparing.setColor(Color.BLACK);
		_preparing.setAlpha(0.5f);
		EwText txt  = new EwText(LoadingScene.TextX-20, LoadingScene.TextY, GraphicsManager.instance().getFontForTutorialInstructions(),
				"Other players loading...",GraphicsManager.instance().getVertexBufferObjectManager());
		_preparing.attachChild(txt);
		// The overlay is handed to the game's direct layer through an alert rather than attached
		// to this scene.
		GamePublisher.instance().publish(_preparing, Alerts.AttachDirectLayer);
	}

	@Override
	protected void createLoadingVisuals() {
		AnimatedSprite sword = new AnimatedSprite(_txt.getX() - 65, SwordY, (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("loading", "sword"), GraphicsManager.instance().getVertexBufferObjectManager());
		attachChild(sword);
	}
	
	@Override
	protected void onFade() {
		setLoadingScene();
		Publisher.instance().subscribe(this, Alerts.ServerReady);
		Publisher.instance().subscribe(this, Alerts.RemovePreparing);
		// Detaching first keeps _txt from being attached twice when the scene fades in again.
		_txt.detachSelf();
		_txt.setText("Connecting to server");
		attachChild(_txt);
		DelayModifier delay = new DelayModifier(0.1f, new ConnectionListener());
		_txt.registerEntityModifier(delay);
	}

}
