/*
 * Orders strongholds by garrison size, smallest first.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;

import java.util.Comparator;

public class StrongHoldDTOSizeComparator implements Comparator<StrongHoldDTO>
{
	public int compare(StrongHoldDTO strongHold1, StrongHoldDTO strongHold2)
	{
		// For sizes 3 and 7 this gives -4, so 3 sorts first.
		return strongHold1._containerDTO._size - strongHold2._containerDTO._size;
	}
}
