/*
 * Contract shared by bosses: the driving AI, the entities to attach, a defeat test, an empire
 * name, and setup from battle stats.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses;

import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.IGameActor;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public interface IBoss {
	
	IGameActor getAI();
	ArrayList<IEntity> getVisuals();
	boolean isDefeated();
	String initializeEmpireName();
	void initiailze(BattleStats stats);
	
}
