/*
 * Moves an entity along a waypoint path by relative steps rather than to absolute positions. The
 * constructor turns each pair of consecutive waypoints into a move-by modifier whose duration is
 * proportional to that segment's length, then chains them in a sequence modifier. Because of this,
 * the entity keeps its own start position and only the differences between waypoints matter. The
 * timing and update methods delegate to that sequence. Its sub-sequence and modifier callbacks fan
 * out to a list of path listeners, which get started and finished events for the whole path and
 * for each segment.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Modifiers;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.SequenceModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PathByModifier extends EntityModifier
{
	// ===========================================================
	// Fields
	// ===========================================================

	private final PathModifier.Path mPath;
	private final float mPathDuration;
	private final SequenceModifier<IEntity> mSequenceModifier;
	/**
	 * This is a live list that the callbacks iterate. Adding a listener from inside a callback of
	 * this modifier would make the ArrayList iterator throw ConcurrentModificationException.
	 */
	private ArrayList<IPathModifierListener> mPathModifierListener;
	/**
	 * There is one element per segment; index i moves from waypoint i to waypoint i + 1.
	 */
	private MoveByModifier[] mMoveByModifiers;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PathByModifier(final float pDuration, final PathModifier.Path pPath)
	{
		this(pDuration, pPath, null, null, EaseLinear.getInstance());
	}

	public PathByModifier(final float pDuration, final PathModifier.Path pPath, final IEaseFunction pEaseFunction)
	{
		this(pDuration, pPath, null, null, pEaseFunction);
	}

	public PathByModifier(final float pDuration, final PathModifier.Path pPath, final IEntityModifier.IEntityModifierListener pEntityModiferListener)
	{
		this(pDuration, pPath, pEntityModiferListener, null, EaseLinear.getInstance());
	}

	public PathByModifier(final float pDuration, final PathModifier.Path pPath, final IPathModifierListener pPathModifierListener)
	{
		this(pDuration, pPath, null, pPathModifierListener, EaseLinear.getInstance());
	}

	public PathByModifier(final float pDuration, final PathModifier.Path pPath, final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction)
	{
		this(pDuration, pPath, null, pPathModifierListener, pEaseFunction);
	}

	public PathByModifier(final float pDuration, final PathModifier.Path pPath, final IEntityModifier.IEntityModifierListener pEntityModiferListener, final IEaseFunction pEaseFunction)
	{
		this(pDuration, pPath, pEntityModiferListener, null, pEaseFunction);
	}

	public PathByModifier(final float pDuration, final PathModifier.Path pPath, final IEntityModifier.IEntityModifierListener pEntityModiferListener, final IPathModifierListener pPathModifierListener) throws IllegalArgumentException
	{
		this(pDuration, pPath, pEntityModiferListener, pPathModifierListener, EaseLinear.getInstance());
	}

	public PathByModifier(final float pDuration, final PathModifier.Path pPath, final IEntityModifier.IEntityModifierListener pEntityModiferListener, final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction) throws IllegalArgumentException
	{
		super(pEntityModiferListener);

		final int pathSize = pPath.getSize();
		// A path of n waypoints yields n - 1 segments, so fewer than two waypoints would leave the
		// sequence empty.
		if (pathSize < 2)
		{
			throw new IllegalArgumentException("Path needs at least 2 waypoints!");
		}

		this.mPath = pPath;
		this.mPathDuration = pDuration;
		mPathModifierListener = new ArrayList<IPathModifierListener>();
		if (pPathModifierListener != null)
			mPathModifierListener.add(pPathModifierListener);

		this.mMoveByModifiers = new MoveByModifier[pathSize - 1];
		final float[] pCoordinatesX = pPath.getCoordinatesX();
		final float[] pCoordinatesY = pPath.getCoordinatesY();

		// The velocity makes segment durations proportional to length. A path 300 long over 3
		// seconds gives a velocity of 100, so a segment of length 50 lasts 0.5 seconds, and the
		// segments together fill the requested duration.
		final float velocity = pPath.getLength() / pDuration;
		for (int i = 0, length = this.mMoveByModifiers.length; i < length; i++)
		{
			final float duration = pPath.getSegmentLength(i) / velocity;
			// A zero-length segment would get zero duration, so it is given 0.001 seconds instead,
			// which adds that much to the total for each repeated waypoint.
			this.mMoveByModifiers[i] = new MoveByModifier(duration != 0 ? duration : 0.001f, pCoordinatesX[i + 1] - pCoordinatesX[i], pCoordinatesY[i + 1] - pCoordinatesY[i]);
		}

		this.mSequenceModifier = new SequenceModifier<IEntity>(new SequenceModifier.ISubSequenceModifierListener<IEntity>()
		{
			@Override
			public void onSubSequenceStarted(IModifier<IEntity> pEntityModifier, IEntity pEntity, int pIndex)
			{
				// pIndex is the segment's index in the sequence and is reported to listeners as
				// the index of the segment's starting waypoint.
				for (IPathModifierListener pathListener : mPathModifierListener)
				{
					pathListener.onPathWaypointStarted(PathByModifier.this, pEntity, pIndex);
				}
			}

			@Override
			public void onSubSequenceFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity, int pIndex)
			{
				for (IPathModifierListener pathListener : mPathModifierListener)
				{
					pathListener.onPathWaypointFinished(PathByModifier.this, pEntity, pIndex);
				}
			}
		}, new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pEntityModifier, IEntity pEntity)
			{
				// The modifier's own entity-modifier listeners are notified first, then the path
				// listeners.
				PathByModifier.this.onModifierStarted(pEntity);
				for (IPathModifierListener pathListener : mPathModifierListener)
				{
					pathListener.onPathStarted(PathByModifier.this, pEntity);
				}
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity)
			{
				// The same order holds at the end: the entity-modifier listeners fire before
				// onPathFinished.
				PathByModifier.this.onModifierFinished(pEntity);
				for (IPathModifierListener pathListener : mPathModifierListener)
				{
					pathListener.onPathFinished(PathByModifier.this, pEntity);
				}
			}
		}, this.mMoveByModifiers);
	}

	/**
	 * The copy gets a deep-copied path and the same duration, but it starts with no listeners of
	 * either kind.
	 */
	protected PathByModifier(final PathByModifier pPathModifier) throws IModifier.DeepCopyNotSupportedException
	{
		this(pPathModifier.mPathDuration, pPathModifier.mPath.deepCopy(), null, null, EaseLinear.getInstance());
	}

	@Override
	public PathByModifier deepCopy() throws IModifier.DeepCopyNotSupportedException
	{
		return new PathByModifier(this);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public PathModifier.Path getPath()
	{
		return this.mPath;
	}

	public MoveByModifier[] getMoveByModifiers()
	{
		return this.mMoveByModifiers;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean isFinished()
	{
		// Finished state, elapsed time, duration, reset and update all report the sequence's
		// state, so this wrapper keeps no timing of its own.
		return this.mSequenceModifier.isFinished();
	}

	@Override
	public float getSecondsElapsed()
	{
		return this.mSequenceModifier.getSecondsElapsed();
	}

	@Override
	public float getDuration()
	{
		return this.mSequenceModifier.getDuration();
	}
	
	public ArrayList<IPathModifierListener> getPathModifierListener()
	{
		// Returns the live list, not a copy, so additions made through it reach the callbacks.
		return mPathModifierListener;
	}
	
	public void addPathModifierListener(IPathModifierListener pPathModifierListener)
	{
		mPathModifierListener.add(pPathModifierListener);
	}

	@Override
	public void reset()
	{
		this.mSequenceModifier.reset();
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity)
	{
		// Returns what the sequence returns, which is the seconds it consumed from
		// pSecondsElapsed.
		return this.mSequenceModifier.onUpdate(pSecondsElapsed, pEntity);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface IPathModifierListener
	{
		/**
		 * onPathWaypointStarted and onPathWaypointFinished fire once per segment with its index,
		 * between onPathStarted and onPathFinished.
		 */
		public void onPathStarted(final PathByModifier pPathModifier, final IEntity pEntity);

		public void onPathWaypointStarted(final PathByModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex);

		public void onPathWaypointFinished(final PathByModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex);

		public void onPathFinished(final PathByModifier pPathModifier, final IEntity pEntity);
	}

}
