package com.dordador.photoeffect.ghost;

import android.app.Dialog;
import android.view.View;

/**
 * Captures the background with the ghost over it as the result and shows it.
 */
class OpacityDoneListener implements View.OnClickListener {
	final EffectActivity activity;
	private final Dialog dialog;

	OpacityDoneListener(EffectActivity activity, Dialog d) {
	    this.activity = activity;
	    dialog = d;
	}

	@Override
	public void onClick(View view) {
		// Each Done replaces resultBitmap with a fresh capture, taken before the dialog is
		// dismissed.
		activity.resultBitmap = activity.captureView(activity.imageLayout);
		activity.effectImage.setImageBitmap(activity.resultBitmap);
		dialog.dismiss();
	}
}
