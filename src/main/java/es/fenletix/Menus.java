/*
 * Main menu over a living-room background: tapping the father figure starts Plancha at level 0
 * with 3 lives and 0 points, a lamp button switches the background between the unlit and lit room,
 * and a mute toggle controls background music. Two hint images bob downward in a loop near the
 * tappable spots. The mute state comes in as the "silencio" extra, is mirrored by musicOn and is
 * forwarded to Plancha. Music is handled through MusicManager in onResume and onPause, gated by
 * continueBGMusic, and click sounds come from a SoundPool set up in onCreate and released in
 * onDestroy.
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

public class Menus extends Activity{

	/**
	 * True while the background shows salonsp, the unlit room set in onCreate; the lamp listener
	 * flips it together with the background.
	 */
	public boolean lamparaApagada = true;
	/**
	 * Mute toggle state: true means music on. It starts as the opposite of silencio.
	 */
	public boolean musicOn = true;
	
	/**
	 * True until an unmuted onResume starts music; while true, onPause does not pause
	 * MusicManager.
	 */
	private boolean continueBGMusic;
	/**
	 * Starting values handed to Plancha: 3 lives and 0 points.
	 */
	private Integer vidas = 3;
	private Integer puntos = 0;
	MediaPlayer mp = new MediaPlayer();
	MediaPlayer mp2 = new MediaPlayer();
	private SoundPool click;
	private SoundPool lamapara;
	private int soundID;
	private int soundID2;
	boolean silencio;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		continueBGMusic = true;
			
		setContentView(R.layout.menus);
		Typeface font = Typeface.createFromAsset(this.getAssets(), "CabinSketch-Bold.otf");
		click = new SoundPool(10, AudioManager.STREAM_MUSIC,0);
		soundID=click.load(this, R.raw.button20, 1);
		
		lamapara = new SoundPool(10, AudioManager.STREAM_MUSIC,0);
		// A load ID is valid only for the pool it was loaded into; here that is click, which is
		// why Sound2 plays soundID2 through click.
		soundID2=click.load(this, R.raw.button30, 1);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int h = metrics.heightPixels;
		int w = metrics.widthPixels;
		
		float hp = (float)h/552;
		float wp = (float)w/1024;
		
		Bundle extras = getIntent().getExtras();
		// Needs extras on the launching intent, since getExtras is null without them; a missing
		// "silencio" key reads as false.
		silencio = extras.getBoolean("silencio");
		musicOn = !silencio;
		
	    RelativeLayout rl = (RelativeLayout) findViewById(R.id.Relativ);
		rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.salonsp));
		
		ImageButton padre = new ImageButton(this);
		padre.setBackgroundColor(Color.TRANSPARENT);
		padre.setBackgroundDrawable(getResources().getDrawable(R.drawable.padre));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(w*0.48), (int)(h*0.7));
		params.leftMargin = (int)(w*0.67);
		params.topMargin = (int)(h*0.18);
		rl.addView(padre,params);	
		
		final ImageButton silence = new ImageButton(this);
		if(silencio){
			silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaagris));
		}else{
			silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicagris));
		}
				
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(w*0.08), (int)(h*0.12));
		params1.leftMargin = (int)(w*0.9);
		params1.topMargin = (int)(h*0.78);
		rl.addView(silence,params1);
		
		silence.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
				// The click plays before the flag flips, so it sounds when muting but not when
				// unmuting.
				Sound(silencio);
		    	
				if(!musicOn){
		         	    
					silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicagris));
										   
		         	silencio = false;
		         	// With silencio now false, this direct onResume clears continueBGMusic and
		         	// starts the track.
		         	onResume();
		         	
		         	musicOn = true;
		         }else{
		        	
		         	silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaagris));
		         	
		         	
		         	
		         	silencio = true;
		         	// With silencio now true, onPause pauses MusicManager if continueBGMusic was
		         	// cleared earlier.
		         	onPause();
		         	
		         	musicOn = false;
		         }
				
				
								 
		    }
		});
		
		
		
		
		ImageView lampclick = new ImageView(this);
		lampclick.setBackgroundDrawable(getResources().getDrawable(R.drawable.clicklamp));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)(w*0.25), (int)(h*0.1));
		params2.leftMargin = (int)(w*0.01);
		params2.topMargin = (int)(h*0.27);
		rl.addView(lampclick,params2);	
		
		// Slides down by 5% of the height in 1 s, e.g. 27.6 px at h=552, then restarts from 0; the
		// huge repeat count keeps it bobbing for as long as the screen is open.
		TranslateAnimation moveLefttoRights = new TranslateAnimation(0,0,0,(float) (h*0.05));
        moveLefttoRights.setDuration(1000);
        moveLefttoRights.setFillAfter(true);
        moveLefttoRights.setRepeatCount(2000000000);
        lampclick.startAnimation(moveLefttoRights);
		
		ImageView jugar = new ImageView(this);
		jugar.setBackgroundDrawable(getResources().getDrawable(R.drawable.click));
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(w*0.25), (int)(h*0.1));
		params3.leftMargin = (int)(w*0.7);
		params3.topMargin = (int)(h*0.08);
		rl.addView(jugar,params3);	
		
		// The same bob for the hint near the father figure.
		TranslateAnimation moveLefttoRight = new TranslateAnimation(0,0,0,(float) (h*0.05));
        moveLefttoRight.setDuration(1000);
        moveLefttoRight.setFillAfter(true);
        moveLefttoRight.setRepeatCount(2000000000);
        jugar.startAnimation(moveLefttoRight);
		
		// Transparent and without a drawable: an invisible tap area at 3.5% left and 9% top.
		final ImageButton lampara = new ImageButton(this);
		lampara.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int)(w*0.13), (int)(h*0.12));
		params4.leftMargin = (int)(w*0.035);
		params4.topMargin = (int)(h*0.09);
		rl.addView(lampara,params4);			
				
		
		
		padre.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Sound(silencio);
		        // Starts the game at level 0 with the current lives, points and mute state; finish
		        // means back cannot return here.
		        Intent myIntent = new Intent(Menus.this,Plancha.class);
		        myIntent.putExtra("puntos", puntos);
		        myIntent.putExtra("vidas", vidas);                
		        myIntent.putExtra("silencio", silencio);
		        myIntent.putExtra("nivel", 0);
		        startActivity(myIntent);
		        finish();
		        
		    }
		});
		
			lampara.setOnClickListener(new View.OnClickListener() {
				// Resolved when the listener is built, after setContentView, so it is the same
				// layout as rl in onCreate.
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.Relativ);
		    public void onClick(View v) {
		    	Sound2(silencio);
		    	// Lit (false) goes back to salonsp and true; unlit switches to salonencendidosp
		    	// and false.
		    	if (!lamparaApagada){
		    		rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.salonsp));
		    		lamparaApagada = true;
		    	}
		    	else{
		    		rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.salonencendidosp));
		    		lamparaApagada = false;
		    	}
		    }
		});
		

}
	
	/**
	 * Works like Sound but plays soundID2.
	 */
	public void Sound2(boolean silencio2) {
		if(!silencio2){
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		click.play(soundID2,  volume,  volume,  1,  0,  1f);
		}
	}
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
		// Pauses only after an unmuted onResume has cleared continueBGMusic.
		if(!continueBGMusic){
			MusicManager.pause();
			}
	}
		
		
		@Override
		public void onResume(){
			super.onResume();
			
			// Muted keeps music paused; otherwise continueBGMusic is cleared and chores_rules
			// starts.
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
		lamapara.release();
		mp.release();
		mp2.release();
	}
}
