// Stand-in for the AndEngine engine's Music: written from the game's calls; headless, plays no sound.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	Music() {
	}

	public void seekTo(final int pMilliseconds) {
	}
}
