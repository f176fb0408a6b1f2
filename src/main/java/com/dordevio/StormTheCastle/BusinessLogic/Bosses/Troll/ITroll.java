/*
 * Contract for a troll boss that can be asked to attack a given screen object or to rest.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.Troll;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;

public interface ITroll {
        public void pushAttack(ScreenObject target);

        public void pushRest();
}
