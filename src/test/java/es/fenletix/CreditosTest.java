/*
 * Checks the credits screen: its credits art scrolls from below its place to above it, and the
 * back button reopens the title screen with the mute choice passed on and closes the credits.
 */
package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;

public class CreditosTest extends GameTest {

	@Test
	public void creditsScrollUpAndBackReturnsToTheTitleScreenWithTheMuteChoice() {
		Creditos credits = open(Creditos.class, true);
		Animation scroll = showing(credits, R.drawable.creditos_1).getAnimation();
		scroll.initialize(1, 1, 1, 1);
		scroll.setStartTime(0);
		float[] start = new float[9], end = new float[9];
		Transformation t = new Transformation();
		scroll.getTransformation(0, t);
		t.getMatrix().getValues(start);
		scroll.getTransformation(scroll.getDuration(), t);
		t.getMatrix().getValues(end);
		// Index 5 of the matrix values is the vertical translation, so a positive start and a
		// negative end mean the art begins shifted down and ends shifted up.
		assertTrue(end[5] < 0 && 0 < start[5]);

		showing(credits, R.drawable.back).performClick();
		Intent next = shadowOf(credits).getNextStartedActivity();
		assertEquals(Premenu.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("silencio", false));
		assertTrue(credits.isFinishing());
	}
}
