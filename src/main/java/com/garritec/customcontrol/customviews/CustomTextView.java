package com.garritec.customcontrol.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garritec.util.FontManagerKotlin;

/**
 * The app's text view. Icons are drawn as glyphs of the Font Awesome fonts, so the view can switch
 * its typeface by font name (customTypeface, e.g. "fa-solid" or "roboto-regular", read from the
 * fonts folder of the assets). selectedValue records whether the icon shows its selected state.
 */
public class CustomTextView extends AppCompatTextView {

    private String customTypeface;

    private boolean selectedValue;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCustomTypeface() {
        return customTypeface;
    }

    public void setCustomTypeface(String customTypeface) {
        this.customTypeface = customTypeface;
        setTypeface(FontManagerKotlin.INSTANCE.getTypeface(getContext(), customTypeface));
    }

    public boolean getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(boolean selectedValue) {
        this.selectedValue = selectedValue;
    }
}
