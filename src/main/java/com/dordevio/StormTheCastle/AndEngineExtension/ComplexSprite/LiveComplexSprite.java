/*
 * Stores ComplexSprite animations by action name and plays one on request.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite;

import java.util.HashMap;

public class LiveComplexSprite {	
	private HashMap<String, ComplexSprite> _actions;
	
	public LiveComplexSprite() {
		_actions = new HashMap<String, ComplexSprite>();
	}
	
	public void addAction(String actionName, ComplexSprite complexSprite) {
		_actions.put(actionName, complexSprite);
	}
	
	public void executeAction(String actionName) {
		ComplexSprite actionToExecute = _actions.get(actionName);
		// Each step of the action lasts 100 elapsed seconds, and the name must already have been
		// added.
		actionToExecute.animate(100);
	}
}
