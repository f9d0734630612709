/*
 * Checks avatar replacement on two screens and the address length limit, against the server's
 * account. Both avatar tests grant permissions, answer the gallery chooser with a file made by
 * photo() through receiveResult, and wait for the server's avatarUrl to be set. They then wait for
 * DataStoreApp to hold that same URL. The address test shows the length check stops the save on
 * the device, leaving the server's address as it was.
 */
package vn.galvevik.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import vn.galvevik.activity.ActivityProfile;
import vn.galvevik.activity.R;
import vn.galvevik.activity.profile.ProfileActivity;
import vn.galvevik.data.DataStoreApp;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The avatar replaced from the gallery on the account tab and on its account information screen (ActivityProfile), both from the start; from the start too, an over-long address stays on the device. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void avatarFromTheAccountTabReachesServer() throws Exception {
        vn.galvevik.activity.home.HomeActivity home = AppRun.loginToHome();
        // Granted before the click, as the avatar picker may ask for camera and storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject account = SignedIn.account();
        android.view.View tab = AccountTabTest.accountTab(home).getView();
        SignedIn.click(tab.findViewById(R.id.btn_change_avatar));
        // Camera or gallery: the gallery.
        AppRun.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The dialog offering camera or gallery.
        android.app.AlertDialog choice = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Item 1, the gallery.
        shadowOf(choice).clickOnItem(1);
        // The gallery is asked for through a chooser started for result on the home activity,
        // since the tab lives there.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Hands the photo's file URI back to home, as a gallery pick would.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Polled, since the upload finishes after the result is handled.
        AppRun.until(() -> !account.get("avatarUrl").getAsString().isEmpty());
        String url = account.get("avatarUrl").getAsString();
        // Uploaded files are served under base + "uploads/".
        assertTrue(url, url.startsWith(AppRun.backend().base + "uploads/"));
        // The device must end up storing the URL the server returned.
        AppRun.until(() -> url.equals(new DataStoreApp(home).getAvatarUrl()));
    }

    /** A photo as the gallery hands it back. */
    static File photo() throws Exception {
        // Written to the app's cache dir, where the app can read it through the file URI.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        // A 120x90 solid-colour bitmap, compressed to JPEG at quality 90 below, gives a real image
        // file to upload.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    public void addressOverFiftyCharactersStaysOnDevice() throws Exception {
        ProfileActivity screen = AccountTabTest.open(AccountTabTest.accountTab(AppRun.loginToHome()).getView().findViewById(R.id.rcv_content), R.string.txt_menu_profile, ProfileActivity.class);
        JsonObject account = SignedIn.account();
        String before = account.get("address").getAsString();
        EditText address = screen.findViewById(R.id.edtAddress);
        // Waits until the field shows the server's address, so the loaded value does not overwrite
        // the text set next.
        AppRun.until(() -> address.getText().toString().equals(before));
        // 51 characters, one over the fifty-character limit.
        address.setText("So 1234 duong Nguyen Van Linh, phuong Tan Phong, Q7");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(screen.getString(R.string.address_max_length_error), String.valueOf(address.getError()));
        // The screen stays open on the error.
        assertFalse(screen.isFinishing());
        // Nothing reached the server.
        assertEquals(before, account.get("address").getAsString());
    }

    @Test
    public void avatarFromGalleryReachesServer() throws Exception {
        // Resets the accounts to the seed, so this test does not start from an earlier test's
        // upload.
        SignedIn.freshAccounts();
        vn.galvevik.activity.home.HomeActivity home = AppRun.loginToHome();
        // Only storage is granted here; this screen goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        JsonObject account = SignedIn.account();
        ActivityProfile screen = AccountTabTest.open(AccountTabTest.accountTab(home).getView().findViewById(R.id.rcv_content), R.string.txt_menu_account_info, ActivityProfile.class);
        screen.findViewById(R.id.tv_change_avatar).performClick();
        // The chooser is started from ActivityProfile itself, so the result goes to screen, not
        // home.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        AppRun.until(() -> !account.get("avatarUrl").getAsString().isEmpty());
        String url = account.get("avatarUrl").getAsString();
        assertTrue(url, url.startsWith(AppRun.backend().base + "uploads/"));
        AppRun.until(() -> url.equals(new DataStoreApp(screen).getAvatarUrl()));
    }
}
