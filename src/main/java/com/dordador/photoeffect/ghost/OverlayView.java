package com.dordador.photoeffect.ghost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the ghost over the background with EffectActivity.opacity as its alpha. One finger moves
 * it; two fingers scale and rotate it about their midpoint.
 */
class OverlayView extends View {
	final Bitmap overlay;
	final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	// a slot for each pointer id that Android hands out (0 to 31)
	private final MultiTouchTracker tracker = new MultiTouchTracker(32);

	OverlayView(EffectActivity activity, Bitmap overlay, int width, int height) {
		super(activity);
		this.overlay = overlay;
		// fitted within width x height and centred
		float scale = Math.min(width / (float) overlay.getWidth(), height / (float) overlay.getHeight());
		// For example, a 200 x 100 ghost in 320 x 470 gets scale min(1.6, 4.7) = 1.6, so it is
		// drawn 320 x 160 at y 155.
		matrix.postScale(scale, scale);
		matrix.postTranslate((width - overlay.getWidth() * scale) / 2, (height - overlay.getHeight() * scale) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setAlpha(EffectActivity.opacity);
		canvas.drawBitmap(overlay, matrix, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		tracker.onTouchEvent(event);
		// Only pointer ids 0 and 1 drive scaling and rotation; a finger with any other id doesn't.
		if (tracker.isPointerDown(0) && tracker.isPointerDown(1)) {
			Vector2D previous = tracker.getPreviousPointerDelta(0, 1);
			Vector2D current = tracker.getPointerDelta(0, 1);
			Vector2D first = tracker.getCurrentPoint(0);
			// This is the midpoint between the fingers: the first finger plus half the delta to
			// the second.
			float midX = first.getX() + current.getX() / 2;
			float midY = first.getY() + current.getY() / 2;
			// A zero previous spread (both fingers on one spot) would divide by zero, so scaling
			// is skipped then.
			if (previous.length() > 0) {
				float scale = current.length() / previous.length();
				matrix.postScale(scale, scale, midX, midY);
			}
			// Rotates by the change in angle of the finger-to-finger line, about the same midpoint
			// as the scale.
			matrix.postRotate((float) Math.toDegrees(Vector2D.angleBetween(previous, current)), midX, midY);
		} else {
			// With fewer than both ids down, the ghost follows pointer 0.
			Vector2D movement = tracker.getPointerMovement(0);
			matrix.postTranslate(movement.getX(), movement.getY());
		}
		invalidate();
		// Returning true keeps the later moves and ups coming to this view.
		return true;
	}
}
