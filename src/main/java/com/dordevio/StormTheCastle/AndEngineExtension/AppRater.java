/*
 * Counts app launches and records the first launch time in private shared preferences, then
 * decides whether to show a rate prompt. showRateDialog reads the counter that appLaunched writes,
 * so appLaunched must run first. It returns early when the user opted out, before the second
 * launch, or when the prompt already appeared at the current count. The dialog is handed off by
 * publishing a Runnable on the RunUiThread alert, and its three buttons open the store page,
 * dismiss it, or set the opt-out flag.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.Publisher;

public class AppRater 
{
	private final static String APP_TITLE = "Storm The Castle";// App Name
	private final static String APP_PNAME = "com.dordevio.StormTheCastle";// Package Name
	 
	private final static float DAYS_UNTIL_PROMPT = 0.0001f;//Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 2;//Min number of launches
	
	public static void appLaunched(Context mContext) 
	{
		// The "apprater" file holds all the keys this class uses.
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = prefs.edit();
		 
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
	
		// Get date
	    Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	    // Zero means no stamp is stored yet, so the first launch time is written once and kept on
	    // later launches.
	    if (date_firstLaunch == 0) 
	    {
	        date_firstLaunch = System.currentTimeMillis();
	        editor.putLong("date_firstlaunch", date_firstLaunch);
	    }

	    // commit writes synchronously, saving the counter and the stamp together.
	    editor.commit();
	}

	public static void showRateDialog(Context mContext) 
	{
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) 
		{ 
			return ; 
		}//dont show again is set in dialog if so then return
		
		long launch_count = prefs.getLong("launch_count", 0);
		long lastShowRateLaunch = prefs.getLong("last_show_rate_launch", 0);
		// Example: on launch 1 nothing shows. On launch 2 the dialog can show and stores 2, so
		// later calls in the same launch return until the count reaches 3.
		if (launch_count < LAUNCHES_UNTIL_PROMPT || lastShowRateLaunch == launch_count) 
		{ 
			return; 
		}
	
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (System.currentTimeMillis() >= date_firstLaunch + 8639.999f) 
		{//show later after this amount of time
			showDialog(mContext, prefs.edit(), launch_count);
		}	
		
	}

	private static void showDialog(final Context mContext, final SharedPreferences.Editor editor, long launch_count)
	{
		// The count is saved before the dialog appears, so even a dismissed prompt waits for the
		// next launch.
		editor.putLong("last_show_rate_launch", launch_count);
		editor.commit();

	    Publisher.instance().publish(new Runnable() {
	    	@Override
	    	public void run() 
	    	{
	    	    final Dialog dialog = new Dialog(mContext);
	    	    dialog.setTitle("Rate " + APP_TITLE);

	    	    LinearLayout ll = new LinearLayout(mContext);
	    	    ll.setOrientation(LinearLayout.VERTICAL);

	    	    TextView tv = new TextView(mContext);
	    	    tv.setText("If you enjoy using " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
	    	    // The text width is a third of the width that GraphicsManager reports.
	    	    tv.setWidth((int)GraphicsManager.instance().getWidth()/3);
	    	    tv.setPadding(30, 30, 30, 30);
	    	    ll.addView(tv);

	    	    Button b1 = new Button(mContext);
	    	    b1.setText("Rate " + APP_TITLE);
	    	    b1.setOnClickListener(new View.OnClickListener() 
	    	    {
	    	        @Override
	    	        public void onClick(View v) 
	    	        {
	    	            // Opens the store listing through a market: URI built from the package
	    	            // name.
	    	            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
	    	            dialog.dismiss();
	    	        }
	    	    });        
	    	    ll.addView(b1);

	    	    Button b2 = new Button(mContext);
	    	    b2.setText("Remind me later");
	    	    b2.setOnClickListener(new View.OnClickListener() 
	    	    {
	    	        @Override
	    	        public void onClick(View v) 
	    	        {
	    	            dialog.dismiss();
	    	        }
	    	    });
	    	    ll.addView(b2);

	    	    Button b3 = new Button(mContext);
	    	    b3.setText("No, thanks");
	    	    b3.setOnClickListener(new View.OnClickListener() 
	    	    {
	    	        @Override
	    	        public void onClick(View v) 
	    	        {
	    	            // Uses the editor captured when the dialog was scheduled; the committed
	    	            // opt-out makes every later showRateDialog return at once.
	    	            if (editor != null) 
	    	            {
	    	                editor.putBoolean("dontshowagain", true);
	    	                editor.commit();
	    	            }
	    	            dialog.dismiss();
	    	        }
	    	    });        
	    	    ll.addView(b3);

	    	    dialog.setContentView(ll);        
	    	    dialog.show();        
	    	}
	    } , Alerts.RunUiThread);    	
	}
}
