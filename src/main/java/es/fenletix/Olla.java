/*
 * Runs one timed drag-and-drop round: four piece images start in a row, and each one the player
 * drops inside a target region is hidden and counted while the background briefly shows a splash.
 * When the count reaches four, the round adds 100 points and opens Plato; if the timer scheduled
 * in onCreate fires first, a life is lost and PantGeneralPadre opens. The AtomicBoolean acaba is
 * shared by the touch handler on the UI thread and the timer task on the Timer thread, so only one
 * of them ends the round. The extras puntos, vidas, silencio and nivel are read in onCreate and
 * passed on to each next screen.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One listener instance serves all four pieces, so the drag offset lives in fields rather than per
 * view.
 */
public class Olla extends Activity implements OnTouchListener{

	private ImageView imagen,imagen2,imagen3,imagen4,llama;
	/**
	 * Counts successful drops in this activity; it is never reset, and the round ends when it
	 * reaches 4.
	 */
	private int zanahorias=0;
	private ViewGroup marco;
	private SoundPool click;
	private int soundID;
	/**
	 * Filled from the extras in onCreate; getInt yields 0 for a missing key.
	 */
	private Integer puntos=null, vidas=null;
	/**
	 * Offset between the raw touch point and the dragged view's margins, set on ACTION_DOWN and
	 * reused on each MOVE and UP.
	 */
	private int xDelta;
	private int yDelta;
	private int tiempoLimite;
	private Timer timer=new Timer();
	private final AtomicBoolean acaba = new AtomicBoolean(false);
	private boolean musicOn=true, silencio;
	private MediaPlayer mediaPlayer;
	private int nivel;
	/**
	 * Starts true and becomes false only when onResume starts music, so onPause pauses
	 * MusicManager only after music was started here.
	 */
	private boolean continueBGMusic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		continueBGMusic = true;
		setContentView(R.layout.olla);
		
		mediaPlayer = MediaPlayer.create(this, R.raw.button20);
		
		// A pool of up to 10 streams on the music stream, used for the button click sound played
		// by Sound.
		click = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundID = click.load(this, R.raw.button20, 1);
        
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int h = metrics.heightPixels;
		int w = metrics.widthPixels;
		
		Bundle extras = getIntent().getExtras();
		puntos = extras.getInt("puntos");
	    vidas = extras.getInt("vidas");
	    silencio = extras.getBoolean("silencio");
	    musicOn = !silencio;
	    nivel = extras.getInt("nivel");
	    		
		//El tiempo límite de la ronda
        tiempoLimite = 10000 - nivel*1000;
		// tiempoLimite drops 1000 ms per level, so nivel 3 gives 7000 ms; nivel 10 gives 0, and
		// above 10 the delay is negative, which Timer.schedule rejects with an exception.
		timer.schedule(cambiar(), tiempoLimite);
		
