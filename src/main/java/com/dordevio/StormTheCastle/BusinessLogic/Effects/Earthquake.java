/*
 * A screen shake. Each method builds two five-step move sequences and publishes one as a
 * game-scene modifier. The other, a mirror image of the first, is published as a section modifier,
 * so the two layers shake in opposite directions.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Effects;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class Earthquake implements IEffect {

	@Override
	public void start() {
		// The x offsets sum to 0 (-25 + 50 - 25 + 25 - 25), and so do the y offsets (10 - 25 + 25
		// - 10 + 0). Everything ends where it started, after 0.77 seconds in total.
		MoveByModifier m1 = new MoveByModifier(0.15f, -25, 10);
		MoveByModifier m2 = new MoveByModifier(0.15f, 50, -25);
		MoveByModifier m3 = new MoveByModifier(0.17f, -25, 25);
		MoveByModifier m4 = new MoveByModifier(0.14f, 25, -10);
		MoveByModifier m5 = new MoveByModifier(0.16f, -25, 0);

		SequenceEntityModifier sm;

		sm = new SequenceEntityModifier(m1, m2, m3, m4, m5);

		GamePublisher.instance().publish(sm, Alerts.RegisterGameSceneModifiers);

		// Each step negates the matching step above, so the section moves against the game scene.
		m1 = new MoveByModifier(0.15f, 25, -10);
		m2 = new MoveByModifier(0.15f, -50, 25);
		m3 = new MoveByModifier(0.17f, 25, -25);
		m4 = new MoveByModifier(0.14f, -25, 10);
		m5 = new MoveByModifier(0.16f, 25, 0);

		sm = new SequenceEntityModifier(m1, m2, m3, m4, m5);

		GamePublisher.instance().publish(sm, Alerts.RegisterSectionModifier);
	}

	/**
	 * The same shake with about half the distances and 0.27 seconds in total. The offsets still
	 * sum to 0: x is -12 + 25 - 12 + 12 - 13.
	 */
	public void startWeaker() {
		MoveByModifier m1 = new MoveByModifier(0.05f, -12, 5);
		MoveByModifier m2 = new MoveByModifier(0.05f, 25, -12);
		MoveByModifier m3 = new MoveByModifier(0.07f, -12, 12);
		MoveByModifier m4 = new MoveByModifier(0.04f, 12, -5);
		MoveByModifier m5 = new MoveByModifier(0.06f, -13, 0);

		SequenceEntityModifier sm;

		sm = new SequenceEntityModifier(m1, m2, m3, m4, m5);

		GamePublisher.instance().publish(sm, Alerts.RegisterGameSceneModifiers);

		// These steps mirror the weaker scene sequence and also return to the start.
		m1 = new MoveByModifier(0.05f, 12, -5);
		m2 = new MoveByModifier(0.05f, -25, 12);
		m3 = new MoveByModifier(0.07f, 12, -12);
		m4 = new MoveByModifier(0.04f, -12, 5);
		m5 = new MoveByModifier(0.06f, 13, 0);

		sm = new SequenceEntityModifier(m1, m2, m3, m4, m5);

		GamePublisher.instance().publish(sm, Alerts.RegisterSectionModifier);
	}

}
