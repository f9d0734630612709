/*
 * Robolectric tests that drive the driver-documents screen with real taps and check the result in
 * the backend's JSON state. Both tests reach ActivityPaper through DriverSession.fromHome. They
 * then pick a document type with openType, which finds the row by its text and waits for the
 * FragmentPicture it opens. Photos are handed back as results to the activity that a slot click
 * started. The assertions read the backend's documents and uploads objects, and the @After hook
 * clears the app's store singletons before the next test's application is made.
 */
package vn.galvevik.activity.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import vn.galvevik.activity.R;
import vn.galvevik.activity.paperCer.ActivityPaper;
import vn.galvevik.activity.paperCer.FragmentPaper;
import vn.galvevik.activity.paperCer.FragmentPicture;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driver documents: a photo picked for a document type is uploaded, and the type is sent for review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentUploadTest {

    /**
     * Runs after each test, pass or fail, so the next test's new application starts without this
     * one's stored session.
     */
    @After
    public void forgetSession() throws Exception {
        DriverSession.forget();
    }

    @Test
    public void pickedPhotoFromTheStartIsUploadedAndTypeSent() throws Exception {
        // Grants the storage and camera permissions to the test application before the screen
        // opens; the second test grants none and never opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        BackendServer backend = AppRun.backend();
        // The licence record sits under the same "7001" key that DriverSession.driver reads. The
        // test keeps this JsonObject and reads it again later, waiting on fields the app's
        // requests change.
        JsonObject license = backend.state.getAsJsonObject("documents").getAsJsonObject("7001").getAsJsonObject("DRV_LICENSE");
        // Resets the status so the upload starts from a type with nothing sent; the wait further
        // down looks for it to become WAIT_APPROVE.
        license.addProperty("status", "NOT_UPLOADED");
        // The driver logs in and opens the documents from the account tab's menu.
        ActivityPaper screen = DriverSession.fromHome(R.id.footer_button_profile, R.string.txt_menu_document, ActivityPaper.class);
        FragmentPicture picture = openType(screen, "Driving licence");
        RecyclerView slots = picture.getView().findViewById(R.id.rcv_content);
        // Two slots are expected: position 0 takes the first photo picked below and position 1 the
        // back photo.
        AppRun.until(() -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == 2);

        // row lays the list out first, since findViewHolderForAdapterPosition finds no holder
        // before a layout pass.
        row(slots, 0).performClick();
        AppRun.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // The started intent is popped from the shadow's queue and answered with RESULT_OK and a
        // file URI, as a picker app would. The slot's bitmap appearing shows the result was read.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(BankAccountTest.photo("license.png"))));
        AppRun.until(() -> picture.pictureItems.get(0).bitmap != null);
        row(slots, 1).performClick();
        AppRun.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(BankAccountTest.photo("license-back.png"))));
        AppRun.until(() -> picture.pictureItems.get(1).bitmap != null);

        // With both bitmaps set, the upload button sends the photos and the type.
        picture.getView().findViewById(R.id.btn_upload).performClick();
        AppRun.until(() -> "WAIT_APPROVE".equals(license.get("status").getAsString()) && license.has("licensePhotoFront"));
        // The front photo URL stored on the licence must be a key of the uploads object, so the
        // record points at a file that went up.
        assertTrue(backend.state.getAsJsonObject("uploads").has(license.get("licensePhotoFront").getAsString()));
        // Each photo goes up once, front then back, so each slot gets its own.
        AppRun.until(() -> backend.state.getAsJsonObject("uploads").toString().contains("license-back.png"));
        // Exactly two .png keys means one upload per picked photo; a photo sent twice would make
        // it three.
        assertEquals(2, backend.state.getAsJsonObject("uploads").keySet().stream().filter(url -> url.endsWith(".png")).count());
        // (The upload's progress dialog may still be the latest one when the server's state has moved.)
        AppRun.until(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk) != null);
        // The dialog is kept before the screen is shown and the list is read, so the OK click
        // below goes to the dialog that was waited for.
        Dialog done = ShadowDialog.getLatestDialog();
        AppRun.show(screen);
        RecyclerView types = screen.getSupportFragmentManager().findFragmentByTag(FragmentPaper.TAG).getView().findViewById(R.id.rcvDocument);
        // The adapter now in place is kept. A different adapter object later is the sign that the
        // list was fetched and bound again.
        RecyclerView.Adapter<?> shownBefore = types.getAdapter();
        done.findViewById(R.id.btnDialogOk).performClick();
        // The OK click removes the photo fragment, leaving the type list on screen.
        AppRun.until(() -> screen.getSupportFragmentManager().findFragmentByTag("FragmentPicture") == null);
        // The list is fetched again: the type, opened again, shows the photo the server now holds.
        AppRun.until(() -> types.getAdapter() != shownBefore);
        FragmentPicture again = openType(screen, "Driving licence");
        // Slot 0 of the reopened type carries the server's front photo URL, so the fetched list
        // fills the slots, not the pictures picked earlier.
        assertEquals(license.get("licensePhotoFront").getAsString(), again.pictureItems.get(0).url);
    }

    @Test
    public void uploadWithoutPhotoIsRefused() throws Exception {
        ActivityPaper screen = DriverSession.fromHome(R.id.footer_button_profile, R.string.txt_menu_document, ActivityPaper.class);
        BackendServer backend = AppRun.backend;
        // The counts are taken before the click, so a single stray upload or status change would
        // show in the checks below.
        int uploads = backend.state.getAsJsonObject("uploads").size();
        JsonObject car = backend.state.getAsJsonObject("documents").getAsJsonObject("7001").getAsJsonObject("VEHICLE_IMAGE");
        String status = car.get("status").getAsString();
        FragmentPicture picture = openType(screen, "Vehicle photo");
        // No photo has been picked, so upload is pressed with no bitmap in any slot.
        picture.getView().findViewById(R.id.btn_upload).performClick();
        // Called with a condition that already holds, giving pending work one turn before the
        // checks.
        AppRun.until(() -> true);
        // (The warning goes through ToastUtil, which styles Toast.getView(): null for a text toast on this host.)
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("FragmentPicture").isVisible());
        assertEquals(status, car.get("status").getAsString());
        assertEquals(uploads, backend.state.getAsJsonObject("uploads").size());
    }

    /**
     * Waits for the type list to show its rows, clicks the row whose text contains name, and
     * returns the FragmentPicture that the click adds under the tag "FragmentPicture".
     */
    private static FragmentPicture openType(ActivityPaper screen, String name) throws Exception {
        Fragment list = screen.getSupportFragmentManager().findFragmentByTag(FragmentPaper.TAG);
        AppRun.until(() -> list.getView() != null);
        RecyclerView rows = list.getView().findViewById(R.id.rcvDocument);
        // Four types are expected. Any other count keeps this wait from ending, and the loop below
        // reads exactly four positions.
        AppRun.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        AppRun.until(() -> true);
        View chosen = null;
        // The last matching row wins. If none matches, chosen stays null and the click below
        // throws NullPointerException, failing the test.
        for (int i = 0; i < 4; i++) {
            View row = row(rows, i);
            if (AppRun.texts(row).contains(name)) chosen = row.findViewById(R.id.mainLayout);
        }
        // The click goes to the row's mainLayout child, not to the row view itself.
        chosen.performClick();
        // Both the fragment and its view are awaited, since callers read getView() at once.
        AppRun.until(() -> screen.getSupportFragmentManager().findFragmentByTag("FragmentPicture") != null
                && screen.getSupportFragmentManager().findFragmentByTag("FragmentPicture").getView() != null);
        return (FragmentPicture) screen.getSupportFragmentManager().findFragmentByTag("FragmentPicture");
    }

    /**
     * Forces a measure and layout at 480 by 2000 pixels so the RecyclerView binds holders. A
     * position lying past 2000 pixels gets no holder, and reading itemView then throws
     * NullPointerException.
     */
    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
