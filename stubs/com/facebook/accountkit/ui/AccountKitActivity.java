// Stand-in for Facebook Account Kit (com.facebook.accountkit.ui.AccountKitActivity): the sign-in screen.
// The Account Kit service is gone, so the screen signs nobody in: it returns at once with RESULT_CANCELED
// and an AccountKitLoginResult carrying a NETWORK_CONNECTION_ERROR (ARGUMENT_ERROR without a configuration).
package com.facebook.accountkit.ui;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends AccountKitActivityBase {
    public enum ResponseType {
        CODE, TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object config = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        AccountKitError error = config instanceof AccountKitConfiguration
                ? new AccountKitError(AccountKitError.Type.NETWORK_CONNECTION_ERROR, "Account Kit is not available")
                : new AccountKitError(AccountKitError.Type.ARGUMENT_ERROR, "No AccountKitConfiguration was given");
        Intent data = new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, new AccountKitLoginResult(null, error, false));
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
