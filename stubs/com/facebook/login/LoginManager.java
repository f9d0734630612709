// Stand-in for the Facebook SDK (com.facebook.login.LoginManager): Facebook sign-in. No Facebook app or
// server is here, so a login attempt ends, through the registered CallbackManager, in onError; nobody
// is ever signed in by the stand-in itself.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    /** Request code of the login screen, as the SDK numbers it. */
    public static final int LOGIN_REQUEST_CODE = 64206;
    static final String EXTRA_ERROR = "com.facebook.LoginFragment:Error";

    private static LoginManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private CallbackManager lastCallbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The callback hears about login results that reach this CallbackManager's onActivityResult. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Impl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
        synchronized (this) {
            lastCallbackManager = callbackManager;
        }
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        startLogin();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        startLogin();
    }

    /** Answers as the login screen would when Facebook cannot be reached: an error result for the login request code. */
    void startLogin() {
        final CallbackManager target;
        synchronized (this) {
            target = lastCallbackManager;
        }
        if (target == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent().putExtra(EXTRA_ERROR, "Facebook sign-in is not available on this device");
                target.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, data);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
