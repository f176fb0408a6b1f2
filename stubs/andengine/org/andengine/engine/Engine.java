// Stand-in for the AndEngine engine's Engine: no thread or GL; the host drives it through onUpdate and onTouch.
package org.andengine.engine;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private final Camera mCamera;
	private volatile Scene mScene;
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private long mDownTime;
	// The game's code runs on the engine's own update thread (it has no Looper), as on a device.
	private final ExecutorService mUpdateThread = Executors.newSingleThreadExecutor(pRunnable -> {
		final Thread thread = new Thread(pRunnable, "UpdateThread");
		thread.setDaemon(true);
		return thread;
	});

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	// Host tick, run on the update thread and awaited: queued runnables (those queued meanwhile wait), camera and HUD,
	// then the scene.
	public void onUpdate(final float pSecondsElapsed) {
		onUpdateThread(() -> {
			tick(pSecondsElapsed);
			return null;
		});
	}

	private void tick(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		mCamera.onUpdate(pSecondsElapsed);
		final Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	// Host touch: pAction is a MotionEvent action, (pScreenX, pScreenY) a point of the camera's view.
	public boolean onTouch(final int pAction, final float pScreenX, final float pScreenY) {
		final long now = SystemClock.uptimeMillis();
		if (pAction == MotionEvent.ACTION_DOWN) {
			mDownTime = now;
		}
		return onTouch(MotionEvent.obtain(mDownTime, now, pAction, pScreenX, pScreenY, 0));
	}

	// Host touch with every pointer of the event (a pinch has two); its first pointer is the touched point.
	public boolean onTouch(final MotionEvent pMotionEvent) {
		final Scene scene = mScene;
		if (scene == null) {
			return false;
		}
		final int action = pMotionEvent.getActionMasked();
		final float screenX = pMotionEvent.getX();
		final float screenY = pMotionEvent.getY();
		final float zoom = mCamera instanceof ZoomCamera ? ((ZoomCamera) mCamera).getZoomFactor() : 1;
		final float sceneX = mCamera.getCenterX() + (screenX - mCamera.getWidth() / 2) / zoom;
		final float sceneY = mCamera.getCenterY() + (screenY - mCamera.getHeight() / 2) / zoom;
		// The HUD is drawn over the scene in screen space, so it is touched first, in screen coordinates.
		final HUD hud = mCamera.getHUD();
		return onUpdateThread(() -> (hud != null && hud.onSceneTouchEvent(new TouchEvent(screenX, screenY, action, pMotionEvent)))
				|| scene.onSceneTouchEvent(new TouchEvent(sceneX, sceneY, action, pMotionEvent)));
	}

	private <T> T onUpdateThread(final Callable<T> pCallable) {
		try {
			return mUpdateThread.submit(pCallable).get();
		} catch (final ExecutionException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (final InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
