/*
 * Stores one map section's data: its background sprite, numbered point paths, animated sprites,
 * sprites with movement paths, strongholds, trees, products, modes, effects and an optional boss.
 * Data goes in through add and set calls and comes out through getters that return the live
 * collections, so a caller's changes affect the section itself. Paths are kept in a SparseArray
 * keyed by id: addPath merges, setPath replaces and appendPath picks the next key.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import android.graphics.PointF;
import android.util.SparseArray;

import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.TreeDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.IBoss;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.IEffect;
import com.dordevio.StormTheCastle.BusinessLogic.IAccessPaths;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Scenes.GameMode.Mode;
import com.dordevio.StormTheCastle.Vendor.Product;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class Section implements IAccessPaths
{
	private int _id;
	private String _empire;
	private String _name;

	/**
	 * Maps a path id to its list of points; ids need not be contiguous.
	 */
	private SparseArray<ArrayList<PointF>> _paths;
	private ArrayList<AnimatedSprite> _sprites; 
	/**
	 * Each sprite maps to the Path it follows; adding the same sprite again replaces its path.
	 */
	private HashMap<AnimatedSprite, Path> _movingSprites;
	private ArrayList<StrongHoldDTO> _strongHoldDtos;
	private String _formation;
	private ArrayList<Product> _products;
	private ArrayList<TreeDTO> _trees;
	private ArrayList<Mode> _modes;
	private ArrayList<IEffect> _effects;
	private IBoss _boss;
	
	private Sprite _sprite;
	
	public Section(int id, float x, float y, String empire, String name, String formation)
	{
		_id = id;
		_empire = empire;
		_name = name;
		
		_paths = new SparseArray<ArrayList<PointF>>();
		_sprites = new ArrayList<AnimatedSprite>();
		_movingSprites = new HashMap<AnimatedSprite, Path>();
		_strongHoldDtos = new ArrayList<StrongHoldDTO>();
		_formation = formation;
		_products = new ArrayList<Product>();
		_trees = new ArrayList<TreeDTO>();
		_modes = new ArrayList<Mode>();
		_effects = new ArrayList<IEffect>();
		
		// With an empty name no sprite is created and getSectionSprite() returns null. The name
		// must not be null, or equals throws. x and y are used only for this sprite.
		if (!_name.equals(""))
		{
			_sprite = new Sprite(x, y, GraphicsManager.instance().getTextureRegion(_empire, name), GraphicsManager.instance().getVertexBufferObjectManager());
		}
	}
	
	public Sprite getSectionSprite()
	{
		return _sprite;
	}
	
	public int getID()
	{
		return _id;
	}
	
	public String getEmpire()
	{
		return _empire;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public String getFormation()
	{
		return _formation;
	}
	
	public ArrayList<AnimatedSprite> getSprites()
	{
		return _sprites;
	}
	
	public HashMap<AnimatedSprite, Path> getMovingSprites()
	{
		return _movingSprites;
	}
	
	public ArrayList<StrongHoldDTO> getStrongHolds()
	{
		return _strongHoldDtos;
	}
	
	public ArrayList<Product> getProducts()
	{
		return _products;
	}
	
	public ArrayList<TreeDTO> getTrees()
	{
		return _trees;
	}
	
	public ArrayList<Mode> getModes()
	{
		return _modes;
	}
	
	public ArrayList<IEffect> getEffects()
	{
		return _effects;
	}
	
	public IBoss getBoss()
	{
		return _boss;
	}
	
	public void addTree(TreeDTO tree)
	{
		_trees.add(tree);
	}
	
	public void addStrongHold(StrongHoldDTO strongHoldDTO)
	{
		_strongHoldDtos.add(strongHoldDTO);
	}
	
	public void appendPath(ArrayList<PointF> path)
	{
		// The key is the current number of paths, so appending after paths 0 and 1 gives key 2.
		// This matches the next free id only while the keys run from 0 without gaps.
		_paths.append(_paths.size(), path);
	}
	
	@Override
	public SparseArray<ArrayList<PointF>> getPaths()
	{
		return _paths;
	}

	@Override
	public void addPath(int id, ArrayList<PointF> path)
	{
		// A new id stores the caller's list itself, so later changes to that list change the path.
		// An existing id gets the points appended to its current list.
		if (_paths.get(id) == null)
		{
			_paths.put(id, path);
		}
		else
		{
			_paths.get(id).addAll(path);
		}
	}

	@Override
	public void addPointToPath(int pathId, PointF point)
	{
		// The path id must already exist; otherwise get returns null and add throws
		// NullPointerException.
		_paths.get(pathId).add(point);
	}
	
	@Override
	public void setPath(int id, ArrayList<PointF> path)
	{
		// Unlike addPath, this copies the points into a list the section owns and replaces any
		// earlier contents: setPath(2, [a,b]) after path 2 held [c] leaves [a,b].
		if (_paths.get(id) == null)
		{
			_paths.put(id, new ArrayList<PointF>());
		}
		else
		{
			_paths.get(id).clear();
		}
		
		_paths.get(id).addAll(path);
	}
	
	@Override
	public boolean isPathIdExists(int id)
	{
		return _paths.get(id) != null;
	}
	
	public void addSprite(AnimatedSprite sprite)
	{
		_sprites.add(sprite);
	}
	
	public void addMovingSprite(AnimatedSprite sprite, ArrayList<PointF> pathPoints)
	{
		// Points are chained with to() in list order, in a Path sized to the point count.
		Path path = new Path(pathPoints.size());
		
		for (PointF point : pathPoints)
		{
			path = path.to(point.x, point.y);
		}
		
		_movingSprites.put(sprite, path);
	}
	
	public void addProduct(Product product)
	{
		_products.add(product);
	}
	
	public void addMode(Mode mode)
	{
		_modes.add(mode);
	}
	
	public void addEffect(IEffect effect)
	{
		_effects.add(effect);
	}
	
	public void setBoss(IBoss boss)
	{
		_boss = boss;
	}
}
