/*
 * Holds a level's background: its sections, rivers, cloud sprites, per-enemy battle stats and
 * world-scale settings. Each added section also becomes a node in a graph, and relations between
 * sections become edges between those nodes. Clouds loop across the screen on their own:
 * prepareCloud starts a horizontal move toward the right edge, and when it ends onModifierFinished
 * puts the sprite back at the left edge and calls prepareCloud again.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.WaveSparkleDTO;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.DFS.Graph;
import com.dordevio.StormTheCastle.BusinessLogic.DFS.GraphNode;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.GoblinDTO;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.modifier.IModifier;

public class Background  extends Entity implements IModifier.IModifierListener<IEntity>
{
	public interface IBackgroundChanger
    {
		void change(Background background);
    }

	private ArrayList<Section> _sections = new ArrayList<Section>();
	private ArrayList<AnimatedSprite> _sprites = new ArrayList<AnimatedSprite>();
	private ArrayList<River> _rivers = new ArrayList<River>();
	private Graph _graph = new Graph();
	private GoblinDTO _goblin;
	private HashMap<String,BattleStats> _stats = new HashMap<String,BattleStats>();
	private float _touchEnhancement = 0f;
	private String _aiName;
	
	
	public Graph getGraph(){return _graph;}
	public ArrayList<AnimatedSprite> getSprites(){return _sprites;}
	
	public HashMap<String,BattleStats> getStats(){return _stats;}
	
	public void setStats(HashMap<String,BattleStats> stats){_stats = stats;}
	/**
	 * HashMap.put replaces any earlier stats stored under the same enemy name.
	 */
	public void addStats(String enemyName,float killingMultiplier,float towerUpgradedDamageMultiplier,float collectCoinsSpeedMulitplier,float enemySpeedMultiplier,int enemyDamage){_stats.put(enemyName,new BattleStats(towerUpgradedDamageMultiplier,killingMultiplier,collectCoinsSpeedMulitplier,enemySpeedMultiplier,enemyDamage));}
	
	/**
	 * Both scale settings stay null until set, so a Float return lets callers tell an unset value
	 * from zero.
	 */
	private Float _worldScaleMultiplier=null;
	public Float getWorldScaleMultiplier(){return _worldScaleMultiplier;}
	public void setWorldScaleMultiplier(float worldScaleMultiplier){_worldScaleMultiplier=worldScaleMultiplier;}
	private Float _worldScaleMin=null;
	public Float getWorldScaleMin(){return _worldScaleMin;}
	public void setWorldScaleMin(float worldScaleMin){_worldScaleMin=worldScaleMin;}
	public GoblinDTO getGoblin(){return _goblin;}
	public void setGoblin(GoblinDTO goblin){_goblin=goblin;}
	
	public void addSection(Section section)
	{
		_sections.add(section);
		// The graph node takes the section's own ID, so addRelation can link sections by those
		// IDs.
		_graph.addNode(new GraphNode(section.getID()));
	}
	public void addRelation(int section1, int section2)
	{
		// Every edge gets a weight of 1.
		_graph.addEdge(section1, section2,1);
	}
	public void addSprite(AnimatedSprite sprite)
	{
		_sprites.add(sprite);
	}
	public void addRiver(River river)
	{
		_rivers.add(river);
	}
	
	public ArrayList<Section> getSections()
	{
		return _sections;
	}
	
	public ArrayList<River> getRivers()
	{
		return _rivers;
	}
	
	public String getAiName(){return _aiName;}
	public void setAiName(String name){_aiName = name;}
	
	public float getTouchEnhancement()
	{
		return _touchEnhancement;
	}
	
	public void setTouchEnhancement(float enhancement)
	{
		_touchEnhancement = enhancement;
	}
	/**
	 * Builds a new list on each call, gathering every river's waves in the order the rivers were
	 * added.
	 */
	public ArrayList<WaveSparkleDTO> getWaves()
	{
		ArrayList<WaveSparkleDTO> result = new ArrayList<WaveSparkleDTO>();
		for(River river : _rivers)
		{
			result.addAll(river.getWaves());
		}
		return result;
	}
	
	/**
	 * Linear scan that returns the first section with a matching ID, or null if none matches.
	 */
	public Section getSectionById(int id)
	{
		Section result = null;
		for(Section section : _sections)
		{
			if(section.getID()==id)
				return section;
		}
		return result;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
		
		// The cast relies on prepareCloud being the only place this listener is attached, and it
		// only attaches it to AnimatedSprites.
		AnimatedSprite sprite = (AnimatedSprite)pItem;
		// Moves the sprite one full width past the left edge so it slides back into view instead
		// of appearing suddenly.
		sprite.setPosition(-sprite.getWidth(), sprite.getY());
		prepareCloud(sprite);
	}

	public void prepareCloud(AnimatedSprite sprite)
	{
		float x = GraphicsManager.instance().getWidth()-sprite.getX();
		// The duration grows with the distance left to travel, so speed stays roughly steady. For
		// example, with a screen width of 800 and x at 200, x is 600 and the duration falls
		// between 39 and 57.
		float delta = Utils.random(0.065f, 0.095f)*x;
		MoveXModifier mod = new MoveXModifier(delta,sprite.getX(),GraphicsManager.instance().getWidth());
		// Removes each finished modifier, so the endless loop does not pile up old modifiers on
		// the sprite.
		mod.setAutoUnregisterWhenFinished(true);
		mod.addModifierListener(this);
		sprite.registerEntityModifier(mod);
		// Each loop calls this again for the same sprite, and this check keeps the sprite from
		// being added to the list twice.
		if(!_sprites.contains(sprite))
		{
			addSprite(sprite);
		}
	}
}
