// Stand-in for the AndEngine engine's IUpdateHandler: written from the game's calls.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
