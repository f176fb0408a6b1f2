/*
 * Builds the element-selection book onto a BookScene. It holds four spreads (air, water, earth,
 * fire) in an information layer and puts a patch, previous/next arrows and a choose button in an
 * overlay layer. Swipes and arrow clicks arrive as IBookListener page turns. Each one starts
 * BookScene.turnPage with a PagesAnimationListener, and onListenerEnded then moves
 * _currentDetailsIndex and re-attaches whichever arrow is missing. Choose sends the current
 * element, with the static sigil, name and motto, to KeepFacade, logs it to analytics and
 * publishes GoToMap.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.ElementSelection;

import android.graphics.PointF;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.BookScene;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.EmpireCreationScene;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.IBookListener;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.Tuple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ElementSelectionBook implements IBookListener, IPagesAnimationListenerCallback 
{
	public static PointF RightDetailsInitial = new PointF(408, 74);
	public static PointF LeftDetailsInitial = new PointF(86, 55);
	protected static PointF ArrowLeftInitial = new PointF(34, 389);
	protected static PointF ArrowRightInitial = new PointF(558, 389);
	protected static PointF PatchLocation = new PointF(469, 445);
	
	private static PointF ChooseInitial = new PointF(30, 290);
	
	/**
	 * Child indices of _parent made in load: 0 holds the spread content, and 1 holds the patch,
	 * the arrows and the choose button.
	 */
	private static int InformationLayer = 0;
	private static int OverlayLayer = 1;

	private IEntity _parent;
	private BookScene _bookScene;
	/**
	 * Keeps choose from acting more than once; nothing in this class resets it.
	 */
	private boolean _wasChooseClicked;
	/**
	 * Spread index, 0 to 3, following the order in fillElementDetails.
	 */
	private int _currentDetailsIndex;
	/**
	 * Direction of the turn last started, read by onListenerEnded to pick increment or decrement.
	 */
	private boolean _isRight;

	private ArrayList<BookDetails> _bookDetails;

	private ClickButton _leftPlayer;
	private ClickButton _rightPlayer;
	
	public ElementSelectionBook(BookScene bookScene)
	{
		_bookScene = bookScene;
		_wasChooseClicked = false;
		
		_bookDetails = new ArrayList<BookDetails>();
		_currentDetailsIndex = 0;
	}
	
	public void load(IEntity parent)
	{	
		_parent = parent;
		
		fillElementDetails();

		// The layer indices assume _parent has no children here; BookMoveOutListener detaches them
		// before the next book is built.
		_parent.attachChild(new Entity());	
		_parent.attachChild(new Entity());
		_bookDetails.get(_currentDetailsIndex).attachPage(_parent.getChildByIndex(InformationLayer), false);
		_bookDetails.get(_currentDetailsIndex).attachPage(_parent.getChildByIndex(InformationLayer), true);
		
		_parent.getChildByIndex(OverlayLayer).attachChild(new Sprite(PatchLocation.x, 
				                                                     PatchLocation.y, 
				                                                     GraphicsManager.instance().getTextureRegion("elementSelection", "patch"), 
				                                                     GraphicsManager.instance().getVertexBufferObjectManager()));

		// Only the right arrow goes in at first, because spread 0 has no previous spread.
		attachNextBackPlayers();
		_parent.getChildByIndex(OverlayLayer).attachChild(createChoose());
	}

	/**
	 * The index only changes later in onListenerEnded. So at index 2, the turn to the last spread
	 * (3, fire) starts and the right arrow is removed right away.
	 */
	@Override
	public void onPageTurnRight()
	{
		if (BookDetails.IsButtonsEnabled)
		{
			if (_currentDetailsIndex < 3)
			{
				_isRight = true;
				_bookScene.turnPage(_isRight, getNextPageListener());
			}
		}
		
		if (BookDetails.IsButtonsEnabled && _currentDetailsIndex == 2)
		{
			_rightPlayer.detachSelf();
		}		
	}

	/**
	 * Mirrors onPageTurnRight: at index 1 the turn back to spread 0 starts and the left arrow is
	 * removed at once.
	 */
	@Override
	public void onPageTurnLeft()
	{
		if (BookDetails.IsButtonsEnabled)
		{
			if (_currentDetailsIndex > 0)
			{ 
				_isRight = false;
				_bookScene.turnPage(_isRight, getPreviousPageListener());		
			}
		}
	
		if (BookDetails.IsButtonsEnabled && _currentDetailsIndex == 1)
		{
			_leftPlayer.detachSelf();
		}
	}
	
	/**
	 * A forward turn from 0 gives index 1 and re-attaches the left arrow. A backward turn from 1
	 * gives 0 and re-attaches the right arrow. hasParent keeps an arrow from being attached twice.
	 */
	@Override
	public void onListenerEnded() 
	{
		if (_isRight && _currentDetailsIndex < 3)
		{
			_currentDetailsIndex ++;
			
			if (!_leftPlayer.hasParent())
			{
				_parent.getChildByIndex(OverlayLayer).attachChild(_leftPlayer);
			}
		}
		else if (_currentDetailsIndex >0)
		{
			_currentDetailsIndex --;
			
			if (!_rightPlayer.hasParent())
			{
				_parent.getChildByIndex(OverlayLayer).attachChild(_rightPlayer);
			}
		}
	}
	
	/**
	 * Needs _currentDetailsIndex > 0, which onPageTurnLeft checks; getNextPageListener likewise
	 * relies on the index < 3 check.
	 */
	private PagesAnimationListener getPreviousPageListener()
	{
		return new PagesAnimationListener(_bookDetails.get(_currentDetailsIndex), 
										  _bookDetails.get(_currentDetailsIndex - 1), 
										  _parent.getChildByIndex(InformationLayer), 
										  false, 
										  this);
	}
	
	private PagesAnimationListener getNextPageListener()
	{
		return new PagesAnimationListener(_bookDetails.get(_currentDetailsIndex), 
										  _bookDetails.get(_currentDetailsIndex + 1), 
										  _parent.getChildByIndex(InformationLayer), 
				  						  true, 
				  						  this);
	}

	/**
	 * For group 2 and "air", this loads "air_right" and "air_left" from atlas "elementSelection2".
	 */
	private BookDetails createElementDetails(int groupIndex, String elementName, boolean isLeftArrow, boolean isRightArrow)
	{
		VertexBufferObjectManager vertex = GraphicsManager.instance().getVertexBufferObjectManager();

		return new BookDetails(elementName, 
							   new Sprite(RightDetailsInitial.x, RightDetailsInitial.y, GraphicsManager.instance().getTextureRegion("elementSelection" + groupIndex, elementName + "_right"), vertex), 
							   new Sprite(LeftDetailsInitial.x, LeftDetailsInitial.y, GraphicsManager.instance().getTextureRegion("elementSelection" + groupIndex, elementName + "_left"), vertex),
							   isLeftArrow,
							   isRightArrow);
	}

	/**
	 * Logs the choice to Flurry as event "Empire" with a Name parameter, and to GaFacade as one
	 * string.
	 */
	private void writeAnalyticsLogs(String empire)
	{
		Map<String, String> empireParams = new HashMap<String, String>();
		empireParams.put("Name", empire);
		FlurryAgent.logEvent("Empire", empireParams);
		
		GaFacade.logEvent("Empire = " + empire);
	}
	
	private void fillElementDetails()
	{		
		_bookDetails.add(createElementDetails(2, "air", false, true));
		_bookDetails.add(createElementDetails(2, "water", true, true));
		_bookDetails.add(createElementDetails(3, "earth", true, true));
		_bookDetails.add(createElementDetails(3, "fire", true, false));

	}
	
	private void attachNextBackPlayers()
	{
		_leftPlayer = createArrow(ArrowLeftInitial.x, ArrowLeftInitial.y, "arrowLeft");
		_rightPlayer = createArrow(ArrowRightInitial.x, ArrowRightInitial.y, "arrowRight");
		
		_parent.getChildByIndex(OverlayLayer).attachChild(_rightPlayer);
	}
	
	/**
	 * Like the arrows, it registers its touch area on attach and unregisters it on detach, so a
	 * detached button gets no taps.
	 */
	private ClickButton createChoose()
	{
		ClickButton choose = new ClickButton(ChooseInitial.x, ChooseInitial.y, GraphicsManager.instance().getTextureRegion("elementSelection", "choose"), new ChooseClickListener())
		{
			@Override
			public void onAttached()
			{
				super.onAttached();
				_bookScene.registerTouchArea(this);
			}
			
			@Override
			public void onDetached()
			{
				super.onDetached();
				_bookScene.unregisterTouchArea(this);
			}
		};
		choose.setUserData("choose");
		
		return choose;
	}
	
	private ClickButton createArrow(float x, float y, String userData)
	{
		// "nextPlayer" is the default texture, and any userData containing "Left" switches it to
		// "previousPlayer".
		ITextureRegion arrowTexture = GraphicsManager.instance().getTextureRegion("elementSelection4", "nextPlayer");
		if (userData.contains("Left"))
		{
			arrowTexture = GraphicsManager.instance().getTextureRegion("elementSelection4", "previousPlayer");
		}
		
		ClickButton arrow = new ClickButton(x, y, arrowTexture, new ArrowClick())
		{
			@Override
			public void onAttached()
			{
				super.onAttached();
				_bookScene.registerTouchArea(this);
			}
			
			@Override
			public void onDetached()
			{
				super.onDetached();
				_bookScene.unregisterTouchArea(this);
			}
		};
		arrow.setUserData(userData);
		
		return arrow;
	}
	
	private class ChooseClickListener implements ButtonSprite.OnClickListener
	{
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
		{
			if (BookDetails.IsButtonsEnabled && !_wasChooseClicked)
			{
				_wasChooseClicked = true;
				MusicOfficer.instance().playSound("click");
				
				// update Keep.
				final String empireName = _bookDetails.get(_currentDetailsIndex).getDetailData();
				// GoToMap is published right after this call and does not wait for the callback.
				KeepFacade.updateEmpire(empireName, EmpireCreationScene.Sigil, EmpireCreationScene.Name, EmpireCreationScene.Motto, new UpdateEmpireCallback(empireName));
		
				// log chosen empire to analytics
				writeAnalyticsLogs(empireName);
						
				// continue to next scene.
				Publisher.instance().publish(new Tuple<Boolean, String>(false, "map1"), Alerts.GoToMap);	
			}
		}	
		
		/**
		 * On success it stores the chosen empire in Context; failures are handled by
		 * StandardFailCallback.
		 */
		private class UpdateEmpireCallback extends KeepFacade.StandardFailCallback
		{
			private String empire;
			
			public UpdateEmpireCallback(String empire)
			{
				super();
				this.empire = empire;
			}

			@Override
			public void onSuccess(Object result) 
			{
				Context.updatePlayerEmpire(empire);
			}
		}
	}
	
	private class ArrowClick implements ButtonSprite.OnClickListener
	{
		@Override
		public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) 
		{
			if (BookDetails.IsButtonsEnabled)
			{
				// The left arrow acts as a right swipe, which turns back. Any other arrow acts as
				// a left swipe, which turns forward.
				if (pButtonSprite.getUserData().equals("arrowLeft"))
				{
					_bookScene.onSwipeRightGesture();
				}
				else
				{
					_bookScene.onSwipeLeftGesture();
				}
			}
		}
	}
}
