/*
 * Robolectric tests for the ghost-picking screen, each reached by replaying the real flow from the
 * background screen. They check that the strip holds five entries and that picking a bundled ghost
 * shows it and clears the cut-out ready flag. They also check that Done and Cancel both finish the
 * screen, with only Done starting EffectActivity. Finally, the last entry asks the gallery for an
 * own photo, and tracing a closed outline on it produces a transparent-edged cut-out.
 */
package com.dordador.photoeffect.ghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddGhostPhotoActivityTest {

    /** The ghost screen as Next on the background screen opens it. */
    static AddGhostPhotoActivity open() throws Exception {
        // A 100 x 100 blue JPEG becomes the background, so that Next has a photo to pass on.
        AddbackPhotoActivity back = AddbackPhotoActivityTest.open();
        AddbackPhotoActivityTest.pickFromGallery(back, TestImages.writeJpeg("bg.jpg", 100, 100, Color.BLUE));
        back.findViewById(R.id.next).performClick();
        // The ghost screen is built from the very intent Next started, so it gets exactly the
        // extras and state the app would hand it.
        Intent intent = shadowOf(back).getNextStartedActivity();
        shadowOf(back).clearNextStartedActivities();
        return Robolectric.buildActivity(AddGhostPhotoActivity.class, intent).setup().get();
    }

    private static Gallery strip(Activity activity) {
        return (Gallery) activity.findViewById(R.id.gallery_ghost);
    }

    @Test
    public void stripShowsTheBundledGhostAndDropsACutOut() throws Exception {
        AddGhostPhotoActivity activity = open();
        // Four bundled ghosts at positions 0 to 3, plus the own-photo slot at position 4 that the
        // last test uses.
        assertEquals(5, strip(activity).getAdapter().getCount());
        // The ready flag is forced on first, so the click can be seen to clear it.
        activity.app.setReady(true);
        // Position 2 is expected to select ghost index 2 and show drawable gs3.
        strip(activity).performItemClick(null, 2, 2);
        assertFalse(activity.app.isReady());
        assertEquals(2, activity.app.getGhostIndex());
        assertEquals(R.drawable.gs3, shadowOf(activity.photoView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cancelClosesAndDoneOpensTheEffectScreen() throws Exception {
        AddGhostPhotoActivity activity = open();
        activity.findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(EffectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen is opened, because the first one is already finishing.
        activity = open();
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel must finish the screen without starting anything.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Sends a one-pointer event with its down and event times both set to now, straight through
     * the view's dispatch.
     */
    private static void touch(ScratchView view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tracingAnOutlineCutsOutTheOwnGhost() throws Exception {
        AddGhostPhotoActivity activity = open();
        strip(activity).performItemClick(null, 4, 4);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 71 tells this pick apart from the background screen's 92.
        assertEquals(71, chooser.requestCode);
        // An image file that does not exist must not open the tracing dialog, so no dialog is
        // recorded.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(TestImages.galleryUri(new java.io.File(activity.getCacheDir(), "missing.jpg"))));
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(TestImages.galleryUri(TestImages.writeJpeg("own.jpg", 300, 200, Color.RED))));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ScratchView scratch = (ScratchView) dialog.findViewById(R.id.scratch_view);
        // a square from (50,50) to (150,150), back to its start
        touch(scratch, MotionEvent.ACTION_DOWN, 50, 50);
        // Top edge: x steps 75, 100, 125, 150 along y = 50.
        for (int x = 75; x <= 150; x += 25) touch(scratch, MotionEvent.ACTION_MOVE, x, 50);
        // Right edge: y steps 75 to 150 along x = 150.
        for (int y = 75; y <= 150; y += 25) touch(scratch, MotionEvent.ACTION_MOVE, 150, y);
        // Bottom edge: x steps back from 125 to 50 along y = 150.
        for (int x = 125; x >= 50; x -= 25) touch(scratch, MotionEvent.ACTION_MOVE, x, 150);
        // Left edge: y steps back from 125 to 75 along x = 50.
        for (int y = 125; y >= 75; y -= 25) touch(scratch, MotionEvent.ACTION_MOVE, 50, y);
        // Landing one pixel from the start point is expected to close the outline, dismiss the
        // dialog and mark the cut-out ready.
        touch(scratch, MotionEvent.ACTION_MOVE, 51, 51);

        assertTrue(activity.app.isReady());
        assertFalse(dialog.isShowing());
        Bitmap cut = activity.app.getBitmap();
        // The view must show the very bitmap the app now holds.
        assertSame(cut, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());
        // The square's centre keeps the photo's red, within a tolerance of 8 per channel.
        TestImages.assertColor(Color.RED, cut.getPixel(100, 100), 8);
        // (200,180) lies inside the 300 x 200 photo but outside the square, and (20,20) lies
        // before it, so both must be fully transparent.
        assertEquals(0, Color.alpha(cut.getPixel(200, 180)));
        assertEquals(0, Color.alpha(cut.getPixel(20, 20)));
    }
}
