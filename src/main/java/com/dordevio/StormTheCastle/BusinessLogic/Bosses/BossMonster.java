/*
 * A boss built on a stronghold, whose held items serve as its life: it counts as defeated once
 * getItems is empty. The stronghold entity itself is hidden, and its look comes from a separate
 * multi-frame sprite. initiailze fills that sprite with frames looked up across texture groups.
 * getVisuals returns every entity the caller has to attach for the boss to appear and work.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses;

import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.StrongHoldContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IGameActor;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class BossMonster extends StrongHold implements IBoss {

	protected float _x;
	protected float _y;
	protected MegaAnimatedSprite _visual;
	protected int _frameCount;
	protected int _groupFrameCount;
	protected String _frameName;
	protected IGameActor _ai;
	
	public BossMonster(float x, float y, String empireName, String name,
			int original_map_section_id,
			StrongHoldContainerAdapter containerAdapter, int frameCount, int groupFrameCount, String frameName, IGameActor ai) {
		super(x, y, empireName, name, original_map_section_id, createInstruction(), containerAdapter);
		
		_x = x;
		_y = y;
		_frameCount = frameCount;
		_groupFrameCount = groupFrameCount;
		_frameName = frameName;
		_visual = new MegaAnimatedSprite(frameCount);
		// Sets the sprite's z index from the bottom edge of the object.
		_visual.setZIndex((int)(mY + mHeight));
		_ai = ai;
		// Only _visual is drawn; the stronghold entity stays invisible.
		setVisible(false);
	}

	@Override
	public boolean isDefeated() {
		return getItems().size() == 0;
	}

	@Override
	public ArrayList<IEntity> getVisuals() {

		ArrayList<IEntity> list = new ArrayList<IEntity>();
		// The target circle, sprite, flag, flag text and the hidden boss itself (so arriving
		// soldiers reach it) are all returned for the caller to attach.
		list.add(getSelectedEffect().getTargetCircle());
		list.add(_visual);
		list.add(_flag);
		list.add(_flag.getText());
		list.add(this);
		
		return list;
	}

	@Override
	public IGameActor getAI() {
		return _ai;
	}

	@Override
	public void initiailze(BattleStats stats) {

		Sprite temp;
		ITextureRegion _textureRegionToSplit;
		int count = 1;
		// frames are spread over texture groups of _groupFrameCount frames each
		for(int a = 0; count <= _frameCount; a++) {
			for(int i = 0; i < _groupFrameCount; i++) {
				_textureRegionToSplit = GraphicsManager.instance().getTextureRegion(_frameName + a, count + "");
				temp = new Sprite(_x, _y, _textureRegionToSplit, GraphicsManager.instance().getVertexBufferObjectManager());
				_visual.attachTexture(temp);
				count++;
				// Stops partway through the last group; the outer condition then also fails.
				if(count > _frameCount)
					break;
			}
		}
	}
	
}
