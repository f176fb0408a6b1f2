/*
 * Hosts the game in an AndEngine activity. It sets up the camera and engine, loads the shared
 * fonts and the two loading scenes, then subscribes itself to Publisher alerts and handles them in
 * takeAction. Most scene changes go through goToScene, which exits the current scene and hands the
 * new one to the shared LoadingScene. The preloaded multiplayer waiting scene is reused instead of
 * rebuilt. Lifecycle callbacks are passed on to the third-party facades and switch the static
 * IsRunning flag, and back presses are debounced on the update thread.
 */
package com.dordevio.StormTheCastle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.AndEngineExtension.AppRater;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Publishers.Requests.PublisherRequest;
import com.dordevio.StormTheCastle.Scenes.BaseScene;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.EmpireCreationScene;
import com.dordevio.StormTheCastle.Scenes.GameScene;
import com.dordevio.StormTheCastle.Scenes.GeneralMapScene;
import com.dordevio.StormTheCastle.Scenes.LoadingScene;
import com.dordevio.StormTheCastle.Scenes.MainMenuScene;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;
import com.dordevio.StormTheCastle.Scenes.Multiplayer.MultiplayerSelectionScene;
import com.dordevio.StormTheCastle.Scenes.Multiplayer.MultiplayerWaitingScene;
import com.dordevio.StormTheCastle.Scenes.Multiplayer.PlayersMap.PlayersMapScene;
import com.dordevio.StormTheCastle.Scenes.OptionsScene;
import com.dordevio.StormTheCastle.Scenes.Shop.ShopScene;
import com.dordevio.StormTheCastle.Scenes.SplashScene;
import com.dordevio.StormTheCastle.ThirdParty.Admob;
import com.dordevio.StormTheCastle.ThirdParty.FacebookFacade;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.ThirdParty.Gcm.GcmIntentService;
import com.dordevio.StormTheCastle.ThirdParty.Gcm.GcmRegistration;
import com.dordevio.StormTheCastle.ThirdParty.GooglePlus;
import com.dordevio.StormTheCastle.ThirdParty.Supersonic;
import com.dordevio.StormTheCastle.Vendor.PlayStoreFacade;
import com.dordevio.StormTheCastle.Vendor.ProductsOfficer;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.AudioOptions;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;

@SuppressLint("NewApi")
public class StormTheCastle extends BaseGameActivity implements IActionTaker
{
	/**
	 * Minimum gap in milliseconds between two back presses that are acted on; checked inside the
	 * update-thread runnable posted by onKeyDown.
	 */
	private static long BackClickInterval = 500;
	/**
	 * Viewport size in world units; FillResolutionPolicy stretches it to the screen, and the
	 * camera bounds below are multiples of it.
	 */
	private static int CAMERA_WIDTH = 800;
	private static int CAMERA_HEIGHT = 480;
	/**
	 * Time of the last accepted back press; it is set in onCreateScene, so a press within 500 ms
	 * of scene creation is ignored.
	 */
	private long _lastBackClickTime;
	/**
	 * Shared loading screen that goToScene passes every new scene through; it is created and
	 * loaded once in onCreateScene.
	 */
	private LoadingScene _loadingScene;
	/**
	 * Built once and reused for every GoToMultiplayerWaiting alert.
	 */
	private MultiplayerWaitingScene _multiplayerWaitingScene;
	/**
	 * Last map opened, so that a GoToMap alert without a name reopens the same map.
	 */
	private String _mapName;
	private Camera mCamera;
	private static final String ConnectionLostTitle = "Connection lost";
	private static final String ConnectionLostMessage = "You have lost connection with the server. Check your internet connection and try again.";
	/**
	 * Set true in onStart and onResume and false in onPause and onStop; public and static, so any
	 * class can read it.
	 */
	public static boolean IsRunning = false;

