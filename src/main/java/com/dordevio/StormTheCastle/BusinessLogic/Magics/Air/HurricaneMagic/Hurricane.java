/*
 * Runs a tornado area effect. start() subscribes to KillSoldierHurricane, attaches the sprite to
 * the fourth layer and loops a sound. Each soldier reported by that alert is spun on a small
 * ellipse, then jumps toward a random screen corner and is published as AttackerDead. endGeneral
 * reverses the start steps by stopping the sound, unsubscribing and detaching the sprite.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Air.HurricaneMagic;

import android.graphics.PointF;

import com.dordevio.Multiplayer.Messages.HurricaneMessage;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.EllipseModifier;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.ExtendedPathModifier;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.AreaMagicBuilder;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;
import com.dordevio.StormTheCastle.WorldScaler;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class Hurricane extends AreaMagicBuilder {
	private static final float Range = 110.0f;
	private AnimatedSprite _areaSprite;
	
	public Hurricane(float x, float y, ITiledTextureRegion texture, long duration) {
		super(x, y, Range, duration);
		_areaSprite = new ScreenObject(x, y, "magic", "airhurricane",1);
		// The base class is told not to release items on finish; captured soldiers end through
		// endSingle once their scatter jump lands.
		_isReleaseItemsOnFinish=false;
		// Shifts the sprite by half its scaled size, so (x, y) becomes its centre rather than its
		// top-left corner.
		_areaSprite.setPosition(_areaSprite.getX() - (_areaSprite.getWidthScaled() / 2),
				_areaSprite.getY() - (_areaSprite.getHeightScaled()/2));
		// Z-index is the sprite's bottom edge, so draw order follows how low the sprite stands on
		// screen.
		_areaSprite.setZIndex((int) (_areaSprite.getY() + _areaSprite.getHeightScaled()));
	}
	
	@Override
	public void start() {
		super.start();
		GamePublisher.instance().subscribe(this, Alerts.KillSoldierHurricane);
		GamePublisher.instance().publish(_areaSprite, Alerts.AttachFourthLayer);
		MusicOfficer.instance().playSound("hurricane", true);
	}
	
	public void takeAction(Alerts alert, Object sender) {
		super.takeAction(alert, sender);
		if (alert == Alerts.KillSoldierHurricane) {
			onExecuteMagic((MovingObject)sender);
		}
	}

	public static HurricaneMessage getMessageToServer(float x, float y) {
		ITiledTextureRegion texture = (ITiledTextureRegion) GraphicsManager
				.instance().getTextureRegion("magic", "airhurricane");
		float scale = WorldScaler.getWorldScale(y);
		// The target is offset by the texture size at the scale for y; with width 100, scale 0.5
		// and x 300 this gives 300 - 50 + 50 = 300.
		float xTarget = x - texture.getWidth() * scale + texture.getWidth() / 2;
		float yTarget = y - texture.getHeight() * scale + 60;
		return new HurricaneMessage(x, y, xTarget, yTarget, Range);
	}

	@Override
	protected PointF getLocation() {
		// The reported location is Range below the sprite's top edge, so a top of 200 gives a y of
		// 310.
		return new PointF(_areaSprite.getCenterX(), _areaSprite.getY()+Range);
	}

	protected void endGeneral() {
		super.endGeneral();
		MusicOfficer.instance().pauseSound("hurricane");
		GamePublisher.instance().unsubscribe(this, Alerts.KillSoldierHurricane);
		GamePublisher.instance().publish(_areaSprite, Alerts.DetachFourthLayer);
	}

	protected void endSingle(MovingObject object) {
		GamePublisher.instance().publish(object, Alerts.AttackerDead);
	}
	
	@Override
	protected void onExecuteMagic(MovingObject moving) {
		long currentTime = System.currentTimeMillis();
		long timeTillEnd = _duration-(currentTime-_startingTime);
		// With a 6000 ms duration and 2000 ms elapsed, 4000 ms remain, and the soldier leaves the
		// vortex after a random 2000 to 4000 ms.
		int timeToThrowOutOfVortex = Utils.random((int)(timeTillEnd/2),(int)timeTillEnd);
		// The soldier's own movement is cleared before the vortex modifiers are registered on it.
		moving.clearMovement();
		setRotation(moving, timeTillEnd);
		float fromX = moving.getX();
		float toX = moving.getX()+10;
		float fromY = moving.getY();
		float toY = moving.getY()+10;
		
		// Converts milliseconds to fractional seconds, so 2999 ms becomes 2.999.
		EllipseModifier ellipse = new EllipseModifier
				(timeToThrowOutOfVortex/1000f, fromX, toX , fromY, toY, 
						new EllipseModifierListener());
		// getX is the sprite's left edge after the constructor shift, so only soldiers at or left
		// of that edge circle on the right side.
		if (moving.getX()<= _areaSprite.getX())
			ellipse.setIsSideRight(true);
		else
			ellipse.setIsSideRight(false);
		moving.registerEntityModifier(ellipse);
	}

	private class EllipseModifierListener implements IEllipseModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// When the ellipse ends, the soldier is thrown out toward a corner.
			scatter((MovingObject)pItem);
		}

		@Override
		public void onEllipseHalf(IModifier<IEntity> pModifier, IEntity pItem) {
			
		}
	}

	
	@Override
	protected boolean inRange(MovingObject moving) {
		// While a multiplayer session runs, the base range test is skipped and no soldier counts
		// as in range.
		if (MultiplayerActor.IsRunning)
			return false;
		return super.inRange(moving);
	}
	
	@Override
	protected void initializeMovement() {
		// The path holds a single point at the sprite's centre, so the sprite stays put while the
		// modifier runs. _duration / 1000 is integer division, so 2999 ms gives 2 seconds.
		PathModifier.Path path = new PathModifier.Path(4);
		float startingX= _areaSprite.getCenterX();
		float startingY= _areaSprite.getCenterY();
		path = path.to(startingX, startingY);
		ExtendedPathModifier pathModifier = new ExtendedPathModifier(_duration/1000, path);
		_areaSprite.registerEntityModifier(pathModifier);
		// The animation frames advance every 100 ms.
		_areaSprite.animate(100);
	}
	
	protected void scatter(MovingObject object) {
		PointF corner = getCornerPoint();
		PointF objectLocation = new PointF(object.getX(), object.getY());
		float diffX = corner.x-objectLocation.x;
		float diffY = corner.y-objectLocation.y;
		// The landing point covers half to all of the way to the corner. For an object at x 400
		// and a corner at x 800, toX falls between 600 and 800.
		float toX = objectLocation.x + Utils.random((int)(diffX/2), (int)(diffX));
		float toY = objectLocation.y + Utils.random((int)(diffY/2), (int)(diffY));
		
		// Jump time is distance over 150, so the jump moves at 150 pixels per second, and a
		// 300-pixel jump lasts 2 seconds.
		float time = Utils.distance(objectLocation, new PointF(toX, toY))/150f;
		JumpModifier jump = new JumpModifier(time, object.getX(), toX, object.getY(), toY,
				150, new ScatterModifierListener());
		object.registerEntityModifier(jump);
	}
	
	private PointF getCornerPoint()
	{
		// Values 0 to 3 map in turn to (0,0), (width,0), (width,height) and (0,height).
		int randomCorner = Utils.random(0,3);
		float screenWidth = GraphicsManager.instance().getWidth();
		float screenHeight = GraphicsManager.instance().getHeight();
		return randomCorner==0? new PointF(0,0) :randomCorner==1? new PointF(screenWidth,0) :
			randomCorner==2? new PointF(screenWidth,screenHeight) :randomCorner==3? new PointF(0,screenHeight) :
				null;
	}
	
	private static void setRotation(MovingObject moving, long timeTillEnd) {
		// All three modifiers use the same random turn and last the remaining time in seconds.
		float byRotation = Utils.random(-360, 360);
		RotationByModifier rotation1 = new RotationByModifier(timeTillEnd / 1000f, byRotation);
		RotationByModifier rotation2 = new RotationByModifier(timeTillEnd / 1000f, byRotation);
		RotationByModifier rotation3 = new RotationByModifier(timeTillEnd / 1000f, byRotation);
		// These rotations run on the soldier alongside the ellipse, so it turns while it circles.
		moving.registerEntityModifier(rotation1);
		moving.registerEntityModifier(rotation2);
		moving.registerEntityModifier(rotation3);

	}
	
	private class ScatterModifierListener implements IEntityModifier.IEntityModifierListener {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// A landed soldier is reported as AttackerDead.
			endSingle((MovingObject)pItem);
		}
	}

	

	

	

	
	
	
}
