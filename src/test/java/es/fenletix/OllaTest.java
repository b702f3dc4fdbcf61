/*
 * Checks the pot round: dragging a piece into the pot hides it, and the fourth piece in wins 100
 * points and opens Plato with the same lives and level; drops elsewhere leave a piece in play;
 * running out of time costs a life and opens PantGeneralPadre.
 */
package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;

public class OllaTest extends GameTest {

	private static final int[] PIECES = { R.drawable.trozo1, R.drawable.trozo2, R.drawable.trozo3, R.drawable.trozo4 };

	/** Drags the piece by its corner until that corner is at the given fractions of the screen. */
	private static void drag(Olla pot, int piece, double x, double y) {
		DisplayMetrics screen = pot.getResources().getDisplayMetrics();
		View view = showing(pot, piece);
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// The target is a fraction of the display, so on a 1000-pixel-wide screen 0.7 lands at x
		// 700; the press starts at the piece's own top-left margin, where the drag takes hold.
		float toX = (float) (screen.widthPixels * x), toY = (float) (screen.heightPixels * y);
		touch(view, MotionEvent.ACTION_DOWN, at.leftMargin, at.topMargin);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	@Test
	public void fourPiecesDroppedIntoThePotWinTheRound() {
		Olla pot = round(Olla.class, 300, 2, 1);
		for (int piece : PIECES) {
			assertNull(shadowOf(pot).getNextStartedActivity());
			drag(pot, piece, 0.7, 0.4);
			assertEquals(View.INVISIBLE, showing(pot, piece).getVisibility());
		}
		assertOpens(Plato.class, 400, 2, 1, shadowOf(pot).getNextStartedActivity());
		assertTrue(pot.isFinishing());
	}

	@Test
	public void aDropOutsideThePotCountsNothing() {
		Olla pot = round(Olla.class, 300, 2, 1);
		// One miss lands left of the pot at 0.5 and one below it at 0.8, and both pieces stay
		// visible.
		drag(pot, R.drawable.trozo1, 0.5, 0.4);
		drag(pot, R.drawable.trozo2, 0.7, 0.8);
		assertEquals(View.VISIBLE, showing(pot, R.drawable.trozo1).getVisibility());
		assertEquals(View.VISIBLE, showing(pot, R.drawable.trozo2).getVisibility());
		drag(pot, R.drawable.trozo3, 0.7, 0.4);
		drag(pot, R.drawable.trozo4, 0.7, 0.4);
		// A missed piece can be dragged again, and the round waits until all four are in.
		drag(pot, R.drawable.trozo1, 0.7, 0.4);
		assertNull(shadowOf(pot).getNextStartedActivity());
		drag(pot, R.drawable.trozo2, 0.7, 0.4);
		assertOpens(Plato.class, 400, 2, 1, shadowOf(pot).getNextStartedActivity());
	}

	@Test
	public void runningOutOfTimeCostsALife() throws Exception {
		// At level 9 the clock runs out within the five seconds waited; lives drop from 2 to 1
		// while points and level stay.
		Olla pot = round(Olla.class, 300, 2, 9);
		assertOpens(PantGeneralPadre.class, 300, 1, 9, nextWithin(pot, 5000));
	}
}
