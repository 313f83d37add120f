/*
 * Handles item clicks in the ghost-picking screen's gallery. The clicked position is saved on the
 * activity first. Then either an image picker opens, or the built-in ghost at that position is
 * chosen and previewed.
 */
package com.dordador.photoeffect.ghost;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final AddGhostPhotoActivity activity;
	
	GalleryItemClickListener(AddGhostPhotoActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	    activity.selectedPosition=position;
	    // item 4 lets the user pick an own image
	    if(position==4){
	    	// Opens a chooser for apps that can pick an image, with request code 71 for the
	    	// activity's onActivityResult. If no app can handle it, the exception is dropped and
	    	// nothing happens.
	    	final Intent pickPhotoIntent = new Intent();
	        pickPhotoIntent.setType("image/*");
	        pickPhotoIntent.setAction(Intent.ACTION_PICK);
	        try {
	            pickPhotoIntent.putExtra("return-data", true);
	            activity.startActivityForResult(Intent.createChooser(pickPhotoIntent, "Complete action using"), 71);
	        }
	        catch (ActivityNotFoundException e) {
	        }
	    }
	    else{
	    	// Clearing the ready flag stops a stored cut-out from counting as the overlay. The
	    	// position must lie within ghostImages.
	    	activity.app.setReady(false);
		    activity.app.setGhostIndex(activity.selectedPosition);
		    activity.photoView.setImageResource(activity.ghostImages[activity.selectedPosition]);

	    }

	}
}
