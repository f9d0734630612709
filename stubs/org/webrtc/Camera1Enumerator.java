// Stand-in for WebRTC's org.webrtc.Camera1Enumerator (WebRTC builds carry Android native libraries only):
// names the device's cameras through android.hardware.Camera and makes a camera capturer for one.
// The capturer is a plain stand-in: it tracks started/stopped and which camera faces, no frames.
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class Camera1Enumerator {
    private final boolean captureToTexture;

    public Camera1Enumerator() {
        this(true);
    }

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    public String[] getDeviceNames() {
        List<String> names = new ArrayList<>();
        int count;
        try {
            count = Camera.getNumberOfCameras();
        } catch (RuntimeException e) {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            names.add(nameOf(i));
        }
        return names.toArray(new String[0]);
    }

    /**
     * Checks only the name text, where WebRTC reads the camera's own info for that name.
     */
    public boolean isFrontFacing(String deviceName) {
        return deviceName != null && deviceName.contains("front");
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new StandInCameraCapturer(deviceName, getDeviceNames(), eventsHandler);
    }

    /**
     * Unlike WebRTC, whose names also end with ", Orientation " and the sensor angle, names here
     * stop at the facing, and a failed camera lookup still gives a back-facing name.
     */
    private static String nameOf(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        String facing = "back";
        try {
            Camera.getCameraInfo(index, info);
            facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
        } catch (RuntimeException e) {
            // no camera service: keep "back"
        }
        return "Camera " + index + ", Facing " + facing;
    }

    static final class StandInCameraCapturer implements CameraVideoCapturer {
        private String deviceName;
        private final String[] deviceNames;
        private final CameraEventsHandler eventsHandler;
        private CapturerObserver observer;
        private boolean capturing;

        StandInCameraCapturer(String deviceName, String[] deviceNames, CameraEventsHandler eventsHandler) {
            this.deviceName = deviceName;
            this.deviceNames = deviceNames;
            this.eventsHandler = eventsHandler;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
            this.observer = capturerObserver;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            capturing = true;
            if (eventsHandler != null) eventsHandler.onCameraOpening(deviceName);
            if (observer != null) observer.onCapturerStarted(true);
        }

        @Override
        public void stopCapture() throws InterruptedException {
            if (!capturing) return;
            capturing = false;
            if (observer != null) observer.onCapturerStopped();
            if (eventsHandler != null) eventsHandler.onCameraClosed();
        }

        /**
         * Unlike WebRTC's capturer, whose dispose stops capture, this only clears the flag, so no
         * stop or close callbacks fire.
         */
        @Override
        public void dispose() {
            capturing = false;
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            if (deviceNames.length < 2) {
                if (handler != null) handler.onCameraSwitchError("No camera to switch to.");
                return;
            }
            int index = 0;
            for (int i = 0; i < deviceNames.length; i++) {
                if (deviceNames[i].equals(deviceName)) index = i;
            }
            deviceName = deviceNames[(index + 1) % deviceNames.length];
            if (handler != null) handler.onCameraSwitchDone(deviceName.contains("front"));
        }
    }
}
