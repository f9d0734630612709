// Stand-in for the data-binding runtime (androidx.databinding.adapters.ViewBindingAdapter): view attributes set by bindings.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
