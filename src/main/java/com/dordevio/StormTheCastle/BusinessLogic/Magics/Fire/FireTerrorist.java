/*
 * A fire spell that ignores level. It spawns a SoldierTerrorist at (0, 200) for the "water"
 * empire, announces it with SoldierCreated, and then orders it to attack the given target.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Fire;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class FireTerrorist extends Magic
{
    public FireTerrorist()
    {
        super("fireterrorist", false, false, false);
    }

    public void innerActivate(int level, ScreenObject target)
    {
        SoldierTerrorist terrorist = new SoldierTerrorist(0, 200, "water");
        GamePublisher.instance().publish(terrorist, Alerts.SoldierCreated);
        terrorist.attack(target);
    }
}
