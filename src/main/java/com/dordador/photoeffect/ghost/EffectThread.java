package com.dordador.photoeffect.ghost;

// waits until the opacity dialog is laid out, then lets loadHandler size it and show the background
class EffectThread extends Thread {
	final EffectActivity activity;

	EffectThread(EffectActivity activity) {
	    this.activity = activity;
	}

	public void run() {
		// the background view is 0 x 0 until the dialog has been laid out
		while ((activity.backgroundView.getWidth() == 0 || activity.backgroundView.getHeight() == 0) && !activity.isFinishing()) {
			try {
				// Polls every 20 ms; an interrupt returns without sending the message.
				sleep(20);
			}
			catch (InterruptedException e) { return; }
		}
		// Also sent when the loop ends because the activity is finishing.
		activity.loadHandler.sendEmptyMessage(0);
	}
}
