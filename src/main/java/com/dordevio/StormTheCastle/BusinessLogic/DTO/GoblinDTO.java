/*
 * A goblin screen object whose location starts at its sitting point, with the fixed name "goblin"
 * and empire name "levels". It also stores a diamond count and a sitting time.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

import android.graphics.PointF;

public class GoblinDTO extends ScreenObjectDTO {
	public PointF _sitting;
	public int _diamonds;
	public float _sittingTime;

	public GoblinDTO(PointF sitting,int diamonds,float sittingTime,int originSectionId) {
		// sitting must be non-null. Its x and y are copied into a new location, while _sitting
		// keeps the caller's PointF itself.
		super(sitting.x,sitting.y,"goblin","levels",originSectionId);
		_sitting = sitting;
		_diamonds = diamonds;
		_sittingTime = sittingTime;
	}

}
