// Stand-in for the AndEngine engine's IShape: written from the game's calls; headless, draws nothing.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {
}
