/*
 * Converts between pixels and density-independent pixels using the system display density, and
 * reports half of an activity's display size.
 */
package com.fenlerel.msdict.support;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

public class DisplayUtils {

    public static float pxToDp(float px) 
    {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // With a density of 2.0, 96 px becomes 48 dp.
        return px / metrics.density;
    }
    
    public static float dpToPx(float dp) 
    {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // With a density of 2.0, 48 dp becomes 96 px.
        return dp * metrics.density;
    }
    
    public static Point getHalfDisplaySize(Activity activity)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Integer division rounds down, so a 1081-pixel width gives 540.
        size.x /= 2;
        size.y /= 2;
        return size;
    }
}
