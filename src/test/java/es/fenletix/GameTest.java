package es.fenletix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Opens the game's screens the way the game opens them, and finds their views by the art they show. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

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

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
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
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			if (drawableOf(v.getBackground()) == drawable
					|| v instanceof ImageView && drawableOf(((ImageView) v).getDrawable()) == drawable) {
				return v;
			}
		}
		return null;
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
