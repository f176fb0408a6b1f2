/*
 * Manages a tab bar whose tabs each switch a set of buttons and nested Tabs groups in and out of a
 * scene. Buttons and sub-groups are stored by tab name. A button counts as active when it is
 * registered as a touch area of the scene and attached to the tabs parent. show and hide act on
 * the tab buttons, the current tab's buttons and, recursively, its sub-groups. A tab click swaps
 * content from the current name to the one held in the clicked sprite's user data.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class Tabs
{
	private Scene _scene;
	private IEntity _tabsParent;
	/**
	 * Name of the tab whose content is shown; starts as firstName until a tab is clicked.
	 */
	private String _current;
	private boolean _isActive;
	private ArrayList<ClickButton> _tabs;
	private HashMap<String,ArrayList<ClickButton>> _namesToButtons;
	private HashMap<String,ArrayList<Tabs>> _namesToTabs;
	
	public Tabs(Scene scene, IEntity tabsParent, String firstName)
	{
		_scene = scene;
		_tabsParent = tabsParent;
		_current = firstName;
		_isActive = false;
		_tabs = new ArrayList<ClickButton>();
		_namesToButtons = new HashMap<String,ArrayList<ClickButton>>();
		_namesToTabs = new HashMap<String,ArrayList<Tabs>>();
	}
	
	public boolean isActive()
	{
		return _isActive;
	}
	
	public String getCurrentTabName()
	{
		return _current;
	}
	
	/**
	 * Each tab sprite becomes a ClickButton with the same position and texture; the sprite is kept
	 * by its listener so its user data can name the tab on click.
	 */
	public void load(ArrayList<AnimatedSprite> tabSprites)
	{
		for (Sprite tabSprite : tabSprites)
		{
			_tabs.add(new ClickButton(tabSprite.getX(),tabSprite.getY(),tabSprite.getTextureRegion(),
					new TabClickListener(tabSprite)));
		}
	}
	
	/**
	 * Repeated puts for one name append to the first list stored, which is the caller's own list
	 * object.
	 */
	public void put(String name, ArrayList<ClickButton> buttons)
	{
		ArrayList<ClickButton> currentButtons = _namesToButtons.get(name);
		if (currentButtons != null)
			currentButtons.addAll(buttons);
		else
			_namesToButtons.put(name,buttons);
	}
	
	public void put(String name, Tabs tab)
	{
		if (!_namesToTabs.containsKey(name))
			_namesToTabs.put(name,new ArrayList<Tabs>());
		_namesToTabs.get(name).add(tab);		
	}
	
	public void show()
	{
		_isActive = true;
		activateButtons(_tabs);
		// A button list must have been put under the current name, since a null list cannot be
		// iterated here.
		activateButtons(_namesToButtons.get(_current));

		ArrayList<Tabs> subTabs = _namesToTabs.get(_current);
		if (subTabs != null)
		{
			for (Tabs subTab : subTabs)
				subTab.show();
		}
	}
	
	public void hide()
	{
		_isActive = false;
		deactivateButtons(_tabs);
		deactivateButtons(_namesToButtons.get(_current));

		ArrayList<Tabs> subTabs = _namesToTabs.get(_current);
		if (subTabs != null)
		{
			for (Tabs subTab : subTabs)
				subTab.hide();
		}
	}

	/**
	 * Collects the tab buttons, then every tab's buttons in HashMap order; buttons of nested
	 * groups are not included.
	 */
	public ArrayList<ClickButton> getAllButtons()
	{
		ArrayList<ClickButton> allButtons = new ArrayList<ClickButton>();
		allButtons.addAll(_tabs);
		for (String name : _namesToButtons.keySet())
			allButtons.addAll(_namesToButtons.get(name));
		return allButtons;
	}
	
	/**
	 * Registering the touch area makes the button clickable; attaching it makes it drawn.
	 */
	private void activateButtons(ArrayList<ClickButton> buttons)
	{
		for (ClickButton button : buttons)
		{
			_scene.registerTouchArea(button);
			_tabsParent.attachChild(button);
		}
	}
	
	private void deactivateButtons(ArrayList<ClickButton> buttons)
	{
		for (ClickButton button : buttons)
		{
			_scene.unregisterTouchArea(button);
			button.detachSelf();
		}
	}
	
	/**
	 * Inner class so a click can reach the owning group's maps and current name.
	 */
	private class TabClickListener implements ButtonSprite.OnClickListener
	{
		private Sprite _originalSprite;
		
		public TabClickListener(Sprite originalSprite)
		{
			_originalSprite = originalSprite;
		}

		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) 
		{
			// The tab name comes from the user data of the sprite given to load, so each tab
			// sprite must carry one.
			String selectedTabName = _originalSprite.getUserData().toString();
			for (String tabName : _namesToButtons.keySet())
			{
				// For the clicked name, content is activated only when it differs from the current
				// tab, so clicking the open tab does not register its buttons twice; every other
				// name is deactivated, even ones already hidden.
				if (!tabName.equals(selectedTabName))
					deactivateButtons(_namesToButtons.get(tabName));			
				else if (!_current.equals(tabName))
					activateButtons(_namesToButtons.get(tabName));
			}
			
			for (String tabName : _namesToTabs.keySet())
			{
				if (!tabName.equals(selectedTabName))
				{
					for (Tabs tab : _namesToTabs.get(tabName))
						tab.hide();
				}
				else if (!_current.equals(tabName))
				{
					for (Tabs tab : _namesToTabs.get(tabName))
						tab.show();
				}
			}
			// Updated last, since both loops compare against the previous tab.
			_current = selectedTabName;
		}		
	}
}
