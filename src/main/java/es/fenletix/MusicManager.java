package es.fenletix;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music shared by every screen: one looping track that plays on while the player
 * moves from screen to screen. Each screen starts it in onResume and pauses it in onPause or from
 * its mute button.
 */
public class MusicManager {
	static MediaPlayer mp;
	private static int musica;

	/**
	 * Plays the raw track looping. When that track is already loaded it resumes from where it was
	 * paused, or keeps playing if it already is.
	 */
	public static void start(Context context, int music) {
		if (mp == null || musica != music) {
			if (mp != null) {
				mp.release();
			}
			// The application context, so the player does not hold on to the screen that
			// created it.
			mp = MediaPlayer.create(context.getApplicationContext(), music);
			musica = music;
			// create returns null when the track cannot be loaded.
			if (mp == null) {
				return;
			}
			mp.setLooping(true);
		}
		if (!mp.isPlaying()) {
			mp.start();
		}
	}

	public static void pause() {
		if (mp != null && mp.isPlaying()) {
			mp.pause();
		}
	}
}
