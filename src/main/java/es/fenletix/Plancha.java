/*
 * Runs one timed round of a drag-to-clear mini-game. onCreate reads score, lives, mute flag and
 * level from the launching Intent and lays out six wrinkle buttons at random slots, plus pause,
 * sound and decoration views. It then starts a Timer and a flame animation that share the same
 * time limit. Dragging over a wrinkle hides it; when none is visible the round is won, 100 points
 * are added and Olla starts, while if the Timer fires first one life is taken and PantGeneralPadre
 * starts. The AtomicBoolean acaba is the gate between the UI thread and the Timer thread, so only
 * one of these two endings runs.
 */
package es.fenletix;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class Plancha extends Activity{
	private MediaPlayer mediaPlayer;
	private ImageView llama;
	public int contador = 0;
	/**
	 * Number of wrinkle drawables; Math.random() * 3 truncated to int gives 0, 1 or 2, one per
	 * switch case below.
	 */
	public final int  numero_arrugas  = 3;
	/**
	 * Boxed score and lives, filled from the Intent extras; the touch listener and the Timer task
	 * rewrite them and pass them to the next screen.
	 */
	private Integer puntos = null;
	private Integer vidas = null;
	private boolean silencio;
	/**
	 * Starts true and is cleared only in onResume when music is started, so onPause pauses music
	 * only after onResume has started it.
	 */
	private boolean continueBGMusic;
	private int tiempoLimite;
	private static final int clickSoundPriority = 1;
	private SoundPool clickSound;
	private int  clickSoundId;
	private int nivel;
	/**
	 * One Timer per screen; once cancel() is called it runs no further tasks, and the pause, win
	 * and timeout paths all cancel it.
	 */
	private Timer timer = new Timer();
	/**
	 * Set once by whichever ending comes first: the win on the UI thread or the timeout on the
	 * Timer thread.
	 */
	private final AtomicBoolean acaba = new AtomicBoolean(false);
	private boolean musicPlaying = true;
	private TranslateAnimation moveLefttoRight = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		continueBGMusic = true;
		setContentView(R.layout.plancha);

		// At most ten streams on the music stream; clickSoundId is the sample that Sound plays.
		clickSound = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
		clickSoundId = clickSound.load(this, R.raw.button20, 1);

	
		// getExtras returns null for an Intent with no extras, so the caller must supply them; a
		// missing key gives 0 from getInt and false from getBoolean.
		Bundle bundle = getIntent().getExtras();
		puntos = bundle.getInt("puntos");
		vidas = bundle.getInt("vidas");
		silencio = bundle.getBoolean("silencio");
		musicPlaying = !silencio;
	
		nivel = bundle.getInt("nivel");

		// Limit in ms drops 1000 per level: nivel 0 gives 10000 and nivel 3 gives 7000. Past nivel
		// 10 the delay is negative, which Timer.schedule rejects with IllegalArgumentException.
		tiempoLimite = 10000 - (1000*nivel);
		
		
		timer.schedule(cambiar(), tiempoLimite );

		
		RelativeLayout lay = (RelativeLayout) findViewById(R.id.Relativ);
		lay.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.plancha));

		// Every view below is sized and placed as a fraction of these pixel sizes; for example, a
		// width of 1280 gives pause and sound buttons 102 px wide.
		DisplayMetrics d = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(d);

		
		final int height = d.heightPixels;
		final int width = d.widthPixels;

		llama = new ImageView(this);
		llama.setImageResource(R.drawable.llama);

		RelativeLayout.LayoutParams paramsllama = new RelativeLayout.LayoutParams(
				width, (int) (height * 0.10));
		paramsllama.leftMargin = 0;
		paramsllama.topMargin = 0; 

		lay.addView(llama, paramsllama);

		
		// The duration equals the Timer delay, so the flame tracks the countdown; with width 1280
		// and nivel 3 it moves 1100.8 px over 7000 ms. setFillAfter keeps it at the end position.
		moveLefttoRight = new TranslateAnimation(0, (float) (width * 0.86), 0, 0);
		moveLefttoRight.setDuration(tiempoLimite);
		moveLefttoRight.setFillAfter(true);
		llama.startAnimation(moveLefttoRight);
		
		
		final ImageButton stop = new ImageButton(this);
		stop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pauses));
		
		RelativeLayout.LayoutParams paramsstop= new RelativeLayout.LayoutParams(
				(int)(width * 0.08), (int)( height * 0.12));
		paramsstop.leftMargin =(int)(width * 0.9) ;
		paramsstop.topMargin = (int)(height * 0.78);
		
		lay.addView(stop, paramsstop);
		
		stop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				Sound(silencio);
				
				Intent myIntent = new Intent(Plancha.this,
						Pause.class);
				myIntent.putExtra("puntos", puntos);
				myIntent.putExtra("vidas", vidas);
				myIntent.putExtra("juego", 1);
				myIntent.putExtra("para", true);
				myIntent.putExtra("silencio", silencio);
				myIntent.putExtra("nivel", nivel);
				
				// Stops the countdown before leaving, so the timeout task cannot run while Pause
				// is shown; this activity is not finished here.
				moveLefttoRight.cancel();
				timer.cancel();
				
				startActivity(myIntent);
				} 
		});

		final ImageView arrugas = new ImageView(this);
		// The arrugas image is shown only on level 0.
		if(nivel > 0) arrugas.setVisibility(View.INVISIBLE);
		arrugas.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrugas));
		
		RelativeLayout.LayoutParams paramsarrugas = new RelativeLayout.LayoutParams(
				(int)(width * 0.4), (int)( height * 0.1));
		paramsarrugas.leftMargin = (int)(width * 0.63);
		paramsarrugas.topMargin = (int)(height * 0.1);
		
		lay.addView(arrugas, paramsarrugas);
		
		final ImageButton sonido = new ImageButton(this);
		if (silencio){
			sonido.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaa));
		}else{
			sonido.setBackgroundDrawable(getResources().getDrawable(R.drawable.musica));
		}

		RelativeLayout.LayoutParams paramssonido = new RelativeLayout.LayoutParams(
				(int)(width * 0.08), (int)( height * 0.12));
		paramssonido.leftMargin =(int)(width * 0.8) ;
		paramssonido.topMargin = (int)(height * 0.78);
		
		lay.addView(sonido, paramssonido);
		
		sonido.setOnClickListener(new View.OnClickListener() { 
			
			
			public void onClick(View v) {
				Sound(silencio);
				
				// musicPlaying, not silencio, chooses the branch. silencio is set before the
				// lifecycle call because onResume reads it to decide between starting and pausing
				// the music.
				if(!musicPlaying)
				{
					sonido.setBackgroundDrawable(getResources().getDrawable(R.drawable.musica));
					silencio = false;
					onResume();
					musicPlaying = true;
				}
				else
				{
					sonido.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaa));
					silencio = true;
					onPause();
					musicPlaying = false;
						
				}
			}
		});

		final ImageView icono = new ImageView(this);
		icono.setImageResource(R.drawable.bomba);

		RelativeLayout.LayoutParams paramsicono = new RelativeLayout.LayoutParams(
				(int)(width* 0.2), (int)( height *0.1));
		paramsicono.leftMargin = ((int)(width * 0.9));
		paramsicono.topMargin = 0; 

		lay.addView(icono, paramsicono);


		// mapTemp holds the 14 candidate slots keyed 0 to 13; mapButtons keys the six wrinkles 0
		// to 5, which the finish loop walks by index.
		final HashMap<Integer, LayoutParams> mapTemp = new HashMap<Integer, LayoutParams>();
		final HashMap<Integer, ImageButton> mapButtons = new HashMap<Integer, ImageButton>();
		
		
		RelativeLayout.LayoutParams paramsarruga0 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga0.leftMargin = ((int)(width * 0.1));
		paramsarruga0.topMargin = (int)(height * 0.25);
		mapTemp.put(0, paramsarruga0);
		
		RelativeLayout.LayoutParams paramsarruga1 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga1.leftMargin = ((int)(width * 0.4));
		paramsarruga1.topMargin = (int)(height * 0.55);
		mapTemp.put(1, paramsarruga1);
		
		RelativeLayout.LayoutParams paramsarruga2 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga2.leftMargin = ((int)(width * 0.55));
		paramsarruga2.topMargin = (int)(height * 0.3);
		mapTemp.put(2, paramsarruga2);
		
		RelativeLayout.LayoutParams paramsarruga3 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga3.leftMargin = ((int)(width * 0.65));
		paramsarruga3.topMargin = (int)(height * 0.5);
		mapTemp.put(3, paramsarruga3);
		
		RelativeLayout.LayoutParams paramsarruga4 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga4.leftMargin = ((int)(width * 0.1));
		paramsarruga4.topMargin = (int)(height * 0.5);
		mapTemp.put(4, paramsarruga4);
		
		RelativeLayout.LayoutParams paramsarruga5 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga5.leftMargin = ((int)(width * 0.2));
		paramsarruga5.topMargin = (int)(height * 0.65);
		mapTemp.put(5, paramsarruga5);
		
		RelativeLayout.LayoutParams paramsarruga6 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga6.leftMargin = ((int)(width * 0.4));
		paramsarruga6.topMargin = (int)(height * 0.2);
		mapTemp.put(6, paramsarruga6);
		
		RelativeLayout.LayoutParams paramsarruga7 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga7.leftMargin = ((int)(width * 0.25));
		paramsarruga7.topMargin = (int)(height * 0.1);
		mapTemp.put(7, paramsarruga7);
		
		RelativeLayout.LayoutParams paramsarruga8 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga8.leftMargin = ((int)(width * 0));
		paramsarruga8.topMargin = (int)(height * 0.7);
		mapTemp.put(8, paramsarruga8);
		
		RelativeLayout.LayoutParams paramsarruga9 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga9.leftMargin = ((int)(width * 0.65));
		paramsarruga9.topMargin = (int)(height * 0.57);
		mapTemp.put(9, paramsarruga9);
		
		RelativeLayout.LayoutParams paramsarruga10 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga10.leftMargin = ((int)(width * 0.65));
		paramsarruga10.topMargin = (int)(height * 0.3);
		mapTemp.put(10, paramsarruga10);
		
		RelativeLayout.LayoutParams paramsarruga11 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga11.leftMargin = ((int)(width * 0.2));
		paramsarruga11.topMargin = (int)(height * 0.1);
		mapTemp.put(11, paramsarruga11);
		
		RelativeLayout.LayoutParams paramsarruga12 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga12.leftMargin = ((int)(width * 0));
		paramsarruga12.topMargin = (int)(height * 0.5);
		mapTemp.put(12, paramsarruga12);
		
		RelativeLayout.LayoutParams paramsarruga13 = new RelativeLayout.LayoutParams(
				(int)(width * 0.15), (int)( height * 0.15));
		paramsarruga13.leftMargin = ((int)(width * 0));
		paramsarruga13.topMargin = (int)(height * 0.3);
		mapTemp.put(13, paramsarruga13);
		
		// A mutable copy, so that chosen slots can be removed; HashMap value order does not matter
		// because the pick below is random.
		List<RelativeLayout.LayoutParams> paramsList = new ArrayList<RelativeLayout.LayoutParams>(mapTemp.values());
		
		int i = 0;
		
		// Six wrinkles go into 14 slots, so 8 slots stay empty each round.
		for(;i<6;i++)
		{
			final ImageButton arruga = new ImageButton(this);
	
			int random = (int) (Math.random() * numero_arrugas);
			
			switch (random) {
			case 0: {
				arruga
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.arruga1_2));
				break;
			}
			case 1: {
				arruga
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.arruga2_2));
				break;
			}
			case 2: {
				arruga
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.arruga3_2));
				break;
			}
		
			}

			arruga.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {

					// Claiming ACTION_DOWN is what lets the later ACTION_MOVE events of the same
					// gesture reach this listener.
					case MotionEvent.ACTION_DOWN: {
						return true;
					}
					case MotionEvent.ACTION_MOVE: {
						// Any move event over the wrinkle clears it; no minimum distance is
						// checked.
						arruga.setVisibility(View.INVISIBLE);

						// the level ends once every wrinkle has been ironed away
						boolean finish = false;
						// Stops at the first visible wrinkle with finish false, so finish ends
						// true only if all six are hidden; with 0 to 4 hidden and 5 visible it
						// ends false.
						for (int j = 0; j < mapButtons.size(); j++) {
							if (mapButtons.get(j).getVisibility() == View.VISIBLE) {
								finish = false;
								j = mapButtons.size();
							} else
								finish = true;

						}
						// Marks the level as won only once, so further moves over the hidden
						// wrinkle and a timer task that is already running do not end it again.
						if (finish && acaba.compareAndSet(false, true))
						{
							// On a win, lives pass to Olla unchanged.
							puntos = puntos + 100;
							final Intent c = new Intent(Plancha.this, Olla.class);
							c.putExtra("puntos", puntos);
							c.putExtra("vidas", vidas);
							c.putExtra("silencio", silencio);
							c.putExtra("nivel", nivel);
							
							// Drops the pending timeout so it does not run after this screen is
							// gone.
							timer.cancel();
			
							startActivity(c);
							finish();
						}
						

						return true;
					}
					case MotionEvent.ACTION_OUTSIDE: {
						return false;
					}
					case MotionEvent.ACTION_CANCEL: {
						return false;
					}
					}
					return false;
				}
			});

			mapButtons.put(i, arruga);
			
			
			// place the wrinkle at a random position not used yet
			Random ra = new Random();
			// nextInt(size) picks among the slots still free, and removing that slot keeps two
			// wrinkles from sharing one. Across the loop the list shrinks from 14 to 8.
			int val = ra.nextInt(paramsList.size());
			lay.addView(arruga, paramsList.get(val));
			paramsList.remove(val);
		}
		
	}

	/**
	 * Returns a fresh task on each call, because a TimerTask can be scheduled only once.
	 */
	public TimerTask cambiar()
	{
		TimerTask tarea = new TimerTask() {

			public void run() {
				if (acaba.compareAndSet(false, true)) {
					// A timeout costs one life; points pass to PantGeneralPadre unchanged, with
					// juego 1.
					vidas = vidas - 1;
					final Intent c = new Intent(Plancha.this,
							PantGeneralPadre.class);
					c.putExtra("puntos", puntos);
					c.putExtra("vidas", vidas);
					c.putExtra("juego", 1);
					c.putExtra("silencio", silencio);
					c.putExtra("nivel", nivel);
					timer.cancel();

					// Runs on the Timer thread, not the UI thread.
					startActivity(c);
					finish();
				}
			}
		};
		return tarea;
	}

	
	
	/**
	 * Plays the click only when silencio is false, so muted play is silent.
	 */
	public void Sound(boolean silencio) {
		if (!silencio) {
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			// The current music-stream volume index is used for both the left and right channel,
			// at priority 1, with no loop and normal rate.
			float volume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
				clickSound.play(clickSoundId, volume, volume, clickSoundPriority,0, 1.0f);
		}
	}
	
	/**
	 * Consumes every key press without passing it to the default Activity handling, so hardware
	 * keys do nothing on this screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
	public void onPause() {
		super.onPause();	
		
		if (!continueBGMusic )
			MusicManager.pause();
		
	}
	
	public void onResume() {
		super.onResume();  
		
		// Called by the system and also by the sound button. When silencio is set it pauses the
		// music; otherwise it clears continueBGMusic and starts the track.
		if(silencio )
			MusicManager.pause();
		else {
			continueBGMusic = false;
			MusicManager.start(this, R.raw.chores_rules);
		}
	}

	// The click sounds are let go with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clickSound.release();
	}
}
