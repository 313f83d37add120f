/*
 * The same store link as App1ClickListener, aimed at the app4_id string.
 */
package com.dordador.photoeffect.ghost;

class App4ClickListener extends App1ClickListener {
	App4ClickListener(StartActivity activity) {
	    super(activity, R.string.app4_id);
	}
}
