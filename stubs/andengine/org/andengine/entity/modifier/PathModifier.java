// Stand-in for the AndEngine engine's PathModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

public class PathModifier extends SequenceEntityModifier {
	private final float mDuration;
	private final Path mPath;

	/** Moves through the absolute waypoints at constant speed: each segment's time is proportional to its length. */
	public PathModifier(final float pDuration, final Path pPath) {
		super(moves(pDuration, pPath));
		this.mDuration = pDuration;
		this.mPath = pPath;
	}

	private static MoveModifier[] moves(final float pDuration, final Path pPath) {
		final float[] xs = pPath.getCoordinatesX();
		final float[] ys = pPath.getCoordinatesY();
		final int segments = pPath.getSize() - 1;
		final float length = pPath.getLength();
		final MoveModifier[] moves = new MoveModifier[segments];
		for (int i = 0; i < segments; i++) {
			final float duration = length > 0 ? pDuration * pPath.getSegmentLength(i) / length : pDuration / segments;
			moves[i] = new MoveModifier(duration, xs[i], xs[i + 1], ys[i], ys[i + 1]);
		}
		return moves;
	}

	@Override
	public PathModifier deepCopy() {
		return new PathModifier(this.mDuration, this.mPath.deepCopy());
	}

	@Override
	public float getDuration() {
		return this.mDuration;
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
