package com.dordador.photoeffect.ghost;

import android.view.View;

// the clipart button reopens the opacity dialog
class ClipartClickListener implements View.OnClickListener {
	final EffectActivity activity;

	ClipartClickListener(EffectActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Each click shows a new dialog instance, not the one dismissed before.
		activity.showOpacityDialog();
	}
}
