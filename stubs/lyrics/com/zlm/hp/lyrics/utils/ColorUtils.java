// A small working replacement for the lyrics library: colour strings ("#rrggbb") to colour ints.
package com.zlm.hp.lyrics.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int parserColor(String color) {
        return Color.parseColor(color);
    }
}
