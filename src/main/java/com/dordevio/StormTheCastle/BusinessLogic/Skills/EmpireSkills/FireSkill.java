/*
 * Gives a flat offense bonus to soldiers as they initialize, by subscribing each new instance to
 * the publisher's soldier-initialize alert.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.ISoldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class FireSkill extends EmpireSkill {
    public FireSkill() {
        super("fire");
        GamePublisher.instance().subscribe(this, Alerts.SoldierInitialize);
    }

    @Override
    public void innerTakeAction(Alerts alert, Object sender) {
        switch (alert) {
            case SoldierInitialize:
                // The sender is cast to ISoldier, so any other sender type for this alert throws
                // ClassCastException.
                soldierInitialize((ISoldier)sender);
                break;
        }
    }

    private void soldierInitialize(ISoldier sender) {
        // The bonus is additive rather than proportional; for example, offense 1.0 becomes 1.3.
        sender.setOffense(sender.getOffense() + 0.3f);
    }
}
