/*
 * Robolectric tests for the background-photo screen. A photo arrives either from the gallery
 * (request 92) or from a camera shot saved to Pictures (request 91). The tests check that the
 * photo is previewed, downsampled and turned upright by its EXIF tag, and that its path is
 * recorded. Next refuses with a toast while there is no photo; otherwise it stores the path in the
 * app and starts the ghost screen, with or without a loaded interstitial.
 */
package com.dordador.photoeffect.ghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class AddbackPhotoActivityTest {

    /** The background screen as the start screen's "add background" opens it. */
    static AddbackPhotoActivity open() {
        // Reached through the start screen's button, so the intent matches what the app really
        // sends.
        StartActivity start = StartActivityTest.launch();
        start.findViewById(R.id.btn_setlive).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(AddbackPhotoActivity.class, intent).setup().get();
    }

    private static Bitmap preview(Activity activity) {
        // The assertNull below relies on the view holding a BitmapDrawable without a bitmap; an
        // empty ImageView would throw here instead.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_selected1)).getDrawable()).getBitmap();
    }

    /** Picks a photo through the gallery button, as the gallery answers request 92. */
    static File pickFromGallery(AddbackPhotoActivity activity, File photo) {
        activity.findViewById(R.id.gal1).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The button starts a chooser, and the real ACTION_PICK intent travels inside it as
        // EXTRA_INTENT.
        assertEquals(92, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the data URI to the activity's onActivityResult as a successful
        // pick.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(TestImages.galleryUri(photo)));
        // The file is returned so callers can compare paths with one expression.
        return photo;
    }

    @Test
    public void galleryPhotoIsPreviewedSampledAndRotated() throws Exception {
        AddbackPhotoActivity activity = open();
        File photo = TestImages.writeJpeg("wide.jpg", 600, 400, Color.RED);
        // EXIF says rotate 90 degrees, so a correct preview swaps width and height.
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // A file name next to the real photo that was never written: the preview stays empty.
        pickFromGallery(activity, new File(photo.getParentFile(), "missing.jpg"));
        assertNull(preview(activity));
        pickFromGallery(activity, photo);
        assertEquals(photo.getPath(), activity.imagePath);
        // 600 px against a 470 px high screen samples by 2; the EXIF tag turns it upright
        Bitmap shown = preview(activity);
        // Sampling by 2 makes 600 x 400 into 300 x 200, and the 90 degree turn gives 200 wide by
        // 300 high.
        assertEquals(200, shown.getWidth());
        assertEquals(300, shown.getHeight());
    }

    @Test
    public void cameraShotGoesToPicturesAndIsPreviewed() throws Exception {
        AddbackPhotoActivity activity = open();
        // A fake camera is registered so that the ACTION_IMAGE_CAPTURE intent resolves in the
        // shadow package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Shoot";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The Pictures folder has to exist before the activity creates its output file there.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // TestImages answers as the MediaStore provider for any insert or query the screen makes.
        org.robolectric.Robolectric.setupContentProvider(TestImages.class, MediaStore.AUTHORITY);

        // a shot cancelled in the camera leaves no photo to go on with
        activity.findViewById(R.id.cam1).performClick();
        // A cancelled shot comes back with a null data intent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.next).performClick();
        assertEquals(activity.getString(R.string.text_photofirst), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cam1).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(91, shot.requestCode);
        // The output URI carries a file path, so the test can write to that path as a camera
        // would.
        File file = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile());
        // The name is expected to be JPEG_, then eight digits, an underscore, six digits, an
        // underscore, some suffix, and .jpg.
        assertTrue(file.getName().matches("JPEG_\\d{8}_\\d{6}_.*\\.jpg"));

        // The test writes the shot itself and then answers OK with no data, so the screen must
        // read the path it chose, not anything in the result.
        TestImages.writeJpeg(file, 200, 100, Color.GREEN);
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // At 200 x 100 no sampling is expected, so the preview keeps its full width.
        assertEquals(200, preview(activity).getWidth());
        assertEquals(file.getPath(), activity.imagePath);
    }

    @Test
    public void nextWithoutPhotoAsksForOne() {
        AddbackPhotoActivity activity = open();
        activity.findViewById(R.id.next).performClick();
        assertEquals(activity.getString(R.string.text_photofirst), ShadowToast.getTextOfLatestToast());
        // Nothing may start, and the screen must stay open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nextAfterTheAdHandsThePathToTheGhostScreen() throws Exception {
        AddbackPhotoActivity activity = open();
        File photo = pickFromGallery(activity, TestImages.writeJpeg("bg.jpg", 100, 100, Color.BLUE));
        activity.findViewById(R.id.next).performClick();
        // Next finishes this screen and leaves the path in the shared app object for the next one.
        assertTrue(activity.isFinishing());
        assertEquals(photo.getPath(), activity.app.getImagePath());
        assertEquals(AddGhostPhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextWithNoAdLoadedGoesOnItself() throws Exception {
        AddbackPhotoActivity activity = open();
        File photo = pickFromGallery(activity, TestImages.writeJpeg("bg.jpg", 100, 100, Color.BLUE));
        // A new interstitial that has never loaded replaces the one set up at start; Next must
        // still move on.
        activity.interstitialAd = new InterstitialAd(activity);
        activity.findViewById(R.id.next).performClick();
        assertEquals(photo.getPath(), activity.app.getImagePath());
        assertEquals(AddGhostPhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
