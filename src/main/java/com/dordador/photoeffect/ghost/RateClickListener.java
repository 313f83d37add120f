/*
 * Handles the rate button of the rate prompt. It opens the app's store page by package name, saves
 * the prompt preferences, and closes the dialog and the start screen.
 */
package com.dordador.photoeffect.ghost;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener {
	final StartActivity activity;
	private final Dialog dialog;
	
	RateClickListener(StartActivity activity,Dialog d) {
	    this.activity = activity;
	    dialog=d;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				  Uri.parse("market://details?id=" + activity.getPackageName())));
		SharedPreferences prefs=activity.getSharedPreferences(StartActivity.prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor et=prefs.edit();
		// Setting the counter to 1 with isFirstt true makes onBackPressed finish quietly for 50
		// presses and show the prompt again on the 51st.
		et.putInt("lwpflrsRate", 1);
		et.putBoolean("isFirstt", true);
		et.commit();
		dialog.cancel();
		activity.finish();

	}
}
