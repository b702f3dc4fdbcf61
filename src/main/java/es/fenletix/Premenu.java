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
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// Permite al usuario apagar la música de fondo, ir al menú principal
public class Premenu extends Activity implements View.OnClickListener{
	private MediaPlayer mp = new MediaPlayer();
	private int cont=0;
	private boolean sonando=false;
	private int tiempo=0;
	private ImageView aspiradora;
	private boolean musicOn =true;
	
	private boolean silencio;
	private boolean continueBGMusic;
	private SoundPool click;
	private int soundID;
	
	/* Creamos la activity. Bundle en esta funcion almacenará el estado previo del sistema. 
	    Le pasamos la clase que instancia Bundle, que como hemos comentado especifica el estado
	    anterior. 
	*/
	
	   protected void onCreate(Bundle savedInstanceState) {
		
	     //  Invoca a la funcion de su superclase para realizar cualquier acción.
		/* Utilizamos un requestWindowFeature(int featureId) -> Es el pedido de forma de la actividad,
		es decir, que es lo que queremos. En nuestro caso FEATURE_NO_TITLE (dentro de la variable featureID
		es paraponer que no queremos titulo.
		Hace un addFlag(KEEP_SCREEN_ON). Es para mantener la pantalla encendida.
		Y hacemos un setContentView(layout) para añadir las aplicaciones en la pantalla
		
		*/
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Starts true so that an onPause arriving before this screen has started the music leaves
		// the track playing. onResume clears it once the music is started here.
		continueBGMusic=true;
		setContentView(R.layout.premenu);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras. A missing "silencio" key reads as false, meaning
		// music on.
		silencio=extras.getBoolean("silencio");
		musicOn = !silencio;
		
		//Sonido
		click= new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundID  = click.load(this, R.raw.button20, 1);
				
		//Obtenemos las dimensiones de la pantalla
		DisplayMetrics dm = new DisplayMetrics(); 
	    getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    int h=dm.heightPixels; // Altura de pantalla. Filas
	    int w=dm.widthPixels;  // Ancho de pantalla. Columnas
		
		//Ponemos el color de fondo
		RelativeLayout rl= (RelativeLayout) findViewById(R.id.Relativ);
		rl.setBackgroundColor(getResources().getColor(R.color.NaranjaPastel));
		
		//Ponemos la imagen de la aspiradora que cruza la pantalla
		 
		   ImageView im=new ImageView(this);
		   im.setBackgroundDrawable(getResources().getDrawable(R.drawable.aspiradora2));
		   // The vacuum image is 20% of the screen wide and 30% high, resting on the bottom 30%
		   // band.
		   RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (w*0.2), (int) (h*0.3));
		   params.leftMargin =0;
		   params.topMargin = (int) (h*0.7);
		   rl.addView(im, params);
		   // Starting at -0.2w puts the image fully off the left edge, and it ends at w, off the
		   // right edge. With w=1000 it moves from -200 to 1000 every 3 s.
		   TranslateAnimation moveLefttoRight = new TranslateAnimation((float) (-w*0.2) ,w,0,0);
		   moveLefttoRight.setDuration(3000);
         moveLefttoRight.setFillAfter(true);
        // About two billion 3-second passes, so the loop never ends within a session.
        moveLefttoRight.setRepeatCount(2000000000);
       im.startAnimation(moveLefttoRight); 
	 
	 ///////// Botón Play y botón crédito
	//Botón música
		    final ImageButton silence = new ImageButton(this);
			
