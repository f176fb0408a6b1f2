/*
 * Holds one spread of a book: a data string plus the entity lists for the left and right page.
 * attachPage moves a page's entities under a parent, and detachPage takes them off again. A static
 * flag shared by every instance gates page turns and button clicks in ElementSelectionBook.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.ElementSelection;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

public class BookDetails
{
	/**
	 * Static, so one value covers every book; ElementSelectionBook checks it before turning pages
	 * and before handling arrow or choose clicks.
	 */
	public static boolean IsButtonsEnabled = true;
	
	private String _detailData;
	
	protected ArrayList<IEntity> _rightPage;
	protected ArrayList<IEntity> _leftPage;
	
	/**
	 * Delegates first so both lists exist before the sprites are added. The sprites are tagged
	 * "left" and "right" as user data.
	 */
	public BookDetails(String detailData, Sprite rightPageSprite, Sprite leftPageSprite, boolean isLeftArrow, boolean isRightArrow)
	{
		this(detailData, isLeftArrow, isRightArrow);
		
		_leftPage.add(leftPageSprite);
		_rightPage.add(rightPageSprite);
		
		leftPageSprite.setUserData("left");
		rightPageSprite.setUserData("right");
	}
	
	public BookDetails(String detailData, boolean isLeftArrow, boolean isRightArrow)
	{
		_detailData = detailData;
		
		_leftPage = new ArrayList<IEntity>();
		_rightPage = new ArrayList<IEntity>();
	}
	
	public String getDetailData()
	{
		return _detailData;
	}
	
	/**
	 * Each entity is detached before attachChild because an entity can have only one parent.
	 */
	public void attachPage(IEntity father, boolean isRight)
	{
		ArrayList<IEntity> details = isRight ? _rightPage : _leftPage;
		for (IEntity detail : details)
		{
			detail.detachSelf();
			father.attachChild(detail);
		}
	}
	
	public void detachPage(boolean isRight)
	{
		ArrayList<IEntity> details = isRight ? _rightPage : _leftPage;
		for (IEntity detail : details)
		{
			detail.detachSelf();
		}
	}
	
	public ArrayList<IEntity> getPage(boolean isRight)
	{
		return isRight ? _rightPage : _leftPage;
	}
}
