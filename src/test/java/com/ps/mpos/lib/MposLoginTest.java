/*
 * Logs a merchant in through LibLoginHandler and through the app's own LoginHandler against the
 * backend started by AppRun.backend(), then checks what was stored in PrefLibTV or MyApplication.
 * host() builds a bare activity set up for one bank's API, with a default reader serial.
 * loggedIn() adds a level 1 login on a chosen serial and is reused by AudioReaderPaymentTest. Each
 * test waits until the handler reports either success or a failure message. Refusals are
 * recognised by the codes that appear in that message.
 */
package com.ps.mpos.lib;

import android.app.Activity;

import com.ps.mpos.lib.core.control.LibLoginHandler;
import com.ps.mpos.lib.core.model.DataReversalLogin;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.ConstantsPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.login.LoginHandler;
import vn.galvevik.data.MyApplication;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** MPOS session login (init, level 1, level 2) against the stand-in bank server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MposLoginTest {

    /** What the login reported. */
    static class Result implements LibLoginHandler.ItfHandlerResultLogin {
        /**
         * Volatile because the handler may report from another thread while AppRun.until reads
         * these fields.
         */
        volatile boolean success;
        volatile String failure;
        volatile int failureType;

        public void onSuccessLogin() { success = true; }
        public void onFailureLogin(String msg, int typeLoginL2) { failure = msg; failureType = typeLoginL2; }
        public void showLoading(boolean isLoading) { }
        public void onHaveTranWaitSignature(DataReversalLogin data) { }
    }

    /**
     * Starts the backend before building the activity; the serial set here is a default that tests
     * may overwrite.
     */
    static Activity host() throws Exception {
        AppRun.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstantsPay.initApiByBankName(activity, "sacombank");
        PrefLibTV.setSerialNumber(activity, "PP000001");
        return activity;
    }

    /** A host screen with merchant01 logged in at level 1 on reader serial. */
    static Activity loggedIn(String serial) throws Exception {
        Activity activity = host();
        // Replaces host's default serial so that the stored serial matches the one passed to init.
        PrefLibTV.setSerialNumber(activity, serial);
        Result result = new Result();
        // init's last argument is the login level: 1 here, 2 in the level 2 tests.
        new LibLoginHandler(activity, result).init(serial, "merchant01", "123456", 1);
        AppRun.until(() -> result.success || result.failure != null);
        // The failure text serves as the assertion message, so a refused login prints its reason.
        assertTrue(result.failure, result.success);
        return activity;
    }

    @Test
    public void loginLevel2StoresSession() throws Exception {
        Activity activity = host();
        Result result = new Result();
        LibLoginHandler login = new LibLoginHandler(activity, result);
        // The level is set on the handler and also passed to init, whereas
        // initAtLevel2GetsTheLevel2Token passes it to init only.
        login.setLevelLogin(2);
        login.init("PP000001", "merchant01", "123456", 2);
        AppRun.until(() -> result.success || result.failure != null);
        assertTrue(result.failure, result.success);
        assertEquals("merchant01", PrefLibTV.getUserId(activity));
        assertEquals("Galvevik Taxi 01", PrefLibTV.getShopName(activity));
        assertEquals("0", PrefLibTV.getReaderEncryptMode(activity));
        assertFalse(PrefLibTV.getTKL2(activity).isEmpty());
        assertTrue(PrefLibTV.getTagConfigVisa(activity).contains("9F1A020704"));
        // Expects a 16-character session key.
        assertEquals(16, PrefLibTV.getSessionKey(activity).length());
    }

    @Test
    public void initAtLevel2GetsTheLevel2Token() throws Exception {
        Activity activity = host();
        Result result = new Result();
        new LibLoginHandler(activity, result).init("PP000001", "merchant01", "123456", 2);
        AppRun.until(() -> result.success || result.failure != null);
        assertTrue(result.failure, result.success);
        assertFalse(PrefLibTV.getTKL2(activity).isEmpty());
    }

    @Test
    public void appLoginHandlerStoresTerminal() throws Exception {
        // the app's own copy of the handler (its own init key): the terminal ids land in MyApplication
        Activity activity = host();
        // One-element arrays let the anonymous callback store results that the wait lambda reads,
        // since lambdas may capture only effectively final locals.
        boolean[] done = new boolean[1];
        String[] failure = new String[1];
        LoginHandler login = new LoginHandler(activity, new LoginHandler.ItfHandlerResultLogin() {
            public void onSuccessLogin(DataReversalLogin dataReversal) { done[0] = true; }
            public void onFailureLogin(String msgError, int codeError) { failure[0] = msgError; }
        });
        login.init("PP000001", "merchant01", "123456", 1);
        AppRun.until(() -> done[0] || failure[0] != null);
        assertTrue(failure[0], done[0]);
        assertEquals("70000001", MyApplication.mTid);
        assertEquals("000000000700001", MyApplication.mMid);
    }

    @Test
    public void appLoginHandlerAtLevel2GetsTheLevel2Token() throws Exception {
        Activity activity = host();
        boolean[] done = new boolean[1];
        String[] failure = new String[1];
        new LoginHandler(activity, new LoginHandler.ItfHandlerResultLogin() {
            public void onSuccessLogin(DataReversalLogin dataReversal) { done[0] = true; }
            public void onFailureLogin(String msgError, int codeError) { failure[0] = msgError; }
        }).init("PP000001", "merchant01", "123456", 2);
        AppRun.until(() -> done[0] || failure[0] != null);
        assertTrue(failure[0], done[0]);
        assertFalse(PrefLibTV.getTKL2(activity).isEmpty());
    }

    @Test
    public void wrongPinIsRefusedAndNoUserStored() throws Exception {
        Activity activity = host();
        // Cleared first, so the final check shows that the refused login stored no user, rather
        // than seeing one left over from another test.
        PrefLibTV.setUserId(activity, "");
        Result result = new Result();
        new LibLoginHandler(activity, result).init("PP000001", "merchant01", "000000", 1);
        AppRun.until(() -> result.success || result.failure != null);
        assertFalse(result.success);
        // For a wrong PIN the failure text must contain 8003.
        assertTrue(result.failure, result.failure.contains("8003"));
        assertEquals("", PrefLibTV.getUserId(activity));
    }

    @Test
    public void readerOfAnotherMerchantIsRefused() throws Exception {
        Activity activity = host();
        Result result = new Result();
        // The stored key is captured before the attempt so it can be compared afterwards.
        String before = PrefLibTV.getSessionKey(activity);
        new LibLoginHandler(activity, result).init("XX999999", "merchant01", "123456", 1);
        AppRun.until(() -> result.success || result.failure != null);
        assertTrue(result.failure, result.failure != null && result.failure.contains("8004"));
        // Requires the refused attempt to have replaced the stored session key: a key equal to the
        // one captured before fails.
        assertNotEquals(before, PrefLibTV.getSessionKey(activity));
    }
}
