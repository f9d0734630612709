// Stand-in for the card-reader SDK's com.mirivo.audioreader.AudioReader (not served by any
// registry): the card reader on the headset jack. This plain stand-in is a reader that is
// plugged in and answers, but no card is ever swiped or inserted: waitForCard returns null at
// the time-out (or at cancel) and card data cannot be read. Its firmware and EMV parameters
// are kept in memory for the process, so firmware and configuration updates take effect.
package com.mirivo.audioreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioReader {

    private static boolean debug;

    // the one simulated device behind the jack
    private static final Object DEVICE = new Object();
    private static String firmwareVersion = "1.0";
    private static byte[] firmware = new byte[0];
    private static byte[] emvParameters = new byte[0];
    private static int emvParametersVersion = 0;

    private boolean open = true;
    private boolean powered;
    private volatile boolean cancelled;
    private boolean maskEnabled;
    private int maskFirst;
    private int maskLast;
    private int cardMode;

    public static class Battery {
        /** Charge level in percent. */
        public final int level;

        public Battery(int level) {
            this.level = level;
        }
    }

    public static class CardInfo {
        /** 0 magnetic stripe, 1 chip (EMV), 2 not supported. */
        public final int cardType;

        public CardInfo(int cardType) {
            this.cardType = cardType;
        }
    }

    public static class Identification {
        public final String name;
        public final String version;

        public Identification(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }

    public static class FirmwareInformation {
        /** The firmware image. */
        public final byte[] data;
        /** The version the image carries, or "" when the file does not say. */
        public final String version;

        public FirmwareInformation(byte[] data, String version) {
            this.data = data;
            this.version = version;
        }
    }

    static AudioReader open() {
        return new AudioReader();
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * Reads a firmware file. A first line "VERSION=x" names its version; the rest is the image.
     */
    public static FirmwareInformation getFirmwareFileInformation(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        try {
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
        byte[] all = buffer.toByteArray();
        if (all.length == 0) {
            throw new IOException("Empty firmware file");
        }
        String version = "";
        int start = 0;
        String head = new String(all, 0, Math.min(all.length, 64), "US-ASCII");
        if (head.startsWith("VERSION=")) {
            int end = head.indexOf('\n');
            if (end > 0) {
                version = head.substring("VERSION=".length(), end).trim();
                start = end + 1;
            }
        }
        byte[] image = new byte[all.length - start];
        System.arraycopy(all, start, image, 0, image.length);
        return new FirmwareInformation(image, version);
    }

    private void checkOpen() throws IOException {
        if (!open) {
            throw new IOException("Audio reader is closed");
        }
    }

    private void checkPowered() throws IOException {
        checkOpen();
        if (!powered) {
            throw new AudioReaderException(AudioReaderException.STATUS_NOT_POWERED);
        }
    }

    public void powerOn() throws IOException {
        checkOpen();
        powered = true;
        cancelled = false;
    }

    public void powerOff() throws IOException {
        checkOpen();
        powered = false;
    }

    /** Stops a running wait. */
    public void cancel() {
        cancelled = true;
        synchronized (this) {
            notifyAll();
        }
    }

    public void close() {
        open = false;
        powered = false;
        cancel();
    }

    public void setMagneticCardMaskMode(boolean enabled, int firstDigits, int lastDigits) {
        maskEnabled = enabled;
        maskFirst = firstDigits;
        maskLast = lastDigits;
    }

    /**
     * @param mode the block format of the track data (3: DUKPT-encrypted block)
     */
    public void setMagneticCardMode(int mode, int track1, int track2, int track3) {
        cardMode = mode;
    }

    public Battery getBattery() throws IOException {
        checkPowered();
        return new Battery(100);
    }

    public String getSerialNumber() throws IOException {
        checkPowered();
        return "AR00000001";
    }

    public Identification getIdent() throws IOException {
        checkPowered();
        synchronized (DEVICE) {
            return new Identification("AUDIO READER", firmwareVersion);
        }
    }

    /**
     * Waits up to timeoutMillis for a card; null when none came (or the wait was cancelled).
     */
    public CardInfo waitForCard(int timeoutMillis) throws AudioReaderException, IOException {
        checkPowered();
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (this) {
            long left;
            while (!cancelled && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        if (cancelled && !open) {
            throw new AudioReaderException(AudioReaderException.STATUS_CANCELLED);
        }
        return null;
    }

    /** The data of the last swiped card. */
    public byte[] getCardData() throws IOException {
        checkPowered();
        throw new IOException("No card data");
    }

    /** Writes a new firmware image; its version becomes the reader's. */
    public void updateFirmware(FirmwareInformation information) throws IOException {
        checkPowered();
        if (information == null || information.data == null || information.data.length == 0) {
            throw new AudioReaderException(AudioReaderException.STATUS_CANCELLED);
        }
        if (cancelled) {
            throw new AudioReaderException(AudioReaderException.STATUS_CANCELLED);
        }
        synchronized (DEVICE) {
            firmware = information.data.clone();
            if (information.version != null && information.version.length() > 0) {
                firmwareVersion = information.version;
            }
        }
    }

    // ---- EMV parameter store, used by the EMV processor ----

    public byte[] readEmvParameters() throws IOException {
        checkPowered();
        synchronized (DEVICE) {
            return emvParameters.clone();
        }
    }

    public int getEmvParametersVersion() throws IOException {
        checkPowered();
        synchronized (DEVICE) {
            return emvParametersVersion;
        }
    }

    public void writeEmvParameters(byte[] parameters) throws IOException {
        checkPowered();
        synchronized (DEVICE) {
            emvParameters = parameters == null ? new byte[0] : parameters.clone();
            emvParametersVersion = emvParameters.length == 0 ? 0 : emvParametersVersion + 1;
        }
    }
}
