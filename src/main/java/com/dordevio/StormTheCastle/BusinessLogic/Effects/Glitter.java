/*
 * Pulses a set of additive-blended sprites, one per GlitterPoint, without end. Points are
 * collected with addGilitterPoint before start. start creates, sizes, tints and publishes a sprite
 * for each point and begins its cycle. Each cycle scales the sprite up and back down. When a cycle
 * finishes, onModifierFinished waits a random delay and GlitterDelayListener starts the next
 * cycle, so the two listeners keep handing the sprite back and forth.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import android.opengl.GLES20;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class Glitter implements IEffect, IEntityModifier.IEntityModifierListener
{
	private LinkedList<GlitterPoint> _points = new LinkedList<GlitterPoint>();
	private ArrayList<Sprite> _glitters = new ArrayList<Sprite>();
	private float _minScale;
	private float _maxScale;
	private float _minDelay;
	private float _maxDelay;
	private ITextureRegion _texture;
	
	public Glitter(float minScale, float maxScale, float minDelay, float maxDelay) 
	{
		_minScale = minScale;
		_maxScale = maxScale;
		_minDelay = minDelay;
		_maxDelay = maxDelay;
		_texture = GraphicsManager.instance().getTextureRegion("effects", "glitter");
	}
	
	/**
	 * Only points added before this call get sprites. Calling it again adds a second sprite for
	 * every point, since _points is kept.
	 */
	@Override
	public void start() 
	{
		for (GlitterPoint point : _points)
		{
			Sprite glitter = new Sprite(
				point.x,
				point.y,
				this._texture, 
				GraphicsManager.instance().getVertexBufferObjectManager());
			
			// The point's size is added to the texture size, so a 32-wide texture with point width
			// 8 gives a 40-wide sprite.
			glitter.setWidth(glitter.getWidth() + point.getWidth());
			glitter.setHeight(glitter.getHeight() + point.getHeight());
			
			// A null color keeps the sprite's own color.
			if (point.getColor() != null)
			{
				glitter.setColor(point.getColor());
			}
			
			GamePublisher.instance().publish(glitter, Alerts.AttachFourthLayer);
			_glitters.add(glitter);
			singleIteration(glitter);
		}
	}
	
	public ArrayList<Sprite> getGlitters() 
	{
		return _glitters;
	}
	
	public void addGilitterPoint(GlitterPoint point)
	{
		_points.add(point);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
	{
		// Runs when a sprite's scale sequence finishes. The pause is drawn with the bounds
		// _minDelay and _maxDelay.
		float waitingTime = Utils.random(_minDelay, _maxDelay);
		
		DelayModifier delay = new DelayModifier(waitingTime, new GlitterDelayListener());
		pItem.registerEntityModifier(delay);
	}
	
	private void singleIteration(Sprite glitter) 
	{
		// One duration serves both halves, so a draw of 1.0 gives a two-second pulse from
		// _minScale to _maxScale and back.
		float duration = Utils.random(0.5f, 1.5f);
		
		ScaleModifier scale = new ScaleModifier(duration,
				_minScale,
				_maxScale);
		ScaleModifier deScale = new ScaleModifier(duration,
				_maxScale,
				_minScale);
		
		SequenceEntityModifier sequence = new SequenceEntityModifier(scale,
				deScale);
		
		sequence.addModifierListener(this);
		glitter.registerEntityModifier(sequence);

		glitter.setBlendingEnabled(true);
		glitter.setBlendFunction(GLES20.GL_ONE,GLES20.GL_ONE);
	}
	
	private class GlitterDelayListener implements IEntityModifier.IEntityModifierListener
	{
		@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
		{
			singleIteration((Sprite)pItem);
		}
		
	}
}
