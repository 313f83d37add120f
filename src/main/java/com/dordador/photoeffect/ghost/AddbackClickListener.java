package com.dordador.photoeffect.ghost;

import android.view.View;

/**
 * Button on the background screen that hands off to the activity's camera dispatch.
 */
class AddbackClickListener implements View.OnClickListener {
	final AddbackPhotoActivity activity;
	
	AddbackClickListener(AddbackPhotoActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dispatchCameraIntent();

	}
}
