/*
 * Runs the InjectKey screen with both a firmware URL and an EMV configuration in its intent, then
 * reopens the audio reader to check that both took effect. The reader's EMV parameter version is
 * read before the activity starts, so the test can require that it has grown afterwards. answer()
 * looks for the result dialog among all shown dialogs, and the test polls it until that dialog
 * appears.
 */
package com.mirivo.inject;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.mirivo.audioreader.AudioReader;
import com.mirivo.audioreader.AudioReaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio-jack reader's firmware download and EMV configuration update. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InjectKeyTest {

    /** The message of the shown dialog that answers the update (not the progress one). */
    static String answer() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so it must be excluded by name;
            // isShowing drops dialogs that were already dismissed.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return String.valueOf(shadowOf((AlertDialog) d).getMessage());
            }
        }
        // Returns null until the result dialog is up, which is the condition the test's wait polls
        // for.
        return null;
    }

    @Test
    public void firmwareAndEmvConfigurationReachTheReader() throws Exception {
        AppRun.backend();
        AudioReader before = AudioReaderManager.getReader(RuntimeEnvironment.getApplication());
        // The reader is powered on to read its version and closed again, so InjectKey opens it
        // itself.
        before.powerOn();
        int emvVersion = before.getEmvParametersVersion();
        before.close();
        // fw_url is built from AppRun.backend.base, so AppRun.backend() has to run first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InjectKey.class)
                .putExtra("fw_flag", true).putExtra("fw_url", AppRun.backend.base + "mpos/firmware/audio-reader.fw")
                .putExtra("emv_flag", true).putExtra("emv_config", "9F1A020704 5F2A020704 9F3303E0F8C8");
        InjectKey activity = Robolectric.buildActivity(InjectKey.class, intent).setup().get();
        AppRun.until(() -> answer() != null);
        assertEquals("Cập nhật cấu hình thành công", answer());
        AudioReader reader = AudioReaderManager.getReader(activity);
        reader.powerOn();
        assertEquals("2.1", reader.getIdent().version);
        // Must be strictly greater than the version read before the activity ran, so an update
        // that changed nothing fails.
        assertTrue(reader.getEmvParametersVersion() > emvVersion);
        reader.close();
    }
}
