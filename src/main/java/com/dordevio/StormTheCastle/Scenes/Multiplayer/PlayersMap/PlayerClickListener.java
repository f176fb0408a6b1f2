/*
 * Handles a tap on a player's sigil by flying the camera to it, darkening the map and then showing
 * the player's details. onClick starts two one-second animations at once: an invisible entity that
 * the camera chases, and a zoom driven by another entity's X. When the move ends, a black
 * rectangle fades in on the scene's post-background layer. When that fade ends,
 * BackgroundAlphaListener follows the user-data chain back to the PlayerData, adds name, motto,
 * reputation and, for other players, a challenge button to the HUD details layer, and hides the
 * rest of the sigils layer.
 */
package com.dordevio.StormTheCastle.Scenes.Multiplayer.PlayersMap;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class PlayerClickListener implements ButtonSprite.OnClickListener {
	
	private ZoomCamera _camera;
	private PlayersMapScene _scene;
	
	public PlayerClickListener(ZoomCamera camera, PlayersMapScene scene) {
		_camera = camera;
		_scene = scene;
	}

	@Override
	public void onClick(final ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The sigil button's scale comes from the player's reputation and sets both the
		// destination offset and the target zoom.
		final float scale = pButtonSprite.getScaleX();
		startMovement(pButtonSprite, scale);
		startZoom(scale);
	}
	
	private void startAddPlayerDetails(ButtonSprite sigil) {
		// An 18000 by 18000 rectangle centered on the sigil's position covers the map around it.
		// It stores the sigil button as user data so the fade listener can reach the player.
		Rectangle background = new Rectangle(sigil.getX() - 9000, sigil.getY() - 9000, 18000, 18000, GraphicsManager.instance().getVertexBufferObjectManager());
		background.setUserData(sigil);
		background.setColor(Color.BLACK);
		background.setAlpha(0);
		// Fades from 0 to 0.9 alpha in half a second, and the details appear only after this
		// finishes.
		background.registerEntityModifier(new AlphaModifier(0.5f, 0, 0.9f, new BackgroundAlphaListener()));
		_scene.attachToPostBackground(background);
	}
	
	private void addPlayerDetails(ButtonSprite sigil, PlayerData player) {
		float spaceY = 50;
		float offsetX = 468;
		float offsetY = 83;
		addPlayerText(offsetX, offsetY, player.name, GraphicsManager.instance().getFontForPlayerName());
		// The name sits at y 83, the motto at 183 and the reputation at 283. The shield is 10
		// lower, and the number is shifted right by the shield's width plus 10.
		offsetY += spaceY * 2;
		addPlayerText(offsetX, offsetY, '\"' + player.motto + '\"', GraphicsManager.instance().getFontForPlayerMotto());
		offsetY += spaceY * 2;
		offsetX += addReputationIcon(offsetX, offsetY + 10) + 10;
		addPlayerText(offsetX, offsetY, "" + player.reputation, GraphicsManager.instance().getFontForPlayerMotto());
		offsetY += spaceY * 4;
		// The local player's own sigil gets no challenge button.
		if (!player.id.equals(Context.getPlayerId())) {
			addChallengeButton(658, 353, player.id);
		}
	}
	
	private void addPlayerText(float x, float y, String text, Font font) {
		EwText txt = new EwText(x, y, font, text, GraphicsManager.instance().getVertexBufferObjectManager());
		TextOptions options = new TextOptions(AutoWrap.LETTERS, 350);
		txt.setTextOptions(options);
		txt.setAutoWrapWidth(300);
		_scene.attachToPlayerDetails(txt);
	}
	
	private float addReputationIcon(float x, float y) {
		Sprite icon = new Sprite(x, y, GraphicsManager.instance().getTextureRegion("playersMap", "shield"), GraphicsManager.instance().getVertexBufferObjectManager());
		_scene.attachToPlayerDetails(icon);
		return icon.getWidth();
	}
	
	private void addChallengeButton(float x, float y, final Long playerId) {
		ClickButton challenge = new ClickButton(x, y, GraphicsManager.instance().getTextureRegion("playersMap", "challenge"), new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				KeepFacade.challenge(playerId, new KeepFacade.StandardFailCallback());
			}
		});
		// Registered on the scene, so starting a scroll or pinch unregisters it through the
		// details layer before clearing.
		_scene.registerTouchArea(challenge);
		_scene.attachToPlayerDetails(challenge);
	}
	
	private void clearPlayersSigils(IEntity clickedSigil) {
		IEntity sigilLayer = _scene.getChildByIndex(PlayersMapScene.SigilsLayer);
		for (int index = 0; index < sigilLayer.getChildCount(); index ++) {
			IEntity child = sigilLayer.getChildByIndex(index);
			// Only the clicked sigil entity stays visible. Every other child, its own transparent
			// button included, is hidden until clearPlayerDetails shows them again.
			if (child != clickedSigil) {
				child.setVisible(false);
			}
		}
	}
	
	private void startMovement(final ButtonSprite pButtonSprite, float scale) {
		float[] centerCoordinates = pButtonSprite.getSceneCenterCoordinates();
		// The target is 100 × scale right and 5 × scale below the sigil's scene center, so scale
		// 0.5 gives offsets of 50 and 2.5.
		float destinationX = centerCoordinates[0] + 100 * scale;
		float destinationY = centerCoordinates[1] + 5 * scale;
		// The camera chases this invisible entity while it moves to the sigil
		Entity dummy = new Entity(_camera.getCenterX(), _camera.getCenterY());
		MoveModifier movement = new MoveModifier(1, dummy.getX(), destinationX, dummy.getY(), destinationY, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Chasing stops now; the dummy is detached on the next update, outside its parent's
				// child loop, and the backdrop fade starts at once.
				_camera.setChaseEntity(null);
				final IEntity movedDummy = pItem;
				_scene.postRunnable(new Runnable() {

					@Override
					public void run() {
						movedDummy.detachSelf();
					}
				});
				startAddPlayerDetails(pButtonSprite);
			}
		});
		// Attached so the engine updates the dummy and runs its modifier.
		_scene.attachToPlayerDetails(dummy);
		_camera.setChaseEntity(dummy);
		dummy.registerEntityModifier(movement);
	}
	
	private void startZoom(float scale) {
		// Bigger sigils get less zoom: scale 0.5 gives 3 and scale 2 gives 0.75.
		float destinationZoom = 1.5f / scale;
		// The X of this invisible entity is animated and copied into the camera zoom factor
		Entity dummy = new Entity(_camera.getZoomFactor(), 0);
		MoveXModifier zoom = new MoveXModifier(1, _camera.getZoomFactor(), destinationZoom) {
			
			@Override
			protected void onSetInitialValue(IEntity pEntity, float pX) {
				super.onSetInitialValue(pEntity, pX);
				_camera.setZoomFactor(pX);
			}

			@Override
			protected void onSetValue(IEntity pEntity, float pPercentageDone, float pX) {
				super.onSetValue(pEntity, pPercentageDone, pX);
				_camera.setZoomFactor(pX);
			}
		};
		_scene.attachToPlayerDetails(dummy);
		dummy.registerEntityModifier(zoom);
	}
	
	private class BackgroundAlphaListener implements IEntityModifier.IEntityModifierListener {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// The rectangle's user data is the sigil button, whose user data is the sigil entity,
			// whose user data is the PlayerData set by PlayersMapScene.
			ButtonSprite sigilButton = (ButtonSprite) pItem.getUserData();
			IEntity sigil = (IEntity) sigilButton.getUserData();
			PlayerData player= (PlayerData) sigil.getUserData();
			addPlayerDetails(sigilButton, player);
			clearPlayersSigils(sigil);
		}
		
	}

}
