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
import org.robolectric.Robolectric;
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

/** J14: the profile from the server and its address changed there; the avatar replaced from the gallery. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void addressChangesOnServer() throws Exception {
        SignedIn.signIn();
        JsonObject account = SignedIn.account();
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tvFullName);
        AppRun.until(() -> name.getText().toString().equals(account.get("name").getAsString()));
        EditText address = screen.findViewById(R.id.edtAddress);
        assertEquals(account.get("address").getAsString(), address.getText().toString());
        address.setText("  45 Tran Hung Dao, Ha Noi  ");
        screen.findViewById(R.id.btnSave).performClick();
        AppRun.until(screen::isFinishing);
        assertEquals("45 Tran Hung Dao, Ha Noi", account.get("address").getAsString());
    }

    @Test
    public void addressOverFiftyCharactersStaysOnDevice() throws Exception {
        SignedIn.signIn();
        JsonObject account = SignedIn.account();
        String before = account.get("address").getAsString();
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText address = screen.findViewById(R.id.edtAddress);
        AppRun.until(() -> address.getText().toString().equals(before));
        address.setText("So 1234 duong Nguyen Van Linh, phuong Tan Phong, Q7");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(screen.getString(R.string.address_max_length_error), String.valueOf(address.getError()));
        assertFalse(screen.isFinishing());
        assertEquals(before, account.get("address").getAsString());
    }

    @Test
    public void avatarFromGalleryReachesServer() throws Exception {
        SignedIn.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        JsonObject account = SignedIn.account();
        ActivityProfile screen = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        screen.findViewById(R.id.tv_change_avatar).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // The gallery hands back a photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRun.until(() -> !account.get("avatarUrl").getAsString().isEmpty());
        String url = account.get("avatarUrl").getAsString();
        assertTrue(url, url.startsWith(AppRun.backend().base + "uploads/"));
        AppRun.until(() -> url.equals(new DataStoreApp(screen).getAvatarUrl()));
    }
}
