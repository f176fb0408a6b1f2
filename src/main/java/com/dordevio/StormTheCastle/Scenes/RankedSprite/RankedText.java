/*
 * Shows the text child of a ranked shape only once the rank is above zero. The text is attached
 * when the object is built. show removes it if the rank is still 0, and each step's post hook puts
 * it back.
 */
package com.dordevio.StormTheCastle.Scenes.RankedSprite;

import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;

public abstract class RankedText extends RankedShape{
	
	protected EwText _text;
	
	public RankedText(RectangularShape shape, int maxRanksCount,int startRankIndex,EwText text) {
		super(shape, maxRanksCount, startRankIndex);
		_text = text;
	
		_shape.attachChild(_text);
	}
	
//---------------------------------------------------------------------------- Override
	
	@Override
	public void show(IEntity father) {
		super.show(father);
		
		// After super.show the rank is 1 if ranking is enabled and startRankIndex is above 0, and
		// is 0 otherwise.
		if(_currentRankIndex == 0){
			_shape.detachChild(_text);
		}
	}
	
	@Override
	protected void onPostRankAdvance() {
		attachText();
	}
	
	@Override
	protected void onPostAdvanceToStart(){
		attachText();
	}
	
//---------------------------------------------------------------------------- Utils
	
	private void attachText(){
		// Every rank step calls this method, so it attaches the text only when the text is not
		// already on the shape.
		if(!_text.hasParent()){
			_shape.attachChild(_text);
		}
	}
}
