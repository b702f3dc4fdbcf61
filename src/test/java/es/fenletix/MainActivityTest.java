/*
 * Launches the game the way the launcher does and checks the splash: it ignores the back key, then
 * exactly three seconds after opening it closes and opens the title screen with all its buttons
 * and the music playing.
 */
package es.fenletix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class MainActivityTest extends GameTest {

	@Test
	public void splashOpensTheTitleScreenWithMusicOnAfterThreeSeconds() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("es.fenletix");
		MainActivity splash = open(MainActivity.class, launcher);
		assertNotNull(showing(splash, R.drawable.flash1company));

		// One second in, back is pressed and released; the splash must stay, so the key neither
		// closes it nor cuts the wait short.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).peekNextStartedActivity());

		// 1000 plus 1999 ms left it still waiting; this last millisecond reaches 3000 ms and fires
		// the switch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(splash.isFinishing());
		Premenu title = follow(splash, Premenu.class);
		for (int view : new int[] { R.drawable.aspiradora2, R.drawable.musicagris, R.drawable.simbolocontitulo,
				R.drawable.creditos, R.drawable.rankings, R.drawable.plays }) {
			assertNotNull(showing(title, view));
		}
		assertTrue(MusicManager.mp.isPlaying());
	}
}
