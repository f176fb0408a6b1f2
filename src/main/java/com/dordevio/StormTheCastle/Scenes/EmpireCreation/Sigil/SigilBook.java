package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Background.BackgroundFacade;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.BookScene;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.EmpireCreationScene;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.Listeners.BaseSigilButtonListener;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.Listeners.ColorClickListener;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.Listeners.TextClickListener;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.util.color.Color;

/**
* The Class SigilBook.
*/
public class SigilBook {
	
	/** The Patterns. */
	public static String Patterns        = "patterns";
	
	/** The Icons. */
	public static String Icons           = "icons";
	
	/** The Icon tabs. */
	public static String IconTabs        = "iconTabs";
	
	/** The Colors. */
	public static String Colors          = "colors";
	
	/** The Texts. */
	public static String Texts           = "texts";
	
	/** The Animals. */
	public static String Animals         = "animals";
	
	/** The Technology. */
	public static String Technology      = "technology";
	
	/** The Color1. */
	public static String Color1          = "color1";
	
	/** The Color2. */
	public static String Color2          = "color2";
	
	/** The Background layer. */
	public static int BackgroundLayer    = 0;
	
	/** The Patterns layer. */
	public static int PatternsLayer      = 0;
	
	/** The Icons layer. */
	public static int IconsLayer         = 1;
	
	/** The Constant SigilOffsetX. */
	private static float SigilOffsetX    = 418;
	
	/** The Constant SigilOffsetY. */
	private static float SigilOffsetY    = 105;

	/** The Constant DefaultColor1. */
	private static Color DefaultColor1   = Color.WHITE;
	
	/** The Constant DefaultColor2. */
	private static Color DefaultColor2   = Color.BLACK;

	/** The Constant MinScale. */
	private static float MinScale        = 0.6f;
	
	/** The Constant MaxScale. */
	private static float MaxScale        = 1.3f;
	
	/** The Constant EmptyName. */
	private static String EmptyName      = "Click here";

	/** The _motto. */
	private Text _motto;
	
	/** The _name. */
	private Text _name;
	
	/** The _root. */
	private Entity _root;
	
	/** The _background. */
	private Background _background;
	
	/** The _main tabs. */
	private Tabs _mainTabs;
	
	/** The _icon tabs. */
	private Tabs _iconTabs;
	
	/** The _color tabs. */
	private Tabs _colorTabs;
	
	/** The _scene. */
	private BookScene _scene;
	
	/** The _patterns. */
	private HashMap<String, ButtonSprite> _patterns;
	
	/** The _icons. */
	private HashMap<String, ButtonSprite> _icons;
	
	/** The _current canvas item. */
	private FrameSprite _currentCanvasItem;
	
	/** The _patterns click listener. */
	private OnClickListener _patternsClickListener;
	
	/** The _icons click listener. */
	private OnClickListener _iconsClickListener;
	
	/** The _zoom listener. */
	private ZoomDetectorListener _zoomListener;

	/**
	 * Instantiates a new sigil book.
	 */
	public SigilBook(BookScene scene)
	{
		_scene = scene;
		// The root sits at a fixed offset in the parent, and every sigil sprite position is
		// relative to it.
		_root = new Entity(SigilBook.SigilOffsetX, SigilBook.SigilOffsetY);
		
		_patterns = new HashMap<String, ButtonSprite>();
		_icons = new HashMap<String, ButtonSprite>();
		
		// Both listeners share one class, and the flag picks the wrapper: true makes the clicked
		// sprite a FrameSprite, false makes it a DecideSprite with accept/decline controls.
		_patternsClickListener = new CanvasClickListener(true);
		_iconsClickListener = new CanvasClickListener(false);
		_zoomListener = new ZoomDetectorListener();
	}
	
	/**
	 * Sets the pattern.
	 * 
	 * @param name the new pattern
	 */
	public void setPattern(String name)
	{
		// Touch areas are unregistered before the detach so the removed pattern sprites stop
		// receiving touches.
		Utils.unregisterChildrenTouchAreas(_scene, _root.getChildByIndex(PatternsLayer));

		_root.getChildByIndex(PatternsLayer).detachChildren();
				
		// "solid" is a single sprite. Any other pattern is a pair, such as "stripes1" and
		// "stripes2". The "1" sprite is attached first so it draws beneath the "2" sprite, and the
		// "2" sprite becomes the current item.
		if (name.equals("solid"))
		{
			addCurrentPattern(name, SigilBook.DefaultColor1);
		}
		else
		{
			_root.getChildByIndex(PatternsLayer).attachChild(
				createPattern(name + "1", SigilBook.DefaultColor1)
			);			
			
			addCurrentPattern(name + "2", SigilBook.DefaultColor2);
		}
	}
	
