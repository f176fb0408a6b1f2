/*
 * Starts a Hurricane at the chosen point, with its lifetime in milliseconds taken either from a
 * duration in seconds or from the magic's level.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Air.HurricaneMagic;

import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;
import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class AirHurricane extends Magic {
	
	private int Time = 2000;

	public AirHurricane() {
		super("hurricane", true, false, false);
	}

	@Override
	protected void innerActivate(float x, float y, float duration) {
		// The duration arrives in seconds and is turned into milliseconds, so 1.5 becomes 1500.
		Hurricane hurricane = new Hurricane(x,y,(ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("magic", "airhurricane"),
				(long) (duration*1000));
		hurricane.start();
	}
	
	@Override
	protected void innerActivate(int level, float x, float y) {
		// The lifetime grows by 2000 ms per level, so level 3 lasts 6000 ms.
		Hurricane hurricane = new Hurricane(x,y,(ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("magic", "airhurricane"),
				Time*level);
		hurricane.start();
	}

	

	

}
