package com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

/**
 * Frame-by-frame animation where every frame is its own sprite. All frames are children; only the
 * current one is visible. Durations are seconds per frame and an animation plays once, then stays
 * on its last frame. Listener events fire from updates only, never inside animate(); frame indices
 * in them are positions in the played sequence.
 */
public class MegaAnimatedSprite extends Entity {

	private ArrayList<Sprite> _frames;
	// Each frame's position when it was attached. A newly shown frame keeps its offset to the
	// previous frame, so a frame moved by a modifier carries the following frames with it.
	private ArrayList<float[]> _origins;
	private int _current;
	private IMegaAnimationListener _listener;
	private boolean _isUnloadOnDispose = true;
	private boolean _isFlippedHorizontal;

	private float[] _durations;
	private int[] _sequence;
	private int _position;
	private float _elapsed;
	private boolean _isAnimating;
	private boolean _isStartPending;

	public MegaAnimatedSprite() {
		this(10);
	}

	public MegaAnimatedSprite(int frameCount) {
		_frames = new ArrayList<Sprite>(frameCount);
		_origins = new ArrayList<float[]>(frameCount);
	}

	public void attachTexture(Sprite sprite) {
		_frames.add(sprite);
		_origins.add(new float[] { sprite.getX(), sprite.getY() });
		sprite.setVisible(_frames.size() == 1);
		if (_isFlippedHorizontal)
			sprite.setFlippedHorizontal(true);
		attachChild(sprite);
	}

	public Sprite getCurrentVisibleSprite() {
		return _frames.isEmpty() ? null : _frames.get(_current);
	}

	public int getFrameCount() {
		return _frames.size();
	}

	public boolean isAnimating() {
		return _isAnimating;
	}

	public void setAnimationListener(IMegaAnimationListener listener) {
		_listener = listener;
	}

	public void setIsUnloadOnDispose(boolean isUnloadOnDispose) {
		_isUnloadOnDispose = isUnloadOnDispose;
	}

	public void setFlippedHorizontal(boolean flippedHorizontal) {
		_isFlippedHorizontal = flippedHorizontal;
		for (Sprite frame : _frames)
			frame.setFlippedHorizontal(flippedHorizontal);
	}

	public float getWidth() {
		return getCurrentVisibleSprite().getWidth();
	}

	public float getHeight() {
		return getCurrentVisibleSprite().getHeight();
	}

	public void animate(float frameDuration) {
		float[] durations = new float[_frames.size()];
		for (int i = 0; i < durations.length; i++)
			durations[i] = frameDuration;
		animate(durations);
	}

	public void animate(float[] durations) {
		int[] frames = new int[durations.length];
		for (int i = 0; i < frames.length; i++)
			frames[i] = i;
		animate(durations, frames);
	}

	public void animate(float[] durations, int[] frames) {
		_durations = durations;
		_sequence = frames;
		_position = 0;
		_elapsed = 0;
		_isAnimating = true;
		_isStartPending = true;
		showFrame(frames[0]);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (_isAnimating) {
			if (_isStartPending) {
				_isStartPending = false;
				if (_listener != null)
					_listener.onAnimationStarted(this);
			}
			_elapsed += pSecondsElapsed;
			// A listener may call animate() from any event; the loop then reads the new state.
			while (_isAnimating && !_isStartPending && _elapsed >= _durations[_position]) {
				_elapsed -= _durations[_position];
				if (_position + 1 < _sequence.length) {
					int oldPosition = _position++;
					showFrame(_sequence[_position]);
					if (_listener != null)
						_listener.onAnimationFrameChanged(this, oldPosition, _position);
				} else {
					_isAnimating = false;
					if (_listener != null)
						_listener.onAnimationFinished(this);
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void showFrame(int index) {
		Sprite previous = _frames.get(_current);
		Sprite next = _frames.get(index);
		float[] previousOrigin = _origins.get(_current);
		float[] nextOrigin = _origins.get(index);
		next.setPosition(previous.getX() + nextOrigin[0] - previousOrigin[0], previous.getY() + nextOrigin[1] - previousOrigin[1]);
		previous.setVisible(false);
		next.setVisible(true);
		_current = index;
	}
}
