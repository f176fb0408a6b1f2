// Stand-in for a player holding the phone: the start's session. It reads commands from standard input, one a line,
// drives the game through Phone and answers each on standard output; between commands the game runs in real time.
// The app's saved data is kept in the folder that device.dataDir names, from one start to the next.
package device;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unlike a real phone, the game's clock here runs only in steps. A background thread queues the
 * input lines, and the main loop waits up to one Phone.STEP for the next line. A step of game time
 * passes only when no line arrives in that wait or while a command runs. Working through queued
 * commands therefore moves no game time.
 */
@RunWith(RobolectricTestRunner.class)
public class Device
{
	private static final String END = "\0end";

	@Test
	public void session() throws Exception
	{
		Phone.useBackend(Integer.getInteger("device.backendPort", Start.BACKEND_PORT));
		File data = new File(System.getProperty("device.dataDir", "target/data"));
		Phone.restoreData(data);
		Phone phone = new Phone().start(pairs(System.getProperty("device.extras", "").split("\n")));
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line; (line = in.readLine()) != null; )
						lines.put(line);
				} catch (Exception e) {
				}
				lines.add(END);
			}
		});
		reader.setDaemon(true);
		reader.start();
		say("ready\n" + phone.news() + phone.started());
		while (!phone.isFinished())
		{
			String line = lines.poll((long) (Phone.STEP * 1000), TimeUnit.MILLISECONDS);
			if (line == null)
			{
				phone.step(Phone.STEP);
				continue;
			}
			if (line == END)
				break;
			say(execute(phone, line.trim().split("\\s+")) + phone.news() + phone.started());
		}
		say(phone.isFinished() ? "program ended\n" : "end of input\n");
		phone.stop();
		Phone.saveData(data);
	}

	private static String execute(Phone phone, String[] c)
	{
		try {
			switch (c[0])
			{
			case "tap": phone.tap(f(c[1]), f(c[2])); return "ok\n";
			case "drag": phone.drag(f(c[1]), f(c[2]), f(c[3]), f(c[4])); return "ok\n";
			case "back": phone.back(); return "ok\n";
			case "wait": phone.run(f(c[1]), true); return "ok\n";
			case "show": return phone.show();
			case "pinch": phone.pinch(f(c[1]), f(c[2]), f(c[3]), f(c[4])); return "ok\n";
			case "ok": return phone.ok() ? "ok\n" : "no dialog\n";
			case "press": return phone.press(rest(c)) ? "ok\n" : "no such button\n";
			case "type": return phone.type(rest(c)) ? "ok\n" : "no text field\n";
			case "result":
				int code = c[1].equals("OK") ? Activity.RESULT_OK : c[1].equals("CANCELED") ? Activity.RESULT_CANCELED : Integer.parseInt(c[1]);
				return phone.answer(code, pairs(Arrays.copyOfRange(c, 2, c.length))) ? "ok\n" : "no activity waits for a result\n";
			case "push":
				phone.push(pairs(Arrays.copyOfRange(c, 1, c.length)));
				return "ok\n";
			case "":
				return "";
			default:
				return "unknown command: " + c[0] + " (tap X Y, drag X1 Y1 X2 Y2, pinch X Y FROM TO, back, wait S, show, ok, press LABEL, type TEXT,"
						+ " result OK|CANCELED|CODE key=value ..., push key=value ...)\n";
			}
		} catch (RuntimeException e) {
			return "error: " + e + "\n";
		}
	}

	/** The command's words after its name, joined by spaces. */
	private static String rest(String[] c)
	{
		return String.join(" ", Arrays.copyOfRange(c, 1, c.length));
	}

	static Map<String, String> pairs(String[] items)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String item : items)
			if (item.contains("="))
				map.put(item.substring(0, item.indexOf('=')), item.substring(item.indexOf('=') + 1));
		return map;
	}

	private static float f(String s)
	{
		return Float.parseFloat(s);
	}

	private static void say(String text)
	{
		System.out.print(text);
		System.out.flush();
	}
}
