/*
 * The base class for particle effects. It stores emitter settings (rates, particle cap, velocity
 * ranges, texture) and a list of particle systems. addSystem builds a system at a point and keeps
 * it. attachSystems and detachSystems then show or hide every kept system, either as children of a
 * father entity or by publishing attach and detach alerts (fourth layer by default).
 * createParticleEmitter and setParticleSystemModifiers are hooks that subclasses can override to
 * change each new system.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class Effect implements IEffect {
	/**
	 * Particle velocity bounds. The shorter constructor sets x to -5..5 and y to -15..-3.
	 */
	protected int _minVelocityX, _maxVelocityX;

	protected int _minVelocityY, _maxVelocityY;

	protected int _maxParticles;

	protected float _maxRate, _minRate;

	protected PointF _location;

	protected Alerts _attachCommand;

	protected Alerts _detachCommand;

	protected ITextureRegion _particleTexture;

	/**
	 * When set, coordinates are converted into this entity's local space and systems become its
	 * children. When null, systems are attached and detached through published alerts.
	 */
	protected IEntity _fatherEntity;

	protected ArrayList<SpriteParticleSystem> _systems;

	protected Effect(float x, float y, float maxRate, float minRate, int maxParticles, ITextureRegion particleTexture) {
		this(x, y, maxRate, minRate, maxParticles, -5, 5, -15, -3, particleTexture);
	}

	protected Effect(float x, float y, float maxRate, float minRate, int maxParticles, int minVelocityX, int maxVelocityX,
			int minVelocityY, int maxVelocityY, ITextureRegion particleTexture) {
		_systems = new ArrayList<SpriteParticleSystem>();

		_location = new PointF(x, y);

		_maxRate = maxRate;
		_minRate = minRate;
		_maxParticles = maxParticles;
		_minVelocityX = minVelocityX;
		_maxVelocityX = maxVelocityX;
		_minVelocityY = minVelocityY;
		_maxVelocityY = maxVelocityY;
		_particleTexture = particleTexture;

		// Default layer commands, replaceable through setAttachDetach.
		_attachCommand = Alerts.AttachFourthLayer;
		_detachCommand = Alerts.DetachFourthLayer;
	}

	/**
	 * Set this before addSystem, because createParticleSystem converts coordinates only if a
	 * father exists when the system is built.
	 */
	public void setFatherEntity(IEntity entity) {
		_fatherEntity = entity;
	}

	public PointF getLocation() {
		return _location;
	}

	public float getTextureWidth() {
		return _particleTexture.getWidth();
	}

	public float getTextureHeight() {
		return _particleTexture.getHeight();
	}

	public void setAttachDetach(Alerts attach, Alerts detach) {
		_attachCommand = attach;
		_detachCommand = detach;
	}

	public void addSystem(float x, float y) {
		_systems.add(createParticleSystem(x, y));
	}

	/**
	 * Every system gets a new point emitter at the same spot, whatever createParticleEmitter would
	 * have built.
	 */
	public void setPosition(float x, float y) {
		for (SpriteParticleSystem system : _systems) {
			system.setParticleEmitter(new PointParticleEmitter(x, y));
		}
	}

	protected SpriteParticleSystem createParticleSystem() {
		return createParticleSystem(_location.x, _location.y);
	}

	protected SpriteParticleSystem createParticleSystem(float x, float y) {
		float[] sceneCoords;
		if (_fatherEntity != null) {
			// Scene coordinates become the father's local coordinates, so the system appears at
			// the same screen point once it is a child.
			sceneCoords = _fatherEntity.convertSceneToLocalCoordinates(new float[] { x, y });
			x = sceneCoords[0];
			y = sceneCoords[1];
		}

		IParticleEmitter emitter = createParticleEmitter(x, y);

		// The system and its emitter share the same converted point. The rates, cap and texture
		// come from the fields.
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(x, y, emitter, _maxRate, _minRate, _maxParticles,
				_particleTexture, GraphicsManager.instance().getVertexBufferObjectManager());

		// The hook runs on every new system before it is returned or kept.
		setParticleSystemModifiers(particleSystem);

		return particleSystem;
	}

	protected IParticleEmitter createParticleEmitter(float x, float y) {
		return new PointParticleEmitter(x, y);
	}

	protected void setParticleSystemModifiers(SpriteParticleSystem system) {
	}

	/**
	 * Each attach uses the emitter's current position, so a setPosition call made earlier takes
	 * effect here.
	 */
	protected void attachSystems() {
		for (SpriteParticleSystem system : _systems) {
			if (_fatherEntity != null) {
				// The emitter offset is converted from scene to the father's space, and the system
				// is moved there before being attached.
				float[] sceneCoords = _fatherEntity.convertSceneToLocalCoordinates(getSystemLocation(system));
				system.setPosition(sceneCoords[0], sceneCoords[1]);
				_fatherEntity.attachChild(system);
			} else {
				// The system is detached first, because AndEngine refuses to attach an entity that
				// already has a parent.
				system.detachSelf();
				GamePublisher.instance().publish(system, _attachCommand);
			}
		}
	}

	/**
	 * Mirrors attachSystems: a child of the father, or a detach alert with the configured command.
	 */
	protected void detachSystems() {
		for (SpriteParticleSystem system : _systems) {
			if (_fatherEntity != null) {
				_fatherEntity.detachChild(system);
			} else {
				GamePublisher.instance().publish(system, _detachCommand);
			}
		}
	}

	protected float[] getSystemLocation(SpriteParticleSystem system) {
		float[] location = new float[2];
		// getPositionOffset writes the emitter's x and y into the array.
		system.getParticleEmitter().getPositionOffset(location);
		return location;
	}

}
