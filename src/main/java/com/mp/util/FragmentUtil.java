/*
 * Pushes a LinearLayout's top margin down by the theme's action bar height and keeps the left,
 * right and bottom margins as they were.
 */
package com.mp.util;

import android.util.TypedValue;
import android.widget.LinearLayout;

import com.mp.activity.denuncia.ActivityMenuLateral;

public class FragmentUtil {


    public static void setearMarginTopSegunActionBar(ActivityMenuLateral activityMenuLateral, LinearLayout.LayoutParams layoutParams) {

        TypedValue tv = new TypedValue();
        if (activityMenuLateral.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            // The attribute holds a complex dimension, converted to pixels with the activity's
            // display metrics. If the theme does not resolve actionBarSize, the margins stay
            // unchanged.
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,activityMenuLateral.getResources().getDisplayMetrics());
            layoutParams.setMargins(layoutParams.leftMargin, actionBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
        }


    }
}
