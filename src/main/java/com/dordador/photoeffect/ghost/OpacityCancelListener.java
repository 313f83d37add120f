package com.dordador.photoeffect.ghost;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the opacity dialog and leaves the result as it was.
 */
class OpacityCancelListener implements View.OnClickListener {
	final EffectActivity activity;
	private final Dialog dialog;

	OpacityCancelListener(EffectActivity activity, Dialog d) {
	    this.activity = activity;
	    dialog = d;
	}

	@Override
	public void onClick(View view) {
		// Only dismisses: resultBitmap keeps whatever an earlier Done stored.
		dialog.dismiss();
	}
}
