/*
 * Small view helpers: a ButterKnife setter that toggles visibility, a dp-to-pixel conversion and a
 * data-binding adapter that loads vector resources for android:src.
 */
package vn.galvevik.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.ButterKnife;

public class ScreenUtils {
    /**
     * For ButterKnife.apply; false means GONE, so hidden views also give up their layout space.
     */
    public final static ButterKnife.Setter<View, Boolean> SHOW = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
            view.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Multiplies by display density and truncates: 10 dp at density 2.75 gives 27. Returns 0 if
     * resources cannot be read.
     */
    public static int convertDpToPixel(float dp, Context context) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) ((float) dp * density);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Binds an int android:src through VectorDrawableCompat so vector resources load on older
     * versions; a failure is logged and the image is not changed.
     */
    @BindingAdapter("android:src")
    public static void setImage(ImageView view, int res) {
        try {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), res, view.getContext().getTheme()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
