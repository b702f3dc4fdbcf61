package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Opens the game's screens the way the game opens them, and finds their views by the art they show. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	private static final List<Activity> opened = new ArrayList<Activity>();

	@Before
	public void setUpHost() {
		// Premenu and Menus start animations that repeat two billion times: frames wait until asked.
		ShadowChoreographer.setPaused(true);
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://es.fenletix/" + R.raw.chores_rules),
				new ShadowMediaPlayer.MediaInfo(200, 0));
		// Each test starts with no track loaded, as the game does when it is launched.
		MusicManager.mp = null;
	}

	@After
	public void stopClocks() throws IllegalAccessException {
		// A minigame's Timer runs on real time: one left running would fire into a later test.
		for (Activity screen : opened) {
			for (Field f : screen.getClass().getDeclaredFields()) {
				if (f.getType() == Timer.class) {
					f.setAccessible(true);
					((Timer) f.get(screen)).cancel();
				}
			}
		}
		opened.clear();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		opened.add(activity);
		return activity;
	}

	/** A screen opened with the mute choice that the screen before passes on. */
	static <T extends Activity> T open(Class<T> screen, boolean silencio) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("silencio", silencio);
		return open(screen, intent);
	}

	/** A minigame or round screen, opened with the extras that the game passes between them. */
	static <T extends Activity> T round(Class<T> screen, int puntos, int vidas, int nivel) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("puntos", puntos);
		intent.putExtra("vidas", vidas);
		intent.putExtra("nivel", nivel);
		intent.putExtra("silencio", true);
		return open(screen, intent);
	}

	/** Waits, on real time, for the screen to close; then what it started, or null. */
	static Intent nextWithin(Activity from, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!from.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return shadowOf(from).getNextStartedActivity();
	}

	/** Checks that the intent opens the screen with the given points, lives and level. */
	static void assertOpens(Class<?> screen, int puntos, int vidas, int nivel, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(puntos, intent.getIntExtra("puntos", -1));
		assertEquals(vidas, intent.getIntExtra("vidas", -1));
		assertEquals(nivel, intent.getIntExtra("nivel", -1));
		assertTrue(intent.getBooleanExtra("silencio", false));
	}

	/** The screen that the given one started, opened with the intent it was given. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	/** The view on the screen that shows the given drawable, as its background or its image. */
	static View showing(Activity screen, int drawable) {
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		if (drawableOf(root.getBackground()) == drawable) {
			return root;
		}
		List<View> views = allShowing(screen, drawable);
		return views.isEmpty() ? null : views.get(0);
	}

	/** Every view placed on the screen that shows one of the given drawables. */
	static List<View> allShowing(Activity screen, int... drawables) {
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			for (int drawable : drawables) {
				if (drawableOf(v.getBackground()) == drawable
						|| v instanceof ImageView && drawableOf(((ImageView) v).getDrawable()) == drawable) {
					views.add(v);
				}
			}
		}
		return views;
	}

	/** A finger's touch on the view, at the given point of the screen. */
	static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The text that the screen shows. */
	static String text(Activity screen) {
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof TextView) {
				return ((TextView) root.getChildAt(i)).getText().toString();
			}
		}
		return null;
	}

	/** Whether the screen played the given sound through one of its sound pools. */
	static boolean played(Activity screen, int sound) throws IllegalAccessException {
		for (Field f : screen.getClass().getDeclaredFields()) {
			if (f.getType() == SoundPool.class) {
				f.setAccessible(true);
				if (shadowOf((SoundPool) f.get(screen)).wasResourcePlayed(sound)) {
					return true;
				}
			}
		}
		return false;
	}

	private static int drawableOf(Drawable d) {
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}
}
