package com.dordevio.StormTheCastle;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;

/**
 * A runnable that detaches the given entity either from the scene itself or from the scene's
 * child at the given index.
 */
public class SceneRunnable implements Runnable {
    private Scene _scene;
    private IEntity _removable;
    private boolean _isChild;
    private int _child;
    
    public SceneRunnable(Scene scene, IEntity removeMe, boolean isChild, int child) {
        _scene = scene;
        _removable = removeMe;
        _isChild = isChild;
        _child = child;
    }

    public void run() {
        if(!_isChild) {
            _scene.detachChild(_removable);
        } else {
            _scene.getChildByIndex(_child).detachChild(_removable);
        }
    }
}
