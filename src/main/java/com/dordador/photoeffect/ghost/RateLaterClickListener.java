/*
 * Handles the later button of the rate prompt. It resets the counter and sets isFirstt false, so
 * StartActivity.onBackPressed shows the prompt again on the next online back press. Then it closes
 * the dialog and the start screen.
 */
package com.dordador.photoeffect.ghost;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class RateLaterClickListener implements View.OnClickListener {
	final StartActivity activity;
	private final Dialog dialog;
	
	RateLaterClickListener(StartActivity activity,Dialog d) {
	    this.activity = activity;
	    dialog=d;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences prefs=activity.getSharedPreferences(StartActivity.prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor et=prefs.edit();
		et.putInt("lwpflrsRate", 1);
		et.putBoolean("isFirstt", false);
		et.commit();
		dialog.cancel();
		activity.finish();

	}
}
