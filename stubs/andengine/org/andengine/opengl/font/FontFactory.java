// Stand-in for the AndEngine engine's FontFactory: builds measuring fonts from the asset bytes or the default face.
package org.andengine.opengl.font;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	public static Font create(final FontManager pFontManager, final ITexture pTexture, final float pSize, final int pColor) {
		return new Font(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 1).deriveFont(pSize), true);
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		// The path is opened as given, without the FontFactory asset base path that AndEngine
		// prepends.
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			return new Font(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize), pAntiAlias);
		} catch (final IOException | FontFormatException e) {
			throw new IllegalArgumentException("Cannot read font asset: " + pAssetPath, e);
		}
	}

	public static StrokeFont createStroke(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		// Only the typeface's style is kept: the face becomes AWT sans-serif, and the stroke width
		// and colour are ignored, unlike AndEngine, which builds from the given typeface.
		final int style = (pTypeface == null) ? Typeface.NORMAL : pTypeface.getStyle();
		return new StrokeFont(new java.awt.Font(java.awt.Font.SANS_SERIF, style, 1).deriveFont(pSize), pAntiAlias);
	}
}
