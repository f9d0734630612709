/*
 * Checks SaveLogController's upload of the stored log to the backend. The first test stores one
 * action line, buffers a failure line without saving it, then pushes. It expects one upload
 * holding a driver and mobile prefix plus both lines, and an empty stored log afterwards. The
 * second stops the backend so the push fails and the line stays stored. The third saves a line
 * while a push is in flight and expects only that line to remain.
 */
package vn.galvevik.common;

import android.app.Application;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import vn.galvevik.data.DataStoreApp;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's log lines go up to Config.SYS_CONFIG and the stored log is cleared once they are there. */
@RunWith(RobolectricTestRunner.class)
public class SaveLogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushLogUploadsAndClearsTheStoredLog() throws Exception {
        JsonArray logs = AppRun.backend().state.getAsJsonArray("savedLogs");
        // Records present before the push are skipped, so the entry at index before is this test's
        // upload even if other uploads came first.
        int before = logs.size();
        DataStoreApp store = new DataStoreApp(app);
        store.createDriverId("8812");
        store.createMobile("0912000111");

        SaveLogController log = new SaveLogController(app);
        log.appendLogAction("tap online switch");
        log.saveLog();
        log.appendLogResponseFail("GET_STATUS");
        AtomicInteger succeeded = new AtomicInteger();
        log.setCallback(new SaveLogController.OnResultPushLog() {
            public void onSuccessPushLog() { succeeded.incrementAndGet(); }
            public void onFailurePushLog() { }
        });
        log.pushLog();
        AppRun.until(() -> succeeded.get() == 1);

        // The upload is checked only after the success callback has fired once.
        String sent = logs.get(before).getAsJsonObject().get("description").getAsString();
        assertTrue(sent, sent.contains("dId: 8812-m=0912000111"));
        assertTrue(sent, sent.contains("|ACT|tap online switch"));
        assertTrue("the unsaved buffer went too: " + sent, sent.contains("|RES| failure GET_STATUS"));
        assertEquals("", store.getLogData());
    }

    @Test
    public void failedUploadKeepsTheLogForTheNextPush() throws Exception {
        AppRun.backend();
        DataStoreApp store = new DataStoreApp(app);
        SaveLogController log = new SaveLogController(app);
        log.appendLogAction("first line");
        AtomicInteger failed = new AtomicInteger();
        log.setCallback(new SaveLogController.OnResultPushLog() {
            public void onSuccessPushLog() { }
            public void onFailurePushLog() { failed.incrementAndGet(); }
        });
        AppRun.backend.stop();
        try {
            log.pushLog();
            AppRun.until(() -> failed.get() == 1);
        } finally {
            // The stopped server is dropped from AppRun.backend in finally, whether or not the
            // failure callback arrived.
            AppRun.backend = null;
        }
        assertTrue(store.getLogData(), store.getLogData().contains("first line"));
    }

    @Test
    public void linesStoredDuringTheUploadAreKept() throws Exception {
        AppRun.backend();
        DataStoreApp store = new DataStoreApp(app);
        SaveLogController log = new SaveLogController(app);
        log.appendLogAction("sent line");
        AtomicInteger succeeded = new AtomicInteger();
        log.setCallback(new SaveLogController.OnResultPushLog() {
            public void onSuccessPushLog() { succeeded.incrementAndGet(); }
            public void onFailurePushLog() { }
        });
        log.pushLog();
        log.saveLog("line stored while sending");
        AppRun.until(() -> succeeded.get() == 1);
        // The line saved during the upload remains, with its leading newline, while the sent line
        // is gone: clearing removes only what was uploaded.
        assertEquals("\nline stored while sending", store.getLogData());
    }
}
