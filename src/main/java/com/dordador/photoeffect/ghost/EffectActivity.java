/*
 * Builds the final ghost image from the background photo path and ghost index that ConsHash
 * carries over from the earlier screens. onCreate reads both values, and prepareImage starts
 * BitmapLoaderThread behind a loading dialog. loadHandler and resultHandler are created on the
 * main thread, so messages sent to them from any thread are handled there. showOpacityDialog needs
 * both backgroundBitmap and overlayBitmap; it places an OverlayView in its dialog and starts
 * applyEffect. saveImage writes resultBitmap as a JPEG, and shareImage reuses that file to send
 * the image.
 */
package com.dordador.photoeffect.ghost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Date;

public class EffectActivity extends Activity{
    String imagePath = "";
    RelativeLayout imageLayout;
    Bitmap backgroundBitmap;
    Bitmap overlayBitmap;
    Bitmap resultBitmap;
    OverlayView effectView;
    private AdView adView;
    LoadingDialog progressDialog;
    ConsHash app;
    int screenWidth, screenHeight;
    /**
     * Handler() binds to the looper of the thread that constructs it. Field initializers run while
     * the activity is built on the main thread, so both handlers deliver their messages on the UI
     * thread.
     */
    Handler loadHandler = new BitmapReadyHandler(this);
    Handler resultHandler = new ProcessDoneHandler(this);

    /**
     * Because the field is static, the chosen opacity outlives this activity instance and is where
     * the seek bar starts the next time the dialog opens.
     */
    public static int opacity = 255;
    ImageView backgroundView, effectImage;
    private ImageView saveView, shareView;
    private ImageView clipartView;
    private FrameLayout selectedFrame;
    int ghostIndex = 0;
    Bitmap bitmapCache = null;
    private int defaultSpacing = 4;
    int[] effectImages = {R.drawable.g1, R.drawable.g2, R.drawable.g3,R.drawable.g4};


    private Bitmap invertColors(Bitmap bmpOriginal)
    {
        int width, height, pixel;
        width = bmpOriginal.getWidth();
        height = bmpOriginal.getHeight();

        // The result has the same size and config as the source, so the alpha channel has
        // somewhere to go.
        Bitmap bmpResult = Bitmap.createBitmap(width, height, bmpOriginal.getConfig());
        for (int i = 0; i <height; i++) {
            for (int n = 0; n < width; n++) {
                pixel = bmpOriginal.getPixel(n, i);
                // Alpha is kept, and each colour channel becomes 255 minus itself: (a 200, r 10, g
                // 100, b 255) becomes (200, 245, 155, 0). Every pixel goes through getPixel and
                // setPixel, so the cost grows with width times height.
                bmpResult.setPixel(n, i, Color.argb(Color.alpha(pixel), 255 - Color.red(pixel), 255 - Color.green(pixel), 255 - Color.blue(pixel)));
            }
        }
        return bmpResult;
    }

