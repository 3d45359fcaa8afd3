package com.garritec.util

import android.content.Context
import android.graphics.Typeface

object FontManagerKotlin {

    /**
     * typeFace is the short name, and typefacePath is the asset path used by createFromAsset.
     */
    enum class FontTypeface(val typeFace: String, val typefacePath: String) {
        FA_LIGHT("fa-light", "fonts/fa-light.ttf"),
        FA_REGULAR("fa-regular", "fonts/fa-regular.ttf"),
        FA_SOLID("fa-solid", "fonts/fa-solid.ttf"),
        FA_BRANDS("fa-brands", "fonts/fa-brands.ttf"),
        ROBOTO_LIGHT("roboto-light", "fonts/roboto-light.ttf"),
        ROBOTO_THIN("roboto-thin", "fonts/roboto-thin.ttf"),
        ROBOTO_REGULAR("roboto-regular", "fonts/roboto-regular.ttf"),
        ROBOTO_LIGHT_ITALIC("roboto-light-italic", "fonts/roboto-light-italic.tff");
    }

    /**
     * Returns the typeface for the font-file path mentioned in the [FontTypeface]
     *
     * @param context context
     * @param fontTypeface the [FontTypeface]
     * @return the typeface object for the path
     */
    fun getTypeface(context: Context?, fontTypeface: FontTypeface): Typeface =
            Typeface.createFromAsset(context?.assets, fontTypeface.typefacePath)

    /**
     * Builds the asset path from a bare name. For example, "roboto-thin" becomes
     * "fonts/roboto-thin.ttf", which matches the enum's typeFace names.
     */
    fun getTypeface(context: Context?, fontTypefaceName: String): Typeface =
            Typeface.createFromAsset(context?.assets, "fonts/$fontTypefaceName.ttf")
}
