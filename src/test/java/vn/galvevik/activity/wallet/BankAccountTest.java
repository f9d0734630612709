/*
 * Covers a driver's bank accounts against the backend's JSON state, reached by logging in and
 * using the account tab's menu. openCreate and chooseBank move through the list fragment, the
 * create fragment and its searchable bank dialog. mine reads back the accounts the server holds
 * for driver "7001", and findRow forces a layout so that rows can be read. The tests check a new
 * account with a gallery photo that then becomes the default, refusal of an empty card number, a
 * bank picked through search, and a bank removed from the server after it was chosen.
 */
package vn.galvevik.activity.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendServer;
import vn.galvevik.activity.R;
import vn.galvevik.activity.accBank.ActivityAccBank;
import vn.galvevik.activity.accBank.FragmentAccBank;
import vn.galvevik.activity.accBank.FragmentCreateAccBank;
import vn.galvevik.custom.view.SearchableListDialog;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank accounts: the list with its default, a new account with a statement photo, the default switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankAccountTest {

    /**
     * Forgets the logged-in driver after every test, so each test's fromHome logs in again.
     */
    @After
    public void forgetSession() throws Exception {
        DriverSession.forget();
    }

    @Test
    public void newAccountWithPhotoFromTheStartIsCreatedAndMadeDefault() throws Exception {
        // Granted up front, so the photo chooser can open the gallery without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The driver logs in and opens the bank accounts from the account tab's menu: the seeded one is listed.
        ActivityAccBank screen = DriverSession.fromHome(R.id.footer_button_profile, R.string.txt_menu_acc_bank, ActivityAccBank.class);
        BackendServer backend = AppRun.backend;
        // The server must already hold at least one account for this driver, so the list has a
        // default before a new one is added.
        int accounts = mine(backend).size();
        assertTrue(accounts > 0);
        FragmentAccBank list = (FragmentAccBank) screen.getSupportFragmentManager().findFragmentByTag(FragmentAccBank.class.getSimpleName());
        RecyclerView rows = list.getView().findViewById(R.id.rcv_content);
        // The adapter arrives asynchronously; its row count must equal the server's count for this
        // driver.
        AppRun.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == accounts);

        FragmentCreateAccBank create = openCreate(screen, list);
        // Picks the bank at list position 2; the bankName asserted later is the name stored for
        // that choice.
        chooseBank(screen, create, 2);
        // The statement photo, picked from the gallery.
        create.imgBank.performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog chooser = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the gallery, which starts an activity for a result instead of
        // opening the camera.
        chooser.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Returns a real PNG in the cache dir as the gallery's pick, so the fragment has a file it
        // can load.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("statement.png"))));
        // A loaded photo sets pathImageBank and hides the hint text below the image.
        AppRun.until(() -> create.pathImageBank != null && create.tvDes.getVisibility() == View.GONE);

        create.edtBranch.setText("CN Cau Giay");
        // Entered with spaces; the server stores the number without them, "045100012345".
        create.edtPan.setText("0451 0001 2345");
        create.edtCardHolder.setText("Nguyen Van An");
        create.getView().findViewById(R.id.btn_create).performClick();
        AppRun.until(() -> mine(backend).size() == accounts + 1);
        // The new account is appended, so it sits at index accounts in mine's result.
        JsonObject made = mine(backend).get(accounts).getAsJsonObject();
        assertEquals("045100012345", made.get("pan").getAsString());
        assertEquals("MB Bank", made.get("bankName").getAsString());
        // The statement photo was uploaded first, and its URL is a key of the server's uploads.
        assertTrue(backend.state.getAsJsonObject("uploads").has(made.get("bankStatementUrl").getAsString()));
        // The success dialog; its OK button is what makes the list reload with one more row.
        Dialog done = ShadowDialog.getLatestDialog();
        AppRun.until(done::isShowing);
        done.findViewById(R.id.btnDialogOk).performClick();
        AppRun.until(() -> rows.getAdapter().getItemCount() == accounts + 1);

        // Make the new one the default: the list reloads with it on top.
        int madeId = made.get("driverBankAccountId").getAsInt();
        // Before the switch the new account is the last row, at adapter position accounts.
        RecyclerView.ViewHolder other = findRow(rows, accounts);
        other.itemView.findViewById(R.id.tv_select_active).performClick();
        // made is the same JsonObject the server keeps in its state, so its used flag changes when
        // the server marks it.
        AppRun.until(() -> made.get("used").getAsBoolean());
        // Exactly one account is the default afterwards: used is true only for the new id and
        // false for every other.
        for (JsonElement a : mine(backend)) {
            assertEquals(a.getAsJsonObject().get("driverBankAccountId").getAsInt() == madeId, a.getAsJsonObject().get("used").getAsBoolean());
        }
        // After the reload the default sits at position 0, and that row hides its select button.
        AppRun.until(() -> findRow(rows, 0).itemView.findViewById(R.id.tv_select_active).getVisibility() == View.GONE
                && ((android.widget.TextView) findRow(rows, 0).itemView.findViewById(R.id.tv_number_acc)).getText().toString().equals("045100012345"));
        AppRun.show(screen);
    }

    @Test
    public void emptyCardNumberIsRefusedByTheForm() throws Exception {
        ActivityAccBank screen = DriverSession.fromHome(R.id.footer_button_profile, R.string.txt_menu_acc_bank, ActivityAccBank.class);
        BackendServer backend = AppRun.backend;
        int accounts = mine(backend).size();
        FragmentAccBank list = (FragmentAccBank) screen.getSupportFragmentManager().findFragmentByTag(FragmentAccBank.class.getSimpleName());
        FragmentCreateAccBank create = openCreate(screen, list);
        chooseBank(screen, create, 0);
        create.edtBranch.setText("CN Ba Dinh");
        create.edtCardHolder.setText("Nguyen Van An");
        create.getView().findViewById(R.id.btn_create).performClick();
        // The condition holds at once, so this only gives AppRun.until's own processing a turn
        // before the checks.
        AppRun.until(() -> true);
        // The form puts an error on the number field and sends nothing, so the server's count is
        // unchanged.
        assertNotNull(create.edtPan.getError());
        assertEquals(accounts, mine(backend).size());
    }

    @Test
    public void bankPickedFromASearchIsTheOneSelected() throws Exception {
        ActivityAccBank screen = DriverSession.fromHome(R.id.footer_button_profile, R.string.txt_menu_acc_bank, ActivityAccBank.class);
        FragmentAccBank list = (FragmentAccBank) screen.getSupportFragmentManager().findFragmentByTag(FragmentAccBank.class.getSimpleName());
        FragmentCreateAccBank create = openCreate(screen, list);
        create.tvBankName.performClick();
        AppRun.until(() -> create.searchableListDialog.listView != null && create.searchableListDialog.listView.getCount() > 1);
        // Lower-case search text still narrows the list to one bank, so the filter ignores case.
        create.searchableListDialog.edtSearch.setText("mb bank");
        ListView banks = create.searchableListDialog.listView;
        AppRun.until(() -> banks.getCount() == 1);
        // Clicks position 0 of the filtered list, passing a real row view for the click.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        AppRun.until(() -> create.tvBankName.getText().length() > 0);
        // selectedBankIndex points into the full bankList, so filtered position 0 maps back to the
        // searched bank.
        assertEquals("MB Bank", create.bankList.get(create.selectedBankIndex).getShortName());
    }

    @Test
    public void bankGoneFromServerShowsBankNotExist() throws Exception {
        ActivityAccBank screen = DriverSession.fromHome(R.id.footer_button_profile, R.string.txt_menu_acc_bank, ActivityAccBank.class);
        BackendServer backend = AppRun.backend;
        FragmentAccBank list = (FragmentAccBank) screen.getSupportFragmentManager().findFragmentByTag(FragmentAccBank.class.getSimpleName());
        FragmentCreateAccBank create = openCreate(screen, list);
        chooseBank(screen, create, 2);
        JsonArray banks = backend.state.getAsJsonArray("banks");
        // Removed from the server only after the bank was chosen, so the create request names a
        // bank the server no longer has.
        JsonElement gone = banks.remove(2);
        try {
            create.edtBranch.setText("CN Dong Da");
            create.edtPan.setText("123456789");
            create.edtCardHolder.setText("Nguyen Van An");
            create.getView().findViewById(R.id.btn_create).performClick();
            AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.txtDesDialog) != null);
            String shown = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(shown, shown.contains(screen.getString(R.string.bank_not_exit)));
        } finally {
            // Restores the removed bank even if an assertion fails, since the same JsonArray stays
            // in the backend state.
            banks.add(gone);
        }
    }

    /**
     * Waits for each stage in turn: the list view, the create fragment under its tag, then its
     * bank dialog, which chooseBank and the tests use next.
     */
    private static FragmentCreateAccBank openCreate(ActivityAccBank screen, FragmentAccBank list) throws Exception {
        AppRun.until(() -> list.getView() != null);
        list.getView().findViewById(R.id.btn_continue).performClick();
        AppRun.until(() -> screen.getSupportFragmentManager().findFragmentByTag(FragmentCreateAccBank.TAG) != null);
        FragmentCreateAccBank create = (FragmentCreateAccBank) screen.getSupportFragmentManager().findFragmentByTag(FragmentCreateAccBank.TAG);
        AppRun.until(() -> create.searchableListDialog != null);
        return create;
    }

    private static void chooseBank(ActivityAccBank screen, FragmentCreateAccBank create, int position) throws Exception {
        create.tvBankName.performClick();
        // Waits until the bank list has more than position entries, so the item clicked below
        // exists.
        AppRun.until(() -> create.searchableListDialog.listView != null && create.searchableListDialog.listView.getCount() > position);
        ListView banks = create.searchableListDialog.listView;
        banks.performItemClick(banks.getAdapter().getView(position, null, banks), position, position);
        AppRun.until(() -> create.tvBankName.getText().length() > 0);
    }

    private static RecyclerView.ViewHolder findRow(RecyclerView rows, int position) {
        // Measures and lays the list out at 480 by 2000, so its rows are bound;
        // findViewHolderForAdapterPosition returns null for a position with no bound row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows.findViewHolderForAdapterPosition(position);
    }

    /**
     * Collects the accounts whose driverId is "7001"; Gson's add keeps each element itself, so
     * changes the server makes later show through.
     */
    private static JsonArray mine(BackendServer backend) {
        JsonArray out = new JsonArray();
        for (JsonElement a : backend.state.getAsJsonArray("bankAccounts")) {
            if (a.getAsJsonObject().get("driverId").getAsString().equals("7001")) out.add(a);
        }
        return out;
    }

    static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 64 by 48 bitmap filled with one colour and written losslessly as PNG; the content only
        // needs to decode as an image.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
