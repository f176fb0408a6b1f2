/*
 * Animated flag sprite with a number label that follows it in z-order. A capture plays a two-step
 * rotation: captured swaps in the new owner's flag texture and tips the flag 90 degrees over half
 * a second. When that finishes, FlagDownListener calls takeFlagUp, which rotates the flag back to
 * 0, and FlagUpListener then shows the label again and clears the pending owner name. A flipped
 * flag tips the other way about a mirrored pivot.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds;

import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.RandomAnimatedItem;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.WorldScaler;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class Flag extends RandomAnimatedItem {

	public static float RotationCenterX = 44f;
	public static float RotationCenterY = 49f;
	
	private Text _txt;
	private String _newEmpireName;
	
	public Flag(float x, float y, float offsetX, float offsetY, String empireName, int originSectionId){
		this(x, y, offsetX, offsetY, empireName, originSectionId, "flag");
	}
	public Flag(float x, float y, float offsetX, float offsetY, String empireName, int originSectionId, String name) {
		super(x, y, empireName, name, originSectionId, 250,25,250);
		
		// The label starts as "00000" until updateNumber replaces it, and its colour depends on
		// the empire name.
		_txt = new Text(x + offsetX, y + offsetY, GraphicsManager.instance().getFontForCastles(getEmpireTextColor(empireName)), "00000", GraphicsManager.instance().getVertexBufferObjectManager());
		_newEmpireName = "";
		
		animate(130l);
		
		// Z-order follows the bottom edge, so a flag lower on the screen draws over flags higher
		// up.
		setZIndex((int)(mY + mHeight));
		_txt.setZIndex(getZIndex());
		// Scaling happens before adjust, so adjust's scale checks see the world-scaled values.
		WorldScaler.worldScale(_txt);
		adjust();
	}

	/**
	 * Keeps the label in the same layer as the flag whenever the flag's z-index changes.
	 */
	@Override
    public void setZIndex(final int pZIndex) {
        super.setZIndex(pZIndex);
        _txt.setZIndex(pZIndex);
    }
	
	//=========================
	// PUBLIC
	//=========================
	public Text getText(){
		return _txt;
	}
	
	public void updateNumber(int number) {
		_txt.setText(number + "");
	}
	
	/**
	 * The name must be stored before takeFlagDown, which reads it to pick the new texture.
	 */
	public void captured(String newEmpireName){
		_newEmpireName = newEmpireName;
		takeFlagDown();
		_txt.setColor(getEmpireTextColor(newEmpireName));
	}
	
	public void takeFlagDown(){
		_txt.setVisible(false);
		setTextureRegion(GraphicsManager.instance().getTextureRegion(_newEmpireName, "flag"));
		RotationAtModifier rotation = new RotationAtModifier(0.5f, 0f, getFlagRotation(), getFlagRotationCenterX(), RotationCenterY, new FlagDownListener());
		registerEntityModifier(rotation);
	}
	
	public void takeFlagUp(){
		takeFlagUp(getFlagRotation());
	}
	
	public void takeFlagUp(float fromRotation) {
		RotationAtModifier rotation = new RotationAtModifier (0.5f, fromRotation, 0f, getFlagRotationCenterX(), RotationCenterY, new FlagUpListener());
		registerEntityModifier(rotation);
	}

	//=========================
	// PRIVATE
	//=========================
	private float getFlagRotationCenterX() {
		// The pivot is mirrored for a flipped sprite; with a width of 100, the pivot x becomes 56
		// instead of 44.
		float rotationCenterX = RotationCenterX;
		if(isFlippedHorizontal()) {
			rotationCenterX = mWidth - RotationCenterX;
		}
		return rotationCenterX;
	}
	
	/**
	 * The rotation is +90 degrees normally and -90 when flipped, so a flipped flag tips the
	 * opposite way.
	 */
	private float getFlagRotation() {
		float rotation = 90f;
		if(isFlippedHorizontal())
			rotation = rotation * -1;
		return rotation;
	}
	
	private class FlagDownListener implements IEntityModifier.IEntityModifierListener{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			takeFlagUp();
		}
	}
	
	private class FlagUpListener implements IEntityModifier.IEntityModifierListener{

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
			
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			_txt.setVisible(true);
			_newEmpireName = "";
		}
		
	}
	
	 private Color getEmpireTextColor(String empireName) {
		 // Text is black for names that start with air or fire or that contain city, and white for
		 // all others.
		 return empireName.startsWith("air") || empireName.startsWith("fire") || empireName.contains("city") ? Color.BLACK : Color.WHITE;
	 }
	 
	 //fine-tunes the text position and scale
	 private void adjust() {
		 // Each check runs in order on the current values. A label at y 300 moves up to 297, and
		 // one at y 70 moves to 72 and 2 px right. A scale of 0.6 or less adds 3.5 px on both
		 // axes, and any scale above 1 is clamped to 1.
		 if(_txt.getY() > 280) {  
			 _txt.setY(_txt.getY() - 3); 
		 }
		 
 		 if(_txt.getY() < 80) {  
 			 _txt.setPosition(_txt.getX() + 2,_txt.getY() + 2);
 		 }
 		 
 		 if(_txt.getScaleX() <= 0.6f) {  
 			 _txt.setPosition(_txt.getX() + 3.5f,_txt.getY() + 3.5f);
 		 }	
 
 		 if(_txt.getScaleY() > 1f) {  
 			 _txt.setScale(1f); 
 		 }
	 }
}
