/*
 * Finishes the ghost-picking screen it was built with when the view is clicked.
 */
package com.dordador.photoeffect.ghost;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
final AddGhostPhotoActivity activity;
	
	FinishClickListener(AddGhostPhotoActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();

	}
}
