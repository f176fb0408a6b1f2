// Stand-in for the AndEngine engine's Scene: written from the game's calls; headless, draws nothing.
package org.andengine.entity.scene;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene mParentScene;
	private Scene mChildScene;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mOnAreaTouchTraversalFrontToBack;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

	public Scene() {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (mRunnables) {
			runnables = mRunnables.toArray(new Runnable[0]);
			mRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		super.onManagedUpdate(pSecondsElapsed);
		final Scene childScene = mChildScene;
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	public void postRunnable(final Runnable pRunnable) {
		synchronized (mRunnables) {
			mRunnables.add(pRunnable);
		}
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public void setChildScene(final Scene pChildScene) {
		mChildScene = pChildScene;
		pChildScene.mParentScene = this;
	}

	public void clearChildScene() {
		if (mChildScene != null) {
			mChildScene.mParentScene = null;
			mChildScene = null;
		}
	}

	/**
	 * Only one level is cleared here: with a child scene, this scene keeps its parent link. The
	 * engine's back clears the child and also detaches this scene from its parent.
	 */
	public void back() {
		if (mChildScene != null) {
			clearChildScene();
		} else if (mParentScene != null) {
			mParentScene.clearChildScene();
		}
	}

	/**
	 * The flag is dropped; in the engine it only decides whether the background is drawn.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mOnAreaTouchTraversalFrontToBack = true;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = mChildScene;
		if (childScene != null && childScene.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		final ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = 0; i < areas.length; i++) {
			final ITouchArea area = areas[mOnAreaTouchTraversalFrontToBack ? areas.length - 1 - i : i];
			// An area drawn on the camera's HUD (registered here) is touched where it shows: at the screen point.
			final MotionEvent motion = pSceneTouchEvent.getMotionEvent();
			final TouchEvent event = onHud(area) ? new TouchEvent(motion.getX(), motion.getY(), pSceneTouchEvent.getAction(), motion) : pSceneTouchEvent;
			if (mTouchAreas.contains(area) && area.contains(event.getX(), event.getY())) {
				final float[] local = area instanceof IEntity ? ((IEntity) area).convertSceneToLocalCoordinates(event.getX(), event.getY()) : new float[] {event.getX(), event.getY()};
				if (area.onAreaTouched(event, local[0], local[1])) {
					return true;
				}
			}
		}
		final IOnSceneTouchListener listener = mOnSceneTouchListener;
		return listener != null && listener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private static boolean onHud(final ITouchArea pArea) {
		IEntity entity = pArea instanceof IEntity ? (IEntity) pArea : null;
		while (entity != null && !(entity instanceof HUD)) {
			entity = entity.getParent();
		}
		return entity != null;
	}
}
