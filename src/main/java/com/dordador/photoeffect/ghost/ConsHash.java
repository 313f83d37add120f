package com.dordador.photoeffect.ghost;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Application-wide holder that outlives individual activities. EffectActivity reads the label as
 * the image path and the index as the ghost index.
 */
public class ConsHash extends Application {
	
	private Bitmap bitmap = null;
	private String label = "";
	private int index = 0;
	private boolean ready = false;
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}
	
	public String getLabel() {
		return this.label;
	}

	public int getIndex() {
		return index;
	}
}
