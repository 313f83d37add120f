package com.dordador.photoeffect.ghost;

import android.os.Handler;
import android.os.Message;

// we get notified when the opacity adjust dialog should be shown
class ProcessDoneHandler extends Handler {
	final EffectActivity activity;
	
	ProcessDoneHandler(EffectActivity activity) {
	    this.activity = activity;
	}

	/**
	 * Dismisses the progress dialog before the opacity dialog opens.
	 */
	public void handleMessage(Message msg) {
        activity.progressDialog.dismiss();

        activity.showOpacityDialog();
	}

}
