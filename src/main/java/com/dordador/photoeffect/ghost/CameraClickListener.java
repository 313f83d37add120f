/*
 * Passes each tap to dispatchCameraIntent of the background-photo screen it was built with.
 */
package com.dordador.photoeffect.ghost;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
	final AddbackPhotoActivity activity;
	
	CameraClickListener(AddbackPhotoActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dispatchCameraIntent();

	}
}
