package com.dordador.photoeffect.ghost;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of another application; App2..App4ClickListener name the others.
 */
class App1ClickListener implements View.OnClickListener {
	final StartActivity activity;
	private final int appIdRes;

	App1ClickListener(StartActivity activity) {
	    this(activity, R.string.app1_id);
	}

	App1ClickListener(StartActivity activity, int appIdRes) {
	    this.activity = activity;
	    this.appIdRes = appIdRes;
	}

	@Override
	public void onClick(View view) {
		// The resource is looked up at click time, so the id comes from the activity's current
		// resources.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				  Uri.parse("market://details?id=" + activity.getString(appIdRes))));
	}
}
