/*
 * A sprite textured from GraphicsManager by group and name that publishes its scene with the
 * GoToGame alert when a touch on it is released.
 */
package com.dordevio.StormTheCastle;

import com.dordevio.StormTheCastle.Publishers.Publisher;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class SelectionIcon extends Sprite {
    private Scene _scene;

    public SelectionIcon(float x, float y, String group, String name, Scene scene) {
        super(x, y, GraphicsManager.instance().getTextureRegion(group, name), GraphicsManager.instance().getVertexBufferObjectManager());
        _scene = scene;
    }

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionUp()) {
            Publisher.instance().publish(_scene, Alerts.GoToGame);
        }
        // Returning false leaves the touch unhandled, so the engine can still pass it to other
        // touch areas.
        return false;
    }
}
