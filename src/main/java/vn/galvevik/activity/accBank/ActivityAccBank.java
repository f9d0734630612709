/*
 * Hosts the bank account screen: after setting its layout it puts a new FragmentAccBank into the
 * container view, tagged with that class's simple name.
 */
package vn.galvevik.activity.accBank;

import android.os.Bundle;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;

public class ActivityAccBank extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_bank);

        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                FragmentAccBank.newInstance(),
                FragmentAccBank.class.getSimpleName()).commit();
    }
}
