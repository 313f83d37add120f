package com.dordador.photoeffect.ghost;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * Lets the user pick the background from the gallery; the image comes back with request code 92.
 */
class GalleryClickListener implements View.OnClickListener {
	final AddbackPhotoActivity activity;

	GalleryClickListener(AddbackPhotoActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		final Intent pickPhotoIntent = new Intent();
		pickPhotoIntent.setType("image/*");
		pickPhotoIntent.setAction(Intent.ACTION_PICK);
		try {
			// Request code 92 must match the activity's result handling. With no app to pick from,
			// the exception is caught and the click does nothing.
			activity.startActivityForResult(Intent.createChooser(pickPhotoIntent, "Complete action using"), 92);
		}
		catch (ActivityNotFoundException e) {
		}
	}
}
