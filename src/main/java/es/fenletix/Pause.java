/*
 * Pause screen: a full-screen image with Continue and Menu buttons over a layout from XML.
 * Continue reopens the game chosen by the "juego" extra and hands back score, lives, sound flag
 * and level so play resumes from the same state. Menu goes to Premenu with only the sound flag.
 * Both buttons finish this activity. Music on resume follows the "para" extra rather than
 * silencio, and a SoundPool click, released in onDestroy, plays on each press.
 */
package es.fenletix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Pause extends Activity {
	private Integer puntos;
	private Integer juego;
	private Integer vidas;
	/**
	 * From the extras: true keeps the music paused on resume, false starts it.
	 */
	private boolean para;
	private boolean silencio;
	private int nivel;
	private SoundPool click;
	private int soundID;
	MediaPlayer mp = new MediaPlayer();
	private boolean continueBGMusic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Same scheme as the score screen: onPause pauses the music only after onResume has
		// cleared this flag.
		continueBGMusic = true;
		setContentView(R.layout.pause);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.Relativ3);


		// SOUNDPOOL
		// initialize SoundPool variables
		click = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundID = click.load(this, R.raw.button20, 1);
		
		// handle extras
		Bundle extras = getIntent().getExtras();
		juego = extras.getInt("juego");
		puntos = extras.getInt("puntos");
		vidas = extras.getInt("vidas");
		para = extras.getBoolean("para");
		silencio = extras.getBoolean("silencio");
		nivel = extras.getInt("nivel", nivel);
		// variables para la adaptacion a la pantalla
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int h = metrics.heightPixels;
		int w = metrics.widthPixels;
		
		// Added first and sized to the whole display, so the buttons added after it draw on top.
		final ImageView fondo = new ImageView(this);
		fondo.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ppause3));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				w, h);
		params.leftMargin = 0;
		params.topMargin = 0;
		params.rightMargin = 0;
		params.bottomMargin = 0;
		rl.addView(fondo, params);

		// =========BOTONES============
		// Continuar
		final ImageView continuar = new ImageView(this);
		continuar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.continu));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int) (w * 0.25), (int) (h * 0.15));
		params1.leftMargin = (int) (w * 0.2);
		params1.topMargin = (int) (h * 0.6);
		rl.addView(continuar, params1);
		continuar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View grupobotones) {
				Sound(silencio);
				// juego 1, 2 and 3 select Plancha, Olla and Plato; the state read in onCreate is
				// passed back unchanged.
				Intent intent = new Intent();
				switch (juego) {
				case 1:
					intent = new Intent(Pause.this, Plancha.class);
					break;
				case 2:
					intent = new Intent(Pause.this, Olla.class);
					break;
				case 3:
					intent = new Intent(Pause.this, Plato.class);
					break;
				}
				intent.putExtra("puntos", puntos);
				intent.putExtra("vidas", vidas);
				intent.putExtra("silencio", silencio);
				intent.putExtra("nivel", nivel);
				startActivity(intent);
				finish();
			}
		});

		// Menus
		final ImageView menus = new ImageView(this);
		menus.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_largos));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) (w * 0.25), (int) (h * 0.15));
		params2.leftMargin = (int) (w * 0.55);
		params2.topMargin = (int) (h * 0.6);
		rl.addView(menus, params2);
		menus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View grupobotones) {
				Sound(silencio);
				// Leaving to the menu drops score, lives and level.
				Intent myIntent = new Intent(Pause.this, Premenu.class);
				myIntent.putExtra("silencio", silencio);
				startActivity(myIntent);
				finish();
			}
		});

	}// CIERRE DEL ONCREATE

	public void Sound(boolean silencio) {
		// SONIDOS
		if (silencio == false) {
			AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			float streamVolume = mgr
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			click.play(soundID, streamVolume, streamVolume, 1, 0, 1f);
		}

	}

	// MUSICA DE FONDO
	@Override
	public void onPause() {
		super.onPause();
		if (!continueBGMusic)
			MusicManager.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Music depends on para, not silencio; with para false the chores_rules track is started
		// through MusicManager.
		if (para == false) {
			continueBGMusic = false;
			MusicManager.start(this, R.raw.chores_rules);
		}
		else {
			MusicManager.pause();
			
		}
	}

	// TECLA FISICA DEL MOVIL
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, is consumed, so the pause screen is left only through its two
		// buttons.
		return true;
	}


	// The click sounds and players are let go with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		click.release();
		mp.release();
	}
} // FIN DE LA ACTIVITY
