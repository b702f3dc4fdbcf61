/*
 * Splash screen: shows a logo centred horizontally, then after DURACION_SPLASH milliseconds (3000)
 * opens Premenu with sound on and closes itself.
 */
package es.fenletix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MainActivity extends Activity {
	private final int DURACION_SPLASH = 3000;
	private boolean silencio = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
    
     
		 // Desde HILOS
		new Handler().postDelayed(new Runnable(){
			public void run(){
				 // Sends "s" and "silencio" both false, so Premenu starts with music on; finish
				 // removes the splash so back cannot return to it.
				 Intent intent = new Intent(MainActivity.this,Premenu.class);
			     intent.putExtra("s", false);
			     intent.putExtra("silencio", silencio);
			     startActivity(intent);
			     finish();
			};
		}, DURACION_SPLASH);
		
		
		

		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int h = metrics.heightPixels;
		int w = metrics.widthPixels;
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.Relativ);
		
		ImageView companyia = new ImageView(this);
		companyia.setBackgroundDrawable(getResources().getDrawable(R.drawable.flash1company));
		// 60% by 40% of the screen at 20% left and 25% top, leaving equal side margins; 1024x552
		// gives 614x220 at (204, 138).
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(w*0.6), (int)(h*0.4));
		params.leftMargin = (int)(w*0.2);
		params.topMargin = (int)(h*0.25);
		rl.addView(companyia,params);

		
        
    }
    
    // Every key event is consumed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
 
}
