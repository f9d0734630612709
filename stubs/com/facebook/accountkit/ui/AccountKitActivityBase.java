// Stand-in for Facebook Account Kit (com.facebook.accountkit.ui.AccountKitActivityBase): base of the
// sign-in screen, holding the extra key of its configuration.
package com.facebook.accountkit.ui;

import android.app.Activity;

public abstract class AccountKitActivityBase extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
}
