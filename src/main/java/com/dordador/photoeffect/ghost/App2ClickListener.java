/*
 * The same store link as App1ClickListener, aimed at the app2_id string.
 */
package com.dordador.photoeffect.ghost;

class App2ClickListener extends App1ClickListener {
	App2ClickListener(StartActivity activity) {
	    super(activity, R.string.app2_id);
	}
}
