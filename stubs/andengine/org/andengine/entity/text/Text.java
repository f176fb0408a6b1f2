// Stand-in for the AndEngine engine's Text: keeps the text and measures its lines with the font; draws nothing.
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.entity.text.vbo.ITextVertexBufferObject;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
	private static final ITextVertexBufferObject NO_BUFFER = new ITextVertexBufferObject() {
	};

	protected final IFont mFont;
	protected final int mCharactersMaximum;
	protected final ITextVertexBufferObject mTextVertexBufferObject;
	protected TextOptions mTextOptions;
	protected CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, NO_BUFFER);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(AutoWrap.NONE, 0), NO_BUFFER);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final ITextVertexBufferObject pTextVertexBufferObject) {
		super(pX, pY, 0, 0, PositionColorTextureCoordinatesShaderProgram.getInstance());
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		mTextOptions = pTextOptions;
		mTextVertexBufferObject = pTextVertexBufferObject;
		checkCapacity(pText);
		mText = pText;
		updateLayout();
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(final CharSequence pText) throws OutOfCharactersException {
		checkCapacity(pText);
		mText = pText;
		updateLayout();
	}

	public void setTextOptions(final TextOptions pTextOptions) {
		mTextOptions = pTextOptions;
		updateLayout();
	}

	public void setAutoWrapWidth(final float pAutoWrapWidth) {
		mTextOptions.mAutoWrapWidth = pAutoWrapWidth;
		updateLayout();
	}

	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
		// Only the option is stored; the engine also rebuilds the text's vertices, which only
		// moves glyphs when drawn.
		mTextOptions.mHorizontalAlign = pHorizontalAlign;
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		return mTextVertexBufferObject;
	}

	@Override
	protected void onUpdateVertices() {
	}

	private void checkCapacity(final CharSequence pText) {
		if (pText.length() > mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + pText.length() + "'.");
		}
	}

	private void updateLayout() {
		final ArrayList<CharSequence> lines = FontUtils.splitLines(mFont, mText, new ArrayList<CharSequence>(), mTextOptions.mAutoWrap, mTextOptions.mAutoWrapWidth);
		float width = 0;
		for (final CharSequence line : lines) {
			width = Math.max(width, FontUtils.measureText(mFont, line));
		}
		// The width is the widest line even when wrapping is on. The engine takes the auto-wrap
		// width as the text's width whenever wrapping is on, so wrapped text can measure narrower
		// here.
		mWidth = width;
		mHeight = lines.size() * mFont.getLineHeight() + (lines.size() - 1) * mTextOptions.mLeading;
		mRotationCenterX = mScaleCenterX = mWidth * 0.5f;
		mRotationCenterY = mScaleCenterY = mHeight * 0.5f;
	}
}
