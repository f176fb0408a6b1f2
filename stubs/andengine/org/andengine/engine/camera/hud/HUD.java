// Stand-in for the AndEngine engine's HUD: a scene the camera updates over the current scene; headless.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
	}
}
