// Stand-in for the phone's launcher: starts the back-end and game-server stand-ins on this machine unless they already
// run (a second copy of the game then shares them), and runs the game's session (Device) under Robolectric.
// Arguments: key=value pairs, given to the launch Intent as extras (e.g. action=openToMatch matchToken=... opponent=...).
package device;

import java.net.Socket;

import com.dordevio.stubs.backend.BackendServer;
import com.dordevio.stubs.gameserver.GameServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start
{
	public static final int BACKEND_PORT = 8080;
	public static final int GAME_SERVER_PORT = 6789;

	public static void main(String[] args) throws Exception
	{
		int backendPort = Integer.getInteger("device.backendPort", BACKEND_PORT);
		if (!listening(backendPort))
			new BackendServer(backendPort).start();
		if (!listening(GAME_SERVER_PORT))
			new GameServer(GAME_SERVER_PORT, "http://127.0.0.1:" + backendPort + "/_ah/api/").start();
		System.setProperty("device.extras", String.join("\n", args));
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Device.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private static boolean listening(int port)
	{
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
