/*
 * Ticker-text counterpart of EwText, with the same text-change listener, button-style touch states
 * and click dispatch. It adds calls that jump the reveal animation to its end and test whether it
 * has got there. Its splitIndentText is a copy of EwText's and returns plain EwText blocks, not
 * ticker text.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Text;

import android.text.TextUtils;

import com.dordevio.StormTheCastle.GraphicsManager;

import java.util.ArrayList;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.TickerText;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class EwTickerText extends TickerText {
    private IEwTextListener _textListener;
    private ButtonSprite.OnClickListener _clickListener;
    protected ButtonSprite.State _state;
    private boolean _enabled = true;

    public EwTickerText(float pX, float pY, final IFont pFont, final CharSequence pText, final TickerTextOptions options, final VertexBufferObjectManager pTextVertexBufferObject) {
        super(pX, pY, pFont, pText.toString(), options, pTextVertexBufferObject);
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

    public void setFinished(){
        // Setting the elapsed time to the full duration and recomputing the visible count from it
        // reveals the whole text at once. For example, 2 seconds at 15 characters per second shows
        // 30 characters.
        mSecondsElapsed = mDuration;
        this.mCharactersVisible = (int)(mSecondsElapsed * this.getCharactersPerSecond());
    }

    public boolean isFinishedTicking(){
        // Exact float comparison with the duration; it holds after setFinished because both fields
        // then carry the same value.
        return mSecondsElapsed == mDuration;
    }

    @Override
    public void setText(CharSequence pText) throws OutOfCharactersException {
        // The previous text is read before super.setText replaces mText, and is empty when none
        // was held.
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
        // Same transitions as EwText: a down event presses, and a cancel or leaving the bounds
        // resets to NORMAL. A release inside after a press clicks with a null ButtonSprite
        // argument.
        if(!isEnabled()){
            changeState(ButtonSprite.State.DISABLED);
        } else if (pSceneTouchEvent.isActionDown()) {
            changeState(ButtonSprite.State.PRESSED);
        } else if(pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            changeState(ButtonSprite.State.NORMAL);
        } else if(pSceneTouchEvent.isActionUp()) {
            if(_state == ButtonSprite.State.PRESSED) {
                changeState(ButtonSprite.State.NORMAL);
                if(_clickListener != null){
                    _clickListener.onClick(null, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            }
        }

        // The touch is always consumed.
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
            // Height per line is the font line height plus (n-1)*lineHeight/n. With 3 lines,
            // lineHeight 6 and a font height of 30, each line adds 34. For an endHeight minus yPos
            // of 60, the totals run 34 then 68, so two lines form the first block.
            curHeight += font.getLineHeight() + (float)(lines.size() - 1) * lineHeight / (float)lines.size();
            firstText.add(lines.get(i));
            if(curHeight >= requiredHeight){
                break;
            }
        }

        CharSequence text1 = TextUtils.join(" ", firstText);
        EwText itext = new EwText(xPos, yPos, font, text1, new TextOptions(AutoWrap.WORDS, lineWidth - xPos, HorizontalAlign.LEFT, lineHeight), GraphicsManager.instance().getVertexBufferObjectManager());
        result.add(itext);

        if(text1.length() < pText.length()) {
            // Characters past the joined first block become the indented second block, placed 0.4
            // font line heights below endHeight.
            String text2 = pText.substring(text1.length());
            if(text2.length() > 0) {
                EwText itext2 = new EwText(indentXPos, endHeight + font.getLineHeight() / 2.5f, font, text2, new TextOptions(AutoWrap.WORDS, lineWidth - indentXPos, HorizontalAlign.LEFT, lineHeight), GraphicsManager.instance().getVertexBufferObjectManager());
                result.add(itext2);
            }
        }

        return result;
    }

    protected void changeState(ButtonSprite.State pState) {
        // Stores the state only when it differs; it has no other effect here.
        if(pState != this._state) {
            this._state = pState;
        }
    }
}
