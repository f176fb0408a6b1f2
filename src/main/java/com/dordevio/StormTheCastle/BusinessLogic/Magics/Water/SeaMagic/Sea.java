/*
 * Moves a set of sea waves in and out. start creates each wave at a y equal to the screen height
 * and slides it by a growing step. Each wave is started once its slide finishes. end pulls back
 * one wave at a time. Each retraction's finish listener detaches that wave and calls end again, so
 * the list drains until it is empty.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water.SeaMagic;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.LinkedList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.util.modifier.IModifier;

public class Sea {
	
	private float _offsetX;
	private float _offsetY;
	private LinkedList<SeaWave> _seaWaves;
	private int _wavesCount;
	
	/**
	 * When a retreating wave's move finishes, this detaches the wave and chains to the next
	 * retraction.
	 */
	private class EndingSeaListener implements IEntityModifier.IEntityModifierListener {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			GamePublisher.instance().publish(pItem, Alerts.DetachFourthLayer);
			end();
		}
		
	}
	
	/**
	 * A wave's own animation begins only after its entry slide completes.
	 */
	private class StartingSeaListener implements IEntityModifier.IEntityModifierListener {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			SeaWave seaWave = (SeaWave)pItem;
				seaWave.start();
			}
			
		}
	
	public LinkedList<SeaWave> getSeaWaves() { return _seaWaves; }
	
	public Sea(int pWavesCount, float pOffsetX, float pOffsetY) {
		_wavesCount = pWavesCount;
		_offsetX = pOffsetX;
		_offsetY = pOffsetY;
		
		_seaWaves = new LinkedList<SeaWave>();
	}
	
	public void start() {
		float durationPerOne = 0.3f;
		float duration = 0;
		float offsetY = 0;
		
		for (int i = 0; i < _wavesCount; ++i) {
			SeaWave seaWave = new SeaWave(_offsetX, GraphicsManager.instance().getHeight());
			GamePublisher.instance().publish(seaWave, Alerts.AttachFourthLayer);
		
			// Each wave moves farther and for longer than the one before. With an offset of 40,
			// the third wave moves 120 over 0.9 seconds.
			duration += durationPerOne;
			offsetY += _offsetY;
			
			MoveByModifier initialMovement = new MoveByModifier(duration, 0, offsetY, new StartingSeaListener());
			seaWave.registerEntityModifier(initialMovement);
			
			// Waves are added at the head, so the last and farthest-moved wave is the first one
			// end() polls.
			_seaWaves.addFirst(seaWave);
		}
	}
	
	public void end() {
		// Stops the chain started by EndingSeaListener once every wave has been retracted.
		if (_seaWaves.size() == 0)
			return;
		
		SeaWave seaWave = _seaWaves.poll();
		seaWave.end();
		
		MoveByModifier initialMovement = new MoveByModifier(0.3f, 0, -_offsetY, new EndingSeaListener());
		seaWave.registerEntityModifier(initialMovement);
	}
	
}
