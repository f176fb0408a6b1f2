/*
 * Turns the XML nodes of a city layout into scene objects. parseSprite attaches decorative sprites
 * to a render layer through GamePublisher, and each other parse method builds one kind of
 * stronghold at the given offsets. All of them share the City passed to the constructor: most
 * strongholds get it, and catapults are also registered with it. Every stronghold is returned with
 * setOperational(false). The stronghold builders use the same parameter list as ICityParser.parse.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.City;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.CityCabinContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.StrongHoldContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Catapult;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityCastle;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityGate;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityStrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityTower;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityWall;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Flag;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CityParsers
{
	private City _city;
	
	public CityParsers(City city)
	{
		_city = city;
	}

	public boolean parseSprite(Node sectionNode, NamedNodeMap attrib, float xDelta, float yDelta) 
	{
		boolean result = false;
		
		// Any node not named "Sprite" returns false and nothing is created or published.
		if(sectionNode.getNodeName().equals("Sprite")) 
		{
			// The Name attribute is required: DOM getNamedItem returns null for a missing
			// attribute, so getNodeValue would throw.
			String spriteName = attrib.getNamedItem("Name").getNodeValue();
			Sprite sprite = new Sprite(xDelta, yDelta,GraphicsManager.instance().getTextureRegion("city", spriteName), 
					GraphicsManager.instance().getVertexBufferObjectManager());
						
			if(spriteName.contains("Statue"))
			{
				// Statues sort by their bottom edge, for example y 100 and scaled height 60 give
				// z-index 160.
				sprite.setZIndex((int) (sprite.getY() + sprite.getHeightScaled()));
			}
			
			
			if(spriteName.equals("leftWalls") || spriteName.equals("rightWalls"))
			{
				// Side walls sort by their top plus 35 instead of by their height, so a wall at y
				// 200 gets z-index 235.
				sprite.setZIndex((int)sprite.getY()+35);
			}
			
			// Only "base" goes to the pre layer; every other sprite goes to the fourth layer.
			if(spriteName.equals("base"))
			{
				GamePublisher.instance().publish(sprite,Alerts.AttachPreLayer);
			}
			else
			{
				GamePublisher.instance().publish(sprite,Alerts.AttachFourthLayer);
			}
			result = true;
		}
		
		return result;
	}

	public StrongHold parseGate(Node sectionNode, float xDelta, float yDelta,final int capacity,final int size, final int sectionId, String empireName, boolean isFlipped)
	{
		StrongHold strongHold = new CityGate(xDelta, yDelta, capacity,
				size,sectionId,_city,Alerts.DetachFourthLayer,empireName);
		strongHold.setOperational(false);
		return strongHold;
	}

	public StrongHold parseWalls(Node sectionNode, float xDelta, float yDelta,final int capacity,final int size, final int sectionId, String empireName, boolean isFlipped)
	{
		String nodeName = sectionNode.getNodeName();
		
		StrongHold strongHold = new CityWall(xDelta, yDelta, capacity,
				size,sectionId,_city,Alerts.DetachFourthLayer,nodeName.replace("Wall", "").toLowerCase(Locale.US),empireName);
		if(nodeName.equals("RightWall"))
		{
			// Only right walls get a mirrored flag. The flag and its text both move 34 px right so
			// the label stays with the flag.
			Flag flag = strongHold.getFlag();
			flag.setFlippedHorizontal(true);
			flag.setPosition(flag.getX()+34, flag.getY());
			flag.getText().setPosition(flag.getText().getX()+34, flag.getText().getY());
		}
		
		strongHold.setOperational(false);
		return strongHold;
	}

	public StrongHold parseTower(Node sectionNode, float xDelta, float yDelta,final int capacity,final int size, final int sectionId, String empireName, boolean isFlipped)
	{
		NamedNodeMap attributes = sectionNode.getAttributes();
		// Both "type" and "Range" are required. A Range value that is not a number throws
		// NumberFormatException from Float.parseFloat.
		String type = attributes.getNamedItem("type").getNodeValue();
		float range = Float.parseFloat(attributes.getNamedItem("Range").getNodeValue());
		CityTower tower = new CityTower(xDelta, yDelta, capacity,
				size,sectionId,type,range,Alerts.DetachFourthLayer,empireName);
		tower.setOperational(false);
		// Towers built here have their damage scaled by 0.8 and, unlike the other strongholds, get
		// no City reference.
		tower.setDamageByMultiplier(0.8f);
		return tower;
	}

	public StrongHold parseCastle(Node sectionNode, float xDelta, float yDelta,final int capacity,final int size, final int sectionId, String empireName, boolean isFlipped)
	{
		StrongHold strongHold = new CityCastle(xDelta, yDelta, capacity,
				size,sectionId,_city,Alerts.DetachFourthLayer,empireName);
		strongHold.setOperational(false);
		return strongHold;
	}

	public StrongHold parseCabin(Node sectionNode, float xDelta, float yDelta,final int capacity,final int size, final int sectionId, String empireName, boolean isFlipped)
	{
		// Cabins use the cabin-specific container adapter. Their point is 19 px right and 15 px
		// down from the origin.
		StrongHold strongHold = new CityStrongHold(xDelta,yDelta,empireName,"cabin",sectionId,new PointF(xDelta+19,yDelta+15),
				new CityCabinContainerAdapter(capacity, size,false,new MetaSoldierProvider(empireName,StrongHold.createInstruction())),_city,
				Alerts.DetachFourthLayer,(ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("cityBuildings1", "cabin"),"cityBuildings1")
		{
			@Override
			protected void initializeFlag()
			{
				_flag = new Flag(mX-25, mY-24, 14, 9, _empireName,_originSectionId);
			}
			
			@Override
			protected void initializeTouchRectangle()
			{
				super.initializeTouchRectangle();
				// Both branches read the isFlipped parameter captured from parseCabin, not the
				// stronghold's flip state. When flipped, the rectangle moves 37 px right with its
				// width kept. Otherwise it keeps its left edge and loses 37 px of width.
				if(isFlipped)
				{
					_touchRectangle.setPosition(_touchRectangle.getX()+37, _touchRectangle.getY());
				}
				else
				{
					_touchRectangle.setWidth(_touchRectangle.getWidth()-37);
				}
			}
		};
		strongHold.setOperational(false);
		// Flipping is applied after construction. The touch rectangle override above relies on the
		// captured parameter, so it does not depend on this call.
		strongHold.setFlippedHorizontal(isFlipped);
		
		return strongHold;
	}

	public StrongHold parseHouse(Node sectionNode, float xDelta, float yDelta,final int capacity,final int size, final int sectionId, String empireName, boolean isFlipped)
	{
		StrongHold strongHold  = new CityStrongHold(xDelta,yDelta,empireName,"house",sectionId,new PointF(xDelta+28,yDelta+30),
				new StrongHoldContainerAdapter(capacity, size,false,new MetaSoldierProvider(empireName,StrongHold.createInstruction())){
			@Override
			protected void initializeSelectedEffect()
			{
				_selectedEffect = new SelectedEffect(_strongHold.getX()+10, _strongHold.getY()-7, _strongHold.getCenterX()+18, _strongHold.getCenterY()-20,_strongHold.getHeight(),_strongHold.getWidth());
				_selectedEffect.getTargetCircle().setScaleX(1.8f);
				_selectedEffect.getTargetCircle().setScaleY(1.1f);
			}
		},_city,Alerts.DetachSecondLayer,(ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("cityBuildings2", "house"),"cityBuildings2")
		{
			@Override
			protected void initializeFlag()
			{
				_flag = new Flag(mX-25,mY-10,14,9,_empireName,_originSectionId);
			}
			
			@Override
			protected void initializeTouchRectangle()
			{
				super.initializeTouchRectangle();
				// This uses the same scheme as the cabin with a 62 px offset: a shift right when
				// flipped, otherwise a narrower rectangle.
				if(isFlipped)
				{
					_touchRectangle.setPosition(_touchRectangle.getX()+62, _touchRectangle.getY());
				}
				else
				{
					_touchRectangle.setWidth(_touchRectangle.getWidth()-62);
				}
			}
		};
		strongHold.setOperational(false);
		strongHold.setFlippedHorizontal(isFlipped);
		
		return strongHold;
	}

	public StrongHold parseHome(Node sectionNode, float xDelta, float yDelta,final int capacity,final int size, final int sectionId, String empireName, boolean isFlipped)
	{
		StrongHold strongHold = new CityStrongHold(xDelta,yDelta,empireName,"home",sectionId,new PointF(xDelta+28,yDelta+30),
				
				new StrongHoldContainerAdapter(capacity, size,false,new MetaSoldierProvider(empireName,StrongHold.createInstruction())){
					@Override
					protected void initializeSelectedEffect()
					{
						// For homes, the selection effect center sits 13 px right and 33 px above
						// the home's center, and the circle is scaled evenly by 1.3.
						_selectedEffect = new SelectedEffect(_strongHold.getX()+10, _strongHold.getY()-7, _strongHold.getCenterX()+13, _strongHold.getCenterY()-33,_strongHold.getHeight(),_strongHold.getWidth());
						_selectedEffect.getTargetCircle().setScale(1.3f);
					}
				},_city,Alerts.DetachSecondLayer,(ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("cityBuildings2", "home"),"cityBuildings2")
		{
			@Override
			protected void initializeFlag()
			{
				_flag = new Flag(mX-24, mY-24, 14, 9, _empireName,_originSectionId);
			}
			
			@Override
			protected void initializeTouchRectangle()
			{
				super.initializeTouchRectangle();
				// This uses the same flip handling as the cabin and house, with a 41 px offset.
				if(isFlipped)
				{
					_touchRectangle.setPosition(_touchRectangle.getX()+41, _touchRectangle.getY());
				}
				else
				{
					_touchRectangle.setWidth(_touchRectangle.getWidth()-41);
				}
			}
		};
		
		strongHold.setOperational(false);
		strongHold.setFlippedHorizontal(isFlipped);
		return strongHold;
	}

	public StrongHold parseCatapult(Node sectionNode, float xDelta, float yDelta,final int capacity,final int size, final int sectionId, String empireName, boolean isFlipped)
	{
		// An empty entity is attached to the fourth layer before the catapult exists and is handed
		// to its constructor.
		Entity dummy = new Entity(0, 0);
		GamePublisher.instance().publish(dummy,Alerts.AttachFourthLayer);

		Catapult catapult = new Catapult(xDelta,yDelta,sectionId,200,new StrongHoldContainerAdapter(capacity, size,false,new MetaSoldierProvider(empireName,StrongHold.createInstruction())),
				Alerts.DetachFourthLayer,dummy,empireName);
		// Catapults cannot be attacked. They are added to the City's catapult collection before
		// being returned.
		catapult.setAttackable(false);
		catapult.setOperational(false);
		catapult.setFlippedHorizontal(isFlipped);
		_city.addCatapult(catapult);
		return catapult;
	}
}
