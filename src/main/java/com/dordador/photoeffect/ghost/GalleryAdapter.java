/*
 * Backs the ghost strip with one ImageView for each drawable id in the activity's ghostImages
 * array, and positions double as item ids. The array is read on every call, so the count and the
 * images follow whatever it holds at the time.
 */
package com.dordador.photoeffect.ghost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The ghost strip: one thumbnail for each entry of ghostImages, the last one being "own photo".
 */
class GalleryAdapter extends BaseAdapter {
	final AddGhostPhotoActivity activity;

	GalleryAdapter(AddGhostPhotoActivity activity) {
	    this.activity = activity;
	}

	public int getCount() {
		return activity.ghostImages.length;
	}

	public Object getItem(int position) {
		return activity.ghostImages[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to ImageView, which assumes it was made here; only its image is
		// swapped.
		ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(activity);
		imageView.setImageResource(activity.ghostImages[position]);
		return imageView;
	}
}
