/*
 * Lets the user choose a background photo from the gallery or take one with the camera, and shows
 * a preview in imageView. A gallery result is converted to a file path by getPathFromUri. A camera
 * result uses the file that createImageFile created before the camera started, with its path kept
 * in cameraImagePath. Either path is decoded by loadScaledBitmap, which bounds the image by the
 * screen height read in onCreate and turns it upright with readExifRotation. Banner and
 * interstitial ads are set up in onCreate, and the banner follows the activity lifecycle.
 */
package com.dordador.photoeffect.ghost;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddbackPhotoActivity extends Activity {

  private ImageView imageView;
    String imagePath = "";
    private String cameraImagePath;
    ConsHash app;
    private int screenWidth, screenHeight;
    private AdView adView;
    InterstitialAd interstitialAd;

    // Decodes the image downsampled to fit the screen height and rotated by its EXIF orientation.
    private Bitmap loadScaledBitmap(String imagePath) {
        // screenHeight bounds both the width and the height, so a wide image is limited by the
        // screen height as well.
        int requiredHeight = screenHeight;
        File imageFile = new File(imagePath);
        BitmapFactory.Options optionsTest = new BitmapFactory.Options();
        // This pass decodes no pixels; it only fills in the image dimensions.
        optionsTest.inJustDecodeBounds = true;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imageFile);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file returns null before any decode is attempted.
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
            // For a 2000x1500 image on a 1920-pixel-tall screen: 1920/2000 = 0.96,
            // log(0.96)/log(0.5) ≈ 0.06, which rounds up to 1, so scale is 2 and the decode gives
            // 1000x750. An image already within the bound keeps scale 1.
            scale = (int) Math.pow(2, (int) Math.ceil(Math.log(requiredHeight / (double) Math.max(optionsTest.outHeight, optionsTest.outWidth)) / Math.log(0.5)));
        }
        BitmapFactory.Options optionsFinal = new BitmapFactory.Options();
        optionsFinal.inSampleSize = scale;
        try {
            // Reopened because the bounds pass consumed the previous stream and then closed it.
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
        // The angle comes from the file's EXIF tag, so a camera photo stored sideways comes out
        // upright.
        float rotationAngle = readExifRotation(imagePath);
        mtx.postRotate(rotationAngle);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, mtx, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return rotatedBitmap;
    }

    private String getPathFromUri(Uri contentUri) {
        String result;
        final String[] proj = {MediaStore.Images.Media.DATA};
        final CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        // The query runs synchronously on the calling thread.
        final Cursor cursor = loader.loadInBackground();

        int columnIdx = 0;
        try {
            // With a one-column projection, index 0 is the DATA column anyway, so the fallback
            // reads the same value.
            columnIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        }
        catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        cursor.moveToFirst();
        result = cursor.getString(columnIdx);
        cursor.close();
        return result;
    }

    final void dispatchCameraIntent() {
        Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture, and in that
        // case nothing happens.
        if (callCameraApplicationIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                // The file must exist before the camera starts so there is somewhere to write the
                // photo and a path to read it back from.
                imageFile = createImageFile();
            }
            catch (IOException ex) {

            }
            // If file creation failed, the IOException was swallowed above, imageFile is still
            // null, and the camera is not launched.
            if (imageFile != null) {
                // EXTRA_OUTPUT tells the camera app to write the full image into this file,
                // instead of returning only a thumbnail in the result intent.
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                // Request code 91 sends the result to the camera branch of onActivityResult.
                startActivityForResult(callCameraApplicationIntent, 91);
            }
        }
    }

    private float readExifRotation(String imagePath) {
        float rotationInDegrees = 0.0f;
        try	{
            ExifInterface exif = new ExifInterface(imagePath);
            int tempOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only ROTATE_90, ROTATE_180 and ROTATE_270 produce an angle. Any other value, or a
            // missing tag (read as ORIENTATION_NORMAL), gives 0.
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

        // Unreadable EXIF data also returns 0, so the image is left unrotated.
        return rotationInDegrees;
    }
    private File createImageFile() throws IOException {
        // SimpleDateFormat uses the default locale here, and the name carries the capture time
        // down to the second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile adds generated digits between the prefix and the suffix to make a unique
        // .jpg name. It also creates the empty file in the public Pictures folder right away.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Side effect: the path is kept in cameraImagePath because the camera result (91) has no
        // other way to find the file.
        cameraImagePath = image.getAbsolutePath();
        return image;
    }

    final void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 92: photo picked from the gallery, 91: photo taken with the camera
        if (requestCode == 92 && resultCode == RESULT_OK && null != data) {
            Uri contentPhotoURI = data.getData();
            imagePath = getPathFromUri(contentPhotoURI);
            if (imagePath == null || imagePath.length() == 0)
                return;
            // The preview shows the downsampled, rotated bitmap, not the original file.
            imageView.setImageBitmap(loadScaledBitmap(imagePath));
        }
        // data is not checked here: the image was written to the EXTRA_OUTPUT file, and
        // cameraImagePath holds its path.
        if (requestCode == 91 && resultCode == RESULT_OK) {
            // Copying the path into imagePath means both branches leave the chosen file in the
            // same field.
            imagePath = cameraImagePath;
            imageView.setImageBitmap(loadScaledBitmap(imagePath));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView adds the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_photo);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Read before any photo can be chosen, since loadScaledBitmap bounds images by
        // screenHeight.
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        imageView = (ImageView) findViewById(R.id.image_selected1);
        findViewById(R.id.gal1).setOnClickListener(new GalleryClickListener(this));
        findViewById(R.id.cam1).setOnClickListener(new CameraClickListener(this));
        findViewById(R.id.next).setOnClickListener(new AddbackNextClickListener(this));
        // Requires ConsHash to be the declared application class; otherwise the cast throws.
        app = (ConsHash) getApplicationContext();
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        // Set before requestAd starts the first interstitial load, which needs an ad unit id.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestAd();
        interstitialAd.setAdListener(new AddbackAdClosedListener(this));
    }

    /**
     * Destroying the banner before super releases it together with the activity.
     */
    @Override
    protected void onDestroy() {adView.destroy();super.onDestroy();}

    /**
     * onPause and onResume forward the activity's state to the banner, so it stops its extra work
     * while the activity is hidden.
     */
    @Override
    protected void onPause() {adView.pause();super.onPause();}
    @Override
    protected void onResume() {adView.resume();super.onResume();}
}
