/*
 * Static helpers shared across the game: 2D vector math on PointF, random numbers, AndEngine
 * button and resource-bar construction, ordering screen objects by distance, empire capture, time
 * formatting and toasts. Button builders take textures from the GraphicsManager singleton and bar
 * builders read the player from KeepFacade, so both must be ready first. The only shared state is
 * the public button-position fields.
 */
package com.dordevio.StormTheCastle;

import android.graphics.PointF;
import android.widget.Toast;

import com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerResponse;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.IEmpireSubject;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Publishers.Publisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class Utils 
{
    /**
     * These fields are not final, so changing them moves every back or next button the scene-aware
     * builders create afterwards.
     */
    public static float BackButtonX = 15;
    public static float BackButtonY = 420;
    
    public static float NextButtonX = 650;
    public static float NextButtonY = 420;

    public static float distance(PointF p1, PointF p2)
    {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
                
        return (float) Math.pow((Math.pow(dx, 2) + Math.pow(dy, 2)), 0.5);
    }
    
    /**
     * Angle in degrees of the vector from p2 to p1, with atan2 choosing the quadrant from the
     * signs of both components.
     */
    public static float degrees(PointF p1, PointF p2)
    {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        
        return MathUtils.radToDeg(MathUtils.atan2(y, x));
    }    
    
    public static PointF addVectors(PointF v1, PointF v2)
    {
        return new PointF(v1.x + v2.x, v1.y + v2.y);
    }
    
    /**
     * Unit direction from p2 toward p1; equal points give a zero vector whose normalization yields
     * NaN components.
     */
    public static PointF vectorBy2Points(PointF p1, PointF p2)
    {
        PointF v = new PointF(p1.x - p2.x, p1.y - p2.y);
        
        return Utils.normalizeVector(v);
    }
    
    public static float vectorLength(PointF v)
    {
        return (float)Math.sqrt(v.x * v.x + v.y * v.y);
    }
    
    /**
     * Rotates v a quarter turn, choosing the direction so the result's y is never negative: (1,0)
     * gives (0,1), and (-1,0) also gives (0,1); x of zero takes the second branch.
     */
    public static PointF perpendicularVector(PointF v)
    {
        float x = 0, y = 0;
        if (v.x > 0) {
            x = -v.y;
            y = v.x;
        }
        if (v.x <= 0) {
            x = v.y;
            y = -v.x;
        }
        return new PointF(x, y);
    }
    
    /**
     * Returns a new vector and leaves v unchanged; a zero-length v divides by zero.
     */
    public static PointF normalizeVector(PointF v)
    {
        float length = Utils.vectorLength(v);
        PointF newv = new PointF(v.x / length, v.y / length);
        
        return newv;
    }
    
    public static float dotProduct(PointF v1, PointF v2) 
    {
        return (v1.x * v2.x + v1.y * v2.y);
    }
    
    public static PointF multiply(PointF v, float n)
    {
        return new PointF(v.x * n, v.y * n);
    }   
    
    public static ArrayList<String> createList(String ... params)
    {
    	ArrayList<String> result = new ArrayList<String>();
    	
    	for (int i=0; i<params.length; i++)
    		result.add(params[i]);

    	return result;
    }
    
	public static <T> ArrayList<T> createList(T ... params)
	{
		ArrayList<T> result = new ArrayList<T>();
		
		for (int i=0; i<params.length; i++)
			result.add(params[i]);

		return result;
	}
    
    /**
     * Both bounds are inclusive: for min 2 and max 4 the product lies in [0, 3), truncation gives
     * 0 to 2, and adding min gives 2 to 4.
     */
    public static int random(int min, int max)
    {
    	return (int)(Math.random() * ((max - min) + 1)) + min; 
    }

    /**
     * Unlike the int version, max is excluded; a new Random is made on every call.
     */
    public static float random(float min, float max)
    {
    	Random rand = new Random();
    	
    	return min + rand.nextFloat() * (max - min);
    }    
    
    public static long[] createFrameDurations(long value, int size)
    {
    	long[] result = new long[size];

    	Arrays.fill(result, value);
    	
    	return result;
    }
    
    public static float[] createFrameDurations(float value, int size)
    {
    	float[] result = new float[size];
    	
    	Arrays.fill(result, value);
    	
    	return result;
    }
    
    public static void flip(Sprite sprite,
    		 float currentX, float currentY,
    		 float nextX, float nextY,
    		 boolean rightToLeft)
    {
    	PointF current = new PointF(currentX, currentY);
    	PointF next = new PointF(nextX, nextY);
    	
    	Utils.flip(sprite, current, next, rightToLeft);
    }
    
    /**
     * Facing depends only on horizontal direction: the vector is current minus next, so moving
     * right makes x negative and sets the flip to rightToLeft. E.g., current (0,0) and next (10,5)
     * give x about -0.89, so flipped equals rightToLeft; vertical moves take the other branch.
     */
    public static void flip(Sprite sprite,
   		 PointF current, PointF next,
   		 boolean rightToLeft)
    {    	
        PointF vector = Utils.vectorBy2Points(current, next);
        
        if (vector.x < 0)
        	sprite.setFlippedHorizontal(rightToLeft);
        else
        	sprite.setFlippedHorizontal(!rightToLeft);
    }      
    
    public static Tuple<float[], float[]> seperateCoordinates(PointF ... points)
    {
    	float[] x = new float[points.length];
    	float[] y = new float[points.length];
    			
    	for (int i=0; i<points.length; i++)
    	{
    		x[i] = points[i].x;
    		y[i] = points[i].y;
    	}
    	
    	return new Tuple<float[], float[]>(x, y);
    }
    
    public static PathModifier.Path createPath(PointF ... points)
    {
    	Tuple<float[], float[]> coordinates = Utils.seperateCoordinates(points);
    	
    	return new PathModifier.Path(coordinates.x, coordinates.y);
    }
    
    /**
     * Registers the touch area and attaches the button so it both receives clicks and is drawn.
     */
    public static ClickButton createNextButton(Scene scene,
    		ButtonSprite.OnClickListener onclickListener)
    {
    	ClickButton next = Utils.createButton(NextButtonX, NextButtonY, "common", onclickListener, "next");

    	scene.registerTouchArea(next);    

    	scene.attachChild(next);
    	
    	return next;
    }
    
    /**
     * Only builds the button; the caller must register and attach it.
     */
    public static ClickButton createNextButton(float x, float y,
    		String groupName,
    		ButtonSprite.OnClickListener onclickListener)
    {
    	return Utils.createButton(x, y, groupName,
    			onclickListener, "next");
    }
    
    /**
     * The click handler calls back() on the given scene, leaving it.
     */
    public static ClickButton createBackButton(final Scene scene)
    {
    	ClickButton back = Utils.createButton(BackButtonX, BackButtonY, "common", new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				scene.back();
			}
		}, "back");

    	scene.registerTouchArea(back);
    	scene.attachChild(back);
    	
    	return back;
    }
    
    public static ClickButton createButton(float x, float y,
    		String groupName,
    		ButtonSprite.OnClickListener onclickListener,
    		String name)
    {
        ITextureRegion normalButtonTexture = 
        		GraphicsManager.instance().getTextureRegion(groupName, name);
        
        ClickButton next = new ClickButton(x, y, normalButtonTexture, onclickListener);

        next.setUserData(name);
        
        return next;
    }    
    
	public static Sprite createDiamondsBar() {
		return Utils.createBar(
				10, -1,
				"diamondsBar",
				KeepFacade.fetchPlayer().getDiamonds());
	}         
    
	public static Sprite createCoinsBar() {
		return Utils.createBar(
				125, -1,
				"coinsBar",
				KeepFacade.fetchPlayer().getCoins());
	}        
    
    /**
     * A missing reputation is shown as 0 instead of the text "null" that string concatenation
     * would produce.
     */
    public static Sprite createReputationBar() {
    	Long reputation = KeepFacade.fetchPlayer().getReputation();
    	if (reputation == null)
    		reputation = 0L;
    	
		return Utils.createBar(
				8, 3,
				"reputationBar", reputation,
				55, 16);
	}
    
    private static Sprite createBar(float x, float y, String name, Long value)
    {
    	return createBar(x, y, name, value, 55, 14);
		
    }
    
    /**
     * The value text is a child of the bar placed at the offset relative to it, so it moves with
     * the bar; its text is set once here.
     */
    private static Sprite createBar(float x, float y, String name, Long value,
    		float textOffsetX, float textOffsetY)
    {
		Sprite bar = new Sprite(x, y,
				GraphicsManager.instance().getTextureRegion("common",name),
				GraphicsManager.instance().getVertexBufferObjectManager());
		EwText txt = new EwText(textOffsetX, textOffsetY,
				GraphicsManager.instance().getFontForMana(), "                            ", 
				GraphicsManager.instance().getVertexBufferObjectManager());
		txt.setText("" + value);
		bar.attachChild(txt);
		
		return bar;
    }

	/**
	 * Writes 0 to cardNum - 1 into the first cardNum slots; cardNum must not exceed the array
	 * length.
	 */
	public static void fillArrayWithIndex(int[] cardIndices, int cardNum) 
	{
		for (int i=0; i<cardNum; i++)
			cardIndices[i] = i;
	}
    
    /**
     * Groups objects by exact center distance to target, sorts the distinct distances ascending
     * and concatenates the groups into a new list. Ties keep input order: distances 5, 2, 5 give
     * the 2 object, then both 5 objects as they came.
     */
    public static <T extends ScreenObject, S extends ScreenObject> ArrayList<T> sortByDistance(
    		ArrayList<T> sortable, S target)
    {
    	ArrayList<T> sorted = new ArrayList<T>();
    	HashMap<Float, ArrayList<T>> distanceToObject = new HashMap<Float, ArrayList<T>>();
    	for (T object : sortable)
    	{
    		Float distance = Utils.distance(object.getCenter(), target.getCenter());
    		ArrayList<T> sameDistance = distanceToObject.get(distance);
    		if (sameDistance == null)
    		{
    			sameDistance = new ArrayList<T>();
    			distanceToObject.put(distance, sameDistance);
    		}
    		sameDistance.add(object);
    	}
    	List<Float> sortedDistances = Utils.asSortedList(distanceToObject.keySet());
    	
    	for (Float distance : sortedDistances)
    	{
    		sorted.addAll(distanceToObject.get(distance));
    	}
    	
    	return sorted;
    }

    public static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c)
    {
        List<T> list = new ArrayList<T>(c);
        Collections.sort(list);
        return list;
    }
    
    /**
     * sender must be a HashMap from a captured empire's name to its capturer; any other type fails
     * the cast.
     */
    public static boolean handleSwitchEmpires(Object sender, String empireName, IEmpireSubject subject)
    {
    	boolean handled = false;
    	
    	@SuppressWarnings("unchecked")
		HashMap<String, String> empiresMap = (HashMap<String, String>)sender;
    	
    	String capturerEmpire = empiresMap.get(empireName);
		// A stronghold takes the capture through its own method; any other subject changes owner
		// only if it belongs to empireName. True is returned whenever the map has an entry, even
		// if nothing changed.
		if (capturerEmpire != null) {
			if (subject instanceof StrongHold) {
				StrongHold strongHold = (StrongHold) subject;
				strongHold.capture(capturerEmpire);
			} else {
				Utils.conquerSubject(subject, empireName, capturerEmpire);
			}
			handled = true;
		}
		
		return handled;
    }
    
	public static void conquerSubject(IEmpireSubject subject, String capturedEmpire, String capturerEmpire) {
		if (subject.getEmpireName().equals(capturedEmpire)) {
			subject.setEmpireName(capturerEmpire);
		}
	}  
	
	/**
	 * Zero-pads both parts: 125 gives "02:05"; minutes are not capped, so 6000 gives "100:00".
	 */
	public static String formatTime(int timeLeft) {
		String min = "" + timeLeft / 60;
		String sec = "" + timeLeft % 60;
		if (min.length() == 1)
			min = "0" + min;
		if (sec.length() == 1)
			sec = "0" + sec;
		return "" + min + ":" + sec;
	}     
    
	/**
	 * Returns the origin section of the nearest stronghold, or -1 for an empty list; the strict
	 * comparison keeps the first on a tie.
	 */
	public static int getSectionIdByPoint(PointF point,
			ArrayList<StrongHoldDTO> strongHolds) {
		
		float minDistance = Float.MAX_VALUE;
		int sectionId = -1;
		for (StrongHoldDTO strongHold : strongHolds) {
			float distance = Utils.distance(point, strongHold._location);
			if (distance < minDistance) {
				minDistance = distance;
				sectionId = strongHold._originSectionId;
			}
		}

		return sectionId;
	}  
	
	/**
	 * "towerDamage" and "mineGeneration" are read under the keys "tower" and "mine"; the stored
	 * value must be a Long and is narrowed to int.
	 */
	public static Integer getProductLevel(NetworkFetchPlayerResponse player, String productId) {
		
    	if (productId.equals("towerDamage"))
    		productId = "tower";
    	
    	if (productId.equals("mineGeneration"))
    		productId = "mine";
    	
    	return ((Long) player.get(productId)).intValue();    	
    }   
	
	/**
	 * Only direct children are checked; deeper descendants keep their touch areas and nothing is
	 * detached.
	 */
	public static void unregisterChildrenTouchAreas(Scene scene, IEntity father) {
		for (int i=0; i<father.getChildCount(); i++) {
			IEntity child = father.getChildByIndex(i);
			
			if (child instanceof ITouchArea)
				scene.unregisterTouchArea((ITouchArea)child);
		}
	}
	
	/**
	 * The toast is handed to Publisher on the Alerts.RunUiThread channel instead of shown here, as
	 * Android toasts are created on the UI thread.
	 */
	public static void toast(final String message) {
		Publisher.instance().publish(new Runnable(){
			@Override
			public void run() {
				Toast.makeText(GraphicsManager.instance().getContext(), message, Toast.LENGTH_SHORT).show();
			}}, Alerts.RunUiThread);
	}
}
