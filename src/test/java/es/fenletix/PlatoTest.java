/*
 * Checks the dish round: each of three stains goes through ten frames, each tap hides the frame
 * shown and reveals the next, and cleaning all three wins 100 points and sends the game to Plancha
 * with the level raised from 1 to 2; running out of time costs a life.
 */
package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class PlatoTest extends GameTest {

	private static int frame(Plato dish, int stain, int n) {
		// Frames are found by drawable name, m then the stain then o then the frame, so stain 2's
		// fifth frame is m2o5.
		return dish.getResources().getIdentifier("m" + stain + "o" + n, "drawable", "es.fenletix");
	}

	@Test
	public void eachTapShowsTheStainsNextFrameAndThreeCleanStainsWinTheRound() {
		Plato dish = round(Plato.class, 400, 2, 1);
		for (int stain = 1; stain <= 3; stain++) {
			for (int n = 1; n <= 10; n++) {
				assertNull(shadowOf(dish).getNextStartedActivity());
				View shown = showing(dish, frame(dish, stain, n));
				assertEquals(View.VISIBLE, shown.getVisibility());
				if (n < 10) {
					assertNull(showing(dish, frame(dish, stain, n + 1)));
				}
				touch(shown, MotionEvent.ACTION_DOWN, 5, 5);
				touch(shown, MotionEvent.ACTION_UP, 5, 5);
				assertEquals(View.INVISIBLE, shown.getVisibility());
			}
		}
		assertOpens(Plancha.class, 500, 2, 2, shadowOf(dish).getNextStartedActivity());
		assertTrue(dish.isFinishing());
	}

	@Test
	public void runningOutOfTimeCostsALife() throws Exception {
		Plato dish = round(Plato.class, 400, 3, 14);
		assertOpens(PantGeneralPadre.class, 400, 2, 14, nextWithin(dish, 5000));
	}
}
