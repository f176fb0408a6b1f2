/*
 * Keeps a name and a growable list of modifiers; the two constructors that take modifiers delegate
 * to the name-only one and then append, and every add overload keeps duplicates and insertion
 * order.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.UltimatePath;

import java.util.ArrayList;
import java.util.Collection;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * A named group of modifiers.
 */
public class UltimateVector {
	// ===========================================================
	// Fields
	// ===========================================================

	private String _name;
	/**
	 * Kept in insertion order; builder code sorts it and removes from it directly through
	 * getModifiers.
	 */
	private ArrayList<IModifier<IEntity>> _modifiers;

	// ===========================================================
	// Constructors
	// ===========================================================

	public UltimateVector(String name) {
		_name = name;
		_modifiers = new ArrayList<IModifier<IEntity>>();
	}

	public UltimateVector(String name, IModifier<IEntity>... modifiers) {
		this(name);

		add(modifiers);
	}

	public UltimateVector(String name, Collection<IModifier<IEntity>> modifiers) {
		this(name);

		add(modifiers);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public String getName() {
		return _name;
	}

	/**
	 * Returns the backing list, not a copy, so changes made by the caller show up here.
	 */
	public ArrayList<IModifier<IEntity>> getModifiers() {
		return _modifiers;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void add(IModifier<IEntity>... modifiers) {
		for (IModifier<IEntity> modifier : modifiers)
			_modifiers.add(modifier);
	}

	public void add(Collection<IModifier<IEntity>> modifiers) {
		_modifiers.addAll(modifiers);
	}

	/**
	 * A single modifier picks this overload rather than the varargs one, so no array is allocated.
	 */
	public void add(IModifier<IEntity> modifiers) {
		_modifiers.add(modifiers);
	}

	/**
	 * Removes only the first equal element if a modifier is listed twice.
	 */
	public void remove(IModifier<IEntity> modifier) {
		_modifiers.remove(modifier);
	}

	public void clear() {
		_modifiers.clear();
	}
}
