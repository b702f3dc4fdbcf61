/*
 * Checks the one shared track across screens: the title screen's button pauses it and resumes it
 * at the same position, the credits, ranking and room screens each toggle it with their own pair
 * of icons, a screen opened muted starts it at the first tap, and the mute choice travels from the
 * title screen to the credits and back.
 */
package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MusicTest extends GameTest {

	@Test
	public void titleScreenMusicButtonPausesTheTrackAndResumesItWhereItStopped() {
		Premenu title = open(Premenu.class, false);
		assertTrue(MusicManager.mp.isPlaying());
		// Letting 150 ms of playback pass makes the position non-zero, so the later equal position
		// proves a resume and not a restart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

		showing(title, R.drawable.musicagris).performClick();
		assertFalse(MusicManager.mp.isPlaying());
		assertNotNull(showing(title, R.drawable.musicaagris));
		int position = MusicManager.mp.getCurrentPosition();
		assertTrue(position > 0);

		showing(title, R.drawable.musicaagris).performClick();
		assertTrue(MusicManager.mp.isPlaying());
		assertEquals(position, MusicManager.mp.getCurrentPosition());
		assertNotNull(showing(title, R.drawable.musicagris));
	}

	@Test
	public void everyMenuScreenMutesAndUnmutesTheSharedTrack() {
		Activity[] screens = { open(Creditos.class, false), open(Puntuaciones.class, false),
				open(Menus.class, false) };
		// Each row holds a screen's playing icon and then its muted icon; the room screen uses the
		// grey pair, as the title screen does.
		int[][] icons = { { R.drawable.musica, R.drawable.musicaa },
				{ R.drawable.musica, R.drawable.musicaa }, { R.drawable.musicagris, R.drawable.musicaagris } };
		for (int i = 0; i < screens.length; i++) {
			// All three screens stay open and share one player, so each turn must find the track
			// playing again after the previous screen's mute and unmute.
			assertTrue(MusicManager.mp.isPlaying());
			showing(screens[i], icons[i][0]).performClick();
			assertFalse(MusicManager.mp.isPlaying());
			showing(screens[i], icons[i][1]).performClick();
			assertTrue(MusicManager.mp.isPlaying());
			assertNotNull(showing(screens[i], icons[i][0]));
		}
	}

	@Test
	public void aMenuScreenOpenedMutedTurnsTheMusicOnAtTheFirstTap() {
		List<Class<? extends Activity>> screens = Arrays.asList(Creditos.class, Puntuaciones.class, Menus.class);
		int[][] icons = { { R.drawable.musica, R.drawable.musicaa },
				{ R.drawable.musica, R.drawable.musicaa }, { R.drawable.musicagris, R.drawable.musicaagris } };
		for (int i = 0; i < screens.size(); i++) {
			Activity screen = open(screens.get(i), true);
			// A screen opened muted shows the muted icon, so this first tap is the one that turns
			// the music on.
			showing(screen, icons[i][1]).performClick();
			assertTrue(MusicManager.mp.isPlaying());
			assertNotNull(showing(screen, icons[i][0]));
		}
	}

	@Test
	public void muteChoiceIsCarriedOnAndMutedScreensMakeNoSound() throws Exception {
		Premenu title = open(Premenu.class, false);
		showing(title, R.drawable.musicagris).performClick();
		showing(title, R.drawable.creditos).performClick();
		Creditos credits = follow(title, Creditos.class);
		assertFalse(MusicManager.mp.isPlaying());
		assertNotNull(showing(credits, R.drawable.musicaa));

		showing(credits, R.drawable.back).performClick();
		assertFalse(played(credits, R.raw.button20));
		Premenu back = follow(credits, Premenu.class);
		assertFalse(MusicManager.mp.isPlaying());
		assertNotNull(showing(back, R.drawable.musicaagris));
	}
}
