/*
 * The same store link as App1ClickListener, aimed at the app3_id string.
 */
package com.dordador.photoeffect.ghost;

class App3ClickListener extends App1ClickListener {
	App3ClickListener(StartActivity activity) {
	    super(activity, R.string.app3_id);
	}
}
