package vn.galvevik.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens: a back-arrow toolbar, a modal loading dialog, and the worker thread
 * a screen may run (interrupted by the screen that owns it).
 */
public class BaseActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public Thread thread;

    /**
     * Each screen reads the language the driver chose (LocaleManager), as a new activity started
     * after a language change must.
     */
    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(vn.galvevik.data.MyApplication.localeManager != null
                ? vn.galvevik.data.MyApplication.localeManager.setLocale(base) : base);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.txt_loading));
        progressDialog.setCancelable(false);
    }

    /**
     * Makes the toolbar the action bar with a back arrow that closes the screen.
     */
    public void setbackToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the modal loading dialog; the user cannot dismiss it, only hideLoading closes it.
     */
    public void showLoading() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.txt_loading));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call more than once and after the screen is gone.
     */
    public void hideLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
