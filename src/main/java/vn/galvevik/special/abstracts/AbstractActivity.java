/*
 * Base activity that asks its subclass for an AbstractViews in onCreate and, when that supplies a
 * toolbar, makes the toolbar the support action bar with a back arrow and the screen title. The
 * back key and the action bar home item both finish the activity returned by getCompatActivity.
 */
package vn.galvevik.special.abstracts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.R;

public abstract class AbstractActivity extends AppCompatActivity{

    public abstract AbstractViews createAbstractView();
    public AbstractViews abstractView;

    public static void init() {
    }

    public abstract String getScreenTitle();

    public boolean keyboardListenersAttached = false;

    private void createBackButton(){
        if (abstractView == null) {
            return;
        } else if (abstractView.getToolbar() == null) {
            return;
        }

        // The toolbar's own title is cleared, so the title appears only in the separate title
        // view, and only when getScreenTitle is non-empty.
        abstractView.getToolbar().setTitle("");
        if(abstractView.getTitleToolbar()!=null){
            if(!TextUtils.isEmpty(getScreenTitle())){
                abstractView.getTitleToolbar().setText(getScreenTitle());
            }
        }

        abstractView.getCompatActivity().setSupportActionBar(abstractView.getToolbar());
        if (abstractView.getCompatActivity().getSupportActionBar() != null) {
            abstractView.getCompatActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            abstractView.getCompatActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
            abstractView.getCompatActivity().getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (abstractView != null && abstractView.getCompatActivity() != null) {
            abstractView.getCompatActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate and before createBackButton, which returns early if
        // abstractView or its toolbar is null.
        abstractView = createAbstractView();
        init();
        createBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in createBackButton; the event is consumed after
        // finishing.
        if(item.getItemId() == android.R.id.home) {
            abstractView.getCompatActivity().finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
