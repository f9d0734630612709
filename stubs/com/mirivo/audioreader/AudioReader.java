// Stand-in for the card-reader SDK's com.mirivo.audioreader.AudioReader (not served by any
// registry): the card reader on the headset jack. This plain stand-in is a reader that is
// plugged in and answers; the card holder swipes a magnetic card through it with swipeCard (a
// test or a demo plays that part), and the tracks come back as the reader's DUKPT block
// (format 3): masked tracks, then tracks 1 and 2 encrypted 3DES-CBC under the reader's data key
// (one fixed key here, DATA_KEY, that the stand-in bank server shares: no per-swipe DUKPT
// derivation), MAC slots and the KSN. No chip card is ever inserted. Its firmware and EMV parameters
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

    /** The data key the stand-in reader encrypts tracks with (double-length 3DES, hex). */
    public static final String DATA_KEY = "0123456789ABCDEFFEDCBA9876543210";

    private static final java.util.LinkedList<String[]> SWIPES = new java.util.LinkedList<String[]>();
    private static int ksnCounter;
    private byte[] cardData;

    /** The card holder swipes a magnetic card with these tracks 1 and 2 through the reader. */
    public static void swipeCard(String track1, String track2) {
        synchronized (SWIPES) {
            SWIPES.add(new String[]{track1, track2});
            SWIPES.notifyAll();
        }
    }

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
        String[] swiped = null;
        synchronized (SWIPES) {
            long left;
            while (!cancelled && SWIPES.isEmpty() && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    SWIPES.wait(Math.min(left, 100));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (!cancelled && !SWIPES.isEmpty()) {
                swiped = SWIPES.removeFirst();
            }
        }
        if (cancelled && !open) {
            throw new AudioReaderException(AudioReaderException.STATUS_CANCELLED);
        }
        if (swiped == null) {
            return null;
        }
        cardData = block(swiped[0], swiped[1]);
        return new CardInfo(0);
    }

    /** The data of the last swiped card: a status byte, then the block of cardMode. */
    public byte[] getCardData() throws IOException {
        checkPowered();
        if (cardData == null) {
            throw new IOException("No card data");
        }
        return cardData.clone();
    }

    private String mask(String track, String pan) {
        if (!maskEnabled || pan.length() <= maskFirst + maskLast) {
            return track;
        }
        StringBuilder masked = new StringBuilder(pan.substring(0, maskFirst));
        for (int i = maskFirst; i < pan.length() - maskLast; i++) {
            masked.append('*');
        }
        masked.append(pan.substring(pan.length() - maskLast));
        return track.replace(pan, masked.toString());
    }

    private byte[] block(String track1, String track2) throws IOException {
        int eq = track2.indexOf('=');
        String pan = eq > 0 ? track2.substring(0, eq) : track2;
        byte[] t1 = track1.getBytes("US-ASCII");
        byte[] t2 = track2.getBytes("US-ASCII");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0);              // status
        out.write(0);              // card type: payment card
        out.write(cardMode);       // block format
        out.write(t1.length);
        out.write(t2.length);
        out.write(0);              // no track 3
        out.write(mask(track1, pan).getBytes("US-ASCII"));
        out.write(mask(track2, pan).getBytes("US-ASCII"));
        byte[] clear = new byte[(t1.length + t2.length + 7) & ~7];
        System.arraycopy(t1, 0, clear, 0, t1.length);
        System.arraycopy(t2, 0, clear, t1.length, t2.length);
        try {
            byte[] k = new byte[24];
            for (int i = 0; i < 16; i++) {
                k[i] = (byte) Integer.parseInt(DATA_KEY.substring(2 * i, 2 * i + 2), 16);
            }
            System.arraycopy(k, 0, k, 16, 8);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k, "DESede"),
                    new javax.crypto.spec.IvParameterSpec(new byte[8]));
            out.write(cipher.doFinal(clear));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("Track encryption failed", e);
        }
        out.write(new byte[40]);   // MAC slots of tracks 1 and 2
        byte[] ksn = new byte[10];
        ksn[0] = (byte) 0xFF;
        ksn[1] = (byte) 0xFF;
        int counter;
        synchronized (SWIPES) {
            counter = ++ksnCounter;
        }
        ksn[8] = (byte) (counter >> 8);
        ksn[9] = (byte) counter;
        out.write(ksn);
        return out.toByteArray();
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
