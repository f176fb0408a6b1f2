/*
 * Shows every player's sigil on a scrollable, pinch-zoomable map laid out by reputation. Loading
 * resources starts the world fetch, and its callback stores the response. Loading the scene then
 * builds the HUD and layers, adds the background and places one row of sigils per cluster from
 * KMeansWrapper, each with a transparent button wired to PlayerClickListener. Touches go to the
 * pinch detector first and to the scroll detector otherwise, and starting either gesture clears
 * any open player details. Leaving the scene removes the HUD and resets the camera.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer.PlayersMap;

import com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldResponse;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Background.ScrollingBackground;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.InstanceOfficer;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.BaseScene;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.SigilSaverLoader;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PlayersMapScene 
						extends BaseScene
						implements IOnSceneTouchListener {
	
	/**
	 * Indices into the scene's children, matching the three layers that createLayers adds in this
	 * order.
	 */
	public static int BackgroundLayer = 0;
	public static int PostBackgroundlLayer = 1;
	public static int SigilsLayer = 2;
	/**
	 * Index into the HUD's children, not the scene's: it is the empty Entity that createHUD
	 * attaches first, which holds the player details.
	 */
	public static int PlayerDetailsLayer = 0;
	
	private NetworkFetchWorldResponse _worldResponse;
	/**
	 * Zoom at the start of a pinch, which the pinch factors multiply rather than the current zoom.
	 */
	private float _zoomFactor = 0.5f;
	private ZoomCamera _camera;
	private SurfaceScrollDetector _scrollDetector;
	private PinchZoomDetector _zoomDetector;
	private PlayerClickListener _clickListner;

	public PlayersMapScene(Camera camera, Engine engine) {
		super("playersMap", "UI/playersMap", engine);
		_camera = (ZoomCamera) camera;
		_scrollDetector = new SurfaceScrollDetector(new ScrollDetectorListener());
		_zoomDetector = new PinchZoomDetector(new ZoomDetectorListener());
		_clickListner = new PlayerClickListener((ZoomCamera) camera, this);
		setOnSceneTouchListener(this);
		_zoomFactor = 0.5f;
	}

	@Override
	public void back() {
		Publisher.instance().publish(this, Alerts.GoToMainMenu);
	}
	
	public void attachToPostBackground(IEntity child) {
		getChildByIndex(PostBackgroundlLayer).attachChild(child);
	}
	
	public void attachToPlayerDetails(IEntity child) {
		_camera.getHUD().getChildByIndex(PlayerDetailsLayer).attachChild(child);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		_zoomDetector.onTouchEvent(pSceneTouchEvent);
		// While pinching, scrolling is off and returns only on a new touch down, so the finger
		// left after a pinch does not pan the map.
		if (_zoomDetector.isZooming()) {
			_scrollDetector.setEnabled(false);
		} else {
			if (pSceneTouchEvent.isActionDown()) {
				_scrollDetector.setEnabled(true);
			}
			_scrollDetector.onTouchEvent(pSceneTouchEvent);
		}
		return false;
	}

	@Override
	protected void onLoadResources() {
		BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList(new String[] {_name, "sigil"}));
		// The response arrives through OnWorldCallback and is read in attachPlayers, so the fetch
		// has to have succeeded before onLoadScene.
		KeepFacade.fetchWorld(new OnWorldCallback());
	}
	
	@Override
	protected void onLoadScene() {
		super.onLoadScene();
		// createHUD runs first because createLayers attaches to the camera's HUD, and the layers
		// must exist before the background and sigils are added.
		createHUD();
		createLayers();
		ScrollingBackground background = new ScrollingBackground(_background
																 .getSectionById(0)
																 .getSectionSprite()
																 .getTextureRegion());
		getChildByIndex(BackgroundLayer).attachChild(background);
		attachPlayers();
	}
	
	@Override
	protected void onExitScene() {
		super.onExitScene();
		_camera.setHUD(null);
		// Undoes the pan and zoom this scene applied to the shared camera.
		_camera.setCenter(400, 240);
		_camera.setZoomFactor(1);
	}
	
    private void createHUD() {
    	HUD hud = new HUD();
    	// This first child becomes the player details layer (index 0), so it must be attached
    	// before the bar and the button.
    	hud.attachChild(new Entity());
    	hud.attachChild(Utils.createReputationBar());    	
    	ClickButton campaign = new ClickButton(-35, GraphicsManager.instance().getHeight() - 100, 
    									       GraphicsManager.instance().getTextureRegion("playersMap", "campaign"), new ToCampaignListener());
    	hud.registerTouchArea(campaign);
    	hud.attachChild(campaign);
    	_camera.setHUD(hud);
    }
	
	private void createLayers() {
		for (int layer = 0; layer < 3; layer ++) {
			attachChild(new Entity());
		}
		_camera.getHUD().attachChild(new Entity());
	}
	
	private void attachPlayers() {
		ArrayList<PlayerData> players = PlayerData.parseMessage(_worldResponse);
		ArrayList<ArrayList<PlayerData>> clusters = KMeansWrapper.cluster(players);
		float maxReputation = getMaxReputation(players);
		// Rows stack from six screen heights, less half the summed row heights from
		// getClustersHeight.
		float startingY = GraphicsManager.instance().getHeight() * 6 - getClustersHeight(clusters, maxReputation) / 2;
		float y = startingY;
		for (ArrayList<PlayerData> cluster: clusters) {
			// Each row's step and centering use its first player's scale, and x then advances by
			// each player's own scale. With width 800, four players and scale 0.5, the row starts
			// at 400 − 2 × 175 = 50.
			float scale = getPlayerScale(cluster.get(0), maxReputation);
			float startingX = GraphicsManager.instance().getWidth() / 2 - cluster.size() / 2.0f * 350 * scale;
			float x = startingX;
			y -= 350 * scale;
			for (PlayerData player: cluster) {
				scale = getPlayerScale(player, maxReputation);
				IEntity sigil = createSigilScaled(x, y, scale, player);
				createSigilButton(sigil, x, y, scale, player);
				x += 350 * scale;
			}
		}
	}
	
	private float getPlayerScale(PlayerData player, float maxReputation) {
		float minScale = 0.4f;
		float maxScale = 2.0f;
		// A maximum of 0 would divide by zero, so every player gets the smallest scale.
		if (maxReputation == 0) {
			return minScale;
		}
		// Reputation relative to the highest, times 2, with a floor of 0.4. With a maximum of 200,
		// reputation 50 gives 0.5, 10 gives 0.4 and 200 gives 2.
		float scale = (float) player.reputation / maxReputation * maxScale;
		return Math.max(minScale, scale);
	}
	
	private IEntity createSigilScaled(float x, float y, float scale, PlayerData player) {
		IEntity sigil = SigilSaverLoader.create(player.sigil);	
		sigil.setPosition(x, y);
		sigil.setScale(scale);
		sigil.setUserData(player);
		getChildByIndex(SigilsLayer).attachChild(sigil);
		return sigil;
	}
	
	private ClickButton createSigilButton(IEntity sigil, float x, float y, float scale, PlayerData player) {
		ITextureRegion dummyTexture = GraphicsManager.instance().getTextureRegion(_name, "transparent");
		// A transparent button laid over the sigil at the same position and scale takes the taps.
		// Scaling from its top-left corner keeps that corner at (x, y).
		ClickButton sigilButton = new ClickButton(x, y, dummyTexture, _clickListner, false);
		sigilButton.setScaleCenter(0, 0);
		sigilButton.setScale(scale);
		// Completes the chain button, sigil, PlayerData that PlayerClickListener walks.
		sigilButton.setUserData(sigil);
		getChildByIndex(SigilsLayer).attachChild(sigilButton);
		registerTouchArea(sigilButton);
		return sigilButton;
	}
	
	private float getMaxReputation(ArrayList<PlayerData> players) {
		// Starts below any int so the first reputation replaces it, and an empty list returns this
		// value.
		float max = -Integer.MAX_VALUE;
		for (PlayerData player: players) {
			if (player.reputation > max) {
				max = player.reputation;
			}
		}
		return max;
	}
	
	private float getClustersHeight(ArrayList<ArrayList<PlayerData>> clusters, float maxReputation) {
		float height = 0;
		ITextureRegion dummyTexture = GraphicsManager.instance().getTextureRegion(_name, "transparent");
		for (ArrayList<PlayerData> cluster: clusters) {
			// Each row adds the transparent texture's height times its first player's scale.
			height += dummyTexture.getHeight() * getPlayerScale(cluster.get(0), maxReputation);
		}
		return height;
	}
	
	private void clearPlayerDetails() {	
		// Removes the backdrop and details and shows every sigil and button again, undoing what a
		// sigil tap did.
		getChildByIndex(PostBackgroundlLayer).detachChildren();
		_camera.getHUD().getChildByIndex(PlayerDetailsLayer).detachChildren();
		IEntity sigilLayer = getChildByIndex(SigilsLayer);
		for (int index = 0; index < sigilLayer.getChildCount(); index ++) {
			sigilLayer.getChildByIndex(index).setVisible(true);
		}
	}
	
	private void setCameraZoomFactor(float pZoomFactor) {
		// Base zoom times the pinch factor, clamped to 0.12–10. A base of 0.5 with factor 3 gives
		// 1.5, while factor 0.1 gives 0.05, which is raised to 0.12.
		float newZoomFactor = _zoomFactor * pZoomFactor;
		if (newZoomFactor < 0.12f) {
			newZoomFactor = 0.12f;
		}
		if (newZoomFactor > 10.0f) {
			newZoomFactor = 10.0f;
		}
		_camera.setZoomFactor(newZoomFactor);
	}
	
	private class OnWorldCallback extends KeepFacade.StandardFailCallback {

		@Override
		public void onSuccess(Object result) {
			_worldResponse = (NetworkFetchWorldResponse) result;
		}
		
	}
	
	private class ScrollDetectorListener implements ScrollDetector.IScrollDetectorListener {

		@Override
		public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
			// The challenge button's touch area is unregistered before the detail entities are
			// detached.
			Utils.unregisterChildrenTouchAreas(PlayersMapScene.this, _camera.getHUD().getChildByIndex(PlayerDetailsLayer));
			clearPlayerDetails();
			float zoomFactor = _camera.getZoomFactor();
			// Dividing by the zoom keeps the map under the finger: at zoom 2 a 10-pixel drag moves
			// the center by 5 units.
			_camera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
		}
		
		@Override
		public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
			float zoomFactor = _camera.getZoomFactor();
			_camera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
		}

		@Override
		public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
			float zoomFactor = _camera.getZoomFactor();
			_camera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
		}
	}
	
	private class ZoomDetectorListener implements PinchZoomDetector.IPinchZoomDetectorListener {

		@Override
		public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent) {
			Utils.unregisterChildrenTouchAreas(PlayersMapScene.this, _camera.getHUD().getChildByIndex(PlayerDetailsLayer));
			clearPlayerDetails();
			_zoomFactor = _camera.getZoomFactor();
		}

		@Override
		public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
			setCameraZoomFactor(pZoomFactor);
		}
		
		@Override
		public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
			setCameraZoomFactor(pZoomFactor);
		}
		
	}
	
	private class ToCampaignListener implements ButtonSprite.OnClickListener {

		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Until region 1 is ready, the button always leads to map1.
			if (!Context.isRegionReady(1)) {
				Tuple<Boolean, String> mapData = new Tuple<Boolean, String>(false, "map1");
				Publisher.instance().publish(mapData, Alerts.GoToMap);	
			} else {
				// Region 1 is ready on this branch, so the downward loop always publishes, at
				// worst map1, until the general map has been visited.
				if (!InstanceOfficer.isGeneralMapVisited) {
					// Go to the furthest region that is ready
					for (int index = 3; index > 0; index --) {
						if (Context.isRegionReady(index)) {
							Tuple<Boolean, String> mapData = new Tuple<Boolean, String>(false, "map" + index);
							Publisher.instance().publish(mapData, Alerts.GoToMap);	
							return;
						}
					}
				} else {
					Publisher.instance().publish(this, Alerts.GoToGeneralMap);	
				}
			}
		}
		
	}

}
