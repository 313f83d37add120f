/*
 * Decodes a drawable resource at reduced resolution in two steps. A bounds-only decode reads the
 * size, calculateInSampleSize turns that size into a sampling factor, and a second decode loads
 * the pixels.
 */
package com.dordador.photoeffect.ghost;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    /**
     * Returns 1 when the image already fits. Otherwise it returns the smaller of the two rounded
     * ratios, which keeps the tighter side at about the requested size or larger. Example:
     * 4000x3000 for 1000x1000 gives ratios 4 and 3, so 3.
     */
    public static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;            
       }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(Resources resources, int resID, int reqWidth, int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(resources, resID, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Without this reset, the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(resources, resID, options);
    }
}