	@Override
	public EngineOptions onCreateEngineOptions() {
		ZoomCamera camera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Bounds reach four viewports out from the origin: with 800x480, x runs from -3200 to 3200
		// and y from -1920 to 1920.
		camera.setBounds(CAMERA_WIDTH * -4, CAMERA_HEIGHT * -4, CAMERA_WIDTH * 4, CAMERA_HEIGHT * 4);
		camera.setBoundsEnabled(true);
		mCamera = camera;
		mCamera.setZClippingPlanes(-100, 100);
		// true asks for full screen; LANDSCAPE_SENSOR allows either landscape orientation.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR ,new FillResolutionPolicy(), mCamera);
		
		// Music and sound must be enabled in the engine options before MusicOfficer can load
		// audio.
		AudioOptions audioOptions = engineOptions.getAudioOptions();
		audioOptions.setNeedsMusic(true);
		audioOptions.setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback onCreateResourcesCallback) throws Exception
	{
		// Both managers are initialised before the font loading below, because those fonts are
		// obtained from GraphicsManager.
		MusicOfficer.instance().initialize(this);
		GraphicsManager.instance().initialize(getTextureManager(), getVertexBufferObjectManager(), mCamera,this,getFontManager());
		
		
		// The fonts are loaded into the font manager here so that scene text using them can
		// render.
		mEngine.getFontManager().loadFont(GraphicsManager.instance().getFontForCastles(Color.WHITE));
		mEngine.getFontManager().loadFont(GraphicsManager.instance().getFontForDescription());
		mEngine.getFontManager().loadFont(GraphicsManager.instance().getFontForCastles(Color.BLACK));
		
		ProductsOfficer.instance().initialize();
		
		// Signals the engine to continue to onCreateScene.
		onCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback onCreateSceneCallback) throws Exception
	{
		_lastBackClickTime = System.currentTimeMillis();
		// Both loading scenes are created and fully loaded before any other scene, because
		// goToScene and startMultiplayerWaitingScene depend on them.
		_loadingScene = new LoadingScene(this.mEngine);
		_multiplayerWaitingScene = new MultiplayerWaitingScene(this.mEngine);
		
		ArrayList<LoadingScene> loadings = Utils.createList(new LoadingScene[]{_loadingScene, _multiplayerWaitingScene});
		for(LoadingScene scene : loadings)
		{
			scene.LoadResources();
			scene.LoadScene();
		}
		
		// Registers "common" as a permanent trigger with the texture atlas loader before any scene
		// loads its textures.
		BitmapTextureAtlasLoader.instance().addPermanentTrigger("common");
		
		// The loading scene is the engine's first scene until startFirstScene replaces it.
		onCreateSceneCallback.onCreateSceneFinished(_loadingScene);
		
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback onPopulateSceneCallback) throws Exception
	{
		// Each subscription sends that alert to takeAction. They are made before startFirstScene
		// so the first scene's alerts are already handled.
		Publisher.instance().subscribe(this, Alerts.GoToGame);
		Publisher.instance().subscribe(this, Alerts.GoToEmpireCreation);
		Publisher.instance().subscribe(this, Alerts.QuitButtonPressed);
		Publisher.instance().subscribe(this, Alerts.GoToMainMenu);
		Publisher.instance().subscribe(this, Alerts.GoToGeneralMap);
		Publisher.instance().subscribe(this, Alerts.GoToMap);
		Publisher.instance().subscribe(this, Alerts.GoToStore);
		Publisher.instance().subscribe(this, Alerts.GoToOptions);
		Publisher.instance().subscribe(this, Alerts.GoToMultiplayerSelection);
		Publisher.instance().subscribe(this, Alerts.GoToMultiplayerWaiting);
		Publisher.instance().subscribe(this, Alerts.GoToPlayersMap);
		Publisher.instance().subscribe(this, Alerts.BackFromScroll);
		Publisher.instance().subscribe(this, Alerts.RunUiThread);
		Publisher.instance().subscribe(this, Alerts.RunUpdateThread);
		Publisher.instance().subscribe(this, Alerts.RateUs);
		Publisher.instance().subscribe(this, Alerts.NoConnection);
		Publisher.instance().subscribe(this, Alerts.GetActiveScene);

		startFirstScene();
		onPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to Facebook; the store facade gets it only once it reports ready.
		FacebookFacade.instance().onActivityResult(requestCode, resultCode, data);
		if (PlayStoreFacade.instance().isReady())
		{
			PlayStoreFacade.instance().onActivityResult(requestCode, resultCode, data);
		}
		
		// If GooglePlus.onActivityResult returns false, the account chooser is opened again.
		boolean success = GooglePlus.onActivityResult(requestCode, resultCode, data);
		if (!success)
		{
			GooglePlus.chooseAccount(this);
		}
	}

