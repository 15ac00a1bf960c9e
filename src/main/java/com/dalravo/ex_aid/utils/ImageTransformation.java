/*
 * Picasso transformation that rescales each bitmap to 300 px wide and sets its height by the same
 * ratio.
 */
package com.dalravo.ex_aid.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales an image to a set width, keeping its aspect ratio.
 */
public class ImageTransformation implements Transformation {
    private int targetWidth = 300;

    @Override
    public Bitmap transform(Bitmap source) {
        // The height scales by targetWidth / width, computed in double; e.g. a 600x400 source
        // gives 0.5, so the result is 300x200.
        int targetHeight = (int) (source.getHeight() * ((double) targetWidth / source.getWidth()));
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        // Picasso wants the source recycled when a new bitmap is returned.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso caches transformed results under this key, so the key must change whenever
        // targetWidth does.
        return "width=" + targetWidth;
    }
}
