/*
 * Lets the user pick a photo from the system gallery and opens it in a full-height scratch dialog
 * above a gallery of ghost images. onActivityResult turns the returned content URI into a file
 * path with getPathFromUri. showScratchDialog then decodes that path through loadScaledBitmap,
 * which sizes the image by the screen height measured in onCreate and turns it with
 * readExifRotation. A banner AdView follows the activity's pause, resume and destroy calls, and
 * one interstitial is requested at start.
 */
package com.dordador.photoeffect.ghost;

import android.app.Activity;
import android.app.Dialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AddGhostPhotoActivity extends Activity{
    ImageView photoView;
    String imagePath = "";
    int[] ghostImages = {R.drawable.gs1, R.drawable.gs2, R.drawable.gs3, R.drawable.gs4, R.drawable.bg_gal};
    ConsHash app;
    private int screenWidth, screenHeight;
    private AdView adView;
    InterstitialAd interstitialAd;
    private Gallery ghostGallery;
    int selectedPosition = 0;

    // Decodes the image downsampled to fit the screen height and rotated by its EXIF orientation.
    private Bitmap loadScaledBitmap(String imagePath) {
        // The screen height bounds both sides of the image, so a landscape photo is also limited
        // by the height and not by the width.
        int requiredHeight = screenHeight;
        File imageFile = new File(imagePath);
        BitmapFactory.Options optionsTest = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth
        // and outHeight.
        optionsTest.inJustDecodeBounds = true;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imageFile);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.decodeStream(fis, null, optionsTest);
        try {
            fis.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        int scale = 1;
        if (optionsTest.outHeight > requiredHeight || optionsTest.outWidth > requiredHeight) {
            // Picks the smallest power of two that brings the longer side down to the screen
            // height or less. For a 4000x3000 image on a 1920-pixel screen, 1920/4000 = 0.48,
            // log(0.48)/log(0.5) ≈ 1.06, and ceil gives 2, so scale is 4 and the image decodes at
            // 1000x750.
            scale = (int) Math.pow(2, (int) Math.ceil(Math.log(requiredHeight / (double) Math.max(optionsTest.outHeight, optionsTest.outWidth)) / Math.log(0.5)));
        }
        BitmapFactory.Options optionsFinal = new BitmapFactory.Options();
        optionsFinal.inSampleSize = scale;
        try {
            // The bounds pass has read through the first stream and closed it, so the real decode
            // needs a fresh one.
            fis = new FileInputStream(imageFile);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, optionsFinal);
        try {
            fis.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        Matrix mtx = new Matrix();
        float rotationAngle = readExifRotation(imagePath);
        // postRotate turns about the origin, and createBitmap with a matrix maps the bounds back
        // to (0,0), so a 90 or 270 degree turn swaps width and height.
        mtx.postRotate(rotationAngle);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap rotatedBitmap = null;
        try {
            // Passing true for filter smooths the pixels as the matrix rotates them.
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, mtx, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return rotatedBitmap;
    }

    private void showScratchDialog() {
        // Because setCancelable is false, back presses and outside taps do not close the dialog;
        // only its own controls can.
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setTitle("");
        dialog.setContentView(R.layout.viewdialog);
        dialog.setCancelable(false);
        final ScratchView scratchView = (ScratchView) dialog.findViewById(R.id.scratch_view);
        Bitmap bitmap = loadScaledBitmap(imagePath);
        // If the file cannot be opened, this returns before show, so no dialog appears.
        if (bitmap == null)
            return;
        // The ScratchView receives the decoded bitmap, then the dialog and photoView, and all of
        // this happens before the dialog is shown.
        scratchView.reset(this, bitmap);
        scratchView.setViews(dialog, photoView);
        dialog.show();
    }

    private String getPathFromUri(Uri contentUri) {
        String result;
        final String[] proj = {MediaStore.Images.Media.DATA};
        final CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        // loadInBackground runs the query directly on the calling thread, which here is the UI
        // thread, and returns the cursor.
        final Cursor cursor = loader.loadInBackground();
        int columnIdx = 0;
        try {
            // The projection holds only the DATA column, so if this lookup throws, the fallback
            // index 0 still points to that column.
            columnIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        }
        catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        cursor.moveToFirst();
        // DATA holds a filesystem path; the caller treats a null or empty result as no photo
        // chosen.
        result = cursor.getString(columnIdx);
        cursor.close();
        return result;
    }

    final void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a new interstitial with a default request into the same InterstitialAd. The method
        // is package-visible, so other classes in this package can call it.
        interstitialAd.loadAd(adRequest);
    }

    private float readExifRotation(String imagePath) {
        float rotationInDegrees = 0.0f;
        try	{
            ExifInterface exif = new ExifInterface(imagePath);
            int tempOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle. Normal, flipped and transposed
            // orientations all leave the angle at 0.
            if (tempOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotationInDegrees = 90.0f;
            }
            else if (tempOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationInDegrees = 180.0f;
            }
            else if (tempOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationInDegrees = 270.0f;
            }
        }
        catch  (IOException e) {}

        // When the EXIF data cannot be read, the IOException is swallowed and the image is drawn
        // unrotated.
        return rotationInDegrees;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 71: photo picked from the gallery
        if (requestCode == 71 && resultCode == RESULT_OK && null != data) {
            // getData() is the content URI of the chosen image.
            imagePath = getPathFromUri(data.getData());
            if (imagePath == null || imagePath.length() == 0)
                return;
            showScratchDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_gphoto);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored here before any decode, since loadScaledBitmap bounds images by screenHeight.
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        photoView = (ImageView) findViewById(R.id.photo_full);
        ghostGallery = (Gallery) findViewById(R.id.gallery_ghost);
        // The cast holds only when the manifest names ConsHash as the application class; otherwise
        // it throws ClassCastException.
        app = (ConsHash) getApplicationContext();
        ghostGallery.setAdapter(new GalleryAdapter(this));
        ghostGallery.setOnItemClickListener(new GalleryItemClickListener(this));

        findViewById(R.id.cancel).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.done).setOnClickListener(new NextClickListener(this));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        // The ad unit id must be set before the first loadAd, which requestAd performs on the next
        // line.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.requestAd();
        interstitialAd.setAdListener(new AdClosedListener(this));
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released along with
        // the activity.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing the banner here and resuming it in onResume stops its extra processing while the
        // activity is in the background.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        adView.resume();
        super.onResume();
    }
}
