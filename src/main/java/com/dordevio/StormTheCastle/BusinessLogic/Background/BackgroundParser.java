/*
 * Builds a Background object from a level XML string. parse reads the root element's attributes:
 * AI name, touch enhancement, world-scale settings and the required Group. It then hands every
 * Section element to parseSections. Sections named "rivers" and "stats" go to their own handlers.
 * Every other section becomes a Section, and handle dispatches that section's container children
 * (Sprites, Points, Entities and so on) to one handler per element kind. The root Group string is
 * passed down as the default texture group for sprites. A required attribute that is missing
 * throws NullPointerException, and a malformed number throws NumberFormatException.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import android.graphics.PointF;
import android.util.SparseArray;

import com.dordevio.StormTheCastle.AndEngineExtension.XmlUtils;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.RandomAnimatedItem;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.TreeDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Items.WaveSparkleDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.City.City;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.Dragon.Dragon;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.Troll.Troll;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ContainerGrowingDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.GoblinDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.MineDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.PortalDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.TowerDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Glitter;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.GlitterPoint;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.IEffect;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Smoke;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Scenes.GameMode.Mode;
import com.dordevio.StormTheCastle.Vendor.Product;
import com.dordevio.StormTheCastle.WorldScaler;

import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BackgroundParser {
	public Background parse(String xml) {
		// Parsing is delegated to XmlUtils, and everything after this line works on the standard
		// DOM Document it returns.
		Document doc = XmlUtils.getDoc(xml);
		Background background = new Background();
		// getElementsByTagName matches Section elements at any depth, in document order, not only
		// direct children of the root.
		NodeList sectionNodes = doc.getElementsByTagName("Section");
		// The root attributes come from doc.getFirstChild(), so the root element must be the first
		// node. If a comment or processing instruction comes before it, DOM getAttributes returns
		// null and the lookups below fail.
		NamedNodeMap stages = doc.getFirstChild().getAttributes();
		Node ai = stages.getNamedItem("AI");
	
		
		if (ai != null)
			background.setAiName(ai.getNodeValue());
		
		Node touchEnhancement = stages.getNamedItem("TouchEnhancement");
		if (touchEnhancement != null) {
			background.setTouchEnhancement(Float.parseFloat(touchEnhancement.getNodeValue()));
		}
		
		Node worldScaleMultiplier = stages.getNamedItem("WorldScaleMultiplier");
		// WorldScaleMin is read only when WorldScaleMultiplier is present, and in that case it is
		// required.
		if (worldScaleMultiplier != null) {
			background.setWorldScaleMultiplier(Float.parseFloat(worldScaleMultiplier.getNodeValue()));
			
			Node worldScaleMin = stages.getNamedItem("WorldScaleMin");
			background.setWorldScaleMin(Float.parseFloat(worldScaleMin.getNodeValue()));
		}
		
		// Group is mandatory. It becomes the default texture group for every section's sprites,
		// and a single sprite can override it with an Empire attribute.
		String group = stages.getNamedItem("Group").getNodeValue();
		
		parseSections(sectionNodes, group, background);
		return background;
	}

	private void parseSections(NodeList sectionNodes, String group, Background background) {
		for (int i = 0; i < sectionNodes.getLength(); i++) {

			Node sectionNode = sectionNodes.item(i);
			NamedNodeMap sectionAttributes = sectionNode.getAttributes();
			
			// Every Section needs a Name attribute, including the rivers and stats sections. Those
			// two are consumed whole and never become Section objects.
			if (sectionAttributes.getNamedItem("Name").getNodeValue().equals("rivers")) {
				handleRivers(sectionNode, background);
				continue;
			}
			
			if (sectionAttributes.getNamedItem("Name").getNodeValue().equals("stats")) {
				handleStats(sectionNode, background);
				continue;
			}
			
			SuperData sData = new SuperData(sectionAttributes);
			
			// When a section with the same id already exists, that section is reused, so its
			// children are added to it instead of a new one.
			Section section = background.getSectionById(sData.id);
			if (section == null)
				section = new Section(sData.id, sData.x, sData.y, group, sData.name, sData.formation);
			
			// The child list includes whitespace text nodes. They reach handle, but no handler
			// matches their name, so they are ignored.
			NodeList nodes = sectionNode.getChildNodes();
			for (int j = 0; j < nodes.getLength(); j++) {
				
				Node node = nodes.item(j);
				String nodeName = node.getNodeName();

				handle(node, nodeName, section, background, group);
			}
			
			// A section is added only when the id lookup finds nothing, so a reused section is not
			// registered twice.
			if (background.getSectionById(section.getID()) == null)
				background.addSection(section);
		}
	}


	/**
	 * Here node is a container such as Sprites, and each child is handled only when its name
	 * matches that container. For example, a Sprite under Points is skipped. Text children have
	 * null attributes, but no branch matches them, so the null is never used. Goblin is not a
	 * container: its own attributes are read once, after the loop.
	 */
	private void handle(Node node, String nodeName, Section section, Background background, String group) {
		NodeList sons = node.getChildNodes();

		for (int i = 0; i < sons.getLength(); i++) {

			Node son = sons.item(i);
			NamedNodeMap sonAttributes = son.getAttributes();

			if (nodeName.equals("RelatedItems") && son.getNodeName().equals("RelatedItem"))
				handleRelatedItems(section, son, background);

			if (nodeName.equals("Sprites") && son.getNodeName().equals("Sprite"))
				handleSprites(son, sonAttributes, section, group);
			
			if (nodeName.equals("Points") && son.getNodeName().equals("Point"))
				handlePoints(sonAttributes, section);
			
			if (node.getNodeName().equals("Entities") && son.getNodeName().equals("Entity"))
				handleEntities(son, son.getAttributes(), section);

			if (nodeName.equals("Products") && son.getNodeName().equals("Product"))
				handleProducts(son, sonAttributes, section);

			if (nodeName.equals("Trees") && son.getNodeName().equals("Tree"))
				handleTrees(son, section);
			
			if (nodeName.equals("Clouds") && son.getNodeName().equals("Cloud"))
				handleCloud(son, sonAttributes, background);
			
			if (nodeName.equals("Modes") && son.getNodeName().equals("Mode"))
				handleMode(son, sonAttributes, section);
			
			if (nodeName.equals("Effects") && son.getNodeName().equals("Effect"))
				handleEffect(son, sonAttributes, section);
			
			if (nodeName.equals("Flags") && son.getNodeName().equals("Flag"))
				handleFlag(son, sonAttributes, section);
			
			if (nodeName.equals("MovingSprites") && son.getNodeName().equals("MovingSprite"))
				handleMovingSprite(son, sonAttributes, section, group);
		}
		
		if (nodeName.equals("Goblin"))
			handleGoblin(node.getAttributes(), background, section.getID());
	}
	
	

	private void handleRelatedItems(Section section, Node son, Background background) {
		// The related id is the text of RelatedItem's first child, so <RelatedItem>5</RelatedItem>
		// links this section to id 5. Surrounding whitespace makes parseInt throw.
		background.addRelation(section.getID(), Integer.parseInt(son.getChildNodes().item(0).getNodeValue()));
	}

	private void handleSprites(Node nodeSon, NamedNodeMap sonAttributes, Section section, String group) {
		AnimatedSprite sprite = parseSprite(nodeSon, sonAttributes, group);
		section.addSprite(sprite);
	}

	private AnimatedSprite parseSprite(Node nodeSon, NamedNodeMap son, String group) {
		AdvancedData spriteData = new AdvancedData(son);
		
		// group is a parameter, so an Empire override changes the texture group for this sprite
		// only, not for the caller's later sprites.
		if (son.getNamedItem("Empire") != null)
			group = son.getNamedItem("Empire").getNodeValue();
		
		boolean isWorldScale = false;
		if (son.getNamedItem("IsWorldScale") != null)
			 isWorldScale = Boolean.parseBoolean(son.getNamedItem("IsWorldScale").getNodeValue());
		
		float scale = 1;
		if (son.getNamedItem("Scale") != null)
			scale = Float.parseFloat(son.getNamedItem("Scale").getNodeValue());
		
		// The region is cast to ITiledTextureRegion, so a texture that is not tiled throws
		// ClassCastException here.
		AnimatedSprite sprite = new AnimatedSprite(spriteData.x, spriteData.y, (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion(group, spriteData.name), GraphicsManager.instance().getVertexBufferObjectManager());
		sprite.setUserData(spriteData.name);
		// The stored rotation is multiplied by 100 before AndEngine's setRotation, which takes
		// degrees. For example, a stored 0.45 gives 45 degrees.
		sprite.setRotation(spriteData.rotation * 100);
		
		if (isWorldScale) {
			WorldScaler.worldScale(sprite);
		}
		
		// The explicit Scale is applied after world scaling. A Scale of exactly 1 behaves the same
		// as no Scale attribute.
		if (scale != 1)
			sprite.setScale(scale);
		
		if (son.getNamedItem("IsFlipped") != null) {
			boolean isFlipped = Boolean.parseBoolean(son.getNamedItem("IsFlipped").getNodeValue());
			sprite.setFlippedHorizontal(isFlipped);
		}
		
		return sprite;
	}
	
	/**
	 * Clouds default to the "clouds" texture group rather than the level group. They are handed to
	 * the Background, not to the current section.
	 */
	private void handleCloud(Node nodeSon, NamedNodeMap sonAttributes, Background background) {
		AdvancedData spriteData = new AdvancedData(sonAttributes);
		String group = "clouds";
		
		if (sonAttributes.getNamedItem("Empire") != null)
			group = sonAttributes.getNamedItem("Empire").getNodeValue();
		
		AnimatedSprite sprite = new AnimatedSprite(spriteData.x, spriteData.y, (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion(group, spriteData.name), GraphicsManager.instance().getVertexBufferObjectManager());
		background.prepareCloud(sprite);
	}
	
	private void handleTrees(Node nodeSon, Section section) {
		TreeDTO fatherTree = handleTree(null, nodeSon, nodeSon.getAttributes(), section.getID());
		section.addTree(fatherTree);
	}
	
	/**
	 * This is recursive: each nested Tree element becomes the _son of its enclosing tree. <Tree
	 * A><Tree B><Tree C/></Tree></Tree> gives A._son = B and B._son = C, and the top-level call
	 * returns A. Recursive calls discard their return value. When several Tree elements sit
	 * directly under one tree, the last one processed ends up as _son.
	 */
	private TreeDTO handleTree(TreeDTO fatherTree, Node nodeSon, NamedNodeMap sonAttributes, int sectionId) {
		TreeData treeData = new TreeData(sonAttributes);
		
		TreeDTO childTree = new TreeDTO(treeData.x, treeData.y, treeData.empire, treeData.name, sectionId, treeData.minWaiting, treeData.maxWaiting, treeData.isCycle);
		// Scale is optional. When it is absent, _scale keeps whatever value the TreeDTO
		// constructor set.
		if (sonAttributes.getNamedItem("Scale") != null)
			childTree._scale = Float.parseFloat(sonAttributes.getNamedItem("Scale").getNodeValue());
		
		if (fatherTree == null)
			fatherTree = childTree;
		else
			fatherTree._son = childTree;
		
		NodeList treeChild = nodeSon.getChildNodes();
		for (int i = 0; i < treeChild.getLength(); i++) {
			Node treeChildNode = treeChild.item(i);
			if (treeChildNode.getNodeName().equals("Tree"))
				handleTree(childTree, treeChildNode, treeChildNode.getAttributes(), sectionId);
		}
		
		return fatherTree;
	}
	
	/**
	 * Point elements are grouped into paths by their Id attribute, in document order. The first
	 * point with a new Id creates that path.
	 */
	private void handlePoints(NamedNodeMap sonAttributes, Section section) {
		BasicData basicData = new BasicData(sonAttributes);
		int id = Integer.parseInt(sonAttributes.getNamedItem("Id").getNodeValue());
		
		if (!section.isPathIdExists(id))
			section.addPath(id, new ArrayList<PointF>());
		
		section.addPointToPath(id, new PointF(basicData.x, basicData.y));
	}
	
	/**
	 * Empire, Generate, Capacity and Size are required for every Entity, including the bosses
	 * (dragon, city, troll) that do not use them. A name that matches none of the checks adds
	 * nothing.
	 */
	private void handleEntities(Node nodeSon, NamedNodeMap sonAttributes, Section section) {
		
		AdvancedData advancedData = new AdvancedData(sonAttributes);
		
		String empire = sonAttributes.getNamedItem("Empire").getNodeValue();
		boolean generate = Boolean.parseBoolean(sonAttributes.getNamedItem("Generate").getNodeValue());
		int capacity = Integer.parseInt(sonAttributes.getNamedItem("Capacity").getNodeValue());
		int size = Integer.parseInt(sonAttributes.getNamedItem("Size").getNodeValue());
		
		// Access paths are extracted for every entity but attached only to the structure kinds.
		// Bosses drop them.
		SparseArray<ArrayList<PointF>> accessPaths = extractAccessPaths(nodeSon);
		
		StrongHoldDTO entity = null;
		
		if (advancedData.name.equals("stronghold")) {
			// Every structure kind wraps size, capacity and the generate flag in a
			// ContainerGrowingDTO.
			entity = new StrongHoldDTO(advancedData.x, advancedData.y, "stronghold", empire, section.getID(), new ContainerGrowingDTO(size, capacity, generate));
			section.addStrongHold(entity);
		}
		
		// This assignment to entity compiles only because TowerDTO is a StrongHoldDTO. The same
		// holds for MineDTO and PortalDTO, so all structures share one variable and one
		// addStrongHold call.
		if (advancedData.name.equals("tower")) {
			entity = new TowerDTO(advancedData.x, advancedData.y, "tower", empire, section.getID(), new ContainerGrowingDTO(size, capacity, generate));
			// Range is optional. Without it, the tower keeps the default _range set by its
			// constructor.
			if (sonAttributes.getNamedItem("Range") != null) {
				float range = Float.parseFloat(sonAttributes.getNamedItem("Range").getNodeValue());
				((TowerDTO)entity)._range = range;
			}
			
			section.addStrongHold(entity);
		}
		
		if (advancedData.name.equals("mine")) {
			entity = new MineDTO(advancedData.x, advancedData.y, "mine", empire, section.getID(), new ContainerGrowingDTO(size, capacity, generate));
			section.addStrongHold(entity);
		}
		
		if (advancedData.name.equals("portal")) {
			// A portal additionally requires an exit location, flag offsets and the id of the
			// section it exits into.
			float ExitLocationX = Float.parseFloat(sonAttributes.getNamedItem("ExitLocationX").getNodeValue());
			float ExitLocationY = Float.parseFloat(sonAttributes.getNamedItem("ExitLocationY").getNodeValue());
			
			float FlagOffsetX = Float.parseFloat(sonAttributes.getNamedItem("FlagOffsetX").getNodeValue());
			float FlagOffsetY = Float.parseFloat(sonAttributes.getNamedItem("FlagOffsetY").getNodeValue());
			
			int ExitSectionId = Integer.parseInt(sonAttributes.getNamedItem("ExitSectionId").getNodeValue());
			
			entity = new PortalDTO(advancedData.x, advancedData.y, "portal", empire, section.getID(), new ContainerGrowingDTO(size, capacity, generate), new PointF(ExitLocationX, ExitLocationY), FlagOffsetX, FlagOffsetY, ExitSectionId);
			section.addStrongHold(entity);
		}
		
		if (advancedData.name.equals("spike")) {
			entity = new StrongHoldDTO(advancedData.x, advancedData.y, "spike", empire, section.getID(), new ContainerGrowingDTO(size, capacity, generate));
			section.addStrongHold(entity);
		}
		
		
		if (advancedData.name.equals("dragon")) {
			Dragon dragon = new Dragon(advancedData.x, advancedData.y, section.getID());
			section.setBoss(dragon);
		}
		
		if (advancedData.name.equals("city")) {
			// A City boss is built with no position or section id, unlike dragon and troll.
			City city = new City();
			section.setBoss(city);
		}
		
		if (advancedData.name.equals("troll")) {
			Troll troll = new Troll(advancedData.x, advancedData.y, section.getID());
			section.setBoss(troll);
		}
		
		// entity is null for bosses and unknown names, so only structures receive the extracted
		// paths.
		if (entity != null)
			entity._accessPaths = accessPaths;
	}
	
	/**
	 * Collects Point elements from every Paths child and groups them by Id into an int-keyed
	 * SparseArray. Points with Ids 1, 1, 2 give key 1 with two points and key 2 with one. Several
	 * Paths elements merge into the same map.
	 */
	private SparseArray<ArrayList<PointF>> extractAccessPaths(Node nodeSon) {
		SparseArray<ArrayList<PointF>> result = new SparseArray<ArrayList<PointF>>();
		
		NodeList sons = nodeSon.getChildNodes();
		for (int i = 0; i < sons.getLength(); i++) {
			Node son = sons.item(i);
			
			if (son.getNodeName().equals("Paths")) {
				NodeList pointNodes = son.getChildNodes();
				
				for (int j = 0; j < pointNodes.getLength(); j++) {
					Node pointNode = pointNodes.item(j);
					
					if (pointNode.getNodeName().equals("Point")) {
						NamedNodeMap attributes = pointNode.getAttributes();
						BasicData basicData = new BasicData(attributes);
						
						int id = Integer.parseInt(attributes.getNamedItem("Id").getNodeValue());
						
						// The first point seen for an Id creates its list. Later points append in
						// document order, which fixes the route order.
						if (result.get(id) == null)
							result.put(id, new ArrayList<PointF>());
						
						result.get(id).add(new PointF(basicData.x, basicData.y));
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Id, Name, Empire and MaxLevel are required, and Id is kept as a string. With no Prices
	 * child, the product gets an empty price list.
	 */
	private void handleProducts(Node nodeSon, NamedNodeMap sonAttributes, Section section) {
		String id = sonAttributes.getNamedItem("Id").getNodeValue();
		String name = sonAttributes.getNamedItem("Name").getNodeValue();
		String empire = sonAttributes.getNamedItem("Empire").getNodeValue();
		int maxLevel = Integer.parseInt(sonAttributes.getNamedItem("MaxLevel").getNodeValue());
		
		ArrayList<Integer> prices = parsePrices(nodeSon);
		
		Product product = new Product(id, name, empire, prices, maxLevel);
		section.addProduct(product);
	}
	
	private ArrayList<Integer> parsePrices(Node nodeSon) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		
		NodeList sons = nodeSon.getChildNodes();
		for (int i = 0; i < sons.getLength(); i++) {
			Node son = sons.item(i);
			
			if (son.getNodeName().equals("Prices")) {
				NodeList priceNodes = son.getChildNodes();
				
				for (int j = 0; j < priceNodes.getLength(); j++) {
					Node priceNode = priceNodes.item(j);
					
					if (priceNode.getNodeName().equals("Price")) {
						// The price is the text of Price's first child. An empty <Price/> has no
						// child, so item(0) returns null and this line throws.
						result.add(Integer.parseInt(priceNode.getChildNodes().item(0).getNodeValue()));
					}
				}
			}
		}
		
		return result;
		
	}
	
	/**
	 * Each River element collects Point, Wave and MiddlePoint children, and every one of them
	 * needs X and Y. build() runs only after all children are added and before the river is
	 * registered.
	 */
	private void handleRivers(Node sectionNode, Background background) {
		NodeList sections = sectionNode.getChildNodes();
		for (int i = 0; i < sections.getLength(); i++) {
			Node section = sections.item(i);
			
			if (!section.getNodeName().equals("River"))
				continue;
			
			River river = new River();
			
			NodeList points = section.getChildNodes();
			for (int j = 0; j < points.getLength(); j++) {
				Node point = points.item(j);
				if (!(point.getNodeName().equals("Point") || point.getNodeName().equals("Wave") || point.getNodeName().equals("MiddlePoint")))
					continue;
				
				NamedNodeMap sonAttributes = point.getAttributes();
				float x = Float.parseFloat(sonAttributes.getNamedItem("X").getNodeValue());
				float y = Float.parseFloat(sonAttributes.getNamedItem("Y").getNodeValue());
				
				if (point.getNodeName().equals("Point")) {
					// Only shore points carry the required ShoreId attribute.
					int shore = Integer.parseInt(sonAttributes.getNamedItem("ShoreId").getNodeValue());
					river.addPoint(new RiverPoint(x, y, shore));
				} else if (point.getNodeName().equals("Wave")) {
					WaveSparkleDTO waveDTO = new WaveSparkleDTO(x, y, 1);
					river.addWave(waveDTO);
				} else {
					PointF pointF = new PointF(x, y);
					river.addMiddlePoint(pointF);
				}
			}
			
			river.build();
			background.addRiver(river);
		}
	}
	
	/**
	 * Reads one stat set per Enemy element. Offense, Defense and Speed are required.
	 * MineGeneration defaults to 0.
	 */
	private void handleStats(Node sectionNode, Background background) {
		NodeList sections = sectionNode.getChildNodes();
		
		for (int i = 0; i < sections.getLength(); i++) {
			Node section = sections.item(i);
			
			if (!section.getNodeName().equals("Enemy"))
				continue;
			
			NamedNodeMap sonAttributes = section.getAttributes();
			
			String name = sonAttributes.getNamedItem("Name").getNodeValue();
			Float attack = Float.parseFloat(sonAttributes.getNamedItem("Offense").getNodeValue());
			Float defence = Float.parseFloat(sonAttributes.getNamedItem("Defense").getNodeValue());
			Float attackSpeed = Float.parseFloat(sonAttributes.getNamedItem("Speed").getNodeValue());
			Integer mine_generation = 0;
			Node nodeMineGeneration = sonAttributes.getNamedItem("MineGeneration");
			if (nodeMineGeneration != null)
				mine_generation = Integer.parseInt(nodeMineGeneration.getNodeValue());
			
			Float towerDamage;
			Node nodeTowerData = sonAttributes.getNamedItem("TowerDamage");
			
			if (nodeTowerData != null) { 
				towerDamage = Float.parseFloat(nodeTowerData.getNodeValue());
			}
			else
				towerDamage = defence;
			
			background.addStats(name, attack, defence, attackSpeed, towerDamage, mine_generation);
			
		}
	}
	
	/**
	 * Collects the lowercase "value" attribute of each Parameter child, in document order, into
	 * the mode's parameter list.
	 */
	private void handleMode(Node modeNode, NamedNodeMap sonAttributes, Section section) {
		String name = sonAttributes.getNamedItem("Name").getNodeValue();
		String description = sonAttributes.getNamedItem("Description").getNodeValue();
		
		ArrayList<String> params = new ArrayList<String>();
		NodeList sons = modeNode.getChildNodes();
		for (int i = 0; i < sons.getLength(); i++) {
			Node son = sons.item(i);
			
			if (!son.getNodeName().equals("Parameter"))
				continue;
			
			String param = son.getAttributes().getNamedItem("value").getNodeValue();
			params.add(param);
		}
		
		Mode mode = new Mode(name, description, params);
		section.addMode(mode);
	}
	
	private void handleEffect(Node effectNode, NamedNodeMap sonAttributes, Section section) {
		// A glitter effect is configured by optional MinScale, MaxScale, MinDelay and MaxDelay
		// attributes, each 0 when absent, plus its Point children.
		if (sonAttributes.getNamedItem("Name").getNodeValue().equals("glitter")) {
			float minScale = 0;
			float maxScale = 0;
			float minDelay = 0;
			float maxDelay = 0;
			
			if (sonAttributes.getNamedItem("MinScale") != null)
				minScale = Float.parseFloat(sonAttributes.getNamedItem("MinScale").getNodeValue());
			if (sonAttributes.getNamedItem("MaxScale") != null)
				maxScale = Float.parseFloat(sonAttributes.getNamedItem("MaxScale").getNodeValue());
			if (sonAttributes.getNamedItem("MinDelay") != null)
				minDelay = Float.parseFloat(sonAttributes.getNamedItem("MinDelay").getNodeValue());
			if (sonAttributes.getNamedItem("MaxDelay") != null)
				maxDelay = Float.parseFloat(sonAttributes.getNamedItem("MaxDelay").getNodeValue());
				
			Glitter glitter = new Glitter(minScale, maxScale, minDelay, maxDelay);
			extractGlitterPoints(effectNode, glitter);
			
			section.addEffect(glitter);
		}
		else {
			IEffect effect = null;
			// Other effects are selected by the name that AdvancedData reads. "smoke" uses the
			// two-argument Smoke constructor. "smokeBig" and "smokeRed" pass regions from the
			// "effects" texture group.
			AdvancedData advancedData = new AdvancedData(sonAttributes);
			
			if (advancedData.name.equals("smoke"))
				effect = new Smoke(advancedData.x, advancedData.y);
			
			if (advancedData.name.equals("smokeBig"))
				effect = new Smoke(advancedData.x, advancedData.y, GraphicsManager.instance().getTextureRegion("effects", "smokeBigger"));
			
			if (advancedData.name.equals("smokeRed"))
				effect = new Smoke(advancedData.x, advancedData.y, GraphicsManager.instance().getTextureRegion("effects", "red"));
			
			section.addEffect(effect);
		}
	}
	
	private void extractGlitterPoints(Node effectNode, Glitter glitter) {
		NodeList NodeList = effectNode.getChildNodes();
		
		for (int i = 0; i < NodeList.getLength(); i++) {
			Node son = NodeList.item(i);
			
			if (son.getNodeName().equals("Point")) {
				// Each Point child is turned into a GlitterPoint with position, color and size
				// taken from GlitterData.
				GlitterData gilitterData = new GlitterData(son.getAttributes());
				glitter.addGilitterPoint(new GlitterPoint(gilitterData.x, gilitterData.y, gilitterData.color, gilitterData.width, gilitterData.height));
			}
		}
	}
	
	private void handleFlag(Node son, NamedNodeMap sonAttributes, Section section) {
		BasicData basicData = new BasicData(sonAttributes);
		
		// Only X and Y come from the XML. The texture group, texture name and numeric arguments
		// are fixed, so flags ignore the level Group.
		RandomAnimatedItem sprite = new RandomAnimatedItem(basicData.x, basicData.y, "mainMenu2", "flag", 0, 250, 25, 250);
		sprite.setUserData("flag");
		section.addSprite(sprite);
	}
	
	private void handleMovingSprite(Node son, NamedNodeMap sonAttributes, Section section, String group) {
		// parseSprite is reused, so Empire, Scale, IsWorldScale, IsFlipped and rotation apply here
		// just as they do for static sprites.
		AnimatedSprite sprite = parseSprite(son, sonAttributes, group);
		NodeList sprite_sons = son.getChildNodes();
		
		ArrayList<PointF> points = new ArrayList<PointF>();
		
		// Point children form the route in document order. A moving sprite without Point children
		// gets an empty list.
		for (int i = 0; i < sprite_sons.getLength(); i++) {
			Node sprite_son = sprite_sons.item(i);
			if (sprite_son.getNodeName().equals("Point")) {
				BasicData data = new BasicData(sprite_son.getAttributes());
				
				PointF point = new PointF(data.x, data.y);
				points.add(point);
			}
		}
		
		section.addMovingSprite(sprite, points);
	}
	
	/**
	 * Reads the Goblin element's own attributes, all four of them required. The current section id
	 * records where the goblin belongs.
	 */
	private void handleGoblin(NamedNodeMap sonAttributes, Background background, int sectionId) {
		float x = Float.parseFloat(sonAttributes.getNamedItem("SittingX").getNodeValue());
		float y = Float.parseFloat(sonAttributes.getNamedItem("SittingY").getNodeValue());
		int diamonds = Integer.parseInt(sonAttributes.getNamedItem("Diamonds").getNodeValue());
		float time = Float.parseFloat(sonAttributes.getNamedItem("SittingTime").getNodeValue());
		background.setGoblin(new GoblinDTO(new PointF(x, y), diamonds, time, sectionId));
	}
}
