/*
 * Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter of the data binding adapters
 * (androidx.databinding:databinding-adapters), which are not served on Maven Central. Only the
 * members the generated bindings call.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
