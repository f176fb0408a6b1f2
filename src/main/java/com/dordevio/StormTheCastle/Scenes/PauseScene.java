/*
 * Pause menu shown as a scroll that rolls down over a running game. onLoadScene builds Continue,
 * Retry and Exit text buttons, leaving out Retry in multiplayer games, and each button gets a
 * matching bullet icon. initializeScrollAnimationListener then places each button and its bullet
 * on frames of the scroll animation. Rolling the scroll back up resumes the game, while Retry and
 * Exit leave the game through alerts on the main Publisher.
 */
package com.dordevio.StormTheCastle.Scenes;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.ActorType;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickText;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollAnimationListener;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollScene;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollShape;
import com.dordevio.StormTheCastle.ThirdParty.Admob;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.Tuple;

import java.util.ArrayList;
import java.util.Locale;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PauseScene extends ScrollScene{
	
	/**
	 * Buttons start at x 380, y 60 and stack 120 units apart: Continue at y 60, Retry at 180 and
	 * Exit at 300, or Exit at 180 when Retry is skipped.
	 */
	private static float FirstOffsetX = 380.0f;
	private static float FirstOffsetY = 60.0f;
	private static float Space = 120.0f;
	private GameScene _scene;
	private CommonGameData _data;
	private ArrayList<ClickText> _buttons;
	private ArrayList<Sprite> _bullets;
	
	public PauseScene(GameScene scene, CommonGameData data, Engine engine) {
		super("pause", "UI/pause", engine);
		_scene = scene;
		_data = data;
		_buttons = new ArrayList<ClickText>();
		_bullets = new ArrayList<Sprite>();
		_scroll.setIsUnloadOnDispose(false);
		setBackgroundEnabled(false);
	}
	
	@Override
	public void scrollIsUp() {
		// This posts on the game publisher, not the main Publisher.
		GamePublisher.instance().publish(_scene, Alerts.ResumeGame);		
	}

	@Override
	public void scrollIsDown() {
		// Reaching the down position counts as a pause and is logged to both analytics services.
		FlurryAgent.logEvent("Pause");
		GaFacade.logEvent("Pause");
	}
	
	@Override
	protected void onLoadResources() {
	}

	@Override
	protected void onLoadScene() {
		super.onLoadScene();
		int space = 0;
		_buttons.add(addTextButton("Continue", space, new ContinueClickListener()));
		space += Space;
		if(_data.actorType != ActorType.Multiplayer){
			_buttons.add(addTextButton("Retry", space, new RetryClickListener()));
			space += Space;
		}
		_buttons.add(addTextButton("Exit", space, new ExitClickListener()));
	}

	@Override
	protected void initializeScrollAnimationListener() {
		defaultAddPatches();
		
		// Buttons and bullets share an index because addTextButton adds exactly one bullet per
		// button. The offsets put indices 0, 1 and 2 on frames 1, 3 and 5 (index 2 gets offset 3),
		// so each row appears two frames after the one above; a multiplayer pause uses frames 1
		// and 3.
		for(int index = 0; index < _buttons.size(); index++){
			int offset = 1;
			if(index == 2 || index == 1){
				offset += index;
			}
			_listener.addItemToFrame(index + offset, new ScrollShape(_buttons.get(index)), true, ScrollAnimationListener.DetailsLayer);
			_listener.addItemToFrame(index + offset, new ScrollShape(_bullets.get(index)), true, ScrollAnimationListener.DetailsLayer);
		}
	}
	
	private ClickText addTextButton(String text, float space, ButtonSprite.OnClickListener onClickListener){
		EwText txt = new EwText(FirstOffsetX, FirstOffsetY + space, GraphicsManager.instance().getFontForPause(),
				text, GraphicsManager.instance().getVertexBufferObjectManager());
		
		ClickText textButton = new ClickText(txt, onClickListener);		
		// The bullet region is looked up by the lowercased label, so each label needs a region of
		// that name in the pause atlas; Locale.US keeps the lowercasing independent of the device
		// language. The bullet sits 16 units left of the text's width-adjusted start and 30 units
		// higher.
		ITextureRegion bulletTexture = GraphicsManager.instance().getTextureRegion("pause", text.toLowerCase(Locale.US));
		_bullets.add(new Sprite(FirstOffsetX - bulletTexture.getWidth() - 16.0f, FirstOffsetY + space - 30.0f,
				bulletTexture, GraphicsManager.instance().getVertexBufferObjectManager()));
		// Only the text is registered for touch; the bullets don't respond to clicks.
		registerTouchArea(textButton);
		return textButton;
	}
	
	private class ContinueClickListener implements ButtonSprite.OnClickListener {
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,float pTouchAreaLocalY) {
			// Continue does the same as the back action.
			back();
		}		
	}
	
	private class RetryClickListener implements ButtonSprite.OnClickListener {
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,float pTouchAreaLocalY) {
			// Retry publishes the same CommonGameData, so the game restarts with identical
			// settings.
			Publisher.instance().publish(_data, Alerts.GoToGame);
		}		
	}
	
	private class ExitClickListener implements ButtonSprite.OnClickListener {
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// A multiplayer exit goes to multiplayer selection and clears the static running flag;
			// other games go to the map with a Tuple whose map name is null. An ad is shown on
			// both paths.
			if(_data.actorType == ActorType.Multiplayer){					
				Publisher.instance().publish(this, Alerts.GoToMultiplayerSelection);
				MultiplayerActor.IsRunning = false;
			}else{
				Publisher.instance().publish(new Tuple<Boolean, String>(false, null), Alerts.GoToMap);
			}
			Admob.showAd();
		}		
	}
}
