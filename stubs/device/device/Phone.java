// Stand-in for the phone (screen, touch, Back key, dialogs, started activities, saved data and the push service): runs
// the game's launcher activity under Robolectric, ticks its engine and idles the main looper. The start (Device) and the
// tests drive the game through it.
package device;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.vending.billing.BillingServiceStandIn;
import com.dordevio.StormTheCastle.StormTheCastle;
import com.dordevio.StormTheCastle.ThirdParty.Gcm.GcmIntentService;

import org.andengine.engine.Engine;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class Phone
{
	public static final float STEP = 0.05f;

	private ActivityController<StormTheCastle> _controller;
	private int _toastsSeen;
	private Intent _lastStarted;

	/** Points the game at the back-end stand-in on this machine; the keep-alive check resolves localhost. */
	public static void useBackend(int port)
	{
		System.setProperty("stc.keepUrl", "http://127.0.0.1:" + port + "/_ah/api/");
		System.setProperty("stc.keepAliveHost", "localhost");
	}

	/** Launches the activity as the launcher would, with the given extras, and lets the first frame pass. */
	public Phone start(Map<String, String> extras)
	{
		return start(extras, new BillingServiceStandIn());
	}

	public Phone start(Map<String, String> extras, BillingServiceStandIn billing)
	{
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo store = new ResolveInfo();
		store.serviceInfo = new ServiceInfo();
		store.serviceInfo.packageName = "com.android.vending";
		store.serviceInfo.name = "BillingService";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, store);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName("com.android.vending", "BillingService"), billing);
		Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), StormTheCastle.class);
		for (Map.Entry<String, String> extra : extras.entrySet())
			intent.putExtra(extra.getKey(), extra.getValue());
		_controller = Robolectric.buildActivity(StormTheCastle.class, intent).setup();
		step(STEP);
		return this;
	}

	public StormTheCastle activity()
	{
		return _controller.get();
	}

	public Engine engine()
	{
		return activity().getEngine();
	}

	public boolean isFinished()
	{
		return activity().isFinishing() || activity().isDestroyed();
	}

	/** One frame: the main looper's due work, then the engine's update. */
	public void step(float seconds)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		if (!activity().isDestroyed())
			engine().onUpdate(seconds);
	}

	/** Lets the given time pass in frames; in real time when asked (network replies and clocks keep pace). */
	public void run(float seconds, boolean realTime)
	{
		long start = System.nanoTime();
		for (float passed = 0; passed < seconds && !isFinished(); passed += STEP)
		{
			step(STEP);
			if (realTime)
			{
				long due = start + (long) ((passed + STEP) * 1e9);
				long wait = due - System.nanoTime();
				if (wait > 0)
					try { Thread.sleep(wait / 1000000, (int) (wait % 1000000)); } catch (InterruptedException e) { return; }
			}
		}
	}

	/** Touch frames pass in real time, as on a screen. */
	public void tap(float x, float y)
	{
		engine().onTouch(MotionEvent.ACTION_DOWN, x, y);
		run(STEP, true);
		engine().onTouch(MotionEvent.ACTION_UP, x, y);
		run(STEP, true);
	}

	public void drag(float x1, float y1, float x2, float y2)
	{
		engine().onTouch(MotionEvent.ACTION_DOWN, x1, y1);
		run(STEP, true);
		for (int i = 1; i <= 10; i++)
		{
			engine().onTouch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			run(STEP, true);
		}
		engine().onTouch(MotionEvent.ACTION_UP, x2, y2);
		run(STEP, true);
	}

	/** Two fingers on a horizontal line through (x, y), from `from` to `to` pixels apart, then lifted. */
	public void pinch(float x, float y, float from, float to)
	{
		long down = SystemClock.uptimeMillis();
		pointers(down, MotionEvent.ACTION_DOWN, x, y, from, 1);
		pointers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, from, 2);
		for (int i = 1; i <= 10; i++)
			pointers(down, MotionEvent.ACTION_MOVE, x, y, from + (to - from) * i / 10, 2);
		pointers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, to, 2);
		pointers(down, MotionEvent.ACTION_UP, x, y, to, 1);
	}

	private void pointers(long down, int action, float x, float y, float apart, int count)
	{
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x - apart / 2 : x + apart / 2;
			coords[i].y = y;
		}
		engine().onTouch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		run(STEP, true);
	}

	public void back()
	{
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		step(STEP);
	}

	/** Presses the open dialog's button with this label (any case); false when there is none. */
	public boolean press(String label)
	{
		for (Button button : dialogViews(Button.class))
			if (button.getText().toString().equalsIgnoreCase(label))
			{
				button.performClick();
				step(STEP);
				return true;
			}
		return false;
	}

	/** Types the text into the open dialog's text field in place of what it holds; false when there is none. */
	public boolean type(String text)
	{
		List<EditText> fields = dialogViews(EditText.class);
		if (fields.isEmpty())
			return false;
		fields.get(0).setText(text);
		return true;
	}

	/** The shown views of that kind in the open dialog's window. */
	private static <T extends View> List<T> dialogViews(Class<T> kind)
	{
		List<T> found = new ArrayList<T>();
		Dialog dialog = openDialog();
		if (dialog != null && dialog.getWindow() != null)
			collect(dialog.getWindow().getDecorView(), kind, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> kind, List<T> found)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (kind.isInstance(view))
			found.add(kind.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), kind, found);
	}

	/** The activities the game started since the last call, as a phone would open them (action, data, component). */
	public String started()
	{
		StringBuilder out = new StringBuilder();
		for (IntentForResult started; (started = shadowOf(activity()).getNextStartedActivityForResult()) != null; )
		{
			Intent intent = started.intent;
			out.append("started:").append(intent.getAction() == null ? "" : " " + intent.getAction())
					.append(intent.getData() == null ? "" : " " + intent.getDataString())
					.append(intent.getComponent() == null ? "" : " " + intent.getComponent().getClassName());
			if (started.requestCode >= 0)
			{
				_lastStarted = started.intent;
				out.append(" (for a result, request ").append(started.requestCode).append(')');
			}
			out.append('\n');
		}
		return out.toString();
	}

	/** Answers the last activity started for a result (seen by started()) with this result code and extras. */
	public boolean answer(int resultCode, Map<String, String> extras)
	{
		if (_lastStarted == null)
			return false;
		Intent data = new Intent();
		for (Map.Entry<String, String> extra : extras.entrySet())
			data.putExtra(extra.getKey(), extra.getValue());
		Intent requested = _lastStarted;
		_lastStarted = null;
		shadowOf(activity()).receiveResult(requested, resultCode, extras.isEmpty() ? null : data);
		step(STEP);
		return true;
	}

	/** Presses the open dialog's positive button; false when no dialog is open. */
	public boolean ok()
	{
		Dialog dialog = openDialog();
		if (!(dialog instanceof AlertDialog))
			return false;
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		step(STEP);
		return true;
	}

	/** Delivers a push message with these extras to the game's receiver, as the push service would. */
	public void push(Map<String, String> extras)
	{
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "gcm");
		for (Map.Entry<String, String> extra : extras.entrySet())
			intent.putExtra(extra.getKey(), extra.getValue());
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent.addCategory(RuntimeEnvironment.getApplication().getPackageName()), null);
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
			if (started.getComponent() != null && started.getComponent().getClassName().equals(GcmIntentService.class.getName()))
				Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
		step(STEP);
	}

	/** New toasts since the last call, and the open dialog's title, message and buttons. */
	public String news()
	{
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder out = new StringBuilder();
		if (ShadowToast.shownToastCount() > _toastsSeen)
		{
			_toastsSeen = ShadowToast.shownToastCount();
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		Dialog dialog = openDialog();
		if (dialog instanceof AlertDialog)
			out.append("dialog: ").append(shadowOf(dialog).getTitle()).append(" | ").append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
		else if (dialog != null)
			out.append("dialog: ").append(shadowOf(dialog).getTitle()).append('\n');
		for (Button button : dialogViews(Button.class))
			out.append("  button: ").append(button.getText()).append('\n');
		for (EditText field : dialogViews(EditText.class))
			out.append("  text field: \"").append(field.getText()).append("\"\n");
		return out.toString();
	}

	/** The last shown dialog that is still open (dialogs may stack); null if none. */
	public static Dialog openDialog()
	{
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				return shown.get(i);
		return null;
	}

	/** The first thing on screen whose texture file, text or user data contains the given words; null if none. */
	public Screen.Item find(String what)
	{
		for (Screen.Item item : Screen.items(engine()))
			if (item.what.contains(what))
				return item;
		return null;
	}

	/** Taps the middle of the first thing on screen that matches; fails with the screen's description if none. */
	public void tapOn(String what)
	{
		Screen.Item item = find(what);
		if (item == null)
			throw new AssertionError("not on screen: " + what + "\n" + show());
		tap(item.centerX(), item.centerY());
	}

	/** Lets time pass (real time, so replies from the stand-in servers arrive) until the current scene is of that class. */
	public boolean waitForScene(Class<?> scene, float seconds)
	{
		for (float passed = 0; passed < seconds && !isFinished(); passed += STEP)
		{
			if (scene.isInstance(engine().getScene()))
				return true;
			run(STEP, true);
		}
		return scene.isInstance(engine().getScene());
	}

	public String show()
	{
		return Screen.describe(engine());
	}

	/** The app's saved data (its SharedPreferences files). */
	private static File preferences()
	{
		return new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
	}

	/** Puts the saved data kept in the folder in place, before the activity is created; an empty folder is a new game. */
	public static void restoreData(File folder) throws IOException
	{
		preferences().mkdirs();
		copy(folder, preferences());
	}

	/** Keeps the app's saved data in the folder once its pending writes are done. */
	public static void saveData(File folder) throws IOException
	{
		QueuedWork.waitToFinish();
		folder.mkdirs();
		copy(preferences(), folder);
	}

	private static void copy(File from, File to) throws IOException
	{
		File[] files = from.listFiles((dir, name) -> name.endsWith(".xml"));
		for (File file : files == null ? new File[0] : files)
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Ends the program as the system would: onPause, onStop, onDestroy. */
	public void stop()
	{
		if (!activity().isDestroyed())
			_controller.pause().stop().destroy();
	}
}
