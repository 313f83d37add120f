/*
 * Handles the share button of the effect screen. It shares only once a result bitmap exists, and
 * otherwise shows a toast asking for a photo first.
 */
package com.dordador.photoeffect.ghost;

import android.view.View;
import android.widget.Toast;

//event for the share button
class ShareClickListener implements View.OnClickListener {
	final EffectActivity activity;
	
	ShareClickListener(EffectActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.resultBitmap!=null)
        activity.shareImage();
		else
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.text_photofirst), Toast.LENGTH_SHORT).show();

    }
}
