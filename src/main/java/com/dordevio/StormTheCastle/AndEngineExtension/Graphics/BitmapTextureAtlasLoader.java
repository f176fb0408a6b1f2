/*
 * Shared registry of atlas groups that loads and unloads them by trigger strings and caches their
 * regions by group and texture name. Callers get the instance and call init before createGroup,
 * because groups need the manager, activity and region table. initQueue must run before
 * managedLoad, which reads the queue. managedLoad loads one queued group, then loads every group
 * whose trigger is active and unloads the rest unless they are queued or their trigger is
 * permanent.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Graphics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class BitmapTextureAtlasLoader {
	// Singleton
	private static Object _lock = new Object();
	private static BitmapTextureAtlasLoader _instance;

	// Containers
	private Hashtable<String, Hashtable<String, ITextureRegion>> _textures;
	private ArrayList<AtlasLoadDecorator> _groups;
	private HashSet<String> _permanentTriggers;

	// Helpers
	private TextureManager _textureManager;
	private BaseGameActivity _gameActivity;
	private TextureLoaderQueue _loaderQueue;

	private BitmapTextureAtlasLoader() {
		// Sets the static base path that AtlasLoadDecorator.getSource prepends to every texture
		// path.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		_groups = new ArrayList<AtlasLoadDecorator>();
		_permanentTriggers = new HashSet<String>();
	}

	public static BitmapTextureAtlasLoader instance() {
		// The lock is taken only while no instance exists, and the null check is repeated inside
		// it.
		if (_instance == null) {
			synchronized (_lock) {
				if (_instance == null) {
					_instance = new BitmapTextureAtlasLoader();
				}
			}
		}
		return _instance;
	}

	public void init(TextureManager textureManager, BaseGameActivity gameActivity) {
		_textureManager = textureManager;
		_gameActivity = gameActivity;
		_textures = new Hashtable<String, Hashtable<String, ITextureRegion>>();
	}

	public void initQueue() {
		_loaderQueue = new TextureLoaderQueue();
	}

	/**
	 * The next instance() call builds a new loader with no groups and no permanent triggers.
	 */
	public void kill() {
		_instance = null;
	}

	/**
	 * Regions exist only after the group has been loaded at least once; before that, the group's
	 * table is empty.
	 */
	public ITextureRegion getTexture(String groupName, String textureName) {
		Hashtable<String, ITextureRegion> group = _textures.get(groupName);
		return group.get(textureName);
	}

	public void addPermanentTrigger(String trigger) {
		_permanentTriggers.add(trigger);
	}

	public void createGroup(String name, String trigger, int width, int height) {
		_groups.add(new AtlasLoadDecorator(name, trigger, _textureManager, _gameActivity));
		// This empty table is replaced by the populated one the first time the group loads.
		_textures.put(name, new Hashtable<String, ITextureRegion>());
	}

	public AtlasLoadDecorator getAtlasDecorator(String name) {
		for (AtlasLoadDecorator group : _groups)
			if (group.getName().equals(name))
				return group;
		return null;
	}

	public void managedLoad(ArrayList<String> triggers) {
		// Only one queued group is taken on each call.
		if (_loaderQueue.size() > 0)
			load(_loaderQueue.dequeue());
		for (AtlasLoadDecorator group : _groups) {
			if (triggers.contains(group.getTrigger())) {
				load(group);
			} else if (!_loaderQueue.contained(group) && !_permanentTriggers.contains(group.getTrigger())) {
				unload(group);
			}
		}
	}

	public void load(ArrayList<String> triggers) {
		for (AtlasLoadDecorator group : _groups)
			if (triggers.contains(group.getTrigger()))
				load(group);
	}

	/**
	 * Groups that are already loaded are skipped. After recycle clears both flags, loading again
	 * rebuilds the regions and replaces the group's table.
	 */
	public void load(AtlasLoadDecorator group) {
		if (!group.isLoaded()) {
			group.load();
			if (!group.isFull())
				_textures.put(group.getName(), group.populateTextures());
		}
	}

	private void unload(AtlasLoadDecorator group) {
		if (group.isLoaded())
			group.recycle(_textureManager);
	}
}
