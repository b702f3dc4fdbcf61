/*
 * Checks the room screen: tapping the father starts a new game in Plancha with 0 points, 3 lives
 * and level 0, and each tap on the lamp swaps the room between its lit and unlit art with a click
 * sound.
 */
package es.fenletix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class MenusTest extends GameTest {

	@Test
	public void tappingTheFatherStartsANewGameInPlancha() {
		Menus room = open(Menus.class, true);
		showing(room, R.drawable.padre).performClick();
		assertOpens(Plancha.class, 0, 3, 0, shadowOf(room).getNextStartedActivity());
		assertTrue(room.isFinishing());
	}

	@Test
	public void tappingTheLampSwitchesItOnAndOffWithItsOwnClick() throws Exception {
		// Opened unmuted, so the screen plays its click and the sound pool can be checked for it.
		Menus room = open(Menus.class, false);
		ViewGroup salon = (ViewGroup) showing(room, R.drawable.salonsp);
		// The lamp's tap area is the last view placed, over the lamp drawn in the background.
		View lamp = salon.getChildAt(salon.getChildCount() - 1);

		lamp.performClick();
		assertNotNull(showing(room, R.drawable.salonencendidosp));
		assertTrue(played(room, R.raw.button30));
		lamp.performClick();
		assertNotNull(showing(room, R.drawable.salonsp));
	}
}
