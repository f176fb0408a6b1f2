/*
 * Scales entities by their y position using two static settings, set to defaults when the class
 * loads and changeable at any time.
 */
package com.dordevio.StormTheCastle;

import org.andengine.entity.IEntity;

public class WorldScaler {


	private static float MinScale;
	private static float ScaleMultiplier;
	
	private static float DefaultMinScale = 0.7f;
	private static float DefaultScaleMultiplier = 1;
	
    static {
    	setToDefaults();
    }	   	
    
    public static void setScaleMultiplier(float scaleMultiplier) {
    	ScaleMultiplier = scaleMultiplier;
    }
    
    public static void setMinScale(float minScale) {
    	MinScale = minScale;
    }    
    
    public static void setToDefaults() {
    	MinScale = DefaultMinScale;
    	ScaleMultiplier = DefaultScaleMultiplier;
    }
		
	public static void worldScale(IEntity shape) {
    	shape.setScale(getWorldScale(shape.getY()));
    }
	
	/**
	 * Grows linearly with y under the default multiplier: with MinScale 0.7, y 0 gives 0.7 and y
	 * equal to the screen height gives 1.4.
	 */
	public static float getWorldScale(float y) {
		return MinScale + (MinScale * (float)Math.pow(y, ScaleMultiplier) /
				GraphicsManager.instance().getHeight());
	}
}
