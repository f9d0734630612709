package vn.galvevik.common;

import android.content.Context;
import android.net.Uri;

/**
 * ImageInDevice for documents: the picture keeps its whole frame (only scaled down), and a camera
 * picture is also reported through ResultUri as a file, so it can be uploaded like a picked one
 * (whose Uri the host reads from the result itself).
 */
public class ImageInDeviceNonCrop extends ImageInDevice {
    public ResultUri resultUri;

    public ImageInDeviceNonCrop(Context context, ResultUri resultUri, ResultGetImageDevice resultGetImageDevice, int requestCode) {
        super(context, resultGetImageDevice, requestCode);
        this.resultUri = resultUri;
    }

    @Override
    protected boolean isCrop() {
        return false;
    }

    @Override
    protected void onUri(Uri uri) {
        if (resultUri != null) {
            resultUri.onUri(uri);
        }
    }

    public interface ResultUri {
        void onUri(Uri uri);
    }
}
