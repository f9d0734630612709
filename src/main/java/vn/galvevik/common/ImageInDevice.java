package vn.galvevik.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the driver pick a photo from the gallery or take one with the camera, then hands it back
 * scaled down, cut to a centred square (an avatar), and as Base64 JPEG text for upload.
 * The host starts the chooser through ResultGetImageDevice.callStartActivityForResult and passes
 * its onActivityResult on to onPickImageResult. Without the storage permission, onStartChoseImage
 * asks for it with the same request code; the host calls onStartChoseImage again once granted.
 */
public class ImageInDevice {
    public static final int DEFAULT_SIZE = 800;
    public static final int JPEG_QUALITY = 85;

    public Context context;
    public ResultGetImageDevice resultGetImageDevice;
    public int requestCode;
    public int sizeImageCrop = DEFAULT_SIZE;

    public ImageInDevice(Context context, ResultGetImageDevice resultGetImageDevice, int requestCode) {
        this.context = context;
        this.resultGetImageDevice = resultGetImageDevice;
        this.requestCode = requestCode;
    }

    /**
     * Longest side, in pixels, of the image handed back.
     */
    public void setSizeImageCrop(int sizeImageCrop) {
        this.sizeImageCrop = sizeImageCrop;
    }

    public void onStartChoseImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            return;
        }
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        Intent chooser = Intent.createChooser(pickIntent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        resultGetImageDevice.callStartActivityForResult(chooser, requestCode);
    }

    /**
     * Handles the chooser's result: a gallery Uri, or the camera's picture in the "data" extra.
     * Other request codes, cancelled picks and unreadable images are ignored.
     */
    public void onPickImageResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        Uri uri = data.getData();
        if (uri != null) {
            bitmap = decode(uri);
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap == null) {
            return;
        }
        bitmap = scale(isCrop() ? cropCenter(bitmap) : bitmap);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        ResultGetImageDevice.ResultImage resultImage = new ResultGetImageDevice.ResultImage();
        resultImage.bitmap = bitmap;
        resultImage.imgEncode = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        if (uri == null) {
            File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fileOut = new FileOutputStream(file)) {
                fileOut.write(out.toByteArray());
                onUri(Uri.fromFile(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        resultGetImageDevice.onSuccessGetImage(resultImage);
    }

    /**
     * Whether the picture is cut to a centred square before scaling.
     */
    protected boolean isCrop() {
        return true;
    }

    /**
     * Called with the Uri of a file holding the camera's picture, which comes in the "data" extra
     * and not as a Uri; a gallery pick's own Uri is the host's to read from the result.
     */
    protected void onUri(Uri uri) {
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            while (sizeImageCrop > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= sizeImageCrop) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap cropCenter(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    private Bitmap scale(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (sizeImageCrop <= 0 || longest <= sizeImageCrop) {
            return bitmap;
        }
        float ratio = (float) sizeImageCrop / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)), Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    public interface ResultGetImageDevice {
        void onSuccessGetImage(ResultImage resultImage);

        void callStartActivityForResult(Intent intent, int requestCode);

        class ResultImage {
            public Bitmap bitmap;
            public String imgEncode;
        }
    }
}
