package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MusicTest extends GameTest {

	static <T extends Activity> T opened(Class<T> screen, boolean silencio) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("silencio", silencio);
		return open(screen, intent);
	}

	@Test
	public void titleScreenMusicButtonPausesTheTrackAndResumesItWhereItStopped() {
		Premenu title = opened(Premenu.class, false);
		assertTrue(MusicManager.mp.isPlaying());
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
		Activity[] screens = { opened(Creditos.class, false), opened(Puntuaciones.class, false),
				opened(Menus.class, false) };
		int[][] icons = { { R.drawable.musica, R.drawable.musicaa },
				{ R.drawable.musica, R.drawable.musicaa }, { R.drawable.musicagris, R.drawable.musicaagris } };
		for (int i = 0; i < screens.length; i++) {
			assertTrue(MusicManager.mp.isPlaying());
			showing(screens[i], icons[i][0]).performClick();
			assertFalse(MusicManager.mp.isPlaying());
			showing(screens[i], icons[i][1]).performClick();
			assertTrue(MusicManager.mp.isPlaying());
			assertNotNull(showing(screens[i], icons[i][0]));
		}
	}

	@Test
	public void muteChoiceIsCarriedOnAndMutedScreensMakeNoSound() throws Exception {
		Premenu title = opened(Premenu.class, false);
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
