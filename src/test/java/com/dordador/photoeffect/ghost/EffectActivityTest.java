/*
 * Robolectric tests for the effect screen. Each starts from a blue background photo in the shared
 * app object and waits for the background loader to finish and the opacity dialog to show. The
 * tests check how Done composes the bundled ghost at the chosen opacity, and that Save and Share
 * refuse until a result exists. They also check how an own cut-out is scaled, and how one and two
 * fingers move, scale and rotate the ghost. A separate MultiTouchTracker, fed the same events,
 * lets the tests inspect pointer state by id.
 */
package com.dordador.photoeffect.ghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {
    /**
     * The expected colour of ghost index 0 where it is opaque, sampled in two tests.
     */
    private static final int GHOST = Color.WHITE; // g1

    /** The effect screen as the ghost screen opens it, once its loaders have shown the opacity dialog. */
    static EffectActivity open(boolean cutOut) throws Exception {
        ConsHash app = (ConsHash) RuntimeEnvironment.getApplication();
        // A 320 x 400 blue background; the layout it is shown in measures 320 x 470.
        app.setImagePath(TestImages.writeJpeg("bg.jpg", 320, 400, Color.BLUE).getPath());
        app.setGhostIndex(0);
        if (cutOut) {
            // A 100 x 50 green cut-out, used only when the ready flag says one exists.
            Bitmap own = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
            own.eraseColor(Color.GREEN);
            app.setBitmap(own);
        }
        app.setReady(cutOut);
        // opacity is static and so outlives each activity; it is reset so that tests do not
        // inherit one another's slider value.
        EffectActivity.opacity = 255;
        final EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        // The background loads off the main thread, so this polls until the image is set and the
        // progress dialog is gone.
        TestImages.waitFor(() -> activity.backgroundView != null && activity.backgroundView.getDrawable() != null
                && !activity.progressDialog.isShowing());
        return activity;
    }

    private static Dialog opacityDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void doneComposesTheGhostOverThePhotoByItsOpacity() throws Exception {
        EffectActivity activity = open(false);
        Dialog dialog = opacityDialog();
        ((SeekBar) dialog.findViewById(R.id.opacity_bar)).setProgress(128);
        assertEquals(128, EffectActivity.opacity);
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());

        Bitmap result = activity.resultBitmap;
        assertSame(result, ((BitmapDrawable) activity.effectImage.getDrawable()).getBitmap());
        // the ghost is centred on the screen (320 x 470); above it the photo shows alone
        TestImages.assertColor(Color.rgb(128, 128, 255), result.getPixel(160, 235), 6);
        TestImages.assertColor(Color.BLUE, result.getPixel(160, 20), 6);

        // the clipart button reopens the dialog; cancel leaves the result
        activity.findViewById(R.id.btn_clipart).performClick();
        // Reopening shows the progress dialog again before the new opacity dialog.
        TestImages.waitFor(() -> !activity.progressDialog.isShowing());
        Dialog again = opacityDialog();
        // Each reopening builds a new dialog rather than reshowing the old one.
        assertNotSame(dialog, again);
        again.findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());
        // Cancel must leave the previously captured result untouched.
        assertSame(result, activity.resultBitmap);
    }

    @Test
    public void saveWritesTheResultAsJpeg() throws Exception {
        EffectActivity activity = open(false);
        activity.findViewById(R.id.btn_save).performClick();
        // Before Done there is no result bitmap, so Save only shows the photo-first toast.
        assertEquals(activity.getString(R.string.text_photofirst), ShadowToast.getTextOfLatestToast());

        opacityDialog().findViewById(R.id.done).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Image Saved Successfully in SDCARD/Ghost Photo Effect", ShadowToast.getTextOfLatestToast());
        // The result is written to a folder of that name at the root of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Ghost Photo Effect").listFiles();
        assertEquals(1, saved.length);
        // The file name is photo, then digits, then .jpg.
        assertTrue(saved[0].getName().matches("photo\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new java.io.FileInputStream(saved[0]));
        // With opacity left at 255 by open, the ghost's centre is saved as pure white, within JPEG
        // tolerance.
        TestImages.assertColor(GHOST, jpeg.getPixel(160, 235), 6);
    }

    @Test
    public void shareSavesThenOffersTheFile() throws Exception {
        EffectActivity activity = open(false);
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals(activity.getString(R.string.text_photofirst), ShadowToast.getTextOfLatestToast());
        // Without a result, Share shows the toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        opacityDialog().findViewById(R.id.done).performClick();
        activity.findViewById(R.id.btn_share).performClick();
        // Share saves first, then wraps an ACTION_SEND in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("Ghost Photo Effect", file.getParentFile().getName());
        // The shared file has to exist and be non-empty by the time the chooser starts.
        assertTrue(file.length() > 0);
    }

    @Test
    public void cutOutIsScaledToTheScreenInPlaceOfTheBundledGhost() throws Exception {
        EffectActivity activity = open(true);
        // 100 x 50 scaled to the 320 wide screen is a factor of 3.2, which gives 320 x 160.
        assertEquals(320, activity.overlayBitmap.getWidth());
        assertEquals(160, activity.overlayBitmap.getHeight());
        // Tolerance 0: the scaled centre must be exactly green.
        TestImages.assertColor(Color.GREEN, activity.overlayBitmap.getPixel(160, 80), 0);

        // Without the ready flag, the bundled ghost is used even though open(true) left a cut-out
        // bitmap in the app.
        activity = open(false);
        TestImages.assertColor(GHOST, activity.overlayBitmap.getPixel(100, 120), 0);
    }

    /**
     * Pointer ids are 0 and 1 in order; passing one pair of coordinates makes a one-pointer event
     * with id 0.
     */
    private static void touch(OverlayView view, int action, float... xy) {
        view.dispatchTouchEvent(event(action, new int[] {0, 1}, xy));
    }

    /** An event whose pointers carry the given ids, at the given points. */
    private static MotionEvent event(int action, int[] ids, float... xy) {
        // One pointer for each x, y pair; ids must have at least that many entries.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are meta state 0, button state 0, x and y precision 1, device 0,
        // edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Maps one point through the matrix, so the test can compare positions before and after a
     * gesture.
     */
    private static float[] map(Matrix matrix, float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }

    @Test
    public void twoFingersScaleAndRotateAndOneFingerMoves() throws Exception {
        EffectActivity activity = open(false);
        OverlayView ghost = activity.effectView;
        // A copy is taken, because the view keeps posting changes onto its own matrix.
        Matrix before = new Matrix(ghost.matrix);

        touch(ghost, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down at index 1, 100 px to the right of the first.
        touch(ghost, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // This move gives the tracker a previous position for both pointers before the gesture
        // steps begin.
        touch(ghost, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        // the second finger turns a quarter round the first while their distance doubles
        for (int step = 1; step <= 10; step++) {
            // At step 10 the angle is pi / 2 and the length 200, so the second finger ends at
            // (100, 300).
            double angle = Math.PI / 2 * step / 10;
            double length = 100 + 10 * step;
            touch(ghost, MotionEvent.ACTION_MOVE, 100, 100, (float) (100 + length * Math.cos(angle)), (float) (100 + length * Math.sin(angle)));
        }
        float[] origin = map(before, 0, 0);
        float[] unit = map(before, 1, 0);
        float[] turnedOrigin = map(ghost.matrix, 0, 0);
        float[] turnedUnit = map(ghost.matrix, 1, 0);
        // The constructor only scales and translates, so a unit step in x maps to the fitted scale
        // in x.
        float scale = unit[0] - origin[0];
        // After a quarter turn and a doubling, the unit x step maps to no x change and twice the
        // scale in y.
        assertEquals(0, turnedUnit[0] - turnedOrigin[0], 0.01);
        assertEquals(2 * scale, turnedUnit[1] - turnedOrigin[1], 0.01);

        // Lifting pointer index 1 leaves only id 0 down, so the next move counts as a drag.
        touch(ghost, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 100, 300);
        // Id 0 moves from (100,100) to (130,120), so the ghost shifts by 30 and 20.
        touch(ghost, MotionEvent.ACTION_MOVE, 130, 120);
        float[] moved = map(ghost.matrix, 0, 0);
        assertEquals(turnedOrigin[0] + 30, moved[0], 0.01);
        assertEquals(turnedOrigin[1] + 20, moved[1], 0.01);
    }

    /**
     * The view's tracker is private, so a second tracker receives the same event to expose the
     * pointer state.
     */
    private static void touch(OverlayView view, MultiTouchTracker tracker, MotionEvent event) {
        view.dispatchTouchEvent(event);
        tracker.onTouchEvent(event);
    }

    @Test
    public void fingersLiftedOutOfOrderAreTrackedByTheirIds() throws Exception {
        OverlayView ghost = open(false).effectView;
        // Three slots, enough for ids 0 to 2.
        MultiTouchTracker tracker = new MultiTouchTracker(3);
        int down = MotionEvent.ACTION_POINTER_DOWN, up = MotionEvent.ACTION_POINTER_UP, shift = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(ghost, tracker, event(MotionEvent.ACTION_DOWN, new int[] {0}, 10, 10));
        touch(ghost, tracker, event(down | 1 << shift, new int[] {0, 1}, 10, 10, 20, 20));
        // The third finger goes down at index 2 with id 2.
        touch(ghost, tracker, event(down | 2 << shift, new int[] {0, 1, 2}, 10, 10, 20, 20, 30, 30));
        // the first finger lifts: the others move up to indices 0 and 1
        touch(ghost, tracker, event(up, new int[] {0, 1, 2}, 10, 10, 20, 20, 30, 30));
        // After the lift, id 1 sits at index 0 and id 2 at index 1.
        touch(ghost, tracker, event(MotionEvent.ACTION_MOVE, new int[] {1, 2}, 20, 20, 30, 30));
        assertFalse(tracker.isPointerDown(0));
        assertTrue(tracker.isPointerDown(2));
        // the third finger, at index 1, lifts
        touch(ghost, tracker, event(up | 1 << shift, new int[] {1, 2}, 20, 20, 30, 30));
        assertTrue(tracker.isPointerDown(1));
        assertFalse(tracker.isPointerDown(2));
    }
}
