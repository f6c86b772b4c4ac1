/*
 * Loads a typeface from the app's assets by path; FONTAWESOME is the icon font file under ROOT.
 */
package com.obtevex.gratis.tfilmss;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    public static final String ROOT = "typerface/",
            FONTAWESOME = ROOT + "Font Awesome 5 Free-Solid-900.otf";

    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }

}
