/*
 * Builds image fixtures for tests: single-colour JPEG files, content URIs that point back at those
 * files, a polling wait and a tolerant colour check. The class is also the content provider behind
 * those URIs. galleryUri registers it with Robolectric under AUTHORITY and puts the file path into
 * the URI. query then hands that path back in the DATA column, and call answers with a file URI
 * built from its arg.
 */
package com.dordador.photoeffect.ghost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Images as the gallery or the camera leave them, and a gallery provider that answers their paths. */
public class TestImages extends ContentProvider {
    static final String AUTHORITY = "test.gallery";

    /** Writes a JPEG of one colour. */
    static File writeJpeg(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Creates missing parent folders so names with subfolders under the cache dir still work;
        // the result of mkdirs is ignored.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Even at quality 100, JPEG can shift pixel values slightly, which is why assertColor
        // takes a tolerance.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    static File writeJpeg(String name, int width, int height, int color) throws Exception {
        return writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), width, height, color);
    }

    /** The content URI that the gallery returns for a file. */
    static Uri galleryUri(File file) {
        // Registers the provider on every call, so each returned URI resolves through query below.
        Robolectric.setupContentProvider(TestImages.class, AUTHORITY);
        return Uri.parse("content://" + AUTHORITY + "/images").buildUpon().appendQueryParameter("path", file.getPath()).build();
    }

    /** Idles the main looper until the condition holds, as background threads hand over. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows at most 500 rounds with a 10 ms sleep each, about five seconds plus looper work.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more, so a timeout ends in an assertion failure rather than a silent return.
        assertTrue(condition.call());
    }

    static void assertColor(int expected, int actual, int tolerance) {
        // Each of the four channels must be within tolerance: expected 0xFF808080 against actual
        // 0xFF838080 passes at tolerance 3 and fails at 2.
        assertTrue("expected " + Integer.toHexString(expected) + " got " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance
                && Math.abs(Color.alpha(expected) - Color.alpha(actual)) <= tolerance);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        // Always returns one row, whatever the projection or selection; the value is null when the
        // URI has no path parameter.
        cursor.addRow(new Object[] {uri.getQueryParameter("path")});
        return cursor;
    }

    /** The media scan that Android runs on a camera's file output: it answers with the file's URI. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return "image/jpeg"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