		RelativeLayout rl=(RelativeLayout) findViewById(R.id.marco);
    	rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabla_agua));
		
		marco = (ViewGroup) findViewById(R.id.marco);
		
		imagen= new ImageView(this);
		imagen.setImageResource(R.drawable.trozo1);
		// Pieces are 10% of the screen each way; on a 1000x600 screen this one is 100x60 at left
		// 100, top 240, and the next three sit at 200, 300 and 400.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(w*0.1), (int)(h*0.1));
		params.leftMargin = (int)(w*0.1);
		params.topMargin = (int)(h*0.4);
		
		rl.addView(imagen, params);
		
		ImageView jugar = new ImageView(this);
        // The hint image is added in every case but only shown on level 0.
        if(nivel>0){
	    	jugar.setVisibility(View.INVISIBLE);
	    }
        jugar.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_olla));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(w*0.4), (int)(h*0.1));
        params1.leftMargin = (int)(w*0.58);
        params1.topMargin = (int)(h*0.09);
		rl.addView(jugar, params1);
		
		imagen2= new ImageView(this);
		imagen2.setImageResource(R.drawable.trozo2);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)(w*0.1), (int)(h*0.1));
		params2.leftMargin = (int)(w*0.2);
		params2.topMargin = (int)(h*0.4);
		
		rl.addView(imagen2, params2);

		imagen3= new ImageView(this);
		imagen3.setImageResource(R.drawable.trozo3);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(w*0.1), (int)(h*0.1));
		params3.leftMargin = (int)(w*0.3);
		params3.topMargin = (int)(h*0.4);
		
		rl.addView(imagen3, params3);

		imagen4= new ImageView(this);
		imagen4.setImageResource(R.drawable.trozo4);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int)(w*0.1), (int)(h*0.1));
		params4.leftMargin = (int)(w*0.4);
		params4.topMargin = (int)(h*0.4);
		
		rl.addView(imagen4, params4);
		
	    final ImageButton silence = new ImageButton(this);
	    if(silencio){
	    	silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaa));
		}else{	
	    	silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musica));
	    }
	    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams((int)(w*0.08), (int)(h*0.12));
	    params5.leftMargin = (int)(w*0.8);
	    params5.topMargin = (int)(h*0.78);
		rl.addView(silence, params5);
		
		silence.setOnClickListener(new OnClickListener() {		
    		// Sound runs before silencio flips, so the click is heard when muting but not when
    		// unmuting. Calling onResume or onPause directly starts or pauses the music through
    		// MusicManager.
    		public void onClick (View v){
    			Sound(silencio);
    			if(musicOn==false){//si estaba silenciado
    				silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musica));
    				silencio=false;
    				onResume();
    				musicOn=true;
    			}else{	
    				silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaa));
    				silencio=true;
    				onPause();
    				musicOn=false;
    			}
    		}
		});
		
		llama= new ImageView(this);
		llama.setImageResource(R.drawable.llama);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(w, (int)(h*0.1));
		params6.leftMargin = 0;
		params6.topMargin = 0;
		
		rl.addView(llama, params6);
		
		// The flame slides 86% of the width over the same time as the timer, for example 860 px in
		// 8000 ms at nivel 2 on a 1000-wide screen, and setFillAfter keeps it at the end point.
		final TranslateAnimation moveLefttoRight = new TranslateAnimation( 
	            0.0f, (float)(w*0.86), 0.0f,0.0f);
	    moveLefttoRight.setDuration(tiempoLimite);  
	    moveLefttoRight.setFillAfter(true);
	    llama.startAnimation(moveLefttoRight);
		
	    final ImageButton pause = new ImageButton(this);
        pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.pauses));
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams((int)(w*0.08), (int)(h*0.12));
        params7.leftMargin = (int)(w*0.9);
        params7.topMargin = (int)(h*0.78);
		rl.addView(pause, params7);
        
        pause.setOnClickListener(new OnClickListener() {		
    		public void onClick (View v){
    			
    			// Cancelling the timer stops the losing task from firing; a cancelled
    			// java.util.Timer takes no new tasks, and this activity is not finished here.
    			Sound(silencio);
    			Intent myIntent = new Intent(Olla.this,Pause.class);
		    	myIntent.putExtra("puntos", puntos);
			    myIntent.putExtra("vidas", vidas);
			    myIntent.putExtra("juego", 2);
			    myIntent.putExtra("para", true);
			    myIntent.putExtra("silencio", silencio);
			    myIntent.putExtra("nivel", nivel);
			    moveLefttoRight.cancel();
				timer.cancel();
			    startActivity(myIntent);
				
    		}
		});
	    
        ImageView tiempo=new ImageView(this);
        tiempo.setImageResource(R.drawable.bomba);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams((int)(w*0.2), (int)(h*0.1));
        params8.leftMargin = (int)(w*0.9);
        params8.topMargin = 0;
        
        rl.addView(tiempo, params8);
					
		imagen.setOnTouchListener(this);
		imagen2.setOnTouchListener(this);
		imagen3.setOnTouchListener(this);
		imagen4.setOnTouchListener(this);
		
	}
	
	@Override
    public boolean onTouch(View view, MotionEvent event) {

		// Raw coordinates are screen-absolute while margins are layout-relative; the stored delta
		// absorbs that difference.
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		
		RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) view.getLayoutParams();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				RelativeLayout.LayoutParams Params =(RelativeLayout.LayoutParams)view.getLayoutParams();
				// For example, touching at raw X 150 on a piece with leftMargin 100 gives xDelta
				// 50, so moving to X 400 puts the margin at 350.
				xDelta = X - Params.leftMargin;
				yDelta = Y - Params.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int h = metrics.heightPixels;
				int w = metrics.widthPixels;
				
				// The test is on the piece's top-left corner, not the finger. On a 1000x600 screen
				// the left margin must fall in 620 to 950 and the top margin in 120 to 450.
				if(X-xDelta>=w*0.62 && X-xDelta<=w*0.95 && Y-yDelta>=h*0.2 && Y-yDelta<=h*0.75){
					view.setVisibility(View.INVISIBLE);
					final RelativeLayout rl=(RelativeLayout) findViewById(R.id.marco);
			    	rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabla_salpicando));
			    	// The Handler posts to this UI thread and restores the water background 300 ms
			    	// later.
			    	android.os.Handler handler = new android.os.Handler();
			    	handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							RelativeLayout rl=(RelativeLayout) findViewById(R.id.marco);
					    	rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabla_agua));
						}
			    	},300);   	
			    	zanahorias++;
					// compareAndSet makes the win path and the timer task exclusive, so the round
					// ends only once.
					if(zanahorias==4 && acaba.compareAndSet(false, true)){
						Intent intent= new Intent(this,Plato.class);
						puntos+=100;
						intent.putExtra("puntos",puntos);
						intent.putExtra("vidas",vidas);
						intent.putExtra("silencio", silencio);
						intent.putExtra("nivel",nivel);
						timer.cancel();
						startActivity(intent);
						finish();
					}
				}
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				layoutParams =(RelativeLayout.LayoutParams)view.getLayoutParams();
				layoutParams.leftMargin = X - xDelta;
				layoutParams.topMargin = Y - yDelta;
				// Negative right and bottom margins keep the layout from shrinking the view as it
				// nears the right or bottom edge.
				layoutParams.rightMargin = -50;
				layoutParams.bottomMargin = -50;
				view.setLayoutParams(layoutParams);
				break;
		}
		marco.invalidate();
		// Returning true consumes ACTION_DOWN, so the later MOVE and UP events of the same gesture
		// reach this listener.
		return true;
    }
	
	public TimerTask cambiar(){
	     TimerTask task = new TimerTask() {
	    	 @Override
	          public void run() {
	    		 // This runs on the Timer's background thread. Only the first of this and the win
	    		 // path sets acaba, so a round already won costs no life if this fires late.
	    		 if(acaba.compareAndSet(false, true)){
	    			 // vidas may reach zero or below here; the value is passed on unchecked.
	    			 vidas--;
	    			 Intent intent= new Intent(Olla.this,PantGeneralPadre.class);
			         intent.putExtra("puntos", puntos);
			         intent.putExtra("vidas",vidas);
			         intent.putExtra("juego",2);
			         intent.putExtra("silencio", silencio);
			         intent.putExtra("nivel", nivel);
				     timer.cancel();
				     startActivity(intent);
				     finish(); 
	    		 }
	         }
	     };
	     return task;
	}
	
	/**
	 * Plays the loaded click once (no loop, normal rate, priority 1), and only when not muted.
	 */
	public void Sound(boolean silencio) {
	    if(silencio == false) {
	        AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
	        
	        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        int loop = 0;
	        float rate = 1.0f;
	        click.play(soundID, volume, volume, 1, loop, rate);
	    }
	} 
		
	@Override
	public void onPause()  {
	    super.onPause();
	    if(!continueBGMusic)
	    	MusicManager.pause();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    if(silencio){
	    	MusicManager.pause();
	    }else{
	    	continueBGMusic = false;
	    	MusicManager.start(this, R.raw.chores_rules);
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
	// The click sounds and players are let go with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The SoundPool is released here because it is created anew in each onCreate.
		click.release();
		if (mediaPlayer != null)
			mediaPlayer.release();
	}
}
