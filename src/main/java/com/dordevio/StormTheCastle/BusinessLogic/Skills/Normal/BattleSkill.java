/*
 * Keeps one BattleStats bonus set per empire name and applies it when game alerts arrive. Newly
 * initialized soldiers get their empire's defense, offense and speed bonuses added, and a captured
 * tower's damage is scaled by the capturing empire's tower multiplier. The constructor builds the
 * map and then subscribes, so alerts sent before construction are not seen.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills.Normal;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.ISkill;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.ISoldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Tower;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Requests.EmpireStatsRequest;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.BattleStatsLogic;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Vendor.ProductsOfficer;

import java.util.HashMap;

public class BattleSkill implements ISkill, IActionTaker {
    private HashMap<String,BattleStats> _empiresStats;

    public BattleSkill(HashMap<String,BattleStats> enemiesStats, String playerEmpire){
        // Copying lets the player insertion and later key renames leave the caller's map
        // unchanged.
        _empiresStats = new HashMap<>(enemiesStats);
        BattleStatsLogic statsLogic;
        statsLogic = (BattleStatsLogic)ProductsOfficer.instance().get("battleStats");
        // An enemy entry under the same name as the player is replaced by the player's stats.
        _empiresStats.put(playerEmpire, statsLogic.getPlayerStats());
        subscribe();
    }

    @Override
    public void takeAction(Alerts alert, Object sender) {
        switch (alert){
            case StrongHoldCaptured:
                strongHoldCaptured((StrongHold) sender);
                break;
            case SoldierInitialize:
                soldierInitialize((ISoldier) sender);
                break;
            case RegisterEnemyEmpire:
                // The sender carries the old empire name in x and the new name in y.
                Tuple<String,String> oldAndNewEmpireNames = (Tuple)sender;
                replaceKey(oldAndNewEmpireNames.x, oldAndNewEmpireNames.y);
                break;
            case EmpireStatsRequest:
                EmpireStatsRequest request = (EmpireStatsRequest) sender;
                // An unknown name leaves the response null.
                request.response = _empiresStats.get(request.name);
                break;
            default:
                break;
        }
    }

    private void soldierInitialize(ISoldier soldier){
        BattleStats battleStats = _empiresStats.get(soldier.getEmpireName());
        // Bonuses add to base values, so a soldier with defense 5 in an empire with a defense
        // bonus of 2 ends at 7.
        if (battleStats != null) {
            soldier.setDefense(soldier.getDefense() + battleStats.getDefense());
            soldier.setOffense(soldier.getOffense() + battleStats.getOffense());
            soldier.setSpeed(soldier.getSpeed() + battleStats.getSpeed());
        }
    }

    private void strongHoldCaptured(StrongHold strongHold){
        BattleStats stats = _empiresStats.get(strongHold.getNewEmpireName());
        // Other strongholds, and captors without stats, are left unchanged.
        if (strongHold instanceof Tower && stats != null) {
            Tower tower = (Tower) strongHold;
            tower.setDamageByMultiplier(stats.getTowerDamage());
        }
    }

    private void replaceKey(String oldKey, String newKey){
        // A missing old key maps the new name to null, which later lookups treat as having no
        // stats.
        BattleStats tempValue = _empiresStats.get(oldKey);
        _empiresStats.remove(oldKey);
        _empiresStats.put(newKey, tempValue);
    }

    private void subscribe(){
        GamePublisher.instance().subscribe(this, Alerts.RegisterEnemyEmpire);
        GamePublisher.instance().subscribe(this, Alerts.SoldierInitialize);
        GamePublisher.instance().subscribe(this, Alerts.StrongHoldCaptured);
        GamePublisher.instance().subscribe(this, Alerts.EmpireStatsRequest);
    }
}
