/*
 * A node known only by its int id, which Graph uses as its key.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DFS;

public class GraphNode {
	private int _id;

	public GraphNode(int id) {
		_id = id;
	}

	public int id() {
		return _id;
	}
}
