package vn.galvevik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Camera capture helpers.
 */
public class CameraUtils {
    /**
     * Decodes the picture at filePath at 1/sampleSize of its width and height, small enough for an
     * on-screen preview. null when the file cannot be decoded.
     */
    public static Bitmap optimizeBitmap(int sampleSize, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(filePath, options);
    }
}
