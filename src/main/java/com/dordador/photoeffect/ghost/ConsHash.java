package com.dordador.photoeffect.ghost;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Application-wide holder that outlives individual activities. It carries the background's image
 * path, the chosen ghost's index and the cut-out from screen to screen.
 */
public class ConsHash extends Application {
	
	private Bitmap bitmap = null;
	private String imagePath = "";
	private int ghostIndex = 0;
	private boolean ready = false;
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setGhostIndex(int ghostIndex) {
		this.ghostIndex = ghostIndex;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}
	
	public String getImagePath() {
		return this.imagePath;
	}

	public int getGhostIndex() {
		return ghostIndex;
	}
}
