/*
 * Handles the Next button of the ghost-picking screen. When an interstitial ad is loaded, showing
 * it is all a click does. Otherwise it opens the effect screen in place of this one, or shows a
 * toast asking for a photo first.
 */
package com.dordador.photoeffect.ghost;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class NextClickListener implements View.OnClickListener {
final AddGhostPhotoActivity activity;
	
	NextClickListener(AddGhostPhotoActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(activity.interstitialAd.isLoaded()){
    		activity.interstitialAd.show();
    	}
    	else{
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
}
