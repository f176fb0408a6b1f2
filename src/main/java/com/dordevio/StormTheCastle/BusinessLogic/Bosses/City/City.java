/*
 * The City boss builds its buildings from the XML layout "entities/city4", sending each element,
 * by its name, to a parser in _parserMap that forwards to the matching CityParsers method. Each
 * result is then scaled, tuned, given its Point paths and published as StrongHoldCreated. The
 * constructor subscribes to AfterSoldierMove, and takeAction hangs _pathListener on each moved
 * soldier's modifier. When a CityStrongHold calls setCityAttackable, its stored paths are
 * published, inner buildings become attackable and flagged buildings turn operational. initiailze
 * passes _empireName to every parser, and that field stays null until initializeEmpireName has
 * run.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.City;

import android.graphics.PointF;
import android.util.SparseArray;

import com.dordevio.StormTheCastle.AI.Actors.BossActor;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.XmlUtils;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.IBoss;
import com.dordevio.StormTheCastle.BusinessLogic.Games.OpponentsChooser;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Catapult;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityCastle;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityStrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.CityTower;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City.ICityNotifier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.IGameActor;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.IEntity;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class City implements IBoss, ICityNotifier, IAttacker, IActionTaker{

    /**
     * Section id attached to every AddSectionPath publication made by setCityAttackable.
     */
    private static int SectionIdToAddPaths = 2;

    private String _empireName;
    private HashMap<String, ICityParser> _parserMap = new HashMap<String, ICityParser>();
    private ArrayList<StrongHold> _buildings = new ArrayList<StrongHold>();
    private ArrayList<StrongHold> _innerBuildings = new ArrayList<StrongHold>();
    /**
     * For each stronghold, its paths keyed by the Id attribute of its Point children, each list in
     * document order.
     */
    private HashMap<StrongHold, SparseArray<ArrayList<PointF>>> _paths = new HashMap<StrongHold, SparseArray<ArrayList<PointF>>>();
    /**
     * Holds the first Point of each stronghold that has any Point children.
     */
    private ArrayList<PointF> _entryPoints = new ArrayList<PointF>();
    private ArrayList<Catapult> _catapults = new ArrayList<Catapult>();
    private IGameActor _aiActor = new BossActor("city");
    private CityParsers _parser = new CityParsers(this);
    private CityPathListener _pathListener = new CityPathListener(this);
    /**
     * Strongholds whose turnOperational attribute was true; they are switched on only in
     * setCityAttackable.
     */
    private ArrayList<StrongHold> _operationals = new ArrayList<StrongHold> ();
    /**
     * Sum of getInitialSize over all parsed strongholds, fixed after initiailze, while getSize
     * recounts current items.
     */
    private int _initialSize = 0;

    public City(){
        // The parser map must be filled before initiailze looks names up in it; the anonymous
        // parsers can use _parser because field initializers run before this body.
        initializeParsers();
        GamePublisher.instance().subscribe(this, Alerts.AfterSoldierMove);
    }

    @Override
    public ArrayList<IEntity> getVisuals(){
        // A new empty list on each call: the city shows nothing itself, only through its
        // strongholds.
        return new ArrayList<IEntity>();
    }

    @Override
    public IGameActor getAI(){
        return _aiActor;
    }

    @Override
    public String initializeEmpireName(){
        _empireName = OpponentsChooser.chooseOpponent(Context.getPlayerEmpire(), 5, 0);
        return _empireName;
    }

    public ArrayList<PointF> getEntryPoints(){
        return _entryPoints;
    }

    public void addCatapult(Catapult catapult){
        _catapults.add(catapult);
    }

    public int getInitialSize(){
        return _initialSize;
    }

    /**
     * Counts the items each building holds right now; for example, buildings holding 3 and 4 items
     * give 7.
     */
    public int getSize(){
        int size = 0;

        for(StrongHold building: _buildings)
            size += building.getItems().size();

        return size;
    }

    @Override
    public void attack(ScreenObject target){

        // Only the nearest catapult whose isAttackReady is true fires, so at most one shot is made
        // per call, and none if no catapult is ready.
        ArrayList<Catapult> sortedCatapults = Utils.sortByDistance(_catapults, target);
        for(Catapult catapult: sortedCatapults){
            if(catapult.isAttackReady()){
                catapult.attack(target);
                break;
            }
        }
    }

    @Override
    public boolean isDefeated(){

        // Defeat needs only one totally destructed CityCastle; a layout with no castle is never
        // defeated.
        for(StrongHold building: _buildings)
            if(building instanceof CityCastle){
                CityCastle castle = (CityCastle)building;
                if(castle.isTotalDestructed())
                    return true;
            }

        return false;
    }

    public void takeAction(Alerts alert, Object sender){

        switch(alert){
            case AfterSoldierMove:
                // For this alert the sender is expected to be a Soldier; any other type fails the
                // cast.
                Soldier soldier = (Soldier)sender;
                // A listener is added on each AfterSoldierMove alert for that soldier's current
                // modifier.
                soldier.getModifier().addPathModifierListener(_pathListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCityAttackable(CityStrongHold sender) {
        int sectionId = City.SectionIdToAddPaths;
        // The sender must be a stronghold registered by initiailze, since _paths holds only those.
        SparseArray<ArrayList<PointF>> paths = _paths.get(sender);

        for(int i = 0; i < paths.size(); i++){
            ArrayList<PointF> path = paths.valueAt(i);
            // Each path is published as a separate copy, so listeners receive lists apart from the
            // ones kept in _paths.
            ArrayList<PointF> pathToPublish = new ArrayList<PointF>(path);
            Tuple<Integer, ArrayList<PointF>> data = new Tuple<Integer, ArrayList<PointF>>(sectionId, pathToPublish);
            GamePublisher.instance().publish(data, Alerts.AddSectionPath);
        }

        // Inner buildings were made unattackable when created and open up only here.
        for(StrongHold item: _innerBuildings)
            item.setAttackable(true);

        for(StrongHold item: _operationals)
            item.setOperational(true);
    }

    @Override
    public void initiailze(BattleStats stats){
        Document doc = XmlUtils.getDoc("entities/city4");
        // Takes the document's first child node as the city root and walks its direct children.
        Node cityRoot = doc.getChildNodes().item(0);
        NodeList cityItems = cityRoot.getChildNodes();

        for(int i = 0; i < cityItems.getLength(); i++){
            Node cityItem = cityItems.item(i);

            // Elements that are neither a known building name nor "Sprite" are skipped; this also
            // drops whitespace text nodes, whose DOM name is "#text".
            if(!_parserMap.keySet().contains(cityItem.getNodeName()))
                if(!cityItem.getNodeName().equals("Sprite"))
                    continue;

            NamedNodeMap attributes = cityItem.getAttributes();
            // X and Y are needed on every element that gets this far; without them getNamedItem
            // returns null and the parse fails.
            float x = Float.parseFloat(attributes.getNamedItem("X").getNodeValue());
            float y = Float.parseFloat(attributes.getNamedItem("Y").getNodeValue());

            // When parseSprite handles the element it is done, and no building attributes are
            // read.
            if(_parser.parseSprite(cityItem, attributes, x, y))
                continue;

            // capacity, size, sectionId and turnOperational are required, while isFlipped is
            // optional and defaults to false.
            int capacity = Integer.parseInt(attributes.getNamedItem("capacity").getNodeValue());
            int size = Integer.parseInt(attributes.getNamedItem("size").getNodeValue());
            int sectionId = Integer.parseInt(attributes.getNamedItem("sectionId").getNodeValue());
            boolean turnOperationl = Boolean.parseBoolean(attributes.getNamedItem("turnOperational").getNodeValue());
            boolean isFlipped = false;

            if(attributes.getNamedItem("isFlipped") != null)
                isFlipped = Boolean.parseBoolean(attributes.getNamedItem("isFlipped").getNodeValue());

            ICityParser cityParser = _parserMap.get(cityItem.getNodeName());
            StrongHold strongHold = cityParser.parse(cityItem, x, y, capacity, size, sectionId, _empireName, isFlipped);

            initializeStrongHold(strongHold, cityItem, attributes, stats);
            // Counted before the building is stored, so _initialSize covers every stronghold that
            // was parsed.
            _initialSize += strongHold.getInitialSize();
            _buildings.add(strongHold);

            if(turnOperationl)
                _operationals.add(strongHold);
        }
    }

    private void initializeStrongHold(StrongHold strongHold, Node cityItem, NamedNodeMap attributes, BattleStats stats){
        // The inner attribute is required; scale is optional and defaults to 1.
        boolean isInner = Boolean.parseBoolean(attributes.getNamedItem("inner").getNodeValue());

        float scale = 1;
        if(attributes.getNamedItem("scale") != null)
            scale = Float.parseFloat(attributes.getNamedItem("scale").getNodeValue());

        if(isInner){
            _innerBuildings.add(strongHold);
            strongHold.setAttackable(false);
        }

        // Tower damage is scaled by the battle stats' tower damage multiplier.
        if(strongHold instanceof CityTower)
            ((CityTower)strongHold).setDamageByMultiplier(stats.getTowerDamage());

        strongHold.setScale(scale);
        // The flag is scaled by the same factor so it matches its building.
        strongHold.getFlag().setScale(scale);

        fillPathsMap(cityItem, strongHold);
        // Published last, after scale, attackability and paths are set, so subscribers see a
        // configured stronghold.
        GamePublisher.instance().publish(strongHold, Alerts.StrongHoldCreated);
    }

    private void fillPathsMap(Node cityItem, StrongHold strongHold){
        NodeList pointsNodes = cityItem.getChildNodes();
        SparseArray<ArrayList<PointF>> pathsMap = new SparseArray<ArrayList<PointF>>();
        // Only the first Point in document order, whatever its Id, becomes this stronghold's entry
        // point.
        boolean isFirst = true;

        for(int i = 0; i < pointsNodes.getLength(); i++){
            Node pointNode = pointsNodes.item(i);

            if(!pointNode.getNodeName().equals("Point"))
                continue;

            float x = Float.parseFloat(pointNode.getAttributes().getNamedItem("X").getNodeValue());
            float y = Float.parseFloat(pointNode.getAttributes().getNamedItem("Y").getNodeValue());
            int id = Integer.parseInt(pointNode.getAttributes().getNamedItem("Id").getNodeValue());

            // Points are grouped by Id; for example, Ids 1, 1, 2 give path 1 with two points and
            // path 2 with one.
            if(pathsMap.get(id) == null)
                pathsMap.put(id, new ArrayList<PointF>());

            PointF point = new PointF(x,y);
            pathsMap.get(id).add(point);

            if(isFirst){
                _entryPoints.add(point);
                isFirst = false;
            }
        }

        // A stronghold with no Point children gets an empty map, so setCityAttackable then
        // publishes no paths for it.
        _paths.put(strongHold, pathsMap);
    }

    private void initializeParsers(){
        // Each entry maps an XML element name to the CityParsers method for that building kind,
        // passing along the arguments unchanged.
        _parserMap.put("Tower", new ICityParser() {
            @Override
            public StrongHold parse(Node cityItem, float x, float y, int capacity, int size, int sectionId, String empire, boolean isFlipped) {
                return _parser.parseTower(cityItem, x, y, capacity, size, sectionId, empire, isFlipped);
            }
        });

        _parserMap.put("Gate", new ICityParser() {
            @Override
            public StrongHold parse(Node cityItem, float x, float y, int capacity, int size, int sectionId, String empire, boolean isFlipped) {
                return _parser.parseGate(cityItem, x, y, capacity, size, sectionId, empire, isFlipped);
            }
        });

        _parserMap.put("Castle", new ICityParser() {
            @Override
            public StrongHold parse(Node cityItem, float x, float y, int capacity, int size, int sectionId, String empire, boolean isFlipped) {
                return _parser.parseCastle(cityItem, x, y, capacity, size, sectionId, empire, isFlipped);
            }
        });

        _parserMap.put("Cabin", new ICityParser() {
            @Override
            public StrongHold parse(Node cityItem, float x, float y, int capacity, int size, int sectionId, String empire, boolean isFlipped) {
                return _parser.parseCabin(cityItem, x, y, capacity, size, sectionId, empire, isFlipped);
            }
        });

        _parserMap.put("Catapult", new ICityParser() {
            @Override
            public StrongHold parse(Node cityItem, float x, float y, int capacity, int size, int sectionId, String empire, boolean isFlipped) {
                return _parser.parseCatapult(cityItem, x, y, capacity, size, sectionId, empire, isFlipped);
            }
        });

        _parserMap.put("House", new ICityParser() {
            @Override
            public StrongHold parse(Node cityItem, float x, float y, int capacity, int size, int sectionId, String empire, boolean isFlipped) {
                return _parser.parseHouse(cityItem, x, y, capacity, size, sectionId, empire, isFlipped);
            }
        });

        _parserMap.put("Home", new ICityParser() {
            @Override
            public StrongHold parse(Node cityItem, float x, float y, int capacity, int size, int sectionId, String empire, boolean isFlipped) {
                return _parser.parseHome(cityItem, x, y, capacity, size, sectionId, empire, isFlipped);
            }
        });

        // LeftWall and RightWall both go to parseWalls with the same arguments, including the node
        // itself.
        _parserMap.put("LeftWall", new ICityParser() {
            @Override
            public StrongHold parse(Node cityItem, float x, float y, int capacity, int size, int sectionId, String empire, boolean isFlipped) {
                return _parser.parseWalls(cityItem, x, y, capacity, size, sectionId, empire, isFlipped);
            }
        });

        _parserMap.put("RightWall", new ICityParser() {
            @Override
            public StrongHold parse(Node cityItem, float x, float y, int capacity, int size, int sectionId, String empire, boolean isFlipped) {
                return _parser.parseWalls(cityItem, x, y, capacity, size, sectionId, empire, isFlipped);
            }
        });
    }
}
