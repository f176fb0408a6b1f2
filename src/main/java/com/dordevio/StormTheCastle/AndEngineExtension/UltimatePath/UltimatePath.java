/*
 * Holds an ordered list of named steps, each an UltimateVector of modifiers; to appends a step at
 * the end, and enrich adds modifiers to an existing step found by name.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.UltimatePath;

import java.util.Collection;
import java.util.LinkedList;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class UltimatePath {

	private LinkedList<UltimateVector> _nodes;

	public UltimatePath() {
		_nodes = new LinkedList<UltimateVector>();
	}

	public void to(String name, IModifier<IEntity>... modifiers) {
		UltimateVector ultimate = new UltimateVector(name, modifiers);
		_nodes.addLast(ultimate);
	}

	public void to(String name, Collection<IModifier<IEntity>> modifiers) {
		UltimateVector ultimate = new UltimateVector(name, modifiers);
		_nodes.addLast(ultimate);
	}

	public void to(String name) {
		UltimateVector ultimate = new UltimateVector(name);
		_nodes.addLast(ultimate);
	}

	public void enrich(String name, IModifier<IEntity>... modifiers) {
		UltimateVector node = get(name);
		node.add(modifiers);
	}

	public void enrich(String name, Collection<IModifier<IEntity>> modifiers) {
		UltimateVector node = get(name);
		node.add(modifiers);
	}

	public void enrich(String name, IModifier<IEntity> modifier) {
		UltimateVector node = get(name);
		node.add(modifier);
	}

	/**
	 * Linear search that returns the first step with that name, or null; the enrich overloads call
	 * add on the result, so enriching an unknown name throws NullPointerException.
	 */
	public UltimateVector get(String name) {
		for (UltimateVector node : _nodes) {
			if (node.getName().equals(name))
				return node;
		}
		return null;
	}

	/**
	 * Returns the live list, so callers such as UltimateBuilder change the path itself.
	 */
	public LinkedList<UltimateVector> getNodes() {
		return _nodes;
	}

	public int size() {
		return _nodes.size();
	}

}
