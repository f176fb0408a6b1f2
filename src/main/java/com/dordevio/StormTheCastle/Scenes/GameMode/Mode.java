/*
 * One selectable game mode on the mode scroll: an icon button, a name and a wrapped description,
 * all three clickable. Callers build it with a name and description. setIcon then places the parts
 * relative to the icon, setGameData builds the CommonGameData a click sends, and
 * registerTouchAreas makes the parts respond. setCompleted must come after setIcon, as it fades,
 * shrinks and shifts the placed parts and adds a mark and a Done label. A click logs the choice
 * with FlurryAgent and GaFacade and publishes the game data with GoToStore.
 */
package com.dordevio.StormTheCastle.Scenes.GameMode;

import android.graphics.PointF;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.ActorType;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickShapeGroup;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickText;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.BusinessLogic.Games.CommonGameData;
import com.dordevio.StormTheCastle.BusinessLogic.Games.ModeData;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.Scroll.IScrollItem;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class Mode implements IScrollItem
{
	public static String MainMode = "Full War";
	/**
	 * A mode with this name gets its name and description shifted 15 units left in setIcon.
	 */
	private static String TougherMeanerName = "Tougher Meaner";
	
	private static float NameOffsetX = 100;
	private static float NameOffsetY = 40;
	private static float DescriptionOffsetX = 83;
	private static float DescriptionOffsetY = 63;
	private static float CompletedMarkOffsetX = -20;
	private static float CompletedMarkOffsetY = 20;
	private static float CompletedOffsetX = 30;
	private static float CompletedOffsetY = 30;
	private static float CompletedAlpha = 0.4f;
	private static float CompletedScale = 0.75f;
	private static float TextWidth = 230f;
	private static float DescriptionLeading = -15;

	private PointF _iconLocation;
	private ClickText _name;
	private ClickText _description;
	private ClickButton _icon;
	private Sprite _completedMark;
	private EwText _completedText;
	private ArrayList<String> _params;
	private CommonGameData _gameData;
	
	public Mode(String name, String description)
	{
		this(name,description,new ArrayList<String>());
	}
	
	public Mode(String name, String description, ArrayList<String> params)
	{
		// One listener is shared by the name and description; the icon gets its own in setIcon,
		// but all of them act alike.
		ButtonSprite.OnClickListener clickListener = new ModeClickListener();
		_name = new ClickText(new EwText(0,0,GraphicsManager.instance().getFontForModeName(),name,
				GraphicsManager.instance().getVertexBufferObjectManager()),clickListener);
		_description = new ClickText(new EwText(0,0,GraphicsManager.instance().getFontForModeDescription(),description,
				new TextOptions(AutoWrap.WORDS,TextWidth,HorizontalAlign.LEFT,DescriptionLeading),
				GraphicsManager.instance().getVertexBufferObjectManager()),clickListener);
		_description.setScale(0.8f);
		_params = params;
	}

	public String getName()
	{
		// The displayed text is also the key for the icon texture and for the completed-modes
		// check.
		return _name.getText().toString();
	}
	
	public ArrayList<String> getParams()
	{
		return _params;
	}
	
	public void setGameData(String level, ActorType actorType)
	{
		// Built fresh on each call, pairing this mode's name and params with the given level and
		// actor type.
		ModeData modeData = new ModeData(_name.getText().toString(),_params);
		_gameData = new CommonGameData(level,modeData,actorType);
	}
	
	public void setIcon(float x, float y)
	{
		_iconLocation = new PointF(x,y);
		// The icon texture in the gameModes atlas is looked up by the mode's name, so each name
		// needs a region there.
		_icon = new ClickButton(_iconLocation.x,_iconLocation.y,GraphicsManager.instance().
				getTextureRegion("gameModes",_name.getText().toString()),new ModeClickListener());
		_name.setPosition(NameOffsetX + x,NameOffsetY + y);
		_description.setPosition(DescriptionOffsetX + x,DescriptionOffsetY + y);
		// Example: an icon at (55,20) puts the name at (155,60) and the description at (138,83),
		// or at 140 and 123 on x for Tougher Meaner.
		if (_name.getText().toString().equals(TougherMeanerName))
		{
			_name.setPosition(_name.getX() - 15,_name.getY());
			_description.setPosition(_description.getX() - 15,_description.getY());
		}
			
		ClickShapeGroup clickGroup = new ClickShapeGroup();
		clickGroup.registerShapes(_name,_description,_icon);
	}
	
	public void registerTouchAreas(GameModeScene scene)
	{
		scene.registerTouchArea(_name);
		scene.registerTouchArea(_description);
		scene.registerTouchArea(_icon);
	}
	
	public void setCompleted()
	{
		setItemCompleted(_name,16,0);
		setItemCompleted(_description,16,0);
		// The icon moves 46 right and 30 down, the text 16 right, while all three shrink to 0.75
		// and fade to 0.4 alpha.
		setItemCompleted(_icon,CompletedOffsetX + 16,CompletedOffsetY);
		// Reads the icon's shifted position, so the mark and the Done label follow the moved icon:
		// with the icon at (x,y), the mark sits at (x-20,y+20) and the label at (x+80,y+23).
		_iconLocation = new PointF(_icon.getX(),_icon.getY());
		_completedMark = new Sprite(_iconLocation.x + CompletedMarkOffsetX,_iconLocation.y + CompletedMarkOffsetY,
				GraphicsManager.instance().getTextureRegion("gameModes","completed"),
				GraphicsManager.instance().getVertexBufferObjectManager());	
		_completedText = new EwText(_iconLocation.x + 80,_iconLocation.y + 23,
				GraphicsManager.instance().getFontForModeDone(),"Done",
				GraphicsManager.instance().getVertexBufferObjectManager());
		_completedText.setScale(1.5f);
		_completedText.setRotation(-20);
	}
	
	@Override
	public void attach(IEntity father)
	{
		father.attachChild(_icon);
		father.attachChild(_name);
		father.attachChild(_description);
		// The mark and label exist only after setCompleted, so they are attached only then.
		if (_completedMark != null)
		{
			father.attachChild(_completedMark);
			father.attachChild(_completedText);
		}
	}
	
	@Override
	public void detach()
	{
		_icon.detachSelf();
		_name.detachSelf();
		_description.detachSelf();
		if (_completedMark != null)
		{
			_completedMark.detachSelf();
			_completedText.detachSelf();
		}
	}
	
	@Override
	public boolean hasParent()
	{
		// The icon stands for all parts, since attach and detach always move them together.
		return _icon.hasParent();
	}
	
	/**
	 * Applies the completed look relative to the current position, so it shifts the item again on
	 * each call.
	 */
	private void setItemCompleted(IEntity item, float offsetX, float offsetY)
	{
		item.setAlpha(CompletedAlpha);
		item.setPosition(item.getX() + offsetX,item.getY() + offsetY);
		item.setScale(CompletedScale);
	}
	
	private class ModeClickListener implements ButtonSprite.OnClickListener
	{
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
		{
			// Reads _gameData, so setGameData must have run before the first click.
			String msg = "Mode chosen - " + _gameData.mode.name;
			FlurryAgent.logEvent(msg);
			GaFacade.logEvent(msg);
			Publisher.instance().publish(_gameData, Alerts.GoToStore);
		}
	}
}