	/**
	 * Adds the icon.
	 * 
	 * @param name the name
	 */
	public void addIcon(String name)
	{		
		if (_currentCanvasItem != null)
		{
			_currentCanvasItem.detach();
		}

		// The icon is copied, so the template in _icons stays untouched and the same icon can be
		// placed again.
		_currentCanvasItem = new DecideSprite(copyIcon(name), _scene, this);
		_currentCanvasItem.attach(SigilBook.IconsLayer);
	}
	
	/**
	 * Reset current icon.
	 */
	public void resetIcon()
	{
		// This only drops the reference and does not detach the sprite.
		_currentCanvasItem = null;
	}
	
	/**
	 * Sets the color.
	 * 
	 * @param color the new color
	 */
	public void setColor(Color color)
	{
		if (_currentCanvasItem != null)
		{		
			// The user data holds the _patterns or _icons key, and that key is used to find the
			// partner sprite.
			String currentName = _currentCanvasItem._sprite.getUserData().toString();
			
			// With a colour tab other than Color1 active on a two-part pattern, the colour goes to
			// the "1" partner. For example, "stripes2" maps to "stripes1". Every "2" is replaced,
			// so this relies on the suffix being the only "2" in the name. In all other cases the
			// current sprite itself is coloured.
			if (_colorTabs.isActive() && !_colorTabs.getCurrentTabName().equals(SigilBook.Color1) && !currentName.equals("solid"))
			{
				_patterns.get(currentName.replace("2", "1")).setColor(color);
			}
			else
			{
				_currentCanvasItem._sprite.setColor(color);
			}
		}
	}
	
	/**
	 * Gets the root.
	 * 
	 * @return the root
	 */
	public IEntity getRoot()
	{
		return _root;
	}
	
	/**
	 * Gets the zoom listener.
	 * 
	 * @return the zoom listener
	 */
	public ZoomDetectorListener getZoomListener()
	{
		return _zoomListener;
	}
	
	/**
	 * Load.
	 * 
	 * @param parent the parent
	 */
	public void load(IEntity parent)
	{			
		// The background must be loaded first, because tabs and canvas items read their sprites
		// from its numbered sections.
		_background = BackgroundFacade.getBackground("UI/sigil");
		
		// Layers come before tabs, because the tabs attach to parent child BackgroundLayer, which
		// initializeLayers creates.
		initializeLayers(parent);
		loadTabs(parent);
		
		_mainTabs.show();

		// Section 3 holds the pattern sprites and section 7 the icon sprites.
		loadCanvasItems(_patterns, 3);
		loadCanvasItems(_icons, 7);
		
		initializeNext(parent);		
	}
	
	/**
	 * Initialize layers.
	 * 
	 * @param parent the parent
	 */
	private void initializeLayers(IEntity parent)
	{
		// This empty entity becomes the BackgroundLayer child at index 0, but only if parent has
		// no children yet.
		parent.attachChild(new Entity());
		parent.attachChild(_root);
		
		// Create layers
		for (int layer = 0; layer < 2; layer++) {
			// Child 0 is PatternsLayer and child 1 is IconsLayer. SigilSaverLoader.create builds
			// the same two-layer layout.
			_root.attachChild(new Entity());
		}
	}
	
