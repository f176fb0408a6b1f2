/*
 * A record of a container's current size and its capacity.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DTO;

public class ContainerDTO {
	public int _size;
	public int _capacity;

	public ContainerDTO(int size, int capacity) {
		_size = size;
		_capacity = capacity;
	}
}
