/*
 * Shows the activity_test layout when created and then immediately starts DeviceListActivity on
 * top of it, passing no extras.
 */
package com.ps.mpos.lib.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dspread.DeviceListActivity;

public class TestActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        Intent intent = new Intent(this, DeviceListActivity.class);
        startActivity(intent);

    }
}
