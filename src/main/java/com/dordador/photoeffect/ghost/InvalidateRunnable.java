/*
 * Wraps a redraw request for the given view so that it can be posted to run later.
 */
package com.dordador.photoeffect.ghost;

class InvalidateRunnable implements Runnable {
	final AnimatedAppView view;
	
	InvalidateRunnable(AnimatedAppView view) {
	    this.view = view;
	}
	
	public void run() {
		view.invalidate();
	}

}
