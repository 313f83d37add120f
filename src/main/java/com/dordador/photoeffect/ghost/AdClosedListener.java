/*
 * Runs when an interstitial ad on the ghost-picking screen is closed. The activity first requests
 * an ad, then either opens the effect screen in place of this one or shows a toast asking for a
 * photo first.
 */
package com.dordador.photoeffect.ghost;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener{
	final AddGhostPhotoActivity activity;
	
	AdClosedListener(AddGhostPhotoActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onAdClosed() {

    	activity.requestAd();
    	
			// Because && binds before ||, this passes when no cut-out is marked ready or when the
			// trimmed image path is non-empty.
			if(!activity.app.isReady()||(activity.imagePath.trim().length()>0)&&(activity.imagePath.trim().length()>0)){
			
			activity.finish();	
        	Intent intent = new Intent(activity, EffectActivity.class);
           activity.startActivity(intent);
			}
			else{
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.text_photofirst), Toast.LENGTH_SHORT).show();

			}
    	
	}
	

	

}