	/**
	 * The type of sender depends on the alert: CommonGameData for GoToGame and GoToStore (null
	 * allowed for the store), Tuple<Boolean, String> for GoToMap, a match token for
	 * GoToMultiplayerWaiting, PublisherRequest for GetActiveScene, and Runnable for NoConnection,
	 * RunUiThread and RunUpdateThread. A payload of the wrong type throws ClassCastException.
	 */
	@Override
	public void takeAction(Alerts alert, Object sender) {
		CommonGameData dto;
		BaseScene scene;
		
		switch (alert)
		{
		case GoToGame:
			dto = (CommonGameData) sender;
			scene = new GameScene(this.mEngine, dto);
			goToScene(scene);
			MusicOfficer.instance().playMusic("game",scene);
			break;
		case GoToEmpireCreation:
			scene = new EmpireCreationScene("UI/elementSelection", mEngine);
			goToScene(scene);
			MusicOfficer.instance().playMusic("menus",scene);
			break;
			
		case QuitButtonPressed:
			exitActivity();
			break;

		case GoToMainMenu:	
			scene = new MainMenuScene("UI/mainMenu", mEngine);
			goToScene(scene);
			MusicOfficer.instance().playMusic("menus",scene);
			
			// Each time the main menu opens, Google sign-in runs if still required and the rate
			// dialog is offered.
			if (GooglePlus.isAuthenticationRequired()) {
				GooglePlus.authenticate(this);
			}
			AppRater.showRateDialog(this);
			break;
		case GoToGeneralMap:
			
			scene = new GeneralMapScene("UI/generalMap", mEngine);
			goToScene(scene);
			MusicOfficer.instance().playMusic("menus",scene);
			break;
			
		case GoToMap:
			// x says whether to start advancing once the map loads; y is the map name, or null to
			// reuse _mapName.
			Tuple<Boolean, String> info = (Tuple<Boolean, String>)sender;
			if (info.y != null)
			{
				_mapName = info.y;
			}
			// Asset path and level number come from the name: "map3" gives "UI/map3" and level 3.
			// The first GoToMap must carry a name, because _mapName starts out null, and the rest
			// of the name after removing "map" must parse as an integer.
			MapScene mapScene = new MapScene("UI/" + _mapName,Integer.parseInt(_mapName.replace("map", "")),_mapName,this.mEngine);
			
			if (!info.x)
			{
				goToScene(mapScene);
			}
			else
			{
				// Passed to the loading scene as its post-load action, so startAdvancing runs on
				// the new map scene.
				goToScene(mapScene,new MapAdvanceActions(mapScene));
			}
			MusicOfficer.instance().playMusic("menus",mapScene);
			break;
			
		case GoToStore:
			
			// A null sender opens the shop with no game data.
			if (sender != null)
				dto = (CommonGameData)sender;
			else
				dto = null;
			BaseScene shopScene = new ShopScene("UI/shop", this.mEngine, dto);
			goToScene(shopScene);
			MusicOfficer.instance().playMusic("menus",shopScene);
			
			break;
			
			case GoToOptions:
				// No playMusic call is made here.
				BaseScene optionsScene = new OptionsScene("UI/options", this.getEngine());
				goToScene(optionsScene);
				break;
			
			case GoToMultiplayerSelection:
				scene = new MultiplayerSelectionScene(this.getEngine());
				goToScene(scene);
				MusicOfficer.instance().playMusic("menus",scene);
				break;
				
			case GoToMultiplayerWaiting:
				// The sender's toString is used as the match token.
				startMultiplayerWaitingScene(sender.toString());
				break;
			
			case GoToPlayersMap:
				scene = new PlayersMapScene(mCamera, this.getEngine());
				goToScene(scene);
				MusicOfficer.instance().playMusic("menus",scene);
				break;
				
			case BackFromScroll:
				// Closes only the child scene of the current scene and leaves the parent showing.
				this.mEngine.getScene().clearChildScene();
				break;
				
			case GetActiveScene:
				// The current scene is written into the request's response field, where the sender
				// reads it.
				PublisherRequest<Scene> request = (PublisherRequest<Scene>)sender;
				request.response = this.mEngine.getScene();
				break;
				
			case NoConnection:
				// A null Runnable is replaced by a keepAlive retry in getConnectionRetryAction.
				Runnable retryAction = (Runnable)sender;
				showConnectionMessageBox(ConnectionLostTitle, ConnectionLostMessage, retryAction);
				break;

			case RunUiThread:
			{
				Runnable uiAction = (Runnable)sender;
				// Lets any code post work to the UI thread or the engine update thread through the
				// publisher.
				this.runOnUiThread(uiAction);
				break;
			}

			case RunUpdateThread:
			{
				Runnable updateAction = (Runnable)sender;
				this.runOnUpdateThread(updateAction);
				break;
			}
			
			case RateUs:
				rateUs();
				break;
				
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Returning true consumes the back key, so the default back behaviour never finishes the
		// activity. The work runs on the update thread alongside scene updates. All other keys go
		// to the superclass.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			this.runOnUpdateThread(new Runnable()
			{
				@Override
				public void run() 
				{
					// Ignore back presses that follow each other too quickly
					long currentTime = System.currentTimeMillis();
					// Example: last accepted at 1000 ms, a press at 1300 is ignored and one at
					// 1500 is handled.
					if (currentTime - _lastBackClickTime >= BackClickInterval)
					{
						MusicOfficer.instance().playSound("click");
						_lastBackClickTime = currentTime;
						// With no scene the main menu opens; an open child scene handles back
						// before its parent does.
						if (StormTheCastle.this.mEngine.getScene() == null)
						{
							StormTheCastle.this.takeAction(Alerts.GoToMainMenu, null);
						}
						else if (StormTheCastle.this.mEngine.getScene().getChildScene() != null)
						{
							StormTheCastle.this.mEngine.getScene().getChildScene().back(); 
						}
						else
						{
							StormTheCastle.this.mEngine.getScene().back(); 
						}
					}
				}
				
			});
			return true;

		}
		else
		{
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		FacebookFacade.instance().onDestroy();
		PlayStoreFacade.instance().disconnect();
		Supersonic.instance().onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		IsRunning = false;
		MusicOfficer.instance().pauseAll();
		FacebookFacade.instance().onPause();
		Supersonic.instance().onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are loaded before the player id is read. An id of 0 means no player exists
		// yet, so one is created and CreatePlayerCallback stores the new id.
		Context.load(getPreferences(MODE_PRIVATE));
		AppRater.appLaunched(this);
		if (Context.getPlayerId() == 0) {
			KeepFacade.createPlayer(new CreatePlayerCallback());
		}
		
		// Registration happens only when the Play services check passes.
		GcmRegistration.initialize(this);
		if (GcmRegistration.checkPlayServices()) {
			GcmRegistration.register();
		}
		
		FacebookFacade.instance().initialize(this,savedInstanceState);
		PlayStoreFacade.instance().connect(this);
		Supersonic.instance().initialize(this);
		Admob.initialize(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		IsRunning = true;
		GaFacade.onStart(this);
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		IsRunning = false;
		FlurryAgent.onEndSession(this);
		// The server session ends on every stop; onResume calls keepAlive.
		KeepFacade.endSession(new KeepFacade.StandardFailCallback());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		IsRunning = true;
		// The result is not used here.
		GcmRegistration.checkPlayServices();
		MusicOfficer.instance().resumeAll();
		FacebookFacade.instance().onResume();
		Supersonic.instance().onResume();
		KeepFacade.keepAlive();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FacebookFacade.instance().onSaveInstanceState(outState);
	}
	
	private void startFirstScene()
	{
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The key is checked before its value is read; any other launch shows the splash scene.
		if (extras != null
			&&
			extras.containsKey("action")
			&&
			extras.getString("action").equals("openToMatch"))
		{
			onClickNotifiaction(extras);
		}
		else
		{
			startCompanyScene();
		}
	}

	private void startCompanyScene() {
		// The splash scene is loaded synchronously and set directly, without the loading scene.
		BaseScene scene = new SplashScene("UI/splash", this.mEngine);
		scene.LoadResources();
		scene.LoadScene();
		this.mEngine.setScene(scene);
		MusicOfficer.instance().playMusic("menus",scene);
	}

	private void onClickNotifiaction(Bundle extras) {
		final String opponent = extras.getString("opponent");
		String matchToken = extras.getString("matchToken");
		
		NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// The opponent name serves as the notification tag together with the shared id, so only
		// that opponent's notification is cancelled.
		manager.cancel(opponent,GcmIntentService.NOTIFICATION_ID);
		
		KeepFacade.startMatch(opponent,matchToken,new GcmIntentService.StartMatchCallback(matchToken));
	}
	
	private class CreatePlayerCallback extends KeepFacade.StandardFailCallback
	{
		@Override
		public void onSuccess(Object result)
		{
			// The result is cast to Long; failures are handled by StandardFailCallback.
			Context.updatePlayerId((Long) result);
		}
	}
	
	private void startMultiplayerWaitingScene(String matchToken)
	{
		// The current scene is exited before the reused waiting scene gets its new token and
		// starts loading.
		if (this.mEngine.getScene() != null)
			((BaseScene)this.mEngine.getScene()).ExitScene();
				
		_multiplayerWaitingScene.setMatchToken(matchToken);
		_multiplayerWaitingScene.startLoading(null);
		MusicOfficer.instance().playMusic("menus",_multiplayerWaitingScene);
	}
	
	private void goToScene(BaseScene scene)
	{
		goToScene(scene,null);
	}
	private void goToScene(BaseScene scene, Runnable postLoadedActions)
	{
		// Every engine scene is cast to BaseScene. If _loadingScene is still null, the new scene
		// is never shown.
		if (this.mEngine.getScene() != null)
			((BaseScene)this.mEngine.getScene()).ExitScene();
		
		if (postLoadedActions != null && _loadingScene != null)
		{
			_loadingScene.startLoading(scene, postLoadedActions);
		}
		else if (_loadingScene != null)
		{
			_loadingScene.startLoading(scene);
		}
	}
	
	private void exitActivity()
	{
		
		// Shared singletons are torn down before the music is stopped and the server session ends,
		// then the activity finishes.
		GraphicsManager.instance().kill();
		Publisher.instance().kill();
		GamePublisher.instance().kill();
		BitmapTextureAtlasLoader.instance().kill();
		ProductsOfficer.instance().kill();
		InstanceOfficer.reset();
		
		MusicOfficer.instance().stopMusic("game",this.mEngine.getScene());
		MusicOfficer.instance().stopMusic("menus",this.mEngine.getScene());

		KeepFacade.endSession(new KeepFacade.StandardFailCallback());

		finish();
	}
	
	/**
	 * Deferred action that starts the map's advance after loading.
	 */
	private class MapAdvanceActions implements Runnable
	{
		private MapScene _mapScene;
		
		public MapAdvanceActions(MapScene mapScene)
		{
			_mapScene = mapScene;
		}

		@Override
		public void run() {
			_mapScene.startAdvancing();
		}
		
	}
	
	private void rateUs()
	{
		// Tries the store app link first, then the web page, and shows a toast only if both fail.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=com.dordevio.StormTheCastle"));
		if (!safelyStartActivity(i)) {
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dordevio.StormTheCastle"));
			if (!safelyStartActivity(i)) {
				Utils.toast("Could not open Android market, please install the market app.");
			}
		}
	}
	
	private void showConnectionMessageBox(final String title, final String message, Runnable callback)
	{
		// The retry action is resolved before the dialog is posted to the UI thread.
		final Runnable retryAction = getConnectionRetryAction(callback);
		
		this.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		       AlertDialog.Builder box = new AlertDialog.Builder(StormTheCastle.this);
		       box.setTitle(title);
		       box.setMessage(message);
		       box.setPositiveButton("TRY AGAIN", new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int whichButton) {
				    	// The click arrives on the UI thread, but the retry is moved to the engine
				    	// update thread.
				    	StormTheCastle.this.runOnUpdateThread(retryAction);
				    }
				    });

		       // Not cancelable, so only TRY AGAIN dismisses the dialog.
		       box.setCancelable(false);
		       box.create().show();
		    }
		});
	}
	
	private Runnable getConnectionRetryAction(Runnable runnable)
	{
		if (runnable == null)
		{
			return new Runnable(){

				@Override
				public void run() {
					KeepFacade.keepAlive();
				}
				
			};
		}
		return runnable;
	}
	
	/**
	 * Returns false if startActivity throws any exception, such as ActivityNotFoundException when
	 * no app handles the intent.
	 */
	private boolean safelyStartActivity(Intent intent) {
	    boolean success = false;
	    try {
	        startActivity(intent);
	        success = true;
	    } catch (Exception e) {
	    }
	    return success;
	}
}
