/*
 * Holds one shared object that builds every font the game draws text with and registers every
 * bitmap asset with BitmapTextureAtlasLoader under a group name and a key. The game gets it
 * through instance() and must call initialize once with the engine's texture manager, camera and
 * activity before anything else. initialize sets up the loader, creates and loads the fonts,
 * declares the atlas groups in initGroups, queues every image in initTextures, and finally calls
 * initQueue on the loader. After that, getTextureRegion looks images up by the same group and key
 * strings. The font getters and the camera size accessors return state that initialize stored.
 */
package com.dordevio.StormTheCastle;

import android.graphics.Typeface;

import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.TextureLoadDTO;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;

/**
 * Singleton reached through instance(); all of its fields stay null until initialize runs, so
 * every getter here depends on that call having happened first.
 */
public class GraphicsManager {

	/**
	 * The single shared instance, created lazily by instance() and cleared by kill().
	 */
	private static GraphicsManager _instance = null;
	/**
	 * Monitor used only by instance(), so that two threads racing on the first call cannot both
	 * construct a manager.
	 */
	private static Object _lock = new Object();
	/**
	 * The activity passed to initialize, stored as a plain Context for callers of getContext.
	 */
	private android.content.Context _context;
	/**
	 * Returns the camera passed to initialize; this is null if called before initialize.
	 */
	public Camera getCamera() {
		return _camera;
	}
	
	private TextureManager _textureManager;
	private Camera _camera;
	private VertexBufferObjectManager _vertexBufferObjectManager;
	/**
	 * Each font is created and loaded once in initialize and then handed out unchanged by its
	 * getter; none of them is rebuilt later.
	 */
	private Font _fontForDescription, _fontForTutorialInstructions, _fontForModeName, _fontForModeDescription, _fontForModeDone;
	private Font _blackFontForCastles, _whiteFontForCastles, _fontForTutorialNext, _fontForShopPrice, _fontForMana;
	private Font _fontForResultsTime, _fontForResultsCoins, _fontForProductsLevels, _fontForCoinsPrice, _fontForMinesComplete;
	private Font _fontForDiamondsLabel, _fontForCooldown, _fontForPlayerName, _fontForPlayerMotto, _fontForPause, _fontForTextbox;

	/**
	 * Number of numbered levels. It drives both the level group loop in initGroups and the level
	 * texture loop in initTextures, so both stay in step when it changes.
	 */
	private static int Levels = 30; 
	
	/**
	 * Private so that instance() is the only way to obtain the object.
	 */
	private GraphicsManager(){
		
	}
	
	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test, made while holding _lock, stops a second thread that was waiting on the lock
	 * from replacing the first thread's object.
	 */
	public static GraphicsManager instance(){
		if (_instance == null){
			synchronized (_lock){
				// Re-checked under the lock because another thread may have created the instance
				// while this one was waiting.
				if (_instance == null){
					_instance = new GraphicsManager();
				}
			}
		}
		return _instance;
	}
	
