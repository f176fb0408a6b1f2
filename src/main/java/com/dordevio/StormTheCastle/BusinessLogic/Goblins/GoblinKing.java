/*
 * Decides, when a level starts, whether a goblin should appear, and schedules it. The eligible
 * levels are held in a static list. After a random delay, a listener on a throwaway entity's delay
 * modifier builds the goblin from the DTO, publishes it for attachment and starts it moving.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Goblins;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.GoblinDTO;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public class GoblinKing {
	
	// Levels on which a goblin may be sent
	private static ArrayList<Integer> _levels = new ArrayList<Integer>();
	static {
		for (int i = 2; i < 10; i++) {
			_levels.add(i);
		}
		
		_levels.add(12);
		_levels.add(16);
		_levels.add(25);
	}
	
	public static void onLevelStarted(final int level, GoblinDTO goblinDTO) {
		// Skips a level whose goblin was already sent, a level outside the list, and any
		// multiplayer session.
		if (Context.wasGoblinSent(level) || !_levels.contains(level) || MultiplayerActor.IsRunning)
			return;
		
		// The goblin is sent after a random delay
		Entity dummy = new Entity();
		final DelayModifier sendDelay = new DelayModifier(Utils.random(2, 3), new SendGoblinListener(level, goblinDTO));
		
		GamePublisher.instance().publish(dummy, Alerts.AttachFirstLayer);
		dummy.registerEntityModifier(sendDelay);
	}
	
	private static class SendGoblinListener implements IEntityModifier.IEntityModifierListener {
		private int _level;
		private GoblinDTO _dto;
		
		public SendGoblinListener(int level, GoblinDTO dto) {
			_level = level;
			_dto = dto;
		}
		
		@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// Builds the goblin from the sitting point, sitting time and origin section captured
			// in the DTO when the level started.
			Goblin goblin = new Goblin(_dto._sitting.x, _dto._sitting.y, _dto._sittingTime, _level, _dto._originSectionId);
			GamePublisher.instance().publish(goblin, Alerts.AttachFourthLayer);
			goblin.move();
		}
		
	}
}
