/*
 * Shows a WebFragment under a toolbar, with the title and fragment chosen by the
 * "op.it.type_screen" extra. newIntentWithNotify and openUrl build the intents, and onCreate reads
 * them back, adding the fragment only on first creation.
 */
package vn.galvevik.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.fragment.WebFragment;
import vn.galvevik.responses.NewsResponse;

public class RegisterActivity extends BaseActivity {
    public ViewToolBar toolBar;

    /**
     * The NewsResponse is read back in onCreate with getSerializableExtra under the same key.
     */
    public static Intent newIntentWithNotify(Context context, NewsResponse contentNotify) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("op.it.type_screen", "detail_notify");
        intent.putExtra("op.it.content", contentNotify);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        String tittle = "";
        // Every intent must carry this extra, since switching on a null String throws
        // NullPointerException.
        String type = getIntent().getStringExtra("op.it.type_screen");
        NewsResponse contentNotify = null;
        // An unknown type leaves the title empty but still loads WebFragment.newInstance(type).
        switch (type) {
            case "register":
                tittle = getString(R.string.register_driver);
                break;
            case "guide":
                tittle = getString(R.string.txt_menu_guide);
                break;
            case "policy":
                tittle = getString(R.string.txt_menu_privacy);
                break;
            case "QUICK":
                tittle = getString(R.string.txt_menu_quick_loan);
                break;
            case "point_policy":
                tittle = getString(R.string.quy_che_tinh_diem);
                break;
            case "sotay":
                tittle = getString(R.string.txt_menu_sotay);
                break;
            case "detail_notify":
                contentNotify = (NewsResponse) getIntent().getSerializableExtra("op.it.content");
                tittle = getString(R.string.detail_notify);
                break;
            case "buy_insurance":
                tittle = getString(R.string.buy_auto_insurance);
                contentNotify = (NewsResponse) getIntent().getSerializableExtra("op.it.content");
                break;
            case "BIKE_DELI_HEYU_HISTORY":
                tittle = getString(R.string.menu_deli_heyu_history);
                break;
            case "url":
                // For url screens the title is whatever the caller passed to openUrl.
                tittle = getIntent().getStringExtra("title");
                break;
            default:
                break;
        }
        toolBar = new ViewToolBar(this, findViewById(R.id.container));
        toolBar.showTextTitle(tittle);
        toolBar.showButtonBack(true);

        // After recreation the fragment manager restores the existing fragment, so adding again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // The url type is checked first, so it never reaches the contentNotify branches.
            if ("url".equals(type)) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame, WebFragment.newInstance(type, getIntent().getStringExtra("url"))).commit();
            } else if (contentNotify == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame, WebFragment.newInstance(type)).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.frame, WebFragment.newInstanceNotify(contentNotify)).commit();
            }
        }

    }

    /**
     * Unlike newIntentWithNotify, this starts the activity itself rather than returning the
     * intent.
     */
    public static void openUrl(Context context, String tittle, String url) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("op.it.type_screen", "url");
        intent.putExtra("url", url);
        intent.putExtra("title", tittle);
        context.startActivity(intent);
    }
}
