// Stand-in for the AndEngine engine's Sound: written from the game's calls; headless, plays no sound.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	Sound() {
	}
}
