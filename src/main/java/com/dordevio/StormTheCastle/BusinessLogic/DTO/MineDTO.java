/*
 * A mine stronghold record that passes every constructor argument unchanged to the stronghold
 * constructor.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

public class MineDTO extends StrongHoldDTO {

	public MineDTO(float x, float y, String name, String empireName, int originSectionId, ContainerGrowingDTO container) {
		super(x, y, name, empireName, originSectionId, container);
	}

}
