// Stand-in for the AndEngine engine's Font: measures text with the font file's metrics (java.awt); draws nothing.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

public class Font implements IFont {
	private final java.awt.Font mAwtFont;
	private final FontRenderContext mFontRenderContext;
	private final float mLineHeight;

	Font(final java.awt.Font pAwtFont, final boolean pAntiAlias) {
		mAwtFont = pAwtFont;
		mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
		final LineMetrics metrics = pAwtFont.getLineMetrics("Xg", mFontRenderContext);
		mLineHeight = metrics.getAscent() + metrics.getDescent();
	}

	@Override
	public float getLineHeight() {
		return mLineHeight;
	}

	/**
	 * Empty here, whereas AndEngine's Font.load loads the font's texture and registers the font
	 * with its FontManager.
	 */
	public void load() {
	}

	float measureText(final CharSequence pText) {
		return (pText.length() == 0) ? 0 : (float) mAwtFont.getStringBounds(pText.toString(), mFontRenderContext).getWidth();
	}
}
