/*
 * Start screen. onCreate wires four app buttons, a background-photo button and a settings button
 * to listener classes, and loads a banner ad whose pause, resume and destroy follow the activity.
 * While the device is online, back presses go through a rate prompt. The prompt's state lives in
 * SharedPreferences under prefsName as a counter and an isFirstt flag, which the dialog's two
 * button listeners write and onBackPressed reads.
 */
package com.dordador.photoeffect.ghost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Start screen with buttons to the other screens and a rate prompt on back.
 */
public class StartActivity extends Activity {
    // buttons to open the other applications
    private Button app1Button;
    private Button app2Button;
    private Button app3Button;
    private Button app4Button;
	/**
	 * Also the name of the SharedPreferences file that RateClickListener and
	 * RateLaterClickListener write to.
	 */
	public static String prefsName="com.dordador.photoeffect.ghost";
	private AdView adView;
	/**
	 * Cancelling the dialog only closes it and leaves this screen open, because finishing happens
	 * in the two button listeners.
	 */
	public  void showRateDialog() {
		final Dialog dialog = new Dialog(StartActivity.this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.sharesave);
		dialog.setTitle("");
		dialog.setCancelable(true);
		
		dialog.findViewById(R.id.ok).setOnClickListener(new RateClickListener(StartActivity.this,dialog));
			
			
		dialog.findViewById(R.id.no).setOnClickListener(new RateLaterClickListener(StartActivity.this,dialog));
			

			dialog.show();
		}
	/**
	 * Returns true only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		      = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
	/**
	 * Trace: with nothing stored, isFirstt reads false, so every online back press shows the
	 * prompt. After Rate, the counter is 1 and isFirstt is true. Each press then raises the
	 * counter and finishes, taking it from 1 to 51, and the 51st press shows the prompt without
	 * counting. After Later, isFirstt is false and the prompt returns every time. Offline presses
	 * just finish.
	 */
	@Override
	public void onBackPressed() {
		// when online, ask for a rating unless already asked; after rating, ask again every 50 back presses
if(isNetworkAvailable()){
		
			
		SharedPreferences prefs=getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		
		int backCount=prefs.getInt("lwpflrsRate", 1);
		
		if(prefs.getBoolean("isFirstt", false)){
			if(backCount>50){
				showRateDialog();
			}
			else{
				backCount++;
				SharedPreferences.Editor et=prefs.edit();
				et.putInt("lwpflrsRate", backCount);
				et.commit();
				finish();
			}
			
		}
		
		else{
			showRateDialog();
		}
}
else{
	finish();
}
	}
    // OnCreate is where we 'prepare' the application
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // no title!
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // our layout - activity_start.xml
        setContentView(R.layout.activity_start);

        app1Button = (Button) findViewById(R.id.btn_app1);
        app2Button = (Button) findViewById(R.id.btn_app2);
        app3Button = (Button) findViewById(R.id.btn_app3);
        app4Button = (Button) findViewById(R.id.btn_app4);
        // set up the listeners for each of these buttons
        app1Button.setOnClickListener(new App1ClickListener(this));
        app2Button.setOnClickListener(new App2ClickListener(this));
        app3Button.setOnClickListener(new App3ClickListener(this));
        app4Button.setOnClickListener(new App4ClickListener(this));
        // button to start adding a background photo
        findViewById(R.id.btn_setlive).setOnClickListener(new OpenAddbackClickListener(this));
        //settings
        findViewById(R.id.btn_setting).setOnClickListener(new SettingsClickListener(this));
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
    }
    

    @Override
	protected void onDestroy() {
    	// Releases the ad view before the activity's own teardown.
    	adView.destroy();
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		// Pause and resume are passed on so the ad view follows the activity.
		adView.pause();
		super.onPause();
	}


	@Override
	protected void onResume() {
		adView.resume();
		super.onResume();
	}
	
    
}
