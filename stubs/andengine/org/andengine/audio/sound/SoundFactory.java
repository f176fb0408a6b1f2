// Stand-in for the AndEngine engine's SoundFactory: opens the asset to check it exists; no decoding.
package org.andengine.audio.sound;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(path)) {
		} catch (final FileNotFoundException e) {
			// Rewraps with the full path; AndEngine passes the asset manager's exception on
			// unchanged.
			throw new FileNotFoundException("Missing sound asset: " + path);
		}
		final Sound sound = new Sound();
		pSoundManager.mSounds.add(sound);
		return sound;
	}
}
