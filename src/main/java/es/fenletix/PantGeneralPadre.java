/*
 * Shows the between-rounds screen: up to three life icons and the score on a light blue
 * background, sized from the display's pixel size. While lives remain, a timer forwards score,
 * lives, sound flag and level to the game screen picked by the "juego" extra after three seconds,
 * then closes. At zero lives it shows a final score, inserts it into a five-slot high-score table
 * kept in shared preferences, and offers a sound toggle, a retry button and a menu button.
 * Background music follows silencio through MusicManager in onResume and onPause, and a SoundPool
 * click plays on each button press.
 */
package es.fenletix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PantGeneralPadre extends Activity {
	/**
	 * Boxed, so puntos.toString() can render the score; filled from the launching intent's extras
	 * in onCreate.
	 */
	private Integer puntos = null;
	private Integer vidas = null;
	private Integer juego = null;
	private Intent intent = null;
	private boolean silencio;
	/**
	 * Working copies of the five stored high scores, slot 1 the highest; read only on the
	 * game-over path, with 0 as the default for a missing key.
	 */
	private int p1 = 0;
	private int p2 = 0;
	private int p3 = 0;
	private int p4 = 0;
	private int p5 = 0;
	private SharedPreferences guardar;
	private int nivel;
	private SoundPool click;
	private int soundID;
	private MediaPlayer mp;
	private final int DURACION_SPLASH = 3000; // 3 segundos
	/**
	 * Set true in onCreate so an onPause before any music start leaves MusicManager alone;
	 * onResume with sound on sets it false, and from then on onPause pauses the music.
	 */
	private boolean continueBGMusic;
	/**
	 * Starts as the inverse of silencio and is flipped by the sound toggle button.
	 */
	private boolean musicOn = true;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	continueBGMusic = true;
	setContentView(R.layout.p_general_padre);
	// Private preferences file holding the high-score keys variable1 (best) to variable5.
	guardar = getSharedPreferences("puntuaciones", MODE_PRIVATE);
	
	// initialize SoundPool variables
	click = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	soundID = click.load(this, R.raw.button20, 1);
	
	// extras
	Bundle extras = getIntent().getExtras();
	puntos = extras.getInt("puntos");
	vidas = extras.getInt("vidas");
	juego = extras.getInt("juego");
	silencio = extras.getBoolean("silencio");
	musicOn = !silencio;
	nivel = extras.getInt("nivel");
	// The automatic jump is scheduled only while lives remain; at zero the screen waits for a
	// button press.
	if (vidas > 0) {
		// The Handler is created on the main thread, so run() executes on the UI thread after
		// DURACION_SPLASH milliseconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// juego 1, 2 and 3 select Plancha, Olla and Plato.
				switch (juego) {
				case 1:
					if (vidas > 0) {
						intent = new Intent(PantGeneralPadre.this,
								Plancha.class);
					} else {
						intent = new Intent(PantGeneralPadre.this,
								Menus.class);
					}
					break;
				case 2:
					if (vidas > 0) {
						intent = new Intent(PantGeneralPadre.this, Olla.class);
					} else {
						intent = new Intent(PantGeneralPadre.this,
								Menus.class);
					}
					break;
				case 3:
					if (vidas > 0) {
						intent = new Intent(PantGeneralPadre.this,
								Plato.class);
					} else {
						intent = new Intent(PantGeneralPadre.this,
								Menus.class);
					}
					break;
				}
				// The next screen receives score, lives, sound flag and level, but not "juego".
				intent.putExtra("puntos", puntos);
				intent.putExtra("vidas", vidas);
				intent.putExtra("silencio", silencio);
				intent.putExtra("nivel", nivel);
				startActivity(intent);
				// Cierra el layout. La actividad se destruirá
				finish();
			}
		}, DURACION_SPLASH);// espera un tiempo en el hilo principal...
	}
	// ========VARIABLES PARA LA ADAPTACION A LA PANTALLA=========//
	DisplayMetrics metrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	int h = metrics.heightPixels;
	int w = metrics.widthPixels;
	// Scale factors against a 1024x552 reference; tam keeps the smaller one so text fits both
	// axes. Example: on 1280x720, hp is about 1.30 and wp is 1.25, so tam is 1.25 and the score
	// text size is 150.
	float hp = (h / 552F);
	float wp = (w / 1024F);
	float tam = hp;
	if (hp > wp)
		tam = wp;
	// =========BOTONES============
	RelativeLayout rl = (RelativeLayout) findViewById(R.id.Relativ);
	rl.setBackgroundColor(getResources().getColor(R.color.AzulClaro));

	// Vida 1
	final ImageView vida1 = new ImageView(this);
	vida1.setBackgroundDrawable(getResources().getDrawable(
			R.drawable.padre_feliz));
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			(int) (w * 0.2), (int) (h * 0.45));
	params.leftMargin = (int) (w * 0.2);
	params.topMargin = (int) (h * 0.1);
	rl.addView(vida1, params);
	// Vida 2
	final ImageView vida2 = new ImageView(this);
	vida2.setBackgroundDrawable(getResources().getDrawable(
			R.drawable.padre_feliz));
	RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
			(int) (w * 0.2), (int) (h * 0.45));
	params1.leftMargin = (int) (w * 0.41);
	params1.topMargin = (int) (h * 0.1);
	rl.addView(vida2, params1);
	// Vida 3
	final ImageView vida3 = new ImageView(this);
	vida3.setBackgroundDrawable(getResources().getDrawable(
			R.drawable.padre_feliz));
	RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
			(int) (w * 0.2), (int) (h * 0.45));
	params2.leftMargin = (int) (w * 0.61);
	params2.topMargin = (int) (h * 0.1);
	rl.addView(vida3, params2);
	// ======PUNTUACION======//
	if (vidas > 0) {
		final Button Puntos = new Button(this);
		Puntos.setBackgroundColor(Color.TRANSPARENT);
		Puntos.setTextSize(120 * tam);
		Puntos.setTextColor(Color.WHITE);
		Typeface font = Typeface.createFromAsset(getAssets(),"CabinSketch-Bold.otf");
		Puntos.setTypeface(font);
		Puntos.setText(puntos.toString());
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				(int) (w * 0.6), (int) (h * 0.4));
		params3.leftMargin = (int) (w * 0.2);
		params3.topMargin = (int) (h * 0.55);
		rl.addView(Puntos, params3);
	}
	// =======VIDAS==========//
	if (vidas == 2) {
		vida3.setBackgroundColor(Color.TRANSPARENT);
	}
	if (vidas == 1) {
		vida2.setBackgroundColor(Color.TRANSPARENT);
		vida3.setBackgroundColor(Color.TRANSPARENT);
	}

	if (vidas == 0) {
		vida1.setBackgroundColor(Color.TRANSPARENT);
		vida2.setBackgroundColor(Color.TRANSPARENT);
		vida3.setBackgroundColor(Color.TRANSPARENT);
		
		
		// Full-width banner across the top of the game-over screen.
		final ImageButton end = new ImageButton(this);
		Typeface font = Typeface.createFromAsset(getAssets(),"CabinSketch-Bold.otf");
		 end.setBackgroundDrawable(getResources().getDrawable(R.drawable.chores_rules_s));
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				w, (int) (h * 0.25));
		params3.leftMargin = 0;
		params3.topMargin = (int) (h * 0.1);
		rl.addView(end, params3);
		final Button Puntos = new Button(this);
		Puntos.setBackgroundColor(Color.TRANSPARENT);
		Puntos.setTextSize(60 * tam);
		Puntos.setTextColor(Color.WHITE);
		Puntos.setTypeface(font);
		Puntos.setText("YOUR SCORE: " + puntos.toString());
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				(int) (w * 0.8), (int) (h * 0.4));
		params4.leftMargin = (int) (w * 0.1);
		params4.topMargin = (int) (h * 0.23);
		rl.addView(Puntos, params4);
		// /===== ESCRITURA DE LA PUNTUACION ========//
		SharedPreferences.Editor editor = guardar.edit();
		p1 = guardar.getInt("variable1", p1);
		p2 = guardar.getInt("variable2", p2);
		p3 = guardar.getInt("variable3", p3);
		p4 = guardar.getInt("variable4", p4);
		p5 = guardar.getInt("variable5", p5);
		// Nested comparisons find the slot; every entry below it moves down one place and the old
		// fifth score is dropped. Example: stored 50,40,30,20,10 with puntos 35 gives
		// 50,40,35,30,20. A score equal to an entry does not pass it, and a score not above p5
		// writes nothing.
		if (puntos > p5) {// la quinta puntuacion
			if (puntos > p4) {// la cuarta puntuacion
				if (puntos > p3) {// la tercera puntuacion
					if (puntos > p2) {// la segunda puntuacion
						if (puntos > p1) {// la primera puntuacion
							editor.putInt("variable5", p4);
							editor.putInt("variable4", p3);
							editor.putInt("variable3", p2);
							editor.putInt("variable2", p1);
							editor.putInt("variable1", puntos);
							editor.commit();
						} else {
							editor.putInt("variable5", p4);
							editor.putInt("variable4", p3);
							editor.putInt("variable3", p2);
							editor.putInt("variable2", puntos);
							editor.commit();
						}
					} else {
						editor.putInt("variable5", p4);
						editor.putInt("variable4", p3);
						editor.putInt("variable3", puntos);
						editor.commit();
					}
				} else {
					editor.putInt("variable5", p4);
					editor.putInt("variable4", puntos);
					editor.commit();
				}
			} else {
				editor.putInt("variable5", puntos);
				editor.commit();
			}
		}
		// ========================FIN DE LA INTRODUCCION DE RECORDS================
		final ImageButton silence = new ImageButton(this);
		if (silencio) {
			silence.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.musicaa));
		} else {
			silence.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.musica));
		}
		final RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				(int) (w * 0.08), (int) (h * 0.12));
		params5.leftMargin = (int) (w * 0.9);
		params5.topMargin = (int) (h * 0.78);
		rl.addView(silence, params5);
		silence.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View grupobotones) {
				// Uses silencio from before the toggle, so switching sound off plays a click and
				// switching it on does not.
				Sound(silencio);
				// onResume and onPause are called directly to reuse the music logic: onResume
				// starts MusicManager because silencio is now false, and onPause pauses it only
				// once continueBGMusic has been cleared.
				if (!musicOn) {
					silence.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.musica));
					silencio = false;
					onResume();
					musicOn = true;
				} else {
					silence.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.musicaa));
					silencio = true;
					onPause();
					musicOn = false;
				}
			}
		});
		// Retry always starts a fresh Plancha run with 3 lives, 0 points and level 0, keeping the
		// current sound setting.
		final ImageView retry = new ImageView(this);
		retry.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.play_agains));
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				(int) (w * 0.25), (int) (h * 0.15));
		params6.leftMargin = (int) (w * 0.2);
		params6.topMargin = (int) (h * 0.6);
		rl.addView(retry, params6);
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View grupobotones) {
				Sound(silencio);
				Intent myIntent = new Intent(PantGeneralPadre.this,
						Plancha.class);
				myIntent.putExtra("vidas", 3);
				myIntent.putExtra("puntos", 0);
				myIntent.putExtra("silencio", silencio);
				myIntent.putExtra("nivel", 0);
				startActivity(myIntent);
				finish();
			}
		});
		
		// Menu goes to Premenu, carrying only the sound flag.
		final ImageView menus = new ImageView(this);
		menus.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_largos));
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				(int) (w * 0.25), (int) (h * 0.15));
		params7.leftMargin = (int) (w * 0.55);
		params7.topMargin = (int) (h * 0.6);
		rl.addView(menus, params7);
		menus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View grupobotones) {
				Sound(silencio);
				Intent myIntent = new Intent(PantGeneralPadre.this,
						Premenu.class);
				myIntent.putExtra("silencio", silencio);
				startActivity(myIntent);
				finish();
			}
		});
	}
}

/**
 * Plays the click only when sound is on; both channel volumes are taken from the music stream's
 * current volume.
 */
public void Sound(boolean silencio) {
	// SONIDOS
	if (!silencio) {
		AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		float streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

		click.play(soundID, streamVolume, streamVolume, 1, 0, 1f);
	}
}
//===MUSICA DE FONDO===//
@Override
public void onPause() {
	super.onPause();
	// Pauses only after onResume has cleared continueBGMusic.
	if (!continueBGMusic)
		MusicManager.pause();
}

@Override
public void onResume() {
	super.onResume();
	// When silent the music is paused; otherwise continueBGMusic is cleared and the chores_rules
	// track is started through MusicManager.
	if (silencio)
		MusicManager.pause();
	else {
		continueBGMusic = false;
		MusicManager.start(this, R.raw.chores_rules);
	}
}
//===TECLA FISICA DEL MOVIL===//
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Every key, back included, is consumed, so this screen is left only by the timer or its
	// buttons.
	return true;
}

// The click sounds are let go with the screen.
@Override
protected void onDestroy() {
	super.onDestroy();
	click.release();
}
}
