// Stand-in for Facebook Account Kit (com.facebook.accountkit.AccountKit): phone/email sign-in. The
// service no longer exists, so nobody is ever signed in; logOut only clears the (always empty) state.
package com.facebook.accountkit;

public final class AccountKit {
    private static String currentAuthorizationCode;

    private AccountKit() {
    }

    public static synchronized void logOut() {
        currentAuthorizationCode = null;
    }

    public static synchronized boolean isLoggedIn() {
        return currentAuthorizationCode != null;
    }
}
