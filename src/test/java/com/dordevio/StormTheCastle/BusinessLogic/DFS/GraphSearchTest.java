/*
 * Builds a five-node graph with a cycle and an isolated node, and checks the simple paths
 * GraphSearch_DFS returns, in order, between pairs of nodes.
 */
package com.dordevio.StormTheCastle.BusinessLogic.DFS;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class GraphSearchTest
{
	/**
	 * Maps each path to its node ids for comparison with plain lists.
	 */
	private static List<List<Integer>> ids(ArrayList<LinkedList<GraphNode>> paths)
	{
		List<List<Integer>> result = new ArrayList<List<Integer>>();
		for (LinkedList<GraphNode> path : paths)
		{
			List<Integer> ids = new ArrayList<Integer>();
			for (GraphNode node : path)
				ids.add(node.id());
			result.add(ids);
		}
		return result;
	}

	@Test
	public void findsEverySimplePathInFreshListsAndASectionToItself()
	{
		// Edges come before their nodes, as the level parser adds them.
		Graph graph = new Graph();
		graph.addEdge(1, 2, 1);
		graph.addEdge(2, 3, 1);
		graph.addEdge(3, 1, 1);
		graph.addEdge(3, 4, 1);
		graph.addEdge(4, 3, 1);
		for (int id = 1; id <= 5; id++)
			graph.addNode(new GraphNode(id));
		GraphSearch_DFS search = new GraphSearch_DFS(graph);

		ArrayList<LinkedList<GraphNode>> first = search.search(1, 4);
		assertEquals(List.of(List.of(1, 2, 3, 4), List.of(1, 3, 4)), ids(first));
		// Emptying a returned path must not change the next search, so each call must build new
		// lists.
		first.get(0).clear();
		assertEquals(List.of(List.of(1, 2, 3, 4), List.of(1, 3, 4)), ids(search.search(1, 4)));
		// No edge was added from 3 to 2 or from 2 to 1, so these expected paths need the graph to
		// follow edges both ways.
		assertEquals(List.of(List.of(4, 3, 2, 1), List.of(4, 3, 1)), ids(search.search(4, 1)));
		assertEquals(List.of(List.of(2)), ids(search.search(2, 2)));
		// Node 5 has no edges, so no path reaches it.
		assertEquals(List.of(), ids(search.search(1, 5)));
	}
}
