/*
 * Splash screen that counts launches in private preferences. The first launch goes straight to the
 * intro screen; later launches open the main screen after a two-second delay.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.brasaro.sixlianzi.MainActivity;
import com.brasaro.sixlianzi.R;

public class WelcomeActivity extends Activity {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private boolean is_close = false;  
    private final long SPLASH_LENGTH = 2000; 
    Handler handler = new Handler();  
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
       super.onCreate(savedInstanceState);  
       setContentView(R.layout.welcome);
		// Translucent status bar only from API 19 upward.
		if(DeviceInfo.DEVICE_SDK_VERSION > 18){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}    
		DeviceInfo.mi_or_mei_6(getWindow(), true); 
	    isFirstLaunch();
    }   
    /**
     * The counter reads 0 when unset. For example, stored 0 opens FirstShowActivity and stores 1,
     * while stored 1 schedules MainActivity and stores 2. Both branches increment before the
     * single commit below, which writes synchronously.
     */
    private void isFirstLaunch(){
	    preferences = getSharedPreferences("six_hours", MODE_PRIVATE);
	    editor = preferences.edit();
	    int number_launch = preferences.getInt("number_launch", 0);
	    if(number_launch==0) {
	        Intent intent = new Intent(this, FirstShowActivity.class);  
	        startActivity(intent);
		    editor.putInt("number_launch", ++number_launch);
	    	finish();   
	    }else{
		    editor.putInt("number_launch", ++number_launch);
		    handler.postDelayed(new Runnable() {  
		            @Override  
		               public void run() {
				           Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);  
				           startActivity(intent);  
				           finish();  
		               }  
		           }, SPLASH_LENGTH);	    	
	    }
	    editor.commit();
    }
    @Override
    protected void onDestroy() {
        // Leaving during the splash drops its pending start of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
