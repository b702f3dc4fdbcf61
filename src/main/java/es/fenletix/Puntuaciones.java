/*
 * Shows the five stored scores on a screen scaled to the display, with a music toggle and a back
 * button that returns to Premenu. The "silencio" extra from the calling screen sets the toggle's
 * image, mutes the click sound and is passed on when leaving. Background music goes through
 * MusicManager: onResume starts it unless silenced, and onPause pauses it only once onResume has
 * cleared continueBGMusic. The toggle calls onResume and onPause directly, so those two methods
 * also run outside the normal lifecycle.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Puntuaciones extends Activity {
	private Integer p1 = 0;
	private Integer p2 = 0;
	private Integer p3 = 0;
	private Integer p4 = 0;
	private Integer p5 = 0;
	private SharedPreferences guardar;
	private MediaPlayer mp;
	private boolean musicOn =true;
	private boolean silencio;
	private boolean continueBGMusic;
	private SoundPool click;
	private int soundID;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Stays true until onResume starts the music, so an onPause before that leaves
		// MusicManager alone.
		continueBGMusic=true;
		setContentView(R.layout.puntuaciones);
		guardar = getSharedPreferences("puntuaciones",
				MODE_PRIVATE);
		//Sonido
		click= new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // The returned id is what Sound later plays; the click is only heard once loading has
        // finished.
        soundID  = click.load(this, R.raw.button20, 1);
		
        Bundle extras = getIntent().getExtras();
		silencio=extras.getBoolean("silencio");
		musicOn = !silencio;
		Typeface font = Typeface.createFromAsset(getAssets(), "CabinSketch-Bold.otf");  

		/*
		 * Redimensionamiento de la pantalla
		 */
		DisplayMetrics dm = new DisplayMetrics(); 
	    getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    int h=dm.heightPixels; // Altura de pantalla. Filas
	    int w=dm.widthPixels;  // Ancho de pantalla. Columnas
	    // Scale factors against a 1024x552 reference screen, keeping the smaller one so text fits
	    // both ways. For 1280x720: height = 720/552 ≈ 1.30, width = 1280/1024 = 1.25, so minTam =
	    // 1.25 and the text size is 55*1.25 = 68.75.
	    float height= h/552.0f;
        float width= w/1024.0f;
        float minTam=height;
        if (height>width){
            minTam=width;
        }
	   

		
		/*
		 * Creación del Layout
		 */
		RelativeLayout rl= (RelativeLayout) findViewById(R.id.Relativ);
		rl.setBackgroundColor(getResources().getColor(R.color.AzulClaro));

		
		//Ponemos el contenido
		p1 = guardar.getInt("variable1", 0);
		p2 = guardar.getInt("variable2", 0);
		p3 = guardar.getInt("variable3", 0);
		p4 = guardar.getInt("variable4", 0);
		p5 = guardar.getInt("variable5", 0);
		// Scores missing from the preferences read as 0. A disabled, transparent button serves as
		// a five-line label, for example "1º-120" on the first line.
		Button ranking = new Button (this);
		ranking.setEnabled(false);
		ranking.setBackgroundColor(Color.TRANSPARENT);
		ranking.setTextSize(55*minTam);
		ranking.setTextColor(Color.WHITE);
		ranking.setTypeface(font);
		ranking.setText("1º-"+p1.toString()+"\n2º-"+p2.toString()+"\n3º-"+p3.toString()+"\n4º-"+p4.toString()+"\n5º-"+p5.toString());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, (int) (h*0.85));
		params.leftMargin = 0;
		params.topMargin = (int) (h*0.15);
		rl.addView(ranking, params);

				//Botón música
				final ImageButton silence = new ImageButton(this);
				
				if (silencio){
					//No sonido
					silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaa));
				}
				else{
					//Si sonido
					silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musica));
				}
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (w*0.08), (int) (h*0.12));
				params1.leftMargin = (int) (w*0.90);
				params1.topMargin = (int) (h*0.78);
				rl.addView(silence, params1);
				silence.setOnClickListener(new View.OnClickListener(){ 
		    		public void onClick(View v){
		    			// The click is decided by the state before the press, so it sounds only
		    			// when turning music off.
		    			Sound(silencio);
		    			if(!musicOn){											//Si esta apagado - onResume
		    			//Botón con imagen música
		    				silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musica));
		    				// silencio must change before onResume, because onResume reads it to
		    				// choose between starting and pausing.
		    				silencio=false;
		    				onResume();
		    				musicOn=true;
		    			}
		    			else{												//Si esta encendido - onPause
		    				//Botón sin imagen música
		    				silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaa));
		    				silencio=true;
		    				// This pauses only if onResume has already started the music and
		    				// cleared continueBGMusic.
		    				onPause();
		    				musicOn=false;
		    			}
		    		}	
				});
		 
		//Botón atrás
			final ImageButton atras = new ImageButton(this);
			atras.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) (w*0.09), (int) (h*0.1));
			params2.leftMargin = (int) (w*0.04);
			params2.topMargin = (int) (h*0.04);
			rl.addView(atras, params2);  //añadimos el botón a la pantalla

			atras.setOnClickListener(new View.OnClickListener(){ 
	    		public void onClick(View v){
	    			Sound(silencio);
	    			//Llamamos a la siguiente activity
	    			Intent myIntent = new Intent(Puntuaciones.this, Premenu.class);
	    			// Carries the mute choice to the next screen, which reads it from its own
	    			// extras.
	    			myIntent.putExtra("silencio", silencio);
					startActivity(myIntent);   //Llamamos a la siguiente Activity
					// Closes this screen so that going back does not return to it.
					finish();
	    		}	
				
			});
			final ImageView titulo = new ImageView(this);
			titulo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ranking));
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int) (w*0.9), (int) (h*0.2));
			params3.leftMargin = (int) (w*0.08);
			params3.topMargin = (int) (h*0.05);
			rl.addView(titulo, params3); 


				
	    
} public void Sound(boolean silencio){
	// Uses the parameter, not the field; every caller here passes the current silencio. The click
	// plays at the music stream's current volume.
	if(!silencio){
    	AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	 	float volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);	//Sonido Musica
	    click.play(soundID , volume, volume, 1, 0, 1f); 
	}
	
}
   public void onPause(){
	    super.onPause();
	    if (continueBGMusic != true) {
	        MusicManager.pause();
	}
	}
	public void onResume() {
	    super.onResume();
	    if(silencio){
	    	MusicManager.pause();
	    			}
	    else{
	    	continueBGMusic = false;
		    MusicManager.start(this, R.raw.chores_rules);
	    }
	}	        
	
	/**
	 * Every key is reported as handled without calling the superclass, so the hardware back key
	 * does nothing here and the on-screen back button is the way out.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	// The click sounds are let go with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the click pool when the screen is destroyed.
		click.release();
	}
}
