/*
 * Attacker that, when built, may gain one offense equipment sprite, from its offense value,
 * attached as a child. The flip, animate and stop methods copy the body's flip flag and tile index
 * onto each item, keeping them in step.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.BattleStatsLogic;

import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.IAnimationData;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class EquippedAttacker extends MovingAttacker {

	/**
	 * Empty when offense is too low for any item level.
	 */
	private ArrayList<AnimatedSprite> _equipments;
	
	public EquippedAttacker(float x, float y, String empireName, String objectName, int originSectionId, float speed, float collisionRectX, float collisionRectY, float collisionRectWidth, float collisionRectHeight, float offense, float defense,
			float life) {
		super(x, y, empireName, objectName, originSectionId, speed, collisionRectX, collisionRectY, collisionRectWidth, collisionRectHeight, offense, defense, life);
		_equipments = new ArrayList<AnimatedSprite>();
		// Runs after the list exists because equipItem adds to it; _offense was already set by the
		// superclass constructor.
		equip();
	}

	@Override
	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		super.setFlippedHorizontal(pFlippedHorizontal);
		for (AnimatedSprite sprite : _equipments) {
			sprite.setFlippedHorizontal(pFlippedHorizontal);			
		}
	}
	
	public void stopAnimateEquipment() {
		for (AnimatedSprite sprite : _equipments) {
			// Copy the body's frame first so each item freezes on the same tile as the body.
			sprite.setCurrentTileIndex(this.getCurrentTileIndex());
			sprite.stopAnimation();			
		}
	}
	
	protected void animateEquipment(IAnimationData data) {
		// Items start only while the body is on tile 0 or 1; from any other frame they are left as
		// they are.
		if (this.getCurrentTileIndex()<=1) {
			for (AnimatedSprite sprite : _equipments) {
				sprite.setCurrentTileIndex(this.getCurrentTileIndex());
				sprite.animate(data);			
			}
		}
	}
	
	private void equip() {
		equipItem("offense", _offense, 1.1f);
	}
	
	private void equipItem(String name, float value, float ratio) {
		// Level is looked up from how far offense exceeds the soldier default, plus 0.01, using
		// the given ratio.
		int lvl = BattleStatsLogic.getLevel(value - Soldier.DEFAULT_OFFENSE + 0.01f, ratio);

		if (lvl>0) {
			// Cap at 3: a computed level of 5 loads the level 3 texture.
			if (lvl>3) {
				lvl = 3;
			}
			// Key is empire, item name and level joined by spaces, such as "<empire> offense 2";
			// the region must be tiled for the cast.
			AnimatedSprite sprite = new AnimatedSprite(0.0f, 0.0f, 
					(ITiledTextureRegion)GraphicsManager.instance().
						getTextureRegion("equipment", _empireName + " " + name + " " + lvl), 
					GraphicsManager.instance().getVertexBufferObjectManager());
			_equipments.add(sprite);
			// At (0,0) as a child, the item sits on the attacker's origin and moves with it.
			this.attachChild(sprite);
		}
	}
}
