/*
 * Raises the defense of the soldier sent with a SoldierInitialize alert by 0.3, subscribing to
 * that alert when constructed.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.ISoldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class EarthSkill extends EmpireSkill {
    public EarthSkill() {
        super("earth");
        GamePublisher.instance().subscribe(this, Alerts.SoldierInitialize);
    }

    @Override
    public void innerTakeAction(Alerts alert, Object sender) {
        switch (alert) {
            case SoldierInitialize:
                // The sender must be an ISoldier; any other sender throws ClassCastException here.
                soldierInitialize((ISoldier)sender);
                break;
            default:
                break;
        }
    }

    private void soldierInitialize(ISoldier soldier) {
        // The bonus is added, not multiplied: a defense of 1.0 becomes 1.3.
        soldier.setDefense(soldier.getDefense() + 0.3F);
    }
}
