/*
 * A Soldier of type "terrorist" for the given empire. It has zero for that constructor argument
 * and a null final argument, and it subscribes to AttackerDead when created. arrived starts an
 * explosion of size 10 at the target's x and y.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Fire;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Explosion;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class SoldierTerrorist extends Soldier
{
    public SoldierTerrorist(float x, float y, String empire)
    {
        super(x, y, empire, "terrorist", 0, StrongHold.createInstruction(), null);
        GamePublisher.instance().subscribe(this, Alerts.AttackerDead);
    }

    /**
     * No damage is published here; the only visible effect is the explosion.
     */
    public void arrived()
    {
        Explosion explosion = new Explosion(getTarget().getX(), getTarget().getY(), 10);
        explosion.start();
    }
}