	/**
	 * Must run exactly once per instance, before any getter or getTextureRegion call. The order
	 * inside it matters: the loader is initialised first, because initGroups, initTextures and
	 * initQueue all go through BitmapTextureAtlasLoader.instance().
	 */
	public void initialize(TextureManager textureManager, VertexBufferObjectManager vertexBufferObjectManager, 
			Camera camera, BaseGameActivity activity, FontManager fontManager){
		// Done before anything else so that the later createGroup, getAtlasDecorator and initQueue
		// calls operate on a loader that already has the texture manager and activity.
		BitmapTextureAtlasLoader.instance().init(textureManager, activity);
		_vertexBufferObjectManager = vertexBufferObjectManager;
		_camera = camera;
		_context = activity;
		_textureManager = textureManager;
		
		// A separate 256 by 256 atlas just for the description font; createFont and
		// createFontStroke build their own atlas for each font the same way.
		BitmapTextureAtlas tempTexture = new BitmapTextureAtlas(textureManager, 256, 256, 
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		// This is the only font built with FontFactory.create, which takes no asset file, unlike
		// the other fonts, which are loaded from TTF files under the assets font folder.
		_fontForDescription = FontFactory.create(fontManager, tempTexture, 21, Color.BLACK_ABGR_PACKED_INT);
		// White and black castle fonts use the same face and size and differ only in color;
		// getFontForCastles chooses between these two.
		_whiteFontForCastles = createFont(fontManager, textureManager, activity, "font/ZIPERHEA.TTF", 18, Color.WHITE_ABGR_PACKED_INT);
		_blackFontForCastles = createFont(fontManager, textureManager, activity, "font/ZIPERHEA.TTF", 18, Color.BLACK_ABGR_PACKED_INT);
		_fontForMana = createFont(fontManager, textureManager, activity, "font/ZIPERHEA.TTF", 16, Color.BLACK_ABGR_PACKED_INT);
		_fontForTutorialInstructions = createFont(fontManager, textureManager, activity, "font/CURLZ___.TTF", 40, Color.WHITE_ABGR_PACKED_INT);
		_fontForTutorialNext = createFont(fontManager, textureManager, activity, "font/CURLZ___.TTF", 35, Color.BLACK_ABGR_PACKED_INT);
		// android.graphics.Color.rgb packs the three channels into one int, which is passed
		// directly as the font color in the same way as the engine's packed color constants.
		_fontForShopPrice = createFont(fontManager, textureManager, activity, "font/CURLZ___.TTF", 40, android.graphics.Color.rgb(57, 46, 26));
		_fontForResultsTime = createFont(fontManager, textureManager, activity, "font/CURLZ___.TTF", 20, Color.BLACK_ABGR_PACKED_INT);
		_fontForResultsCoins = createFont(fontManager, textureManager, activity, "font/CURLZ___.TTF", 30, Color.BLACK_ABGR_PACKED_INT);
		_fontForProductsLevels = createFont(fontManager, textureManager, activity, "font/Vanib.ttf", 18, android.graphics.Color.rgb(64, 22, 0));
		_fontForModeName = createFont(fontManager, textureManager, activity, "font/Vanib.ttf", 22.55F, Color.BLACK_ABGR_PACKED_INT);
		_fontForModeDescription = createFont(fontManager, textureManager, activity, "font/Vanib.ttf", 20.5F, Color.BLACK_ABGR_PACKED_INT);
		_fontForModeDone = createFont(fontManager, textureManager, activity, "font/Vanib.ttf", 20.5F, android.graphics.Color.rgb(195, 0, 0));
		// The only outlined font: the text is drawn in the first color with a 1-unit outline in
		// white, using an italic version of the asset typeface (see createFontStroke).
		_fontForDiamondsLabel = createFontStroke(fontManager, textureManager, activity, "font/BD_Cartoon_Shout.ttf", 17, android.graphics.Color.rgb(37, 146, 255), Color.WHITE_ABGR_PACKED_INT);
		_fontForCooldown = createFont(fontManager, textureManager, activity, "font/BD_Cartoon_Shout.ttf", 18, Color.WHITE_ABGR_PACKED_INT);	
		_fontForPlayerName = createFont(fontManager, textureManager, activity, "font/BD_Cartoon_Shout.ttf", 40, Color.WHITE_ABGR_PACKED_INT);	
		_fontForPlayerMotto = createFont(fontManager, textureManager, activity, "font/CURLZ___.TTF", 40, Color.WHITE_ABGR_PACKED_INT);
		_fontForTextbox = createFont(fontManager, textureManager, activity, "font/BD_Cartoon_Shout.ttf", 12, Color.BLACK_ABGR_PACKED_INT);	
		_fontForCoinsPrice = createFont(fontManager, textureManager, activity, "font/Vanib.ttf", 15, android.graphics.Color.rgb(57, 46, 26));
		_fontForPause = createFont(fontManager, textureManager, activity, "font/Vanib.ttf", 25, Color.BLACK_ABGR_PACKED_INT);
		_fontForMinesComplete = createFont(fontManager, textureManager, activity, "font/Vanib.ttf", 35, -256);
		
		// Every font created above is loaded here, after all of them exist; a font added above
		// also needs a matching load() call in this block.
		_fontForDescription.load();
		_whiteFontForCastles.load();
		_blackFontForCastles.load();
		_fontForMana.load();
		_fontForTutorialInstructions.load();
		_fontForTutorialNext.load();
		_fontForShopPrice.load();
		_fontForResultsTime.load();
		_fontForResultsCoins.load();
		_fontForProductsLevels.load();
		_fontForModeName.load();
		_fontForModeDescription.load();
		_fontForModeDone.load();
		_fontForDiamondsLabel.load();
		_fontForCoinsPrice.load();
		_fontForPause.load();
		_fontForMinesComplete.load();
		_fontForCooldown.load();
		_fontForPlayerName.load();
		_fontForPlayerMotto.load();
		_fontForTextbox.load();
		
		// Groups must be declared before initTextures runs, because each it() call asks the loader
		// for the decorator of a group by name; the group names queued there are all created in
		// initGroups.
		initGroups();
		initTextures(activity, fontManager);
		// Called last, once every texture has been added to a group decorator, so the queue it
		// builds covers all of them.
		BitmapTextureAtlasLoader.instance().initQueue();
	}
	
	/**
	 * Only clears the static reference; the next instance() call returns a new, empty manager that
	 * needs initialize again. The fonts, and the BitmapTextureAtlasLoader singleton with its
	 * groups, are not touched by this method.
	 */
	public void kill(){
		_instance = null;
	}
		
	/**
	 * Builds an antialiased font from a TTF asset path in its own 256 by 256 bilinear,
	 * premultiplied-alpha atlas. The font is returned unloaded; the caller must call load() on it.
	 */
	private Font createFont(FontManager fontManager, TextureManager textureManager, BaseGameActivity activity,
			String font, float size, int color){
		// A new atlas per call, so fonts never share texture space; a large size with many glyphs
		// has to fit within these 256 by 256 pixels.
		BitmapTextureAtlas tempTexture = new BitmapTextureAtlas(textureManager, 256, 256, 
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		return FontFactory.createFromAsset(fontManager, tempTexture, activity.getAssets(), font, size, true, color);
	}
	
	/**
	 * Like createFont, but builds an outlined font: the asset typeface is turned into an italic
	 * variant, then drawn in textColor with a stroke of width 1 in outlineColor. It is also
	 * returned unloaded.
	 */
	private Font createFontStroke(FontManager fontManager, TextureManager textureManager, BaseGameActivity activity,
			String font, float size, int textColor, int outlineColor){
		BitmapTextureAtlas tempTexture = new BitmapTextureAtlas(textureManager, 256, 256, 
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		// Loads the raw Typeface from assets so it can be made italic with Typeface.create before
		// it goes to FontFactory.createStroke.
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(), font);
		Font stroke = FontFactory.createStroke(fontManager, tempTexture, Typeface.create(typeface, Typeface.ITALIC), 
				size, true, textColor, 1, outlineColor);
		return stroke;
	}
	
	/**
	 * Queues every image the game uses. Each it() call adds one TextureLoadDTO, made of an asset
	 * path, a group, a key and a trailing count, to the named group's decorator. Later lookups use
	 * the group and key, not the file name, so a key may differ from its file, for example
	 * "bomb.png" stored as "fireball". Nothing is loaded here; loading is left to the loader's
	 * queue, which initialize builds afterwards.
	 */
	private void initTextures(BaseGameActivity activity, FontManager fontManager){
		
		// Runs for level1 through level30 inclusive, one pass per group created by the level loop
		// in initGroups.
		for (int i = 1; i <= Levels; i++){
			// Each level's group name is also its asset folder name, for example "level12" maps to
			// levels/level12/.
			String levelName = "level" + i;
			// body and sky layers
			it(levelName, new TextureLoadDTO("levels/" + levelName + "/body.png", levelName, "body", 1));
			// level26 and level30 get no sky entry, so getTextureRegion(levelName, "sky") finds
			// nothing queued here for those two levels.
			if (!levelName.equals("level26") && !levelName.equals("level30")){
				// For every other level the sky goes into the same group as the body, for example
				// "level5" holds both "body" and "sky".
				it(levelName, new TextureLoadDTO("levels/" + levelName + "/sky.png", levelName, "sky", 1));
			}

		}

		// level extras
		it("level7", new TextureLoadDTO("levels/level7/bridge.png", "level7", "bridge", 1));
		// The level 20 wall images go into the separate "level20Extra" group, which initGroups
		// creates only for i == 20, instead of into the "level20" group itself.
		it("level20Extra", new TextureLoadDTO("levels/level20/wallLeft.png", "level20Extra", "wallLeft", 1));
		it("level20Extra", new TextureLoadDTO("levels/level20/wallRight.png", "level20Extra", "wallRight", 1));
		it("level23", new TextureLoadDTO("levels/level23/mountainTop.png", "level23", "mountainTop", 1)); 
		// level26 and level30 have no sky, but each still gets its own extra image in its level
		// group.
		it("level26", new TextureLoadDTO("levels/level26/mountainTop.png", "level26", "mountainTop", 1)); 
		it("level30", new TextureLoadDTO("levels/level30/goldPile.png", "level30", "goldPile", 1)); 
		
		// tutorial
		it("tutorial", new TextureLoadDTO("levels/tutorial/demonstrator.png", "tutorial", "demonstrator", 1));
		// Tutorial images, including the element pictures and the arrow borrowed from the Tips
		// folder, all share the one "tutorial" group.
		it("tutorial", new TextureLoadDTO("levels/tutorial/continue.png", "tutorial", "continue", 1));
		it("tutorial", new TextureLoadDTO("levels/tutorial/water.png", "tutorial", "water", 1));
		it("tutorial", new TextureLoadDTO("levels/tutorial/fire.png", "tutorial", "fire", 1));
		it("tutorial", new TextureLoadDTO("levels/tutorial/earth.png", "tutorial", "earth", 1));
		it("tutorial", new TextureLoadDTO("levels/tutorial/air.png", "tutorial", "air", 1));
		it("tutorial", new TextureLoadDTO("UI/Tips/arrow.png", "tutorial", "arrow", 1));
		it("tutorial", new TextureLoadDTO("UI/Tips/arrow.png", "tutorial", "arrow", 1));
		
		// empires
		initEmpire("water");
		// Ship images for the four water variants: i = 0 gives "water", and 1 to 3 give "water1"
		// to "water3". Each lands in its own variant group with key "ship" and a count of 4.
		for (int i = 0; i < 4; i++){
			String soldierName = "water";
			// The base variant has no numeric suffix, which matches the group names created for
			// water in initGroups.
			if (i > 0){
				soldierName += i;
			}
			it(soldierName, new TextureLoadDTO("empires/water/" + soldierName + "/ship.png", soldierName, "ship", 4));
		}
		// Water was queued before its ship loop; the other empires follow, and neutral ends after
		// its first variant inside initEmpire.
		initEmpire("air"); 
		initEmpire("fire"); 
		initEmpire("earth"); 
		initEmpire("neutral");
		// Added to the "neutral" group after initEmpire("neutral"), beside that group's own "flag"
		// key.
		it("neutral", new TextureLoadDTO("effects/UI/flags/portal_flag.png", "neutral", "portal_flag", 3));
		
		// other structures
		it("neutral", new TextureLoadDTO("empires/neutral/spike.png", "neutral", "spike", 1));
		
		// equipment
		initEquipment("fire", false); 
		// The false flag keeps each empire's own offense images; only the neutral call passes
		// true.
		initEquipment("air", false);
		initEquipment("water", false);
		initEquipment("earth", false); 
		// With isZombie true, the neutral offense keys are filled from the fire offense files,
		// while the neutral defense files are still used for defense.
		initEquipment("neutral", true);
		
		// zombies soldiers
		it("zombies", new TextureLoadDTO("zombies/soldier.png", "zombies", "soldier", 2));
		
		// magic
		it("magic", new TextureLoadDTO("magic/magicCircle.png", "magic", "magicCircle", 1));
		it("magicIcons", new TextureLoadDTO("magic/icon/hurricane.png", "magicIcons", "hurricane", 1));
		it("magicIcons", new TextureLoadDTO("magic/icon/fireball.png", "magicIcons", "fireball", 1));
		it("magicIcons", new TextureLoadDTO("magic/icon/hill.png", "magicIcons", "hill", 1));
		it("magicIcons", new TextureLoadDTO("magic/icon/wave.png", "magicIcons", "wave", 1));
		it("magic", new TextureLoadDTO("magic/spells/fire/fireball.png", "magic", "fireball", 3));

		// Ten separate earth wall images, keyed "earthwall_0" to "earthwall_9", each with a count
		// of 1.
		for (int i = 0; i < 10; i++){
			it("magic", new TextureLoadDTO("magic/spells/earth/earthwall_" + i + ".png", "magic", "earthwall_" + i, 1));
		}
		it("magic", new TextureLoadDTO("magic/spells/air/airhurricane.png", "magic", "airhurricane", 6));
		it("magic", new TextureLoadDTO("magic/spells/earth/earthcage.png", "magic", "earthcage", 1));
		it("magic", new TextureLoadDTO("magic/spells/earth/hole.png", "magic", "hole", 4));
		it("magic", new TextureLoadDTO("magic/spells/earth/holePatch.png", "magic", "holePatch", 1));
		// Eleven swamp images keyed "swamp0" to "swamp10"; note the keys have no underscore,
		// unlike the earth walls.
		for (int i = 0; i < 11; i++){
			it("magic", new TextureLoadDTO("magic/spells/water/swamp" + i + ".png", "magic", "swamp" + i, 1));
		}
		it("magic", new TextureLoadDTO("magic/spells/water/watericecube.png", "magic", "watericecube", 1));
		it("magic", new TextureLoadDTO("magic/spells/water/waterelemental.png", "magic", "waterelemental", 1));
		
		// splash
		it("splash", new TextureLoadDTO("UI/Splash/logo.png", "splash", "logo", 1));
		
		// main menu
		it("mainMenu", new TextureLoadDTO("UI/MainMenu/body.png", "mainMenu", "body", 1)); 
		it("mainMenu", new TextureLoadDTO("UI/MainMenu/sky.png", "mainMenu", "sky", 1)); 
		it("mainMenu", new TextureLoadDTO("UI/MainMenu/facebook.png", "mainMenu", "facebook", 1)); 
		// The main menu images are spread over the groups "mainMenu" and "mainMenu1" to
		// "mainMenu5", all of which initGroups declares with "mainMenu" as the second argument;
		// the group passed here decides which one holds each image.
		it("mainMenu1", new TextureLoadDTO("UI/MainMenu/title.png", "mainMenu1", "title", 1)); 
		it("mainMenu4", new TextureLoadDTO("UI/MainMenu/knights.png", "mainMenu4", "knights", 1)); 
		it("mainMenu1", new TextureLoadDTO("UI/MainMenu/start.png", "mainMenu1", "start", 1)); 
		it("mainMenu1", new TextureLoadDTO("UI/MainMenu/multiplayer.png", "mainMenu1", "multiplayer", 1)); 
		it("mainMenu1", new TextureLoadDTO("UI/MainMenu/music.png", "mainMenu1", "music", 1));
		it("mainMenu1", new TextureLoadDTO("UI/MainMenu/unMusic.png", "mainMenu1", "unMusic", 1));
		it("mainMenu1", new TextureLoadDTO("UI/MainMenu/twitter.png", "mainMenu1", "twitter", 1));
		it("mainMenu1", new TextureLoadDTO("UI/MainMenu/playStore.png", "mainMenu1", "playStore", 1));
		it("mainMenu5", new TextureLoadDTO("UI/MainMenu/tree1.png", "mainMenu5", "tree1", 3));
		it("mainMenu5", new TextureLoadDTO("UI/MainMenu/tree2.png", "mainMenu5", "tree2", 3));
		it("mainMenu5", new TextureLoadDTO("UI/MainMenu/tree3.png", "mainMenu5", "tree3", 3));
		it("mainMenu5", new TextureLoadDTO("UI/MainMenu/tree4.png", "mainMenu5", "tree4", 3));
		it("mainMenu5", new TextureLoadDTO("UI/MainMenu/tree5.png", "mainMenu5", "tree5", 3));
		it("mainMenu2", new TextureLoadDTO("UI/MainMenu/flag.png", "mainMenu2", "flag", 3));
		it("mainMenu2", new TextureLoadDTO("UI/MainMenu/ship.png", "mainMenu2", "ship", 1));
		it("mainMenu4", new TextureLoadDTO("UI/MainMenu/hill.png", "mainMenu4", "hill", 1));
		it("mainMenu2", new TextureLoadDTO("UI/MainMenu/bridge.png", "mainMenu2", "bridge", 1));
		it("mainMenu5", new TextureLoadDTO("UI/MainMenu/anan1.png", "mainMenu5", "anan1", 1));
		it("mainMenu3", new TextureLoadDTO("UI/MainMenu/anan2.png", "mainMenu3", "anan2", 1));
		it("mainMenu3", new TextureLoadDTO("UI/MainMenu/anan3.png", "mainMenu3", "anan3", 1));
		it("mainMenu3", new TextureLoadDTO("UI/MainMenu/anan4.png", "mainMenu3", "anan4", 1));
		it("mainMenu3", new TextureLoadDTO("UI/MainMenu/air.png", "mainMenu3", "air", 3));
		it("mainMenu3", new TextureLoadDTO("UI/MainMenu/fire.png", "mainMenu3", "fire", 3));
		it("mainMenu3", new TextureLoadDTO("UI/MainMenu/earth.png", "mainMenu3", "earth", 3));
		it("mainMenu3", new TextureLoadDTO("UI/MainMenu/water.png", "mainMenu3", "water", 3));
		
		
		// multiplayer selection
		it("multiplayerSelection", new TextureLoadDTO("UI/MultiplayerSelection/body.png", "multiplayerSelection", "body", 1));
		it("multiplayerSelection", new TextureLoadDTO("UI/MultiplayerSelection/randomMatch.png", "multiplayerSelection", "randomMatch", 1));
		it("multiplayerSelection", new TextureLoadDTO("UI/MultiplayerSelection/inviteFriend.png", "multiplayerSelection", "inviteFriend", 1));
		it("multiplayerSelection", new TextureLoadDTO("UI/MultiplayerSelection/toShop.png", "multiplayerSelection", "toShop", 1));
		it("multiplayerSelection", new TextureLoadDTO("UI/MultiplayerSelection/fix.png", "multiplayerSelection", "fix", 1));
		
		// element selection
		it("elementSelection", new TextureLoadDTO("UI/ElementSelection/body.png", "elementSelection", "body", 1));
		it("elementSelection", new TextureLoadDTO("UI/ElementSelection/book.png", "elementSelection", "book", 1));
		it("elementSelection", new TextureLoadDTO("UI/ElementSelection/inkwell.png", "elementSelection", "inkwell", 1));
		it("elementSelection", new TextureLoadDTO("UI/ElementSelection/choose.png", "elementSelection", "choose", 1));
		// The player switch buttons sit in "elementSelection4", while the numbered images 0 to 4
		// go to "elementSelection1" and the element halves go to "elementSelection2" and
		// "elementSelection3".
		it("elementSelection4", new TextureLoadDTO("UI/ElementSelection/previousPlayer.png", "elementSelection4", "previousPlayer", 1));
		it("elementSelection4", new TextureLoadDTO("UI/ElementSelection/nextPlayer.png", "elementSelection4", "nextPlayer", 1));
		it("elementSelection", new TextureLoadDTO("UI/ElementSelection/patch.png", "elementSelection", "patch", 1));
		it("elementSelection1", new TextureLoadDTO("UI/ElementSelection/0.png", "elementSelection1", "0", 1));
		it("elementSelection1", new TextureLoadDTO("UI/ElementSelection/1.png", "elementSelection1", "1", 1));
		it("elementSelection1", new TextureLoadDTO("UI/ElementSelection/2.png", "elementSelection1", "2", 1));
		it("elementSelection1", new TextureLoadDTO("UI/ElementSelection/3.png", "elementSelection1", "3", 1));
		it("elementSelection1", new TextureLoadDTO("UI/ElementSelection/4.png", "elementSelection1", "4", 1));
		it("elementSelection2", new TextureLoadDTO("UI/ElementSelection/air_left.png", "elementSelection2", "air_left", 1));
		it("elementSelection2", new TextureLoadDTO("UI/ElementSelection/air_right.png", "elementSelection2", "air_right", 1));
		it("elementSelection2", new TextureLoadDTO("UI/ElementSelection/water_left.png", "elementSelection2", "water_left", 1));
		it("elementSelection2", new TextureLoadDTO("UI/ElementSelection/water_right.png", "elementSelection2", "water_right", 1));
		it("elementSelection3", new TextureLoadDTO("UI/ElementSelection/earth_left.png", "elementSelection3", "earth_left", 1));
		it("elementSelection3", new TextureLoadDTO("UI/ElementSelection/earth_right.png", "elementSelection3", "earth_right", 1));
		it("elementSelection3", new TextureLoadDTO("UI/ElementSelection/fire_left.png", "elementSelection3", "fire_left", 1));
		it("elementSelection3", new TextureLoadDTO("UI/ElementSelection/fire_right.png", "elementSelection3", "fire_right", 1));
				
		// common
		it("common", new TextureLoadDTO("UI/Common/star.png", "common", "star", 1));
		it("common", new TextureLoadDTO("UI/Common/emptyStar.png", "common", "emptyStar", 1));
		it("common", new TextureLoadDTO("UI/Common/next.png", "common", "next", 1));
		it("common", new TextureLoadDTO("UI/Common/back.png", "common", "back", 1));
		it("common", new TextureLoadDTO("UI/Common/dummy.png", "common", "dummy", 1));
		it("common", new TextureLoadDTO("UI/Common/coinsBar.png", "common", "coinsBar", 1));
		it("common", new TextureLoadDTO("UI/Common/diamondsBar.png", "common", "diamondsBar", 1));
		it("common", new TextureLoadDTO("UI/Common/reputationBar.png", "common", "reputationBar", 1));
		
		// common loading
		it("loading", new TextureLoadDTO("UI/Loading/text.png", "loading", "text", 1));
		it("loading", new TextureLoadDTO("UI/Loading/sword.png", "loading", "sword", 12));
	
		// general map
		it("generalMap", new TextureLoadDTO("UI/GeneralMap/body.png", "generalMap", "body", 1));
		it("generalMap", new TextureLoadDTO("UI/GeneralMap/book1.png", "generalMap", "book1", 1));
		it("generalMap", new TextureLoadDTO("UI/GeneralMap/book2.png", "generalMap", "book2", 1));
		it("generalMap", new TextureLoadDTO("UI/GeneralMap/book3.png", "generalMap", "book3", 1));
		// Chapter images are keyed "map1" to "map3" inside the "chapters" group, which is a
		// different thing from the "map1" to "map3" groups filled by initMap; the trailing counts
		// differ too, 5 for the first and 4 for the others.
		it("chapters", new TextureLoadDTO("UI/GeneralMap/chapter1.png", "chapters", "map1", 5));
		it("chapters", new TextureLoadDTO("UI/GeneralMap/chapter2.png", "chapters", "map2", 4));
		it("chapters", new TextureLoadDTO("UI/GeneralMap/chapter3.png", "chapters", "map3", 4));
		
		// shop
		it("shop", new TextureLoadDTO("UI/Shop/body.png", "shop", "body", 1));
		it("shop", new TextureLoadDTO("UI/Shop/price.png", "shop", "price", 1));
		it("shop", new TextureLoadDTO("UI/Shop/buyCoins.png", "shop", "buyCoins", 1));
		it("shop", new TextureLoadDTO("UI/Shop/bigStar.png", "shop", "bigStar", 1));
		it("shop", new TextureLoadDTO("UI/Shop/next.png", "shop", "next", 1));
		it("shop", new TextureLoadDTO("UI/Shop/coin.png", "shop", "coin", 1));
		it("shop", new TextureLoadDTO("UI/Shop/upgrade.png", "shop", "upgrade", 1));
		// From here on, several shop keys differ from their file names: defence.png is keyed
		// "defender" and bomb.png is keyed "fireball", in both "shop2" and "shopButtons".
		it("shop2", new TextureLoadDTO("UI/Shop/attacker.png", "shop2", "attacker", 1));
		it("shop2", new TextureLoadDTO("UI/Shop/defence.png", "shop2", "defender", 1));
		it("shop2", new TextureLoadDTO("UI/Shop/speedy.png", "shop2", "speedy", 1));
		it("shop2", new TextureLoadDTO("UI/Shop/bomb.png", "shop2", "fireball", 1));
		it("shop2", new TextureLoadDTO("UI/Shop/hill.png", "shop2", "hill", 1));
		it("shop3", new TextureLoadDTO("UI/Shop/hurricane.png", "shop3", "hurricane", 1));
		it("shop3", new TextureLoadDTO("UI/Shop/wave.png", "shop3", "wave", 1));
		it("shop3", new TextureLoadDTO("UI/Shop/tower.png", "shop3", "tower", 1));
		it("shop3", new TextureLoadDTO("UI/Shop/miner.png", "shop3", "miner", 1));
		it("shop3", new TextureLoadDTO("UI/Shop/video.png", "shop3", "video", 1));
		it("shopButtons", new TextureLoadDTO("UI/Shop/attackerButton.png", "shopButtons", "attacker", 1));
		it("shopButtons", new TextureLoadDTO("UI/Shop/defenceButton.png", "shopButtons", "defender", 1));
		it("shopButtons", new TextureLoadDTO("UI/Shop/speedyButton.png", "shopButtons", "speedy", 1));
		it("shopButtons", new TextureLoadDTO("UI/Shop/bombButton.png", "shopButtons", "fireball", 1));
		it("shopButtons", new TextureLoadDTO("UI/Shop/hillButton.png", "shopButtons", "hill", 1));
		it("shopButtons", new TextureLoadDTO("UI/Shop/hurricaneButton.png", "shopButtons", "hurricane", 1));
		it("shopButtons", new TextureLoadDTO("UI/Shop/waveButton.png", "shopButtons", "wave", 1));
		it("shopButtons", new TextureLoadDTO("UI/Shop/towerButton.png", "shopButtons", "tower", 1));
		it("shopButtons", new TextureLoadDTO("UI/Shop/minerButton.png", "shopButtons", "miner", 1));
		
		// tips
		it("common", new TextureLoadDTO("UI/Tips/airHead.png", "common", "airHead", 1));
		it("common", new TextureLoadDTO("UI/Tips/waterHead.png", "common", "waterHead", 1));
		it("common", new TextureLoadDTO("UI/Tips/fireHead.png", "common", "fireHead", 1));
		it("common", new TextureLoadDTO("UI/Tips/earthHead.png", "common", "earthHead", 1));
		it("common", new TextureLoadDTO("UI/Tips/textBackground.png", "common", "textBackground", 1));
		it("common", new TextureLoadDTO("UI/Tips/arrow.png", "common", "arrow", 1));
		it("multiplayer", new TextureLoadDTO("UI/Tips/arrow.png", "multiplayer", "arrow", 1));
		
		// coins and diamonds
		for (int i = 0; i < 4; i++){
			// Four coin images and four price images, keyed "0" to "3" and "price0" to "price3".
			it("coins", new TextureLoadDTO("UI/Coins/" + i + ".png", "coins", "" + i, 1));
			it("coins", new TextureLoadDTO("UI/Coins/price" + i + ".png", "coins", "price" + i, 1));
		}
		for (int i = 0; i < 6; i++){
			// Diamond images start at 1, so keys run "1" to "6" even though the loop index runs 0
			// to 5.
			it("diamonds", new TextureLoadDTO("UI/Diamonds/" + (i + 1) + ".png", "diamonds", "" + (i + 1), 1));
		}
		it("diamonds", new TextureLoadDTO("UI/Diamonds/buy.png", "diamonds", "buy", 1));
		
		// chapter maps
		initMap(1, 95);
		// The second argument is the number of numbered line images in each chapter map: 95, 120
		// and 144, each queued on top of body and X.
		initMap(2, 120);
		initMap(3, 144);
		
		// results
		it("results loser", new TextureLoadDTO("UI/Results/loser.png", "results loser", "loser", 1));
		it("results loser", new TextureLoadDTO("UI/Results/loserEighth.png", "results loser", "loserEighth", 1));
		it("results loser", new TextureLoadDTO("UI/Results/loser155.png", "results loser", "loser155", 1));
		// Keys are taken from the file names as they are, dots included, for example "loser0.6",
		// so lookups must use the same strings.
		it("results loser", new TextureLoadDTO("UI/Results/loser0.6.png", "results loser", "loser0.6", 1));
		it("results loser", new TextureLoadDTO("UI/Results/loser0.84.png", "results loser", "loser0.84", 1));
		
		it("results winner", new TextureLoadDTO("UI/Results/winner.png", "results winner", "winner", 1));
		it("results winner", new TextureLoadDTO("UI/Results/winnerEighth.png", "results winner", "winnerEighth", 1));
		it("results winner", new TextureLoadDTO("UI/Results/winner155.png", "results winner", "winner155", 1));
		it("results winner", new TextureLoadDTO("UI/Results/winner0.6.png", "results winner", "winner0.6", 1));
		it("results winner", new TextureLoadDTO("UI/Results/winner0.84.png", "results winner", "winner0.84", 1));
		
		it("results", new TextureLoadDTO("UI/Results/next.png", "results", "next", 1));
		it("results", new TextureLoadDTO("UI/Results/coins.png", "results", "coins", 1));
		it("results", new TextureLoadDTO("UI/Results/diamonds.png", "results", "diamonds", 1));
		it("results", new TextureLoadDTO("UI/Results/time.png", "results", "time", 1));
		it("results", new TextureLoadDTO("UI/Results/mine.png", "results", "mine", 1));
		
		// Bounds are inclusive, so this queues smoke0 to smoke7, eight images, in "resultsSmoke".
		initResultsTextures("resultsSmoke", "smoke", 0, 7);
		
		// levels
		it("levels", new TextureLoadDTO("levels/plus.png", "levels", "plus", 1));
		it("levels", new TextureLoadDTO("levels/bar.png", "levels", "bar", 1));
		it("levels", new TextureLoadDTO("levels/goblin.png", "levels", "goblin", 7));
		it("levels", new TextureLoadDTO("levels/campFire.png", "levels", "campFire", 7));
		it("levels", new TextureLoadDTO("levels/eyelids.png", "levels", "eyelids", 1));
		it("levels", new TextureLoadDTO("levels/gem.png", "levels", "gem", 1));
		it("levels", new TextureLoadDTO("levels/lightCircle.png", "levels", "lightCircle", 1));
		it("levels", new TextureLoadDTO("levels/scenery/skull.png", "levels", "skull", 1));
		it("levels", new TextureLoadDTO("levels/scenery/pillar.png", "levels", "pillar", 1));
		it("levels", new TextureLoadDTO("levels/scenery/sword.png", "levels", "sword", 1));
		it("levels", new TextureLoadDTO("levels/scenery/skeleton.png", "levels", "skeleton", 1));
		it("levels", new TextureLoadDTO("levels/scenery/wheel.png", "levels", "wheel", 1));
		
		// arrows
		for (int i = 0; i < 4; i++){
			it("arrows", new TextureLoadDTO("arrows/arrow" + i + ".png", "arrows", "arrow" + i, 1)); 
		}
		
		// trees
		it("trees0", new TextureLoadDTO("trees/1.png", "trees0", "1", 4)); 
		it("trees0", new TextureLoadDTO("trees/3.png", "trees0", "3", 4)); 
		it("trees0", new TextureLoadDTO("trees/4.png", "trees0", "4", 4)); 
		it("trees0", new TextureLoadDTO("trees/5.png", "trees0", "5", 4)); 
		it("trees0", new TextureLoadDTO("trees/6.png", "trees0", "6", 4)); 
		it("trees0", new TextureLoadDTO("trees/7.png", "trees0", "7", 4)); 
		it("trees0", new TextureLoadDTO("trees/8.png", "trees0", "8", 4)); 
		
		it("trees1", new TextureLoadDTO("trees/9.png", "trees1", "9", 4)); 
		it("trees1", new TextureLoadDTO("trees/10.png", "trees1", "10", 4)); 
		it("trees1", new TextureLoadDTO("trees/11.png", "trees1", "11", 4)); 
		it("trees1", new TextureLoadDTO("trees/12.png", "trees1", "12", 4)); 
		it("trees1", new TextureLoadDTO("trees/13.png", "trees1", "13", 4));
		it("trees1", new TextureLoadDTO("trees/14.png", "trees1", "14", 4)); 
		it("trees1", new TextureLoadDTO("trees/15.png", "trees1", "15", 4)); 
		
		it("trees2", new TextureLoadDTO("trees/16.png", "trees2", "16", 4)); 
		it("trees2", new TextureLoadDTO("trees/17.png", "trees2", "17", 4)); 
		it("trees2", new TextureLoadDTO("trees/18.png", "trees2", "18", 4)); 
		it("trees2", new TextureLoadDTO("trees/19.png", "trees2", "19", 4)); 
		// The 201 to 205 images use a count of 1, while the earlier trees in these groups use 4.
		it("trees2", new TextureLoadDTO("trees/201.png", "trees2", "201", 1)); 
		it("trees2", new TextureLoadDTO("trees/202.png", "trees2", "202", 1)); 
		it("trees2", new TextureLoadDTO("trees/203.png", "trees2", "203", 1)); 
		it("trees2", new TextureLoadDTO("trees/204.png", "trees2", "204", 1));
		it("trees2", new TextureLoadDTO("trees/205.png", "trees2", "205", 1)); 
		
		// clouds
		it("clouds", new TextureLoadDTO("clouds/1.png", "clouds", "1", 1)); 
		it("clouds", new TextureLoadDTO("clouds/2.png", "clouds", "2", 1)); 
		it("clouds", new TextureLoadDTO("clouds/3.png", "clouds", "3", 1)); 
		it("clouds", new TextureLoadDTO("clouds/4.png", "clouds", "4", 1)); 
		it("clouds", new TextureLoadDTO("clouds/5.png", "clouds", "5", 1)); 
		it("clouds", new TextureLoadDTO("clouds/6.png", "clouds", "6", 1)); 
		it("clouds", new TextureLoadDTO("clouds/7.png", "clouds", "7", 1)); 
		
		// effects
		it("effects", new TextureLoadDTO("effects/wave.png", "effects", "wave", 5)); 
		it("effects", new TextureLoadDTO("effects/explosion.png", "effects", "explosion", 5)); 
		for (int i = 0; i < 7; i++){
			it("effects", new TextureLoadDTO("effects/explosion2_" + i + ".png", "effects", "explosion2_" + i, 1)); 
		}
		it("effects", new TextureLoadDTO("effects/UI/selected.png", "effects", "selected", 1)); 
		it("effects", new TextureLoadDTO("effects/UI/selectedLow.png", "effects", "selectedLow", 1)); 
		it("effects", new TextureLoadDTO("effects/UI/selectedTarget.png", "effects", "selectedTarget", 1)); 
		// Smoke keys do not follow the file names: 2.png is "smoke", 3.png is "smokeBigger" and
		// black.png is "smokeBlack".
		it("effects", new TextureLoadDTO("effects/smoke/2.png", "effects", "smoke", 1)); 
		it("effects", new TextureLoadDTO("effects/smoke/holeSmoke.png", "effects", "holeSmoke", 1)); 
		it("effects", new TextureLoadDTO("effects/smoke/3.png", "effects", "smokeBigger", 1)); 
		it("effects", new TextureLoadDTO("effects/smoke/black.png", "effects", "smokeBlack", 1)); 
		it("effects", new TextureLoadDTO("effects/smoke/yellow.png", "effects", "yellow", 1)); 
		it("effects", new TextureLoadDTO("effects/smoke/red.png", "effects", "red", 1)); 
		it("effects", new TextureLoadDTO("effects/smoke/redSmall.png", "effects", "redSmall", 1)); 
		it("effects", new TextureLoadDTO("effects/sparkle.png", "effects", "sparkle", 1)); 
		it("effects", new TextureLoadDTO("effects/water.png", "effects", "water", 1)); 
		it("effects", new TextureLoadDTO("effects/glitter.png", "effects", "glitter", 1)); 
		it("effects", new TextureLoadDTO("effects/cooldown.png", "effects", "cooldown", 1)); 
		
		// patched scrolls
		it("scroll1", new TextureLoadDTO("UI/Shared/0.png", "scroll1", "0", 1)); 
		it("scroll1", new TextureLoadDTO("UI/Shared/1.png", "scroll1", "1", 1)); 
		it("scroll1", new TextureLoadDTO("UI/Shared/2.png", "scroll1", "2", 1)); 
		it("scroll1", new TextureLoadDTO("UI/Shared/3.png", "scroll1", "3", 1)); 
		it("scroll1", new TextureLoadDTO("UI/Shared/4.png", "scroll1", "4", 1)); 
		it("scroll1", new TextureLoadDTO("UI/Shared/5.png", "scroll1", "5", 1)); 
		it("scroll1", new TextureLoadDTO("UI/Shared/6.png", "scroll1", "6", 1)); 
		it("scroll2", new TextureLoadDTO("UI/Shared/patch1.png", "scroll2", "patch1", 1)); 
		it("scroll2", new TextureLoadDTO("UI/Shared/patch2.png", "scroll2", "patch2", 1)); 
		it("scroll2", new TextureLoadDTO("UI/Shared/patch3.png", "scroll2", "patch3", 1)); 
		it("scroll2", new TextureLoadDTO("UI/Shared/patch4.png", "scroll2", "patch4", 1)); 
		it("scroll2", new TextureLoadDTO("UI/Shared/patch5.png", "scroll2", "patch5", 1)); 

		// game modes
		it("gameModes", new TextureLoadDTO("UI/GameMode/completed.png", "gameModes", "completed", 1)); 
		// Game mode images are keyed by display titles such as "Full War" or "Neo", not by their
		// file names, so callers must pass the exact title, spaces included.
		it("gameModes", new TextureLoadDTO("UI/GameMode/regular.png", "gameModes", "Full War", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/captured.png", "gameModes", "Can't Touch Me", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/noMagic.png", "gameModes", "No Magic", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/timed.png", "gameModes", "End of Time", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/blind.png", "gameModes", "Blind", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/blackestNight.png", "gameModes", "Blackest Night", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/slowMotion.png", "gameModes", "Neo", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/fastForward.png", "gameModes", "Fast Forward", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/tougherMeaner.png", "gameModes", "Tougher Meaner", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/survival.png", "gameModes", "Survival", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/smartyPants.png", "gameModes", "Smarty Pants", 1)); 
		it("gameModes", new TextureLoadDTO("UI/GameMode/switcheroo.png", "gameModes", "Switcheroo", 1)); 
		
		// city
		it("city", new TextureLoadDTO("bosses/city/dummy.png", "city", "dummy", 1)); 
		it("city", new TextureLoadDTO("bosses/city/base.png", "city", "base", 1)); 
		it("city", new TextureLoadDTO("bosses/city/leftWalls.png", "city", "leftWalls", 1)); 
		it("city", new TextureLoadDTO("bosses/city/rightWalls.png", "city", "rightWalls", 1)); 
		it("city", new TextureLoadDTO("bosses/city/leftStatue.png", "city", "leftStatue", 1)); 
		it("city", new TextureLoadDTO("bosses/city/rightStatue.png", "city", "rightStatue", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/leftWall.png", "cityBuildings1", "leftWall", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/leftWall0.png", "cityBuildings1", "leftWall0", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/rightWall.png", "cityBuildings1", "rightWall", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/rightWall0.png", "cityBuildings1", "rightWall0", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/gate.png", "cityBuildings1", "gate", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/gate0.png", "cityBuildings1", "gate0", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/gate1.png", "cityBuildings1", "gate1", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/gateRuins0.png", "cityBuildings1", "gateRuins0", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/gateRuins1.png", "cityBuildings1", "gateRuins1", 1)); 
		it("city", new TextureLoadDTO("bosses/city/towerA.png", "city", "towerA", 1)); 
		it("city", new TextureLoadDTO("bosses/city/towerA0.png", "city", "towerA0", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/castle.png", "cityBuildings1", "castle", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/castle0.png", "cityBuildings1", "castle0", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/castle1.png", "cityBuildings1", "castle1", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/cabin.png", "cityBuildings1", "cabin", 1)); 
		it("cityBuildings1", new TextureLoadDTO("bosses/city/cabin0.png", "cityBuildings1", "cabin0", 1)); 
		it("cityBuildings2", new TextureLoadDTO("bosses/city/house.png", "cityBuildings2", "house", 1)); 
		it("cityBuildings2", new TextureLoadDTO("bosses/city/house0.png", "cityBuildings2", "house0", 1)); 
		it("cityBuildings2", new TextureLoadDTO("bosses/city/home.png", "cityBuildings2", "home", 1)); 
		it("cityBuildings2", new TextureLoadDTO("bosses/city/home0.png", "cityBuildings2", "home0", 1)); 
		// troll has 33 numbered images, 5 per group, so troll0 to troll6; dragon has 9, 3 per
		// group, so dragon0 to dragon2. These match the group counts created in initGroups (7 and
		// 3).
		initBossMonster("troll", 33, 5);
		initBossMonster("dragon", 9, 3);
		it("cityBuildings2", new TextureLoadDTO("bosses/city/catapult.png", "cityBuildings2", "catapult", 14)); 
		it("cityBuildings2", new TextureLoadDTO("bosses/city/catapult0.png", "cityBuildings2", "catapult0", 1)); 
		it("cityBuildings2", new TextureLoadDTO("bosses/city/catapultProjectile.png", "cityBuildings2", "catapultProjectile", 1)); 
		// The same flag file is queued separately into each of the three city groups, each time
		// with key "flag", so every group can return its own "flag" region.
		it("city", new TextureLoadDTO("effects/UI/flags/flag_city.png", "city", "flag", 4)); 
		it("cityBuildings2", new TextureLoadDTO("effects/UI/flags/flag_city.png", "cityBuildings2", "flag", 4)); 
		it("cityBuildings1", new TextureLoadDTO("effects/UI/flags/flag_city.png", "cityBuildings1", "flag", 4)); 
		it("city", new TextureLoadDTO("bosses/city/arrow.png", "city", "arrow", 1)); 
		
		// pause
		it("pause", new TextureLoadDTO("UI/Pause/continue.png", "pause", "continue", 1)); 
		it("pause", new TextureLoadDTO("UI/Pause/retry.png", "pause", "retry", 1)); 
		it("pause", new TextureLoadDTO("UI/Pause/exit.png", "pause", "exit", 1)); 
		
		// daily reward
		it("dailyReward", new TextureLoadDTO("UI/DailyReward/scroll.png", "dailyReward", "scroll", 1)); 
		// Seven numbered reward images keyed "0" to "6", plus the "scroll" background queued just
		// before.
		for (int i = 0; i < 7; i++){
			it("dailyReward", new TextureLoadDTO("UI/DailyReward/" + i + ".png", "dailyReward", "" + i, 1)); 
		}		
		
		// sigil patterns and icons, sigil editor controls, players map
		for (String name : new String[]{"solid", "stripes1", "stripes2", "lion", "tower"}){
			// Key and file name are the same string, for example "lion" maps to UI/Sigil/lion.png.
			it("sigil", new TextureLoadDTO("UI/Sigil/" + name + ".png", "sigil", name, 1));
		}
		// Editor controls follow the same rule: the key equals the file name without .png.
		for (String name : new String[]{"accept", "decline", "frame", "frameSquare", "patterns", "icons", "texts", "animals", "technology",
				"color1", "color2", "solidButton", "stripesButton", "lionButton", "towerButton", "colorsTitle", "color", "nameTitle", "mottoTitle", "textBox"}){
			it("sigilEditor", new TextureLoadDTO("UI/SigilEditor/" + name + ".png", "sigilEditor", name, 1));
		}
		// Players map images follow the same naming rule in the "playersMap" group.
		for (String name : new String[]{"body", "campaign", "transparent", "shield", "challenge"}){
			it("playersMap", new TextureLoadDTO("UI/PlayersMap/" + name + ".png", "playersMap", name, 1));
		}
		
	}
	
	/**
	 * Declares every atlas group by name before initTextures fills them. The first argument is the
	 * group name that it() and getTextureRegion use, the second is shared by related groups (for
	 * example "game", "city" or "mainMenu"), and the two numbers are passed through unchanged to
	 * createGroup.
	 */
	private void initGroups(){
		// magic, magical equipment and other general stuff
		BitmapTextureAtlasLoader.instance().createGroup("neutral", "game", 512, 512);
		// Several groups, such as magic, arrows, equipment and the menu screens, are declared with
		// 1 and 1 as their numeric arguments; how those are used is up to
		// BitmapTextureAtlasLoader.
		BitmapTextureAtlasLoader.instance().createGroup("magic", "game", 1, 1);
		BitmapTextureAtlasLoader.instance().createGroup("levels", "game", 1280, 1024);
		BitmapTextureAtlasLoader.instance().createGroup("arrows", "game", 1, 1);
		BitmapTextureAtlasLoader.instance().createGroup("results", "game", 214, 133); 
		// Smoke, results and tree groups all carry "game" as their second argument, the same as
		// the empire and effect groups above.
		BitmapTextureAtlasLoader.instance().createGroup("resultsSmoke", "game", 2296, 1968); 
		BitmapTextureAtlasLoader.instance().createGroup("results loser", "game", 1845, 1109); 
		BitmapTextureAtlasLoader.instance().createGroup("results winner", "game", 1845, 1109);
		BitmapTextureAtlasLoader.instance().createGroup("trees0", "game", 2048, 832);
		BitmapTextureAtlasLoader.instance().createGroup("trees1", "game", 2608, 740);
		BitmapTextureAtlasLoader.instance().createGroup("trees2", "game", 2208, 896);
		BitmapTextureAtlasLoader.instance().createGroup("clouds", "game", 640, 160);
		BitmapTextureAtlasLoader.instance().createGroup("waves", "game", 2048, 2048);
		
		// city
		BitmapTextureAtlasLoader.instance().createGroup("city", "city", 1920, 1920); 
		// The two city building groups share "city" as their second argument with the "city" group
		// itself.
		BitmapTextureAtlasLoader.instance().createGroup("cityBuildings2", "city", 3680, 2048); 
		BitmapTextureAtlasLoader.instance().createGroup("cityBuildings1", "city", 2816, 2048);
		
		// trolls and dragon city boss
		for (int i = 0; i < 7; i++){
			// Seven troll groups (troll0 to troll6) and three dragon groups; these counts must
			// match what initBossMonster derives from its count and framesPerGroup, or it() would
			// reach a group that was never created.
			BitmapTextureAtlasLoader.instance().createGroup("troll" + i, "troll", 2083, 2048);
		}
		// dragon0 to dragon2, matching 9 images spread 3 per group.
		for (int i = 0; i < 3; i++){
			BitmapTextureAtlasLoader.instance().createGroup("dragon" + i, "dragon", 2048, 2048);
		}
		
		// levels
		int levelBodyWidth = 1664, levelBodyHeight = 608;
		// Same 1 to Levels range as the loop in initTextures, so every level name queued there
		// exists here.
		for (int i = 1; i <= Levels; i++){
			String levelName = "level" + i;
			// Level 18 is declared in the first branch only, with 704 in place of the usual
			// height.
			if (i == 18){
				BitmapTextureAtlasLoader.instance().createGroup(levelName, levelName, levelBodyWidth, 704); // taller body
			} else {
				// For level 20 the "level20Extra" group is created in addition to, not instead of,
				// the normal level group that follows.
				if (i == 20){
					BitmapTextureAtlasLoader.instance().createGroup(levelName + "Extra", levelName, 765, 471); // wall textures
				}
				BitmapTextureAtlasLoader.instance().createGroup(levelName, levelName, levelBodyWidth, levelBodyHeight); // level body
			}
		}	
		
		// empires
		BitmapTextureAtlasLoader.instance().createGroup("water", "game", 1024, 1024);
		// Water is declared with 1024 by 1024 and the others with 512 by 512; water also queues
		// the larger soldier count and the extra ship images.
		BitmapTextureAtlasLoader.instance().createGroup("air", "game", 512, 512);
		BitmapTextureAtlasLoader.instance().createGroup("fire", "game", 512, 512);
		BitmapTextureAtlasLoader.instance().createGroup("earth", "game", 512, 512);
		BitmapTextureAtlasLoader.instance().createGroup("zombies", "game", 128, 64);
		BitmapTextureAtlasLoader.instance().createGroup("equipment", "game", 1, 1);
		
		// multiplayer
		BitmapTextureAtlasLoader.instance().createGroup("multiplayer", "multiplayer", 1, 1);
		for (int i = 1; i < 4; i++){
			// Variants 1 to 3 of each element get their own groups under "multiplayer", while the
			// unnumbered base groups above are under "game".
			BitmapTextureAtlasLoader.instance().createGroup("water" + i, "multiplayer", 1024, 1024);
			BitmapTextureAtlasLoader.instance().createGroup("air" + i, "multiplayer", 512, 512);
			BitmapTextureAtlasLoader.instance().createGroup("fire" + i, "multiplayer", 512, 512);
			BitmapTextureAtlasLoader.instance().createGroup("earth" + i, "multiplayer", 512, 512);
		}
		// Magic icons have their own group and their own second argument, separate from the
		// "magic" group declared under "game".
		BitmapTextureAtlasLoader.instance().createGroup("magicIcons", "magicIcons", 1, 1);
		
		// common
		BitmapTextureAtlasLoader.instance().createGroup("common", "common", 128, 128);
		// Effects and the loading images share "common" as their second argument with the "common"
		// group.
		BitmapTextureAtlasLoader.instance().createGroup("effects", "common", 1024, 1024);
		BitmapTextureAtlasLoader.instance().createGroup("loading", "common", 777, 221);
		
		// menu
		BitmapTextureAtlasLoader.instance().createGroup("splash", "splash", 64, 64);
		BitmapTextureAtlasLoader.instance().createGroup("multiplayerSelection", "multiplayerSelection", 1, 1);
		BitmapTextureAtlasLoader.instance().createGroup("playersMap", "playersMap", 1, 1);
		BitmapTextureAtlasLoader.instance().createGroup("sigil", "sigil", 1, 1);
		BitmapTextureAtlasLoader.instance().createGroup("sigilEditor", "sigilEditor", 1, 1);
		
		//main menu  
		BitmapTextureAtlasLoader.instance().createGroup("mainMenu", "mainMenu", 1728, 1024); 
		// mainMenu1 to mainMenu5 all share "mainMenu" as their second argument with the "mainMenu"
		// group.
		BitmapTextureAtlasLoader.instance().createGroup("mainMenu1", "mainMenu", 1725, 1024);
		BitmapTextureAtlasLoader.instance().createGroup("mainMenu2", "mainMenu", 1248, 533); 
		BitmapTextureAtlasLoader.instance().createGroup("mainMenu3", "mainMenu", 1694, 897); 
		BitmapTextureAtlasLoader.instance().createGroup("mainMenu4", "mainMenu", 1152, 1024); 
		BitmapTextureAtlasLoader.instance().createGroup("mainMenu5", "mainMenu", 1100, 512);
		
		// tutorial
		BitmapTextureAtlasLoader.instance().createGroup("tutorial", "tutorial", 2664, 1448); 
		
		//element select
		BitmapTextureAtlasLoader.instance().createGroup("elementSelection", "elementSelection", 2304, 2304); 
		BitmapTextureAtlasLoader.instance().createGroup("elementSelection1", "elementSelection", 1024, 2536); 
		BitmapTextureAtlasLoader.instance().createGroup("elementSelection2", "elementSelection", 1536, 1536); 
		BitmapTextureAtlasLoader.instance().createGroup("elementSelection3", "elementSelection", 1536, 1536); 
		BitmapTextureAtlasLoader.instance().createGroup("elementSelection4", "elementSelection", 1024, 1536); 
		
		//general map
		BitmapTextureAtlasLoader.instance().createGroup("generalMap", "generalMap", 1567, 1542); 
		// "chapters" shares "generalMap" as its second argument, while map1 to map3 each use their
		// own name.
		BitmapTextureAtlasLoader.instance().createGroup("chapters", "generalMap", 2304, 544); 
		BitmapTextureAtlasLoader.instance().createGroup("map1", "map1", 1856, 1536); 
		BitmapTextureAtlasLoader.instance().createGroup("map2", "map2", 2232, 1792); 
		BitmapTextureAtlasLoader.instance().createGroup("map3", "map3", 2464, 1888); 
		
		// scrolls
		BitmapTextureAtlasLoader.instance().createGroup("scroll1", "scroll", 1, 1); 
		// Both scroll groups share "scroll" as their second argument.
		BitmapTextureAtlasLoader.instance().createGroup("scroll2", "scroll", 1, 1); 

		// game modes
		BitmapTextureAtlasLoader.instance().createGroup("gameModes", "gameModes", 1336, 1240); 
		
		// shop
		BitmapTextureAtlasLoader.instance().createGroup("shop", "shop", 2048, 2048);
		// shop2, shop3 and shopButtons all share "shop" as their second argument with the main
		// shop group.
		BitmapTextureAtlasLoader.instance().createGroup("shop2", "shop", 1730, 1215);
		BitmapTextureAtlasLoader.instance().createGroup("shop3", "shop", 1400, 1000);
		BitmapTextureAtlasLoader.instance().createGroup("shopButtons", "shop", 1251, 1359);
		BitmapTextureAtlasLoader.instance().createGroup("coins", "coins", 1, 1);
		BitmapTextureAtlasLoader.instance().createGroup("diamonds", "diamonds", 1, 1);
		
		//pause
		BitmapTextureAtlasLoader.instance().createGroup("pause", "pause", 1, 1);
		
		//daily reward
		BitmapTextureAtlasLoader.instance().createGroup("dailyReward", "dailyReward", 1, 1);
		
	}
	
	/**
	 * Delegates to the loader; the key is the third TextureLoadDTO argument given in initTextures,
	 * for example getTextureRegion("map2", "120") or getTextureRegion("gameModes", "Neo").
	 */
	public ITextureRegion getTextureRegion(String groupName, String key){
		return BitmapTextureAtlasLoader.instance().getTexture(groupName, key);
	}
	
	/**
	 * The vertex buffer manager passed to initialize; it is null before that call.
	 */
	public VertexBufferObjectManager getVertexBufferObjectManager(){
		return _vertexBufferObjectManager;
	}
	
	/**
	 * Picks one of the two castle fonts by comparing the given color with equals: white returns
	 * the white font, black returns the black font, and any other color returns null, so callers
	 * passing another color must handle null.
	 */
	public Font getFontForCastles(Color color){
		Font result = null;
		if (color.equals(Color.WHITE)){
			result = _whiteFontForCastles;
		} else if (color.equals(Color.BLACK)){
			result = _blackFontForCastles;
		}
		return result;
	}
	
	public Font getFontForDescription(){
		return _fontForDescription;
	}

	public Font getFontForMana(){
		return _fontForMana;
	}

	public Font getFontForTutorialInstructions(){
		return _fontForTutorialInstructions;
	}

	public Font getFontForModeName() {
		return _fontForModeName;
	}

	public Font getFontForModeDescription() {
		return _fontForModeDescription;
	}

	public Font getFontForModeDone() {
		return _fontForModeDone;
	}
	
	public Font getFontForTutorialNext() {
		return _fontForTutorialNext;
	}
	
	public Font getFontForShopPrice() {
		return _fontForShopPrice;
	}
	
	public Font getFontForResultsTime() {
		return _fontForResultsTime;
	}
	
	public Font getFontForResultsCoins() {
		return _fontForResultsCoins;
	}
	
	public Font getFontForProductsLevels(){
		return _fontForProductsLevels;
	}


	/**
	 * The only outlined font, so its text is italic with a white edge.
	 */
	public Font getFontForDiamondsLabel() {
		return _fontForDiamondsLabel;
	}
	
	public Font getFontForCooldown() {
		return _fontForCooldown;
	}
	
	public Font getFontForCoinsPrice() {
		return _fontForCoinsPrice;
	}
	
	public Font getFontForPause() {
		return _fontForPause;
	}
	
	/**
	 * Font created in initialize from Vanib at size 35.
	 */
	public Font getFontForMinesComplete() {
		return _fontForMinesComplete;
	}

	public Font getFontForPlayerName() {
		return _fontForPlayerName;
	}
	
	public Font getFontForPlayerMotto() {
		return _fontForPlayerMotto;
	}
	
	public Font getFontForTextbox() {
		return _fontForTextbox;
	}

	/**
	 * The activity passed to initialize, returned as a Context; it is null before that call.
	 */
	public android.content.Context getContext(){
		return _context;
	}
	
	public TextureManager getTextureManager(){
		return _textureManager;
	}
	
	/**
	 * Width and height come from the camera stored by initialize and are read fresh on each call;
	 * calling either before initialize fails on the null camera.
	 */
	public float getWidth(){
		return _camera.getWidth();
	}

	public float getHeight(){
		return _camera.getHeight();
	}
	
	/**
	 * Queues soldier, stronghold, tower, mine and flag entries for up to four variants of one
	 * empire, each in the variant's own group. For example, "fire" gives "fire", "fire1", "fire2"
	 * and "fire3", with paths such as empires/fire/fire2/knight.png, while "neutral" stops after
	 * its first pass.
	 */
	private void initEmpire(String empire){
		// The soldier entry's count: 6 for every empire, raised to 10 for water, the same rule
		// initEquipment applies to offense entries.
		int soldiersCountPerEnemy = 6;
		if (empire.equals("water")){
			soldiersCountPerEnemy += 4;
		}
		for (int i = 0; i < 4; i++){
			String empirePlayerType = empire;
			if (i > 0){
				empirePlayerType += i;
			}
			// The folder is the base empire plus the variant name, so variant 2 of air reads from
			// empires/air/air2/.
			String path = "empires/" + empire + "/" + empirePlayerType;
			// The knight image is registered under the key "soldier", and the castle image just
			// below under "stronghold", so lookups use those names rather than the file names.
			it(empirePlayerType, new TextureLoadDTO(path + "/knight.png", empirePlayerType, "soldier", soldiersCountPerEnemy));
			it(empirePlayerType, new TextureLoadDTO(path + "/castle.png", empirePlayerType, "stronghold", 1));
			it(empirePlayerType, new TextureLoadDTO(path + "/tower.png", empirePlayerType, "tower", 1));
			it(empirePlayerType, new TextureLoadDTO(path + "/mine.png", empirePlayerType, "mine", 1));
			// Flags come from a shared flags folder named after the variant, for example
			// flag_water3.png, with a count of 3.
			it(empirePlayerType, new TextureLoadDTO("effects/UI/flags/flag_" + empirePlayerType + ".png", empirePlayerType, "flag", 3));
			if (empirePlayerType.equals("neutral")){ // neutral has a single variant
				break;
			}
		}
		
	}
	
	/**
	 * Spreads numbered boss images 1 to count over groups of framesPerGroup, naming the groups
	 * monster0, monster1 and so on, then adds the flag to group 0. For troll with 33 and 5, images
	 * 1 to 5 go to troll0, 6 to 10 to troll1, and 31 to 33 to troll6. Keys are the image numbers
	 * as strings.
	 */
	private void initBossMonster(String monster, int count, int framesPerGroup){
		int current = 1;
		int currentFrame = 0;
		// current counts images from 1 and currentFrame counts groups from 0; both advance only
		// inside this loop.
		while (current <= count){
			for (int i = 0; i < framesPerGroup; i++){
				String monsterGroup = monster + currentFrame;
				it(monsterGroup, new TextureLoadDTO("bosses/" + monster + "/" + current + ".png", monsterGroup, "" + current, 1));
				current++;
				// Stops filling a group once the last image is queued, so the final group can be
				// partly filled, as with 3 images in troll6.
				if (current > count){
					break;
				}
			}
			// Moves to the next group after each full or final pass. With dragon, 9 and 3, this
			// ends at 3 after dragon2, and the while test then ends the loop.
			currentFrame++;
		}
		
		// The flag always goes into group 0, for example troll0 or dragon0, with a count of 3.
		String flagGroup = monster + "0";
		it(flagGroup, new TextureLoadDTO("effects/UI/flags/flag_" + monster + ".png", flagGroup, "flag", 3));

	}
	
	/**
	 * Queues keyName + i for every i from `from` to `to` inclusive; nothing is queued when `from`
	 * is greater than `to`.
	 */
	private void initResultsTextures(String groupName, String keyName, int from, int to){
		for (int i = from; i <= to; i++){
			it(groupName, new TextureLoadDTO("UI/Results/" + keyName + i + ".png", groupName, keyName + i, 1));
		}
	}
	
	/**
	 * Queues one chapter map: body, X, and linesCount numbered line images, all in group "map" +
	 * chapter with the line number as key. Chapter 1 with 95 gives 97 entries in "map1", read from
	 * UI/Map1/.
	 */
	private void initMap(int chapter, int linesCount){
		String mapType = "map" + chapter;
		String mapPrefix = "UI/Map" + chapter + "/";
		it(mapType, new TextureLoadDTO(mapPrefix + "body.png", mapType, "body", 1));
		it(mapType, new TextureLoadDTO(mapPrefix + "X.png", mapType, "X", 1));
		// Starts at 1 and includes linesCount, so the keys run "1" to "95" for chapter 1.
		for (int j = 1; j <= linesCount; j++){
			it(mapType, new TextureLoadDTO(mapPrefix + "lines/" + j + ".png", mapType, "" + j, 1));
		}
	}
	
	/**
	 * Queues three offense and three defense entries for each of up to three variants of one
	 * empire, all in the single "equipment" group, keyed like "air2 offense 3". Unlike initEmpire,
	 * which handles four variants, this only does base, 1 and 2. Neutral stops after the base
	 * variant.
	 */
	private void initEquipment(String empire, boolean isZombie){
		String path = "equipment/" + empire;
		// The offense count is 6, or 10 for water; defense entries always get 1.
		int equipmentCount = 6;
		if (empire.equals("water")){
			equipmentCount += 4;
		}
		// Variant 0 uses the bare empire name; variants 1 and 2 add the suffix to both folder and
		// key, for example equipment/water/water1/water1 defense 2.png.
		for (int i = 0; i < 3; i++){
			String empirePath = path + "/" + empire;
			String empireName = empire;
			if (i > 0){
				empirePath += i;
				empireName += i;
			}
			for (int k = 1; k <= 3; k++){
				// Keys include spaces and the variant name, and since everything shares one group,
				// each empire and variant must produce distinct keys.
				String offenseName = empireName + " offense " + k;
				String offensePath = empirePath + "/" + offenseName + ".png";
				// Only the offense path is swapped in the zombie case; the key keeps the neutral
				// name, so neutral offense lookups return the fire artwork.
				if (isZombie){
					offensePath = "equipment/fire/fire/fire offense " + k + ".png"; // reuses the fire offense texture
				}
				it("equipment", new TextureLoadDTO(offensePath, "equipment", offenseName, equipmentCount));
				
				String defenseName = empireName + " defense " + k;
				String defensePath = empirePath + "/" + defenseName + ".png";
				// Defense entries are always taken from the empire's own folder, even in the
				// zombie case.
				it("equipment", new TextureLoadDTO(defensePath, "equipment", defenseName, 1));
			}
			if (empire.equals("neutral")){ // neutral has a single variant
				break;
			}
		}
	}
	
	/**
	 * Adds one queued texture to the decorator of the named group; the group must already exist
	 * from initGroups. The group argument and the DTO's own group name are always passed the same
	 * string in this file.
	 */
	private void it(String groupName, TextureLoadDTO textureLoadDTO){
		BitmapTextureAtlasLoader.instance().getAtlasDecorator(groupName).addTextureToLoad(textureLoadDTO);
	}
}
