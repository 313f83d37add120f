package com.dordador.photoeffect.ghost;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The app has no settings screen of its own: opens its page in the system settings.
 */
class SettingsClickListener implements View.OnClickListener {
	final StartActivity activity;

	SettingsClickListener(StartActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The package URI must name this app, because the details screen shows the package it
		// names.
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				  Uri.parse("package:" + activity.getPackageName())));
	}
}
