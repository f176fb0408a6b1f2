package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.City;

/**
 * Callback a city piece uses to mark its city as attackable.
 */
public interface ICityNotifier {
    void setCityAttackable(CityStrongHold strongHold);
}
