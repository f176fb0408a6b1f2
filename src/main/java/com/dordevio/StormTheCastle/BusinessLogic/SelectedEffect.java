/*
 * Draws the selection marker for one move: a ring sprite at the target point, a hidden target ring
 * at the same spot, and a triangle arrow anchored at the source. The constructor subscribes the
 * instance to the game publisher. On UpdateLineEffect, the arrow is stretched and rotated toward
 * the touch point, or toward whichever target ring is currently shown. On touch-up alerts, the
 * arrow collapses. A static field shared by all instances holds the one shown target ring, so
 * every instance's arrow snaps to it.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Shapes.Triangle;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;
import com.dordevio.StormTheCastle.WorldScaler;

import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class SelectedEffect implements IActionTaker {

	private float _x, _y;

	private Sprite _circle;
	private ITextureRegion _lowCircle;
	private ITextureRegion _highCircle;
	private IShape _touchedArea;
	private Sprite _targetCircle;
	/**
	 * Shared across all instances; holds the target ring of whichever instance is currently
	 * touched, or null.
	 */
	private static Sprite CurrentTargetCircle;
	private Triangle _arrow;
	private boolean _isTargetCircleEnabled;
	private boolean _isEnoughSoldiers;

	public SelectedEffect(float fromX, float fromY, float toX, float toY,
			float direction, float width) {

		_x = fromX;
		_y = fromY;

		_highCircle = GraphicsManager.instance().getTextureRegion("effects",
				"selected");
		_lowCircle = GraphicsManager.instance().getTextureRegion("effects",
				"selectedLow");

		
		// Shifts x left by half the width; for example, toX 300 with width 100 gives 250.
		final float newX = toX - (width / 2f);
		
		_isTargetCircleEnabled = true;
		// Scaled-down positions get the circles and arrow lifted upwards
		float offsetY = 0f;
		float scale = WorldScaler.getWorldScale(toY);
		// For example, a scale of 0.6 lifts the sprites by 65 × 0.4 = 26 units.
		if (scale < 1f)
			offsetY = 65f * (1f - scale);

		_circle = new Sprite(newX, toY - offsetY, _highCircle,
				GraphicsManager.instance().getVertexBufferObjectManager());

		_targetCircle = new Sprite(newX, toY - offsetY,
				GraphicsManager.instance().getTextureRegion("effects",
						"selectedTarget"), GraphicsManager.instance()
						.getVertexBufferObjectManager());

		
		_targetCircle.setVisible(false);

		_arrow = new Triangle(_x, _y - offsetY, 30f, 1f, 3f, GraphicsManager
				.instance().getVertexBufferObjectManager());
		
		// This must run after both _arrow and _circle are built, because it styles both.
		setEnoughSoldiers(true);

		WorldScaler.worldScale(_circle);
		WorldScaler.worldScale(_targetCircle);

		subscribe();

	}

	public void setTouchedArea(IShape area) {
		_touchedArea = area;
	}

	public Sprite getCircle() {
		return _circle;
	}

	public Shape getArrow() {
		return _arrow;
	}

	public Sprite getTargetCircle() {
		return _targetCircle;
	}

	public boolean isEnoughSoldiers() {
		return _isEnoughSoldiers;
	}

	public void setIsTargetCircleEnabled(boolean value) {
		_isTargetCircleEnabled = value;
		
		if (value == false)
			_targetCircle.setVisible(false);
	}
	
	
	public void setEnoughSoldiers(boolean value) {
		_isEnoughSoldiers = value;
		if (value) {
			_arrow.setColor(Color.YELLOW);
			_circle.setTextureRegion(_highCircle);
		} else {
			_arrow.setColor(Color.RED);
			_circle.setTextureRegion(_lowCircle);
		}
		// Set after the color, so both yellow and red arrows stay at quarter opacity.
		_arrow.setAlpha(0.25f);
	}

	public void setTouched(boolean value) {
		if (value && _isTargetCircleEnabled) {
			_targetCircle.setVisible(true);
			_arrow.setVisible(false);
			// Claims the shared slot, so other instances' arrows point at this ring.
			CurrentTargetCircle = _targetCircle;
		} else {
			_targetCircle.setVisible(false);
			_arrow.setVisible(true);
			// Reapplies the arrow color and alpha for the current soldier state.
			setEnoughSoldiers(_isEnoughSoldiers);
			// Releases the shared slot only if this instance owns it.
			if (_targetCircle == CurrentTargetCircle)
				CurrentTargetCircle = null;
		}
	}

	@Override
	public void takeAction(Alerts alert, Object sender) {
		
		switch (alert) {
		case UpdateLineEffect:
			PointF loc = (PointF) sender;
			
			// This needs setTouchedArea to have been called, because _touchedArea is read here.
			if (_targetCircle.isVisible() && _isTargetCircleEnabled) 
				setTouched(_touchedArea.contains(loc.x, loc.y));
			
			if (CurrentTargetCircle == null)
				relocateArrow(loc);
			else
				relocateArrow(CurrentTargetCircle.getCenter());
			
			
			
			
			break;

		case StrongHoldTouchedUp:
		case SceneTouchUp:
			// Restores the one-unit, unrotated arrow built in the constructor.
			_arrow.setHeight(1f);
			_arrow.setRotation(0f);
			break;
		}
	}

	private void relocateArrow(PointF loc) {

			PointF from = new PointF(_x, _y);

			float distance = Utils.distance(from, loc);
			float degree = Utils.degrees(loc, from);

			_arrow.setPosition(loc.x, loc.y);
			// The height equals the source-to-point distance, so the arrow spans the gap.
			_arrow.setHeight(distance);
			_arrow.setRotation(90f + degree);

		
	}

	private void subscribe() {
		GamePublisher.instance().subscribe(this, Alerts.UpdateLineEffect);
		GamePublisher.instance().subscribe(this, Alerts.SceneTouchUp);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldTouchedUp);
	}

}
