// Stand-in for the AndEngine engine's SoundManager: keeps the sounds made through it.
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	final ArrayList<Sound> mSounds = new ArrayList<Sound>();
}
