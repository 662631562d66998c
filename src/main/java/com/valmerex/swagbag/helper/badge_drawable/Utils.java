package com.valmerex.swagbag.helper.badge_drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.valmerex.swagbag.R;

public class Utils {

    /**
     * Puts a BadgeDrawable showing count into the ic_badge layer of the action-bar icon, reusing
     * the one already there.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        // A new badge is made only when the layer does not already hold a BadgeDrawable, as on the
        // first call.
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        // The count is drawn as its decimal text; 0 hides the badge.
        badge.setCount(Integer.toString(count));
        // mutate() gives this icon its own state, so changing the layer does not affect other
        // drawables built from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }
}
