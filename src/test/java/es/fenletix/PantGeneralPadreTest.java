/*
 * Checks the screen shown after a lost round: with lives left it shows the points and one
 * padre_feliz picture per life, then reopens the lost round after three seconds; at zero lives it
 * shows the final score, enters it into the top five kept in shared preferences, and stays until
 * the retry or menu button is tapped.
 */
package es.fenletix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PantGeneralPadreTest extends GameTest {

	/**
	 * Opens the screen with the extras the game passes on, juego being the round that was lost;
	 * the level is always 1 here.
	 */
	private static PantGeneralPadre between(int puntos, int vidas, int juego) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PantGeneralPadre.class);
		intent.putExtra("puntos", puntos);
		intent.putExtra("vidas", vidas);
		intent.putExtra("juego", juego);
		intent.putExtra("nivel", 1);
		intent.putExtra("silencio", true);
		return open(PantGeneralPadre.class, intent);
	}

	private static SharedPreferences ranking() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("puntuaciones", 0);
	}

	/**
	 * Writes the scores into places variable1 onward; places past the array's length keep what
	 * they had.
	 */
	private static void store(int... top) {
		SharedPreferences.Editor editor = ranking().edit();
		for (int i = 0; i < top.length; i++) {
			editor.putInt("variable" + (i + 1), top[i]);
		}
		editor.commit();
	}

	private static int[] stored() {
		int[] top = new int[5];
		for (int i = 0; i < 5; i++) {
			// -1 would show a place the screen never wrote.
			top[i] = ranking().getInt("variable" + (i + 1), -1);
		}
		return top;
	}

	@Test
	public void withLivesLeftItShowsThemAndReopensTheLostGameAfterThreeSeconds() {
		PantGeneralPadre screen = between(300, 2, 2);
		assertEquals("300", text(screen));
		assertEquals(2, allShowing(screen, R.drawable.padre_feliz).size());

		// The first frames draw the screen; a jump of the clock past them would hold the post back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2899));
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// Juego 2 reopens Olla, so the number picks which round is replayed.
		assertOpens(Olla.class, 300, 2, 1, shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void gameOverEntersTheScoreAndOffersRetryAndMenu() {
		store(500, 400, 300, 200, 100);
		PantGeneralPadre screen = between(350, 0, 3);
		assertEquals("YOUR SCORE: 350", text(screen));
		// 350 falls between 400 and 300, so it takes third place, 300 and 200 move down one and
		// 100 drops out.
		assertArrayEquals(new int[] { 500, 400, 350, 300, 200 }, stored());
		// Unlike the screen with lives left, four seconds pass and it still opens nothing by
		// itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(screen).getNextStartedActivity());

		showing(screen, R.drawable.play_agains).performClick();
		assertOpens(Plancha.class, 0, 3, 0, shadowOf(screen).getNextStartedActivity());
		showing(screen, R.drawable.menu_largos).performClick();
		assertEquals(Premenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void topFiveEntry() {
		// A score above the first moves every other down one place and drops the fifth.
		store(500, 400, 300, 200, 100);
		between(600, 0, 1);
		assertArrayEquals(new int[] { 600, 500, 400, 300, 200 }, stored());
		// A score that ties a stored one goes below it.
		store(500, 400, 300, 200, 100);
		between(300, 0, 1);
		assertArrayEquals(new int[] { 500, 400, 300, 300, 200 }, stored());
		// A score below the fifth changes nothing.
		store(500, 400, 300, 200, 100);
		between(50, 0, 1);
		assertArrayEquals(new int[] { 500, 400, 300, 200, 100 }, stored());
		// Places never written count as 0.
		ranking().edit().clear().commit();
		// With nothing stored every place reads as 0, so 50 takes first place and the places below
		// it are written as 0.
		between(50, 0, 1);
		assertArrayEquals(new int[] { 50, 0, 0, 0, 0 }, stored());
	}
}