	/**
	 * Load tabs.
	 * 
	 * @param parent the parent
	 */
	private void loadTabs(IEntity parent)
	{
		///////////////////////////////////////////////////////////////////////////////////////////
		// Tabs system
		
		_mainTabs      = new Tabs(_scene, parent.getChildByIndex(SigilBook.BackgroundLayer), SigilBook.Patterns);
		_mainTabs.load(_background.getSectionById(1).getSprites());
		loadTabButtons(_mainTabs, 2, SigilBook.Patterns);
		loadTabButtons(_mainTabs, 9, SigilBook.Texts);		
		loadTabButtons(_mainTabs, 8, SigilBook.Icons, SigilBook.Colors);
		
		_iconTabs      = new Tabs(_scene, parent.getChildByIndex(SigilBook.BackgroundLayer), SigilBook.Animals);		
		// The icon sub-tabs are nested under the Icons main tab.
		_mainTabs.put(SigilBook.Icons, _iconTabs);
		_iconTabs.load(_background.getSectionById(4).getSprites());
		loadTabButtons(_iconTabs, 5, SigilBook.Animals, SigilBook.Icons);
		loadTabButtons(_iconTabs, 6, SigilBook.Technology, SigilBook.Icons);
		
		_colorTabs     = new Tabs(_scene, parent.getChildByIndex(SigilBook.BackgroundLayer), SigilBook.Color1);
		// The colour sub-tabs are nested under the Patterns main tab. Color1 and Color2 both build
		// their buttons from section 8, so they get separate buttons with the same layout.
		_mainTabs.put(SigilBook.Patterns, _colorTabs);
		_colorTabs.load(_background.getSectionById(10).getSprites());
		loadTabButtons(_colorTabs, 8, SigilBook.Color1, SigilBook.Colors);
		loadTabButtons(_colorTabs, 8, SigilBook.Color2, SigilBook.Colors);		
	}
	
	/**
	 * Load tab buttons.
	 * 
	 * @param tabs the tabs
	 * @param sectionId the section id
	 * @param name the name
	 */
	private void loadTabButtons(Tabs tabs, int sectionId, String name)
	{
		loadTabButtons(tabs, sectionId, name, name);
	}
	
	/**
	 * Load tab buttons.
	 *
	 * @param tabs the tabs
	 * @param sectionId the section id
	 * @param name the name
	 * @param type the type
	 */
	private void loadTabButtons(Tabs tabs, int sectionId, String name, String type)
	{
		ArrayList<ClickButton> buttons = new ArrayList<ClickButton>();
		loadButtons(buttons, sectionId, type);		
		tabs.put(name, buttons);
		
		// Colour buttons are picked by type and text buttons by tab name, and both run after the
		// buttons are put into the tabs.
		if (type.equals(SigilBook.Colors))
		{
			initializeColorButtons(buttons);
		}
		
		if (name.equals(SigilBook.Texts))
		{
			initializeTextButtons(buttons);
		}
	}
	
	/**
	 * Load buttons.
	 *
	 * @param buttons the buttons
	 * @param sectionId the section id
	 * @param type the type
	 */
	private void loadButtons(ArrayList<ClickButton> buttons, int sectionId, String type)
	{
		ClickButton button;
		Sprite buttonSprite;
		
		for (Sprite sprite : _background.getSectionById(sectionId).getSprites())
		{
			buttonSprite = sprite;
			// The user data with "Button" removed becomes the listener's name.
			String name = buttonSprite.getUserData().toString().replace("Button", "");
						
			// Sprites whose name contains "Title" become buttons with no listener and a click
			// scale of 1.
			if (!name.contains("Title"))
			{
				button = new ClickButton(
					buttonSprite.getX(), 
					buttonSprite.getY(), 
					buttonSprite.getTextureRegion(),
					BaseSigilButtonListener.create(type, this, name)
				);
			}
			else
			{
				button = new ClickButton(buttonSprite.getX(), buttonSprite.getY(), buttonSprite.getTextureRegion());
				button.setClickScale(1);
			}
			
			buttons.add(button);
		}		
	}
	
	/**
	 * Load canvas items.
	 * 
	 * @param canvasItems the canvas items
	 * @param sectionId the section id
	 */
	private void loadCanvasItems(HashMap<String, ButtonSprite> canvasItems, int sectionId)
	{
		ButtonSprite button;
		
		for (Sprite buttonSprite : _background.getSectionById(sectionId).getSprites())
		{
			button = new ButtonSprite(
				buttonSprite.getX(), 
				buttonSprite.getY(), 
				buttonSprite.getTextureRegion(),
				buttonSprite.getVertexBufferObjectManager(),
				_patternsClickListener
			);

			// The user data is the map key, so a repeated name overwrites the earlier button.
			String name = buttonSprite.getUserData().toString();
			
			button.setUserData(name);
			canvasItems.put(name, button);
		}
	}
	
	/**
	 * Initialize color buttons.
	 * 
	 * @param colorButtons the color buttons
	 */
	private void initializeColorButtons(ArrayList<ClickButton> colorButtons)
	{		
		Color color;
		ClickButton btn;
		
		// Index 0 is skipped, and button i gets palette entry i - 1; for example, button 1 gets
		// Instance.get(0). The section may hold at most Instance.size() + 1 buttons, and every
		// button from index 1 on must carry a ColorClickListener.
		for (int index = 1; index < colorButtons.size(); index++)
		{
			color = SigilColors.Instance.get(index - 1);
			btn = colorButtons.get(index);
			((ColorClickListener)btn.getFirstClickListener()).setColor(color);	
			btn.getShape().setColor(color);
		}
	}
	
