/*
 * Hosts one screen in R.id.container, chosen in onCreate by the integer extra "op.it.action":
 * values 1 to 4 show FragmentChangePass, FragmentLinkFace, FragmentSupport or FragmentLanguage,
 * and any other value shows FragmentPayment built from the serializable "EXTRA_DATA" extra.
 * MamaData.allowDispatch is false from onCreate until onDestroy sets it back to true. Back presses
 * pass straight through for the first four screens. On the payment screen they go through
 * FragmentPayment.checkCanQuit, which can keep the activity open.
 */
package vn.galvevik.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.home.FragmentLinkFace;
import vn.galvevik.data.MamaData;
import vn.galvevik.fragment.setting.FragmentChangePass;
import vn.galvevik.fragment.setting.FragmentLanguage;
import vn.galvevik.fragment.setting.FragmentSupport;

public class ActivityPayment extends BaseActivity {

    /**
     * Copied from the intent in onCreate. Zero or any unmatched value means the payment screen,
     * and onBackPressed relies on that.
     */
    public int actionType = 0;
    /**
     * Set only in the default branch of onCreate, so it stays null for action types 1 to 4.
     */
    public FragmentPayment fragmentPayment;

    /**
     * Builds an intent whose action extra is 4, which onCreate turns into the FragmentLanguage
     * screen.
     */
    public static Intent newIntentToLanguage(Context context) {
        Intent intent = new Intent(context, ActivityPayment.class);
        intent.putExtra("op.it.action", 4);
        return intent;
    }

    @Override
    public void onBackPressed() {
        String message = "onBackPressed: ------>" + actionType;
        // On the payment screen the press is swallowed when fragmentPayment is null or
        // checkCanQuit returns false.
        if (actionType != 0) {
            super.onBackPressed();
        } else if (fragmentPayment != null && fragmentPayment.checkCanQuit()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MamaData.allowDispatch = false;
        setContentView(R.layout.activity_payment);
        UIUtil.hideKeyboard(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A missing extra gives 0 and falls to the else branch. For example, an intent carrying
        // only "EXTRA_DATA" shows the payment fragment.
        actionType = getIntent().getIntExtra("op.it.action", 0);
        if (actionType == 1) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, FragmentChangePass.newInstance(), "FragmentChangePass")
                    .commit();
        } else if (actionType == 2) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, FragmentLinkFace.newInstance(), "FragmentLinkFace")
                    .commit();
        } else if (actionType == 3) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, FragmentSupport.newInstance(), "FragmentSupport")
                    .commit();
        } else if (actionType == 4) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, FragmentLanguage.newInstance(), "FragmentLanguage")
                    .commit();
        } else {
            // The fragment is kept in a field so that onBackPressed can ask it whether leaving is
            // allowed.
            fragmentPayment = FragmentPayment.newInstance(getIntent().getSerializableExtra("EXTRA_DATA"));
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, fragmentPayment, "FragmentPayment")
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MamaData.allowDispatch = true;
    }
}
