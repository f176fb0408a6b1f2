/*
 * Groups texture atlases that load and unload together under one name and trigger, with one atlas
 * per texture. addTextureToLoad creates an atlas sized to the asset image and maps it to its DTO.
 * load sends every atlas to the texture manager, and populateTextures cuts each image into a
 * one-row tiled region keyed by texture name. recycle unloads the atlases and resets the loaded
 * and full flags, so the group can be loaded again.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Graphics;

import java.util.HashMap;
import java.util.Hashtable;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class AtlasLoadDecorator {

	private TextureManager _textureManager;
	private BaseGameActivity _gameActivity;

	// Attributes
	private String _name;
	/**
	 * The loader compares this string against its list of active triggers to decide whether this
	 * group loads.
	 */
	private String _trigger;
	/**
	 * Set by load and cleared by recycle through init.
	 */
	private boolean _isLoaded;
	/**
	 * Set once populateTextures has built the regions and cleared by recycle, so the next load
	 * rebuilds them.
	 */
	private boolean _isFull;

	// Containers
	private HashMap<BitmapTextureAtlas, TextureLoadDTO> _atlasesToDtos;

	public AtlasLoadDecorator(String name, String trigger, TextureManager textureManager, BaseGameActivity gameActivity) {
		_name = name;
		_trigger = trigger;
		_textureManager = textureManager;
		_gameActivity = gameActivity;
		_atlasesToDtos = new HashMap<BitmapTextureAtlas, TextureLoadDTO>();
		init();
	}

	/**
	 * Each atlas is cleared, unloaded and removed from the given manager, but the atlas-to-DTO map
	 * is kept, so load can bring the same textures back.
	 */
	public void recycle(TextureManager textureManager) {
		for (BitmapTextureAtlas atlas : _atlasesToDtos.keySet()) {
			atlas.clearTextureAtlasSources();
			atlas.unload();
			textureManager.unloadTexture(atlas);
		}
		init();
	}

	private void init() {
		_isLoaded = false;
		_isFull = false;
	}

	public String getName() {
		return _name;
	}

	public String getTrigger() {
		return _trigger;
	}

	public boolean isLoaded() {
		return _isLoaded;
	}

	public boolean isFull() {
		return _isFull;
	}

	public HashMap<BitmapTextureAtlas, TextureLoadDTO> getTexturesToLoad() {
		return _atlasesToDtos;
	}

	/**
	 * Each region starts at 0,0 and has dto.getColumns() tiles in one row, so a 256 px wide image
	 * with 4 columns gives four 64 px tiles. Two DTOs with the same texture name leave only the
	 * last one iterated.
	 */
	public Hashtable<String, ITextureRegion> populateTextures() {
		Hashtable<String, ITextureRegion> textures = new Hashtable<String, ITextureRegion>();

		for (BitmapTextureAtlas atlas : _atlasesToDtos.keySet()) {
			TextureLoadDTO dto = _atlasesToDtos.get(atlas);
			AssetBitmapTextureAtlasSource source = getSource(dto);

			// Tiles are laid out in a single row
			ITiledTextureRegion texture = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(atlas, source, 0, 0, dto.getColumns(), 1);

			textures.put(dto.getTextureName(), texture);
		}

		_isFull = true;
		return textures;
	}

	public void load() {
		for (BitmapTextureAtlas atlas : _atlasesToDtos.keySet())
			_textureManager.loadTexture(atlas);
		_isLoaded = true;
	}

	public void addTextureToLoad(TextureLoadDTO textureToLoad) {
		AssetBitmapTextureAtlasSource source = getSource(textureToLoad);
		// The atlas is exactly the image size, so it holds just this one image, which
		// populateTextures places at 0,0.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(_textureManager, source.getTextureWidth(), source.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		_atlasesToDtos.put(atlas, textureToLoad);
	}

	private AssetBitmapTextureAtlasSource getSource(TextureLoadDTO dto) {
		// The factory's static asset base path is prepended to the DTO's relative path;
		// BitmapTextureAtlasLoader sets that base to "gfx/".
		return AssetBitmapTextureAtlasSource.create(_gameActivity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + dto.getTexturePath());
	}

}
