package com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite;

import java.util.ArrayList;

import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.sprite.Sprite;

public class SpriteRunner {
	private Sprite _sprite;
	private ArrayList<ParallelEntityModifier> _modifiers;
	private int _index = 0;
	
	public SpriteRunner(Sprite sprite) {
		_sprite = sprite;
		_modifiers = new ArrayList<ParallelEntityModifier>();
	}

	public Sprite getSprite() {
		return _sprite;
	}
	
	public void addAnimationModifier(ParallelEntityModifier modifier) {
		_modifiers.add(modifier);
	}
	
	/**
	 * Starts the list again from its first modifier.
	 */
	public void rewind() {
		_index = 0;
	}
	
	/**
	 * Each call registers the next modifier in insertion order, reset so that a played one plays
	 * again; once all are used, further calls do nothing until rewind.
	 */
	public void run() {
		if (_index < _modifiers.size()) {
			ParallelEntityModifier modifier = _modifiers.get(_index);
			modifier.reset();
			_sprite.registerEntityModifier(modifier);
			_index++;
		}
	}
}
