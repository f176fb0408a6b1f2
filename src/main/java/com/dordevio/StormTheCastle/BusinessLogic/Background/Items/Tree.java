/*
 * An animated tree that sets its draw order from its bottom edge, then places itself and its
 * chained child trees through the game publisher or directly on a scene. Both entry points call
 * prepare() first, so depth and animation are set before the tree is shown or announced. Each
 * child is lifted out of this tree and handled the same way, recursively.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background.Items;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.scene.Scene;

public class Tree extends RandomAnimatedItem
{
	public Tree(float x, float y, String empire, String name, int originSectionId, float minWaitingTime, float maxWaitingTime, boolean isCycle)
	{
		super(x, y, empire, name, originSectionId, 250, 1500, 2000, true, minWaitingTime, maxWaitingTime, isCycle);
	}
	
	public void attachWithPublish()
	{
		prepare();
		
		GamePublisher.instance().publish(this, Alerts.TreeCreated);
		
		recursiveAttach(null);
	}
	
	public void attachToScene(Scene scene)
	{
		prepare();
		
		scene.attachChild(this);
		
		recursiveAttach(scene);
	}
	
	private void prepare()
	{		
		// The z-index is the scaled bottom edge: y 100 with a scaled height of 50 gives 150, so
		// trees lower on screen get higher values. Single-tile trees are never animated.
		setZIndex((int)(mY + getHeightScaled()));
		
		if (getTileCount() > 1)
		{
			animate();
		}
	}
	
	private void recursiveAttach(Scene scene)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			// Children must be Trees or the cast throws. Detaching first is needed because
			// AndEngine refuses to attach an entity that still has a parent.
			Tree son = (Tree) getChildByIndex(i);
			son.detachSelf();
			
			if (scene == null)
			{
				son.attachWithPublish();
			}
			else
			{
				son.attachToScene(scene);
			}
			
		}
	}
}