	/**
	 * Initialize text buttons.
	 * 
	 * @param textButtons the text buttons
	 */
	private void initializeTextButtons(ArrayList<ClickButton> textButtons)
	{		
		ClickButton btn;

		for (int index = 0; index < textButtons.size(); index++)
		{
			btn = textButtons.get(index);
			OnClickListener listener = btn.getFirstClickListener();
			
			// Buttons without a listener, such as titles, are skipped. The first text listener
			// becomes the name, the second becomes the motto, and any later ones get neither.
			if (listener != null)
			{
				TextClickListener textListener = (TextClickListener)listener;
				textListener.setTextParent(btn.getShape());

				if (_name == null)
				{
					_name = textListener.getText();
					setEmpireText(_name, KeepFacade.fetchPlayer().getName());
				}
				else if (_motto == null)
				{
					textListener.setQuotes(true);
					_motto = textListener.getText();					
					// The motto is wrapped in quotes, which NextClickListener strips again. The
					// quoted value is never empty, so only the name can fall back to EmptyName.
					setEmpireText(_motto, '"' + KeepFacade.fetchPlayer().getMotto() + '"');
				}
			}
		}
	}
	
	/**
	 * Sets the empire text.
	 * 
	 * @param text the text
	 * @param value the value
	 */
	private void setEmpireText(Text text, String value)
	{
		// A null or empty value shows the EmptyName placeholder.
		if (value == null || value.isEmpty())
		{
			text.setText(SigilBook.EmptyName);
		}
		else
		{
			text.setText(value);
		}
	}
	
	/**
	 * Adds the current pattern.
	 * 
	 * @param name the name
	 * @param color the color
	 */
	private void addCurrentPattern(String name, Color color)
	{
		// Only one canvas item is current at a time, so the previous one is detached first.
		if (_currentCanvasItem != null)
		{
			_currentCanvasItem.detach();
		}
				
		ButtonSprite pattern = createPattern(name, color);				
		_currentCanvasItem = new FrameSprite(pattern, _scene, this);
		_currentCanvasItem.attach(SigilBook.PatternsLayer);
		
	}
	
	/**
	 * Creates the pattern.
	 *
	 * @param name the name
	 * @param color the color
	 * @return the button sprite
	 */
	private ButtonSprite createPattern(String name, Color color)
	{
		// This returns the shared sprite from _patterns, not a copy, so the colour and the 0.88
		// alpha stay on that instance. The name must be a loaded key.
		ButtonSprite pattern = _patterns.get(name);				
		pattern.setColor(color);
		pattern.setAlpha(0.88f);
		
		return pattern;
	}
	
	/**
	 * Copy icon.
	 * 
	 * @param name the name
	 * @return the button sprite
	 */
	private ButtonSprite copyIcon(String name)
	{
		ButtonSprite icon     = _icons.get(name);
		// The copy is given the "solid" pattern sprite, which setScale later passes to
		// isOutOfBounds.
		ButtonSprite copyIcon = new DragButtonSprite(
			icon.getX(), 
			icon.getY(), 
			icon.getTextureRegion(),
			icon.getVertexBufferObjectManager(),
			_patterns.get("solid")
		);
		
		copyIcon.setOnClickListener(_iconsClickListener);
		copyIcon.setUserData(icon.getUserData());
		
		return copyIcon;
	}
	
	/**
	 * Initialize next.
	 * 
	 * @param parent the parent
	 */
	private void initializeNext(IEntity parent)
	{
		ClickButton next = Utils.createButton(
			Utils.NextButtonX,
			Utils.NextButtonY,
			"common",
			new NextClickListener(),
			"next"
		);
		
		_scene.registerTouchArea(next);
		parent.attachChild(next);
	}
	
	/**
	 * Click listener for canvas items; makes the clicked sprite
	 * the current canvas item, either as a frame or as an icon
	 * with accept/decline controls.
	 */
	private class CanvasClickListener implements OnClickListener 
	{
		
		/** The is frame. */
		private boolean isFrame;
		
