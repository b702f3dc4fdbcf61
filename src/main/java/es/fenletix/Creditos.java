/*
 * Shows the credits screen: a full-screen credits image scrolls up from below the display over a
 * light-blue background, with a mute toggle at the bottom right and a back control at the top
 * left. The mute state arrives as the "silencio" extra, is kept in silencio and its mirror
 * musicOn, and is passed on to Premenu when leaving. Background music goes through MusicManager
 * from onResume and onPause, which the mute toggle also calls directly, and continueBGMusic
 * decides whether onPause may pause it. Click sounds come from a SoundPool loaded in onCreate and
 * released in onDestroy.
 */
package es.fenletix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Creditos extends Activity{
	/**
	 * True from onCreate until an unmuted onResume starts the music; while it stays true, onPause
	 * leaves MusicManager untouched.
	 */
	private boolean continueBGMusic;
	private boolean silencio;
	private SoundPool click;
	private int soundID;
	MediaPlayer mp = new MediaPlayer();
		
	private boolean sonando = true;

	
	private boolean musicOn = true;
	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		continueBGMusic = true;
		setContentView(R.layout.creditos);
		// A pool of up to 10 simultaneous streams on the music stream; load returns the ID that
		// Sound later plays.
		click = new SoundPool(10, AudioManager.STREAM_MUSIC,0);
		soundID=click.load(this, R.raw.button20, 1);
		Bundle extras = getIntent().getExtras();
		// getExtras is null when the launching intent carries no extras, so the caller must supply
		// some; a missing "silencio" key reads as false, meaning sound on.
		silencio = extras.getBoolean("silencio");
		musicOn = !silencio;
		
		Typeface fuchi = Typeface.createFromAsset(this.getAssets(), "CabinSketch-Bold.otf");
		Typeface trat = Typeface.createFromAsset(this.getAssets(), "idolwild.ttf");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int h = metrics.heightPixels;
		int w = metrics.widthPixels;
		
		float hp = (float)h/552;
		float wp = (float)w/1024;

	    RelativeLayout rl = (RelativeLayout) findViewById(R.id.Relativ);
	    rl.setBackgroundColor(getResources().getColor(R.color.AzulClaro));
		

		final ImageButton silence = new ImageButton(this);
		if(silencio){
			silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaa));
		}else{
			silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musica));
		}
				
		// Sizes and margins are fractions of the screen, e.g. 1024x552 gives an 81x66 button at
		// (921, 430).
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(w*0.08), (int)(h*0.12));
		params.leftMargin = (int)(w*0.9);
		params.topMargin = (int)(h*0.78);
		rl.addView(silence,params);
		
		silence.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
				// Sound runs before the flag flips, so the click is heard when muting (silencio
				// still false) but not when unmuting.
				Sound(silencio);
		    	
				if(!musicOn){
		         	    
					silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musica));
										   
		         	silencio = false;
		         	// With silencio now false, onResume clears continueBGMusic and starts the
		         	// chores_rules track.
		         	onResume();
		         	
		         	musicOn = true;
		         }else{
		        	
		         	silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaa));
		         	
		         	
		         	
		         	silencio = true;
		         	// With silencio now true, onPause pauses MusicManager only if an earlier
		         	// unmuted onResume cleared continueBGMusic.
		         	onPause();
		         	
		         	musicOn = false;
		         }
				
								 
		    }
		});
		
		final ImageView atras = new ImageView(this);
		atras.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(w*0.08), (int)(h*0.1));
		params1.leftMargin = (int)(w*0.04);
		params1.topMargin = (int)(h*0.04);
		rl.addView(atras,params1);
		
		atras.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Sound(silencio);
				// The current mute state goes along so Premenu keeps it; finish drops this screen
				// from the back stack.
				Intent myIntent = new Intent(Creditos.this,Premenu.class);
				myIntent.putExtra("silencio", silencio);
                startActivity(myIntent);
                finish();
								 
		    }
		});
		

		final ImageView credits = new ImageView(this);
		credits.setBackgroundColor(Color.TRANSPARENT);
		credits.setBackgroundDrawable(getResources().getDrawable(R.drawable.creditos_1));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(w, h);
		params2.leftMargin = 0;
		params2.topMargin = 0;
		rl.addView(credits,params2);	
		
		ImageView padre = new ImageView(this);
		padre.setBackgroundDrawable(getResources().getDrawable(R.drawable.padrefeliz));
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(w*0.3), (int)(h*0.7));
		params3.leftMargin = (int)(w*0.3);
		params3.topMargin = (int)(h*0.1);
		
		// Y moves from h to -1.1h over 15 s, e.g. 552 to -607.2 px at h=552: the image starts just
		// below the screen and ends fully above it, and setFillAfter keeps it there.
		TranslateAnimation move = new TranslateAnimation(0,0,h,(float)(-h*1.1));
        move.setDuration(15000);
        move.setFillAfter(true);

        TranslateAnimation move2 = new TranslateAnimation(0,0,h,h);
        move2.setDuration(10000);
        move2.setFillAfter(true);
        credits.startAnimation(move);
    }
	
	
	/**
	 * Plays the click once at normal rate, passing the music stream's current volume index for
	 * both channels, unless silencio2 is true.
	 */
	public void Sound(boolean silencio2) {
		if(!silencio2){
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		click.play(soundID,  volume,  volume,  1,  0,  1f);
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		if(!continueBGMusic){
			MusicManager.pause();
			}
	}
		
		
		@Override
		public void onResume(){
			super.onResume();
			
			// Muted keeps music paused; otherwise the track starts and later onPause calls are
			// allowed to pause it.
			if (silencio){
				MusicManager.pause();
			}else{
				continueBGMusic = false;
				MusicManager.start(this, R.raw.chores_rules);
			}
		
		
	}
	
		// Every key event is consumed
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        return true;
	    }
	
	// The click sounds and players are let go with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		click.release();
		mp.release();
	}
}
