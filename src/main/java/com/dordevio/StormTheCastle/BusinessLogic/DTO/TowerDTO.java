/*
 * A tower stronghold record that adds a range, which starts at 1 for every tower.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

public class TowerDTO extends StrongHoldDTO {
	public float _range = 1;

	public TowerDTO(float x, float y, String name, String empireName, int originSectionId, ContainerGrowingDTO container) {
		super(x, y, name, empireName, originSectionId, container);
	}
}
