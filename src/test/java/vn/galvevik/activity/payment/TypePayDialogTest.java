/*
 * Shows the payment-type dialog over a card screen with an amount and a promotion whose JSON
 * reports CODE_VALID. The callback puts the type, amount and promotion of a tapped row into an
 * array. The test checks the promotion line, the row count and the label of one row, then taps
 * that row and checks all three values it hands on.
 */
package vn.galvevik.activity.payment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import vn.galvevik.activity.R;
import vn.galvevik.common.json.PromotionObj;
import vn.galvevik.custom.view.DialogTypePayNew;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The choice of payment type, with a valid promotion, hands the tapped type on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypePayDialogTest {

    @Test
    public void tappedTypeGoesOnWithAmountAndPromotion() throws Exception {
        CardActivity host = Robolectric.buildActivity(CardActivity.class).setup().get();
        // SHOW_ALL lists every type; "150000" is the amount handed back unchanged, and the JSON is
        // parsed into the PromotionObj the callback receives.
        DialogTypePayNew dialog = DialogTypePayNew.newInstance(DialogTypePayNew.SHOW_ALL, "150000", true, true,
                "{\"status\":\"CODE_VALID\",\"promotionCode\":\"KM10\",\"discountPercent\":\"10\"}", "KM10");
        Object[] chosen = new Object[3];
        // One slot for each callback argument, kept so they can be asserted after the click.
        dialog.setCallback((type, amount, promotion) -> { chosen[0] = type; chosen[1] = amount; chosen[2] = promotion; });
        dialog.show(host.getSupportFragmentManager(), "type");
        // Idling lets the fragment transaction run, so the dialog's views and list exist before
        // they are read.
        ShadowLooper.idleMainLooper();
        String info = dialog.tvInfoPromotion.getText().toString();
        // The promotion line must show both the code and the percentage; on failure the actual
        // text is the assertion message.
        assertTrue(info, info.contains("KM10") && info.contains("10%"));
        RecyclerView list = dialog.recyclerView;
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 2 carries the txt_pay_mcc_online label, but tapping it reports the type key
        // "FCC_ONLINE", so the label and the key differ.
        View row = list.getChildAt(2);
        assertEquals(host.getString(R.string.txt_pay_mcc_online), ((TextView) row.findViewById(R.id.tv_type_pay)).getText().toString());
        AppRun.show(host);
        row.performClick();
        assertEquals("FCC_ONLINE", chosen[0]);
        assertEquals("150000", chosen[1]);
        assertEquals("KM10", ((PromotionObj) chosen[2]).getPromotionCode());
    }
}
