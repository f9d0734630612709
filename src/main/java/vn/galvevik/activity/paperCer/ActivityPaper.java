/*
 * Screen that inflates activity_paper and, on creation, puts a new FragmentPaperNew into its
 * container, registered under FragmentPaper's tag.
 */
package vn.galvevik.activity.paperCer;

import android.os.Bundle;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;

public class ActivityPaper extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paper);

        getSupportFragmentManager().beginTransaction().replace(R.id.container , FragmentPaperNew.newInstance(),
                FragmentPaper.TAG).commit();
    }
}
