package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Icons.Icon;

public class ModesSightTest extends BattleCase
{
	/** H3 No Magic, Blind, Blackest Night: a bought spell's icon shows in Full War but not in No Magic; flags hidden; darkness with glowing strongholds. */
	@Test
	public void noSpellsHiddenFlagsAndDarkness()
	{
		saveProgress(8, 3, 5, 7);
		launch();
		buyInShop = "bombButton.png";
		enterBattle(3, "Full War");
		assertEquals(1, count(Icon.class, null));
		buyInShop = null;
		leaveBattle();
		openLevel(3, "No Magic");
		assertEquals(0, count(Icon.class, null));
		leaveBattle();
		openLevel(5, "Blind");
		for (StrongHold strongHold : strongHolds(null))
			assertTrue(!strongHold.getFlag().hasParent() && !strongHold.getFlag().getText().hasParent());
		leaveBattle();
		openLevel(7, "Blackest Night");
		assertEquals(3 * strongHolds(null).size(), count(Sprite.class, "lightCircle"));
		assertEquals(1, count(Rectangle.class, null));
		assertTrue(strongHolds(null).get(0).getFlag().hasParent());
	}

	/** Things of that class (and texture) attached straight to the battle scene. */
	private int count(Class<?> kind, String texture)
	{
		int count = 0;
		IEntity scene = phone.engine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++)
			if (kind.isInstance(scene.getChildByIndex(i)) && (texture == null || String.valueOf(((Sprite) scene.getChildByIndex(i)).getTextureRegion()).contains(texture)))
				count++;
		return count;
	}
}
