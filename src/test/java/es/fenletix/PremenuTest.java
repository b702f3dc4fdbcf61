/*
 * Checks the title screen: play, credits and ranking each open their screen with the mute choice
 * passed on and play a click only when unmuted, the vacuum picture is animated, and the back key
 * is consumed so the screen stays open.
 */
package es.fenletix;

import static org.junit.Assert.assertEquals;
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

public class PremenuTest extends GameTest {

	@Test
	public void buttonsOpenTheirScreensWithTheMuteChoice() throws Exception {
		int[] buttons = { R.drawable.plays, R.drawable.creditos, R.drawable.rankings };
		Class<?>[] screens = { Menus.class, Creditos.class, Puntuaciones.class };
		for (int i = 0; i < buttons.length; i++) {
			for (boolean silencio : new boolean[] { false, true }) {
				Premenu title = open(Premenu.class, silencio);
				showing(title, buttons[i]).performClick();
				Intent next = shadowOf(title).getNextStartedActivity();
				assertEquals(screens[i].getName(), next.getComponent().getClassName());
				// The default is the opposite of the expected value, so a missing extra fails the
				// check instead of passing by chance.
				assertEquals(silencio, next.getBooleanExtra("silencio", !silencio));
				assertTrue(title.isFinishing());
				assertEquals(!silencio, played(title, R.raw.button20));
			}
		}
	}

	@Test
	public void vacuumCrossesTheScreenAndTheBackKeyIsConsumed() {
		Premenu title = open(Premenu.class, false);
		assertNotNull(showing(title, R.drawable.aspiradora2).getAnimation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		// True means the screen handled the key itself rather than letting the default back action
		// close it.
		assertTrue(title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(title.isFinishing());
		assertNull(shadowOf(title).getNextStartedActivity());
	}
}
