/*
 * Runs a scene that shows several "books" in turn, all drawn onto the one _book sprite. Each book
 * is built by a Runnable added with addBookRunnable and picked by _currentBookIndex. Touches go
 * first to the registered touch areas, then to the optional pinch-zoom detector, then to an
 * Android GestureDetector, whose swipes become page turns on the current IBookListener. Switching
 * books slides _book off to the left, strips its children and touch areas, runs the next book's
 * Runnable and slides it back in. turnPage plays the five page sprites as one frame animation,
 * forwards or reversed.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation;

import android.os.Looper;
import android.view.GestureDetector;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.EwGestureDetector;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.InstanceOfficer;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.BaseScene;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.ElementSelection.PagesAnimationListener;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.util.modifier.IModifier;

public class BookScene extends BaseScene implements EwGestureDetector.ISwipeGestureListener
{
	/**
	 * Taken from the first sprite of background section 0 in onLoadScene. Every book attaches its
	 * content to it, and it is the entity the slide modifiers move.
	 */
	protected Sprite _book;
	
	/**
	 * Index into _booksRunnables of the book on screen; at 0, back() leaves to the main menu
	 * instead of changing book.
	 */
	private int _currentBookIndex = 0;
	/**
	 * Five page-turn frames built by fillPages; turnPage moves them into a single animated sprite.
	 */
	private ArrayList<Sprite> _pages = new ArrayList<Sprite>();

	/**
	 * One builder per book. moveBookIn runs the entry at _currentBookIndex, so an index without an
	 * entry throws IndexOutOfBoundsException.
	 */
	protected ArrayList<Runnable> _booksRunnables;

	/**
	 * Child indices that fillLayers creates: 0 is an empty entity, 1 is _book and 2 is another
	 * empty entity, so section art sits behind the book and the foreground sprite above it.
	 */
	private static int BackgroundLayer = 0;
	private static int ForegroundLayer = 2;
	
	private GestureDetector _gestureDetector;
	private PinchZoomDetector _zoomDetector;

	protected IBookListener _bookListener;
	
	public BookScene(String sceneName, String backgroundMap, Engine engine) 
	{
		super(sceneName, backgroundMap, engine);
		
		_currentBookIndex = 0;
		_booksRunnables = new ArrayList<Runnable>();
		
		// Android's GestureDetector needs a Looper on the creating thread when no Handler is
		// given, and Looper.prepare throws if called twice on a thread, so the shared flag makes
		// it run once.
		if (!InstanceOfficer.isLooperPrepared)
		{
			Looper.prepare();
			InstanceOfficer.isLooperPrepared = true;
		}
		
		_gestureDetector = new GestureDetector(GraphicsManager.instance().getContext(), new EwGestureDetector(this));
		setOnAreaTouchTraversalFrontToBack();
	}
	
	public void setZoomDetector(PinchZoomDetector zoomDetector)
	{
		_zoomDetector = zoomDetector;
	}
	
	/**
	 * The gesture detector's answer is what this returns; the zoom detector is only fed when a
	 * book has set one.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) 
	{
		super.onSceneTouchEvent(pSceneTouchEvent);
		
		if (_zoomDetector != null)
			_zoomDetector.onSceneTouchEvent(this, pSceneTouchEvent);
		
		return _gestureDetector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
	}
	
	/**
	 * A left swipe moves forward through the book, so it maps to onPageTurnRight, and a right
	 * swipe maps to onPageTurnLeft.
	 */
	@Override
	public void onSwipeLeftGesture()
	{
		if (_bookListener != null)
			_bookListener.onPageTurnRight();		
	}

	@Override
	public void onSwipeRightGesture() 
	{
		if (_bookListener != null)
			_bookListener.onPageTurnLeft();
	}

	/**
	 * From book 1, for example, this slides the book out and rebuilds book 0 through its Runnable.
	 */
	@Override
	public void back() 
	{
		if (_currentBookIndex == 0)
		{
			Publisher.instance().publish(this, Alerts.GoToMainMenu);		
		}
		else
		{
			moveBookOut(_currentBookIndex - 1);
		}
	}
	
	/**
	 * Each call makes a new MegaAnimatedSprite. Every page sprite is detached first because an
	 * entity can have only one parent. It then plays five frames of 0.1 s each, about half a
	 * second, and backward turns use frames 4 to 0.
	 */
	public void turnPage(boolean isRight, PagesAnimationListener listener)
	{
		MegaAnimatedSprite pages = new MegaAnimatedSprite();
		for (Sprite spritePage : _pages)
		{	
			spritePage.detachSelf();
			pages.attachTexture(spritePage);
		}
		this.attachChild(pages);

		float[] durations = Utils.createFrameDurations(0.1f, 5);
		pages.setAnimationListener(listener);
		if (isRight)
		{
			pages.animate(durations);
		}
		else
		{
			pages.animate(durations, createReversePageFrames());
		}
	}

	/**
	 * The index is set before the slide starts so that BookMoveOutListener, through moveBookIn,
	 * builds the new book. It moves x from 0 to -1000 over one second.
	 */
	public void moveBookOut(int newBookIndex)
	{
		_currentBookIndex = newBookIndex;
		
		_book.registerEntityModifier(new MoveXModifier(1.0f, 0.0f, -1000.0f, new BookMoveOutListener()));	       		
	}

	/**
	 * The builder runs before the slide from -1000 back to 0, so the new content moves in together
	 * with the book.
	 */
	protected void moveBookIn()
	{
		_booksRunnables.get(_currentBookIndex).run(); 
		_book.registerEntityModifier(new MoveXModifier(1.0f, -1000.0f, 0.0f));	       
	}

	@Override
	protected void onLoadScene()
	{
		super.onLoadScene();

		// _book must be set before fillLayers, which attaches it as child 1, and the layers must
		// exist before getChildByIndex is used.
		_book = (Sprite) _background.getSectionById(0).getSprites().get(0);
		fillLayers();

		this.getChildByIndex(BackgroundLayer).attachChild(_background.getSectionById(0).getSectionSprite());
		this.getChildByIndex(ForegroundLayer).attachChild((IEntity) _background.getSectionById(0).getSprites().get(1));

		fillPages();
	}

	protected void addBookRunnable(Runnable bookRunnable)
	{
		_booksRunnables.add(bookRunnable);
	}
	
	private void fillLayers()
	{
		this.attachChild(new Entity());

		this.attachChild(_book);

		this.attachChild(new Entity());
	}

	/**
	 * Frame sprites use regions "0" to "4" of atlas "elementSelection1", each at its own fixed x
	 * and at y 0.
	 */
	private void fillPages()
	{
		_pages.add(new Sprite(375, 0, GraphicsManager.instance().getTextureRegion("elementSelection1", "0"), GraphicsManager.instance().getVertexBufferObjectManager()));
		_pages.add(new Sprite(378, 0, GraphicsManager.instance().getTextureRegion("elementSelection1", "1"), GraphicsManager.instance().getVertexBufferObjectManager()));
		_pages.add(new Sprite(379, 0, GraphicsManager.instance().getTextureRegion("elementSelection1", "2"), GraphicsManager.instance().getVertexBufferObjectManager()));
		_pages.add(new Sprite(250, 0, GraphicsManager.instance().getTextureRegion("elementSelection1", "3"), GraphicsManager.instance().getVertexBufferObjectManager()));
		_pages.add(new Sprite(136, 0, GraphicsManager.instance().getTextureRegion("elementSelection1", "4"), GraphicsManager.instance().getVertexBufferObjectManager()));
	}
	
	/**
	 * Returns {4, 3, 2, 1, 0}, the forward frame order reversed.
	 */
	private int[] createReversePageFrames()
	{
		int[] frames = new int[5];
		
		int counter = 0;
		for (int i = 4; i > -1; i--)
		{
			frames[counter] = i;
			counter ++;
		}
		
		return frames;
	}
	
	private class BookMoveOutListener implements IEntityModifier.IEntityModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
		{
			// Removes the old book's touch areas and children so none of its buttons or pages
			// remain when the next builder attaches its own.
			clearTouchAreas();
			_book.detachChildren();

			_book.registerEntityModifier(new MoveXModifier(1.0f, -1000.0f, 0.0f));	       		


			moveBookIn();
		}
	}
}
