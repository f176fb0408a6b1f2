/*
 * A unit is a container (size and capacity) owned by an empire. Its soldier list starts empty, and
 * its target stronghold stays null until assigned.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

import java.util.ArrayList;

public class UnitDTO extends ContainerDTO {
	public String _empireName;
	public ArrayList<SoldierDTO> _soldiers;
	public StrongHoldDTO _target;

	public UnitDTO(int size, int capacity, String empireName) {
		super(size, capacity);
		_empireName = empireName;
		_soldiers = new ArrayList<SoldierDTO>();
	}

}
