/*
 * Opens the background-photo screen with an explicit intent and does not finish the start
 * activity.
 */
package com.dordador.photoeffect.ghost;

import android.content.Intent;
import android.view.View;

class OpenAddbackClickListener implements View.OnClickListener {
    final StartActivity activity;
    
    OpenAddbackClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent newIntent = new Intent(activity, AddbackPhotoActivity.class);
            activity.startActivity(newIntent);
    }
}
