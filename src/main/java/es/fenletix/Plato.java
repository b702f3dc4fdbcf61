/*
 * Runs one timed round of a tap game: three stains sit on a plate, each drawn as ten frames, and
 * each tap on the shown frame of a stain swaps in its next frame until all ten are gone. Score,
 * lives, level and mute state arrive as intent extras and are sent on to the next screen. Clearing
 * all three stains first adds 100 points, raises the level and opens Plancha; if the timer fires
 * first, a life is taken and control goes to PantGeneralPadre. The shared flag acaba lets only one
 * of these two endings run, and a flame sliding across the top bar shows the same time limit.
 */
package es.fenletix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own touch listener for all thirty stain frames, while the mute and pause buttons use
 * their own click listeners.
 */
public class Plato extends Activity implements View.OnTouchListener {

	/**
	 * Score as received in the extras; it changes only when a win ends the round, and is then
	 * passed on.
	 */
	private Integer puntos = null;
	private Integer vidas = null;
	/**
	 * Map key of the frame put on screen first for every stain.
	 */
	private Integer primera_mancha = 1;
	/**
	 * Frames of the first stain, keyed 1 to 10 in drawing order; a key is removed as its frame is
	 * tapped, so size() tells how many frames remain.
	 */
	private HashMap<Integer,ImageButton> hash1 = null;
	private HashMap<Integer,ImageButton> hash2 = null;
	private HashMap<Integer,ImageButton> hash3 = null;
	private RelativeLayout.LayoutParams params1 = null;
	/**
	 * Holds the single loss task from cambiar; once cancelled it accepts no more tasks.
	 */
	private Timer timer = new Timer();
	/**
	 * Set by whichever ending runs first, the win in onTouch on the UI thread or the timer task on
	 * its own thread; compareAndSet makes the other ending back out.
	 */
	private final AtomicBoolean acaba = new AtomicBoolean(false);
	/**
	 * Number of stains whose tenth frame has been tapped; three wins the round.
	 */
	private Integer contador = null;
	private ImageView llama;
	/**
	 * True until onResume starts the music; while it is true, onPause leaves the music playing.
	 */
	private boolean continueBGMusic;
	private SoundPool click;
	private int soundID;
	private boolean musicOn = true;
	/**
	 * Mute state from the previous screen, flipped by the mute button and passed along to every
	 * next screen.
	 */
	private boolean silencio;
  /**
   * Round length in milliseconds, shared by the loss timer and the flame animation.
   */
  private int tiempoLimite ;
  private	 int nivel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.continueBGMusic = true; 
		setContentView(R.layout.plato);
		// Up to ten click sounds can play at once; load runs in the background and returns the id
		// that Sound plays.
		click = new SoundPool(10,AudioManager.STREAM_MUSIC, 0);
		soundID = click.load(this, R.raw.button20, 1);
		contador = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen size in pixels; every view below is sized and placed as a fraction of it.
		int h = metrics.heightPixels ;
		int w = metrics.widthPixels ;

		Bundle extras = getIntent().getExtras();
		// getInt gives 0 for a missing key.
		this.puntos =  extras.getInt("puntos");
		this.vidas = extras.getInt("vidas");
		// The default is the field's initial false, so a missing extra means sound on.
		silencio = extras.getBoolean("silencio", this.silencio);
		musicOn = !silencio;
		this.nivel = extras.getInt("nivel");
		// Each level cuts a second: nivel 3 gives 12000 ms. Timer.schedule rejects a negative
		// delay, so this expects nivel of at most 15.
		tiempoLimite = 15000-this.nivel*1000;
		// The loss task is armed before any view exists, so a win must cancel it.
		timer.schedule(cambiar(), tiempoLimite);


