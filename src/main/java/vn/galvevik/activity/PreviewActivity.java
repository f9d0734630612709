package vn.galvevik.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen: shows the back camera's preview and takes one picture when the capture button is
 * pressed. The JPEG is written to the app's pictures folder and its path is returned with
 * RESULT_OK in the "EXTRA_DATA" extra (the trip screen uses it for the meter photo). Back, or a
 * camera that can't be opened, returns RESULT_CANCELED. The caller asks for the camera
 * permission before it opens this screen.
 */
public class PreviewActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String EXTRA_DATA = "EXTRA_DATA";

    public SurfaceView surfaceView;
    public View btnCapture;
    public Camera camera;
    public boolean capturing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        surfaceView = (SurfaceView) findViewById(R.id.preview_surface);
        btnCapture = findViewById(R.id.preview_btn_capture);
        surfaceView.getHolder().addCallback(this);
        btnCapture.setOnClickListener(v -> takePicture());
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, getString(R.string.error_load_fail), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        camera.setDisplayOrientation(getDisplayOrientation());
        // When the surface already exists, surfaceCreated won't come again after a pause.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            startPreview(surfaceView.getHolder());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
        capturing = false;
    }

    /**
     * Angle that turns the back camera's picture upright for the current screen rotation.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        } catch (RuntimeException e) {
            // Without the camera's facts the picture is shown as the sensor gives it.
            e.printStackTrace();
            return 0;
        }
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        if (camera == null || capturing) {
            return;
        }
        // One picture at a time: the button does nothing until this one is saved.
        capturing = true;
        try {
            camera.takePicture(null, null, (data, cam) -> savePicture(data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            capturing = false;
        }
    }

    private void savePicture(byte[] data) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            capturing = false;
            Toast.makeText(this, getString(R.string.error_load_fail), Toast.LENGTH_SHORT).show();
            startPreview(surfaceView.getHolder());
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_DATA, file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null || holder.getSurface() == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
