/*
 * Moves an entity around an ellipse by handing the motion to a path modifier that is built from
 * the ellipse's points when the modifier initializes. The side, direction and radius-scale
 * setters, and any added path listeners, are read only in onManagedInitialize, so they must be set
 * before the first initialization or they wait for the next rebuild. An inner listener tells the
 * ellipse listener when the entity reaches the halfway point and again when each lap ends, when
 * the path is also rebuilt so the motion repeats.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Modifiers;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.BusinessLogic.Magics.Air.HurricaneMagic.IEllipseModifierListener;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DurationEntityModifier;
import org.andengine.entity.modifier.PathModifier;

public class EllipseModifier extends DurationEntityModifier
{
	private PathModifier.Path _path;
	private ExtendedPathModifier _pathModifier;
	private IEllipseModifierListener _listener;
	private ArrayList<PathByModifier.IPathModifierListener> _pathListeners;
	private float _fromX, _toX, _fromY, _toY, _a;
	private boolean _isSideRight;
	private boolean _isUp;
	private float _widthConstant, _heightConstant;

	public EllipseModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEllipseModifierListener listener)
	{
		super(pDuration, listener);
		_listener = listener;
		_pathListeners = new ArrayList<PathByModifier.IPathModifierListener>();
		_fromX = pFromX;
		_fromY = pFromY;
		_toX = pToX;
		_toY = pToY;
		float b = (pToX - pFromX) / 2;
		float h = (pToY - pFromY) / 2;

		// _a scales both radii; it is the distance from the start point to the point formed by the
		// half-differences of the end and start coordinates.
		_a = Utils.distance(new PointF(pFromX, pFromY), new PointF(b, h));
		_isSideRight = false;
		_isUp = false;
		_widthConstant = 0.2f;
		_heightConstant = _widthConstant;

	}
	
	public void setIsSideRight(boolean isSideRight)
	{
		_isSideRight = isSideRight;
	}

	public void setIsUp(boolean isUp)
	{
		_isUp = isUp;
	}

	public void setWidthConstant(float widthConstant)
	{
		_widthConstant = widthConstant;
	}

	public void setHeightConstant(float heightConstant)
	{
		_heightConstant = heightConstant;
	}

	public void addPathModifierListener(PathByModifier.IPathModifierListener listener)
	{
		_pathListeners.add(listener);
	}

	@Override
	public DurationEntityModifier deepCopy()
	{
		return new EllipseModifier(mDuration, _fromX, _toX, _fromY, _toY, null);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem)
	{
		// Updates are forwarded to the path modifier, which exists only after onManagedInitialize
		// has run.
		_pathModifier.onUpdate(pSecondsElapsed, pItem);
	}

	@Override
	protected void onManagedInitialize(IEntity pItem)
	{
		float[] CoordsX = new float[360];
		float[] CoordsY = new float[360];
		_path = new PathModifier.Path(360);
		int isSideRightMultiplyer = 1;
		int isUpMultiplyer = 1;

		if (_isSideRight)
			isSideRightMultiplyer = -1;
		if (_isUp)
			isUpMultiplyer = -1;

		// one waypoint per degree around the ellipse
		for (int i = 0; i < 360; i++)
		{			
			// The ellipse is centred on the start point. With _a = 100 and both constants at 0.2,
			// the horizontal radius is 20 and the vertical radius is 10, since y also carries a
			// 0.5 factor. A -1 multiplier mirrors its axis, moving where the lap starts and
			// reversing its direction.
			CoordsX[i] = _fromX + (float) Math.cos((float) (i * 2 * Math.PI / 360)) * _a * _widthConstant * isSideRightMultiplyer;
			CoordsY[i] = _fromY + (float) Math.sin((float) (i * 2 * Math.PI / 360)) * _a * 0.5f * _heightConstant * isUpMultiplyer;
			_path = _path.to(CoordsX[i], CoordsY[i]);
		}

		_pathModifier = new ExtendedPathModifier(mDuration, _path);
		_pathModifier.addPathModifierListener(new RoundPathListener());
		// listeners
		for (PathByModifier.IPathModifierListener pathListener : _pathListeners)
		{
			_pathModifier.addPathModifierListener(pathListener);

		}

	}

	private class RoundPathListener implements PathByModifier.IPathModifierListener
	{
		@Override
		public void onPathStarted(PathByModifier pPathModifier, IEntity pEntity)
		{

		}

		@Override
		public void onPathWaypointStarted(PathByModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
		{
			// Waypoint 180 lies at 180 degrees, opposite the starting point.
			if (pWaypointIndex == 180&&_listener!=null)
				_listener.onEllipseHalf(EllipseModifier.this, pEntity);
		}

		@Override
		public void onPathWaypointFinished(PathByModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
		{
		}

		@Override
		public void onPathFinished(PathByModifier pPathModifier, IEntity pEntity)
		{
			int distance = 50;
			_toX = Utils.random((int) _toX - distance, (int) _toX + distance);
			_toY = Utils.random((int) _toY - distance, (int) _toY + distance);
			// Rebuilding restarts the lap and reattaches the path listener list as it now stands.
			onManagedInitialize(pEntity);
			if (_listener != null)
				_listener.onEllipseHalf(EllipseModifier.this, pEntity);
		}

	}

}