		final RelativeLayout rl = (RelativeLayout)findViewById(R.id.Relativ);
		rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.plato));

		hash1 = new HashMap<Integer,ImageButton>();
		hash2 = new HashMap<Integer,ImageButton>();
		hash3 = new HashMap<Integer,ImageButton>();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int)(w*.2),(int)(h*.2));
		params.leftMargin = (int)(w*.34);
		params.topMargin = (int)(h*.27);


		final ImageButton silence = new ImageButton(Plato.this);
		if (silencio)
			silence.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.musicaa));
		else
			silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musica));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int)(w*.08),(int)(h*.12));
		params1.leftMargin = (int)(w*.80);
		params1.topMargin = (int)(h*.78);
		rl.addView(silence,params1);

		silence.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Sound(silencio);
				// The branch follows musicOn, which starts as the opposite of silencio. Sound runs
				// before the flag flips, so the click plays only when music is being turned off.
				if (!musicOn) {
					silence.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.musica));
					silencio = false;
					// Called directly, not by the system; with silencio now false, onResume clears
					// continueBGMusic and starts the music.
					Plato.this.onResume();
					musicOn = true;

				} else {
					silence.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.musicaa));
					silencio = true;
					// Pauses the music only because onResume has already set continueBGMusic to
					// false.
					Plato.this.onPause();

					musicOn = false;
				}
			}
		});


		

		ImageButton mancha = new ImageButton(Plato.this);
		mancha.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o1));
		// The view id is the stain number, 1 for all ten frames here, and onTouch switches on it
		// to pick the map.
		mancha.setId(1);
		hash1.put(1, mancha);

		ImageButton mancha1 = new ImageButton(Plato.this);
		mancha1.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o2));
		mancha1.setId(1);
		hash1.put(2, mancha1);

		ImageButton mancha2 = new ImageButton(Plato.this);
		mancha2.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o3));
		mancha2.setId(1);
		hash1.put(3, mancha2);

		ImageButton mancha3 = new ImageButton(Plato.this);
		mancha3.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o4));
		mancha3.setId(1);
		hash1.put(4, mancha3);

		ImageButton mancha4 = new ImageButton(Plato.this);
		mancha4.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o5));
		mancha4.setId(1);
		hash1.put(5, mancha4);

		ImageButton mancha5 = new ImageButton(Plato.this);
		mancha5.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o6));
		mancha5.setId(1);
		hash1.put(6, mancha5);

		ImageButton mancha6 = new ImageButton(Plato.this);
		mancha6.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o7));
		mancha6.setId(1);
		hash1.put(7, mancha6);

		ImageButton mancha7 = new ImageButton(Plato.this);
		mancha7.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o8));
		mancha7.setId(1);
		hash1.put(8, mancha7);

		ImageButton mancha8 = new ImageButton(Plato.this);
		mancha8.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o9));
		mancha8.setId(1);
		hash1.put(9, mancha8);

		ImageButton mancha9 = new ImageButton(Plato.this);
		mancha9.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1o10));
		mancha9.setId(1);
		hash1.put(10, mancha9);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int)(w*.2),(int)(h*.2));
		params2.leftMargin = (int)(w*.34);
		params2.topMargin = (int)(h*.27);
		// Only frame 1 of each stain is added now; later frames join the layout one at a time from
		// onTouch, reusing these params.
		rl.addView(hash1.get(primera_mancha),params2);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				(int)(w*.2),(int)(h*.2));
		params3.leftMargin = (int)(w*.50);
		params3.topMargin = (int)(h*.32);

		ImageButton mancha10 = new ImageButton(Plato.this);
		mancha10.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o1));
		mancha10.setId(2);
		hash2.put(1, mancha10);

		ImageButton mancha11 = new ImageButton(Plato.this);
		mancha11.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o2));
		mancha11.setId(2);
		hash2.put(2, mancha11);

		ImageButton mancha12 = new ImageButton(Plato.this);
		mancha12.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o3));
		mancha12.setId(2);
		hash2.put(3, mancha12);

		ImageButton mancha13 = new ImageButton(Plato.this);
		mancha13.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o4));
		mancha13.setId(2);
		hash2.put(4, mancha13);

		ImageButton mancha14 = new ImageButton(Plato.this);
		mancha14.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o5));
		mancha14.setId(2);
		hash2.put(5, mancha14);

		ImageButton mancha15 = new ImageButton(Plato.this);
		mancha15.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o6));
		mancha15.setId(2);
		hash2.put(6, mancha15);

		ImageButton mancha16 = new ImageButton(Plato.this);
		mancha16.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o7));
		mancha16.setId(2);
		hash2.put(7, mancha16);

		ImageButton mancha17 = new ImageButton(Plato.this);
		mancha17.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o8));
		mancha17.setId(2);
		hash2.put(8, mancha17);

		ImageButton mancha18 = new ImageButton(Plato.this);
		mancha18.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o9));
		mancha18.setId(2);
		hash2.put(9, mancha18);

		ImageButton mancha19 = new ImageButton(Plato.this);
		mancha19.setBackgroundDrawable(getResources().getDrawable(R.drawable.m2o10));
		mancha19.setId(2);
		hash2.put(10, mancha19);

		rl.addView(hash2.get(primera_mancha),params3);

		ImageButton mancha20 = new ImageButton(Plato.this);
		mancha20.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o1));
		mancha20.setId(3);
		hash3.put(1, mancha20);

		ImageButton mancha21 = new ImageButton(Plato.this);
		mancha21.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o2));
		mancha21.setId(3);
		hash3.put(2, mancha21);

		ImageButton mancha22 = new ImageButton(Plato.this);
		mancha22.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o3));
		mancha22.setId(3);
		hash3.put(3, mancha22);

		ImageButton mancha23 = new ImageButton(Plato.this);
		mancha23.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o4));
		mancha23.setId(3);
		hash3.put(4, mancha23);

		ImageButton mancha24 = new ImageButton(Plato.this);
		mancha24.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o5));
		mancha24.setId(3);
		hash3.put(5, mancha24);

		ImageButton mancha25 = new ImageButton(Plato.this);
		mancha25.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o6));
		mancha25.setId(3);
		hash3.put(6, mancha25);

		ImageButton mancha26 = new ImageButton(Plato.this);
		mancha26.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o7));
		mancha26.setId(3);
		hash3.put(7, mancha26);

		ImageButton mancha27 = new ImageButton(Plato.this);
		mancha27.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o8));
		mancha27.setId(3);
		hash3.put(8, mancha27);

		ImageButton mancha28 = new ImageButton(Plato.this);
		mancha28.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o9));
		mancha28.setId(3);
		hash3.put(9, mancha28);

		ImageButton mancha29 = new ImageButton(Plato.this);
		mancha29.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3o10));
		mancha29.setId(3);
		hash3.put(10, mancha29);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				(int)(w*.2),(int)(h*.2));
		params4.leftMargin = (int)(w*.38);
		params4.topMargin = (int)(h*.50);

		rl.addView(hash3.get(primera_mancha),params4);

		// All thirty frames get the listener up front, including those not yet in the layout.
		for(Integer i=1;i<11;i++){
			hash1.get(i).setOnTouchListener(this);
			hash2.get(i).setOnTouchListener(this);
			hash3.get(i).setOnTouchListener(this);
		}

		llama = new ImageView(this);
		llama.setImageResource(R.drawable.llama);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				w,(int)(h*.1));
		params5.leftMargin = 0;
		params5.topMargin = 0;
		rl.addView(llama,params5);
		// Slides the flame from x 0 to 0.86 of the width over the round's length; on a 1000 px
		// wide screen it ends 860 px to the right. setFillAfter keeps it there.
		final TranslateAnimation moveLefttoRight=new TranslateAnimation(0,(float) (w*.86), 0, 0);
		moveLefttoRight.setDuration(tiempoLimite);
		moveLefttoRight.setFillAfter(true);
		llama.startAnimation(moveLefttoRight);

		ImageButton pause = new ImageButton(this);
    pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.pauses));
		
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				(int)(w*.08),(int)(h*.12));
		params6.leftMargin = (int)(w*.9);
		params6.topMargin = (int)(h*.78);
		rl.addView(pause,params6);

		pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Sound(silencio);
				Intent myIntent = new Intent(Plato.this,Pause.class);
				myIntent.putExtra("puntos", Plato.this.puntos);
				myIntent.putExtra("vidas", Plato.this.vidas);
				myIntent.putExtra("juego",3);
				myIntent.putExtra("para", true);
				myIntent.putExtra("silencio",silencio);
				myIntent.putExtra("nivel",nivel);
				// Cancelling both stops the loss from firing while Pause is shown; this activity
				// itself is not finished.
				moveLefttoRight.cancel();
				timer.cancel();
				Plato.this.startActivity(myIntent);

			}
		});



		ImageView tiempo = new ImageView(this);
		tiempo.setImageResource(R.drawable.bomba4);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				(int)(w*.2),(int)(h*.1));
		params7.leftMargin = (int)(w*.9);
		params7.topMargin = 0;
		rl.addView(tiempo,params7);


		ImageView jugar = new ImageView(this);
		// The sign is shown only on the first level.
		if(this.nivel>0)
		jugar.setVisibility(View.INVISIBLE);
		jugar.setBackgroundDrawable(getResources().getDrawable(R.drawable.cartel_plato));
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
				(int)(w*.3),(int)(h*.1));
		params8.leftMargin = (int)(w*.68);
		params8.topMargin = (int)(h*.1);
		rl.addView(jugar,params8);



	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only the finger lifting counts, so a tap acts once.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			// The id names the touched stain; the three cases differ only in the map they use.
			switch(view.getId()){
			case 1:

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
				// An invisible child gets no more touches, so each frame is
				// counted once, yet it keeps its place in the layout.
				view.setVisibility(View.INVISIBLE);
				RelativeLayout rl = (RelativeLayout)findViewById(R.id.Relativ);
				// Frames left for this stain before this tap.
				Integer i = hash1.size();

				if(i>0){
					// Frames are taken in key order, so with i left the shown one has key 11-i: at
					// i 10 key 1 goes, at i 1 key 10.
					hash1.remove(11-i);
					if(i == 1){
						// The tenth frame is gone, so this stain is cleared.
						contador++;
						// compareAndSet fails if the timer already ended the round, so no win
						// follows a loss.
						if(contador==3 && acaba.compareAndSet(false, true)){
							// A win is worth 100 points and raises the level handed to Plancha.
							puntos = puntos + 100;
							nivel ++;
							Intent intent = new Intent(Plato.this, Plancha.class);
							intent.putExtra("puntos", puntos);
							intent.putExtra("vidas", vidas);
							intent.putExtra("silencio", silencio);
							intent.putExtra("nivel", nivel);
							// Cancelling stops the pending loss task before leaving.
							timer.cancel();
							startActivity(intent);
							finish();

						}
					}else if(i>1){
						// The next frame, key 11-i+1, takes the tapped frame's params and so its
						// spot: at i 10, frame 2 replaces frame 1.
						rl.addView(hash1.get(11-i+1),params);
						String s = i.toString();
						Log.i("La variable vale",s);
					}
				}
				break;
			case 2:

				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
				view.setVisibility(View.INVISIBLE);
				RelativeLayout rl2 = (RelativeLayout)findViewById(R.id.Relativ);
				Integer i2 = hash2.size();

				if(i2>0){
					hash2.remove(11-i2);
					if(i2 == 1){
						contador++;
						if(contador==3 && acaba.compareAndSet(false, true)){
							puntos = puntos + 100;
							nivel ++;
							Intent intent = new Intent(Plato.this, Plancha.class);
							intent.putExtra("puntos", puntos);
							intent.putExtra("vidas", vidas);
							intent.putExtra("silencio", silencio);
							intent.putExtra("nivel", nivel);
							timer.cancel();
							startActivity(intent);
							finish();

						}
					}else if(i2>1){
						rl2.addView(hash2.get(11-i2+1),params2);
						String s = i2.toString();
						Log.i("La variable vale",s);
					}
				}
				break;
			case 3:

				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
				view.setVisibility(View.INVISIBLE);
				RelativeLayout rl3 = (RelativeLayout)findViewById(R.id.Relativ);
				Integer i3 = hash3.size();

				if(i3>0){
					hash3.remove(11-i3);
					if(i3 == 1){
						contador++;
						if(contador==3 && acaba.compareAndSet(false, true)){
							puntos = puntos + 100;
							nivel ++;
							Intent intent = new Intent(Plato.this, Plancha.class);
							intent.putExtra("puntos", puntos);
							intent.putExtra("vidas", vidas);
							intent.putExtra("silencio", silencio);
							intent.putExtra("nivel", nivel);
							timer.cancel();
							startActivity(intent);
							finish();

						}
					}else if(i3>1){
						rl3.addView(hash3.get(11-i3+1),params3);
						String s = i3.toString();
						Log.i("La variable vale",s);
					}
				}
				break;
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own handling still runs.
		return false;
	}
	
	/**
	 * @return TimerTask que, al acabarse el tiempo, resta una vida y devuelve el control al padre
	 */
	public TimerTask cambiar(){
		// The task is built here and scheduled once, in onCreate.
		TimerTask tt = new TimerTask() {
			// This runs on the Timer's own thread, not the UI thread. Only the first of this and
			// a win sets acaba, so the round ends once.
			public void run() {
				if (!acaba.compareAndSet(false, true)) return;
				// One life is taken; points pass back unchanged, with juego 3, the same value the
				// pause button sends.
				vidas = vidas - 1;
				Intent myIntent = new Intent(Plato.this,PantGeneralPadre.class);
				myIntent.putExtra("puntos", Plato.this.puntos);
				myIntent.putExtra("vidas", Plato.this.vidas);
				myIntent.putExtra("juego",3);
				myIntent.putExtra("silencio",silencio);
				myIntent.putExtra("nivel",nivel);
				
				// Cancelling from inside its own task lets the Timer thread end after this run.
				timer.cancel();
				Plato.this.startActivity(myIntent);
				// Finishing takes this round off the back stack, so returning from the next screen
				// does not land here.
				Plato.this.finish();
			}
		};
		return tt;
	}


	
	/**
	 * Plays the loaded click at the current music-stream volume unless the given flag is set; the
	 * parameter shadows the field, so each caller passes the mute state to honor.
	 */
	public void Sound(boolean silencio) {

		if (!silencio) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			click.play(soundID, actualVolume, actualVolume, 1, 0, 1f);
		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
		// continueBGMusic stays true from onCreate until onResume starts the music, so only after
		// that does leaving the screen pause it.
		if(!continueBGMusic)
			MusicManager.pause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// When muted, the music stays paused and continueBGMusic is left as it was.
		if(silencio)
			MusicManager.pause();
		else{
		continueBGMusic = false;
		// Resuming with sound on plays the track and lets onPause pause it later.
		MusicManager.start(this, R.raw.chores_rules);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Every key is consumed without the superclass, so Back does not leave the round; only the
		// pause button, a win or the timer end it.
		return true;
	}

	// The click sounds are let go with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		click.release();
	}
}
