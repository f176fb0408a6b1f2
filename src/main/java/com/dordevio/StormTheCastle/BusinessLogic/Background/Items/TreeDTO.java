/*
 * Describes a tree, optionally with a chain of child trees through _son, and builds the matching
 * Tree hierarchy on request.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background.Items;

public class TreeDTO
{
	public TreeDTO _son;
	
	public float _x;
	public float _y;
	public String _empire;
	public String _name;
	public int _sectionId;
	public float _minWaiting;
	public float _maxWaiting;
	public boolean _isCycle;
	/**
	 * -1 means no scale was given, so create() keeps the tree's default scale.
	 */
	public float _scale;
	
	public TreeDTO(float x, float y, String empire, String name, int originSectionId, float minWaitingTime, float maxWaitingTime, boolean isCycle)
	{
		_x = x;
		_y = y;
		_empire = empire;
		_name = name;
		_sectionId = originSectionId;
		_minWaiting = minWaitingTime;
		_maxWaiting = maxWaitingTime;
		_isCycle = isCycle;
		_scale = -1;
	}
	
	public Tree create()
	{
		Tree tree = new Tree(_x, _y, _empire, _name, _sectionId, _minWaiting, _maxWaiting, _isCycle);
		if (_scale != -1)
		{
			tree.setScale(_scale);
		}
		
		if (_son != null)
		{
			// The recursion builds the whole _son chain, each child attached to its parent; Tree
			// later detaches these children and places them itself.
			tree.attachChild(_son.create());
		}
		
		return tree;
	}
	
}
