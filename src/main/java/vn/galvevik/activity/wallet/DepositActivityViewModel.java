/*
 * Holds the deposit amount text as an observable field that the layout binding and DepositActivity
 * both use.
 */
package vn.galvevik.activity.wallet;

import androidx.databinding.ObservableField;

public class DepositActivityViewModel {
    public final ObservableField<String> amount = new ObservableField<>();

    public ObservableField<String> getAmount() {
        return amount;
    }
}
