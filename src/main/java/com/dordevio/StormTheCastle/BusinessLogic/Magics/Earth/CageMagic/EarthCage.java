/*
 * An earth spell that ignores level. It cages objects around the touch point, using a range of 40
 * and an 8000 ms cage duration.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Earth.CageMagic;

import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;

public class EarthCage extends Magic
{
    public EarthCage()
    {
        super("earthcage", true, false, false);
    }

    public void innerActivate(int level, float eventX, float eventY)
    {
        CageBuilder builder = new CageBuilder(eventX, eventY, 40f, 8000L);
        builder.start();
    }
}
