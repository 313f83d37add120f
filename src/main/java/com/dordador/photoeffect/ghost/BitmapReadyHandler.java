/*
 * Handles every message the same way, ignoring its contents: it closes the progress dialog, sizes
 * the image layout to the background view and shows the background bitmap.
 */
package com.dordador.photoeffect.ghost;

import android.os.Handler;
import android.os.Message;

// get notified when bitmap from thread is ready
class BitmapReadyHandler extends Handler {
	final EffectActivity activity;
	
	BitmapReadyHandler(EffectActivity activity) {
	    this.activity = activity;
	}

	public void handleMessage(Message msg) {
        activity.progressDialog.dismiss();
        // Uses the background view's width and height as they are when the message arrives.
        activity.setLayoutSize(activity.imageLayout, activity.backgroundView.getWidth(), activity.backgroundView.getHeight());
        activity.backgroundView.setImageBitmap(activity.backgroundBitmap);
		
	}

}