    // Decodes the image downsampled to fit the screen height and rotated by its EXIF orientation.
   Bitmap loadScaledBitmap(String imagePath) {
        // Uses the screenHeight stored in onCreate before prepareImage runs.
        int requiredHeight = screenHeight;
        File imageFile = new File(imagePath);
        BitmapFactory.Options optionsTest = new BitmapFactory.Options();
        // Bounds-only pass: it fills outWidth and outHeight without allocating any pixels.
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
            // A 3000x4000 photo on a 1280-pixel screen gives 1280/4000 = 0.32 and
            // log(0.32)/log(0.5) ≈ 1.64, which rounds up to 2, so scale is 4 and the photo decodes
            // at 750x1000.
            scale = (int) Math.pow(2, (int) Math.ceil(Math.log(requiredHeight / (double) Math.max(optionsTest.outHeight, optionsTest.outWidth)) / Math.log(0.5)));
        }
        BitmapFactory.Options optionsFinal = new BitmapFactory.Options();
        optionsFinal.inSampleSize = scale;
        try {
            // The earlier stream was consumed by the bounds pass and closed, so the decode reads
            // from a new one.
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
        mtx.postRotate(rotationAngle);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap rotatedBitmap = null;
        try {
            // A 90 or 270 degree matrix swaps the width and height of the output.
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, mtx, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return rotatedBitmap;
    }

    // Scales the cut-out to fit the screen, keeping its aspect ratio, like the bundled ghosts.
    Bitmap getScaledBitmap(Bitmap bitmap) {
        // Taking the smaller ratio makes both sides fit. A 540x480 bitmap on a 1080x1920 screen
        // gets min(2.0, 4.0) = 2.0 and becomes 1080x960; a bitmap larger than the screen shrinks
        // by the same rule.
        float scale = Math.min(screenWidth / (float) bitmap.getWidth(), screenHeight / (float) bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    // Replaces the view's layout params with a new instance of the same class sized width x height.
    final void setLayoutSize(View view, int width, int height) {
        try {
            // The new params keep the runtime class of the current ones, such as
            // RelativeLayout.LayoutParams, so the parent still gets the type it expects. Only
            // width and height are carried over, so margins and layout rules from the old params
            // are lost.
            Class<?> layoutClass = view.getLayoutParams().getClass();
            // getDeclaredConstructor finds only a constructor declared by that exact class. If it
            // is missing, or the view has no params, the exception is printed and the view keeps
            // its old params.
            Constructor<?> layoutConstructor = layoutClass.getDeclaredConstructor(int.class, int.class);
            Object layoutObject = layoutConstructor.newInstance(width, height);
            view.setLayoutParams((ViewGroup.LayoutParams) layoutObject);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float readExifRotation(String imagePath) {
        float rotationInDegrees = 0.0f;
        try	{
            ExifInterface exif = new ExifInterface(imagePath);
            int tempOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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

        return rotationInDegrees;
    }

    final void showOpacityDialog() {
        // Both bitmaps must exist; otherwise a short toast is shown and the method returns without
        // building a dialog.
        if (backgroundBitmap == null || overlayBitmap == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.text_photofirst), Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setTitle("");
        dialog.setContentView(R.layout.overlappingdialog);
        dialog.setCancelable(false);
        SeekBar opacitySeek = (SeekBar) dialog.findViewById(R.id.opacity_bar);
        // Starting from the static opacity restores the last value the user chose.
        opacitySeek.setProgress(opacity);
        opacitySeek.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        // selectedFrame, backgroundView and imageLayout are reassigned to this newly inflated
        // dialog, so these fields always refer to the dialog opened most recently.
        selectedFrame = (FrameLayout) dialog.findViewById(R.id.frame_selected);
        backgroundView = (ImageView) dialog.findViewById(R.id.image_background);
        // A new OverlayView is built from overlayBitmap and the screen size each time the dialog
        // opens.
        effectView = new OverlayView(this, overlayBitmap, screenWidth, screenHeight);
        selectedFrame.addView(effectView);
        imageLayout = (RelativeLayout) dialog.findViewById(R.id.image_rl);
        TextView doneBtn = (TextView) dialog.findViewById(R.id.done);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel);
        doneBtn.setOnClickListener(new OpacityDoneListener(this, dialog));
        cancelBtn.setOnClickListener(new OpacityCancelListener(this, dialog));
        // applyEffect shows its own loading dialog and starts its thread before this dialog is
        // shown.
        applyEffect();
        dialog.show();
    }

    final void applyEffect() {
        // Each call replaces progressDialog, so the field holds only the newest loading dialog.
        progressDialog = LoadingDialog.create(this, "", "");
        progressDialog.setCancelable(false);
        // The loading dialog cannot be cancelled. EffectThread is started as a separate thread, so
        // the UI thread is not blocked while it runs.
        progressDialog.show();
        (new EffectThread(this)).start();
    }
    private void prepareImage() {
        // Follows the same pattern as applyEffect but starts BitmapLoaderThread; onCreate calls it
        // before wiring the buttons.
        progressDialog = LoadingDialog.create(this, "", "");
        progressDialog.setCancelable(false);
        progressDialog.show();
        (new BitmapLoaderThread(this)).start();
    }

    public Bitmap captureView(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out; a width
        // or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and its children into the offscreen canvas, not onto the screen.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes resultBitmap as JPEG at quality 100 into "Ghost Photo Effect" under external storage.
     * The file is returned even when writing fails, and showToast controls only the toast.
     */
    File saveImage(boolean showToast) {
        // mkdirs does nothing when the folder already exists.
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/Ghost Photo Effect");
        myDir.mkdirs();
        // Milliseconds since the epoch keep names apart unless two saves fall in the same
        // millisecond; in that case the earlier file is deleted just below.
        String fname = "/photo" + (new Date()).getTime() + ".jpg";
        File file = new File(myDir, fname);

        if (file.exists()) file.delete();
        try	{
            FileOutputStream out = new FileOutputStream(file);
            try {
                resultBitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
                out.flush();
                out.close();
                if (showToast) {
                    Toast.makeText(this, "Image Saved Successfully in SDCARD/Ghost Photo Effect", Toast.LENGTH_SHORT).show();
                }

            }catch(Exception e) {
                // On failure the stream is closed and the exception rethrown, so the outer catch
                // prints it and the toast is skipped.
                out.close();
                throw e;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    void shareImage(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpg");
        File file = saveImage(false);
        Uri uri = Uri.fromFile(file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share image"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edtlayout);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        app = (ConsHash) getApplicationContext();
        // ConsHash carries the image path between screens.
        imagePath = app.getImagePath();
        // Read together with imagePath before prepareImage starts the loader thread.
        ghostIndex = app.getGhostIndex();

        // effectImage is looked up before prepareImage so the field is already set when loading
        // begins.
        effectImage = (ImageView) findViewById(R.id.Effectview);
        prepareImage();


        saveView = (ImageView) findViewById(R.id.btn_save);
        shareView = (ImageView) findViewById(R.id.btn_share);
        clipartView = (ImageView) findViewById(R.id.btn_clipart);
        saveView.setOnClickListener(new SaveClickListener(this));
        shareView.setOnClickListener(new ShareClickListener(this));
        clipartView.setOnClickListener(new ClipartClickListener(this));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed together with the activity.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // onPause and onResume pass the activity's state on to the banner.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        adView.resume();
        super.onResume();
    }
}
