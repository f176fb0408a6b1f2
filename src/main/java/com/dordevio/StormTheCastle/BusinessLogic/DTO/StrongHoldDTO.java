/*
 * The base record for strongholds. It is a screen object plus a growing container, an operational
 * flag that starts true, and access paths stored as lists of points keyed by int in a SparseArray.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

import android.graphics.PointF;
import android.util.SparseArray;

import java.util.ArrayList;

public class StrongHoldDTO extends ScreenObjectDTO {
	public ContainerGrowingDTO _containerDTO;
	public boolean _isOperational;
	public SparseArray<ArrayList<PointF>> _accessPaths;

	public StrongHoldDTO(float x, float y, String name, String empireName, int originSectionId, ContainerGrowingDTO container) {
		super(x, y, name, empireName, originSectionId);
		_containerDTO = container;
		// _accessPaths is not set here, so it stays null until a caller assigns it.
		_isOperational = true;

	}

}
