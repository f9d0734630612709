/*
 * Contract a screen implements so shared code can reach its toolbar, title view, context and
 * hosting activity.
 */
package vn.galvevik.special.abstracts;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public interface AbstractViews {
    Toolbar getToolbar();
    TextView getTitleToolbar();
    Context getContext();
    AppCompatActivity getCompatActivity();
}
