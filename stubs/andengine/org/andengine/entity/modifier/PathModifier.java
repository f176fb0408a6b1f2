// Stand-in for the AndEngine engine's PathModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.SequenceModifier;

public class PathModifier extends EntityModifier {
	private final float mDuration;
	private final Path mPath;
	private final SequenceModifier<IEntity> mSequenceModifier;

	/** Moves through the absolute waypoints at constant speed: each segment's time is proportional to its length. */
	public PathModifier(final float pDuration, final Path pPath) {
		this.mDuration = pDuration;
		this.mPath = pPath;
		final float[] xs = pPath.getCoordinatesX();
		final float[] ys = pPath.getCoordinatesY();
		final int segments = pPath.getSize() - 1;
		final float length = pPath.getLength();
		final MoveModifier[] moves = new MoveModifier[segments];
		for (int i = 0; i < segments; i++) {
			final float duration = length > 0 ? pDuration * pPath.getSegmentLength(i) / length : pDuration / segments;
			moves[i] = new MoveModifier(duration, xs[i], xs[i + 1], ys[i], ys[i + 1]);
		}
		this.mSequenceModifier = new SequenceModifier<IEntity>(new IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
				PathModifier.this.onModifierStarted(pItem);
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				PathModifier.this.mFinished = true;
				PathModifier.this.onModifierFinished(pItem);
			}
		}, moves);
	}

	@Override
	public PathModifier deepCopy() {
		return new PathModifier(this.mDuration, this.mPath.deepCopy());
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSequenceModifier.getSecondsElapsed();
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		return this.mSequenceModifier.onUpdate(pSecondsElapsed, pItem);
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mSequenceModifier.reset();
	}

	public static class Path {
		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;
		private int mIndex;
		private float mLength;

		/** A path of pLength waypoints, filled in order by to(); waypoints never set stay at (0,0). */
		public Path(final int pLength) {
			this.mCoordinatesX = new float[pLength];
			this.mCoordinatesY = new float[pLength];
		}

		public Path(final float[] pCoordinatesX, final float[] pCoordinatesY) {
			this.mCoordinatesX = pCoordinatesX;
			this.mCoordinatesY = pCoordinatesY;
			this.mIndex = pCoordinatesX.length;
			for (int i = 0; i < this.mIndex - 1; i++) {
				this.mLength += this.getSegmentLength(i);
			}
		}

		public Path deepCopy() {
			final Path copy = new Path(this.mCoordinatesX.clone(), this.mCoordinatesY.clone());
			copy.mIndex = this.mIndex;
			copy.mLength = this.mLength;
			return copy;
		}

		/** Appends the next waypoint; the length counts the segments between waypoints added so far. */
		public Path to(final float pX, final float pY) {
			this.mCoordinatesX[this.mIndex] = pX;
			this.mCoordinatesY[this.mIndex] = pY;
			if (this.mIndex > 0) {
				this.mLength += this.getSegmentLength(this.mIndex - 1);
			}
			this.mIndex++;
			return this;
		}

		public float[] getCoordinatesX() {
			return this.mCoordinatesX;
		}

		public float[] getCoordinatesY() {
			return this.mCoordinatesY;
		}

		public int getSize() {
			return this.mCoordinatesX.length;
		}

		public float getLength() {
			return this.mLength;
		}

		public float getSegmentLength(final int pIndex) {
			final float dx = this.mCoordinatesX[pIndex + 1] - this.mCoordinatesX[pIndex];
			final float dy = this.mCoordinatesY[pIndex + 1] - this.mCoordinatesY[pIndex];
			return (float) Math.sqrt(dx * dx + dy * dy);
		}
	}
}
