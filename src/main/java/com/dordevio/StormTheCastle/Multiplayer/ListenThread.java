/*
 * Talks to a game server over a plain TCP socket on its own thread. Each incoming frame starts
 * with an int action code from 0 to 4; the body holds ints, floats and newline-ended text, and
 * lists end with -1. Frames become published alerts or direct changes to game objects. connect
 * must run before the thread starts or any send, so _socket exists, and setGameProvider must run
 * before capture, game-over or attack frames arrive. When the read loop ends, the connector
 * callback's close is called.
 */
package com.dordevio.StormTheCastle.Multiplayer;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainerAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.Games.IGameDataProvider;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Tuple;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;

public class ListenThread extends Thread{
	private IConnectorCallback _connectorCallback;
	private IGameDataProvider _provider;
	private String _address;
	private int _port;
	private Socket _socket;
	/**
	 * volatile so that close, called from another thread, stops the loop in run.
	 */
	private volatile boolean _isRunning;
	
	public ListenThread(String address, int port, IConnectorCallback connector){
		_address = address;
		_port = port;
		_connectorCallback = connector;
		_isRunning = true;
	}
	
	public void setGameProvider(IGameDataProvider provider) {
		_provider = provider;
	}
	
	public void connect() throws IOException{
		_socket = new Socket(_address, _port);
	}
	
	@Override
	public void run() {
		// Runs until close() clears the flag. A read error is logged and ends the loop.
		while (_isRunning) {
			try {		
				// A new DataInputStream wraps the same socket stream on every pass. It is
				// unbuffered, so no bytes are held back between frames.
				DataInputStream data = new DataInputStream(_socket.getInputStream());
				// An unknown action code is skipped without reading a body, so the next int read
				// is treated as a new action code.
				switch (data.readInt()) {
				case 0:
					readSession(data);
					break;
				case 1:
					readState(data);
					break;
				case 2:
					readAttack(data);
					break;
				case 3:
					readCapture(data);
					break;
				case 4:
					readGameOver(data);
					break;
				default:
					break;
				}
			} catch (IOException e) {
				Log.w("socketError", String.valueOf(e.getMessage()));
				// Any read error ends the loop, including the one raised when close shuts the
				// socket during a blocked read.
				_isRunning = false;
			}
		}	
		_connectorCallback.close();
	}
	
	public void sendStart(String token) {
		try {
			DataOutputStream output = beginSend(_socket, 0);
			// The action code 0 goes through the DataOutputStream and is flushed before the token
			// line, so the code comes first on the wire. The line uses the platform default
			// charset.
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(_socket.getOutputStream()));
			writer.println(token);
			output.flush();
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
			
	public void sendAttack(int id, SparseArray<Float> attackers) {
		try {
			// Frame layout: code 2, target id, then id/float pairs for each attacker, then the -1
			// terminator from endSend.
			DataOutputStream output = beginSend(_socket, 2);
			output.writeInt(id);
			for (int i=0; i < attackers.size(); i++) {
				int attacker = attackers.keyAt(i);
				output.writeInt(attacker);
				output.writeFloat(attackers.get(attacker));
			}
			endSend(output);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void close() {
		// The flag is cleared and the socket is closed, so a readInt blocked in run throws and the
		// loop exits.
		_isRunning = false;
		if (_socket !=  null) {
			try {
				_socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private void readSession(DataInputStream data) throws IOException {
		String userToken;
		String sessionToken;
		HashMap<String,String> sessionSet = new HashMap<String,String>();
		userToken = readLine(data);
		// Reads user-token/session-token line pairs until a "-1" line or end of stream. For
		// example, "a","x","b","y","-1" gives {a=x, b=y}. An incomplete last pair returns without
		// publishing.
		while( userToken!=  null && ! userToken.equals("-1")){
			sessionToken = readLine(data);
			if(sessionToken == null)
				return;
			sessionSet.put(userToken, sessionToken);
			userToken = readLine(data);
		};
		Publisher.instance().publish(sessionSet, Alerts.ServerReady);
	}

	private void readState(DataInputStream data) throws IOException {
		int strongHoldId = data.readInt();
		// Reads stronghold id and soldier count pairs until an id of -1, publishing each pair as
		// it is read.
		while(strongHoldId != -1) {
			int soldierCount = data.readInt();
			GamePublisher.instance().publish(new Tuple<Integer,Integer>(strongHoldId, soldierCount), Alerts.StrongHoldSetSize);
			
			strongHoldId = data.readInt();
		}		
	}

	private void readCapture(DataInputStream data)throws IOException {
		int strongHoldId = data.readInt();
		String empireName = readLine(data);
		StrongHold strongHold = (StrongHold)_provider.getGameObjectById(strongHoldId);
		// Captures straight from this listen thread with no quiet-period check.
		strongHold.capture(empireName);
	}

	private void readGameOver(DataInputStream data) throws IOException {
		int gameResult = data.readInt();
		data.readInt(); // skip the trailing -1 terminator
		
		_provider.onGameEnd();
		Publisher.instance().publish(gameResult, Alerts.GoToResults);
		// Shuts the connector down right after the results alert.
		_connectorCallback.close();
	}
	
	private void readAttack(DataInputStream data)throws IOException {
		int target = data.readInt();
		SparseIntArray attackers = readAttackers(data);
		ScreenObject targetObj = _provider.getGameObjectById(target);
		for(int i=0; i<attackers.size(); i++) {
			int attackerId = attackers.keyAt(i);
			launchAttack(attackerId, attackers.get(attackerId), targetObj);
		}
	}
	private SparseIntArray readAttackers(DataInputStream data) throws IOException{
		SparseIntArray attackers = new SparseIntArray();
		int attacker = data.readInt();
		while (attacker != -1) {
			int attackerCount = data.readInt();
			attackers.put(attacker, attackerCount);
			// A -1 here ends the list; any other value is the next attacker id.
			attacker = data.readInt(); //next entry, if there is more
		}
		return attackers;
	}
	private void launchAttack(int attackerId, int size, ScreenObject target) {
		ScreenObject obj =_provider.getGameObjectById(attackerId);
		if (obj != null) {
			IContainerAttacker containerAttacker = (IContainerAttacker)obj;
			IAttacker attackerObj = containerAttacker.retrieveAttacker(size);		
			attackerObj.attack(target);
		}
	}


	private DataOutputStream beginSend(Socket recipient, int action) throws IOException {
		DataOutputStream output = new DataOutputStream(recipient.getOutputStream());
		output.writeInt(action);
		return output;
			
	}
	
	private void endSend(DataOutputStream output) throws IOException {
		// -1 marks the end of the frame's list for the receiver.
		output.writeInt(-1);
		output.flush();
	}

	private static String readLine(DataInputStream data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int b = data.read();
		// null is returned only when the stream ends before the line's first byte; a line cut off
		// by end of stream is still returned.
		if (b == -1)
			return null;
		while (b != -1 && b != '\n') {
			bytes.write(b);
			b = data.read();
		}
		byte[] line = bytes.toByteArray();
		int length = line.length;
		// Drops a trailing carriage return so CRLF endings work: "abc\r\n" yields "abc".
		if (length > 0 && line[length - 1] == '\r')
			length--;
		return new String(line, 0, length, Charset.defaultCharset());
	}
	
}
