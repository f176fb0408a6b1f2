// Stand-in for the AndEngine engine's MusicFactory: opens the asset to check it exists; no decoding.
package org.andengine.audio.music;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(path)) {
		} catch (final FileNotFoundException e) {
			// Rewraps with the full path; AndEngine passes the asset manager's exception on
			// unchanged.
			throw new FileNotFoundException("Missing music asset: " + path);
		}
		final Music music = new Music();
		pMusicManager.mMusics.add(music);
		return music;
	}
}
