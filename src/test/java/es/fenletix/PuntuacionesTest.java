/*
 * Checks the ranking screen: it lists the five places from shared preferences, with 0 for places
 * never stored, and its back button returns to the title screen with the mute choice passed on and
 * closes.
 */
package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PuntuacionesTest extends GameTest {

	@Test
	public void rankingShowsTheStoredTopFiveWithZeroWhereNoneIsStored() {
		RuntimeEnvironment.getApplication().getSharedPreferences("puntuaciones", Context.MODE_PRIVATE).edit()
				.putInt("variable1", 900).putInt("variable2", 700).putInt("variable3", 200).commit();
		Puntuaciones ranking = open(Puntuaciones.class, false);
		assertEquals("1º-900\n2º-700\n3º-200\n4º-0\n5º-0", text(ranking));

		showing(ranking, R.drawable.back).performClick();
		Intent next = shadowOf(ranking).getNextStartedActivity();
		assertEquals(Premenu.class.getName(), next.getComponent().getClassName());
		// A default of true makes this fail unless the screen passed on false, the choice it was
		// opened with.
		assertFalse(next.getBooleanExtra("silencio", true));
		assertTrue(ranking.isFinishing());
	}
}
