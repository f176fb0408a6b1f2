package com.dordevio.StormTheCastle.BusinessLogic.DFS;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Depth-first search for every simple path between two nodes, neighbours in the order their edges were added.
 */
public class GraphSearch_DFS {
	private Graph _graph;

	public GraphSearch_DFS(Graph graph) {
		_graph = graph;
	}

	// Each path holds both ends; a node to itself gives the single path [source]. Every call returns new lists.
	public ArrayList<LinkedList<GraphNode>> search(int sourceId, int targetId) {
		ArrayList<LinkedList<GraphNode>> result = new ArrayList<LinkedList<GraphNode>>();
		LinkedList<Integer> path = new LinkedList<Integer>();
		path.add(sourceId);
		search(path, targetId, result);
		return result;
	}

	private void search(LinkedList<Integer> path, int targetId, ArrayList<LinkedList<GraphNode>> result) {
		int current = path.getLast();
		if (current == targetId) {
			LinkedList<GraphNode> nodes = new LinkedList<GraphNode>();
			for (int id : path)
				nodes.add(_graph.node(id));
			result.add(nodes);
			return;
		}
		for (int next : _graph.neighbours(current)) {
			if (path.contains(next))
				continue;
			path.addLast(next);
			search(path, targetId, result);
			path.removeLast();
		}
	}
}
