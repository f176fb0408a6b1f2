/*
 * Builds the dragon boss's Action objects, each from a pair of equal-length arrays: a latency per
 * step and a timing per step. Every timing is scaled from one shared base of 0.25, and each call
 * creates new arrays and a new Action.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.Dragon;

import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.Actions.Action;

public class DragonActionFactory {

	/**
	 * Base step timing. Every method here scales it, so changing it speeds up or slows down all
	 * dragon actions together.
	 */
	private static float NormalTiming = 0.25f;
	
	public static Action createBreathing(){
		float[] timings = new float[3];
		int[] latencies = new int[3];		
		timings[0] = NormalTiming;
		timings[1] = NormalTiming*2;
		timings[2] = NormalTiming;
		latencies[0] = 0;
		latencies[1] = 8;
		latencies[2] = 0;
		Action action = new Action(latencies,timings);
		return action;
	}
	
	public static Action createNoMovement(){
		float[] timings = new float[1];
		int[] latencies = new int[1];		
		timings[0] = NormalTiming*5;
		latencies[0] = 0;		
		Action action = new Action(latencies,timings);
		return action;
	}

	public static Action createIntimidation(){
		float[] timings = new float[5];
		int[] latencies = new int[5];		
		// Each of the five steps lasts 0.25 / 1.5, about 0.167. The latencies rise 0, 1, 2 and
		// then fall back to 0.
		timings[0] = NormalTiming/1.5f;
		timings[1] = NormalTiming/1.5f;
		timings[2] = NormalTiming/1.5f;
		timings[3] = NormalTiming/1.5f;
		timings[4] = NormalTiming/1.5f;
		latencies[0] = 0;
		latencies[1] = 1;
		latencies[2] = 2;
		latencies[3] = 1;
		latencies[4] = 0;		
		Action action = new Action(latencies,timings);
		return action;
	}
	
	public static Action CreateAttack(){
		float[] timings = new float[9];
		int[] latencies = new int[9];		
		for(int i=0;i<9;i++){
			latencies[i] = i;
			timings[i] = NormalTiming; 
		}
		// Step 3 is held seven times longer, 0.25 * 7 = 1.75, while the other eight steps keep
		// 0.25 with latencies 0 through 8.
		timings[3] = NormalTiming*7;
		Action action = new Action(latencies,timings);
		return action;		
	}
}
