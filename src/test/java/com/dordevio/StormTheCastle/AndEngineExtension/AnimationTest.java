/*
 * Drives MegaAnimatedSprite and ComplexSprite by calling onUpdate with fixed steps, and records
 * listener events as strings in _events. Each test checks the order of those events, the frame
 * indices they carry and which sprite is visible at the end.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;

import com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite.ComplexSprite;
import com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite.IComplexAnimationListener;
import com.dordevio.StormTheCastle.AndEngineExtension.ComplexSprite.SpriteRunner;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.IMegaAnimationListener;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;

public class AnimationTest
{
	/**
	 * Shared by every listener in a test; JUnit creates a new instance per test method, so each
	 * test starts with an empty list.
	 */
	private final List<String> _events = new ArrayList<String>();
	private final Sprite[] _frames = new Sprite[3];
	/**
	 * Given three frames in the constructor; frame 0 is the one visible at first.
	 */
	private final MegaAnimatedSprite _mega = new MegaAnimatedSprite();

	private class Recorder implements IMegaAnimationListener
	{
		public void onAnimationStarted(MegaAnimatedSprite sprite) { _events.add("started"); }
		/**
		 * Records positions in the played sequence, such as 0>1, not sprite indices.
		 */
		public void onAnimationFrameChanged(MegaAnimatedSprite sprite, int oldIndex, int newIndex) { _events.add(oldIndex + ">" + newIndex); }
		public void onAnimationFinished(MegaAnimatedSprite sprite) { _events.add("finished"); }
	}

	public AnimationTest()
	{
		// Gives every frame a 10 by 10 size.
		ITextureRegion region = new ITextureRegion()
		{
			public float getWidth() { return 10; }
			public float getHeight() { return 10; }
		};
		for (int i = 0; i < _frames.length; i++)
			_mega.attachTexture(_frames[i] = new Sprite(0, 0, region, null));
	}

	@Test
	public void megaSpriteReportsSequencePositionsToTheListenerSetAfterAnimate()
	{
		// Plays frames 2, 1, 0 for one second each; animate shows frame 2 at once but fires no
		// event.
		_mega.animate(new float[] { 1, 1, 1 }, new int[] { 2, 1, 0 });
		// Set after animate, yet it still hears started, since that event waits for the next
		// update.
		_mega.setAnimationListener(new Recorder());
		assertEquals(List.of(), _events);
		// 0.5 s: started fires, but no frame has reached its one-second duration.
		_mega.onUpdate(0.5f);
		assertSame(_frames[2], _mega.getCurrentVisibleSprite());
		// Elapsed reaches 1.5, so position 0 ends, frame 1 shows, 0>1 is reported and 0.5 carries
		// over.
		_mega.onUpdate(1);
		assertSame(_frames[1], _mega.getCurrentVisibleSprite());
		// These updates end position 1 (1>2, frame 0) and then the last position (finished); the
		// third adds nothing once the animation has stopped.
		_mega.onUpdate(1);
		_mega.onUpdate(1);
		_mega.onUpdate(1);
		assertEquals(List.of("started", "0>1", "1>2", "finished"), _events);
		assertFalse(_mega.isAnimating());
		// The sprite stays on the last played frame.
		assertSame(_frames[0], _mega.getCurrentVisibleSprite());
	}

	@Test
	public void megaSpriteReplaysWhenAnimatedFromOnAnimationFinished()
	{
		// Replays only on the first finish, when finished is still the last event; the second
		// finish does not replay.
		_mega.setAnimationListener(new Recorder()
		{
			@Override
			public void onAnimationFinished(MegaAnimatedSprite sprite)
			{
				super.onAnimationFinished(sprite);
				if (_events.indexOf("finished") == _events.size() - 1)
					sprite.animate(1f);
			}
		});
		// Two one-second frames; the replay, animate(1f), covers all three frames.
		_mega.animate(new float[] { 1, 1 });
		_mega.onUpdate(1);
		_mega.onUpdate(1);
		// The second update fires finished; animate from the listener sets a pending start, which
		// ends that update's loop.
		assertEquals(List.of("started", "0>1", "finished"), _events);
		// These four updates give started, 0>1, 1>2 and finished; the fourth adds nothing.
		for (int i = 0; i < 4; i++)
			_mega.onUpdate(1);
		assertEquals(List.of("started", "0>1", "finished", "started", "0>1", "1>2", "finished"), _events);
		// Frame 2 stays visible as the replay's last frame.
		assertSame(_frames[2], _mega.getCurrentVisibleSprite());
	}

	@Test
	public void complexSpriteFinishesAfterItsLastFrame()
	{
		ComplexSprite sprite = new ComplexSprite(new SpriteRunner[] { new SpriteRunner(_frames[0]) });
		sprite.setAnimationListener(new IComplexAnimationListener()
		{
			public void onAnimationFrameChanged(ComplexSprite s, int oldIndex, int newIndex) { _events.add(oldIndex + ">" + newIndex); }
			public void onAnimationFinished(ComplexSprite s) { _events.add("finished"); }
		});
		sprite.animate(new float[] { 1, 1 });
		for (int i = 0; i < 4; i++)
			sprite.onUpdate(1);
		// Four updates give one frame change and one finish, with nothing after the end.
		assertEquals(List.of("0>1", "finished"), _events);
	}
}
