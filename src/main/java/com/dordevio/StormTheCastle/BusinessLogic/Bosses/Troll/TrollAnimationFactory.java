/*
 * Registers a troll club attack on a LiveComplexSprite under the name clubAttack. It makes a
 * six-slot runner array and fills slot 0 with an idle runner. That runner's modifier rotates by
 * zero over 100. The array is wrapped in a ComplexSprite and added as the action.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.Troll;

import com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite.ComplexSprite;
import com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite.LiveComplexSprite;
import com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite.SpriteRunner;

import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;

public class TrollAnimationFactory
{
	public static void createClubAttackAnimation(LiveComplexSprite sprite) 
	{
		SpriteRunner[] runners = new SpriteRunner[6];
		
		//Standart runner - just idles
		SpriteRunner idlestr = new SpriteRunner(null);
		float duration = 100;
        // Rotating by 0 over the duration leaves the sprite's angle unchanged while the modifier
        // still runs for 100.
        RotationByModifier rmod = new RotationByModifier(duration,0f);
        ParallelEntityModifier parall = new ParallelEntityModifier(rmod);
        idlestr.addAnimationModifier(parall);
		runners[0] = idlestr;
		
		//Create standart attack
		ComplexSprite newAction = new ComplexSprite(runners);
		sprite.addAction("clubAttack", newAction);        
	}
}
