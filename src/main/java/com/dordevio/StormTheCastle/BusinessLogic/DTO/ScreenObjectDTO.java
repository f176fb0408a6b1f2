/*
 * The abstract base of every screen-object record: a name, an owning empire name, an origin
 * section id and a location.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

import android.graphics.PointF;

public abstract class ScreenObjectDTO {
	public PointF _location;
	public String _empireName;
	public String _name;
	public int _originSectionId;

	public ScreenObjectDTO(float x, float y, String name, String empireName, int originSectionId) {
		_name = name;
		_empireName = empireName;
		// The location is a fresh PointF built from the coordinates, so it is never shared with
		// the caller.
		_location = new PointF(x, y);
		_originSectionId = originSectionId;
	}
}
