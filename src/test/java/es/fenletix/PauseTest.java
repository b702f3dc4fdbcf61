/*
 * Checks the pause screen: each of the three minigames opens it with its points, lives, level and
 * a juego number from 1 to 3, the minigame's clock stops while paused, and continue reopens the
 * same minigame with the same extras; the menu button opens the title screen with the mute choice
 * passed on.
 */
package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PauseTest extends GameTest {

	@Test
	public void pauseStopsTheClockAndContinueReturnsToTheSameGame() throws Exception {
		List<Class<? extends Activity>> games = Arrays.asList(Plancha.class, Olla.class, Plato.class);
		// The levels at which each minigame's time runs out after two seconds.
		int[] levels = { 8, 8, 13 };
		Activity[] playing = new Activity[3];
		Intent[] paused = new Intent[3];
		for (int i = 0; i < 3; i++) {
			// Each game gets its own points and lives, 0 and 3, 100 and 2, 200 and 1, so a mix-up
			// between them shows in the extras.
			playing[i] = round(games.get(i), 100 * i, 3 - i, levels[i]);
			showing(playing[i], R.drawable.pauses).performClick();
			paused[i] = shadowOf(playing[i]).getNextStartedActivity();
			assertOpens(Pause.class, 100 * i, 3 - i, levels[i], paused[i]);
			assertEquals(i + 1, paused[i].getIntExtra("juego", 0));
		}
		// Longer than the two seconds these levels allow, so a clock still running would have
		// ended a round by now.
		Thread.sleep(2500);
		for (int i = 0; i < 3; i++) {
			assertNull(shadowOf(playing[i]).getNextStartedActivity());
			Pause pause = open(Pause.class, paused[i]);
			showing(pause, R.drawable.continu).performClick();
			assertOpens(games.get(i), 100 * i, 3 - i, levels[i], shadowOf(pause).getNextStartedActivity());
			assertTrue(pause.isFinishing());
		}
	}

	@Test
	public void pauseMenuOpensTheTitleScreen() {
		Olla pot = round(Olla.class, 200, 2, 0);
		showing(pot, R.drawable.pauses).performClick();
		Pause pause = follow(pot, Pause.class);
		showing(pause, R.drawable.menu_largos).performClick();
		Intent next = shadowOf(pause).getNextStartedActivity();
		assertEquals(Premenu.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("silencio", false));
		assertTrue(pause.isFinishing());
	}
}
