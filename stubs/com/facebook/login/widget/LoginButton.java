// Stand-in for the Facebook SDK (com.facebook.login.widget.LoginButton): a button that starts Facebook
// sign-in through LoginManager (which, in this stand-in, always ends in an error).
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {
    private Fragment fragment;
    private List<String> permissions = Collections.emptyList();

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (getText() == null || getText().length() == 0) {
            setText("Continue with Facebook");
        }
        // setOnClickListener is not overridden here, so a listener set later replaces this sign-in
        // click, unlike the SDK's button, which keeps starting sign-in and also calls the outside
        // listener.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    LoginManager.getInstance().logInWithReadPermissions(fragment, permissions);
                } else if (getContext() instanceof android.app.Activity) {
                    LoginManager.getInstance().logInWithReadPermissions((android.app.Activity) getContext(), permissions);
                }
            }
        });
    }

    /** Login results then come back to this fragment's onActivityResult. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }
}
