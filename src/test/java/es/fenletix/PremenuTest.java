package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PremenuTest extends GameTest {

	private static Premenu titleScreen(boolean silencio) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Premenu.class);
		intent.putExtra("silencio", silencio);
		return open(Premenu.class, intent);
	}

	@Test
	public void musicButtonPausesTheTrackAndResumesItWhereItStopped() {
		Premenu title = titleScreen(false);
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
}
