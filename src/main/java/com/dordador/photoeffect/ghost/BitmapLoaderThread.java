package com.dordador.photoeffect.ghost;

// any long-running task must be off the UI thread
class BitmapLoaderThread extends Thread {
	final EffectActivity activity;
	
	BitmapLoaderThread(EffectActivity activity) {
	    this.activity = activity;
	}

	public void run() {
        try {
            // the image could be huge - so we sample it to get the bitmap pixel width/height we want

        	activity.backgroundBitmap = activity.loadScaledBitmap(activity.imagePath);

            // overlay image is the cut-out bitmap if ready, else from list of resources in the app
	        if(activity.app.isReady()){
	        	// Overlay and cache refer to the same bitmap.
	        	activity.overlayBitmap = activity.bitmapCache = activity.getScaledBitmap(activity.app.getBitmap());
	        }
	        else{
	    		activity.overlayBitmap = activity.bitmapCache = BitmapUtils.decodeSampledBitmap(activity.getResources(), activity.effectImages[activity.ghostIndex], activity.screenWidth, activity.screenHeight);

	        }

        }
        catch (Exception e) { e.printStackTrace(); }

        // send message to resultHandler - when thread is done, this message will trigger
        activity.resultHandler.sendEmptyMessage(0);
	}
	
	
}
