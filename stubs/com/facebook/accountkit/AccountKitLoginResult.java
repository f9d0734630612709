// Stand-in for Facebook Account Kit (com.facebook.accountkit.AccountKitLoginResult): what the sign-in
// screen hands back under RESULT_KEY: an authorization code, an error, or a cancellation.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * The real AccountKitLoginResult is an interface; this stub is a concrete class with a public
 * constructor and no access token.
 */
public final class AccountKitLoginResult implements Parcelable {
    public static final String RESULT_KEY = "account_kit_log_in_result";

    @Nullable
    private final String authorizationCode;
    @Nullable
    private final AccountKitError error;
    private final boolean cancelled;

    public AccountKitLoginResult(@Nullable String authorizationCode, @Nullable AccountKitError error, boolean cancelled) {
        this.authorizationCode = authorizationCode;
        this.error = error;
        this.cancelled = cancelled;
    }

    @Nullable
    public String getAuthorizationCode() {
        return authorizationCode;
    }

    @Nullable
    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorizationCode);
        dest.writeParcelable(error, flags);
        dest.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel source) {
            String code = source.readString();
            AccountKitError error = source.readParcelable(AccountKitError.class.getClassLoader());
            return new AccountKitLoginResult(code, error, source.readInt() == 1);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
