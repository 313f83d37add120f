/*
 * Runs when an interstitial ad on the background-photo screen is closed. After the activity
 * requests an ad, a non-blank image path is saved on the shared app object and the ghost-picking
 * screen replaces this one.
 */
package com.dordador.photoeffect.ghost;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

class AddbackAdClosedListener extends AdListener{
	final AddbackPhotoActivity activity;
	
	AddbackAdClosedListener(AddbackPhotoActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onAdClosed() {

    	activity.requestAd();
    	
		// A path that is empty or only whitespace counts as no photo chosen, so the toast appears
		// and the screen stays open.
		if((activity.imagePath.trim().length()>0)&&(activity.imagePath.trim().length()>0)){
        	
		
		activity.finish();	
    	activity.app.setImagePath(activity.imagePath);
    	
    	Intent intent2=new Intent(activity,AddGhostPhotoActivity.class);
    	activity.startActivity(intent2);
    	
		}
		else{
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.text_photofirst), Toast.LENGTH_SHORT).show();
		}
    	
	}
	

	

}
