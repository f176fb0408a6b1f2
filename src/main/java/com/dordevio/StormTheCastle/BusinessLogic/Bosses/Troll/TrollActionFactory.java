/*
 * Builds the troll boss's Action objects from matching latency and timing arrays, with timings
 * derived from a base of 0.25. Blink and shoulder hold their middle step three times longer, at
 * 0.75. Club, step and die run over ranges of consecutive latencies at a faster 0.25 - 0.15, about
 * 0.1 per step.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.Troll;

import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.Actions.Action;
import com.dordevio.StormTheCastle.Utils;

public class TrollActionFactory {
	
	private static float NormalTiming = 0.25f;
	
	public static Action createBlink(){
		float[] timings = new float[3];
		int[] latencies = new int[3];		
		timings[0] = NormalTiming;
		timings[1] = NormalTiming*3;
		timings[2] = NormalTiming;
		latencies[0] = 0;
		latencies[1] = 1;
		latencies[2] = 0;
		Action action = new Action(latencies,timings);
		return action;
	}
	
	public static Action createClub(){ 
		float[] timings = new float[12];
		int[] latencies = new int[12];		
		for(int i=0;i<12;i++){
			// About 0.1 per step, with latencies 2 through 13 for the twelve steps.
			timings[i] = NormalTiming - 0.15f;
			latencies[i] = i + 2; 
		}
		Action action = new Action(latencies,timings);
		return action;
	}
	
	public static Action createShoulder(){
		float[] timings = new float[3];
		int[] latencies = new int[3];		
		timings[0] = NormalTiming;
		timings[1] = NormalTiming*3;
		timings[2] = NormalTiming;
		latencies[0] = 0;
		latencies[1] = 25;
		latencies[2] = 0;
		Action action = new Action(latencies,timings);
		return action;
	}
	
	public static Action createStep(){ 
		float[] timings = new float[11];
		int[] latencies = new int[11];		
		for(int i=0;i<11;i++){
			timings[i] = NormalTiming - 0.15f;
			// Eleven steps covering latencies 15 through 25.
			latencies[i] = i + 15; 
		}
		Action action = new Action(latencies,timings);
		return action;
	}
	
	public static Action createDie(){ 
		// Unlike the other methods, the timings come from Utils.createFrameDurations for seven
		// steps of about 0.1. They pair with latencies 26 through 32.
		float[] timings = Utils.createFrameDurations(NormalTiming - 0.15f, 7);
		int[] latencies = new int[7];		
		for(int i=0;i<7;i++){
			latencies[i] = i + 26; 
		}
		Action action = new Action(latencies,timings);
		return action;
	}
	
}
