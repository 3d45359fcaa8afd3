/*
 * Stand-in for androidx.databinding.adapters.ViewBindingAdapter of the data binding adapters
 * (androidx.databinding:databinding-adapters), which are not served on Maven Central. Only the
 * members the generated bindings call.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** The padding is in pixels, rounded as dimension pixel sizes are. */
    public static void setPaddingStart(View view, float paddingStart) {
        final int padding = pixelsToDimensionPixelSize(paddingStart);
        view.setPaddingRelative(padding, view.getPaddingTop(), view.getPaddingEnd(),
                view.getPaddingBottom());
    }

    private static int pixelsToDimensionPixelSize(float pixels) {
        final int result = (int) (pixels + 0.5f);
        if (result != 0) {
            return result;
        } else if (pixels == 0) {
            return 0;
        }
        return pixels > 0 ? 1 : -1;
    }
}
