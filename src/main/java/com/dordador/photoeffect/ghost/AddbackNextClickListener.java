/*
 * Handles the Next button of the background-photo screen. When an interstitial ad is loaded,
 * showing it is all a click does. Otherwise it saves a non-blank image path on the shared app
 * object and opens the ghost-picking screen, or shows a toast asking for a photo first.
 */
package com.dordador.photoeffect.ghost;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class AddbackNextClickListener implements View.OnClickListener {
	final AddbackPhotoActivity activity;
	
	AddbackNextClickListener(AddbackPhotoActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(activity.interstitialAd.isLoaded()){
    		activity.interstitialAd.show();
    	}
    	else{
		// Because the path is trimmed, a whitespace-only path counts as no photo.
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
}
