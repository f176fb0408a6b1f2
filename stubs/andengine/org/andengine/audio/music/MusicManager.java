// Stand-in for the AndEngine engine's MusicManager: keeps the musics made through it.
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	final ArrayList<Music> mMusics = new ArrayList<Music>();
}
