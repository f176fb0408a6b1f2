/*
 * Rating prompt shown as a scroll, with its launch bookkeeping kept in the apprater shared
 * preferences. appLaunched counts launches and records the first-launch time, and isRateReady
 * combines those values with a never-again flag to decide whether the prompt may appear. The
 * scroll lays out a title, an image and a message, then three choices: Okay publishes RateUs, no
 * sets the never-again flag and closes, and remind me later just closes.
 */
package com.dordevio.StormTheCastle.Scenes;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickText;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollAnimationListener;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollScene;
import com.dordevio.StormTheCastle.Scenes.Scroll.ScrollShape;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.activity.BaseGameActivity;

public class RateScene extends ScrollScene {
	/**
	 * The prompt needs at least 2 recorded launches and DAYS_UNTIL_PROMPT days since the first
	 * launch: 0.0001 × 24 × 60 × 60 × 1000 is 8640 ms, about 8.6 seconds.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 2;
	private static final float DAYS_UNTIL_PROMPT = 0.0001f;
	private BaseGameActivity _activity;

	public RateScene(BaseGameActivity activity) {
		super("rate", "UI/Rate", activity.getEngine());
		_activity = activity;
	}
	
	/**
	 * Each call adds one to launch_count; the first-launch time is written only while the stored
	 * value is still 0, so later calls keep the original timestamp.
	 */
	public void appLaunched() {
		SharedPreferences prefs = _activity.getSharedPreferences("apprater",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		// commit writes synchronously, so both values are saved before the method returns.
		editor.commit();
	}

	public boolean isRateReady(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the no choice has set dontshowagain, the prompt is never ready again.
		if (prefs.getBoolean("dontshowagain", false))
			return false;

		long launch_count = prefs.getLong("launch_count", 0);
		long lastShowRateLaunch = prefs.getLong("last_show_rate_launch", 0);		
		boolean isRateReady = true;

		// For example, on the first launch launch_count is 1, which is below 2, so the answer is
		// false; it is also false when last_show_rate_launch equals the current count.
		if (launch_count < LAUNCHES_UNTIL_PROMPT || lastShowRateLaunch == launch_count)
			isRateReady = false;

		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);

		// With no stored first-launch time the date is 0, and this check then never blocks the
		// prompt.
		if (System.currentTimeMillis() < date_firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)
			isRateReady = false;

		return isRateReady;
	}

	@Override
	protected void initializeScrollAnimationListener() {
		EwText title = new EwText(50, 50, GraphicsManager.instance().getFontForShopPrice(), 
				"Rate", GraphicsManager.instance().getVertexBufferObjectManager());
		// Items are grouped by animation frame: the title at 0, the image at 2, the message at 3,
		// and all three choices together at 4 so they appear at once.
		_listener.addItemToFrame(0, new ScrollShape(title), true, ScrollAnimationListener.DetailsLayer);

		Sprite pleaseSprite = new Sprite(100, 80, GraphicsManager.instance().getTextureRegion("rate", "please"), 
				GraphicsManager.instance().getVertexBufferObjectManager());
		_listener.addItemToFrame(2, new ScrollShape(pleaseSprite), true, ScrollAnimationListener.DetailsLayer);
		
		EwText message = new EwText(50, 250, GraphicsManager.instance().getFontForDescription(), 
				"Please, we beg you, rate us!", GraphicsManager.instance().getVertexBufferObjectManager());
		_listener.addItemToFrame(3, new ScrollShape(message), true, ScrollAnimationListener.DetailsLayer);
		
		EwText okay = new EwText(50, 300, GraphicsManager.instance().getFontForDescription(), 
				"Okay!", GraphicsManager.instance().getVertexBufferObjectManager());
		_listener.addItemToFrame(4, new ScrollShape(new ClickText(okay, new OkayListener())), true, ScrollAnimationListener.DetailsLayer);
		
		EwText no = new EwText(150, 300, GraphicsManager.instance().getFontForDescription(), 
				"no", GraphicsManager.instance().getVertexBufferObjectManager());
		_listener.addItemToFrame(4, new ScrollShape(new ClickText(no, new NoListener())), true, ScrollAnimationListener.DetailsLayer);
		
		EwText later = new EwText(250, 300, GraphicsManager.instance().getFontForDescription(), 
				"remind me later", GraphicsManager.instance().getVertexBufferObjectManager());
		_listener.addItemToFrame(4, new ScrollShape(new ClickText(later, new LaterListener())), true, ScrollAnimationListener.DetailsLayer);
	}
	
	private class OkayListener implements ButtonSprite.OnClickListener{
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {			
			Publisher.instance().publish(this, Alerts.RateUs);
		}
	}
	
	private class NoListener implements ButtonSprite.OnClickListener{
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Writes to the same apprater file that isRateReady reads, so this choice stops all
			// later prompts.
			SharedPreferences prefs = _activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("dontshowagain", true);
			editor.commit();
			back();
		}
	}
	
	private class LaterListener implements ButtonSprite.OnClickListener{
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			back();
		}
	}
}
