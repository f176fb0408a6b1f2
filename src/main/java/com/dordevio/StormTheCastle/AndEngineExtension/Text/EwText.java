/*
 * Text entity that reports setText calls to an optional listener with the old and new strings, and
 * acts as a button. Touches move a ButtonSprite state between PRESSED and NORMAL, and a release
 * inside the bounds after a press fires the click listener. The static splitIndentText wraps a
 * string into a first block and an indented block placed below a given height.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Text;

import android.text.TextUtils;

import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.ArrayList;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.entity.text.vbo.ITextVertexBufferObject;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class EwText extends Text {
    private IEwTextListener _textListener;
    private ButtonSprite.OnClickListener _clickListener;
    protected ButtonSprite.State _state;
    private boolean _enabled = true;

    public EwText(float pX, float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final ITextVertexBufferObject pTextVertexBufferObject) {
        super(pX, pY, pFont, pText, pCharactersMaximum, pTextOptions, pTextVertexBufferObject);
    }

    public EwText(float pX, float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pTextVertexBufferObject) {
        super(pX, pY, pFont, pText, pCharactersMaximum, pTextVertexBufferObject);
    }

    public EwText(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pFont, pText, pTextOptions, pVertexBufferObjectManager);
    }

    public EwText(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pTextVertexBufferObject) {
        // The character capacity is set to the initial text's length, so a later setText with
        // longer text can exceed it and raise OutOfCharactersException.
        this(pX, pY, pFont, pText, pText.length(), pTextVertexBufferObject);
    }

    public void setTextListener(IEwTextListener textListener) {
        _textListener = textListener;
    }

    public void setClickListener(ButtonSprite.OnClickListener clickListener) {
        _clickListener = clickListener;
    }

    public boolean isEnabled(){
        return _enabled;
    }

    @Override
    public void setText(CharSequence pText) throws OutOfCharactersException {
        // Captured before super.setText replaces mText, and left empty when no text was held yet.
        // pText must be non-null, because toString is called on it for the listener.
        String previous = "";
        if(mText != null){
            previous = mText.toString();
        }
        super.setText(pText);

        if(_textListener != null){
            _textListener.onTextChange(previous, pText.toString());
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Branch order matters: a down event is checked before the bounds test, and any cancelled
        // or out-of-bounds non-down event resets to NORMAL. A press dragged off the text therefore
        // never clicks, even if the finger returns before release.
        if(!isEnabled()){
            changeState(ButtonSprite.State.DISABLED);
        } else if (pSceneTouchEvent.isActionDown()) {
            changeState(ButtonSprite.State.PRESSED);
        } else if(pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            changeState(ButtonSprite.State.NORMAL);
        } else if(pSceneTouchEvent.isActionUp()) {
            // The click listener gets null in place of the ButtonSprite, plus the local touch
            // coordinates; every branch reports the touch as handled.
            if(_state == ButtonSprite.State.PRESSED) {
                changeState(ButtonSprite.State.NORMAL);
                if(_clickListener != null){
                    _clickListener.onClick(null, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            }
        }

        return true;
    }

    public static ArrayList<Text> splitIndentText(Font font, float xPos, float yPos, float endHeight, float indentXPos, float lineWidth, String pText, float lineHeight){
        ArrayList<Text> result = new ArrayList<>();

        ArrayList<CharSequence> lines = new ArrayList<>();
        FontUtils.splitLines(font, pText, lines, AutoWrap.WORDS, lineWidth - xPos);

        float curHeight = 0;
        float requiredHeight = endHeight - yPos;
        ArrayList<CharSequence> firstText = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            // Each line adds the font's line height plus an even share of the total spacing,
            // (n-1)*lineHeight/n. With a font height of 20, lineHeight 4 and 5 lines, each line
            // adds 23.2. For a required height of 50 the totals run 23.2, 46.4 and 69.6, so three
            // lines go in the first block.
            curHeight += font.getLineHeight() + (float)(lines.size() - 1) * lineHeight / (float)lines.size();
            firstText.add(lines.get(i));
            // The check follows the add, so the line that reaches the limit stays in the first
            // block, and one line is kept whenever any exist.
            if(curHeight >= requiredHeight){
                break;
            }
        }

        CharSequence text1 = TextUtils.join(" ", firstText);
        EwText itext = new EwText(xPos, yPos, font, text1, new TextOptions(AutoWrap.WORDS, lineWidth - xPos, HorizontalAlign.LEFT, lineHeight), GraphicsManager.instance().getVertexBufferObjectManager());
        result.add(itext);

        // The remainder is cut from pText by the joined block's length; if everything fit, only
        // one element is returned.
        if(text1.length() < pText.length()) {
            String text2 = pText.substring(text1.length());
            if(text2.length() > 0) {
                EwText itext2 = new EwText(indentXPos, endHeight + font.getLineHeight() / 2.5f, font, text2, new TextOptions(AutoWrap.WORDS, lineWidth - indentXPos, HorizontalAlign.LEFT, lineHeight), GraphicsManager.instance().getVertexBufferObjectManager());
                result.add(itext2);
            }
        }

        return result;
    }

    protected void changeState(ButtonSprite.State pState) {
        if(pState != this._state) {
            this._state = pState;
        }
    }
}
