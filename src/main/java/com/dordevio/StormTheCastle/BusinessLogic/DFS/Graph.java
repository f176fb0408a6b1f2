package com.dordevio.StormTheCastle.BusinessLogic.DFS;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Undirected section graph. Edges are kept by id, so they may be added before their nodes.
 */
public class Graph {
	private LinkedHashMap<Integer, GraphNode> _nodes = new LinkedHashMap<Integer, GraphNode>();
	private LinkedHashMap<Integer, LinkedHashSet<Integer>> _edges = new LinkedHashMap<Integer, LinkedHashSet<Integer>>();

	public Graph() {
	}

	public void addNode(GraphNode node) {
		_nodes.put(node.id(), node);
	}

	// The weight is not used: every relation counts the same.
	public void addEdge(int fromId, int toId, int weight) {
		neighbours(fromId).add(toId);
		neighbours(toId).add(fromId);
	}

	LinkedHashSet<Integer> neighbours(int id) {
		LinkedHashSet<Integer> result = _edges.get(id);
		if (result == null) {
			result = new LinkedHashSet<Integer>();
			_edges.put(id, result);
		}
		return result;
	}

	GraphNode node(int id) {
		GraphNode result = _nodes.get(id);
		return result != null ? result : new GraphNode(id);
	}
}
