/*
 * Checks the ironing round: six wrinkles drawn from three pictures sit at six different spots, a
 * press and a move over each one hides it, the sixth wins 100 points and opens Olla with the same
 * lives and level, and running out of time costs a life.
 */
package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class PlanchaTest extends GameTest {

	@Test
	public void ironingSixWrinklesOnSixSpotsWinsTheRound() {
		Plancha ironing = round(Plancha.class, 200, 2, 1);
		List<View> wrinkles = allShowing(ironing, R.drawable.arruga1_2, R.drawable.arruga2_2, R.drawable.arruga3_2);
		assertEquals(6, wrinkles.size());
		Set<String> spots = new HashSet<String>();
		for (View wrinkle : wrinkles) {
			RelativeLayout.LayoutParams spot = (RelativeLayout.LayoutParams) wrinkle.getLayoutParams();
			// Margins joined into a string make two wrinkles at the same spot collapse into one
			// entry, so a count of 6 means no two share a spot.
			spots.add(spot.leftMargin + "," + spot.topMargin);
		}
		assertEquals(6, spots.size());

		for (View wrinkle : wrinkles) {
			assertNull(shadowOf(ironing).getNextStartedActivity());
			touch(wrinkle, MotionEvent.ACTION_DOWN, 10, 10);
			touch(wrinkle, MotionEvent.ACTION_MOVE, 20, 10);
			assertEquals(View.INVISIBLE, wrinkle.getVisibility());
		}
		assertOpens(Olla.class, 300, 2, 1, shadowOf(ironing).getNextStartedActivity());
		assertTrue(ironing.isFinishing());
		// The finger keeps moving over the last wrinkle once it is hidden: the round is won once.
		touch(wrinkles.get(5), MotionEvent.ACTION_MOVE, 30, 10);
		assertNull(shadowOf(ironing).getNextStartedActivity());
	}

	@Test
	public void runningOutOfTimeCostsALife() throws Exception {
		Plancha ironing = round(Plancha.class, 300, 1, 9);
		// With one life left the lost round brings lives to 0, which PantGeneralPadre treats as
		// game over.
		assertOpens(PantGeneralPadre.class, 300, 0, 9, nextWithin(ironing, 5000));
	}
}
