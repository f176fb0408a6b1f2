// Stand-in for the AndEngine engine's Color: RGBA in 0..1; toString is parsed back by the game.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;
	public static final int BLACK_ABGR_PACKED_INT = 0xFF000000;

	private float mRed;
	private float mGreen;
	private float mBlue;
	private float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		set(pRed, pGreen, pBlue, pAlpha);
	}

	// Used by entities on their own Color only.
	public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public float getABGRPackedFloat() {
		final int abgr = ((int) (255 * mAlpha) << 24) | ((int) (255 * mBlue) << 16) | ((int) (255 * mGreen) << 8) | (int) (255 * mRed);
		return Float.intBitsToFloat(abgr & 0xFEFFFFFF);
	}

	@Override
	public String toString() {
		return "[R: " + mRed + ", G: " + mGreen + ", B: " + mBlue + ", A: " + mAlpha + "]";
	}
}
