// Stand-in for the AndEngine engine's TickerText: reveals characters over entity time; draws nothing.
package org.andengine.entity.text;

import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class TickerText extends Text {
	protected float mSecondsElapsed;
	protected float mDuration;
	protected int mCharactersVisible;
	private final float mCharactersPerSecond;

	public TickerText(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TickerTextOptions pTickerTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTickerTextOptions, pVertexBufferObjectManager);
		mCharactersPerSecond = pTickerTextOptions.mCharactersPerSecond;
		mDuration = pText.length() / mCharactersPerSecond;
	}

	public float getCharactersPerSecond() {
		return mCharactersPerSecond;
	}

	@Override
	public void setText(final CharSequence pText) throws OutOfCharactersException {
		super.setText(pText);
		mDuration = pText.length() / mCharactersPerSecond;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mSecondsElapsed != mDuration) {
			mSecondsElapsed = Math.min(mSecondsElapsed + pSecondsElapsed, mDuration);
			mCharactersVisible = (int) (mSecondsElapsed * mCharactersPerSecond);
		}
	}

	public static class TickerTextOptions extends TextOptions {
		final float mCharactersPerSecond;

		public TickerTextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign, final float pCharactersPerSecond) {
			super(pAutoWrap, pAutoWrapWidth, pHorizontalAlign, 0);
			mCharactersPerSecond = pCharactersPerSecond;
		}
	}
}
