/*
 * Copies seek bar progress into the static EffectActivity.opacity, which OverlayView uses as its
 * paint alpha, and then asks the ghost view to redraw.
 */
package com.dordador.photoeffect.ghost;

import android.widget.SeekBar;

// the opacity bar sets the ghost's alpha
class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
	final EffectActivity activity;

	OpacitySeekListener(EffectActivity activity) {
	    this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// This is set before invalidate so that the next onDraw reads the new alpha.
		EffectActivity.opacity = progress;
		activity.effectView.invalidate();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
