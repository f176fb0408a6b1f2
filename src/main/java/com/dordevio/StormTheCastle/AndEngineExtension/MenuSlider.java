/*
 * Shows a horizontal row of image items that the user drags sideways and taps. Textures queued
 * with addItem become sprites in an inner container when createMenu runs, and onShow/onHide
 * connect and disconnect the scene touch input. Each touch goes to a click detector and a scroll
 * detector. Scrolling moves the container within [minX, maxX] and ends with an eased inertia
 * glide. A sprite's area handler records which item is under the finger, so a click can report
 * that sprite to the listener.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Tuple;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseCubicOut;

public class MenuSlider extends Entity implements ScrollDetector.IScrollDetectorListener, ClickDetector.IClickDetectorListener, IOnSceneTouchListener
{
	/**
	 * A finished drag glides for INERTIA_DURATION seconds over its last per-event delta multiplied
	 * by INERTIA_COEF.
	 */
	protected static float INERTIA_DURATION = 0.5f;
	protected static float INERTIA_COEF = 5;

	protected float cameraWidth;
	/**
	 * Textures are kept in insertion order, and each gets one sprite in that order, so
	 * sprites.get(i) was built from columns.get(i).
	 */
	protected List<ITextureRegion> columns = new ArrayList<ITextureRegion>();
	protected List<Sprite> sprites = new ArrayList<Sprite>();

	protected SurfaceScrollDetector scrollDetector;

	protected Entity container;

	protected MoveModifier inertiaMove;
	protected float lastMove;
	
	protected ClickDetector clickDetector;
	protected IMenuItemClickListener clickListener;
	/**
	 * 1-based index into sprites of the touched item; -1 when no sprite is under the current touch.
	 */
	protected int iItemClicked = -1;

	/**
	 * Allowed range for the container's x; maxX stays 0, so the row can only slide left from its
	 * starting place.
	 */
	protected float minX = 0, maxX = 0;
	protected float currentX = 0;

	public void addItem(ITextureRegion texture)
	{
		columns.add(texture);
	}

	/**
	 * Items must be added before this call, because the sprites are built from the textures queued
	 * at that moment.
	 */
	public void createMenu(final int camera_width, int offsetX, int offsetY, int gap)
	{
		detachChildren();
		this.cameraWidth = camera_width;
		this.createMenuBoxes(offsetX, offsetY, gap);
	}

	protected void createMenuBoxes(int offsetX, int offsetY, int gap)
	{
		// On a rebuild the same container is reused but emptied, so old sprites never linger
		// alongside the new ones.
		if (container == null) container = new Entity();
		else
		{
			detachChild(container);
			container.detachChildren();
			sprites.clear();
		}
		
		int spriteX = offsetX, spriteY = offsetY;
		
		for (int x = 0, iItem = 1; x < columns.size(); x++)
		{
			// The anonymous sprite needs a final copy of the running 1-based index.
			final int itemToLoad = iItem;
			
			ITextureRegion texture = columns.get(x);
			Sprite sprite = new Sprite(spriteX, spriteY, texture, GraphicsManager.instance().getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					// remember the touched item (1-based); the click detector reports it
					iItemClicked = itemToLoad;

					return false;
				}
			};
			// Attaches a name/description tuple chosen by the 0-based position.
			setUserData(x, sprite);

			iItem++;
			container.attachChild(sprite);
			sprites.add(sprite);
			spriteX += gap + sprite.getWidth();
		}

		// With offsetX 0, gap 20, camera width 800 and four 100-wide sprites, spriteX ends at 480
		// and minX = min(0, -(480 - 10 - 0 - 400)) = -70. A row narrower than that keeps minX at
		// 0, so it cannot scroll.
		minX = Math.min(0, -(spriteX - gap / 2 - offsetX - cameraWidth / 2));
		maxX = 0;

		attachChild(container);
	}
	
	public void setMenuClickListener(IMenuItemClickListener clickListen)
	{
		clickListener = clickListen;
	}
	
	/**
	 * Must run before any touch reaches this slider, since it lazily creates the detectors that
	 * onSceneTouchEvent and onHide use.
	 */
	public void onShow(Scene scene)
	{
		if (scrollDetector == null) scrollDetector = new SurfaceScrollDetector(this);
		if (clickDetector == null) clickDetector = new ClickDetector(this);
		
		scrollDetector.reset();
		clickDetector.reset();
		scrollDetector.setEnabled(true);
		clickDetector.setEnabled(true);
		
		scene.setOnSceneTouchListener(this);
		
		for (int x = 0; x < sprites.size(); x++) scene.registerTouchArea(sprites.get(x));
	}

	/**
	 * Depends on onShow having created the detectors and on createMenu having created the
	 * container.
	 */
	public void onHide(Scene scene)
	{
		this.scrollDetector.setEnabled(false);
		this.clickDetector.setEnabled(false);
		
		scene.setOnSceneTouchListener(null);
		
		for (int x = 0; x < sprites.size(); x++) scene.unregisterTouchArea(sprites.get(x));

		if (inertiaMove != null)
		{
			container.unregisterEntityModifier(inertiaMove);
			inertiaMove = null;
		}

		// Puts the row back at its start, so the next onShow begins unscrolled.
		currentX = 0;
		container.setPosition(0, 0);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// The click detector has to see the up event before iItemClicked is cleared below, or a
		// tap on an item would never reach onClick.
		clickDetector.onTouchEvent(pSceneTouchEvent);
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		if (pSceneTouchEvent.isActionUp()) iItemClicked = -1;
		return true;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		container.unregisterEntityModifier(inertiaMove);
		inertiaMove = null;

		currentX = container.getX();
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		// Kept so that onScrollFinished can turn the last movement into inertia.
		lastMove = pDistanceX;
		float next = currentX + pDistanceX;
		if ((currentX + pDistanceX) < minX) next = minX;
		else if ((currentX + pDistanceX) > maxX) next = maxX;

		currentX = next;
		container.setPosition(currentX, 0);
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		// For example, a last delta of 12 gives a target of currentX + 60, clamped to [minX, maxX]
		// before the eased move starts.
		float next = currentX + lastMove * INERTIA_COEF;
		if (next < minX) next = minX;
		else if (next > maxX) next = maxX;

		inertiaMove = new MoveModifier(INERTIA_DURATION, currentX, next, 0, 0, EaseCubicOut.getInstance());
		container.registerEntityModifier(inertiaMove);
	}
	
	@Override
	public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY)
	{
		// Only values above 0 mean a sprite was under the touch; the stored index is 1-based,
		// hence the -1.
		if(iItemClicked > 0)
			clickListener.clicked(sprites.get(iItemClicked - 1));
	}
	
	/**
	 * Indices 0 to 3 get a name and description; any other index keeps the tuple built from two
	 * empty strings.
	 */
	private void setUserData(int index, Sprite sprite)
	{
		Tuple<String, String> spriteData = new Tuple<String, String>("", "");
		
		switch(index)
		{
		case 0:
			spriteData.x = "fire";
			spriteData.y = "It is passionate, emotional, untamed";
			break;
		case 1:
			spriteData.x = "water";
			spriteData.y = "It refreshes, it cools, it is wet, fluid, heavy and mysterious";
			break;
		case 2:
			spriteData.x = "earth";
			spriteData.y = "It is the core of our commonsense, our sensuality, and our senses";
			break;
		case 3:
			spriteData.x = "air";
			spriteData.y = "It is the flexibility of action - the quick, alert, sparkling and new";
			break;
		}
		
		sprite.setUserData(spriteData);
	}
}