			// The icon reflects the mute state received from the previous screen.
			if (silencio){
				//No sonido
				silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaagris));
			}
			else{
				//Si sonido
				silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicagris));
			}
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (w*0.08), (int) (h*0.12));
			params1.leftMargin = (int) (w*0.90);
			params1.topMargin = (int) (h*0.78);
			rl.addView(silence, params1);      //añadimos el botón a la pantalla
			silence.setOnClickListener(new View.OnClickListener(){ 
	    		public void onClick(View v){
	    			// The click uses the state before the toggle, so it sounds when muting and not
	    			// when unmuting.
	    			Sound(silencio);
	    			if(!musicOn){											//Si esta apagado - onResume
	    			//Botón con imagen música
	    				silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicagris));
	    				silencio=false;
	    				// silencio must be false before this call, or onResume would pause the
	    				// music instead of starting it.
	    				onResume();
	    				musicOn=true;
	    			}
	    			else{												//Si esta encendido - onPause
	    				//Botón sin imagen música
	    				silence.setBackgroundDrawable(getResources().getDrawable(R.drawable.musicaagris));
	    				silencio=true;
	    				// This pauses only when continueBGMusic is false, which holds once
	    				// onResume has started the music.
	    				onPause();
	    				musicOn=false;
	    			}
	    		}	
			});

			//Título
			final ImageButton titulo = new ImageButton(this);
					titulo.setBackgroundDrawable(getResources().getDrawable(R.drawable.simbolocontitulo));
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) (w*0.7), (int) (h*0.5));
					params2.leftMargin = (int) (w*0.15);
					params2.topMargin = (int) (h*0.08);
					rl.addView(titulo, params2);  	//añadimos el botón a la pantalla
			
				
				//Créditos
				final ImageButton creditos = new ImageButton(this);
				creditos.setBackgroundDrawable(getResources().getDrawable(R.drawable.creditos));
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int) (w*0.09), (int) (h*0.1));
				params3.leftMargin = (int) (w*0.9);
				params3.topMargin = (int) (h*0.04);
				rl.addView(creditos, params3);  //añadimos el botón a la pantalla

				creditos.setOnClickListener(new View.OnClickListener(){ 
		    		public void onClick(View v){
		    			Sound(silencio);
		    			//Llamamos a la siguiente activity
		    			Intent myIntent = new Intent(Premenu.this, Creditos.class);
		    			// Forwarding silencio keeps the mute choice on the next screen. finish()
		    			// removes this screen from the back stack.
		    			myIntent.putExtra("silencio", silencio);
		    			startActivity(myIntent);   //Llamamos a la siguiente Activity
		    			finish();
		    		}	
				});
			
				//Ranking
				ImageView ranking = new ImageView(this);
				ranking.setBackgroundDrawable(getResources().getDrawable(R.drawable.rankings));
				RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int) (w*0.09), (int) (h*0.1));
				params4.leftMargin = (int) (w*0.9);
				params4.topMargin = (int) (h*0.17);
				rl.addView(ranking, params4);  //añadimos el botón a la pantalla

				ranking.setOnClickListener(new View.OnClickListener(){ 
		    		public void onClick(View v){
		    			Sound(silencio);
		    			//Llamamos a la siguiente activity
		    			Intent myIntent = new Intent(Premenu.this, Puntuaciones.class);
		    			myIntent.putExtra("silencio", silencio);
		    			startActivity(myIntent);   //Llamamos a la siguiente Activity
		    			finish();
		    		}	
				});
				
			//Pulsar para jugar
			ImageButton play = new ImageButton(this);
			play.setBackgroundDrawable(getResources().getDrawable(R.drawable.plays));
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams((int) (w*0.35), (int) (h*0.15));
			params5.leftMargin = (int) (w*0.325);
			params5.topMargin = (int) (h*0.65);
			rl.addView(play, params5);
			/*
			 * Listener para Pulsar Jugar
			 */
			play.setOnClickListener(new View.OnClickListener(){ 
	    		public void onClick(View v){
	    			Sound(silencio);
	    			//Llamamos a la siguiente activity
	    			Intent myIntent = new Intent(Premenu.this, Menus.class);
	    			myIntent.putExtra("silencio", silencio);
	    			startActivity(myIntent);   //Llamamos a la siguiente Activity
	    			finish();
	    		}	
			});
		
	}
	@Override
	public void onClick(View v){
		
	}
	/**
	 * The parameter shadows the field. The click plays only when it is false, at the music
	 * stream's current volume.
	 */
	public void Sound(boolean silencio){
		if(!silencio){
		AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	 	float volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);	//Sonido Musica
    		click.play(soundID , volume, volume, 1, 0, 1f); //tocamos el sonido del botón
		}
	} 
    
	/**
	 * While continueBGMusic is true the shared background track keeps playing across the screen
	 * change.
	 */
	public void onPause(){
	    super.onPause();
	    if (continueBGMusic != true) {
	        MusicManager.pause();
	}
	}
	/**
	 * When music is on, this clears continueBGMusic so later pauses stop the track, then starts
	 * R.raw.chores_rules.
	 */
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
 @Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	/*Nos permite detectar la tecla que el usuario está pulsando. 
	 * 3 parametros:
	 * - keyCode -> código para el keyCode que ha provocado el evento, en keyCode estará el id de la tecla 
	 * 				con la que se provocó el evento.
	 * 
	 * - event -> un objeto probocado en un evento. la claseKeyEvent representa a un evento en el dispositivo
	 * 				que se refiere en alguna tecla hardware.
	 * 
	 */
	boolean eventConsumed= false;
	// Back is always consumed, so the key never leaves this screen.
	if (keyCode==KeyEvent.KEYCODE_BACK){
		mp.stop();
		eventConsumed = true;
	}
	else{
		eventConsumed = super.onKeyDown(keyCode, event);
	}
	
	return eventConsumed;
 }

	// The click sounds and players are let go with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		click.release();
		mp.release();
	}
}
