/*
 * A soldier screen object with four combat values: offense, defense, speed and life.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

public class SoldierDTO extends ScreenObjectDTO {

	public float defense;

	public float offense;

	public float speed;

	public float life;

	public SoldierDTO(float x, float y, String name, String empireName, int originSectionId, float offense, float defense,
			float speed, float life) {
		super(x, y, name, empireName, originSectionId);

		// The constructor takes offense before defense, the opposite of the field order, so
		// swapped arguments compile silently.
		this.offense = offense;
		this.defense = defense;
		this.speed = speed;
		this.life = life;
	}

}