		/**
		 * Instantiates a new canvas click listener.
		 * 
		 * @param isFrame the is frame
		 */
		public CanvasClickListener(boolean isFrame)
		{
			this.isFrame = isFrame;
		}
		
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			// Clicking the sprite that is already current does nothing. Clicking a different
			// sprite detaches the current item first.
			if (_currentCanvasItem != null && _currentCanvasItem._sprite != pButtonSprite)
			{
				_currentCanvasItem.detach();	
				setCanvasItem(pButtonSprite);
			}
			else if (_currentCanvasItem == null)
			{
				setCanvasItem(pButtonSprite);
			}
		}
		
		private void setCanvasItem(ButtonSprite pButtonSprite)
		{
			if (isFrame)
			{
				_currentCanvasItem = new FrameSprite(pButtonSprite, _scene, SigilBook.this);
			}
			else
			{
				DecideSprite currentCanvasItem = new DecideSprite(pButtonSprite, _scene, SigilBook.this);
				currentCanvasItem.attachAcceptDecline();
				
				_currentCanvasItem = currentCanvasItem;
			}
		}
	}
	
	/**
	 * Click listener for the next button; saves the sigil, name
	 * and motto and moves the book out.
	 */
	private class NextClickListener implements OnClickListener
	{

		/* (non-Javadoc)
		 * @see org.andengine.entity.sprite.ButtonSprite.OnClickListener#onClick(org.andengine.entity.sprite.ButtonSprite, float, float)
		 */
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			// The layers are serialized before the book moves out.
			SigilSaverLoader.save(_root);	
			EmpireCreationScene.Name = _name.getText().toString();
			
			String motto = _motto.getText().toString();
			// This strips the first and last characters, which are the quotes added in
			// initializeTextButtons. For example, "\"Hold fast\"" becomes "Hold fast". The text
			// must be at least two characters long.
			EmpireCreationScene.Motto = motto.substring(1, motto.length() - 1);
			
			_scene.moveBookOut(1);
		}
	}
	
	/**
	 * Pinch zoom listener that scales the current icon within
	 * the allowed scale range.
	 */
	private class ZoomDetectorListener implements PinchZoomDetector.IPinchZoomDetectorListener
	{
		
		/** The _start scale. */
		private float _startScale;
			
		/* (non-Javadoc)
		 * @see org.andengine.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener#onPinchZoomStarted(org.andengine.input.touch.detector.PinchZoomDetector, org.andengine.input.touch.TouchEvent)
		 */
		@Override
		public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent) 
		{					
			// The start scale is recorded only for icons, and frames keep their scale.
			if (_currentCanvasItem instanceof DecideSprite)
			{
				_startScale = _currentCanvasItem._sprite.getScaleX();
			}
		}
		
		/* (non-Javadoc)
		 * @see org.andengine.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener#onPinchZoom(org.andengine.input.touch.detector.PinchZoomDetector, org.andengine.input.touch.TouchEvent, float)
		 */
		@Override
		public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) 
		{
			setScale(pZoomFactor);
		}
		
		/* (non-Javadoc)
		 * @see org.andengine.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener#onPinchZoomFinished(org.andengine.input.touch.detector.PinchZoomDetector, org.andengine.input.touch.TouchEvent, float)
		 */
		@Override
		public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) 
		{
			setScale(pZoomFactor);
		}
		
		/**
		 * Sets the scale.
		 * 
		 * @param pZoomFactor the new scale
		 */
		private void setScale(float pZoomFactor)
		{
			if (_currentCanvasItem == null)
			{
				return;
			}
			
			// Zooming is ignored while a dragged icon lies out of bounds of the "solid" pattern.
			if (!(_currentCanvasItem._sprite instanceof DragButtonSprite) || 
			    !((DragButtonSprite)_currentCanvasItem._sprite).isOutOfBounds(_patterns.get("solid")))
			{
				// The scale is relative to the scale at pinch start and clamped to [MinScale,
				// MaxScale]. For example, a start of 1.0 with a factor of 1.5 gives 1.5, which is
				// clamped to 1.3.
				float scale = _startScale * pZoomFactor;
				
				if (scale > MaxScale)
				{
					scale = MaxScale;
				}
				
				if (scale < MinScale)
				{
					scale = MinScale;
				}
				
				// Only icons are scaled, and frames are never resized.
				if (_currentCanvasItem instanceof DecideSprite)
				{
					_currentCanvasItem._sprite.setScale(scale);
				}
			}
		}
	}
}
