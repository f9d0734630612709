/*
 * Checks the add-card dialog that the card screen opens from the footer row of its list.
 * openDialog taps that row, finds the dialog by tag and routes its result into a one-slot array.
 * type feeds keys one at a time, so the dialog's formatting runs as it would for a user. One test
 * expects the formatted entries back with no toast; the other expects no result and a short "Enter
 * correct validity" toast.
 */
package vn.galvevik.activity.payment;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vn.galvevik.activity.R;
import vn.galvevik.dialog.AddCardDialog;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The card screen opens its add-card dialog, which takes good entries and refuses a bad expiry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardScreenTest {

    /** The add-card dialog, opened from the screen's "Add a card" row, handing its entries to added. */
    static AddCardDialog openDialog(CardActivity activity, String[][] added) {
        // Idles first, so the recycler has laid out its footer row before findViewById looks for
        // it.
        ShadowLooper.idleMainLooper();
        activity.recyclerCard.findViewById(R.id.footer_card_layout_event).performClick();
        ShadowLooper.idleMainLooper();
        AddCardDialog dialog = (AddCardDialog) activity.getSupportFragmentManager().findFragmentByTag("AddCardDialog");
        // The listener fills added[0] only when the dialog hands entries back; if it never does,
        // added[0] stays null.
        dialog.setOnDismissListener((number, expiry, cvv) -> added[0] = new String[]{number, expiry, cvv});
        return dialog;
    }

    /** Types the text one key at a time, as the card holder would. */
    static void type(android.widget.EditText field, String text) {
        // Appending one char at a time lets the field's text watchers see each keystroke; that is
        // how 16 digits become "4111 1111 1111 1111" and "1230" becomes "12/30".
        for (char c : text.toCharArray()) field.getText().append(c);
    }

    @Test
    public void dialogAddsGoodCard() throws Exception {
        CardActivity activity = Robolectric.buildActivity(CardActivity.class).setup().get();
        // A one-slot array, so the listener lambda can store its result in a local that is
        // effectively final.
        String[][] added = new String[1][];
        AddCardDialog dialog = openDialog(activity, added);
        type(dialog.edNumber, "4111111111111111");
        type(dialog.edExpiredDate, "1230");
        type(dialog.edCvv, "123");
        dialog.btnAddCard.performClick();
        ShadowLooper.idleMainLooper();
        // The values come back formatted: spaced number, slash-separated expiry, and the CVV
        // unchanged.
        assertArrayEquals(new String[]{"4111 1111 1111 1111", "12/30", "123"}, added[0]);
        assertNull(ShadowToast.getLatestToast());
        AppRun.show(activity);
    }

    @Test
    public void dialogRefusesPastExpiry() throws Exception {
        CardActivity activity = Robolectric.buildActivity(CardActivity.class).setup().get();
        String[][] added = new String[1][];
        AddCardDialog dialog = openDialog(activity, added);
        type(dialog.edNumber, "4111111111111111");
        // "0120" formats to 01/20, an expiry already in the past, so the dialog must refuse it.
        type(dialog.edExpiredDate, "0120");
        type(dialog.edCvv, "123");
        dialog.btnAddCard.performClick();
        ShadowLooper.idleMainLooper();
        // The refused entry is never handed on, and the reason is shown as a short toast instead.
        assertNull(added[0]);
        assertEquals("Enter correct validity", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
