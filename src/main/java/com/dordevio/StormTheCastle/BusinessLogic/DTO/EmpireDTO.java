/*
 * Holds one empire's strongholds, units, attackers and coins. The constructor creates all three
 * lists empty and sets coins to zero, so callers can add to them at once.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

import java.util.ArrayList;

public class EmpireDTO {
	public ArrayList<StrongHoldDTO> _strongHolds;
	public ArrayList<UnitDTO> _units;
	public ArrayList<ScreenObjectDTO> _attackers;
	public float _coins;

	public EmpireDTO() {
		_strongHolds = new ArrayList<StrongHoldDTO>();
		_units = new ArrayList<UnitDTO>();
		_attackers = new ArrayList<ScreenObjectDTO>();
		_coins = 0;
	}
}
