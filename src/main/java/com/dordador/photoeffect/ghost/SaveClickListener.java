package com.dordador.photoeffect.ghost;

import android.view.View;
import android.widget.Toast;

// the save button
class SaveClickListener implements View.OnClickListener {
	final EffectActivity activity;
	
	SaveClickListener(EffectActivity activity) {
	    this.activity = activity;
	}

	/**
	 * Done in the opacity dialog sets resultBitmap. Until then this shows the same toast as Next
	 * and Share.
	 */
	@Override
	public void onClick(View view) {
		// Saves only once a result bitmap exists. Otherwise it asks for a photo first.
		if(activity.resultBitmap!=null)
        activity.saveImage(true);
		else
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.text_photofirst), Toast.LENGTH_SHORT).show();


	}
}
