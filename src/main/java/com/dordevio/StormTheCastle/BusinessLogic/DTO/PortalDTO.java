/*
 * A portal stronghold record that adds where the portal leads: an exit point and the id of the
 * exit section. It also stores x and y offsets for a flag. The constructor stores each extra value
 * as given, after the usual stronghold setup.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

import android.graphics.PointF;

public class PortalDTO extends StrongHoldDTO {
	public PointF _exitLocation;
	public float _flagOffsetX, _flagOffsetY;
	public int _exitSectionId;

	public PortalDTO(float x, float y, String name, String empireName, int originSectionId, ContainerGrowingDTO container,
			PointF exitLocation, float flagOffsetX, float flagOffsetY, int exitSectionId) {
		super(x, y, name, empireName, originSectionId, container);
		
		_exitLocation = exitLocation;
		_flagOffsetX = flagOffsetX;
		_flagOffsetY = flagOffsetY;
		_exitSectionId = exitSectionId;
	}
}
