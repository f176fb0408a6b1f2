/*
 * A container record that also stores an auto-increment flag next to its size and capacity.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

public class ContainerGrowingDTO extends ContainerDTO {
	public boolean _isAutoIncrement;

	public ContainerGrowingDTO(int size, int capacity, boolean isAutoIncrement) {
		super(size, capacity);

		_isAutoIncrement = isAutoIncrement;
	}
}
